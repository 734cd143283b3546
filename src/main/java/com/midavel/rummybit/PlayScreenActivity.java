/*
 * Runs a rummy-style card table for the user against one to three computer seats, using two
 * 53-card packs, a closed deck, an open discard pile and a wild card rank. onCreate reads the
 * player count, prepares a full-screen ad when the network is up and posts initGame to the UI
 * thread. initGame resets all state, shuffles, binds and sizes the views, picks opponents, creates
 * the seat timers and listeners, and after two seconds hands over to a start runnable. Each turn
 * goes from handleDeckDraw or handleDiscardPileTap into animateCardPick, whose end handler either
 * raises the drawn card for the user or lets a bot seat arrange, meld and discard. animateDiscard
 * then checks for a win and calls advanceTurn, which starts the next seat's timer. Hands, piles,
 * melds, flags and animation coordinates are package-private fields read and written by the static
 * helpers and listeners, and every animated card is shown on the single movingCard view.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.jirbo.adcolony.AdColonyAdapter;
import com.midavel.rummybit.AppUtils.BaseActivity;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import unnamed.AdColonyExtras;
import unnamed.AdRequestSpec;
import unnamed.Analytics;
import unnamed.AppHelper;
import unnamed.Card;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdListener;
import unnamed.GameEndEvent;
import unnamed.GameStartEvent;
import unnamed.ImageLoader;
import unnamed.LoadOptions;
import unnamed.Meld;

/**
 * Game table screen for one player against one to three other seats. initGame fills every field
 * before play starts. The click listeners, turn timers and start runnable it creates are all built
 * with this activity and share its state, which is why most fields are package-private.
 *
 * Each seat's hand is paired with its own meld list: topSeatCards with topMelds, leftSeatCards with leftMelds
 * and rightSeatCards with rightMelds, while handCards fills the bottom slots.
 */
public class PlayScreenActivity extends BaseActivity
{
    ImageView rightSeatFrame;

    private ImageView playerAvatar;
    ImageView deckCardLeft;
    ImageView deckCardMiddle;
    ImageView jokerCardImage;
    /**
     * The one view that carries every animated card: dealing, draws, discards, the opening flip
     * and the empty-deck slide all move, scale and rotate it, and the end handlers of
     * animateCardPick and animateDiscard set it back to GONE. Its image is set just before each
     * move: face up for the user and for open-pile picks, card_back for bot draws from the deck.
     */
    ImageView movingCard;
    ImageView hiddenCardView;
    ImageView cardSlot1;  // hand card slots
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
    /**
     * Scratch pointer to the slot being painted. showBottomCards and refreshHand point it at
     * cardSlot(i + 1) for hand position i before calling setCardImage.
     */
    private ImageView currentCardView;
    ImageView closedDeckArrow;
    ImageView openDeckArrow;
    /**
     * Group button. updateActionButtons shows and enables it when two or more hand cards are
     * selected, and groupSelectedCards hides it again before grouping.
     */
    ImageView groupButtonImage;
    /**
     * Enabled only by prepareRound; initGame creates it disabled and attaches
     * SortButtonClickListener to it.
     */
    private ImageView rightActionButton;
    private RelativeLayout tableLayout;
    /**
     * Y where the moving card starts. The draw handlers, computeCardTarget and initGame all set it
     * to scaled 0, and animateDiscard ends every discard at this Y.
     */
    float cardStartY;
    /**
     * X of the hand slot that a picked card flies to, or that a discarded card flies from.
     * computeCardTarget writes it from a slot index.
     */
    float cardTargetX;
    /**
     * Y of the user's hand row, used as the pick target and the discard start. initGame sets
     * scaled 650, while each computeCardTarget call resets it to scaled 600.
     */
    float baseY;
    /**
     * Fixed positions of the top, left and right seats. They are the targets of picks into a bot
     * hand and the starts of that bot's discards. The draw handlers rewrite them with the same
     * scaled values initGame uses: (100, -300), (-850, 150) and (850, 150).
     */
    float topX;
    float topY;
    float leftX;
    float leftY;
    float rightX;
    float rightY;
    /**
     * True from initGame until prepareRound. While it is true, showBottomCards plays the flip on
     * the hand slots and refreshHand plays the opening card flip from the closed deck to the open
     * pile. Afterwards both only redraw.
     */
    boolean animateCards;
    /**
     * Marks that the user has drawn and now owes a discard. The end handler of animateCardPick
     * sets it for seat 1, and animateDiscard clears it when the user's discard lands.
     * handleDiscardPileTap reads it to choose between discarding and picking.
     */
    boolean isDrawing;
    /**
     * Guards the exit ad: onAdLoaded shows the ad only while this is false. showResultDialog sets
     * it. showExitDialog sets it true when it shows a loaded ad at once, and false when it waits
     * behind loadingDialog.
     */
    boolean adDismissed;
    /**
     * Set once a seat reaches a winning meld combination, through moveLastCardToDiscard or
     * setDiscarded. animateDiscard's end handler then opens the result dialog for currentSeat
     * instead of passing the turn, and checkForWin stops all timers.
     */
    boolean hasDiscarded;
    /**
     * True when the bot in turn took the closed deck, false when it took the open pile;
     * discardForOpponent reads it when choosing the discard.
     */
    boolean drewFromDeck;
    /**
     * Set at the start of every draw and cleared by finishTurn when the turn is handed on.
     */
    boolean dealPending;
    /**
     * Set by showResultDialog when the round has ended.
     */
    boolean hasMelded;
    /**
     * The user's cards in slot order: position i is drawn in cardSlot(i + 1), so at most 14 fit.
     * After refreshHand, meld cards come first, and the selected flag on each Card matches whether
     * its slot is raised.
     */
    ArrayList<Card> handCards;
    /**
     * Bot hands. arrangeTopCards, arrangeLeftCards and arrangeRightCards reorder them so the cards
     * of the seat's melds come first, and discardForOpponent rebuilds them the same way.
     */
    ArrayList<Card> topSeatCards;
    ArrayList<Card> leftSeatCards;
    ArrayList<Card> rightSeatCards;
    /**
     * Cards not yet dealt, in shuffled draw order. It holds the same Card objects as fullDeck, so
     * a change to a Card shows in both lists.
     */
    ArrayList<Card> deck;
    /**
     * All 106 cards in build order; initGame never shuffles this list.
     *
     * Order matters here: nextCard and previousCard treat neighbouring entries as consecutive
     * cards.
     */
    ArrayList<Card> fullDeck;
    /**
     * The open pile. Its last entry is the top card: the one shown in deckCardMiddle, taken by
     * handleDiscardPileTap and examined by a bot before it draws.
     */
    ArrayList<Card> discardPile;
    /**
     * The user's current selection. groupSelectedCards turns it into a meld, and refreshHand
     * empties it after every redraw.
     */
    ArrayList<Card> selectedCards;
    /**
     * Shared scratch list. groupSelectedCards, findMelds, refreshHand and renderMelds each fill it
     * for their own use, so its contents only mean something inside the method that last wrote it.
     */
    ArrayList<Card> backupCards;
    /**
     * The wild card. Comparisons use only its rank, so every card of that rank, in any suit and
     * either pack, counts as wild in meld checks, is tinted in the user's hand and scores zero in
     * sumUnmeldedPoints.
     */
    Card wildCard;
    /**
     * Declare button. updateGroupView shows and enables it only while the user's melds form one of
     * the winning combinations, and hides it otherwise.
     */
    ImageView declareButton;
    private ImageView topSeatAvatar;
    private ImageView leftSeatAvatar;
    private ImageView rightSeatAvatar;
    private TextView entryFeeText;
    private TextView prizeText;
    private TextView chipsText;
    private TextView topSeatName;
    private TextView leftSeatName;
    private TextView rightSeatName;
    private TextView playerNameText;
    /**
     * Created in onCreate only when the network is available, so otherwise it stays null.
     */
    FullScreenAd adManager;
    /**
     * Built once in onCreate with the mediation extras. build() is called only when the exit
     * dialog asks for an ad.
     */
    AdRequestSpec.Builder adRequest;
    /**
     * Read from the "players" intent extra. With 2 the opponent sits at the top seat, with 3 at
     * the left and right seats, and with 4 at all three.
     */
    int playerCount;
    /**
     * Dealing counter, set to 1 by initGame. animateCardDeal reads it to decide whether the moving
     * card is still shown and how far it shrinks.
     */
    int roundCount;
    /**
     * The seat in turn: 1 is the user, 2 the left, 3 the top and 4 the right player. Seat 1 has
     * the first turn. Starts at 1. initGame sets it to 1 again because a field initializer runs
     * only once per instance. discardForOpponent reads it to choose among seats 2, 3 and 4.
     */
    int currentSeat = 1;
    /**
     * Position in bottomMelds of the meld that updateGroupView labels when it is called with
     * "Selected". refreshHand sets it before each such call, and initGame sets it to -1.
     */
    private int selectedIndex;
    /**
     * Tallies of the user's meld types. updateGroupView recounts them from bottomMelds on every
     * non-empty call, and groupSelectedCards lowers one when a meld empties.
     */
    int redWildCount;
    int redPureCount;
    int greenSetCount;
    int greenWildCount;
    int greenPureCount;
    /**
     * Random positions in the filtered avatar lists, chosen by initGame. showResultDialog rebuilds
     * the same filtered lists and reuses these to show the same opponents. Two players use
     * avatarIndexOne, three use avatarIndexTwo and avatarIndexThree, and four use all three.
     */
    private int avatarIndexOne;
    private int avatarIndexTwo;
    private int avatarIndexThree;
    float startX;
    private RelativeLayout boardLayout;
    /**
     * The card being moved: the drawn card during a pick, and the user's or a winning bot's
     * discard during a discard.
     */
    Card currentCard;
    /**
     * Set together with currentCard whenever a card is taken from either pile.
     */
    Card lastCard;
    /**
     * Melds per seat. bottomMelds holds the user's groups with unprefixed types such as
     * "greenSet". The bot lists hold types prefixed with the side key, such as "topGreenSet".
     */
    ArrayList<Meld> bottomMelds;
    ArrayList<Meld> topMelds;
    ArrayList<Meld> rightMelds;
    ArrayList<Meld> leftMelds;
    /**
     * Shown by showExitDialog while an ad is still loading; onAdLoaded dismisses it before showing
     * the ad.
     */
    ProgressDialog loadingDialog;

    /**
     * Display names of the computer opponents, parallel to avatarResIds: entry i of each array
     * belongs to the same opponent. The two arrays must keep the same length, because some
     * branches index one array with a bound taken from the other.
     */
    private String[] playerNames = {"Vivek", "Prakash", "Loy", "Tony", "Leela", "Manali",
            "Nisha", "Nirali", "Holly", "Roman", "Iliana", "Devang", "Nataliya", "Joseph"};

    /**
     * Built-in avatar drawables. Unless the "isFBLogin" preference is set, the user's stored
     * "avtar" int is compared against these ids, and every opponent list leaves out the matching
     * one.
     */
    private int[] avatarResIds = {
            R.drawable.avatar_01, R.drawable.avatar_02, R.drawable.avatar_03,
            R.drawable.avatar_04, R.drawable.avatar_05, R.drawable.avatar_06,
            R.drawable.avatar_07, R.drawable.avatar_08, R.drawable.avatar_09,
            R.drawable.avatar_10, R.drawable.avatar_11, R.drawable.avatar_12,
            R.drawable.avatar_13, R.drawable.avatar_14
    };
    /**
     * Null until the first result. showResultDialog does nothing once it is set, so the result is
     * shown at most once per activity.
     */
    Dialog resultDialog;
    /**
     * One progress border per seat, added to the seat layouts by initGame. Every stop of a timer
     * sets it back to 0, which draws nothing.
     */
    DashedBorderView playerBorderView;
    DashedBorderView topBorderView;
    DashedBorderView leftBorderView;
    DashedBorderView rightBorderView;
    /**
     * Per-seat countdowns created in initGame. advanceTurn starts the next seat's timer, and
     * stopTurnTimer, finishTurn and stopAllTimers cancel them.
     */
    CountDownTimer seat1Timer;
    CountDownTimer seat3Timer;
    CountDownTimer seat2Timer;
    CountDownTimer seat4Timer;
    private RelativeLayout playerSeatLayout;
    private RelativeLayout topTimerLayout;
    private RelativeLayout leftTimerLayout;
    private RelativeLayout rightTimerLayout;
    private LinearLayout chipsPanel;
    private LinearLayout tableInfoLayout;
    private LinearLayout leftMeldLayout;
    private LinearLayout topSeatLayout;
    private LinearLayout topSeatPanel;
    private LinearLayout leftSeatLayout;
    private LinearLayout leftSeatPanel;
    private LinearLayout rightSeatLayout;
    private LinearLayout rightSeatPanel;
    private LinearLayout playerInfoPanel;
    private LinearLayout handLayout;
    private LinearLayout handContainer;
    private ImageView chipsButton;
    private ImageView centerLogo;
    private ImageView smallLogo;
    private ImageView entryFeeIcon;
    private ImageView prizeIcon;
    private ImageView tableImage;
    ImageView topSeatFrame;
    ImageView leftSeatFrame;

