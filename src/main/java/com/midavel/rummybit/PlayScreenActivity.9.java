package com.midavel.rummybit;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midavel.rummybit.AppUtils.BaseActivity;
import java.util.ArrayList;
import java.util.Random;
import unnamed.AdLoadRequest;
import unnamed.AppHelper;
import unnamed.Analytics;
import unnamed.Card;
import unnamed.CardGroup;
import unnamed.FullScreenAd;
import unnamed.GameEndEvent;
import unnamed.MessageDialog;

public class PlayScreenActivity extends BaseActivity {

	private RelativeLayout tableLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout bottomPanel;
	private RelativeLayout discardLayout;

	private RelativeLayout centerLayout;
	private RelativeLayout boardLayout;

	private LinearLayout controlsBottom;
	private LinearLayout topMeldLayout;
	private LinearLayout bottomMeldLayout;
	private LinearLayout leftMeldLayout;

	ImageView showButton;
	ImageView discardButton;
	ImageView openCardImage;
	ImageView showButtonActive, discardButtonActive;
	ImageView groupButtonImage;
	ImageView cardSlot1, cardSlot2, cardSlot3, cardSlot4, cardSlot5, cardSlot6, cardSlot7, cardSlot8, cardSlot9,
			cardSlot10, cardSlot11, cardSlot12, cardSlot13, cardSlot14;

	ArrayList<Card> handCards;
	ArrayList<Card> thirdPlayerCards;
	ArrayList<Card> secondPlayerCards;
	ArrayList<Card> fourthPlayerCards;
	/**
	 * Order matters here: nextCard and previousCard treat neighbouring entries as consecutive
	 * cards.
	 */
	private ArrayList<Card> fullDeck;
	ArrayList<Card> discardPile;

	ArrayList<Card> selectedCards;
	ArrayList<Card> backupCards;

	Card wildCard;

	Card currentCard;
	/**
	 * Starts at seat 1. discardForOpponent reads it to choose among seats 2, 3 and 4.
	 */
	int currentSeat = 1;

	boolean canDiscardCurrentCard;

	CountDownTimer opponentTimer, leftTimer, rightTimer, bottomTimer;
	DashedBorderView opponentBorderView, leftBorderView, rightBorderView, bottomBorderView;
	ProgressDialog loadingDialog;

	AdLoadRequest.Builder adRequest;

	boolean adDismissed;
	FullScreenAd adManager;

	private static int indexOfJoker(ArrayList<Card> cards) {
		int i = 0;
		while (i < cards.size()) {
			Card c = cards.get(i);
			// The suit is compared ignoring case. Returns the first joker's index, or -1 when
			// there is none.
			if (c.suit.equalsIgnoreCase("Joker"))
				return i;
			i++;
		}
		return -1;
	}

	private static boolean containsCard(ArrayList<Card> list, Card card) {
		int i = 0;
		boolean result = false;
		while (i < list.size()) {
			String listRank = "" + list.get(i).rank;
			String cardRank = "" + card.rank;
			// Cards match on rank and imageIndex, not on identity. Ranks are compared as
			// one-character strings, ignoring case.
			if (listRank.equalsIgnoreCase(cardRank) && list.get(i).imageIndex == card.imageIndex) {
				result = true;
				break;
			}

			++i;
		}

		return result;
	}

	private Card nextCard(Card c) {
		Card card;
		int i = this.fullDeck.indexOf(c);
		// A card not in fullDeck, or the last one, yields a new blank Card rather than null.
		// previousCard does the same for the first card.
		if (i < 0 || i + 1 == this.fullDeck.size()) {
			card = new Card();
		} else {
			card = this.fullDeck.get(i + 1);
		}

		return card;
	}

	private Card previousCard(Card c1) {
		Card card;
		int i = this.fullDeck.indexOf(c1);
		if (i <= 0) {
			card = new Card();
		} else {
			card = this.fullDeck.get(i - 1);
		}

		return card;
	}

