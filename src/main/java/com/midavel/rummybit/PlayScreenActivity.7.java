package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.midavel.rummybit.AppUtils.BaseActivity;
import java.util.ArrayList;
import unnamed.AppHelper;
import unnamed.Card;
import unnamed.CardGroup;

public class PlayScreenActivity extends BaseActivity {
	
	private ImageView currentCardView;
	private int selectedIndex;
	
	Card currentCard;
	ArrayList<CardGroup> bottomMelds;
	ArrayList<Card> handCards;

	ArrayList<Card> discardPile;
	ArrayList<Card> selectedCards;
	ArrayList<Card> backupCards;
	
	ImageView movingCard;
	ImageView hiddenCardView;
	
	ImageView declareButton;
	private RelativeLayout discardLayout;
	private LinearLayout topMeldLayout;
	private LinearLayout bottomMeldLayout;
	private LinearLayout leftMeldLayout;
	private LinearLayout discardLayout2;
	private RelativeLayout boardLayout;
	private RelativeLayout tableLayout;
	private RelativeLayout leftLayout;
	private RelativeLayout bottomPanel;
	ImageView cardSlot1;
	ImageView cardSlot2;
	ImageView cardSlot3;
	ImageView cardSlot4;
	ImageView cardSlot5;
	ImageView cardSlot6;
	ImageView cardSlot7;
	ImageView cardSlot8;
	ImageView cardSlot9;
	ImageView cardSlot10;
	ImageView cardSlot11;
	ImageView cardSlot12;
	ImageView cardSlot13;
	ImageView cardSlot14;
	float cardStartY;
	float topX;
	float leftX;
	float rightX;
	float topY;
	float leftY;
	float rightY;
	float startX;

	int redPureCount;

	int redWildCount;

	int greenSetCount;

	int greenWildCount;
	int greenPureCount;
	boolean hasDiscarded;