    /**
     * Open-pile action for whichever seat is in turn. With isDrawing set the user has already
     * drawn, so the tap discards the user's selected card; otherwise the top card of the pile goes
     * into the hand of currentSeat. Both piles and their arrows are switched off first, so no
     * second pile action can start while the card is moving.
     */
    static void handleDiscardPileTap(PlayScreenActivity activity) {
        // Reused as the hand position of the picked card; it ends up as the slot passed to
        // animateCardPick.
        int i = 0;
        activity.stopTurnTimer();
        activity.deckCardLeft.setEnabled(false);
        activity.deckCardLeft.setClickable(false);
        activity.deckCardMiddle.setEnabled(false);
        activity.deckCardMiddle.setClickable(false);
        activity.closedDeckArrow.setVisibility(View.GONE);
        activity.openDeckArrow.setVisibility(View.GONE);
        if (activity.isDrawing) {
            // discard the selected card from the hand
            int cardIndex = 0;
            // Finds the first selected hand card; its position is also where the moving card will
            // start. With nothing selected the scan ends at -1 and handCards.remove(-1) below
            // throws, so a card must be raised before this branch runs.
            while (true) {
                if (cardIndex >= activity.handCards.size()) {
                    cardIndex = -1;
                    break;
                }
                if (activity.handCards.get(cardIndex).selected) {
                    activity.currentCard = activity.handCards.get(cardIndex);
                    break;
                }
                cardIndex++;
            }
            setCardImage(activity.currentCard.index, activity.movingCard);
            activity.discardPile.add(activity.currentCard);
            // The card also leaves any user meld that holds the same id, so the meld bars and
            // types no longer count it.
            if (activity.bottomMelds.size() > 0) {
                for (int meldIndex = 0; meldIndex < activity.bottomMelds.size(); meldIndex++) {
                    ArrayList<Card> meldCards = activity.bottomMelds.get(meldIndex).cards;
                    for (int j = 0; j < meldCards.size(); j++) {
                        if (meldCards.get(j).id == activity.currentCard.id) {
                            meldCards.remove(meldCards.get(j));
                        }
                    }
                }
            }
            // computeCardTarget gets the position the card just left, so the discard flies from
            // that slot.
            activity.handCards.remove(cardIndex);
            activity.computeCardTarget(cardIndex);
            // startX is the open pile's X, where every discard ends.
            activity.startX = AppHelper.scaleWidth(activity, 250.0F);
            // With melds, the hand is redrawn in animateDiscard's end handler instead, through
            // showBottomCards.
            if (activity.bottomMelds.size() <= 0) {
                activity.refreshHand();
            }
            activity.animateDiscard(activity.cardTargetX, activity.baseY);
            // Selected slots sit 30 units higher, the amount the pick end handler raises them by.
            // Moving this slot down by the same amount leaves it level for whichever card now
            // fills it. Only the one slot at cardIndex moves.
            if (cardIndex == 0) {
                activity.cardSlot1.setY(activity.cardSlot1.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 1) {
                activity.cardSlot2.setY(activity.cardSlot2.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 2) {
                activity.cardSlot3.setY(activity.cardSlot3.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 3) {
                activity.cardSlot4.setY(activity.cardSlot4.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 4) {
                activity.cardSlot5.setY(activity.cardSlot5.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 5) {
                activity.cardSlot6.setY(activity.cardSlot6.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 6) {
                activity.cardSlot7.setY(activity.cardSlot7.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 7) {
                activity.cardSlot8.setY(activity.cardSlot8.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 8) {
                activity.cardSlot9.setY(activity.cardSlot9.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 9) {
                activity.cardSlot10.setY(activity.cardSlot10.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 10) {
                activity.cardSlot11.setY(activity.cardSlot11.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 11) {
                activity.cardSlot12.setY(activity.cardSlot12.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 12) {
                activity.cardSlot13.setY(activity.cardSlot13.getY() + AppHelper.scaleHeight(activity, 30.0F));
                return;
            }
            if (cardIndex == 13) {
                activity.cardSlot14.setY(activity.cardSlot14.getY() + AppHelper.scaleHeight(activity, 30.0F));
            }
            return;
        }
        // take the top card of the discard pile
        activity.dealPending = true;
        // lastCard and currentCard both take the top card before it leaves the pile.
        activity.lastCard = activity.discardPile.get(activity.discardPile.size() - 1);
        activity.currentCard = activity.discardPile.get(activity.discardPile.size() - 1);
        activity.discardPile.remove(activity.discardPile.size() - 1);
        // The open pile shows its new top card, or no image once it is empty.
        if (activity.discardPile.size() > 0) {
            setCardImage(activity.discardPile.get(activity.discardPile.size() - 1).index, activity.deckCardMiddle);
        } else {
            activity.deckCardMiddle.setImageResource(0);
        }
        // Picks from this pile start at the open pile's X.
        activity.startX = AppHelper.scaleWidth(activity, 250.0F);
        // Seat 1 is the player holding handCards. Seats 2, 3 and 4 add to leftSeatCards, topSeatCards and
        // rightSeatCards.
        if (activity.currentSeat == 1) {
            // find the insert position next to cards of the same suit
            int insertIndex = 0;
            int lastSuitIndex = -1;
            // First pass over unmelded cards of the drawn card's suit: the card goes before the
            // first one with an equal or higher index. lastSuitIndex tracks the position just
            // after the last lower one, so if no higher card exists the card lands after its suit.
            // Example: unmelded hearts 28 and 31 at positions 4 and 5, drawn heart 30: position 4
            // sets lastSuitIndex to 5, and at position 5 30 <= 31, so it is inserted at 5.
            while (true) {
                if (insertIndex >= activity.handCards.size()) {
                    insertIndex = lastSuitIndex;
                    break;
                }
                if (activity.handCards.get(insertIndex).suit.equalsIgnoreCase(activity.currentCard.suit)
                        && !activity.isInMelds(activity.handCards.get(insertIndex))) {
                    if (activity.currentCard.index <= activity.handCards.get(insertIndex).index) {
                        activity.computeCardTarget(insertIndex);
                        break;
                    }
                    lastSuitIndex = insertIndex + 1;
                    activity.computeCardTarget(lastSuitIndex);
                }
                insertIndex++;
            }
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            // No unmelded card of that suit: walk past every card that is lower or already melded,
            // and insert before the first other one. If all of them are lower or melded, i ends at
            // handCards.size() and the card is appended.
            if (insertIndex == -1) {
                while (true) {
                    if (i < activity.handCards.size()) {
                        if (activity.currentCard.index > activity.handCards.get(i).index
                                || activity.isInMelds(activity.handCards.get(i))) {
                            insertIndex = i + 1;
                            activity.computeCardTarget(insertIndex);
                            i++;
                            continue;
                        }
                        activity.computeCardTarget(i);
                    } else {
                        i = insertIndex;
                    }
                    activity.handCards.add(i, activity.currentCard);
                    break;
                }
            } else {
                activity.handCards.add(insertIndex, activity.currentCard);
                i = insertIndex;
            }
            // The slot index goes along so the pick end handler can raise exactly that slot.
            activity.animateCardPick(activity.startX, activity.cardTargetX, activity.cardStartY, activity.baseY, i);
            return;
        }
        // Bot seats: the card is added to the end of the seat's list and flies face up, since it
        // came from the open pile; the arrange methods place it later.
        if (activity.currentSeat == 3) {
            activity.cardStartY = AppHelper.scaleHeight(activity, 0.0F);
            activity.topX = AppHelper.scaleWidth(activity, 100.0F);
            activity.topY = AppHelper.scaleHeight(activity, -300.0F);
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            activity.topSeatCards.add(activity.currentCard);
            activity.animateCardPick(activity.startX, activity.topX, activity.cardStartY, activity.topY, 0);
        } else if (activity.currentSeat == 2) {
            activity.cardStartY = AppHelper.scaleHeight(activity, 0.0F);
            activity.leftX = AppHelper.scaleWidth(activity, -850.0F);
            activity.leftY = AppHelper.scaleHeight(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            activity.leftSeatCards.add(activity.currentCard);
            activity.animateCardPick(activity.startX, activity.leftX, activity.cardStartY, activity.leftY, 0);
        } else if (activity.currentSeat == 4) {
            activity.cardStartY = AppHelper.scaleHeight(activity, 0.0F);
            activity.rightX = AppHelper.scaleWidth(activity, 850.0F);
            activity.rightY = AppHelper.scaleHeight(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            activity.rightSeatCards.add(activity.currentCard);
            activity.animateCardPick(activity.startX, activity.rightX, activity.cardStartY, activity.rightY, 0);
        }
    }

    /**
     * Closed-deck action for whichever seat is in turn: takes the deck's top card into that seat's
     * hand and animates it there. For the user the pile controls are switched off and the card is
     * slotted by suit as in handleDiscardPileTap; a bot's card flies face down.
     */
    static void handleDeckDraw(PlayScreenActivity activity) {
        int i = 0;
        activity.stopTurnTimer();
        activity.dealPending = true;
        if (activity.currentSeat == 1) {
            activity.deckCardLeft.setEnabled(false);
            activity.deckCardLeft.setClickable(false);
            activity.deckCardMiddle.setEnabled(false);
            activity.deckCardMiddle.setClickable(false);
            activity.closedDeckArrow.setVisibility(View.GONE);
            activity.openDeckArrow.setVisibility(View.GONE);
            // takeTopOfDeck has to run before the suit scan, because the scan reads currentCard.
            activity.takeTopOfDeck();
            // startX is the closed deck's X, where every draw from the deck starts.
            activity.startX = AppHelper.scaleWidth(activity, -50.0F);
            // find the insert position next to cards of the same suit
            int insertIndex = 0;
            int lastSuitIndex = -1;
            // Same placement rule as in handleDiscardPileTap: before the first unmelded same-suit
            // card with an equal or higher index, otherwise after the last lower card of that
            // suit.
            while (true) {
                if (insertIndex >= activity.handCards.size()) {
                    insertIndex = lastSuitIndex;
                    break;
                }
                if (activity.handCards.get(insertIndex).suit.equalsIgnoreCase(activity.currentCard.suit)
                        && !activity.isInMelds(activity.handCards.get(insertIndex))) {
                    if (activity.currentCard.index <= activity.handCards.get(insertIndex).index) {
                        activity.computeCardTarget(insertIndex);
                        break;
                    }
                    lastSuitIndex = insertIndex + 1;
                    activity.computeCardTarget(lastSuitIndex);
                }
                insertIndex++;
            }
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            // Fallback when no unmelded card of that suit is held, as in handleDiscardPileTap.
            if (insertIndex == -1) {
                while (true) {
                    if (i < activity.handCards.size()) {
                        if (activity.currentCard.index > activity.handCards.get(i).index
                                || activity.isInMelds(activity.handCards.get(i))) {
                            insertIndex = i + 1;
                            activity.computeCardTarget(insertIndex);
                            i++;
                            continue;
                        }
                        activity.computeCardTarget(i);
                    } else {
                        i = insertIndex;
                    }
                    activity.handCards.add(i, activity.currentCard);
                    break;
                }
            } else {
                activity.handCards.add(insertIndex, activity.currentCard);
                i = insertIndex;
            }
            activity.animateCardPick(activity.startX, activity.cardTargetX, activity.cardStartY, activity.baseY, i);
            return;
        }
        // opponents draw face down
        if (activity.currentSeat == 3) {
            // Bot draws: takeTopOfDeck runs first, and the moving card shows card_back so the
            // drawn card stays hidden.
            activity.takeTopOfDeck();
            activity.startX = AppHelper.scaleWidth(activity, -50.0F);
            activity.cardStartY = AppHelper.scaleHeight(activity, 0.0F);
            activity.topX = AppHelper.scaleWidth(activity, 100.0F);
            activity.topY = AppHelper.scaleHeight(activity, -300.0F);
            activity.movingCard.setRotation(0.0F);
            activity.movingCard.setImageResource(R.drawable.card_back);
            activity.topSeatCards.add(activity.currentCard);
            activity.animateCardPick(activity.startX, activity.topX, activity.cardStartY, activity.topY, 0);
        } else if (activity.currentSeat == 2) {
            activity.takeTopOfDeck();
            activity.startX = AppHelper.scaleWidth(activity, -50.0F);
            activity.cardStartY = AppHelper.scaleHeight(activity, 0.0F);
            activity.leftX = AppHelper.scaleWidth(activity, -850.0F);
            activity.leftY = AppHelper.scaleHeight(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            activity.movingCard.setImageResource(R.drawable.card_back);
            activity.leftSeatCards.add(activity.currentCard);
            activity.animateCardPick(activity.startX, activity.leftX, activity.cardStartY, activity.leftY, 0);
        } else if (activity.currentSeat == 4) {
            activity.takeTopOfDeck();
            activity.startX = AppHelper.scaleWidth(activity, -50.0F);
            activity.cardStartY = AppHelper.scaleHeight(activity, 0.0F);
            activity.rightX = AppHelper.scaleWidth(activity, 850.0F);
            activity.rightY = AppHelper.scaleHeight(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            activity.movingCard.setImageResource(R.drawable.card_back);
            activity.rightSeatCards.add(activity.currentCard);
            activity.animateCardPick(activity.startX, activity.rightX, activity.cardStartY, activity.rightY, 0);
        }
    }

    // Checks whether the card extends one of the player's green pure sequences at either end.
    static boolean canExtendGreenPureSequence(PlayScreenActivity activity, Card card, ArrayList<Meld> melds, String playerKey) {
        // Only a seat with no red sequence yet can use this. Run bounds follow the index ranges: a
        // run starting at 0, 13, 26 or 39, an ace, only grows upward; one ending at 12, 25, 38 or
        // 51, a king, only grows downward; any other grows either way. Neighbours come from
        // fullDeck, and the card matches by index, so either pack's copy counts. Example: clubs
        // 4-5-6, indexes 3, 4 and 5, accept index 2 or 6.
        boolean result = false;
        if (countRedPureSequences(melds, playerKey) == 0 && countRedWildSequences(melds, playerKey) == 0 && melds.size() > 0) {
            for (int i = 0; i < melds.size(); i++) {
                if (melds.get(i).type.equalsIgnoreCase(playerKey.toLowerCase() + "GreenPureSequence")) {
                    ArrayList<Card> meldCards = melds.get(i).cards;
                    // indexes 0, 13, 26 and 39 start a suit; 12, 25, 38 and 51 end one
                    if (meldCards.get(0).index != 0 && meldCards.get(0).index != 13
                            && meldCards.get(0).index != 26 && meldCards.get(0).index != 39) {
                        if (meldCards.get(meldCards.size() - 1).index != 12 && meldCards.get(meldCards.size() - 1).index != 25
                                && meldCards.get(meldCards.size() - 1).index != 38 && meldCards.get(meldCards.size() - 1).index != 51) {
                            if (activity.previousCard(meldCards.get(0)).index == card.index) {
                                return true;
                            }
                            if (activity.nextCard(meldCards.get(meldCards.size() - 1)).index == card.index) {
                                return true;
                            }
                        } else if (activity.previousCard(meldCards.get(0)).index == card.index) {
                            return true;
                        }
                    } else if (activity.nextCard(meldCards.get(meldCards.size() - 1)).index == card.index) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    // Checks whether the card forms a set or a run with a card of the given list.
    static boolean canFormMeldWith(PlayScreenActivity activity, Card card, ArrayList<Card> cards, ArrayList<Meld> melds, String playerKey) {
        // Returns true as soon as one hand card passes the branch's test. Every test starts by
        // refusing when the list already holds a card with the same rank and index as the open
        // pile's top card, which is the card the bot caller passes in, so a second copy of a held
        // card is never taken.
        boolean result = false;
        // Club ace, index 0, the first card of fullDeck's first pack: a hand card of the same rank
        // at a different index, such as another suit's ace, passes the first clause.
        if (card.index == 0) {
            for (int i = 0; i < cards.size(); i++) {
                if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (cards.get(i).index != card.index
                        && ("" + cards.get(i).rank).equalsIgnoreCase("" + card.rank) && cards.get(i).index != card.index
                        || ("" + cards.get(i).rank).equalsIgnoreCase("" + activity.nextCard(card).rank)
                        && cards.get(i).index == activity.nextCard(card).index && !containsCard(cards, activity.nextCard(card))
                        && !containsCard(cards, activity.previousCard(card)))) {
                    return true;
                }
            }
            return result;
        }
        // Spade king, index 51: the same shape, with the predecessor in place of the successor.
        if (card.index == 51) {
            for (int i = 0; i < cards.size(); i++) {
                if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (cards.get(i).index != card.index
                        && ("" + cards.get(i).rank).equalsIgnoreCase("" + card.rank) && cards.get(i).index != card.index
                        || ("" + cards.get(i).rank).equalsIgnoreCase("" + activity.previousCard(card).rank)
                        && cards.get(i).index == activity.previousCard(card).index && !containsCard(cards, activity.nextCard(card))
                        && !containsCard(cards, activity.previousCard(card)))) {
                    return true;
                }
            }
            return result;
        }
        // Once the seat has a red pure sequence, same-rank matches no longer count. A hand card
        // must share rank and index with the card's fullDeck successor, or meet the predecessor
        // clause. Example: for the 5 of hearts, index 30, a 6 of hearts, index 31, from either
        // pack qualifies.
        if (countRedPureSequences(melds, playerKey) > 0) {
            for (int i = 0; i < cards.size(); i++) {
                if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (cards.get(i).index != card.index
                        && ("" + cards.get(i).rank).equalsIgnoreCase("" + activity.nextCard(card).rank)
                        && cards.get(i).index == activity.nextCard(card).index || ("" + cards.get(i).rank)
                        .equalsIgnoreCase("" + activity.previousCard(card).rank) && cards.get(i).index == activity.previousCard(card).index
                        && !containsCard(cards, activity.nextCard(card)) && !containsCard(cards, activity.previousCard(card)))) {
                    return true;
                }
            }
            return result;
        }
        // General case: another card of the same rank at a different index, the fullDeck
        // successor, or the predecessor clause. Example: the 5 of hearts with a 5 of spades, index
        // 43, in hand returns true.
        for (int i = 0; i < cards.size(); i++) {
            if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (cards.get(i).index != card.index
                    && ("" + cards.get(i).rank).equalsIgnoreCase("" + card.rank) || ("" + cards.get(i).rank)
                    .equalsIgnoreCase("" + activity.nextCard(card).rank) && cards.get(i).index == activity.nextCard(card).index || (""
                    + cards.get(i).rank).equalsIgnoreCase("" + activity.previousCard(card).rank)
                    && cards.get(i).index == activity.previousCard(card).index && !containsCard(cards, activity.nextCard(card))
                    && !containsCard(cards, activity.previousCard(card)))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Turns on all fourteen slots, including cardSlot14 whether or not it is visible.
     */
    static void enableHandCards(PlayScreenActivity activity) {
        activity.cardSlot1.setEnabled(true);
        activity.cardSlot1.setClickable(true);
        activity.cardSlot2.setEnabled(true);
        activity.cardSlot2.setClickable(true);
        activity.cardSlot3.setEnabled(true);
        activity.cardSlot3.setClickable(true);
        activity.cardSlot4.setEnabled(true);
        activity.cardSlot4.setClickable(true);
        activity.cardSlot5.setEnabled(true);
        activity.cardSlot5.setClickable(true);
        activity.cardSlot6.setEnabled(true);
        activity.cardSlot6.setClickable(true);
        activity.cardSlot7.setEnabled(true);
        activity.cardSlot7.setClickable(true);
        activity.cardSlot8.setEnabled(true);
        activity.cardSlot8.setClickable(true);
        activity.cardSlot9.setEnabled(true);
        activity.cardSlot9.setClickable(true);
        activity.cardSlot10.setEnabled(true);
        activity.cardSlot10.setClickable(true);
        activity.cardSlot11.setEnabled(true);
        activity.cardSlot11.setClickable(true);
        activity.cardSlot12.setEnabled(true);
        activity.cardSlot12.setClickable(true);
        activity.cardSlot13.setEnabled(true);
        activity.cardSlot13.setClickable(true);
        activity.cardSlot14.setEnabled(true);
        activity.cardSlot14.setClickable(true);
    }

    /**
     * Runs when a discard lands on an empty deck. The moving card, already set to card_back, goes
     * in 50 ms from the open pile's X (250) back to the closed deck's X (-50). Its Y animator runs
     * from 0 to 0, so only X changes. The attached DeckRefillAnimatorListener receives the end.
     */
    static void slideCardFromDeck(PlayScreenActivity activity) {
        activity.movingCard.setVisibility(View.VISIBLE);
        activity.movingCard.bringToFront();
        ObjectAnimator moveY = ObjectAnimator.ofFloat(activity.movingCard, "translationY", new float[]{0.0F, 0.0F});
        moveY.setDuration(50L);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(activity.movingCard, "translationX",
                new float[]{AppHelper.scaleWidth(activity, 250.0F), AppHelper.scaleWidth(activity, -50.0F)});
        moveX.setDuration(50L);
        activity.movingCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new DeckRefillAnimatorListener(activity, set));
        set.play(moveX);
        set.play(moveY);
        set.start();
    }

    /**
     * Turns the user's selected cards into one new meld at the end of bottomMelds and redraws the
     * hand with those cards first. lowerSelectedCards runs before anything else, so every slot is
     * level and every selected flag is cleared before the hand is rebuilt. It reads positions 0 to
     * 12 without a check, so the hand must hold at least 13 cards.
     */
    static void groupSelectedCards(PlayScreenActivity activity) {
        activity.groupButtonImage.setClickable(false);
        activity.groupButtonImage.setEnabled(false);
        activity.groupButtonImage.setVisibility(View.GONE);
        activity.lowerSelectedCards();
        // With one card or none selected nothing is grouped, but the hand is still redrawn below.
        if (activity.selectedCards.size() > 1) {
            // backupCards keeps the old hand so the cards that were not selected can be appended
            // back after the selection. It is scratch space that findMelds leaves filled with a
            // bot's cards, so it is emptied first.
            activity.backupCards.clear();
            activity.backupCards.addAll(activity.handCards);
            activity.handCards.clear();
            activity.handCards.addAll(activity.selectedCards);
            if (activity.bottomMelds.size() > 0) {
                // take the selected cards out of their previous melds
                for (int i = 0; i < activity.bottomMelds.size(); i++) {
                    ArrayList<Card> meldCards = activity.bottomMelds.get(i).cards;
                    for (int j = 0; j < activity.selectedCards.size(); j++) {
                        for (int k = 0; k < meldCards.size(); k++) {
                            // Matching is on rank and index, so a copy from either pack is taken
                            // out of the old meld.
                            if (("" + meldCards.get(k).rank).equalsIgnoreCase("" + activity.selectedCards.get(j).rank)
                                    && meldCards.get(k).index == activity.selectedCards.get(j).index) {
                                meldCards.remove(k);
                            }
                        }
                    }
                }
                // drop melds that became empty or invalid
                for (int i = 0; i < activity.bottomMelds.size(); i++) {
                    ArrayList<Card> meldCards = activity.bottomMelds.get(i).cards;
                    // After the removals each meld is checked again. An empty one is dropped and
                    // its type tally lowered. One or two cards are dropped. Three cards stay only
                    // if they are still a set, a pure sequence or a run with a joker. Four or more
                    // stay. i-- keeps the loop on the entry that slides into the removed position.
                    if (meldCards.size() <= 0) {
                        if (activity.bottomMelds.get(i).type.equalsIgnoreCase("redPureSequence")) {
                            activity.redPureCount--;
                        } else if (activity.bottomMelds.get(i).type.equalsIgnoreCase("redWildSequence")) {
                            activity.redWildCount--;
                        } else if (activity.bottomMelds.get(i).type.equalsIgnoreCase("greenSet")) {
                            activity.greenSetCount--;
                        } else if (activity.bottomMelds.get(i).type.equalsIgnoreCase("greenPureSequence")) {
                            activity.greenPureCount--;
                        } else if (activity.bottomMelds.get(i).type.equalsIgnoreCase("greenWildSequence")) {
                            activity.greenWildCount--;
                        }
                        activity.bottomMelds.remove(i);
                        i--;
                    } else if (meldCards.size() < 4) {
                        if (meldCards.size() == 3) {
                            if (!isPureSequence(meldCards) && !activity.isValidSet(meldCards) && !activity.isRunWithJoker(meldCards)) {
                                activity.bottomMelds.remove(i);
                                i--;
                            }
                        } else {
                            activity.bottomMelds.remove(i);
                            i--;
                        }
                    }
                }
            }
            // The new meld holds a fresh list sorted by index. Its type stays empty until
            // refreshHand's call to updateGroupView labels it.
            ArrayList<Card> groupCards = new ArrayList<>();
            for (int i = 0; i < activity.selectedCards.size(); i++) {
                groupCards.add(activity.selectedCards.get(i));
            }
            sortByRank(groupCards);
            Meld meld = new Meld();
            meld.cards = groupCards;
            meld.type = "";
            activity.bottomMelds.add(meld);
            // Removing the selected cards, by id, from the saved hand leaves the unselected ones,
            // which are appended after the selection. Example: hand A B C D with B then D selected
            // becomes B D A C.
            for (int i = 0; i < activity.selectedCards.size(); i++) {
                for (int j = 0; j < activity.backupCards.size(); j++) {
                    if (activity.backupCards.get(j).id == activity.selectedCards.get(i).id) {
                        activity.backupCards.remove(activity.backupCards.get(j));
                    }
                }
            }
            activity.handCards.addAll(activity.backupCards);
        }
        // refreshHand orders the hand again: meld cards first in meld order, then the rest.
        activity.refreshHand();
    }

    /**
     * Stops the turn timers of every seat except the one in turn and clears their borders, so
     * that no timer left from an earlier turn fires during this one. Every pile action calls it
     * first. The timer of the seat in turn keeps running until that seat discards (isDrawing):
     * seat 1's timer has to run out after a draw for the drawn card to be discarded on the user's
     * behalf, but not while the user's own discard is under way.
     */
    void stopTurnTimer() {
        if (currentSeat != 1 || isDrawing) {
            seat1Timer.cancel();
            playerBorderView.setProgress(0);
        }
        if (currentSeat != 2 || isDrawing) {
            seat2Timer.cancel();
            leftBorderView.setProgress(0);
        }
        if (currentSeat != 3 || isDrawing) {
            seat3Timer.cancel();
            topBorderView.setProgress(0);
        }
        if (currentSeat != 4 || isDrawing) {
            seat4Timer.cancel();
            rightBorderView.setProgress(0);
        }
    }

    /**
     * Runs once when play starts after the wild card is revealed. It enables the hand cards and the
     * sort button and stops the hand from being animated again when it is redrawn.
     */
    void prepareRound() {
        enableHandCards(this);
        rightActionButton.setEnabled(true);
        rightActionButton.setClickable(true);
        animateCards = false;
    }

    /**
     * Always returns true after setting hasDiscarded. The next animateDiscard end then opens the
     * result dialog for currentSeat instead of passing the turn.
     */
    static boolean setDiscarded(PlayScreenActivity activity) {
        activity.hasDiscarded = true;
        return true;
    }

    /**
     * This moves 13 cards from deck into topSeatCards and then redraws topSeatCards. deck.get throws
     * IndexOutOfBoundsException if deck runs short partway through.
     */
    static void dealToTopSeat(PlayScreenActivity activity) {
        // remove(i) shifts the later cards left, so step i takes what was at position 2i. The seat
        // gets the cards first at positions 0, 2, 4 up to 24, and the odd positions between them
        // stay in the deck. This needs at least 25 cards in deck.
        for (int i = 0; i < 13; i++) {
            activity.topSeatCards.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.arrangeTopCards();
    }

    /**
     * Same stepping as dealToTopSeat. showBottomCards then sorts the hand by index and paints the
     * slots.
     */
    static void dealToHandCards(PlayScreenActivity activity) {
        for (int i = 0; i < 13; i++) {
            activity.handCards.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.showBottomCards();
    }

    /**
     * Same stepping as dealToTopSeat. arrangeLeftCards then sorts the seat and finds its melds.
     */
    static void dealToLeftSeat(PlayScreenActivity activity) {
        for (int i = 0; i < 13; i++) {
            activity.leftSeatCards.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.arrangeLeftCards();
    }

    /**
     * Same stepping as dealToTopSeat. arrangeRightCards then sorts the seat and finds its melds.
     */
    static void dealToRightSeat(PlayScreenActivity activity) {
        for (int i = 0; i < 13; i++) {
            activity.rightSeatCards.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.arrangeRightCards();
    }

    /**
     * Moves the card over 700 ms from the closed deck's X (-50) to -230 while turning it to -90
     * degrees, the same rotation initGame gives jokerCardImage. RotateDelayRunnable is posted for
     * 400 ms, partway through the turn, and RotateAnimatorListener receives the end.
     */
    static void animateCardRotateLeft(PlayScreenActivity activity) {
        ObjectAnimator moveX = ObjectAnimator.ofFloat(activity.movingCard, "translationX",
                new float[]{AppHelper.scaleWidth(activity, -50.0F), AppHelper.scaleWidth(activity, -230.0F)});
        moveX.setDuration(700L);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(activity.movingCard, "translationY",
                new float[]{activity.cardStartY, activity.cardStartY});
        moveY.setDuration(700L);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(activity.movingCard, "rotation", new float[]{0.0F, -90.0F});
        rotate.setDuration(700L);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.movingCard.postDelayed(new RotateDelayRunnable(activity), 400L);
        set.addListener(new RotateAnimatorListener(activity, set));
        // Each play() call adds an moveX with no ordering, so all three start together under
        // the shared interpolator.
        set.play(moveX);
        set.play(moveY);
        set.play(rotate);
        set.start();
    }

    /**
     * One step of the deal: moves the card in 100 ms from (startX, cardStartY) to the given target
     * and shrinks it for the receiving seat. The card is brought forward and shown only while
     * roundCount is within 13 cards per player: 26, 39 or 52.
     */
    static void animateCardDeal(PlayScreenActivity activity, float targetX, float targetY) {
        if (activity.playerCount == 2) {
            if (activity.roundCount <= 26) {
                activity.movingCard.setVisibility(View.VISIBLE);
                activity.movingCard.bringToFront();
            }
        } else if (activity.playerCount == 3) {
            if (activity.roundCount <= 39) {
                activity.movingCard.setVisibility(View.VISIBLE);
                activity.movingCard.bringToFront();
            }
        } else if (activity.playerCount == 4 && activity.roundCount <= 52) {
            activity.movingCard.setVisibility(View.VISIBLE);
            activity.movingCard.bringToFront();
        }
        ObjectAnimator moveY = ObjectAnimator.ofFloat(activity.movingCard, "translationY", new float[]{activity.cardStartY, targetY});
        moveY.setDuration(100L);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(activity.movingCard, "translationX", new float[]{activity.startX, targetX});
        moveX.setDuration(100L);
        ObjectAnimator scaleY = null;
        ObjectAnimator scaleX = null;
        // The card shrinks by a different amount depending on which seat it is dealt to.
        if (activity.playerCount == 2) {
            // Two players: odd rounds shrink to 0.65 and even rounds to 0.3, so the rounds
            // alternate between the two sizes.
            if (activity.roundCount % 2 == 1) {
                scaleY = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.65F});
                scaleY.setDuration(100L);
                scaleX = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.65F});
                scaleX.setDuration(100L);
            } else {
                scaleY = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.3F});
                scaleY.setDuration(100L);
                scaleX = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.3F});
                scaleX.setDuration(100L);
            }
        } else if (activity.playerCount == 3) {
            // Three players: within rounds 1 to 39 the lists amount to roundCount % 3 == 1
            // shrinking to 0.65, and the other two rounds of each three shrinking to 0.3. Example:
            // round 7 gives 0.65; rounds 8 and 9 give 0.3.
            if (activity.roundCount != 2 && activity.roundCount != 5 && activity.roundCount != 8 && activity.roundCount != 11 && activity.roundCount != 14
                    && activity.roundCount != 17 && activity.roundCount != 20 && activity.roundCount != 23 && activity.roundCount != 26
                    && activity.roundCount != 29 && activity.roundCount != 32 && activity.roundCount != 35 && activity.roundCount != 38
                    && activity.roundCount != 3 && activity.roundCount != 6 && activity.roundCount != 9 && activity.roundCount != 12
                    && activity.roundCount != 15 && activity.roundCount != 18 && activity.roundCount != 21 && activity.roundCount != 24
                    && activity.roundCount != 27 && activity.roundCount != 30 && activity.roundCount != 33 && activity.roundCount != 36
                    && activity.roundCount != 39) {
                if (activity.roundCount == 1 || activity.roundCount == 4 || activity.roundCount == 7 || activity.roundCount == 10 || activity.roundCount == 13
                        || activity.roundCount == 16 || activity.roundCount == 19 || activity.roundCount == 22 || activity.roundCount == 25
                        || activity.roundCount == 28 || activity.roundCount == 31 || activity.roundCount == 34 || activity.roundCount == 37) {
                    scaleY = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.65F});
                    scaleY.setDuration(100L);
                    scaleX = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.65F});
                    scaleX.setDuration(100L);
                }
            } else {
                scaleY = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.3F});
                scaleY.setDuration(100L);
                scaleX = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.3F});
                scaleX.setDuration(100L);
            }
        } else if (activity.playerCount == 4) {
            // Four players: rounds 1, 5, 9 and so on up to 49, where roundCount % 4 == 1, shrink
            // to 0.65; the other rounds from 2 to 52 shrink to 0.3. Example: round 6 gives 0.3 and
            // round 9 gives 0.65.
            if (activity.roundCount != 1 && activity.roundCount != 5 && activity.roundCount != 9 && activity.roundCount != 13 && activity.roundCount != 17
                    && activity.roundCount != 21 && activity.roundCount != 25 && activity.roundCount != 29 && activity.roundCount != 33
                    && activity.roundCount != 37 && activity.roundCount != 41 && activity.roundCount != 45 && activity.roundCount != 49) {
                if (activity.roundCount == 2 || activity.roundCount == 6 || activity.roundCount == 10 || activity.roundCount == 14 || activity.roundCount == 18
                        || activity.roundCount == 22 || activity.roundCount == 26 || activity.roundCount == 30 || activity.roundCount == 34
                        || activity.roundCount == 38 || activity.roundCount == 42 || activity.roundCount == 46 || activity.roundCount == 50
                        || activity.roundCount == 3 || activity.roundCount == 7 || activity.roundCount == 11 || activity.roundCount == 15
                        || activity.roundCount == 19 || activity.roundCount == 23 || activity.roundCount == 27 || activity.roundCount == 31
                        || activity.roundCount == 35 || activity.roundCount == 39 || activity.roundCount == 43 || activity.roundCount == 47
                        || activity.roundCount == 51 || activity.roundCount == 4 || activity.roundCount == 8 || activity.roundCount == 12
                        || activity.roundCount == 16 || activity.roundCount == 20 || activity.roundCount == 24 || activity.roundCount == 28
                        || activity.roundCount == 32 || activity.roundCount == 36 || activity.roundCount == 40 || activity.roundCount == 44
                        || activity.roundCount == 48 || activity.roundCount == 52) {
                    scaleY = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.3F});
                    scaleY.setDuration(100L);
                    scaleX = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.3F});
                    scaleX.setDuration(100L);
                }
            } else {
                scaleY = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.65F});
                scaleY.setDuration(100L);
                scaleX = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.65F});
                scaleX.setDuration(100L);
            }
        }
        activity.movingCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // DealAnimatorListener receives the end of each step.
        set.addListener(new DealAnimatorListener(activity, set));
        set.play(moveY);
        set.play(moveX);
        set.play(scaleY);
        set.play(scaleX);
        set.start();
    }

    // Builds and shows the end-of-round result dialog; winnerSeat is the seat (1 = user) that won
    static void showResultDialog(PlayScreenActivity activity, int winnerSeat) {
        // At most one result dialog per activity, and none while the activity is finishing.
        if (activity.resultDialog == null && !activity.isFinishing()) {
            // adDismissed stops an ad that loads later from showing over the result. hasMelded
            // ends the round for the seat 1 timer.
            activity.adDismissed = true;
            activity.hasMelded = true;
            activity.resultDialog = new Dialog(activity, android.R.style.Theme_Light);
            activity.resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window is created not focusable and full screen, so showing it does not bring
            // the system bars back. The not-focusable flag is cleared once the dialog is shown.
            activity.resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.resultDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.resultDialog.setCanceledOnTouchOutside(false);
            activity.resultDialog.setContentView(R.layout.dialog_result);
            // Black backdrop at alpha 180 of 255, about 70 percent opaque, over the table.
            ColorDrawable background = new ColorDrawable(Color.BLACK);
            background.setAlpha(180);
            activity.resultDialog.getWindow().setBackgroundDrawable(background);
            RelativeLayout rootLayout = (RelativeLayout) activity.resultDialog.findViewById(R.id.root_layout);
            activity.resultDialog.findViewById(R.id.result_content);
            FrameLayout closeFrame = (FrameLayout) activity.resultDialog.findViewById(R.id.close_frame);
            // Sizes and margins below go through AppHelper's scaling, as does every layout size in
            // this class.
            AppHelper.setMargins(closeFrame, 0, 0, AppHelper.scaleHeight(activity, 15.0F), 0);
            ImageView resultImage = (ImageView) activity.resultDialog.findViewById(R.id.result_image);
            resultImage.getLayoutParams().height = AppHelper.scaleHeight(activity, 200.0F);
            resultImage.getLayoutParams().width = AppHelper.scaleWidth(activity, 200.0F);
            LinearLayout scoreTable = (LinearLayout) activity.resultDialog.findViewById(R.id.score_table);
            scoreTable.getLayoutParams().width = AppHelper.scaleWidth(activity, 2050.0F);
            AppHelper.setMargins(scoreTable, 0, 0, AppHelper.scaleHeight(activity, 270.0F), 0);
            LinearLayout playerBoxOne = (LinearLayout) activity.resultDialog.findViewById(R.id.result_player_box_one);
            playerBoxOne.getLayoutParams().height = AppHelper.scaleHeight(activity, 190.0F);
            playerBoxOne.getLayoutParams().width = AppHelper.scaleWidth(activity, 170.0F);
            LinearLayout playerBoxTwo = (LinearLayout) activity.resultDialog.findViewById(R.id.result_player_box_two);
            playerBoxTwo.getLayoutParams().height = AppHelper.scaleHeight(activity, 190.0F);
            playerBoxTwo.getLayoutParams().width = AppHelper.scaleWidth(activity, 170.0F);
            LinearLayout playerBoxThree = (LinearLayout) activity.resultDialog.findViewById(R.id.result_player_box_three);
            playerBoxThree.getLayoutParams().height = AppHelper.scaleHeight(activity, 190.0F);
            playerBoxThree.getLayoutParams().width = AppHelper.scaleWidth(activity, 170.0F);
            LinearLayout playerBoxFour = (LinearLayout) activity.resultDialog.findViewById(R.id.result_player_box_four);
            playerBoxFour.getLayoutParams().height = AppHelper.scaleHeight(activity, 190.0F);
            playerBoxFour.getLayoutParams().width = AppHelper.scaleWidth(activity, 170.0F);
            LinearLayout seatRowOne = (LinearLayout) activity.resultDialog.findViewById(R.id.result_row_one);
            LinearLayout seatRowTwo = (LinearLayout) activity.resultDialog.findViewById(R.id.result_row_two);
            LinearLayout seatRowThree = (LinearLayout) activity.resultDialog.findViewById(R.id.result_row_three);
            LinearLayout seatRowFour = (LinearLayout) activity.resultDialog.findViewById(R.id.result_row_four);
            ((ImageView) activity.resultDialog.findViewById(R.id.result_line_top)).getLayoutParams().height =
                    AppHelper.scaleHeight(activity, 35.0F);
            ((ImageView) activity.resultDialog.findViewById(R.id.result_line_second)).getLayoutParams().height =
                    AppHelper.scaleHeight(activity, 35.0F);
            ImageView separatorOne = (ImageView) activity.resultDialog.findViewById(R.id.result_separator_one);
            separatorOne.getLayoutParams().height = AppHelper.scaleHeight(activity, 35.0F);
            ImageView separatorTwo = (ImageView) activity.resultDialog.findViewById(R.id.result_separator_two);
            separatorTwo.getLayoutParams().height = AppHelper.scaleHeight(activity, 35.0F);
            ImageView separatorThree = (ImageView) activity.resultDialog.findViewById(R.id.result_separator_three);
            separatorThree.getLayoutParams().height = AppHelper.scaleHeight(activity, 35.0F);
            ImageView seatOneAvatar = (ImageView) activity.resultDialog.findViewById(R.id.result_avatar_one);
            TextView seatOneName = (TextView) activity.resultDialog.findViewById(R.id.result_name_one);
            ImageView seatTwoAvatar = (ImageView) activity.resultDialog.findViewById(R.id.result_avatar_two);
            TextView seatTwoName = (TextView) activity.resultDialog.findViewById(R.id.result_name_two);
            ImageView seatThreeAvatar = (ImageView) activity.resultDialog.findViewById(R.id.result_avatar_three);
            TextView seatThreeName = (TextView) activity.resultDialog.findViewById(R.id.result_name_three);
            ImageView seatFourAvatar = (ImageView) activity.resultDialog.findViewById(R.id.result_avatar_four);
            TextView seatFourName = (TextView) activity.resultDialog.findViewById(R.id.result_name_four);
            TextView seatOnePoints = (TextView) activity.resultDialog.findViewById(R.id.result_points_one);
            TextView seatTwoPoints = (TextView) activity.resultDialog.findViewById(R.id.result_points_two);
            TextView seatThreePoints = (TextView) activity.resultDialog.findViewById(R.id.result_points_three);
            TextView seatFourPoints = (TextView) activity.resultDialog.findViewById(R.id.result_points_four);
            TextView seatOneChips = (TextView) activity.resultDialog.findViewById(R.id.result_chips_one);
            TextView seatTwoChips = (TextView) activity.resultDialog.findViewById(R.id.result_chips_two);
            TextView seatThreeChips = (TextView) activity.resultDialog.findViewById(R.id.result_chips_three);
            TextView seatFourChips = (TextView) activity.resultDialog.findViewById(R.id.result_chips_four);
            // With the "isFBLogin" flag the stored avatar is a string loaded as an image address;
            // otherwise it is an int resource id.
            if (AppHelper.getBoolean(activity, "isFBLogin")) {
                ImageLoader.with(activity.getApplicationContext()).load(AppHelper.getString(activity, "avtar", ""))
                        .apply(LoadOptions.defaultOptions()).into(seatOneAvatar);
            } else {
                ImageLoader.with(activity.getApplicationContext())
                        .load(AppHelper.getInt(activity, "avtar"))
                        .apply(LoadOptions.defaultOptions()).into(seatOneAvatar);
            }
            seatOneName.setText(AppHelper.getString(activity, "username", ""));
            // Opponents get distinct avatars, skipping the user's own avatar when it is a built-in one
            if (activity.playerCount == 2) {
                // Rows and separators follow the player count. The last separator shown gets the
                // end image, and the rest are hidden.
                seatRowOne.setVisibility(View.VISIBLE);
                seatRowTwo.setVisibility(View.VISIBLE);
                seatRowThree.setVisibility(View.GONE);
                seatRowFour.setVisibility(View.GONE);
                separatorOne.setImageResource(R.drawable.result_separator_end);
                separatorTwo.setVisibility(View.GONE);
                separatorThree.setVisibility(View.GONE);
                if (!AppHelper.getBoolean(activity, "isFBLogin")) {
                    // The user's own avatar is filtered out, together with its paired name, so no
                    // opponent shares it. The index then applies to the filtered list, not to
                    // avatarResIds. Example: if the user has avatarResIds[0], index 0 here gives
                    // "Prakash", not "Vivek".
                    ArrayList<Integer> avatarIds = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[index]) {
                            avatarIds.add(activity.avatarResIds[index]);
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexOne))
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText(names.get(activity.avatarIndexOne));
                } else {
                    // Under that login the user's avatar is not one of avatarResIds, so the
                    // unfiltered arrays are indexed directly, as initGame did.
                    ImageLoader.with(activity.getApplicationContext())
                            .load(activity.avatarResIds[activity.avatarIndexOne])
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText(activity.playerNames[activity.avatarIndexOne]);
                }
            } else if (activity.playerCount == 3) {
                seatRowOne.setVisibility(View.VISIBLE);
                seatRowTwo.setVisibility(View.VISIBLE);
                seatRowThree.setVisibility(View.VISIBLE);
                seatRowFour.setVisibility(View.GONE);
                separatorTwo.setImageResource(R.drawable.result_separator_end);
                separatorThree.setVisibility(View.GONE);
                // Three players: column two uses avatarIndexTwo and column three uses
                // avatarIndexThree, as initGame chose them for the left and right seats. The
                // second list also leaves out the first opponent's avatar, so it matches the list
                // initGame built. Example: user avatar_03 and index 5 in the 13-entry list give
                // avatar_07; the next list has 12 entries.
                if (!AppHelper.getBoolean(activity, "isFBLogin")) {
                    ArrayList<Integer> avatarIds = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[index]) {
                            avatarIds.add(activity.avatarResIds[index]);
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexTwo))
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText(names.get(activity.avatarIndexTwo));
                    int firstAvatar = avatarIds.get(activity.avatarIndexTwo);
                    avatarIds.clear();
                    names.clear();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[index]
                                && firstAvatar != activity.avatarResIds[index]) {
                            avatarIds.add(activity.avatarResIds[index]);
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                            .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                    seatThreeName.setText(names.get(activity.avatarIndexThree));
                } else {
                    ImageLoader.with(activity.getApplicationContext())
                            .load(activity.avatarResIds[activity.avatarIndexTwo])
                            .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                    seatTwoName.setText(activity.playerNames[activity.avatarIndexTwo]);
                    // The user's avatar is not filtered here, so only the first opponent's avatar
                    // is removed before the second lookup.
                    int firstAvatar = activity.avatarResIds[activity.avatarIndexTwo];
                    ArrayList<Integer> avatarIds = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    for (int index = 0; index < activity.avatarResIds.length; index++) {
                        if (firstAvatar != activity.avatarResIds[index]) {
                            avatarIds.add(activity.avatarResIds[index]);
                            names.add(activity.playerNames[index]);
                        }
                    }
                    ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                            .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                    seatThreeName.setText(names.get(activity.avatarIndexThree));
                }
            } else if (!AppHelper.getBoolean(activity, "isFBLogin")) {
                ArrayList<Integer> avatarIds = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[index]) {
                        avatarIds.add(activity.avatarResIds[index]);
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexOne))
                        .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                seatTwoName.setText(names.get(activity.avatarIndexOne));
                int firstAvatar = avatarIds.get(activity.avatarIndexOne);
                avatarIds.clear();
                names.clear();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[index]
                            && firstAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(activity.avatarResIds[index]);
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexTwo))
                        .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                seatThreeName.setText(names.get(activity.avatarIndexTwo));
                int secondAvatar = avatarIds.get(activity.avatarIndexTwo);
                avatarIds.clear();
                names.clear();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[index]
                            && firstAvatar != activity.avatarResIds[index]
                            && secondAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(activity.avatarResIds[index]);
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                        .apply(LoadOptions.defaultOptions()).into(seatFourAvatar);
                seatFourName.setText(names.get(activity.avatarIndexThree));
            } else {
                ImageLoader.with(activity.getApplicationContext())
                        .load(activity.avatarResIds[activity.avatarIndexOne])
                        .apply(LoadOptions.defaultOptions()).into(seatTwoAvatar);
                seatTwoName.setText(activity.playerNames[activity.avatarIndexOne]);
                int firstAvatar = activity.avatarResIds[activity.avatarIndexOne];
                ArrayList<Integer> avatarIds = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (firstAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(activity.avatarResIds[index]);
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexTwo))
                        .apply(LoadOptions.defaultOptions()).into(seatThreeAvatar);
                seatThreeName.setText(names.get(activity.avatarIndexTwo));
                int secondAvatar = avatarIds.get(activity.avatarIndexTwo);
                avatarIds.clear();
                names.clear();
                for (int index = 0; index < activity.avatarResIds.length; index++) {
                    if (firstAvatar != activity.avatarResIds[index] && secondAvatar != activity.avatarResIds[index]) {
                        avatarIds.add(activity.avatarResIds[index]);
                        names.add(activity.playerNames[index]);
                    }
                }
                ImageLoader.with(activity.getApplicationContext()).load(avatarIds.get(activity.avatarIndexThree))
                        .apply(LoadOptions.defaultOptions()).into(seatFourAvatar);
                seatFourName.setText(names.get(activity.avatarIndexThree));
            }
            // Card rows per seat. renderMelds must run before sumUnmeldedPoints on the same lists:
            // renderMelds strips the melded cards from the hand list, and sumUnmeldedPoints then
            // scores what is left and refills the list with the meld cards only.
            LinearLayout seatCardsOne = (LinearLayout) activity.resultDialog.findViewById(R.id.result_cards_one);
            LinearLayout seatCardsTwo = (LinearLayout) activity.resultDialog.findViewById(R.id.result_cards_two);
            LinearLayout seatCardsThree = (LinearLayout) activity.resultDialog.findViewById(R.id.result_cards_three);
            LinearLayout seatCardsFour = (LinearLayout) activity.resultDialog.findViewById(R.id.result_cards_four);
            activity.renderMelds(seatCardsOne, activity.handCards, activity.bottomMelds);
            seatOnePoints.setText(String.valueOf(activity.sumUnmeldedPoints(activity.handCards, activity.bottomMelds)));
            // Winner takes the pot, every other player loses 200 chips
            if (activity.playerCount == 2) {
                // Two players: the opponent sits at seat 3, so only winnerSeat 1 or 3 sets chip
                // text.
                activity.renderMelds(seatCardsTwo, activity.topSeatCards, activity.topMelds);
                seatTwoPoints.setText(String.valueOf(activity.sumUnmeldedPoints(activity.topSeatCards, activity.topMelds)));
                // Only a user win changes the stored "chips" and "won" values; every other amount
                // here is display text. The prize equals the prizeText initGame shows: 400, 500 or
                // 600.
                if (winnerSeat == 1) {
                    seatOneChips.setText("400");
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    // Chips are stored as a decimal string, parsed, and written back with the
                    // prize added. Example: a stored "1500" becomes "1900" after a 2-player win.
                    AppHelper.saveString(activity, "chips",
                            String.valueOf(Integer.parseInt(AppHelper.getString(activity, "chips", "")) + 400));
                    AppHelper.saveInt(activity, "won", AppHelper.getInt(activity, "won") + 1);
                    // The game-end analytics event records the player count and the result.
                    logGameEnd("2 Player", "Won", true);
                } else if (winnerSeat == 3) {
                    seatOneChips.setText("-200");
                    seatTwoChips.setText("400");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameEnd("2 Player", "Lost", false);
                }
            } else if (activity.playerCount == 3) {
                // In a 3-player game the opponents are leftSeatCards and rightSeatCards. topSeatCards and
                // topMelds are not shown.
                activity.renderMelds(seatCardsTwo, activity.leftSeatCards, activity.leftMelds);
                activity.renderMelds(seatCardsThree, activity.rightSeatCards, activity.rightMelds);
                int firstPoints = activity.sumUnmeldedPoints(activity.leftSeatCards, activity.leftMelds);
                int secondPoints = activity.sumUnmeldedPoints(activity.rightSeatCards, activity.rightMelds);
                seatTwoPoints.setText(String.valueOf(firstPoints));
                seatThreePoints.setText(String.valueOf(secondPoints));
                // Three players: seat 2 is column two, the left seat, and seat 4 is column three,
                // the right seat. Seat 3 does not play.
                if (winnerSeat == 1) {
                    seatOneChips.setText("500");
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    AppHelper.saveString(activity, "chips",
                            String.valueOf(Integer.parseInt(AppHelper.getString(activity, "chips", "")) + 500));
                    AppHelper.saveInt(activity, "won", AppHelper.getInt(activity, "won") + 1);
                    logGameEnd("3 Player", "Won", true);
                } else if (winnerSeat == 2) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("500");
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameEnd("3 Player", "Lost", false);
                } else if (winnerSeat == 4) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("500");
                    logGameEnd("3 Player", "Lost", false);
                }
            } else if (activity.playerCount == 4) {
                activity.renderMelds(seatCardsTwo, activity.leftSeatCards, activity.leftMelds);
                activity.renderMelds(seatCardsThree, activity.topSeatCards, activity.topMelds);
                activity.renderMelds(seatCardsFour, activity.rightSeatCards, activity.rightMelds);
                int firstPoints = activity.sumUnmeldedPoints(activity.leftSeatCards, activity.leftMelds);
                int secondPoints = activity.sumUnmeldedPoints(activity.topSeatCards, activity.topMelds);
                int thirdPoints = activity.sumUnmeldedPoints(activity.rightSeatCards, activity.rightMelds);
                seatTwoPoints.setText(String.valueOf(firstPoints));
                seatThreePoints.setText(String.valueOf(secondPoints));
                seatFourPoints.setText(String.valueOf(thirdPoints));
                // Four players: winner seats 2, 3 and 4 map to columns two, three and four, in the
                // left, top and right order renderMelds used above.
                if (winnerSeat == 1) {
                    seatOneChips.setText("600");
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatFourChips.setText("-200");
                    seatFourChips.setTextColor(Color.parseColor("#EC3C41"));
                    AppHelper.saveString(activity, "chips",
                            String.valueOf(Integer.parseInt(AppHelper.getString(activity, "chips", "")) + 600));
                    AppHelper.saveInt(activity, "won", AppHelper.getInt(activity, "won") + 1);
                    logGameEnd("4 Player", "Won", true);
                } else if (winnerSeat == 2) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("600");
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatFourChips.setText("-200");
                    seatFourChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameEnd("4 Player", "Lost", false);
                } else if (winnerSeat == 3) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("600");
                    seatFourChips.setText("-200");
                    seatFourChips.setTextColor(Color.parseColor("#EC3C41"));
                    logGameEnd("4 Player", "Lost", false);
                } else if (winnerSeat == 4) {
                    seatOneChips.setText("-200");
                    seatOneChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatTwoChips.setText("-200");
                    seatTwoChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatThreeChips.setText("-200");
                    seatThreeChips.setTextColor(Color.parseColor("#EC3C41"));
                    seatFourChips.setText("600");
                    logGameEnd("4 Player", "Lost", false);
                }
            }
            closeFrame.setOnClickListener(new ResultCloseClickListener(activity, rootLayout));
            activity.resultDialog.setOnShowListener(new ResultShowListener(activity, rootLayout));
            // show() is skipped if the activity has started finishing in the meantime.
            if (!activity.isFinishing()) {
                activity.resultDialog.show();
                // Keep the activity's immersive UI flags on the dialog, then let it take focus
                activity.resultDialog.getWindow().getDecorView()
                        .setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                activity.resultDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
    }

    /**
     * Sets up a new round from scratch on the UI thread: resets every list, counter and flag,
     * builds and shuffles the deck, binds and sizes the views, picks opponents, creates the border
     * views and timers, and wires the listeners. It must run before any listener, timer or
     * animation here, because they all read the fields it fills.
     */
    static void initGame(PlayScreenActivity activity) {
        // Logs a game-start event named after the stored "played" count. When analytics is
        // disabled only a warning is logged, and with no tracker nothing is sent.
        Analytics analytics = Analytics.getInstance();
        GameStartEvent event = new GameStartEvent();
        String levelName = "" + AppHelper.getInt(activity, "played");
        event.attributes.put("levelName", levelName);
        if (analytics.disabled) {
            Analytics.logDisabledWarning("logLevelStart");
        } else if (analytics.tracker != null) {
            analytics.tracker.logEvent(event);
        }
        // Fresh lists for every round; deck and fullDeck will hold the same Card objects.
        activity.handCards = new ArrayList<>();
        activity.topSeatCards = new ArrayList<>();
        activity.leftSeatCards = new ArrayList<>();
        activity.rightSeatCards = new ArrayList<>();
        activity.deck = new ArrayList<>();
        activity.fullDeck = new ArrayList<>();
        activity.discardPile = new ArrayList<>();
        activity.selectedCards = new ArrayList<>();
        activity.bottomMelds = new ArrayList<>();
        activity.topMelds = new ArrayList<>();
        activity.rightMelds = new ArrayList<>();
        activity.leftMelds = new ArrayList<>();
        activity.backupCards = new ArrayList<>();
        // Placeholder cards, so code that reads these before a real card is assigned gets a Card
        // rather than null.
        activity.wildCard = new Card();
        activity.currentCard = new Card();
        activity.lastCard = new Card();
        activity.roundCount = 1;
        activity.currentSeat = 1;
        activity.selectedIndex = -1;
        activity.redWildCount = 0;
        activity.redPureCount = 0;
        activity.greenSetCount = 0;
        activity.greenWildCount = 0;
        activity.greenPureCount = 0;
        activity.animateCards = true;
        activity.isDrawing = false;
        activity.adDismissed = false;
        activity.hasDiscarded = false;
        activity.drewFromDeck = false;
        activity.dealPending = false;
        activity.hasMelded = false;
        // Two decks, each with 52 cards and one joker (index 52).
        int cardId = 0;
        for (int i1 = 0; i1 < 2; i1++) {
            for (int i2 = 0; i2 < 53; i2++) {
                // ids run from 1 to 106 and are unique across both packs, while index 0 to 52
                // repeats. The two copies of a card share index and rank and differ only in id.
                // The rank is the char setCardImage returns, drawn onto a throwaway ImageView.
                // Example: index 30 gives rank '5' and suit "Heart".
                cardId++;
                Card card = new Card();
                card.id = cardId;
                card.index = i2;
                card.rank = setCardImage(i2, new ImageView(activity));
                card.suit = i2 >= 0 && i2 <= 12 ? "Club"
                        : i2 >= 13 && i2 <= 25 ? "Diamond"
                        : i2 >= 26 && i2 <= 38 ? "Heart" : i2 >= 39 && i2 <= 51 ? "Spade" : "Joker";
                activity.fullDeck.add(card);
                activity.deck.add(card);
            }
        }
        // Only deck is shuffled. fullDeck keeps build order for nextCard and previousCard.
        Collections.shuffle(activity.deck);
        Collections.shuffle(activity.deck);
        // Shown only while an exit ad is loading.
        activity.loadingDialog = new ProgressDialog(activity);
        activity.loadingDialog.setMessage("Loading...");
        activity.tableLayout = (RelativeLayout) activity.findViewById(R.id.root_layout);
        // Layout sizes below use the same unscaled numbers as the animation code, each passed
        // through AppHelper.scaleWidth or scaleHeight.
        activity.tableLayout.setPadding(AppHelper.scaleWidth(activity, 15.0F), AppHelper.scaleHeight(activity, 15.0F), AppHelper.scaleWidth(activity, 15.0F),
                AppHelper.scaleHeight(activity, 15.0F));
        activity.handContainer = (LinearLayout) activity.findViewById(R.id.hand_container);
        activity.boardLayout = (RelativeLayout) activity.findViewById(R.id.info_layout);
        activity.boardLayout.getLayoutParams().height = AppHelper.scaleHeight(activity, 400.0F);
        activity.boardLayout.getLayoutParams().width = AppHelper.scaleWidth(activity, 900.0F);
        AppHelper.setMargins(activity.boardLayout, 0, 0, AppHelper.scaleHeight(activity, 300.0F), 0);
        activity.chipsButton = (ImageView) activity.findViewById(R.id.chips_button);
        activity.chipsButton.getLayoutParams().height = AppHelper.scaleHeight(activity, 180.0F);
        activity.chipsButton.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.chipsPanel = (LinearLayout) activity.findViewById(R.id.chips_panel);
        activity.chipsPanel.getLayoutParams().height = AppHelper.scaleHeight(activity, 180.0F);
        activity.chipsPanel.getLayoutParams().width = AppHelper.scaleWidth(activity, 550.0F);
        activity.chipsPanel.setPadding(AppHelper.scaleWidth(activity, 20.0F), 0, AppHelper.scaleWidth(activity, 20.0F), AppHelper.scaleHeight(activity, 20.0F));
        AppHelper.setMargins(activity.chipsPanel, AppHelper.scaleWidth(activity, 15.0F), 0, 0, 0);
        activity.chipsText = (TextView) activity.findViewById(R.id.chips_text);
        DecimalFormat format = new DecimalFormat("##,##,###");
        activity.chipsText.setText("" + format.format(Integer.parseInt(AppHelper.getString(activity, "chips", ""))));
        // Selecting the TextView lets it scroll as a marquee if its layout sets marquee
        // ellipsizing.
        activity.chipsText.setSelected(true);
        activity.centerLogo = (ImageView) activity.findViewById(R.id.center_logo);
        activity.centerLogo.getLayoutParams().height = AppHelper.scaleHeight(activity, 100.0F);
        activity.centerLogo.getLayoutParams().width = AppHelper.scaleWidth(activity, 100.0F);
        activity.smallLogo = (ImageView) activity.findViewById(R.id.small_logo);
        activity.smallLogo.getLayoutParams().height = AppHelper.scaleHeight(activity, 80.0F);
        activity.smallLogo.getLayoutParams().width = AppHelper.scaleWidth(activity, 80.0F);
        AppHelper.setMargins(activity.smallLogo, 0, AppHelper.scaleWidth(activity, 15.0F), 0, 0);
        activity.tableInfoLayout = (LinearLayout) activity.findViewById(R.id.table_info_layout);
        AppHelper.setMargins(activity.tableInfoLayout, 0, AppHelper.scaleWidth(activity, 30.0F), AppHelper.scaleHeight(activity, 30.0F), 0);
        activity.leftMeldLayout = (LinearLayout) activity.findViewById(R.id.fee_layout);
        AppHelper.setMargins(activity.leftMeldLayout, 0, 0, AppHelper.scaleHeight(activity, 15.0F), 0);
        activity.entryFeeIcon = (ImageView) activity.findViewById(R.id.entry_fee_icon);
        activity.entryFeeIcon.getLayoutParams().height = AppHelper.scaleHeight(activity, 50.0F);
        activity.entryFeeIcon.getLayoutParams().width = AppHelper.scaleWidth(activity, 50.0F);
        AppHelper.setMargins(activity.entryFeeIcon, AppHelper.scaleWidth(activity, 25.0F), 0, 0, 0);
        activity.entryFeeIcon.setImageResource(R.drawable.icon_entry_fee);
        activity.entryFeeText = (TextView) activity.findViewById(R.id.entry_fee_text);
        AppHelper.setMargins(activity.entryFeeText, AppHelper.scaleWidth(activity, 25.0F), 0, 0, 0);
        // The entry fee shown is 200 for every player count.
        activity.entryFeeText.setText("200");
        activity.prizeIcon = (ImageView) activity.findViewById(R.id.prize_icon);
        activity.prizeIcon.getLayoutParams().height = AppHelper.scaleHeight(activity, 50.0F);
        activity.prizeIcon.getLayoutParams().width = AppHelper.scaleWidth(activity, 50.0F);
        AppHelper.setMargins(activity.prizeIcon, AppHelper.scaleWidth(activity, 25.0F), 0, 0, 0);
        activity.prizeText = (TextView) activity.findViewById(R.id.prize_text);
        AppHelper.setMargins(activity.prizeText, AppHelper.scaleWidth(activity, 25.0F), 0, 0, 0);
        // Prize shown per player count; showResultDialog awards the same amounts.
        if (activity.playerCount == 2) {
            activity.prizeText.setText("400");
        } else if (activity.playerCount == 3) {
            activity.prizeText.setText("500");
        } else if (activity.playerCount == 4) {
            activity.prizeText.setText("600");
        }
        activity.tableImage = (ImageView) activity.findViewById(R.id.table_image);
        activity.tableImage.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        activity.topSeatLayout = (LinearLayout) activity.findViewById(R.id.top_seat_layout);
        activity.topSeatLayout.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        AppHelper.setMargins(activity.topSeatLayout, 0, 0, AppHelper.scaleHeight(activity, 20.0F), 0);
        activity.topSeatPanel = (LinearLayout) activity.findViewById(R.id.top_seat_panel);
        activity.topSeatPanel.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.topSeatName = (TextView) activity.findViewById(R.id.top_seat_name);
        activity.topSeatName.setPadding(AppHelper.scaleWidth(activity, 5.0F), AppHelper.scaleHeight(activity, 7.0F), AppHelper.scaleWidth(activity, 5.0F), 0);
        activity.topSeatFrame = (ImageView) activity.findViewById(R.id.top_seat_frame);
        activity.topSeatFrame.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        AppHelper.setMargins(activity.topSeatFrame, AppHelper.scaleWidth(activity, 30.0F), 0, 0, 0);
        activity.topSeatAvatar = (ImageView) activity.findViewById(R.id.top_seat_avatar);
        activity.leftSeatLayout = (LinearLayout) activity.findViewById(R.id.left_seat_layout);
        AppHelper.setMargins(activity.leftSeatLayout, AppHelper.scaleWidth(activity, 260.0F), 0, AppHelper.scaleHeight(activity, 280.0F), 0);
        activity.leftSeatPanel = (LinearLayout) activity.findViewById(R.id.left_seat_panel);
        activity.leftSeatPanel.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.leftSeatPanel.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        activity.leftSeatName = (TextView) activity.findViewById(R.id.left_seat_name);
        activity.leftSeatName.setPadding(AppHelper.scaleWidth(activity, 5.0F), AppHelper.scaleHeight(activity, 7.0F), AppHelper.scaleWidth(activity, 5.0F), 0);
        activity.leftSeatFrame = (ImageView) activity.findViewById(R.id.left_seat_frame);
        activity.leftSeatFrame.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.leftSeatFrame.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        activity.leftSeatAvatar = (ImageView) activity.findViewById(R.id.left_seat_avatar);
        activity.rightSeatLayout = (LinearLayout) activity.findViewById(R.id.right_seat_layout);
        AppHelper.setMargins(activity.rightSeatLayout, 0, AppHelper.scaleWidth(activity, 260.0F), AppHelper.scaleHeight(activity, 280.0F), 0);
        activity.rightSeatPanel = (LinearLayout) activity.findViewById(R.id.right_seat_panel);
        activity.rightSeatPanel.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.rightSeatPanel.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        activity.rightSeatName = (TextView) activity.findViewById(R.id.right_seat_name);
        activity.rightSeatName.setPadding(AppHelper.scaleWidth(activity, 5.0F), AppHelper.scaleHeight(activity, 7.0F), AppHelper.scaleWidth(activity, 5.0F), 0);
        activity.rightSeatFrame = (ImageView) activity.findViewById(R.id.right_seat_frame);
        activity.rightSeatFrame.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.rightSeatFrame.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        activity.rightSeatAvatar = (ImageView) activity.findViewById(R.id.right_seat_avatar);
        activity.playerSeatLayout = (RelativeLayout) activity.findViewById(R.id.player_seat_layout);
        activity.playerSeatLayout.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        AppHelper.setMargins(activity.playerSeatLayout, 0, 0, AppHelper.scaleHeight(activity, 30.0F), 0);
        activity.playerInfoPanel = (LinearLayout) activity.findViewById(R.id.player_info_panel);
        activity.playerInfoPanel.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.playerNameText = (TextView) activity.findViewById(R.id.player_name_text);
        activity.playerNameText.getLayoutParams().height = AppHelper.scaleHeight(activity, 180.0F);
        activity.playerNameText.getLayoutParams().width = AppHelper.scaleWidth(activity, 250.0F);
        AppHelper.setMargins(activity.playerNameText, AppHelper.scaleWidth(activity, -5.0F), 0, 0, 0);
        activity.playerNameText.setPadding(AppHelper.scaleWidth(activity, 15.0F), 0, AppHelper.scaleWidth(activity, 10.0F), 0);
        activity.playerInfoPanel.bringToFront();
        activity.playerAvatar = (ImageView) activity.findViewById(R.id.player_avatar);
        // Same avatar choice as in showResultDialog: an address string under the "isFBLogin" flag,
        // a drawable id otherwise.
        if (AppHelper.getBoolean(activity, "isFBLogin")) {
            ImageLoader.with(activity.getApplicationContext()).load(AppHelper.getString(activity, "avtar", "")).apply(LoadOptions.defaultOptions()).into(activity.playerAvatar);
        } else {
            ImageLoader.with(activity.getApplicationContext()).load(AppHelper.getInt(activity, "avtar")).apply(LoadOptions.defaultOptions()).into(activity.playerAvatar);
        }
        activity.playerNameText.setText(AppHelper.getString(activity, "username", ""));
        // Pick distinct random avatars and names for the opponents, skipping the player's own avatar.
        if (activity.playerCount == 2) {
            // Two players: one opponent at the top seat, picked from the avatars other than the
            // user's.
            if (!AppHelper.getBoolean(activity, "isFBLogin")) {
                ArrayList<Integer> avatars = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[i1]) {
                        avatars.add(activity.avatarResIds[i1]);
                        names.add(activity.playerNames[i1]);
                    }
                }
                // nextInt(size) returns 0 to size - 1; with 14 avatars and the user's removed,
                // that is 0 to 12.
                activity.avatarIndexOne = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexOne)).apply(LoadOptions.defaultOptions()).into(activity.topSeatAvatar);
                activity.topSeatName.setText(names.get(activity.avatarIndexOne));
            } else {
                // Under that login nothing is filtered. playerNames.length bounds the pick, which
                // works because both arrays have 14 entries.
                activity.avatarIndexOne = new Random().nextInt(activity.playerNames.length);
                ImageLoader.with(activity.getApplicationContext()).load(activity.avatarResIds[activity.avatarIndexOne]).apply(LoadOptions.defaultOptions())
                        .into(activity.topSeatAvatar);
                activity.topSeatName.setText(activity.playerNames[activity.avatarIndexOne]);
            }
        } else if (activity.playerCount == 3) {
            // Three players: the left seat, then the right seat. The second pick comes from a list
            // without the first pick's avatar, so the two opponents differ.
            if (!AppHelper.getBoolean(activity, "isFBLogin")) {
                ArrayList<Integer> avatars = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[i1]) {
                        avatars.add(activity.avatarResIds[i1]);
                        names.add(activity.playerNames[i1]);
                    }
                }
                activity.avatarIndexTwo = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexTwo)).apply(LoadOptions.defaultOptions()).into(activity.leftSeatAvatar);
                activity.leftSeatName.setText(names.get(activity.avatarIndexTwo));
                int firstAvatar = avatars.get(activity.avatarIndexTwo);
                avatars.clear();
                names.clear();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[i1] && firstAvatar != activity.avatarResIds[i1]) {
                        avatars.add(activity.avatarResIds[i1]);
                        names.add(activity.playerNames[i1]);
                    }
                }
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexThree)).apply(LoadOptions.defaultOptions()).into(activity.rightSeatAvatar);
                activity.rightSeatName.setText(names.get(activity.avatarIndexThree));
            } else {
                activity.avatarIndexTwo = new Random().nextInt(activity.avatarResIds.length);
                ImageLoader.with(activity.getApplicationContext()).load(activity.avatarResIds[activity.avatarIndexTwo]).apply(LoadOptions.defaultOptions())
                        .into(activity.leftSeatAvatar);
                activity.leftSeatName.setText(activity.playerNames[activity.avatarIndexTwo]);
                int firstAvatar = activity.avatarResIds[activity.avatarIndexTwo];
                ArrayList<Integer> avatars = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i2 = 0; i2 < activity.avatarResIds.length; i2++) {
                    if (firstAvatar != activity.avatarResIds[i2]) {
                        avatars.add(activity.avatarResIds[i2]);
                        names.add(activity.playerNames[i2]);
                    }
                }
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexThree)).apply(LoadOptions.defaultOptions()).into(activity.rightSeatAvatar);
                activity.rightSeatName.setText(names.get(activity.avatarIndexThree));
            }
        } else if (activity.playerCount == 4) {
            // Four players: left, top and right in that order. Each list leaves out the avatars
            // already taken, so the three opponents differ. When the user's avatar is one of
            // avatarResIds the lists hold 13, 12 and 11 entries; under the login, 14, 13 and 12.
            if (!AppHelper.getBoolean(activity, "isFBLogin")) {
                ArrayList<Integer> avatars = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[i1]) {
                        avatars.add(activity.avatarResIds[i1]);
                        names.add(activity.playerNames[i1]);
                    }
                }
                activity.avatarIndexOne = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexOne)).apply(LoadOptions.defaultOptions()).into(activity.leftSeatAvatar);
                activity.leftSeatName.setText(names.get(activity.avatarIndexOne));
                int firstAvatar = avatars.get(activity.avatarIndexOne);
                avatars.clear();
                names.clear();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[i1] && firstAvatar != activity.avatarResIds[i1]) {
                        avatars.add(activity.avatarResIds[i1]);
                        names.add(activity.playerNames[i1]);
                    }
                }
                activity.avatarIndexTwo = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexTwo)).apply(LoadOptions.defaultOptions()).into(activity.topSeatAvatar);
                activity.topSeatName.setText(names.get(activity.avatarIndexTwo));
                int secondAvatar = avatars.get(activity.avatarIndexTwo);
                avatars.clear();
                names.clear();
                for (int i1 = 0; i1 < activity.avatarResIds.length; i1++) {
                    if (AppHelper.getInt(activity, "avtar") != activity.avatarResIds[i1] && firstAvatar != activity.avatarResIds[i1]
                            && secondAvatar != activity.avatarResIds[i1]) {
                        avatars.add(activity.avatarResIds[i1]);
                        names.add(activity.playerNames[i1]);
                    }
                }
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexThree)).apply(LoadOptions.defaultOptions()).into(activity.rightSeatAvatar);
                activity.rightSeatName.setText(names.get(activity.avatarIndexThree));
            } else {
                activity.avatarIndexOne = new Random().nextInt(activity.avatarResIds.length);
                ImageLoader.with(activity.getApplicationContext()).load(activity.avatarResIds[activity.avatarIndexOne]).apply(LoadOptions.defaultOptions())
                        .into(activity.leftSeatAvatar);
                activity.leftSeatName.setText(activity.playerNames[activity.avatarIndexOne]);
                int firstAvatar = activity.avatarResIds[activity.avatarIndexOne];
                ArrayList<Integer> avatars = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (int i2 = 0; i2 < activity.avatarResIds.length; i2++) {
                    if (firstAvatar != activity.avatarResIds[i2]) {
                        avatars.add(activity.avatarResIds[i2]);
                        names.add(activity.playerNames[i2]);
                    }
                }
                activity.avatarIndexTwo = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexTwo)).apply(LoadOptions.defaultOptions()).into(activity.topSeatAvatar);
                activity.topSeatName.setText(names.get(activity.avatarIndexTwo));
                int secondAvatar = avatars.get(activity.avatarIndexTwo);
                avatars.clear();
                names.clear();
                for (int i2 = 0; i2 < activity.avatarResIds.length; i2++) {
                    if (firstAvatar != activity.avatarResIds[i2] && secondAvatar != activity.avatarResIds[i2]) {
                        avatars.add(activity.avatarResIds[i2]);
                        names.add(activity.playerNames[i2]);
                    }
                }
                activity.avatarIndexThree = new Random().nextInt(avatars.size());
                ImageLoader.with(activity.getApplicationContext()).load(avatars.get(activity.avatarIndexThree)).apply(LoadOptions.defaultOptions()).into(activity.rightSeatAvatar);
                activity.rightSeatName.setText(names.get(activity.avatarIndexThree));
            }
        }
        // Each seat gets a DashedBorderView added to its layout, 230 wide in scaled units. The
        // user's and the top border are 305 high, the side borders 250.
        activity.playerBorderView = activity.new DashedBorderView(activity);
        activity.playerSeatLayout.addView(activity.playerBorderView);
        activity.playerBorderView.getLayoutParams().height = AppHelper.scaleHeight(activity, 305.0F);
        activity.playerBorderView.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.topTimerLayout = (RelativeLayout) activity.findViewById(R.id.second_timer_layout);
        activity.topBorderView = activity.new DashedBorderView(activity);
        activity.topTimerLayout.addView(activity.topBorderView);
        activity.topBorderView.getLayoutParams().height = AppHelper.scaleHeight(activity, 305.0F);
        activity.topBorderView.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.leftTimerLayout = (RelativeLayout) activity.findViewById(R.id.third_timer_layout);
        activity.leftBorderView = activity.new DashedBorderView(activity);
        activity.leftTimerLayout.addView(activity.leftBorderView);
        activity.leftBorderView.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        activity.leftBorderView.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        activity.rightTimerLayout = (RelativeLayout) activity.findViewById(R.id.fourth_timer_layout);
        activity.rightBorderView = activity.new DashedBorderView(activity);
        activity.rightTimerLayout.addView(activity.rightBorderView);
        activity.rightBorderView.getLayoutParams().height = AppHelper.scaleHeight(activity, 250.0F);
        activity.rightBorderView.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        // One countdown per seat. advanceTurn starts them, so none runs until play begins.
        activity.seat1Timer = new Seat1TurnTimer(activity);
        activity.seat3Timer = new Seat3TurnTimer(activity);
        activity.seat2Timer = new Seat2TurnTimer(activity);
        activity.seat4Timer = new Seat4TurnTimer(activity);
        // Both piles start disabled and are enabled only on the user's turn.
        activity.deckCardLeft = (ImageView) activity.findViewById(R.id.closed_deck);
        activity.deckCardLeft.getLayoutParams().height = AppHelper.scaleHeight(activity, 300.0F);
        activity.deckCardLeft.getLayoutParams().width = AppHelper.scaleWidth(activity, 270.0F);
        AppHelper.setMargins(activity.deckCardLeft, AppHelper.scaleWidth(activity, 280.0F), 0, 0, 0);
        activity.deckCardLeft.setClickable(false);
        activity.deckCardLeft.setEnabled(false);
        activity.deckCardMiddle = (ImageView) activity.findViewById(R.id.open_deck);
        activity.deckCardMiddle.getLayoutParams().height = AppHelper.scaleHeight(activity, 290.0F);
        activity.deckCardMiddle.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        AppHelper.setMargins(activity.deckCardMiddle, 0, AppHelper.scaleWidth(activity, 80.0F), 0, 0);
        activity.deckCardMiddle.setClickable(false);
        activity.deckCardMiddle.setEnabled(false);
        activity.jokerCardImage = (ImageView) activity.findViewById(R.id.joker_card);
        activity.jokerCardImage.getLayoutParams().height = AppHelper.scaleHeight(activity, 290.0F);
        activity.jokerCardImage.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        AppHelper.setMargins(activity.jokerCardImage, AppHelper.scaleWidth(activity, 100.0F), 0, 0, 0);
        // jokerCardImage lies turned -90 degrees, the angle animateCardRotateLeft ends at.
        activity.jokerCardImage.setRotation(-90.0F);
        // Seat layouts follow playerCount and match the seats advanceTurn cycles through: 2 shows
        // only the top seat, 3 shows left and right, anything else shows all three.
        if (activity.playerCount == 2) {
            activity.topSeatLayout.setVisibility(View.VISIBLE);
        } else if (activity.playerCount == 3) {
            activity.leftSeatLayout.setVisibility(View.VISIBLE);
            activity.rightSeatLayout.setVisibility(View.VISIBLE);
        } else {
            activity.topSeatLayout.setVisibility(View.VISIBLE);
            activity.leftSeatLayout.setVisibility(View.VISIBLE);
            activity.rightSeatLayout.setVisibility(View.VISIBLE);
        }
        // The single moving card starts hidden, face down and not clickable.
        activity.movingCard = (ImageView) activity.findViewById(R.id.moving_card);
        activity.movingCard.getLayoutParams().height = AppHelper.scaleHeight(activity, 290.0F);
        activity.movingCard.getLayoutParams().width = AppHelper.scaleWidth(activity, 230.0F);
        AppHelper.setMargins(activity.movingCard, 0, 0, AppHelper.scaleHeight(activity, 355.0F), 0);
        activity.movingCard.setImageResource(R.drawable.card_back);
        activity.movingCard.setEnabled(false);
        activity.movingCard.setClickable(false);
        activity.movingCard.setVisibility(View.GONE);
        activity.hiddenCardView = (ImageView) activity.findViewById(R.id.hidden_card);
        activity.hiddenCardView.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.hiddenCardView.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.hiddenCardView.setImageResource(R.drawable.card_back);
        activity.hiddenCardView.setEnabled(false);
        activity.hiddenCardView.setClickable(false);
        activity.hiddenCardView.setVisibility(View.GONE);
        activity.handLayout = (LinearLayout) activity.findViewById(R.id.hand_layout);
        activity.handLayout.getLayoutParams().height = AppHelper.scaleHeight(activity, 270.0F);
        // Slots are 180 by 220 in scaled units; computeCardTarget spaces its targets 180 apart to
        // match.
        activity.cardSlot1 = (ImageView) activity.findViewById(R.id.card_one);
        activity.cardSlot1.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot1.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot2 = (ImageView) activity.findViewById(R.id.card_two);
        activity.cardSlot2.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot2.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot3 = (ImageView) activity.findViewById(R.id.card_three);
        activity.cardSlot3.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot3.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot4 = (ImageView) activity.findViewById(R.id.card_four);
        activity.cardSlot4.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot4.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot5 = (ImageView) activity.findViewById(R.id.card_five);
        activity.cardSlot5.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot5.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot6 = (ImageView) activity.findViewById(R.id.card_six);
        activity.cardSlot6.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot6.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot7 = (ImageView) activity.findViewById(R.id.card_seven);
        activity.cardSlot7.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot7.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot8 = (ImageView) activity.findViewById(R.id.card_eight);
        activity.cardSlot8.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot8.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot9 = (ImageView) activity.findViewById(R.id.card_nine);
        activity.cardSlot9.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot9.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot10 = (ImageView) activity.findViewById(R.id.card_ten);
        activity.cardSlot10.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot10.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot11 = (ImageView) activity.findViewById(R.id.card_eleven);
        activity.cardSlot11.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot11.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot12 = (ImageView) activity.findViewById(R.id.card_twelve);
        activity.cardSlot12.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot12.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot13 = (ImageView) activity.findViewById(R.id.card_thirteen);
        activity.cardSlot13.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot13.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        activity.cardSlot14 = (ImageView) activity.findViewById(R.id.card_fourteen);
        activity.cardSlot14.getLayoutParams().width = AppHelper.scaleWidth(activity, 180.0F);
        activity.cardSlot14.getLayoutParams().height = AppHelper.scaleHeight(activity, 220.0F);
        // The hand can't be touched until prepareRound.
        activity.disableHandCards();
        // Start and target positions for the dealing animation.
        activity.startX = AppHelper.scaleWidth(activity, -50.0F);
        activity.cardStartY = AppHelper.scaleHeight(activity, 0.0F);
        activity.cardTargetX = AppHelper.scaleWidth(activity, 0.0F);
        // baseY is 650 here; computeCardTarget later uses 600.
        activity.baseY = AppHelper.scaleHeight(activity, 650.0F);
        activity.topX = AppHelper.scaleWidth(activity, 100.0F);
        activity.topY = AppHelper.scaleHeight(activity, -300.0F);
        activity.leftX = AppHelper.scaleWidth(activity, -850.0F);
        activity.leftY = AppHelper.scaleHeight(activity, 150.0F);
        activity.rightX = AppHelper.scaleWidth(activity, 850.0F);
        activity.rightY = AppHelper.scaleHeight(activity, 150.0F);
        // The arrows point at the closed and open piles. They are shown only when the user can act
        // on that pile, and are hidden again as soon as a pile action starts.
        activity.closedDeckArrow = (ImageView) activity.findViewById(R.id.closed_deck_arrow);
        activity.closedDeckArrow.getLayoutParams().height = AppHelper.scaleHeight(activity, 120.0F);
        activity.closedDeckArrow.getLayoutParams().width = AppHelper.scaleWidth(activity, 120.0F);
        AppHelper.setMargins(activity.closedDeckArrow, AppHelper.scaleWidth(activity, 390.0F), 0, AppHelper.scaleHeight(activity, 220.0F), 0);
        activity.openDeckArrow = (ImageView) activity.findViewById(R.id.open_deck_arrow);
        activity.openDeckArrow.getLayoutParams().height = AppHelper.scaleHeight(activity, 120.0F);
        activity.openDeckArrow.getLayoutParams().width = AppHelper.scaleWidth(activity, 120.0F);
        AppHelper.setMargins(activity.openDeckArrow, 0, AppHelper.scaleWidth(activity, 80.0F), AppHelper.scaleHeight(activity, 220.0F), 0);
        // The arrow moves 15 pixels back and forth on both axes at once, a diagonal bounce every
        // 400 ms, repeated without end.
        ObjectAnimator closedArrowY = ObjectAnimator.ofFloat(activity.closedDeckArrow, "translationY", new float[]{15.0F, 0.0F, 15.0F});
        ObjectAnimator closedArrowX = ObjectAnimator.ofFloat(activity.closedDeckArrow, "translationX", new float[]{15.0F, 0.0F, 15.0F});
        closedArrowY.setDuration(400L);
        closedArrowY.setRepeatCount(ValueAnimator.INFINITE);
        closedArrowX.setDuration(400L);
        closedArrowX.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(closedArrowY);
        set.play(closedArrowX);
        set.start();
        // Same endless diagonal bounce for the open-pile arrow.
        ObjectAnimator openArrowY = ObjectAnimator.ofFloat(activity.openDeckArrow, "translationY", new float[]{15.0F, 0.0F, 15.0F});
        ObjectAnimator openArrowX = ObjectAnimator.ofFloat(activity.openDeckArrow, "translationX", new float[]{15.0F, 0.0F, 15.0F});
        openArrowY.setDuration(400L);
        openArrowY.setRepeatCount(ValueAnimator.INFINITE);
        openArrowX.setDuration(400L);
        openArrowX.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet openArrowSet = new AnimatorSet();
        openArrowSet.setInterpolator(new AccelerateDecelerateInterpolator());
        openArrowSet.play(openArrowY);
        openArrowSet.play(openArrowX);
        openArrowSet.start();
        // The group, sort and declare buttons all start disabled.
        activity.groupButtonImage = (ImageView) activity.findViewById(R.id.left_action_button);
        activity.groupButtonImage.getLayoutParams().height = AppHelper.scaleHeight(activity, 150.0F);
        activity.groupButtonImage.getLayoutParams().width = AppHelper.scaleWidth(activity, 150.0F);
        AppHelper.setMargins(activity.groupButtonImage, AppHelper.scaleWidth(activity, 30.0F), 0, 0, AppHelper.scaleHeight(activity, 30.0F));
        activity.groupButtonImage.setEnabled(false);
        activity.groupButtonImage.setClickable(false);
        activity.rightActionButton = (ImageView) activity.findViewById(R.id.right_action_button);
        activity.rightActionButton.getLayoutParams().height = AppHelper.scaleHeight(activity, 150.0F);
        activity.rightActionButton.getLayoutParams().width = AppHelper.scaleWidth(activity, 150.0F);
        AppHelper.setMargins(activity.rightActionButton, 0, AppHelper.scaleWidth(activity, 30.0F), 0, AppHelper.scaleHeight(activity, 30.0F));
        activity.rightActionButton.setEnabled(false);
        activity.rightActionButton.setClickable(false);
        activity.declareButton = (ImageView) activity.findViewById(R.id.corner_action_button);
        activity.declareButton.getLayoutParams().height = AppHelper.scaleHeight(activity, 150.0F);
        activity.declareButton.getLayoutParams().width = AppHelper.scaleWidth(activity, 150.0F);
        AppHelper.setMargins(activity.declareButton, 0, AppHelper.scaleWidth(activity, 17.0F), 0, AppHelper.scaleHeight(activity, 30.0F));
        activity.declareButton.setClickable(false);
        activity.declareButton.setEnabled(false);
        // StartGameRunnable runs 2 s later on this thread. The listeners below are attached before
        // it runs, since this method returns first.
        new Handler().postDelayed(new StartGameRunnable(activity), 2000L);
        activity.chipsButton.setOnClickListener(new ChipsButtonClickListener(activity));
        activity.cardSlot1.setOnClickListener(new CardSlot1ClickListener(activity));
        activity.cardSlot2.setOnClickListener(new CardSlot2ClickListener(activity));
        activity.cardSlot3.setOnClickListener(new CardSlot3ClickListener(activity));
        activity.cardSlot4.setOnClickListener(new CardSlot4ClickListener(activity));
        activity.cardSlot5.setOnClickListener(new CardSlot5ClickListener(activity));
        activity.cardSlot6.setOnClickListener(new CardSlot6ClickListener(activity));
        activity.cardSlot7.setOnClickListener(new CardSlot7ClickListener(activity));
        activity.cardSlot8.setOnClickListener(new CardSlot8ClickListener(activity));
        activity.cardSlot9.setOnClickListener(new CardSlot9ClickListener(activity));
        activity.cardSlot10.setOnClickListener(new CardSlot10ClickListener(activity));
        activity.cardSlot11.setOnClickListener(new CardSlot11ClickListener(activity));
        activity.cardSlot12.setOnClickListener(new CardSlot12ClickListener(activity));
        activity.cardSlot13.setOnClickListener(new CardSlot13ClickListener(activity));
        activity.cardSlot14.setOnClickListener(new CardSlot14ClickListener(activity));
        activity.deckCardLeft.setOnClickListener(new ClosedDeckClickListener(activity));
        activity.deckCardMiddle.setOnClickListener(new OpenDeckClickListener(activity));
        activity.groupButtonImage.setOnClickListener(new GroupButtonClickListener(activity));
        activity.rightActionButton.setOnClickListener(new SortButtonClickListener(activity));
        activity.declareButton.setOnClickListener(new DeclareButtonClickListener(activity));
    }

    // Passes the turn to the next seat in play and restarts that seat's countdown.
    static void advanceTurn(PlayScreenActivity activity) {
        // Turn order: two players alternate between seats 1 and 3; three players go 1, 2, 4 and
        // back to 1; four players go 1, 2, 3, 4. finishTurn runs before currentSeat changes, so it
        // stops the seat that just played. The next timer's onTick is called directly with the
        // full 30 000 ms before start(), so its tick handling runs once at full time straight
        // away. Any other playerCount leaves the turn where it is.
        if (activity.playerCount == 2) {
            activity.finishTurn();
            if (activity.currentSeat == 1) {
                activity.currentSeat = 3;
                activity.seat3Timer.onTick(30000L);
                activity.seat3Timer.start();
            } else if (activity.currentSeat == 3) {
                activity.currentSeat = 1;
                activity.seat1Timer.onTick(30000L);
                activity.seat1Timer.start();
            }
        } else if (activity.playerCount == 3) {
            activity.finishTurn();
            if (activity.currentSeat == 1) {
                activity.currentSeat = 2;
                activity.seat2Timer.onTick(30000L);
                activity.seat2Timer.start();
            } else if (activity.currentSeat == 2) {
                activity.currentSeat = 4;
                activity.seat4Timer.onTick(30000L);
                activity.seat4Timer.start();
            } else if (activity.currentSeat == 4) {
                activity.currentSeat = 1;
                activity.seat1Timer.onTick(30000L);
                activity.seat1Timer.start();
            }
        } else if (activity.playerCount == 4) {
            activity.finishTurn();
            if (activity.currentSeat == 1) {
                activity.currentSeat = 2;
                activity.seat2Timer.onTick(30000L);
                activity.seat2Timer.start();
            } else if (activity.currentSeat == 2) {
                activity.currentSeat = 3;
                activity.seat3Timer.onTick(30000L);
                activity.seat3Timer.start();
            } else if (activity.currentSeat == 3) {
                activity.currentSeat = 4;
                activity.seat4Timer.onTick(30000L);
                activity.seat4Timer.start();
            } else if (activity.currentSeat == 4) {
                activity.currentSeat = 1;
                activity.seat1Timer.onTick(30000L);
                activity.seat1Timer.start();
            }
        }
    }

    /**
     * Ends the turn of the seat still named by currentSeat: stops and resets that seat's timer
     * and border, so its onFinish cannot fire during the next turn, and clears dealPending.
     */
    void finishTurn() {
        if (currentSeat == 1) {
            seat1Timer.cancel();
            playerBorderView.setProgress(0);
        } else if (currentSeat == 2) {
            seat2Timer.cancel();
            leftBorderView.setProgress(0);
        } else if (currentSeat == 3) {
            seat3Timer.cancel();
            topBorderView.setProgress(0);
        } else if (currentSeat == 4) {
            seat4Timer.cancel();
            rightBorderView.setProgress(0);
        }
        dealPending = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play);

        // getExtras() must not be null. A missing "players" key reads as 0, which initGame's seat
        // layout treats like four players.
        playerCount = getIntent().getExtras().getInt("players");

        // Without a network at start, adManager and adRequest stay null. The exit dialog's try
        // block then ends up closing the screen.
        if (AppHelper.isNetworkAvailable(this)) {
            adManager = new FullScreenAd(this);
            // The placement id comes from a string resource.
            adManager.setPlacementId(getString(R.string.playScreen_Interstitial));

            // Mediation extras for each adapter go into one request builder; none of this loads an
            // ad yet.
            Bundle chartboostExtras = new ChartboostAdapter.ChartboostExtrasBundleBuilder()
                    .setFramework(Chartboost.CBFramework.CBFrameworkOther, "7.0.1.0")
                    .build();

            FacebookAdapter.e fbBundle = new FacebookAdapter.e();
            fbBundle.a = false;
            Bundle fbExtras = fbBundle.a();

            // Test mode and logging are switched off.
            AdColonyExtras.testMode = false;
            AdColonyExtras.logging = false;

            AdSettings.a("AC775F78809906D0A8C78B755FF901EC");

            // Each network adapter is registered with its extras on one builder, which is kept for
            // the exit flow.
            adRequest = new AdRequestSpec.Builder()
                    .addNetwork(AdColonyAdapter.class, AdColonyExtras.getSettings())
                    .addNetwork(ChartboostAdapter.class, chartboostExtras)
                    .addNetwork(FacebookAdapter.class, fbExtras)
                    .setAppId("B3EEABB8EE11C2BE770B684D95219ECB");

            // onAdLoaded shows the ad only while adDismissed is false, that is, while
            // loadingDialog is waiting for it. Closing the ad closes the screen.
            adManager.setListener(new FullScreenAdListener() {
                @Override
                public void onAdLoaded() {
                    if (!adDismissed) {
                        loadingDialog.dismiss();
                        adManager.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    PlayScreenActivity.this.finish();
                }
            });
        }

        // The thread only posts initGame back to the UI thread, so initGame runs on the main
        // thread after onCreate returns, once the layout is set.
        new Thread() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayScreenActivity.initGame(PlayScreenActivity.this);

                    }
                });
            }
        }.start();
    }

    /**
     * Reorders the top seat and finds its melds. findMelds may end the seat's turn here with a
     * winning discard through checkGroupsAndMove.
     */
    final void arrangeTopCards() {

        // Card sorting
        for (int i = 0; i < topSeatCards.size(); i++) {
            // This is an ascending exchange sort by index. A position whose card is already in a
            // meld is not used as the anchor of a pass. Sorting must finish before findMelds,
            // which scans the ordered list.
            if (!isCardInMeld(topMelds, topSeatCards.get(i))) {
                for (int j = i + 1; j < topSeatCards.size(); j++) {
                    if (topSeatCards.get(i).index > topSeatCards.get(j).index) {
                        Card temp = topSeatCards.get(i);
                        topSeatCards.set(i, topSeatCards.get(j));
                        topSeatCards.set(j, temp);
                    }
                }
            }
        }
        for (int i = 0; i < topSeatCards.size(); i++) {
            new StringBuilder().append("Card Number ====> ").append(topSeatCards.get(i).index)
                    .append(", Card Name ====> ").append(topSeatCards.get(i).suit);
        }
        findMelds(topSeatCards, topMelds, "Top");
    }

    /**
     * Same as arrangeTopCards for the right seat, with side key "Right".
     */
    final void arrangeRightCards() {
        for (int i = 0; i < rightSeatCards.size(); i++) {
            if (!isCardInMeld(rightMelds, rightSeatCards.get(i))) {
                for (int j = i + 1; j < rightSeatCards.size(); j++) {
                    if (rightSeatCards.get(i).index > rightSeatCards.get(j).index) {
                        Card temp = rightSeatCards.get(i);
                        rightSeatCards.set(i, rightSeatCards.get(j));
                        rightSeatCards.set(j, temp);
                    }
                }
            }
        }
        findMelds(rightSeatCards, rightMelds, "Right");
    }

    /**
     * Same as arrangeTopCards for the left seat, with side key "Left".
     */
    final void arrangeLeftCards() {
        for (int i = 0; i < leftSeatCards.size(); i++) {
            if (!isCardInMeld(leftMelds, leftSeatCards.get(i))) {
                for (int j = i + 1; j < leftSeatCards.size(); j++) {
                    if (leftSeatCards.get(i).index > leftSeatCards.get(j).index) {
                        Card temp = leftSeatCards.get(i);
                        leftSeatCards.set(i, leftSeatCards.get(j));
                        leftSeatCards.set(j, temp);
                    }
                }
            }
        }
        // Meld Combination Calculation

        findMelds(leftSeatCards, leftMelds, "Left");
    }

    /**
     * Sorts the bottom hand by index and maps index i to cardSlot(i + 1). Melds are not considered
     * here. Must run on a thread with a Looper, since the Handler binds to the caller's.
     */
    final void showBottomCards() {

        // Card sorting
        for (int i = 0; i < handCards.size(); i++) {
            for (int j = i + 1; j < handCards.size(); j++) {
                if (handCards.get(i).index > handCards.get(j).index) {
                    Card temp = handCards.get(i);
                    handCards.set(i, handCards.get(j));
                    handCards.set(j, temp);
                }
            }
        }

        // A fresh view only as a starting value; the loop points currentCardView at the slot for
        // each position.
        currentCardView = new ImageView(this);
        for (int i = 0; i < handCards.size(); i++) {
            if (i == 0) {
                currentCardView = this.cardSlot1;
            } else if (i == 1) {
                currentCardView = this.cardSlot2;
            } else if (i == 2) {
                currentCardView = this.cardSlot3;
            } else if (i == 3) {
                currentCardView = this.cardSlot4;
            } else if (i == 4) {
                currentCardView = this.cardSlot5;
            } else if (i == 5) {
                currentCardView = this.cardSlot6;
            } else if (i == 6) {
                currentCardView = this.cardSlot7;
            } else if (i == 7) {
                currentCardView = this.cardSlot8;
            } else if (i == 8) {
                currentCardView = this.cardSlot9;
            } else if (i == 9) {
                currentCardView = this.cardSlot10;
            } else if (i == 10) {
                currentCardView = this.cardSlot11;
            } else if (i == 11) {
                currentCardView = this.cardSlot12;
            } else if (i == 12) {
                currentCardView = this.cardSlot13;
            } else if (i == 13) {
                currentCardView = this.cardSlot14;
            }
            setCardImage(handCards.get(i).index, currentCardView);
        }

        // The fourteenth slot appears only while the hand holds 14 cards, between a draw and a
        // discard.
        if (handCards.size() > 13) {
            cardSlot14.setVisibility(View.VISIBLE);
        } else {
            cardSlot14.setVisibility(View.GONE);
        }

        Handler handler = new Handler();
        // Opening deal only. After 100 ms one 400 ms ValueAnimator drives a FlipAnimator on slots
        // 1 to 13; each start() restarts the same animator, so all thirteen listeners share one
        // run. Front and back are the same view, so each slot is hidden in the first half and
        // reappears in the second, turning from -90 to 0 degrees while growing from scale 0.625 to
        // 1. refreshHand follows at 500 ms, after the flip.
        if (animateCards) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot1, cardSlot1));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot2, cardSlot2));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot3, cardSlot3));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot4, cardSlot4));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot5, cardSlot5));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot6, cardSlot6));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot7, cardSlot7));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot8, cardSlot8));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot9, cardSlot9));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot10, cardSlot10));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot11, cardSlot11));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot12, cardSlot12));
                    valueAnimator.start();
                    valueAnimator.addUpdateListener(new FlipAnimator(cardSlot13, cardSlot13));
                    valueAnimator.start();
                }
            }, 100);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshHand();
                }
            }, 500);
        } else {
            // Later calls redraw at once.
            refreshHand();
        }
    }

  /**
   * Counts this side's green sets. Types are the side key lowercased plus a suffix, compared
   * ignoring case: with "Top" it counts "topGreenSet".
   */
  private static int countGreenSets( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase() + "GreenSet" ) ) {
        count++;
      }
    }
    return count;
  }

  /**
   * Same count for types ending in "GreenPureSequence".
   */
  private static int countGreenPureSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase() + "GreenPureSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  /**
   * Same count for types ending in "GreenWildSequence".
   */
  private static int countGreenWildSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase() + "GreenWildSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  /**
   * Same count for types ending in "RedPureSequence". It is static so canFormMeldWith and
   * canExtendGreenPureSequence can use it.
   */
  static int countRedPureSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase() + "RedPureSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  /**
   * Same count for types ending in "RedWildSequence".
   */
  static int countRedWildSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase() + "RedWildSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  /**
   * True when any meld holds a card with the same index, suit and rank. ids are not compared, so
   * either pack's copy counts as melded. The parameter serves every side, not only the top.
   */
  private static boolean isCardInMeld(ArrayList<Meld> topMelds, Card card) {
    boolean inMeld = false;

    for(int i=0; i<topMelds.size(); i++){
      ArrayList<Card> cards = topMelds.get(i).cards;
      for (int j=0; j<cards.size(); j++){
        if(cards.get(j).index == card.index && cards.get(j).suit.equalsIgnoreCase(card.suit)&& (""+cards.get(j).rank).equalsIgnoreCase(""+card.rank)){
          inMeld = true;
          break;
        }
      }
    }
    return inMeld;
  }

  /**
   * Builds one bot seat's melds from its index-sorted cards, then reorders the seat and lets
   * checkGroupsAndMove discard on a win. The passes are: runs of fullDeck neighbours, where three
   * same-suit cards become a green pure sequence, or a red wild sequence once a joker or wild-rank
   * card is added, and short runs completed by wilds become green wild sequences once the side has
   * one red pure; then one green pure sequence extended into a red pure; then one set of a rank;
   * then meld cards moved to the front.
   */
  private void findMelds( ArrayList<Card> cards, ArrayList<Meld> melds, String orientation ) {

    // True when the three-card run itself holds a wild-rank card. Such a run then takes an extra
    // joker or wild-rank card only if it holds no joker.
    boolean canBeGreenWildSequence = false;
    // Working list for the run being built. It is not cleared between outer cards, so a link a→b
    // followed by b→c leaves a, b and c together.
    ArrayList<Card> wilds = new ArrayList<>();

    /* Pure and wild sequences */
    for (int i = 0; i < cards.size(); i++) {
      // Only unmelded cards start a run.
      if(!isCardInMeld(melds, cards.get(i))) {
        for (int j = i + 1; j < cards.size(); j++) {
          // A card with the same index, which is the copy from the other pack, or a melded card
          // ends the inner scan for this outer card.
          if (cards.get(i).index != cards.get(j).index && !isCardInMeld(melds, cards.get(j))) {
            // The inner card is the outer card's fullDeck successor: same index, rank and suit.
            // Example: the 5 of hearts, index 30, links to the 6 of hearts, index 31.
            if (nextCard(cards.get(i)).index == cards.get(j).index && (""+cards.get(j).rank).equalsIgnoreCase(""+nextCard(cards.get(i)).rank)&& nextCard(cards.get(i)).suit.equalsIgnoreCase(cards.get(j).suit)) {
              if(!wilds.contains(cards.get(i))){
                wilds.add(cards.get(i));
              }
              if(!wilds.contains(cards.get(j))){
                wilds.add(cards.get(j));
              }
              // Three cards come from two links in a row. Example: spades 7, 8, 9, indexes 45, 46,
              // 47: 45→46 gives two cards, and 46→47 gives three.
              if(wilds.size() == 3){
                boolean isSeq = true;
                for (int ts = 0; ts < wilds.size(); ts++) {
                  for (int st = ts + 1; st < wilds.size(); st++) {
                    if (!(wilds.get(ts).suit.equalsIgnoreCase(wilds.get(st).suit))) {
                      isSeq = false;
                      break;
                    }
                  }
                  if(!isSeq){
                    break;
                  }
                }
                if(isSeq) {
                  // Looks for an unmelded joker or wild-rank card to make a fourth. A seat that
                  // already has a red sequence stops at the first such card without adding it, so
                  // the run stays at three and can only become green.
                  for (int k = 0; k < cards.size(); k++) {
                    if (!isCardInMeld(melds, cards.get(k)) && (cards.get(k).suit.equalsIgnoreCase("Joker") || (""+cards.get(k).rank).equalsIgnoreCase(""+wildCard.rank))) {
                      canBeGreenWildSequence = false;
                      if( countRedWildSequences(melds, orientation) != 0 || countRedPureSequences(melds, orientation)!= 0){
                        break;
                      }
                      for (int ts = 0; ts < wilds.size(); ts++) {
                        if((""+wilds.get(ts).rank).equalsIgnoreCase(""+wildCard.rank)){
                          canBeGreenWildSequence = true;
                          break;
                        }
                      }
                      boolean hasJocker = false;
                      for (int ts = 0; ts < wilds.size(); ts++) {
                        if(wilds.get(ts).suit.equalsIgnoreCase("Joker")){
                          hasJocker = true;
                          break;
                        }
                      }
                      if(!canBeGreenWildSequence) {
                        if (!wilds.contains(cards.get(k))) {
                          wilds.add(cards.get(k));
                        }
                      }else{
                        if(!hasJocker){
                          if (!wilds.contains(cards.get(k))) {
                            wilds.add(cards.get(k));
                          }
                        }
                      }
                      if(wilds.size() == 4){
                        break;
                      }
                    }
                  }
                  ArrayList<Card> dummyCards = new ArrayList<>();
                  dummyCards.addAll(wilds);
                  Meld mk = new Meld();
                  mk.cards = dummyCards;

                  // Four cards become the side's red wild sequence, and the break leaves the inner
                  // loop.
                  if (wilds.size() == 4) {
                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topRedWildSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftRedWildSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightRedWildSequence";
                    }
                    melds.add(mk);
                    wilds.clear();
                    break;
                  } else if (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) + countGreenSets( melds, orientation ) < 3 ) {
                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topGreenPureSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftGreenPureSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightGreenPureSequence";
                    }
                    melds.add(mk);
                  }
                }
                // Cleared so the next run starts empty, and the inner loop ends.
                wilds.clear();
                break;
              }
              // A two-card link is completed only when the side already has exactly one red pure
              // sequence and fewer than three green melds. Unmelded jokers or wild-rank cards are
              // then added until there are three cards.
              if(wilds.size() == 2 && (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) + countGreenSets( melds, orientation ) < 3 ) && countRedPureSequences( melds, orientation ) == 1 ) {
                for (int k = 0; k < cards.size(); k++) {
                  if (!isCardInMeld(melds, cards.get(k)) && (cards.get(k).suit.equalsIgnoreCase("Joker") || (""+cards.get(k).rank).equalsIgnoreCase(""+wildCard.rank))) {
                    if(!wilds.contains(cards.get(k))){
                      wilds.add(cards.get(k));
                    }
                    if(wilds.size() == 3){
                      break;
                    }
                  }
                }
                if(wilds.size() > 2) {
                  boolean isSeq = true;
                  for (int ts = 0; ts < wilds.size(); ts++) {
                    for (int st = ts + 1; st < wilds.size(); st++) {
                      // A pair of cards breaks the run only when both are ordinary cards, neither
                      // a joker nor of wild rank, of different suits.
                      if (!(wilds.get(ts).suit.equalsIgnoreCase(wilds.get(st).suit))&& !wilds.get(ts).suit.equalsIgnoreCase("Joker")&& !wilds.get(st).suit.equalsIgnoreCase("Joker")&& !(""+wilds.get(ts).rank).equalsIgnoreCase(""+wildCard.rank)&& !(""+wilds.get(st).rank).equalsIgnoreCase(""+wildCard.rank)) {
                        isSeq = false;
                        break;
                      }
                    }
                    if(!isSeq){
                      break;
                    }
                  }
                  if(isSeq) {
                    ArrayList<Card> dummyCards = new ArrayList<>();
                    dummyCards.addAll(wilds);
                    Meld mk = new Meld();
                    mk.cards = dummyCards;

                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightGreenWildSequence";
                    }

                    melds.add(mk);
                    wilds.clear();

                  }
                }
              }

              // After a successor match the inner scan ends, so each outer card links to at most
              // one successor.
              break;
            } else if (nextCard(nextCard(cards.get(i))).index == cards.get(j).index && (""+cards.get(j).rank).equalsIgnoreCase(""+nextCard(nextCard(cards.get(i))).rank)&& nextCard(nextCard(cards.get(i))).suit.equalsIgnoreCase(cards.get(j).suit)) {
              // Acted on only with two cards already in the working list, one red pure sequence
              // and fewer than three green melds. Jokers and wild-rank cards are then added, up to
              // four cards in all.
              if(wilds.size() == 2 &&  (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) + countGreenSets( melds, orientation ) < 3 ) && countRedPureSequences( melds, orientation ) == 1 ) {
                if(!wilds.contains(cards.get(i))){
                  wilds.add(cards.get(i));
                }
                if(!wilds.contains(cards.get(j))){
                  wilds.add(cards.get(j));
                }
                for (int k = 0; k < cards.size(); k++) {
                  if (!isCardInMeld(melds, cards.get(k)) && (cards.get(k).suit.equalsIgnoreCase("Joker") || (""+cards.get(k).rank).equalsIgnoreCase(""+wildCard.rank))) {
                    if(!wilds.contains(cards.get(k))){
                      wilds.add(cards.get(k));
                    }
                    if(wilds.size() > 4){
                      wilds.remove(cards.get(k));
                      break;
                    }
                  }
                }
                // Accepted when more than two cards include exactly one wild-rank card, or when
                // exactly one joker is present.
                if((wilds.size() > 2 && countWildCards( wilds ) == 1) || countJokers( wilds ) == 1) {
                  boolean isSeq = true;
                  for (int ts = 0; ts < wilds.size(); ts++) {
                    for (int st = ts + 1; st < wilds.size(); st++) {
                      if (!(wilds.get(ts).suit.equalsIgnoreCase(wilds.get(st).suit))&& !wilds.get(ts).suit.equalsIgnoreCase("Joker")&& !wilds.get(st).suit.equalsIgnoreCase("Joker")&& !(""+wilds.get(ts).rank).equalsIgnoreCase(""+wildCard.rank)&& !(""+wilds.get(st).rank).equalsIgnoreCase(""+wildCard.rank)) {
                        isSeq = false;
                        break;
                      }
                    }
                    if(!isSeq){
                      break;
                    }
                  }
                  if(isSeq) {
                    ArrayList<Card> dummyCards = new ArrayList<>();
                    dummyCards.addAll(wilds);
                    Meld mk = new Meld();
                    mk.cards = dummyCards;

                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightGreenWildSequence";
                    }

                    melds.add(mk);

                  }
                }
              } else {
                // Any other pair empties the working list.
                wilds.clear();
              }
            } else {
              wilds.clear();
            }
          } else {
            break;
          }
        }
      }
    }

    // the working list is reused for the cards left outside the melds; without melds its leftovers stay
    ArrayList<Card> backup = wilds;
    // The leftovers are the seat's cards minus every meld card, matched by id.
    if(melds.size() > 0) {
      backup.clear();
      backup.addAll(cards);
      for ( int i = 0; i < melds.size(); i++ ) {
        ArrayList<Card> mSet = melds.get(i).cards;
        for( int j = 0; j < mSet.size(); j++ ) {
          for ( int k = 0; k < backup.size(); k++) {
            if ( mSet.get( j ).id == backup.get( k ).id ) {
              backup.remove( mSet.get( j ) );
            }
          }
        }
      }
    } else {
      backup.addAll(cards);
    }

    /* Extend one green pure sequence by a card into a red pure sequence */
    if(melds.size() > 0 ) {
      // Only a side with no red sequence yet tries this, and at most one sequence is extended:
      // every success leaves through the label.
      if(countRedWildSequences( melds, orientation ) == 0 && countRedPureSequences(melds, orientation) == 0) {
        completeSequence:
        for ( int i= 0; i < melds.size(); i++ ) {
          if (melds.get(i).type.equalsIgnoreCase( orientation.toLowerCase() + "GreenPureSequence" ) ) {
            ArrayList<Card> mS = melds.get(i).cards;

            // Same bounds as canExtendGreenPureSequence: an ace-led run only grows upward, a
            // king-ended run only downward.
            if( mS.get(0).index != 0 && mS.get(0).index != 13 && mS.get(0).index != 26 && mS.get(0).index != 39 ) {
              if ( mS.get( mS.size() - 1 ).index != 12 && mS.get( mS.size() - 1 ).index != 25 && mS.get( mS.size() - 1 ).index != 38 && mS.get( mS.size() - 1 ).index != 51 ) {
                for ( int j = 0; j < backup.size(); j++ ) {
                  // The spare card must match the predecessor's index and the run's suit. It is
                  // appended, the run is re-sorted by index and retyped as red pure, and the card
                  // leaves the leftovers. Example: hearts 4, 5, 6 (29 to 31) with a spare 3 of
                  // hearts (28) becomes 28 to 31.
                  if ( previousCard( mS.get( 0 ) ).index == backup.get( j ).index && nextCard( mS.get( 0 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                    mS.add( backup.get( j ) );
                    for ( int ts = 0; ts < mS.size(); ts++ ) {
                      for ( int st = ts + 1; st < mS.size(); st++ ) {
                        if ( mS.get( ts ).index > mS.get( st ).index ) {
                          Card pl = ( Card ) mS.get( ts );
                          mS.set( ts, mS.get( st ) );
                          mS.set( st, pl );
                        }
                      }
                    }
                    melds.get(i).type = orientation.toLowerCase() + "RedPureSequence";
                    melds.get(i).cards = mS;
                    backup.remove( backup.get( j ) );
                    break completeSequence;
                  }
                  // The same at the top end with the successor. Example: hearts 4, 5, 6 with a
                  // spare 7 of hearts (32) becomes 29 to 32.
                  if ( nextCard( mS.get( mS.size() - 1 ) ).index == backup.get( j ).index && nextCard( mS.get( mS.size() - 1 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                    mS.add( backup.get( j ) );
                    for ( int ts = 0; ts < mS.size(); ts++ ) {
                      for ( int st = ts + 1; st < mS.size(); st++ ) {
                        if ( mS.get( ts ).index > mS.get( st ).index ) {
                          Card pl = ( Card ) mS.get( ts );
                          mS.set( ts, mS.get( st ) );
                          mS.set( st, pl );
                        }
                      }
                    }
                    melds.get(i).type = orientation.toLowerCase() + "RedPureSequence";
                    melds.get(i).cards = mS;
                    backup.remove( backup.get( j ) );
                    break completeSequence;
                  }
                }
              } else {
                for ( int j = 0; j < backup.size(); j++ ) {
                  if ( previousCard( mS.get( 0 ) ).index == backup.get( j ).index && nextCard( mS.get( 0 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                    mS.add( backup.get( j ) );
                    for ( int ts = 0; ts < mS.size(); ts++ ) {
                      for ( int st = ts + 1; st < mS.size(); st++ ) {
                        if ( mS.get( ts ).index > mS.get( st ).index ) {
                          Card pl = ( Card ) mS.get( ts );
                          mS.set( ts, mS.get( st ) );
                          mS.set( st, pl );
                        }
                      }
                    }
                    melds.get(i).type = orientation.toLowerCase() + "RedPureSequence";
                    melds.get(i).cards = mS;
                    backup.remove( backup.get( j ) );
                    break completeSequence;
                  }
                }
              }
            } else {
              for ( int j = 0; j < backup.size(); j++ ) {
                if ( nextCard( mS.get( mS.size() - 1 ) ).index == backup.get( j ).index && nextCard( mS.get( mS.size() - 1 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                  mS.add( backup.get( j ) );
                  for ( int ts = 0; ts < mS.size(); ts++ ) {
                    for ( int st = ts + 1; st < mS.size(); st++ ) {
                      if ( mS.get( ts ).index > mS.get( st ).index ) {
                        Card pl = ( Card ) mS.get( ts );
                        mS.set( ts, mS.get( st ) );
                        mS.set( st, pl );
                      }
                    }
                  }
                  melds.get(i).type = orientation.toLowerCase() + "RedPureSequence";
                  melds.get(i).cards = mS;
                  backup.remove( backup.get( j ) );
                  break completeSequence;
                }
              }
            }
          }
        }
      }
    }

    /* Check for three of a kind, also check if two are there we should have a wild that would be a replacement */
    if(melds.size() > 0 ) {
      // A set is looked for only when the side has no green set, fewer than three green sequences
      // and fewer than two red sequences.
      if(countGreenSets( melds, orientation ) == 0 && (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) < 3) && (countRedPureSequences( melds, orientation ) + countRedWildSequences( melds, orientation ) < 2)) {
        // For each leftover, later leftovers of the same rank are collected. Three go straight to
        // makeGreenSet. With two, a third card is added: a wild-rank card when the leftovers hold
        // at most one wild, or, when a joker is involved, another card when they hold at most one
        // joker. The first success ends the search.
        findSet:
        for (int i = 0; i < backup.size(); i++) {
          ArrayList<Card> dummyCards = new ArrayList<>();
          Card mBs = backup.get(i);
          dummyCards.add(backup.get(i));
          for (int j = i + 1; j < backup.size(); j++) {
            if ((""+mBs.rank).equalsIgnoreCase(""+backup.get(j).rank)) {
              dummyCards.add(backup.get(j));
              if (dummyCards.size() == 3) {
                if (makeGreenSet(dummyCards, orientation)) {
                  break findSet;
                }
              } else if (dummyCards.size() == 2) {
                for (int k = 0; k < backup.size(); k++) {
                  if (!mBs.suit.equalsIgnoreCase("Joker") && !backup.get(k).suit.equalsIgnoreCase("Joker")) {
                    if (((""+mBs.rank).equalsIgnoreCase(""+wildCard.rank)|| (""+backup.get(k).rank).equalsIgnoreCase(""+wildCard.rank)) && countWildCards( backup ) <= 1) {
                      dummyCards.add(backup.get(k));
                      if (makeGreenSet(dummyCards, orientation)) {
                        break findSet;
                      }
                    }
                  } else {
                    if(countJokers( backup ) <= 1) {
                      dummyCards.add(backup.get(k));
                      if (makeGreenSet(dummyCards, orientation)) {
                        break findSet;
                      }
                    }
                  }
                }

              }
            }
          }
        }
      }
    } else {
      // A side with no melds at all looks for a set without those limits.
      findSet:
      for (int i = 0; i < backup.size(); i++) {
        ArrayList<Card> dummyCards = new ArrayList<>();
        Card mBs = backup.get(i);
        dummyCards.add(backup.get(i));
        for (int j = i + 1; j < backup.size(); j++) {
          if ((""+mBs.rank).equalsIgnoreCase(""+backup.get(j).rank)) {
            dummyCards.add(backup.get(j));
            if (dummyCards.size() == 3) {
              if (makeGreenSet(dummyCards, orientation)) {
                break findSet;
              }
            } else if (dummyCards.size() == 2) {
              for (int k = 0; k < backup.size(); k++) {
                if (!mBs.suit.equalsIgnoreCase("Joker") && !backup.get(k).suit.equalsIgnoreCase("Joker")) {
                  if (((""+mBs.rank).equalsIgnoreCase(""+wildCard.rank)|| (""+backup.get(k).rank).equalsIgnoreCase(""+wildCard.rank)) && countWildCards( backup ) <= 1) {
                    dummyCards.add(backup.get(k));
                    if (makeGreenSet(dummyCards, orientation)) {
                      break findSet;
                    }
                  }
                } else {
                  if(countJokers( backup ) <= 1) {
                    dummyCards.add(backup.get(k));
                    if (makeGreenSet(dummyCards, orientation)) {
                      break findSet;
                    }
                  }
                }
              }

            }
          }
        }
      }
    }

    // The seat's list is rebuilt in place: the cards of each meld in meld order, then the
    // leftovers. This is what leaves backupCards holding the leftovers.
    if(melds.size() > 0) {
      backupCards.clear();
      backupCards.addAll(cards);
      cards.clear();
      for ( int i = 0; i < melds.size(); i++ ) {
        ArrayList<Card> mSet = melds.get(i).cards;
        cards.addAll(mSet);
        for( int j = 0; j < mSet.size(); j++ ) {
          for ( int k = 0; k < backupCards.size(); k++) {
            if ( backupCards.get( k ).id == mSet.get( j ).id ) {
              backupCards.remove( mSet.get( j ) );
            }
          }
        }
      }
      cards.addAll(backupCards);
    }
    // Runs on every call, so any arrange can end the bot's turn with a win.
    checkGroupsAndMove(melds, cards, orientation);
  }

  // drops cards repeating a deck index; exactly three left make a green set for the given side
  private boolean makeGreenSet( ArrayList<Card> cardSet, String orientation ) {
    boolean isSet = false;
    for (int i = 0; i < cardSet.size(); i++) {
      for (int j = i + 1; j < cardSet.size(); j++) {
        // Two cards with one index are the same card from both packs, so one is dropped and the
        // set needs three different indexes. Example: clubs 5, clubs 5, diamonds 5, hearts 5 (4,
        // 4, 17, 30) becomes 4, 17, 30.
        if (cardSet.get(i).index == cardSet.get(j).index) {
          cardSet.remove(cardSet.get(j));
        }
      }
    }
    if (cardSet.size() == 3) {
      Meld mk = new Meld();
      // The meld keeps the caller's list itself, and goes into the side's meld list chosen here by
      // key, not into a list passed in.
      mk.cards = cardSet;
      if (orientation.equalsIgnoreCase("Top")) {
        mk.type = "topGreenSet";
        topMelds.add(mk);
      } else if (orientation.equalsIgnoreCase("Left")) {
        mk.type = "leftGreenSet";
        leftMelds.add(mk);
      } else if (orientation.equalsIgnoreCase("Right")) {
        mk.type = "rightGreenSet";
        rightMelds.add(mk);
      }
      isSet = true;
    }
    return isSet;
  }

	// Discards the last card of the given player once that player's melds form a winning hand.
	void checkGroupsAndMove(ArrayList<Meld> bottomMelds, ArrayList<Card> playerCards, String position) {
		// Tallies the side's meld types using the prefix taken from position; bot callers pass
		// their own meld list under this parameter name.
		int redWildMelds = 0;

		int redPureMelds = 0;

		int greenSetMelds = 0;

		int greenWildMelds = 0;
		int greenPureMelds = 0;

		for (int i = 0; i < bottomMelds.size(); i++) {
			if (bottomMelds.get(i).type
					.equalsIgnoreCase(position.toLowerCase()+"GreenSet")) {
				greenSetMelds++;
			} else if (bottomMelds.get(i).type.equalsIgnoreCase(position
					.toLowerCase()+"GreenWildSequence")) {
				greenWildMelds++;
			} else if (bottomMelds.get(i).type.equalsIgnoreCase(position.toLowerCase()+"GreenPureSequence")) {
				greenPureMelds++;
			} else if (bottomMelds.get(i).type.equalsIgnoreCase(position.toLowerCase()+"RedWildSequence")) {
				redWildMelds++;
			} else if (bottomMelds.get(i).type
					.equalsIgnoreCase(position.toLowerCase()+"RedPureSequence")) {
				redPureMelds++;
			}
		}
	
		// Twelve winning combinations, each of four melds with exactly one red sequence, such as
		// one red pure, one green set and two green wild. Counts not named in a branch are not
		// checked. updateGroupView accepts the same twelve for the user.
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
	private void moveLastCardToDiscard(ArrayList<Card> playerCards, String position){
		// hasDiscarded is set first, so the discard that follows ends the round for currentSeat.
		hasDiscarded = true;
		
		// After findMelds' reorder, the last card is a leftover whenever any remain.
		currentCard = playerCards.get(playerCards.size()-1);
		setCardImage(currentCard.index, movingCard);
		discardPile.add(currentCard);
		playerCards.remove(playerCards.size()-1);
		
		startX = AppHelper.scaleWidth(PlayScreenActivity.this, 250.0F);
		
		// The card flies from the side's seat position to the open pile.
		if(position.equalsIgnoreCase("Top")){
			animateDiscard(topX, topY);
		}else if(position.equalsIgnoreCase("Left")){
			animateDiscard(leftX, leftY);

		}else if(position.equalsIgnoreCase("Right")){
			animateDiscard(rightX, rightY);

		}
		
	}
	/**
	 * Sorts in place by index, not by rank, in ascending order. The swaps can reorder cards
	 * with equal numbers, so the order is not stable. Empty and one-card lists are left as they
	 * are.
	 */
	private static void sortByRank(ArrayList<Card> cards) {
		Card temp ;
		for (int i = 0; i < cards.size(); i++) {
			for (int j = i + 1; j < cards.size(); j++) {
				if (cards.get(i).index > cards.get(j).index) {
					temp = cards.get(i);
					cards.set(i, cards.get(j));
					cards.set(j,temp);
				}
			}
			
		}
	}
	/**
	 * Redraws the user's hand: one bar per meld, which also labels each meld's type, then one bar
	 * per suit for the unmelded cards, then the slot images with meld cards first. The suit bars
	 * assume the unmelded cards already run in index order, which puts them suit by suit in the
	 * Club, Diamond, Heart, Spade, Joker order used here; refreshHand itself does not reorder
	 * them.
	 */
	private void refreshHand() {

		// Bars from the previous draw are removed first.
		handContainer.removeAllViews();
		backupCards.clear();
		for (int i = 0; i < bottomMelds.size(); i++) {
			ArrayList<Card> cards = bottomMelds.get(i).cards;
			selectedIndex = i;
			updateGroupView(cards, "Selected");
			for (int j = 0; j < cards.size(); j++) {
				backupCards.add(cards.get(j));
			}
		}

		// Meld cards are taken out of handCards by id. backupCards then appends the unmelded ones,
		// giving the new slot order.
		for (int i = 0; i < backupCards.size(); i++) {
			for (int j = 0; j < handCards.size(); j++) {
				if (handCards.get(j).id == backupCards.get(i).id) {
					handCards.remove(handCards.get(j));
				}
			}
		}

		backupCards.addAll(handCards);
		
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

		// selectedCards is emptied on every redraw; Card.selected flags are not touched here.
		handCards.clear();
		handCards.addAll(backupCards);
		backupCards.clear();
		selectedCards.clear();
		
		currentCardView = new ImageView(PlayScreenActivity.this);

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
				currentCardView = cardSlot14;
			}

			setCardImage(handCards.get(i).index, currentCardView);
			// Cards of the same rank as the wild card are tinted
			if((wildCard.rank+"").equalsIgnoreCase((handCards.get(i).rank+""))){
				currentCardView.setColorFilter(getResources().getColor(
						R.color.wild_filter));

			} else {
				// Clearing matters as much as tinting, because slot views are reused for different
				// cards.
				currentCardView.setColorFilter(0);
			}

		}
		if (handCards.size() > 13) {
			cardSlot14.setVisibility(View.VISIBLE);
		} else {
			cardSlot14.setVisibility(View.GONE);
		}
		// Opening flip only. The moving card crosses in 800 ms from the closed deck (-50) to the
		// open pile (250) while turning from 180 to 360 degrees about Y. Its scale goes back to 1
		// within 10 ms, undoing the shrink left by dealing.
		if (animateCards) {
			hiddenCardView.setVisibility(View.GONE);
			movingCard.setVisibility(View.GONE);

			ObjectAnimator biggerX = ObjectAnimator.ofFloat(movingCard,
					"translationX", AppHelper.scaleWidth(PlayScreenActivity.this, -50.0F), AppHelper.scaleWidth(PlayScreenActivity.this, 250.0F));
			biggerX.setDuration(800);

			ObjectAnimator biggerY = ObjectAnimator.ofFloat(movingCard,
					"translationY", cardStartY, cardStartY);
			biggerY.setDuration(800);

			ObjectAnimator popY = ObjectAnimator
					.ofFloat(movingCard, "scaleY", 1f);

			popY.setDuration(10);

			ObjectAnimator popX = ObjectAnimator.ofFloat(movingCard, "scaleX",
					1f);

			popX.setDuration(10);

			ObjectAnimator rotateBtn = ObjectAnimator.ofFloat(movingCard,
					"rotationY", 180f, 360f);

			rotateBtn.setDuration(800);

			final AnimatorSet animatorSet = new AnimatorSet();

			animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
			// The face swap at 400 ms falls halfway through the 800 ms flip. With the symmetric
			// ease the rotation is then about 180 + 0.5 × 180 = 270 degrees, edge on, so the
			// change is not seen. It reads the top deck card, so deck must not be empty at
			// that moment.
			movingCard.postDelayed(new OpenCardFlipRunnable(this), 400);
			// At the end the top deck card goes onto the discard pile, then the wild card is revealed.
			animatorSet.addListener(new OpenCardAnimatorListener(this, animatorSet));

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
	 * selectedIndex. Under 3 cards the type is empty. Exactly 3 cards tries isValidSet, then
	 * isPureSequence, then isRunWithJoker, giving the green types. 4 or more cards tries
	 * only the two run checks, giving the red types. An empty list changes nothing, not even the
	 * declare button.
	 */
	private void updateGroupView(ArrayList<Card> cards, String from) {
		if (cards.size() > 0) {
			ImageView ivImage = new ImageView(PlayScreenActivity.this);

			// FIT_XY stretches the bar image to the width set below.
			ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
			handContainer.addView(ivImage);
			if (from.equalsIgnoreCase("Selected")) {
				if (cards.size() < 3) {
					bottomMelds.get(selectedIndex).type = "";
					ivImage.setImageResource(R.drawable.red_meld_off);

				}
				else if (cards.size() == 3) {
					if (isValidSet(cards)) {
						bottomMelds.get(selectedIndex).type = "greenSet";
						ivImage.setImageResource(R.drawable.green_meld_on);
					} else if (isPureSequence(cards)) {
						bottomMelds.get(selectedIndex).type = "greenPureSequence";
						ivImage.setImageResource(R.drawable.green_meld_on);
					} else if (isRunWithJoker(cards)) {
						bottomMelds.get(selectedIndex).type = "greenWildSequence";
						ivImage.setImageResource(R.drawable.green_meld_on);
					} else {
						bottomMelds.get(selectedIndex).type = "";
						ivImage.setImageResource(R.drawable.red_meld_off);
					}
				} else if (cards.size() >= 4) {
					if (isPureSequence(cards)) {
						bottomMelds.get(selectedIndex).type = "redPureSequence";
						ivImage.setImageResource(R.drawable.red_meld_on);
					} else if (isRunWithJoker(cards)) {
						bottomMelds.get(selectedIndex).type = "redWildSequence";
						ivImage.setImageResource(R.drawable.red_meld_on);
					} else {
						bottomMelds.get(selectedIndex).type = "";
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
			// Bars are 70 high and 180 wide per card, one slot's width, so each bar spans its
			// cards. Example: a 4-card meld gets 720. A list over 13 cards keeps the width addView
			// gave it.
			ivImage.getLayoutParams().height = AppHelper.scaleHeight(PlayScreenActivity.this, 70.0F);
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
			// Tallies are rebuilt from all of bottomMelds on each call, so the declare check
			// always sees every meld's current type.
			greenPureCount= 0;
			greenWildCount= 0;
			greenSetCount= 0;
			redPureCount = 0;
			redWildCount= 0;
			for (int i = 0; i < bottomMelds.size(); i++) {
				if (bottomMelds.get(i).type
						.equalsIgnoreCase("greenSet")) {
					greenSetCount++;
				} else if (bottomMelds.get(i).type.equalsIgnoreCase("greenWildSequence")) {
					greenWildCount++;
				} else if (bottomMelds.get(i).type.equalsIgnoreCase("greenPureSequence")) {
					greenPureCount++;
				} else if (bottomMelds.get(i).type.equalsIgnoreCase("redWildSequence")) {
					redWildCount++;
				} else if (bottomMelds.get(i).type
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

			} else if (redPureCount == 1 && greenSetCount == 1 && greenPureCount == 1 && greenWildCount == 1) {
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

    // Moves the picked card from the pile to the hand of the current player
    final void animateCardPick(float fromX, float toX, float fromY, float toY, int slot) {
        movingCard.setVisibility(View.VISIBLE);
        movingCard.bringToFront();
        ObjectAnimator moveY = ObjectAnimator.ofFloat(movingCard, "translationY", new float[]{fromY, toY});
        moveY.setDuration(500L);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(movingCard, "translationX", new float[]{fromX, toX});
        moveX.setDuration(500L);
        ObjectAnimator scaleY;
        ObjectAnimator scaleX;
        // The user's card shrinks to 0.62 and a bot's to 0.3; animateDiscard grows from the same
        // values.
        if (currentSeat == 1) {
            scaleY = ObjectAnimator.ofFloat(movingCard, "scaleY", new float[]{1.0F, 0.62F});
            scaleY.setDuration(500L);
            scaleX = ObjectAnimator.ofFloat(movingCard, "scaleX", new float[]{1.0F, 0.62F});
            scaleX.setDuration(500L);
        } else {
            scaleY = ObjectAnimator.ofFloat(movingCard, "scaleY", new float[]{1.0F, 0.3F});
            scaleY.setDuration(500L);
            scaleX = ObjectAnimator.ofFloat(movingCard, "scaleX", new float[]{1.0F, 0.3F});
            scaleX.setDuration(500L);
        }
        // The card moves on a software layer; the end handler sets the layer back to none.
        movingCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {}

            @Override
            public final void onAnimationEnd(Animator animation) {
                // Listeners are removed before end() and cancel(), so those calls cannot run this
                // handler again.
                movingCard.setLayerType(View.LAYER_TYPE_NONE, null);
                movingCard.clearAnimation();
                animatorSet.removeAllListeners();
                animatorSet.end();
                animatorSet.cancel();
                movingCard.setVisibility(View.GONE);
                hiddenCardView.setVisibility(View.GONE);
                // For the user, isDrawing turns true and the hand is rebuilt, with melds when
                // there are any. After 600 ms the picked card is raised, and the discard pile is
                // left enabled with its arrow shown.
                if (currentSeat == 1) {
                    isDrawing = true;
                    handContainer.removeAllViews();
                    if (bottomMelds.size() > 0) {
                        refreshHand();
                    } else {
                        showBottomCards();
                    }
                    // Marking the picked card selected is what lets handleDiscardPileTap find it
                    // when the user discards next. Slot 13 exists only while the hand holds 14
                    // cards.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Raise the picked card in its slot
                            if (slot == 0) {
                                cardSlot1.setY(cardSlot1.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(0).selected = true;
                            } else if (slot == 1) {
                                cardSlot2.setY(cardSlot2.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(1).selected = true;
                            } else if (slot == 2) {
                                cardSlot3.setY(cardSlot3.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(2).selected = true;
                            } else if (slot == 3) {
                                cardSlot4.setY(cardSlot4.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(3).selected = true;
                            } else if (slot == 4) {
                                cardSlot5.setY(cardSlot5.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(4).selected = true;
                            } else if (slot == 5) {
                                cardSlot6.setY(cardSlot6.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(5).selected = true;
                            } else if (slot == 6) {
                                cardSlot7.setY(cardSlot7.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(6).selected = true;
                            } else if (slot == 7) {
                                cardSlot8.setY(cardSlot8.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(7).selected = true;
                            } else if (slot == 8) {
                                cardSlot9.setY(cardSlot9.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(8).selected = true;
                            } else if (slot == 9) {
                                cardSlot10.setY(cardSlot10.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(9).selected = true;
                            } else if (slot == 10) {
                                cardSlot11.setY(cardSlot11.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(10).selected = true;
                            } else if (slot == 11) {
                                cardSlot12.setY(cardSlot12.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(11).selected = true;
                            } else if (slot == 12) {
                                cardSlot13.setY(cardSlot13.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(12).selected = true;
                            } else if (slot == 13) {
                                cardSlot14.setY(cardSlot14.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                handCards.get(13).selected = true;
                            }
                            // After this, selectedCards holds currentCard alone.
                            selectedCards.clear();
                            selectedCards.add(currentCard);
                            // 200 ms later updateActionButtons sees one selected card and enables
                            // the open pile for the discard.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    updateActionButtons(PlayScreenActivity.this);
                                }
                            }, 200L);
                            deckCardMiddle.setEnabled(true);
                            deckCardMiddle.setClickable(true);
                            closedDeckArrow.setVisibility(View.GONE);
                            openDeckArrow.setVisibility(View.VISIBLE);
                        }
                    }, 600L);
                } else if (currentSeat == 3) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            arrangeTopCards();
                            discardForOpponent(PlayScreenActivity.this, topMelds, topSeatCards);
                            animateDiscard(topX, topY);
                        }
                    }, 600L);
                } else if (currentSeat == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            arrangeLeftCards();
                            discardForOpponent(PlayScreenActivity.this, leftMelds, leftSeatCards);
                            animateDiscard(leftX, leftY);
                        }
                    }, 600L);
                } else if (currentSeat == 4) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            arrangeRightCards();
                            discardForOpponent(PlayScreenActivity.this, rightMelds, rightSeatCards);
                            animateDiscard(rightX, rightY);
                        }
                    }, 600L);
                }
            }

            @Override
            public final void onAnimationCancel(Animator animator) {}

            @Override
            public final void onAnimationRepeat(Animator animator) {}
        });
        animatorSet.play(moveY);
        animatorSet.play(moveX);
        animatorSet.play(scaleY);
        animatorSet.play(scaleX);
        animatorSet.start();
    }

    // Moves the discarded card from the current player to the discard pile
    void animateDiscard(float fromX, float fromY) {
        // Flies the moving card from the given point to the open pile at (250, cardStartY),
        // growing it back to full size. The end handler decides what happens next in the round.
        movingCard.setVisibility(View.VISIBLE);
        movingCard.bringToFront();
        ObjectAnimator moveY = ObjectAnimator.ofFloat(movingCard, "translationY", new float[]{fromY, cardStartY});
        moveY.setDuration(500L);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(movingCard, "translationX",
                new float[]{fromX, AppHelper.scaleWidth(this, 250.0F)});
        moveX.setDuration(500L);
        ObjectAnimator scaleY;
        ObjectAnimator scaleX;
        if (currentSeat == 1) {
            scaleY = ObjectAnimator.ofFloat(movingCard, "scaleY", new float[]{0.62F, 1.0F});
            scaleY.setDuration(500L);
            scaleX = ObjectAnimator.ofFloat(movingCard, "scaleX", new float[]{0.62F, 1.0F});
            scaleX.setDuration(500L);
        } else {
            scaleY = ObjectAnimator.ofFloat(movingCard, "scaleY", new float[]{0.3F, 1.0F});
            scaleY.setDuration(500L);
            scaleX = ObjectAnimator.ofFloat(movingCard, "scaleX", new float[]{0.3F, 1.0F});
            scaleX.setDuration(500L);
        }
        movingCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {}

            @Override
            public final void onAnimationEnd(Animator animation) {
                movingCard.setLayerType(View.LAYER_TYPE_NONE, null);
                movingCard.clearAnimation();
                animatorSet.removeAllListeners();
                animatorSet.end();
                animatorSet.cancel();
                movingCard.setVisibility(View.GONE);
                hiddenCardView.setVisibility(View.GONE);
                // For the user, the discard pile shows currentCard. For a bot it shows the last card
                // of discardPile, so that list must not be empty.
                if (currentSeat == 1) {
                    // The user's discard is complete, so the next open-pile tap is a pick again.
                    isDrawing = false;
                    setCardImage(currentCard.index, deckCardMiddle);
                    if (bottomMelds.size() > 0) {
                        handContainer.removeAllViews();
                        showBottomCards();
                    }
                } else {
                    setCardImage(discardPile.get(discardPile.size() - 1).index, deckCardMiddle);
                }
                // The win check comes first. Once hasDiscarded is set, the round ends after 300 ms
                // with the current player, and no further turn starts, even if the deck is empty.
                checkForWin();
                if (hasDiscarded) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            showResultDialog(PlayScreenActivity.this, currentSeat);
                        }
                    }, 300L);
                } else if (deck.size() <= 0) {
                    deckCardLeft.setVisibility(View.INVISIBLE);
                    movingCard.setImageResource(R.drawable.card_back);
                    slideCardFromDeck(PlayScreenActivity.this);
                } else {
                    // After advanceTurn, the hand, both piles and arrows are enabled only on the
                    // user's turn. On a bot's turn they stay disabled, and the bot decides after
                    // 600 ms.
                    advanceTurn(PlayScreenActivity.this);
                    if (currentSeat == 1) {
                        enableHandCards(PlayScreenActivity.this);
                        deckCardLeft.setEnabled(true);
                        deckCardLeft.setClickable(true);
                        deckCardMiddle.setEnabled(true);
                        deckCardMiddle.setClickable(true);
                        closedDeckArrow.setVisibility(View.VISIBLE);
                        openDeckArrow.setVisibility(View.VISIBLE);
                    } else {
                        deckCardLeft.setEnabled(false);
                        deckCardLeft.setClickable(false);
                        deckCardMiddle.setEnabled(false);
                        deckCardMiddle.setClickable(false);
                        closedDeckArrow.setVisibility(View.GONE);
                        openDeckArrow.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // The bot takes the discarded card only when it is useful to it
                                ArrayList<Card> hand = new ArrayList<>();
                                ArrayList<Meld> melds = new ArrayList<>();
                                String position;
                                // hand and melds are new lists holding the same Card and Meld
                                // objects, so the checks below cannot reorder the seat's own list.
                                if (currentSeat == 3) {
                                    hand.addAll(topSeatCards);
                                    melds.addAll(topMelds);
                                    position = "Top";
                                } else if (currentSeat == 2) {
                                    hand.addAll(leftSeatCards);
                                    melds.addAll(leftMelds);
                                    position = "Left";
                                } else if (currentSeat == 4) {
                                    hand.addAll(rightSeatCards);
                                    melds.addAll(rightMelds);
                                    position = "Right";
                                } else {
                                    // Seat 1 never gets here, because the user's turn takes the
                                    // other branch.
                                    position = null;
                                }
                                // Order of preference: a wild-rank card, a joker, a card that
                                // extends a green pure sequence, a card that forms a meld with the
                                // hand; otherwise the closed deck.
                                if (("" + discardPile.get(discardPile.size() - 1).rank)
                                        .equalsIgnoreCase("" + wildCard.rank)) {
                                    // isDrawing is cleared before every bot draw, and
                                    // drewFromDeck records which pile the bot chose.
                                    drewFromDeck = false;
                                    isDrawing = false;
                                    handleDiscardPileTap(PlayScreenActivity.this);
                                } else if (discardPile.get(discardPile.size() - 1).suit
                                        .equalsIgnoreCase("Joker")) {
                                    drewFromDeck = false;
                                    isDrawing = false;
                                    handleDiscardPileTap(PlayScreenActivity.this);
                                } else if (canExtendGreenPureSequence(PlayScreenActivity.this, discardPile.get(discardPile.size() - 1),
                                        melds, position)) {
                                    drewFromDeck = false;
                                    isDrawing = false;
                                    handleDiscardPileTap(PlayScreenActivity.this);
                                } else if (canFormMeldWith(PlayScreenActivity.this, discardPile.get(discardPile.size() - 1),
                                        hand, melds, position)) {
                                    drewFromDeck = false;
                                    isDrawing = false;
                                    handleDiscardPileTap(PlayScreenActivity.this);
                                } else {
                                    drewFromDeck = true;
                                    isDrawing = false;
                                    handleDeckDraw(PlayScreenActivity.this);
                                }
                            }
                        }, 600L);
                    }
                }
            }

            @Override
            public final void onAnimationCancel(Animator animator) {}

            @Override
            public final void onAnimationRepeat(Animator animator) {}
        });
        animatorSet.play(moveY);
        animatorSet.play(moveX);
        animatorSet.play(scaleY);
        animatorSet.play(scaleX);
        animatorSet.start();
    }

    /**
     * Index 0 is the top of the deck. currentCard and lastCard both take that card before it is
     * removed. On an empty deck nothing changes, so currentCard keeps the card from an earlier draw.
     */
    final void takeTopOfDeck() {
        if (deck.size() > 0) {
            lastCard = deck.get(0);
            currentCard = deck.get(0);
            deck.remove(0);
        }
    }

    // Sets the target position of the card slot with the given index in the user's hand
    void computeCardTarget(int index) {
        // cardStartY is 0 and baseY is 600 before scaling, whatever the index.
        cardStartY = AppHelper.scaleHeight(this, 0.0F);
        baseY = AppHelper.scaleHeight(this, 600.0F);
        // Slots lie 180 units apart before scaling, except the middle pair, 6 and 7, which sit at
        // -100 and 100, 200 apart. The row is symmetric about 0. An index outside 0 to 13 leaves
        // cardTargetX as it was.
        if (index == 0) {
            cardTargetX = AppHelper.scaleWidth(this, -1180.0F);
        } else if (index == 1) {
            cardTargetX = AppHelper.scaleWidth(this, -1000.0F);
        } else if (index == 2) {
            cardTargetX = AppHelper.scaleWidth(this, -820.0F);
        } else if (index == 3) {
            cardTargetX = AppHelper.scaleWidth(this, -640.0F);
        } else if (index == 4) {
            cardTargetX = AppHelper.scaleWidth(this, -460.0F);
        } else if (index == 5) {
            cardTargetX = AppHelper.scaleWidth(this, -280.0F);
        } else if (index == 6) {
            cardTargetX = AppHelper.scaleWidth(this, -100.0F);
        } else if (index == 7) {
            cardTargetX = AppHelper.scaleWidth(this, 100.0F);
        } else if (index == 8) {
            cardTargetX = AppHelper.scaleWidth(this, 280.0F);
        } else if (index == 9) {
            cardTargetX = AppHelper.scaleWidth(this, 460.0F);
        } else if (index == 10) {
            cardTargetX = AppHelper.scaleWidth(this, 640.0F);
        } else if (index == 11) {
            cardTargetX = AppHelper.scaleWidth(this, 820.0F);
        } else if (index == 12) {
            cardTargetX = AppHelper.scaleWidth(this, 1000.0F);
        } else if (index == 13) {
            cardTargetX = AppHelper.scaleWidth(this, 1180.0F);
        }
    }

    /**
     * True when a user meld holds this exact card, matched by id. Unlike isCardInMeld, the other
     * pack's copy does not count.
     */
    private boolean isInMelds(Card card) {
        boolean result = false;
        for (int i = 0; i < bottomMelds.size(); i++) {
            ArrayList<Card> meldCards = bottomMelds.get(i).cards;
            for (int j = 0; j < meldCards.size(); j++) {
                if (card.id == meldCards.get(j).id) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // A set holds cards of one value with no duplicates; jokers and wild cards fit anywhere
    boolean isValidSet(ArrayList<Card> cards) {
        // A pair fails when both are ordinary cards and either share an index, one card from both
        // packs, or differ in rank. Sizes and suits are not checked, and an empty or one-card list
        // passes. Example: clubs, diamonds and hearts 5 (4, 17, 30) pass; a second 5 of clubs
        // fails.
        boolean result = true;
        for (int i = 0; i < cards.size(); i++) {
            for (int j = i + 1; j < cards.size(); j++) {
                if (("" + cards.get(i).rank).equalsIgnoreCase("" + cards.get(j).rank) && cards.get(i).index == cards.get(j).index
                        && !cards.get(i).suit.equalsIgnoreCase("Joker") && !cards.get(j).suit.equalsIgnoreCase("Joker")
                        && !("" + cards.get(i).rank).equalsIgnoreCase("" + wildCard.rank)
                        && !("" + cards.get(j).rank).equalsIgnoreCase("" + wildCard.rank)) {
                    result = false;
                    break;
                }
                if (!("" + cards.get(i).rank).equalsIgnoreCase("" + cards.get(j).rank)
                        && !cards.get(i).suit.equalsIgnoreCase("Joker") && !cards.get(j).suit.equalsIgnoreCase("Joker")
                        && !("" + cards.get(i).rank).equalsIgnoreCase("" + wildCard.rank)
                        && !("" + cards.get(j).rank).equalsIgnoreCase("" + wildCard.rank)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Needs at most one wild-rank card and at most one joker, and at least one of the two. Each
     * ordinary card, in list order, must be one index above the previous one, except that one gap
     * is forgiven for each wild or joker already passed in the list; counting then resumes from
     * the card after the gap. Example: 4 of hearts (29), a wild, 6 of hearts (31): 29 expects 30,
     * the wild is passed, 31 misses and uses it, so the result is true.
     */
    boolean isRunWithJoker(ArrayList<Card> cards) {
        boolean result = false;
        if (countWildCards(cards) < 2 && countJokers(cards) < 2 && (countWildCards(cards) > 0 || countJokers(cards) > 0)) {
            // Position of the first wild-rank card, or -1.
            int wildCardIndex = 0;
            while (true) {
                if (wildCardIndex >= cards.size()) {
                    wildCardIndex = -1;
                    break;
                }
                if (("" + cards.get(wildCardIndex).rank).equalsIgnoreCase("" + wildCard.rank)) {
                    break;
                }
                wildCardIndex++;
            }
            int jokerIndex = indexOfJoker(cards);
            int expectedNumber = 0;
            int jokerPending = 0;
            int wildPending = 0;
            for (int i = 0; i < cards.size(); i++) {
                if (wildCardIndex == i) {
                    wildPending = 1;
                } else if (jokerIndex == i) {
                    jokerPending = 1;
                } else {
                    // expectedNumber 0 means no ordinary card has been seen yet.
                    if (expectedNumber == 0) {
                        expectedNumber = cards.get(i).index;
                    } else if (expectedNumber != cards.get(i).index) {
                        if (wildPending != 0) {
                            expectedNumber = cards.get(i).index;
                            wildPending = 0;
                        } else if (jokerPending != 0) {
                            expectedNumber = cards.get(i).index;
                            jokerPending = 0;
                        } else {
                            if (wildPending == 0 && jokerPending == 0) {
                                return result;
                            }
                            expectedNumber = cards.get(i).index;
                        }
                    }
                    expectedNumber++;
                }
            }
            return true;
        }
        return result;
    }

    /**
     * Only indexes are compared, in list order: each must be exactly one more than the one before,
     * so the list must already be sorted. Example: 29, 30, 31 pass; 29, 31 fails. A single card
     * passes, and an empty list throws at get(0).
     */
    static boolean isPureSequence(ArrayList<Card> cards) {
        boolean result = true;
        int number = cards.get(0).index;
        for (int i = 1; i < cards.size(); i++) {
            number++;
            if (cards.get(i).index != number) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Counts cards whose rank equals wildCard's rank, whatever their suit.
     */
    private int countWildCards(ArrayList<Card> cards) {
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (("" + cards.get(i).rank).equalsIgnoreCase("" + wildCard.rank)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Jokers are recognised by suit alone: "Joker" in any case.
     */
    private static int countJokers(ArrayList<Card> cards) {
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).suit.equalsIgnoreCase("Joker")) {
                count++;
            }
        }
        return count;
    }

	/**
	 * Position of the first card whose suit is "Joker", ignoring case, or -1.
	 */
	private static int indexOfJoker(ArrayList<Card> cards) {
		int i = 0;
		while (i < cards.size()) {
			Card c = cards.get(i);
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
			// Cards match on rank and index, not on identity. Ranks are compared as
			// one-character strings, ignoring case.
			if (listRank.equalsIgnoreCase(cardRank) && list.get(i).index == card.index) {
				result = true;
				break;
			}

			++i;
		}

		return result;
	}

	/**
	 * The card after c in fullDeck's build order, or a fresh Card when indexOf finds no entry for
	 * c or c is the last entry. Within a suit this is the next rank; the first pack's spade king
	 * is followed by that pack's joker, and that joker by the second pack's club ace.
	 */
	private Card nextCard(Card c) {
		Card card;
		int i = this.fullDeck.indexOf(c);
		if (i < 0 || i + 1 == this.fullDeck.size()) {
			card = new Card();
		} else {
			card = this.fullDeck.get(i + 1);
		}

		return card;
	}

	/**
	 * The card before c in fullDeck, or a fresh Card when c is the first entry or is not found.
	 */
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
	static char setCardImage(int i, ImageView card) {
		// Maps indexes 0 to 52 to a face image and a rank char: four suits of 13 in Club, Diamond,
		// Heart, Spade order, with ranks A, 2 to 9, T, J, Q, K, and 52 as the joker with 'R'. Any
		// other value leaves the image unchanged and returns '0'. Example: 22 is the ten of
		// diamonds, 'T'.
		char c = '0';
		switch (i) {
			case 0:
				c = 'A';
				card.setImageResource(R.drawable.card_club_ace);
				break;
			case 1:
				c = '2';
				card.setImageResource(R.drawable.card_club_two);
				break;
			case 2:
				c = '3';
				card.setImageResource(R.drawable.card_club_three);
				break;
			case 3:
				c = '4';
				card.setImageResource(R.drawable.card_club_four);
				break;
			case 4:
				c = '5';
				card.setImageResource(R.drawable.card_club_five);
				break;
			case 5:
				c = '6';
				card.setImageResource(R.drawable.card_club_six);
				break;
			case 6:
				c = '7';
				card.setImageResource(R.drawable.card_club_seven);
				break;
			case 7:
				c = '8';
				card.setImageResource(R.drawable.card_club_eight);
				break;
			case 8:
				c = '9';
				card.setImageResource(R.drawable.card_club_nine);
				break;
			case 9:
				c = 'T';
				card.setImageResource(R.drawable.card_club_ten);
				break;
			case 10:
				c = 'J';
				card.setImageResource(R.drawable.card_club_jack);
				break;
			case 11:
				c = 'Q';
				card.setImageResource(R.drawable.card_club_queen);
				break;
			case 12:
				c = 'K';
				card.setImageResource(R.drawable.card_club_king);
				break;
			case 13:
				c = 'A';
				card.setImageResource(R.drawable.card_diamond_ace);
				break;
			case 14:
				c = '2';
				card.setImageResource(R.drawable.card_diamond_two);
				break;
			case 15:
				c = '3';
				card.setImageResource(R.drawable.card_diamond_three);
				break;
			case 16:
				c = '4';
				card.setImageResource(R.drawable.card_diamond_four);
				break;
			case 17:
				c = '5';
				card.setImageResource(R.drawable.card_diamond_five);
				break;
			case 18:
				c = '6';
				card.setImageResource(R.drawable.card_diamond_six);
				break;
			case 19:
				c = '7';
				card.setImageResource(R.drawable.card_diamond_seven);
				break;
			case 20:
				c = '8';
				card.setImageResource(R.drawable.card_diamond_eight);
				break;
			case 21:
				c = '9';
				card.setImageResource(R.drawable.card_diamond_nine);
				break;
			case 22:
				c = 'T';
				card.setImageResource(R.drawable.card_diamond_ten);
				break;
			case 23:
				c = 'J';
				card.setImageResource(R.drawable.card_diamond_jack);
				break;
			case 24:
				c = 'Q';
				card.setImageResource(R.drawable.card_diamond_queen);
				break;
			case 25:
				c = 'K';
				card.setImageResource(R.drawable.card_diamond_king);
				break;
			case 26:
				c = 'A';
				card.setImageResource(R.drawable.card_heart_ace);
				break;
			case 27:
				c = '2';
				card.setImageResource(R.drawable.card_heart_two);
				break;
			case 28:
				c = '3';
				card.setImageResource(R.drawable.card_heart_three);
				break;
			case 29:
				c = '4';
				card.setImageResource(R.drawable.card_heart_four);
				break;
			case 30:
				c = '5';
				card.setImageResource(R.drawable.card_heart_five);
				break;
			case 31:
				c = '6';
				card.setImageResource(R.drawable.card_heart_six);
				break;
			case 32:
				c = '7';
				card.setImageResource(R.drawable.card_heart_seven);
				break;
			case 33:
				c = '8';
				card.setImageResource(R.drawable.card_heart_eight);
				break;
			case 34:
				c = '9';
				card.setImageResource(R.drawable.card_heart_nine);
				break;
			case 35:
				c = 'T';
				card.setImageResource(R.drawable.card_heart_ten);
				break;
			case 36:
				c = 'J';
				card.setImageResource(R.drawable.card_heart_jack);
				break;
			case 37:
				c = 'Q';
				card.setImageResource(R.drawable.card_heart_queen);
				break;
			case 38:
				c = 'K';
				card.setImageResource(R.drawable.card_heart_king);
				break;
			case 39:
				c = 'A';
				card.setImageResource(R.drawable.card_spade_ace);
				break;
			case 40:
				c = '2';
				card.setImageResource(R.drawable.card_spade_two);
				break;
			case 41:
				c = '3';
				card.setImageResource(R.drawable.card_spade_three);
				break;
			case 42:
				c = '4';
				card.setImageResource(R.drawable.card_spade_four);
				break;
			case 43:
				c = '5';
				card.setImageResource(R.drawable.card_spade_five);
				break;
			case 44:
				c = '6';
				card.setImageResource(R.drawable.card_spade_six);
				break;
			case 45:
				c = '7';
				card.setImageResource(R.drawable.card_spade_seven);
				break;
			case 46:
				c = '8';
				card.setImageResource(R.drawable.card_spade_eight);
				break;
			case 47:
				c = '9';
				card.setImageResource(R.drawable.card_spade_nine);
				break;
			case 48:
				c = 'T';
				card.setImageResource(R.drawable.card_spade_ten);
				break;
			case 49:
				c = 'J';
				card.setImageResource(R.drawable.card_spade_jack);
				break;
			case 50:
				c = 'Q';
				card.setImageResource(R.drawable.card_spade_queen);
				break;
			case 51:
				c = 'K';
				card.setImageResource(R.drawable.card_spade_king);
				break;
			case 52:
				c = 'R';
				card.setImageResource(R.drawable.card_joker);
		}

		return c;
	}

	/**
	 * Drives a two-sided flip from a ValueAnimator. Up to half time the front turns from 0 to 90
	 * degrees about Y; after that the back turns from -90 to 0. Both are scaled by 0.625 + 1.5 (v
	 * - 0.5)², which is 1 at the ends and 0.625 at the middle; v = 0.25 gives 0.71875.
	 */
	final class FlipAnimator implements ValueAnimator.AnimatorUpdateListener {
		private boolean isBackShown = false;
		private final View frontView, backView;

		public FlipAnimator(View frontView, View backView) {
			this.frontView = frontView;
			this.backView = backView;
			// The back starts hidden.
			this.backView.setVisibility(View.GONE);
		}

		@Override
		public final void onAnimationUpdate(ValueAnimator animation) {
			float value = animation.getAnimatedFraction();
			float val2 = 0.625f + 1.5f * (value - 0.5f) * (value - 0.5f);
			if (value <= 0.5f) {
				frontView.setRotationY(180 * (value));
				frontView.setScaleX(val2);
				frontView.setScaleY(val2);
				// Visibility changes only when the fraction crosses 0.5, tracked by isBackShown.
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

	/**
	 * All fourteen slots off, the counterpart of enableHandCards.
	 */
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
		// Positions 0 to 12 are read without a size check, so the hand must hold at least 13
		// cards; only position 13 is guarded.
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

	/**
	 * Sends a game-end event with the type, the result and a "success" string. Disabled analytics
	 * logs a warning instead, and with no tracker nothing is sent.
	 */
	private static void logGameEnd(String gameType, String gameResult, boolean success) {
		Analytics analytics = Analytics.getInstance();
		GameEndEvent levelEndEvent = new GameEndEvent().putAttribute("Game Type", gameType).putAttribute("Game Result", gameResult);
		levelEndEvent.attributes.put("success", success ? "true" : "false");
		if (analytics.disabled) {
			Analytics.logDisabledWarning("logLevelEnd");
		} else if (analytics.tracker != null) {
			analytics.tracker.logEvent(levelEndEvent);
		}
	}

	/**
	 * Scores a hand. Meld cards, matched by id, are free; the rest count A, T, J, Q and K as 10
	 * and 2 to 9 at face value, while wild-rank cards and jokers count 0. As a side effect
	 * allCards is refilled with the meld cards only. Example: a king of spades, a 7 of diamonds
	 * and a wild-rank card left over give 10 + 7 + 0 = 17.
	 */
	int sumUnmeldedPoints(ArrayList<Card> allCards, ArrayList<Meld> meldedGroups) {
		ArrayList<Card> unmeldedCards = new ArrayList<Card>();
		unmeldedCards.addAll(allCards);
		allCards.clear();

		for (int groupIndex = 0; groupIndex < meldedGroups.size(); ++groupIndex) {
			ArrayList<Card> groupCards = meldedGroups.get(groupIndex).cards;
			allCards.addAll(groupCards);

			for (int cardIndex = 0; cardIndex < unmeldedCards.size(); ++cardIndex) {
				for (int groupCardIndex = 0; groupCardIndex < groupCards.size(); ++groupCardIndex) {
					if (unmeldedCards.get(cardIndex).id == groupCards.get(groupCardIndex).id) {
						unmeldedCards.remove(groupCards.get(groupCardIndex));
						// cardIndex-- revisits the position the removal moved a card into.
						cardIndex--;
						break;
					}
				}
			}
		}

		int total = 0;

		for (int j = 0; j < unmeldedCards.size(); ++j) {
			String val = "" + unmeldedCards.get(j).rank;
			String wc = "" + this.wildCard.rank;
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

	/**
	 * Lays out one seat for the result dialog: each meld in its own group, then all remaining
	 * cards in a last group. Every card is 100 by 150 and sits 50 further right than the one
	 * before, starting at 50. Melded cards are removed, by id, from unmeldedCards, which is the
	 * caller's own list.
	 */
	private void renderMelds(LinearLayout container, ArrayList<Card> unmeldedCards, ArrayList<Meld> meldedGroups) {
		backupCards.clear();
		for (int v = 0; v < meldedGroups.size(); ++v) {
			ArrayList<Card> groupCards = meldedGroups.get(v).cards;
			RelativeLayout groupLayout = new RelativeLayout(this);
			groupLayout.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
			container.addView(groupLayout);
			int groupMargin = 0;

			for (int cardIndex = 0; cardIndex < groupCards.size(); ++cardIndex) {
				groupMargin += 50;
				ImageView cardView = new ImageView(this);
				groupLayout.addView(cardView);
				cardView.getLayoutParams().height = AppHelper.scaleHeight(this, 150f);
				cardView.getLayoutParams().width = AppHelper.scaleWidth(this, 100f);
				AppHelper.setMargins(cardView, AppHelper.scaleWidth(this, groupMargin), 0, 0, 0);
				setCardImage(groupCards.get(cardIndex).index, cardView);
				backupCards.add(groupCards.get(cardIndex));
			}
		}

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
			setCardImage(unmeldedCards.get(idx).index, iv);
			backupCards.add(unmeldedCards.get(idx));
		}
	}

	/**
	 * Asks before leaving. Yes stops every timer, ends the round and, with a network, tries to
	 * show the exit ad before finishing; No only closes the dialog.
	 */
	final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog;
		// The HTML break splits the question over two lines.
		Spanned sp = Html.fromHtml("Are you sure, want to<br/>exit game ?");
		builder.setMessage(sp);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				playerBorderView.setProgress(0);
				seat1Timer.cancel();
				topBorderView.setProgress(0);
				seat3Timer.cancel();
				leftBorderView.setProgress(0);
				seat2Timer.cancel();
				rightBorderView.setProgress(0);
				seat4Timer.cancel();
				clearRoundState(PlayScreenActivity.this);
				if (AppHelper.isNetworkAvailable(PlayScreenActivity.this)) {
					try {
						// Loading is requested first. If an ad is already loaded it is shown at
						// once; if one is still loading, the screen waits behind loadingDialog for
						// onAdLoaded; otherwise the activity finishes. With adManager null the
						// status read throws, and the catch below leads to finish().
						if (adManager != null) {
							adDismissed = true;
							adManager.loadAd(adRequest.build());
						}
						if (adManager.status.isLoaded()) {
							adDismissed = true;
							adManager.show();
						} else if (adManager.status.isLoading()) {
							// false lets onAdLoaded show the ad when it arrives.
							adDismissed = false;
							loadingDialog.show();
						} else {
							finish();
						}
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
		// Same focus handling as the result dialog: not focusable while it is shown, so the system
		// bars stay hidden, then the UI flags are copied over and focus is allowed.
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
	 * Cancels every seat timer and clears every border, whoever is in turn.
	 */
	final void stopAllTimers() {
		playerBorderView.setProgress(0);
		seat1Timer.cancel();
		leftBorderView.setProgress(0);
		seat2Timer.cancel();
		rightBorderView.setProgress(0);
		seat4Timer.cancel();
		topBorderView.setProgress(0);
		seat3Timer.cancel();
	}

	/**
	 * Runs at the end of every discard, before the result check. Once the round has been won
	 * (hasDiscarded), every turn timer is stopped so that none fires under the result dialog.
	 */
	void checkForWin() {
		if (hasDiscarded) {
			stopAllTimers();
		}
	}

	/**
	 * Exit "Yes", after the timers are cancelled: the round no longer reacts. hasMelded makes the
	 * seat 1 timer's onFinish a no-op, as in showResultDialog. hasDiscarded is left alone, so no
	 * result dialog follows and no chips are awarded.
	 */
	static void clearRoundState(PlayScreenActivity activity) {
		activity.hasMelded = true;
	}

	/**
	 * A gold rounded-rectangle border drawn as one dash whose on and off lengths both equal the
	 * path length. setProgress moves the dash phase to length × (1 − value / 100), so value
	 * percent of the border is drawn. Example: length 1000 and value 25 give phase 750, which
	 * draws 250.
	 */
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
			// Paint, path and dash are rebuilt on every size change, with the stroke scaled to 10
			// units.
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
			// The rectangle is inset by the stroke width so the stroke stays inside the view.
			rect.inset(size, size);

			borderPath.addRoundRect(rect, AppHelper.scaleWidth(PlayScreenActivity.this, 10f),
					AppHelper.scaleHeight(PlayScreenActivity.this, 10f), Path.Direction.CW);
			PathMeasure pathMeasure = new PathMeasure(borderPath, false);
			length = pathMeasure.getLength();
			dashIntervals[0] = length;
			dashIntervals[1] = length;

			// The starting phase equals the length, so nothing is drawn until setProgress is
			// called.
			DashPathEffect pe = new DashPathEffect(dashIntervals, length);
			borderPaint.setPathEffect(pe);
		}

		// Draws the given percentage of the border
		public final void setProgress(int value) {
			// Before the first size change the paint and dash fields are still null; the
			// NullPointerException is caught and logged, and nothing is drawn.
			try {
				DashPathEffect pe = new DashPathEffect(dashIntervals, length - (length * value / 100f));
				borderPaint.setPathEffect(pe);
				invalidate();
			} catch (NullPointerException e) {
				AppHelper.logError(e);
			}
		}

		@Override
		protected final void onDraw(Canvas canvas) {
			canvas.drawPath(borderPath, borderPaint);
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the exit question instead of leaving at once.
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
		// With exactly one card selected, deckCardLeft keeps whatever state it had; any other count
		// disables it.
		if (selectedCount == 1) {
			activity.openDeckArrow.setVisibility(View.VISIBLE);
			activity.closedDeckArrow.setVisibility(View.GONE);
			activity.deckCardMiddle.setEnabled(true);
			activity.deckCardMiddle.setClickable(true);
			activity.groupButtonImage.setEnabled(false);
			activity.groupButtonImage.setClickable(false);
			activity.groupButtonImage.setVisibility(View.GONE);
		} else {
			activity.openDeckArrow.setVisibility(View.GONE);
			activity.closedDeckArrow.setVisibility(View.GONE);
			activity.deckCardMiddle.setEnabled(false);
			activity.deckCardMiddle.setClickable(false);
			activity.deckCardLeft.setEnabled(false);
			activity.deckCardLeft.setClickable(false);
			// With nothing selected, selectedCards is emptied as well; two or more selected show
			// the group button.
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
	static void discardForOpponent(PlayScreenActivity activity, ArrayList<Meld> meldedGroups, ArrayList<Card> cards) {
		int i = 0;
		ArrayList<Card> candidates = new ArrayList<Card>();
		ArrayList<Card> leftovers = new ArrayList<Card>();
		// The seat's list is rebuilt from its meld cards, and leftovers keeps the cards outside
		// any meld, matched by id.
		leftovers.addAll(cards);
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
		// With more than one leftover, a card is picked uniformly at random from the candidates,
		// added to discardPile, taken out of the leftovers by id, and the remaining leftovers are
		// appended after the meld cards.
		if (leftovers.size() > 1) {
			for (int j = 0; j < leftovers.size(); j++) {
				// Unless drewFromDeck is set, the current card (matched by id) is never
				// offered for discard.
				if (activity.drewFromDeck) {
					candidates.add(leftovers.get(j));
				} else if (leftovers.get(j).id != activity.currentCard.id) {
					candidates.add(leftovers.get(j));
				}
			}
			int pick = new Random().nextInt(candidates.size());
			activity.discardPile.add(candidates.get(pick));
			int pickedId = candidates.get(pick).id;
			int pickedImage = candidates.get(pick).index;
			for (; i < leftovers.size(); i++) {
				if (pickedId == leftovers.get(i).id) {
					leftovers.remove(i);
					break;
				}
			}
			cards.addAll(leftovers);
			// The open pile shows the picked card before the discard animation lands.
			setCardImage(pickedImage, activity.deckCardMiddle);
			return;
		}
		// With one leftover or none, the seat's first card goes onto discardPile and is shown on
		// the open pile.
		if (activity.currentSeat == 3) {
			if (activity.topSeatCards.size() > 0) {
				activity.discardPile.add(activity.topSeatCards.get(0));
				setCardImage(activity.topSeatCards.get(0).index, activity.deckCardMiddle);
			}
		} else if (activity.currentSeat == 2) {
			if (activity.leftSeatCards.size() > 0) {
				activity.discardPile.add(activity.leftSeatCards.get(0));
				setCardImage(activity.leftSeatCards.get(0).index, activity.deckCardMiddle);
			}
		} else if (activity.currentSeat == 4 && activity.rightSeatCards.size() > 0) {
			activity.discardPile.add(activity.rightSeatCards.get(0));
			setCardImage(activity.rightSeatCards.get(0).index, activity.deckCardMiddle);
		}
	}

}