	// Shows the card face for the given index and returns its rank character
	private static char setCardImage(int i, ImageView card) {
		char c = '0';
		// Indices 0-12, 13-25, 26-38 and 39-51 each run A, 2 to 9, T, J, Q, K in that order, so
		// for 0..51 the rank is index % 13 (27 gives '2'). Index 52 gives 'R'. Any other index
		// leaves the image unchanged and returns '0'.
		switch (i) {
			case 0:
				c = 'A';
				card.setImageResource(2131099731);
				break;
			case 1:
				c = '2';
				card.setImageResource(2131099743);
				break;
			case 2:
				c = '3';
				card.setImageResource(2131099742);
				break;
			case 3:
				c = '4';
				card.setImageResource(2131099734);
				break;
			case 4:
				c = '5';
				card.setImageResource(2131099733);
				break;
			case 5:
				c = '6';
				card.setImageResource(2131099740);
				break;
			case 6:
				c = '7';
				card.setImageResource(2131099739);
				break;
			case 7:
				c = '8';
				card.setImageResource(2131099732);
				break;
			case 8:
				c = '9';
				card.setImageResource(2131099737);
				break;
			case 9:
				c = 'T';
				card.setImageResource(2131099741);
				break;
			case 10:
				c = 'J';
				card.setImageResource(2131099735);
				break;
			case 11:
				c = 'Q';
				card.setImageResource(2131099738);
				break;
			case 12:
				c = 'K';
				card.setImageResource(2131099736);
				break;
			case 13:
				c = 'A';
				card.setImageResource(2131099772);
				break;
			case 14:
				c = '2';
				card.setImageResource(2131099784);
				break;
			case 15:
				c = '3';
				card.setImageResource(2131099783);
				break;
			case 16:
				c = '4';
				card.setImageResource(2131099775);
				break;
			case 17:
				c = '5';
				card.setImageResource(2131099774);
				break;
			case 18:
				c = '6';
				card.setImageResource(2131099781);
				break;
			case 19:
				c = '7';
				card.setImageResource(2131099780);
				break;
			case 20:
				c = '8';
				card.setImageResource(2131099773);
				break;
			case 21:
				c = '9';
				card.setImageResource(2131099778);
				break;
			case 22:
				c = 'T';
				card.setImageResource(2131099782);
				break;
			case 23:
				c = 'J';
				card.setImageResource(2131099776);
				break;
			case 24:
				c = 'Q';
				card.setImageResource(2131099779);
				break;
			case 25:
				c = 'K';
				card.setImageResource(2131099777);
				break;
			case 26:
				c = 'A';
				card.setImageResource(2131099791);
				break;
			case 27:
				c = '2';
				card.setImageResource(2131099803);
				break;
			case 28:
				c = '3';
				card.setImageResource(2131099802);
				break;
			case 29:
				c = '4';
				card.setImageResource(2131099794);
				break;
			case 30:
				c = '5';
				card.setImageResource(2131099793);
				break;
			case 31:
				c = '6';
				card.setImageResource(2131099800);
				break;
			case 32:
				c = '7';
				card.setImageResource(2131099799);
				break;
			case 33:
				c = '8';
				card.setImageResource(2131099792);
				break;
			case 34:
				c = '9';
				card.setImageResource(2131099797);
				break;
			case 35:
				c = 'T';
				card.setImageResource(2131099801);
				break;
			case 36:
				c = 'J';
				card.setImageResource(2131099795);
				break;
			case 37:
				c = 'Q';
				card.setImageResource(2131099798);
				break;
			case 38:
				c = 'K';
				card.setImageResource(2131099796);
				break;
			case 39:
				c = 'A';
				card.setImageResource(2131099894);
				break;
			case 40:
				c = '2';
				card.setImageResource(2131099906);
				break;
			case 41:
				c = '3';
				card.setImageResource(2131099905);
				break;
			case 42:
				c = '4';
				card.setImageResource(2131099897);
				break;
			case 43:
				c = '5';
				card.setImageResource(2131099896);
				break;
			case 44:
				c = '6';
				card.setImageResource(2131099903);
				break;
			case 45:
				c = '7';
				card.setImageResource(2131099902);
				break;
			case 46:
				c = '8';
				card.setImageResource(2131099895);
				break;
			case 47:
				c = '9';
				card.setImageResource(2131099900);
				break;
			case 48:
				c = 'T';
				card.setImageResource(2131099904);
				break;
			case 49:
				c = 'J';
				card.setImageResource(2131099898);
				break;
			case 50:
				c = 'Q';
				card.setImageResource(2131099901);
				break;
			case 51:
				c = 'K';
				card.setImageResource(2131099899);
				break;
			case 52:
				c = 'R';
				card.setImageResource(2131099872);
		}

		return c;
	}