	// Discards the last card of the given player once that player's melds form a winning hand.
	private void checkGroupsAndMove(ArrayList<CardGroup> bottomMelds, ArrayList<Card> playerCards, String position) {
		int redWildMelds = 0;

		int redPureMelds = 0;

		int greenSetMelds = 0;

		int greenWildMelds = 0;
		int greenPureMelds = 0;

		// The parameter hides the field of the same name, so only the melds passed in are counted.
		// A type counts only with the lowercased position as prefix: for "Left", "leftGreenSet"
		// and the like match, with case ignored.
		for (int i = 0; i < bottomMelds.size(); i++) {
			if (bottomMelds.get(i).meldType
					.equalsIgnoreCase(position.toLowerCase().toString()+"GreenSet")) {
				greenSetMelds++;
			} else if (bottomMelds.get(i).meldType.equalsIgnoreCase(position
					.toLowerCase().toString()+"GreenWildSequence")) {
				greenWildMelds++;
			} else if (bottomMelds.get(i).meldType.equalsIgnoreCase(position.toLowerCase().toString()+"GreenPureSequence")) {
				greenPureMelds++;
			} else if (bottomMelds.get(i).meldType.equalsIgnoreCase(position.toLowerCase().toString()+"RedWildSequence")) {
				redWildMelds++;
			} else if (bottomMelds.get(i).meldType
					.equalsIgnoreCase(position.toLowerCase().toString()+"RedPureSequence")) {
				redPureMelds++;
			}
		}
	
		// Every accepted combination is one red meld of four or more cards plus three green melds
		// of three cards each, so at least 4 + 3 × 3 = 13 cards. Counts not named in a branch are
		// not checked. At most one branch fires, so each call discards at most one card.
		if (redPureMelds == 1 && greenSetMelds == 1 && greenWildMelds == 2) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redPureMelds == 1 && greenSetMelds == 1 && greenPureMelds == 2) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redWildMelds == 1 && greenSetMelds == 1 && greenPureMelds == 2) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redPureMelds == 1 && greenWildMelds == 3) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redWildMelds == 1 && greenPureMelds == 3) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redWildMelds == 1 && greenPureMelds == 1 && greenWildMelds == 2) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redWildMelds == 1 && greenPureMelds == 2 && greenWildMelds == 1) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redPureMelds == 1 && greenPureMelds == 1 && greenWildMelds == 2) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redPureMelds == 1 && greenPureMelds == 2 && greenWildMelds == 1) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redPureMelds == 1 && greenSetMelds == 1
				&& greenPureMelds == 1 && greenWildMelds == 1) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redWildMelds == 1 && greenSetMelds == 1
				&& greenPureMelds == 1 && greenWildMelds == 1) {
			moveLastCardToDiscard(playerCards,position);

		} else if (redPureMelds == 1 && greenPureMelds == 3) {
			moveLastCardToDiscard(playerCards,position);

		}

	}
	Card wildCard;
	/**
	 * playerCards must not be empty. hasDiscarded is set even when position matches none of the
	 * branches below; the card then still goes to the discard pile, but no animation starts.
	 */
	private void moveLastCardToDiscard(ArrayList<Card> playerCards, String position){
		hasDiscarded = true;
		
		currentCard = playerCards.get(playerCards.size()-1);
		setCardImage(currentCard.cardNumber, movingCard);
		discardPile.add(currentCard);
		// Removal comes last because reading the card and removing it both rely on size() - 1
		// naming the same card.
		playerCards.remove(playerCards.size()-1);
		
		// This is the same scaled x as the end point of the card slide in refreshHand.
		startX = AppHelper.scaleWidth(PlayScreenActivity.this, 250.0F);
		
		if(position.equalsIgnoreCase("Top")){
			animateDrawnCard(topX, topY);
		}else if(position.equalsIgnoreCase("Left")){
			animateDrawnCard(leftX, leftY);

		}else if(position.equalsIgnoreCase("Right")){
			animateDrawnCard(rightX, rightY);

		}
		
	}
	/**
	 * Sorts in place by cardNumber, not by rank, in ascending order. The swaps can reorder cards
	 * with equal numbers, so the order is not stable. Empty and one-card lists are left as they
	 * are.
	 */
	private static void sortByRank(ArrayList<Card> cards) {
		Card temp ;
		for (int i = 0; i < cards.size(); i++) {
			for (int j = i + 1; j < cards.size(); j++) {
				if (cards.get(i).cardNumber > cards.get(j).cardNumber) {
					temp = cards.get(i);
					cards.set(i, cards.get(j));
					cards.set(j,temp);
				}
			}
			
		}
	}
	boolean animateCards;
	/**
	 * Rebuilds the strip of meld bars and reorders the hand. Cards in bottomMelds come first, meld
	 * by meld, followed by the remaining hand cards in their previous order. wildCard must be set
	 * before this runs on a non-empty hand.
	 */
	private void refreshHand() {

		discardLayout2.removeAllViews();
		// backupCards serves as scratch space here and is cleared again before returning.
		backupCards.clear();
		for (int i = 0; i < bottomMelds.size(); i++) {
			ArrayList<Card> cards = bottomMelds.get(i).cards;
			// updateGroupView writes the meld type into bottomMelds at selectedIndex, so this must
			// be set before each "Selected" call. A meld with no cards gets no bar and keeps its
			// old type.
			selectedIndex = i;
			updateGroupView(cards, "Selected");
			for (int j = 0; j < cards.size(); j++) {
				backupCards.add(cards.get(j));
			}
		}

		for (int i = 0; i < backupCards.size(); i++) {
			for (int j = 0; j < handCards.size(); j++) {
				// Cards are matched by id, not by reference.
				if (handCards.get(j).id == backupCards.get(i).id) {
					handCards.remove(handCards.get(j));
				}
			}
		}

		backupCards.addAll(handCards);
		
		// The suit groups only add bars to the strip, in the order Club, Diamond, Heart, Spade,
		// Joker. They do not change the order of handCards. Cards with any other suit name get no
		// bar but stay in the hand.
		ArrayList<Card> clubs = new ArrayList<Card>();
		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).suit.equalsIgnoreCase("Club")) {
				clubs.add(handCards.get(i));
			}
		}
		updateGroupView(clubs, "Club");
		ArrayList<Card> diamonds = new ArrayList<Card>();
		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).suit.equalsIgnoreCase("Diamond")) {
				diamonds.add(handCards.get(i));
			}
		}
		updateGroupView(diamonds, "Diamond");
		ArrayList<Card> hearts = new ArrayList<Card>();
		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).suit.equalsIgnoreCase("Heart")) {
				hearts.add(handCards.get(i));
			}
		}
		updateGroupView(hearts, "Heart");
		ArrayList<Card> spades = new ArrayList<Card>();
		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).suit.equalsIgnoreCase("Spade")) {
				spades.add(handCards.get(i));
			}
		}
		updateGroupView(spades, "Spade");
		ArrayList<Card> jokers = new ArrayList<Card>();
		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).suit.equalsIgnoreCase("Joker")) {
				jokers.add(handCards.get(i));
			}
		}
		updateGroupView(jokers, "Joker");

		handCards.clear();
		handCards.addAll(backupCards);
		backupCards.clear();
		selectedCards.clear();
		
		currentCardView = new ImageView(PlayScreenActivity.this);

		// Slot n shows hand card n. Slots past the hand size keep whatever they last showed.
		for (int i = 0; i < handCards.size(); i++) {
			if (i == 0) {
				currentCardView = cardSlot1;
			} else if (i == 1) {
				currentCardView = cardSlot2;
			} else if (i == 2) {
				currentCardView = cardSlot3;
			} else if (i == 3) {
				currentCardView = cardSlot4;
			} else if (i == 4) {
				currentCardView = cardSlot5;
			} else if (i == 5) {
				currentCardView = cardSlot6;
			} else if (i == 6) {
				currentCardView = cardSlot7;
			} else if (i == 7) {
				currentCardView = cardSlot8;
			} else if (i == 8) {
				currentCardView = cardSlot9;
			} else if (i == 9) {
				currentCardView = cardSlot10;
			} else if (i == 10) {
				currentCardView = cardSlot11;
			} else if (i == 11) {
				currentCardView = cardSlot12;
			} else if (i == 12) {
				currentCardView = cardSlot13;
			} else if (i == 13) {
				// Past 14 cards no branch matches, so each later card is drawn into cardSlot14
				// again.
				currentCardView = cardSlot14;
			}

			setCardImage(handCards.get(i).cardNumber, currentCardView);
			// Cards of the same rank as the wild card are tinted
			if((wildCard.rank+"").equalsIgnoreCase((handCards.get(i).rank+""))){
				currentCardView.setColorFilter(getResources().getColor(
						R.color.wild_filter));

			} else {
				// Slots are reused across refreshes, so a tint left over from an earlier card has
				// to be cleared.
				currentCardView.setColorFilter(0);
			}

		}
		if (handCards.size() > 13) {
			cardSlot14.setVisibility(View.VISIBLE);
		} else {
			cardSlot14.setVisibility(View.GONE);
		}
		if (animateCards) {
			hiddenCardView.setVisibility(View.GONE);
			movingCard.setVisibility(View.GONE);

			ObjectAnimator biggerX = ObjectAnimator.ofFloat(movingCard,
					"translationX", AppHelper.scaleWidth(PlayScreenActivity.this, -50.0F), AppHelper.scaleWidth(PlayScreenActivity.this, 250.0F));
			biggerX.setDuration(800);

			// Start and end are both cardStartY, which pins the card's vertical offset while it
			// slides.
			ObjectAnimator biggerY = ObjectAnimator.ofFloat(movingCard,
					"translationY", cardStartY, cardStartY);
			biggerY.setDuration(800);

			// The two 10 ms scale animators reset any leftover scale to 1 as the slide begins.
			ObjectAnimator popY = ObjectAnimator
					.ofFloat(movingCard, "scaleY", 1f);

			popY.setDuration(10);

			ObjectAnimator popX = ObjectAnimator.ofFloat(movingCard, "scaleX",
					1f);

			popX.setDuration(10);

			ObjectAnimator rotateBtn = ObjectAnimator.ofFloat(movingCard,
					"rotationY", 180f, 360f);

			rotateBtn.setDuration(800);

			// The set's interpolator applies to every child, and play() without with() or after()
			// starts all five at once.
			final AnimatorSet animatorSet = new AnimatorSet();

			animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
			// The face swap at 400 ms falls halfway through the 800 ms flip. With the symmetric
			// ease the rotation is then about 180 + 0.5 × 180 = 270 degrees, edge on, so the
			// change is not seen. It reads the last hand card, so handCards must not be empty at
			// that moment.
			movingCard.postDelayed(new Runnable() {

				@Override
				public void run() {
					setCardImage(handCards.get(handCards.size() - 1).cardNumber,
							movingCard);

				}

			}, 400);
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);

					animatorSet.end();

					movingCard.setVisibility(View.GONE);
					hiddenCardView.setVisibility(View.GONE);

				}
			});

			animatorSet.play(biggerX);
			animatorSet.play(biggerY);
			animatorSet.play(popX);
			animatorSet.play(popY);
			animatorSet.play(rotateBtn);

			animatorSet.start();
		}
	}

	/**
	 * For a non-empty list, adds one bar. For "Selected" it also sets the type of the meld at
	 * selectedIndex. Under 3 cards the type is empty. Exactly 3 cards tries isValidGroup, then
	 * isConsecutiveRun, then canFormRunWithWild, giving the green types. 4 or more cards tries
	 * only the two run checks, giving the red types. An empty list changes nothing, not even the
	 * declare button.
	 */
	private void updateGroupView(ArrayList<Card> cards, String from) {
		if (cards.size() > 0) {
			ImageView ivImage = new ImageView(PlayScreenActivity.this);

			ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// The bar must be added before its layout params are read, since getLayoutParams()
			// returns null until the view has a parent.
			discardLayout2.addView(ivImage);
			if (from.equalsIgnoreCase("Selected")) {
				if (cards.size() < 3) {
					bottomMelds.get(selectedIndex).meldType = "";
					ivImage.setImageResource(R.drawable.red_meld_off);

				}
				else if (cards.size() == 3) {
					if (isValidGroup(cards)) {
						bottomMelds.get(selectedIndex).meldType = "greenSet";
						ivImage.setImageResource(R.drawable.green_meld_on);
					} else if (isConsecutiveRun(cards)) {
						bottomMelds.get(selectedIndex).meldType = "greenPureSequence";
						ivImage.setImageResource(R.drawable.green_meld_on);
					} else if (canFormRunWithWild(cards)) {
						bottomMelds.get(selectedIndex).meldType = "greenWildSequence";
						ivImage.setImageResource(R.drawable.green_meld_on);
					} else {
						bottomMelds.get(selectedIndex).meldType = "";
						ivImage.setImageResource(R.drawable.red_meld_off);
					}
				} else if (cards.size() >= 4) {
					if (isConsecutiveRun(cards)) {
						bottomMelds.get(selectedIndex).meldType = "redPureSequence";
						ivImage.setImageResource(R.drawable.red_meld_on);
					} else if (canFormRunWithWild(cards)) {
						bottomMelds.get(selectedIndex).meldType = "redWildSequence";
						ivImage.setImageResource(R.drawable.red_meld_on);
					} else {
						bottomMelds.get(selectedIndex).meldType = "";
						ivImage.setImageResource(R.drawable.red_meld_off);
					}
				}
			} else if (from.equalsIgnoreCase("Club")) {
				ivImage.setImageResource(R.drawable.red_meld_off);
			} else if (from.equalsIgnoreCase("Diamond")) {
				ivImage.setImageResource(R.drawable.red_meld_off);
			} else if (from.equalsIgnoreCase("Heart")) {
				ivImage.setImageResource(R.drawable.red_meld_off);
			} else if (from.equalsIgnoreCase("Spade")) {
				ivImage.setImageResource(R.drawable.red_meld_off);
			} else if (from.equalsIgnoreCase("Joker")) {
				ivImage.setImageResource(R.drawable.red_meld_off);
			}
			ivImage.getLayoutParams().height = AppHelper.scaleHeight(PlayScreenActivity.this, 70.0F);
			// The width is 180 scaled units per card, so a three-card bar is 180 × 3 = 540. Above
			// 13 cards the width keeps the default set by addView.
			if (cards.size() == 1) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 180.0F);
			} else if (cards.size() == 2) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 360.0F);

			} else if (cards.size() == 3) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 540.0F);

			} else if (cards.size() == 4) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 720.0F);

			} else if (cards.size() == 5) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 900.0F);

			} else if (cards.size() == 6) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 1080.0F);

			} else if (cards.size() == 7) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 1260.0F);

			} else if (cards.size() == 8) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 1440.0F);

			} else if (cards.size() == 9) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 1620.0F);

			} else if (cards.size() == 10) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 1800.0F);

			} else if (cards.size() == 11) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 1980.0F);

			} else if (cards.size() == 12) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 2160.0F);

			} else if (cards.size() == 13) {
				ivImage.getLayoutParams().width = AppHelper.scaleWidth(PlayScreenActivity.this, 2340.0F);

			}
			// The counts are rebuilt from every meld on each call. During refreshHand the last
			// call runs after all melds have been reclassified, so it decides the button state.
			greenPureCount= 0;
			greenWildCount= 0;
			greenSetCount= 0;
			redPureCount = 0;
			redWildCount= 0;
			for (int i = 0; i < bottomMelds.size(); i++) {
				if (bottomMelds.get(i).meldType
						.equalsIgnoreCase("greenSet")) {
					greenSetCount++;
				} else if (bottomMelds.get(i).meldType.equalsIgnoreCase("greenWildSequence")) {
					greenWildCount++;
				} else if (bottomMelds.get(i).meldType.equalsIgnoreCase("greenPureSequence")) {
					greenPureCount++;
				} else if (bottomMelds.get(i).meldType.equalsIgnoreCase("redWildSequence")) {
					redWildCount++;
				} else if (bottomMelds.get(i).meldType
						.equalsIgnoreCase("redPureSequence")) {
					redPureCount++;
				}
			}
			// The declare button is shown only for a winning combination of melds
			if (redPureCount == 1 && greenSetCount == 1 && greenWildCount == 2) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenSetCount == 1 && greenPureCount == 2) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenSetCount == 1 && greenWildCount == 2) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redWildCount == 1 && greenSetCount == 1 && greenPureCount == 2) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenWildCount == 3) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redWildCount == 1 && greenPureCount == 3) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redWildCount == 1 && greenPureCount == 1 && greenWildCount == 2) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redWildCount == 1 && greenPureCount == 2 && greenWildCount == 1) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenPureCount == 1 && greenWildCount == 2) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenPureCount == 2 && greenWildCount == 1) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenSetCount == 1 && greenPureCount == 1 && greenWildCount == 1) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redWildCount == 1 && greenSetCount == 1 && greenPureCount == 1 && greenWildCount == 1) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenSetCount == 1 && greenWildCount == 1 && greenWildCount == 1) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else if (redPureCount == 1 && greenPureCount == 3) {
				declareButton.setEnabled(true);
				declareButton.setClickable(true);
				declareButton.setVisibility(View.VISIBLE);

			} else {
				declareButton.setEnabled(false);
				declareButton.setClickable(false);
				declareButton.setVisibility(View.GONE);

			}

		}
	}
	
}