	final class FlipAnimator implements ValueAnimator.AnimatorUpdateListener {
		private boolean isBackShown = false;
		private final View frontView, backView;

		public FlipAnimator(View frontView, View backView) {
			this.frontView = frontView;
			this.backView = backView;
			// Only the front is visible before the first frame.
			this.backView.setVisibility(View.GONE);
		}

		@Override
		public final void onAnimationUpdate(ValueAnimator animation) {
			float value = animation.getAnimatedFraction();
			// The scale follows a parabola that is 1.0 at both ends and 0.625 at the midpoint. For
			// example, fraction 0.25 gives 0.625 + 1.5 * 0.0625 = 0.71875.
			float val2 = 0.625f + 1.5f * (value - 0.5f) * (value - 0.5f);
			// The front turns from 0 to 90 degrees over the first half and the back from -90 to 0
			// over the second, so the views swap while the card is edge-on.
			if (value <= 0.5f) {
				frontView.setRotationY(180 * (value));
				frontView.setScaleX(val2);
				frontView.setScaleY(val2);
				// The flag makes the visibility swap happen once per crossing of the midpoint, in
				// either direction, rather than on every frame.
				if (isBackShown) {
					setShowBack(false);
				}
			} else {
				backView.setRotationY(-180 * (1f - value));
				backView.setScaleX(val2);
				backView.setScaleY(val2);
				if (!isBackShown) {
					setShowBack(true);
				}
			}
		}

		private void setShowBack(boolean showBack) {
			isBackShown = showBack;
			frontView.setVisibility(isBackShown ? View.GONE : View.VISIBLE);
			backView.setVisibility(isBackShown ? View.VISIBLE : View.GONE);
		}
	}

	final void disableHandCards() {
		cardSlot1.setEnabled(false);
		cardSlot1.setClickable(false);
		cardSlot2.setEnabled(false);
		cardSlot2.setClickable(false);
		cardSlot3.setEnabled(false);
		cardSlot3.setClickable(false);
		cardSlot4.setEnabled(false);
		cardSlot4.setClickable(false);
		cardSlot5.setEnabled(false);
		cardSlot5.setClickable(false);
		cardSlot6.setEnabled(false);
		cardSlot6.setClickable(false);
		cardSlot7.setEnabled(false);
		cardSlot7.setClickable(false);
		cardSlot8.setEnabled(false);
		cardSlot8.setClickable(false);
		cardSlot9.setEnabled(false);
		cardSlot9.setClickable(false);
		cardSlot10.setEnabled(false);
		cardSlot10.setClickable(false);
		cardSlot11.setEnabled(false);
		cardSlot11.setClickable(false);
		cardSlot12.setEnabled(false);
		cardSlot12.setClickable(false);
		cardSlot13.setEnabled(false);
		cardSlot13.setClickable(false);
		cardSlot14.setEnabled(false);
		cardSlot14.setClickable(false);
	}

	// Moves every selected hand card back down and clears its selection
	final void lowerSelectedCards() {
		// Needs at least 13 cards in handCards; the 14th slot is checked only when the hand holds
		// 14. Clearing the flag means repeated calls never lower a slot twice.
		if (handCards.get(0).selected) {
			cardSlot1.setY(cardSlot1.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(0).selected = false;
		}

		if (handCards.get(1).selected) {
			cardSlot2.setY(cardSlot2.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(1).selected = false;
		}

		if (handCards.get(2).selected) {
			cardSlot3.setY(cardSlot3.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(2).selected = false;
		}

		if (handCards.get(3).selected) {
			cardSlot4.setY(cardSlot4.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(3).selected = false;
		}

		if (handCards.get(4).selected) {
			cardSlot5.setY(cardSlot5.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(4).selected = false;
		}

		if (handCards.get(5).selected) {
			cardSlot6.setY(cardSlot6.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(5).selected = false;
		}

		if (handCards.get(6).selected) {
			cardSlot7.setY(cardSlot7.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(6).selected = false;
		}

		if (handCards.get(7).selected) {
			cardSlot8.setY(cardSlot8.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(7).selected = false;
		}

		if (handCards.get(8).selected) {
			cardSlot9.setY(cardSlot9.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(8).selected = false;
		}

		if (handCards.get(9).selected) {
			cardSlot10.setY(cardSlot10.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(9).selected = false;
		}

		if (handCards.get(10).selected) {
			cardSlot11.setY(cardSlot11.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(10).selected = false;
		}

		if (handCards.get(11).selected) {
			cardSlot12.setY(cardSlot12.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(11).selected = false;
		}

		if (handCards.get(12).selected) {
			cardSlot13.setY(cardSlot13.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(12).selected = false;
		}

		if (handCards.size() > 13 && handCards.get(13).selected) {
			cardSlot14.setY(cardSlot14.getY() + AppHelper.scaleHeight(this, 30f));
			handCards.get(13).selected = false;
		}
	}

	private static void logGameEnd(String gameType, String gameResult, boolean success) {
		Analytics analytics = Analytics.getInstance();
		GameEndEvent levelEndEvent = new GameEndEvent().putAttribute("Game Type", gameType).putAttribute("Game Result", gameResult);
		// The success flag is stored as the text "true" or "false".
		levelEndEvent.attributes.put("success", success ? "true" : "false");
		if (levelEndEvent == null) {
			throw new NullPointerException("event must not be null");
		} else {
			// When analytics is disabled only a warning is logged, and with no tracker nothing is
			// sent.
			if (analytics.disabled) {
				Analytics.logDisabledWarning("logLevelEnd");
			} else if (analytics.tracker != null) {
				analytics.tracker.logEvent(levelEndEvent);
			}
		}
	}

	private int sumUnmeldedPoints(ArrayList<Card> allCards, ArrayList<CardGroup> meldedGroups) {
		ArrayList<Card> unmeldedCards = new ArrayList<Card>();
		unmeldedCards.addAll(allCards);
		// allCards is emptied and refilled with only the melded group cards, so callers get that
		// list back changed.
		allCards.clear();

		for (int groupIndex = 0; groupIndex < meldedGroups.size(); ++groupIndex) {
			ArrayList<Card> groupCards = meldedGroups.get(groupIndex).cards;
			allCards.addAll(groupCards);

			for (int cardIndex = 0; cardIndex < unmeldedCards.size(); ++cardIndex) {
				for (int groupCardIndex = 0; groupCardIndex < groupCards.size(); ++groupCardIndex) {
					// Cards are matched to group cards by id.
					if (unmeldedCards.get(cardIndex).id == groupCards.get(groupCardIndex).id) {
						unmeldedCards.remove(groupCards.get(groupCardIndex));
					}
				}
			}
		}

		int total = 0;

		for (int j = 0; j < unmeldedCards.size(); ++j) {
			String val = "" + unmeldedCards.get(j).rank;
			String wc = "" + this.wildCard.rank;
			// Cards of the wild card's rank score nothing. Ace and T, J, Q, K score 10, 2 to 9
			// score their face value, and any other rank scores 0. For example, unmelded A, 7 and
			// K with a wild 7 total 10 + 0 + 10 = 20.
			if (!val.equalsIgnoreCase(wc)) {
				char c = unmeldedCards.get(j).rank;
				int i = 0;

				if (c == 'A') {
					i = 10;
				} else if (c == '2') {
					i = 2;
				} else if (c == '3') {
					i = 3;
				} else if (c == '4') {
					i = 4;
				} else if (c == '5') {
					i = 5;
				} else if (c == '6') {
					i = 6;
				} else if (c == '7') {
					i = 7;
				} else if (c == '8') {
					i = 8;
				} else if (c == '9') {
					i = 9;
				} else if (c == 'T') {
					i = 10;
				} else if (c == 'J') {
					i = 10;
				} else if (c == 'Q') {
					i = 10;
				} else if (c == 'K') {
					i = 10;
				}

				total += i;
			}
		}

		return total;
	}

	private void renderMelds(LinearLayout container, ArrayList<Card> unmeldedCards, ArrayList<CardGroup> meldedGroups) {
		// backupCards ends up in on-screen order: every group's cards first, then the leftover
		// cards.
		backupCards.clear();
		for (int v = 0; v < meldedGroups.size(); ++v) {
			ArrayList<Card> groupCards = meldedGroups.get(v).cards;
			RelativeLayout groupLayout = new RelativeLayout(this);
			// -2 is WRAP_CONTENT for both width and height.
			groupLayout.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
			container.addView(groupLayout);
			int groupMargin = 0;

			for (int cardIndex = 0; cardIndex < groupCards.size(); ++cardIndex) {
				// The margin grows before it is used, so the first card sits 50 units in. With
				// 100-unit-wide cards, each next card covers half of the previous one; the third
				// card starts at 150.
				groupMargin += 50;
				ImageView cardView = new ImageView(this);
				groupLayout.addView(cardView);
				cardView.getLayoutParams().height = AppHelper.scaleHeight(this, 150f);
				cardView.getLayoutParams().width = AppHelper.scaleWidth(this, 100f);
				AppHelper.setMargins(cardView, AppHelper.scaleWidth(this, groupMargin), 0, 0, 0);
				setCardImage(groupCards.get(cardIndex).imageIndex, cardView);
				backupCards.add(groupCards.get(cardIndex));
			}
		}

		// Cards shown in a group are taken out of the caller's unmeldedCards list, matched by id,
		// so only the remaining ones go into the trailing row.
		for (int shownIndex = 0; shownIndex < backupCards.size(); ++shownIndex) {
			for (int j = 0; j < unmeldedCards.size(); ++j) {
				if (unmeldedCards.get(j).id == backupCards.get(shownIndex).id) {
					unmeldedCards.remove(unmeldedCards.get(j));
				}
			}
		}
		RelativeLayout rl = new RelativeLayout(this);
		container.addView(rl);
		int leftMargin = 0;
		for (int idx = 0; idx < unmeldedCards.size(); ++idx) {
			leftMargin += 50;
			ImageView iv = new ImageView(this);
			rl.addView(iv);
			iv.getLayoutParams().height = AppHelper.scaleHeight(this, 150f);
			iv.getLayoutParams().width = AppHelper.scaleWidth(this, 100f);
			AppHelper.setMargins(iv, AppHelper.scaleWidth(this, leftMargin), 0, 0, 0);
			setCardImage(unmeldedCards.get(idx).imageIndex, iv);
			backupCards.add(unmeldedCards.get(idx));
		}
	}

	final void showExitDialog() {
		MessageDialog.Builder builder = new MessageDialog.Builder(this);
		MessageDialog dialog;
		builder.init();
		Spanned sp = Html.fromHtml("Are you sure, want to<br/>exit game ?");
		builder.params.message = sp;
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Each border is reset to 0 before its timer is cancelled, in the same way as
				// stopAllTimers.
				opponentBorderView.setProgress(0);
				opponentTimer.cancel();
				leftBorderView.setProgress(0);
				leftTimer.cancel();
				rightBorderView.setProgress(0);
				rightTimer.cancel();
				bottomBorderView.setProgress(0);
				bottomTimer.cancel();
				clearRoundState(PlayScreenActivity.this);
				if (AppHelper.isNetworkAvailable(PlayScreenActivity.this)) {
					try {
						if (adManager != null) {
							adDismissed = true;
							adManager.loadAd(adRequest.build());
						}
						if (adManager.status.isLoaded()) {
							adDismissed = true;
							adManager.show();
						} else if (adManager.status.isLoading()) {
							adDismissed = false;
							// While the ad is still loading, the activity stays open behind the
							// loading dialog instead of finishing.
							loadingDialog.show();
						} else {
							finish();
						}
						// Every ad branch returns here, so the finish() below runs only without a
						// network or when handling the ad threw.
						return;
					} catch (Exception e) {
						// the ad could not be handled: close the screen below
					}
				}
				finish();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		// The window is made not focusable before it is shown, so showing it does not reset the
		// activity's immersive system UI. The activity's UI flags are then copied onto the dialog
		// and focus is given back so the buttons can take input.
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		if(!isFinishing())
		dialog.show();
		dialog.getWindow().getDecorView()
				.setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
		// Clear the not focusable flag from the window
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * Resets each seat's border to 0, which hides it, and cancels its timer.
	 */
	final void stopAllTimers() {
		opponentBorderView.setProgress(0);
		opponentTimer.cancel();
		rightBorderView.setProgress(0);
		rightTimer.cancel();
		bottomBorderView.setProgress(0);
		bottomTimer.cancel();
		leftBorderView.setProgress(0);
		leftTimer.cancel();
	}

	final class DashedBorderView extends View {

		Path borderPath;
		Paint borderPaint;
		float length;
		float[] dashIntervals;

		public DashedBorderView(Context context) {
			super(context);
		}

		@Override
		protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setColor(Color.parseColor("#FFD700"));
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(AppHelper.scaleWidth(PlayScreenActivity.this, 10f));
			borderPath = new Path();
			invalidate();

			borderPath.reset();
			dashIntervals = new float[] { 0f, 0f };

			RectF rect = new RectF(0, 0, width, height);
			float size = borderPaint.getStrokeWidth();
			// The stroke is centred on the path, so insetting by the stroke width keeps the whole
			// line inside the view bounds instead of clipped at the edges.
			rect.inset(size, size);

			borderPath.addRoundRect(rect, AppHelper.scaleWidth(PlayScreenActivity.this, 10f),
					AppHelper.scaleHeight(PlayScreenActivity.this, 10f), Path.Direction.CW);
			PathMeasure pathMeasure = new PathMeasure(borderPath, false);
			length = pathMeasure.getLength();
			dashIntervals[0] = length;
			dashIntervals[1] = length;

			// A phase equal to the path length starts the pattern at the gap, so a freshly sized
			// border stays hidden until setProgress is called.
			DashPathEffect pe = new DashPathEffect(dashIntervals, length);
			borderPaint.setPathEffect(pe);
		}

		// Draws the given percentage of the border
		public final void setProgress(int value) {
			try {
				// The dash and the gap are each as long as the whole path, so the phase decides
				// how much of the border is drawn: length * value / 100. With value 25 the phase
				// is 0.75 * length and a quarter of the border shows; 0 shows none and 100 the
				// full border.
				DashPathEffect pe = new DashPathEffect(dashIntervals, length - (length * value / 100f));
				borderPaint.setPathEffect(pe);
				invalidate();
			} catch (NullPointerException e) {
				AppHelper.logException(e);
			}
		}

		@Override
		protected final void onDraw(Canvas canvas) {
			canvas.drawPath(borderPath, borderPaint);
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	// Enables discard when exactly one card is selected, grouping when several are
	static void updateActionButtons(PlayScreenActivity activity) {
		int selectedCount = 0;
		for (int i = 0; i < activity.handCards.size(); i++) {
			if (activity.handCards.get(i).selected) {
				selectedCount++;
			}
		}
		// With exactly one card selected, showButton keeps whatever state it had; any other count
		// disables it.
		if (selectedCount == 1) {
			activity.discardButtonActive.setVisibility(View.VISIBLE);
			activity.showButtonActive.setVisibility(View.GONE);
			activity.discardButton.setEnabled(true);
			activity.discardButton.setClickable(true);
			activity.groupButtonImage.setEnabled(false);
			activity.groupButtonImage.setClickable(false);
			activity.groupButtonImage.setVisibility(View.GONE);
		} else {
			activity.discardButtonActive.setVisibility(View.GONE);
			activity.showButtonActive.setVisibility(View.GONE);
			activity.discardButton.setEnabled(false);
			activity.discardButton.setClickable(false);
			activity.showButton.setEnabled(false);
			activity.showButton.setClickable(false);
			if (selectedCount == 0) {
				activity.selectedCards.clear();
				activity.groupButtonImage.setEnabled(false);
				activity.groupButtonImage.setClickable(false);
				activity.groupButtonImage.setVisibility(View.GONE);
			} else {
				activity.groupButtonImage.setEnabled(true);
				activity.groupButtonImage.setClickable(true);
				activity.groupButtonImage.setVisibility(View.VISIBLE);
			}
		}
	}

	// Discards a random unmelded card for the opponent, or the seat's first card when at most one is left
	static void discardForOpponent(PlayScreenActivity activity, ArrayList<CardGroup> meldedGroups, ArrayList<Card> cards) {
		int i = 0;
		ArrayList<Card> candidates = new ArrayList<Card>();
		ArrayList<Card> leftovers = new ArrayList<Card>();
		leftovers.addAll(cards);
		// cards is emptied and refilled with the melded group cards. After a random discard it
		// also gets the remaining unmelded cards minus the discarded one.
		cards.clear();
		for (int groupIndex = 0; groupIndex < meldedGroups.size(); groupIndex++) {
			ArrayList<Card> groupCards = meldedGroups.get(groupIndex).cards;
			cards.addAll(groupCards);
			for (int groupCardIndex = 0; groupCardIndex < groupCards.size(); groupCardIndex++) {
				for (int j = 0; j < leftovers.size(); j++) {
					if (groupCards.get(groupCardIndex).id == leftovers.get(j).id) {
						leftovers.remove(leftovers.get(j));
					}
				}
			}
		}
		if (leftovers.size() > 1) {
			for (int j = 0; j < leftovers.size(); j++) {
				// Unless canDiscardCurrentCard is set, the current card (matched by id) is never
				// offered for discard.
				if (activity.canDiscardCurrentCard) {
					candidates.add(leftovers.get(j));
				} else if (leftovers.get(j).id != activity.currentCard.id) {
					candidates.add(leftovers.get(j));
				}
			}
			int pick = new Random().nextInt(candidates.size());
			activity.discardPile.add(candidates.get(pick));
			int pickedId = candidates.get(pick).id;
			int pickedImage = candidates.get(pick).imageIndex;
			// Only the first leftover with the picked id is removed.
			for (; i < leftovers.size(); i++) {
				if (pickedId == leftovers.get(i).id) {
					leftovers.remove(i);
					break;
				}
			}
			cards.addAll(leftovers);
			setCardImage(pickedImage, activity.openCardImage);
			return;
		}
		// Seat 1 has no branch here, so nothing is discarded for it on this path.
		if (activity.currentSeat == 3) {
			if (activity.thirdPlayerCards.size() > 0) {
				activity.discardPile.add(activity.thirdPlayerCards.get(0));
				setCardImage(activity.thirdPlayerCards.get(0).imageIndex, activity.openCardImage);
			}
		} else if (activity.currentSeat == 2) {
			if (activity.secondPlayerCards.size() > 0) {
				activity.discardPile.add(activity.secondPlayerCards.get(0));
				setCardImage(activity.secondPlayerCards.get(0).imageIndex, activity.openCardImage);
			}
		} else if (activity.currentSeat == 4 && activity.fourthPlayerCards.size() > 0) {
			activity.discardPile.add(activity.fourthPlayerCards.get(0));
			setCardImage(activity.fourthPlayerCards.get(0).imageIndex, activity.openCardImage);
		}
	}

}
