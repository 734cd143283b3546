package com.midavel.rummybit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavel.rummybit.AppUtils.BaseActivity;
import java.util.ArrayList;
import unnamed.AdConfig;
import unnamed.AdHolder;
import unnamed.Card;
import unnamed.Meld;
import unnamed.ScreenUtils;

public class PlayScreenActivity extends BaseActivity
{
    ImageView avatarImage;

    private ImageView turnIndicatorImage;
    ImageView deckCardLeft;
    ImageView deckCardMiddle;
    ImageView deckShadowImage;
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
    private ImageView currentCardView;
    ImageView animatedCardOne;
    ImageView animatedCardTwo;
    ImageView groupButtonImage;
    private ImageView backgroundImage;
    private RelativeLayout tableLayout;
    float cardStartY;
    float cardTargetX;
    float baseY;
    float topX;
    float topY;
    float leftX;
    float leftY;
    float rightX;
    float rightY;
    boolean animateCards;
    boolean isDrawing;
    boolean adDismissed;
    boolean hasDiscarded;
    boolean isGameOver;
    boolean dealPending;
    boolean hasMelded;
    ArrayList<Card> handCards;
    ArrayList<Card> groupA;
    ArrayList<Card> groupC;
    ArrayList<Card> fourthPlayerCards;
    ArrayList<Card> deck;
    private ArrayList<Card> fullDeck;
    ArrayList<Card> discardPile;
    ArrayList<Card> selectedCards;
    ArrayList<Card> backupCards;
    Card wildCard;
    ImageView declareButton;
    private ImageView infoIconImage;
    private ImageView coinIconImage;
    private ImageView playerFourAvatar;
    private TextView chipLabelOne;
    private TextView chipLabelTwo;
    private TextView chipsText;
    private TextView playerTwoName;
    private TextView playerThreeName;
    private TextView playerFourName;
    private TextView messageText;
    AdHolder adManager;
    AdConfig.Builder adRequest;
    int playerCount;
    int roundCount;
    int currentSeat = 1;
    private int selectedIndex;
    int redWildCount;
    int redPureCount;
    int greenSetCount;
    int greenWildCount;
    int greenPureCount;
    private int avatarIndexOne;
    private int avatarIndexTwo;
    private int avatarIndexThree;
    float startX;
    private RelativeLayout boardLayout;
    Card currentCard;
    Card lastCard;
    ArrayList<Meld> bottomMelds;
    ArrayList<Meld> topMelds;
    ArrayList<Meld> rightMelds;
    ArrayList<Meld> leftMelds;
    ProgressDialog loadingDialog;

    private String[] playerNames = {"Vivek", "Prakash", "Loy", "Tony", "Leela", "Manali",
            "Nisha", "Nirali", "Holly", "Roman", "Iliana", "Devang", "Nataliya", "Joseph"};

    private int[] avatarResIds = {
            2131099862, 2131099869, 2131099867,
            2131099859, 2131099858, 2131099864,
            2131099863, 2131099856, 2131099861,
            2131099865, 2131099857, 2131099868,
            2131099866, 2131099860
    };
    Dialog resultDialog;
    DashedBorderView handTimer;
    DashedBorderView dropTimer;
    DashedBorderView rightBorderView;
    DashedBorderView bottomBorderView;
    CountDownTimer opponentTimer;
    CountDownTimer leftTimer;
    CountDownTimer rightTimer;
    CountDownTimer bottomTimer;
    private RelativeLayout leftLayout;
    private RelativeLayout bottomPanel;
    private RelativeLayout discardLayout;
    private RelativeLayout centerLayout;
    private LinearLayout topMeldLayout;
    private LinearLayout bottomMeldLayout;
    private LinearLayout leftMeldLayout;
    private LinearLayout controlsBottom;
    private LinearLayout fifthRowLayout;
    private LinearLayout playerThreeInfo;
    private LinearLayout playerThreeBadge;
    private LinearLayout eighthRowLayout;
    private LinearLayout ninthRowLayout;
    private LinearLayout playerNameRow;
    private LinearLayout discardRow;
    private LinearLayout discardLayout2;
    private ImageView drawButton;
    private ImageView profileFrame;
    private ImageView dealerBadge;
    private ImageView chipIconOne;
    private ImageView chipIconTwo;
    private ImageView sixthOpponentCardImage;
    ImageView leftMeldSlotImage;
    ImageView rightMeldSlotImage;

    /**
     * Handles a tap on the discard pile. While isDrawing is set, the tap discards the player's
     * selected card. Otherwise the seat whose turn it is takes the top card of the pile. The deck
     * views are disabled first so the deck can't be used again until they are re-enabled.
     */
    static void handleDiscardPileTap(PlayScreenActivity activity) {
        int i = 0;
        activity.stopTurnTimer();
        activity.deckCardLeft.setEnabled(false);
        activity.deckCardLeft.setClickable(false);
        activity.deckCardMiddle.setEnabled(false);
        activity.deckCardMiddle.setClickable(false);
        activity.animatedCardOne.setVisibility(View.GONE);
        activity.animatedCardTwo.setVisibility(View.GONE);
        if (activity.isDrawing) {
            // discard the selected card from the hand
            int cardIndex = 0;
            // The first selected card in hand order is the one discarded.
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
            // The card goes onto the pile before it leaves the hand, so the pile's new top is this
            // card.
            activity.discardPile.add(activity.currentCard);
            if (activity.bottomMelds.size() > 0) {
                for (int meldIndex = 0; meldIndex < activity.bottomMelds.size(); meldIndex++) {
                    ArrayList<Card> meldCards = activity.bottomMelds.get(meldIndex).cards;
                    for (int j = 0; j < meldCards.size(); j++) {
                        // Melds are matched by id, so the exact card object's group loses it, not
                        // a card of the same rank.
                        if (meldCards.get(j).id == activity.currentCard.id) {
                            meldCards.remove(meldCards.get(j));
                        }
                    }
                }
            }
            activity.handCards.remove(cardIndex);
            activity.shiftCardSlots(cardIndex);
            // 250 scaled units is the x that take-from-discard animations start from, the same
            // start slideCardFromDeck uses.
            activity.startX = ScreenUtils.scaleX(activity, 250.0F);
            // With no melds the hand is redrawn here. With melds present, only the slot shift
            // above updates the layout.
            if (activity.bottomMelds.size() <= 0) {
                activity.refreshHand();
            }
            activity.animateDiscard(activity.cardTargetX, activity.baseY);
            // Moves the slot that held the discarded card down by 30 scaled units. Only the 14
            // slots cardSlot1 to cardSlot14 exist, so indexes above 13 move nothing.
            if (cardIndex == 0) {
                activity.cardSlot1.setY(activity.cardSlot1.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 1) {
                activity.cardSlot2.setY(activity.cardSlot2.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 2) {
                activity.cardSlot3.setY(activity.cardSlot3.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 3) {
                activity.cardSlot4.setY(activity.cardSlot4.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 4) {
                activity.cardSlot5.setY(activity.cardSlot5.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 5) {
                activity.cardSlot6.setY(activity.cardSlot6.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 6) {
                activity.cardSlot7.setY(activity.cardSlot7.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 7) {
                activity.cardSlot8.setY(activity.cardSlot8.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 8) {
                activity.cardSlot9.setY(activity.cardSlot9.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 9) {
                activity.cardSlot10.setY(activity.cardSlot10.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 10) {
                activity.cardSlot11.setY(activity.cardSlot11.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 11) {
                activity.cardSlot12.setY(activity.cardSlot12.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 12) {
                activity.cardSlot13.setY(activity.cardSlot13.getY() + ScreenUtils.scaleY(activity, 30.0F));
                return;
            }
            if (cardIndex == 13) {
                activity.cardSlot14.setY(activity.cardSlot14.getY() + ScreenUtils.scaleY(activity, 30.0F));
            }
            return;
        }
        // take the top card of the discard pile
        activity.dealPending = true;
        // lastCard keeps the taken card after currentCard is reused by later moves.
        activity.lastCard = activity.discardPile.get(activity.discardPile.size() - 1);
        activity.currentCard = activity.discardPile.get(activity.discardPile.size() - 1);
        activity.discardPile.remove(activity.discardPile.size() - 1);
        // Shows the card now on top, or clears the image with resource 0 once the pile is empty.
        if (activity.discardPile.size() > 0) {
            setCardImage(activity.discardPile.get(activity.discardPile.size() - 1).index, activity.deckCardMiddle);
        } else {
            activity.deckCardMiddle.setImageResource(0);
        }
        activity.startX = ScreenUtils.scaleX(activity, 250.0F);
        // Seat 1 is the player holding handCards. Seats 2, 3 and 4 add to groupC, groupA and
        // fourthPlayerCards.
        if (activity.currentSeat == 1) {
            // find the insert position next to cards of the same suit
            int insertIndex = 0;
            int lastSuitIndex = -1;
            // Card index orders ranks inside a suit, because each suit takes a block of 13
            // indexes. Among same-suit cards that are not in a meld, the new card goes before the
            // first one whose index is not lower. If none qualifies, it goes just after the last
            // such card. Example: same-suit cards 3 and 5 at positions 0 and 1. Card 4 lands at
            // position 1, and card 9 lands at position 2.
            while (true) {
                if (insertIndex >= activity.handCards.size()) {
                    insertIndex = lastSuitIndex;
                    break;
                }
                if (activity.handCards.get(insertIndex).suit.equalsIgnoreCase(activity.currentCard.suit)
                        && !activity.isInMeld(activity.handCards.get(insertIndex))) {
                    if (activity.currentCard.index <= activity.handCards.get(insertIndex).index) {
                        activity.shiftCardSlots(insertIndex);
                        break;
                    }
                    lastSuitIndex = insertIndex + 1;
                    activity.shiftCardSlots(lastSuitIndex);
                }
                insertIndex++;
            }
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            // No unmelded card of the same suit: insert before the first unmelded card whose index
            // is not lower, or after the last card checked if there is none.
            if (insertIndex == -1) {
                while (true) {
                    if (i < activity.handCards.size()) {
                        if (activity.currentCard.index > activity.handCards.get(i).index
                                || activity.isInMeld(activity.handCards.get(i))) {
                            insertIndex = i + 1;
                            activity.shiftCardSlots(insertIndex);
                            i++;
                            continue;
                        }
                        activity.shiftCardSlots(i);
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
            // The last argument is the hand position the card was added at.
            activity.animateCardToSlot(activity.startX, activity.cardTargetX, activity.cardStartY, activity.baseY, i);
            return;
        }
        // Opponent draws fly to fixed scaled targets: top (100, -300), left (-850, 150), right
        // (850, 150). Slot 0 is passed because opponent cards have no hand slot.
        if (activity.currentSeat == 3) {
            activity.cardStartY = ScreenUtils.scaleY(activity, 0.0F);
            activity.topX = ScreenUtils.scaleX(activity, 100.0F);
            activity.topY = ScreenUtils.scaleY(activity, -300.0F);
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            activity.groupA.add(activity.currentCard);
            activity.animateCardToSlot(activity.startX, activity.topX, activity.cardStartY, activity.topY, 0);
        } else if (activity.currentSeat == 2) {
            activity.cardStartY = ScreenUtils.scaleY(activity, 0.0F);
            activity.leftX = ScreenUtils.scaleX(activity, -850.0F);
            activity.leftY = ScreenUtils.scaleY(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            activity.groupC.add(activity.currentCard);
            activity.animateCardToSlot(activity.startX, activity.leftX, activity.cardStartY, activity.leftY, 0);
        } else if (activity.currentSeat == 4) {
            activity.cardStartY = ScreenUtils.scaleY(activity, 0.0F);
            activity.rightX = ScreenUtils.scaleX(activity, 850.0F);
            activity.rightY = ScreenUtils.scaleY(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            activity.fourthPlayerCards.add(activity.currentCard);
            activity.animateCardToSlot(activity.startX, activity.rightX, activity.cardStartY, activity.rightY, 0);
        }
    }

    /**
     * Draws from the deck for the seat whose turn it is. It follows the same insert rules as
     * taking from the discard pile, but the animation starts at x -50 scaled instead of 250.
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
            activity.animatedCardOne.setVisibility(View.GONE);
            activity.animatedCardTwo.setVisibility(View.GONE);
            // drawFromDeck has to run before the suit scan, because the scan reads currentCard.
            activity.drawFromDeck();
            activity.startX = ScreenUtils.scaleX(activity, -50.0F);
            // find the insert position next to cards of the same suit
            int insertIndex = 0;
            int lastSuitIndex = -1;
            while (true) {
                if (insertIndex >= activity.handCards.size()) {
                    insertIndex = lastSuitIndex;
                    break;
                }
                if (activity.handCards.get(insertIndex).suit.equalsIgnoreCase(activity.currentCard.suit)
                        && !activity.isInMeld(activity.handCards.get(insertIndex))) {
                    if (activity.currentCard.index <= activity.handCards.get(insertIndex).index) {
                        activity.shiftCardSlots(insertIndex);
                        break;
                    }
                    lastSuitIndex = insertIndex + 1;
                    activity.shiftCardSlots(lastSuitIndex);
                }
                insertIndex++;
            }
            activity.movingCard.setRotation(0.0F);
            setCardImage(activity.currentCard.index, activity.movingCard);
            if (insertIndex == -1) {
                while (true) {
                    if (i < activity.handCards.size()) {
                        if (activity.currentCard.index > activity.handCards.get(i).index
                                || activity.isInMeld(activity.handCards.get(i))) {
                            insertIndex = i + 1;
                            activity.shiftCardSlots(insertIndex);
                            i++;
                            continue;
                        }
                        activity.shiftCardSlots(i);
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
            activity.animateCardToSlot(activity.startX, activity.cardTargetX, activity.cardStartY, activity.baseY, i);
            return;
        }
        // opponents draw face down
        if (activity.currentSeat == 3) {
            activity.drawFromDeck();
            activity.startX = ScreenUtils.scaleX(activity, -50.0F);
            activity.cardStartY = ScreenUtils.scaleY(activity, 0.0F);
            activity.topX = ScreenUtils.scaleX(activity, 100.0F);
            activity.topY = ScreenUtils.scaleY(activity, -300.0F);
            activity.movingCard.setRotation(0.0F);
            activity.movingCard.setImageResource(2131099805);
            activity.groupA.add(activity.currentCard);
            activity.animateCardToSlot(activity.startX, activity.topX, activity.cardStartY, activity.topY, 0);
        } else if (activity.currentSeat == 2) {
            activity.drawFromDeck();
            activity.startX = ScreenUtils.scaleX(activity, -50.0F);
            activity.cardStartY = ScreenUtils.scaleY(activity, 0.0F);
            activity.leftX = ScreenUtils.scaleX(activity, -850.0F);
            activity.leftY = ScreenUtils.scaleY(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            activity.movingCard.setImageResource(2131099805);
            activity.groupC.add(activity.currentCard);
            activity.animateCardToSlot(activity.startX, activity.leftX, activity.cardStartY, activity.leftY, 0);
        } else if (activity.currentSeat == 4) {
            activity.drawFromDeck();
            activity.startX = ScreenUtils.scaleX(activity, -50.0F);
            activity.cardStartY = ScreenUtils.scaleY(activity, 0.0F);
            activity.rightX = ScreenUtils.scaleX(activity, 850.0F);
            activity.rightY = ScreenUtils.scaleY(activity, 150.0F);
            activity.movingCard.setRotation(0.0F);
            activity.movingCard.setImageResource(2131099805);
            activity.fourthPlayerCards.add(activity.currentCard);
            activity.animateCardToSlot(activity.startX, activity.rightX, activity.cardStartY, activity.rightY, 0);
        }
    }

    // Checks whether the card extends one of the player's green pure sequences at either end.
    static boolean canExtendGreenPureSequence(PlayScreenActivity activity, Card card, ArrayList melds, String playerKey) {
        boolean result = false;
        if (countSets(melds, playerKey) == 0 && countWildSequences(melds, playerKey) == 0 && melds.size() > 0) {
            for (int i = 0; i < melds.size(); i++) {
                if (((Meld) melds.get(i)).type.equalsIgnoreCase(playerKey.toLowerCase().toString() + "GreenPureSequence")) {
                    ArrayList<Card> meldCards = ((Meld) melds.get(i)).cards;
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
        // Reached only when no run matched, so the result is always false here.
        return result;
    }

    // Checks whether the card forms a set or a run with a card of the given list.
    static boolean canFormMeldWith(PlayScreenActivity activity, Card card, ArrayList cards, ArrayList melds, String playerKey) {
        boolean result = false;
        // Index 0 is tested for the same rank or the next card only, never the previous card.
        if (card.index == 0) {
            for (int i = 0; i < cards.size(); i++) {
                if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (((Card) cards.get(i)).index != card.index
                        && ("" + ((Card) cards.get(i)).rank).equalsIgnoreCase("" + card.rank) && ((Card) cards.get(i)).index != card.index
                        || ("" + ((Card) cards.get(i)).rank).equalsIgnoreCase("" + activity.nextCard(card).rank)
                        && ((Card) cards.get(i)).index == activity.nextCard(card).index && !containsCard(cards, activity.nextCard(card))
                        && !containsCard(cards, activity.previousCard(card)))) {
                    return true;
                }
            }
            return result;
        }
        // Index 51 is tested for the same rank or the previous card only, never the next card.
        if (card.index == 51) {
            for (int i = 0; i < cards.size(); i++) {
                if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (((Card) cards.get(i)).index != card.index
                        && ("" + ((Card) cards.get(i)).rank).equalsIgnoreCase("" + card.rank) && ((Card) cards.get(i)).index != card.index
                        || ("" + ((Card) cards.get(i)).rank).equalsIgnoreCase("" + activity.previousCard(card).rank)
                        && ((Card) cards.get(i)).index == activity.previousCard(card).index && !containsCard(cards, activity.nextCard(card))
                        && !containsCard(cards, activity.previousCard(card)))) {
                    return true;
                }
            }
            return result;
        }
        // Once the player has a pure sequence, only run neighbours count; the same rank alone no
        // longer does. A neighbour must match both rank and exact index.
        if (countPureSequences(melds, playerKey) > 0) {
            for (int i = 0; i < cards.size(); i++) {
                if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (((Card) cards.get(i)).index != card.index
                        && ("" + ((Card) cards.get(i)).rank).equalsIgnoreCase("" + activity.nextCard(card).rank)
                        && ((Card) cards.get(i)).index == activity.nextCard(card).index || ("" + ((Card) cards.get(i)).rank)
                        .equalsIgnoreCase("" + activity.previousCard(card).rank) && ((Card) cards.get(i)).index == activity.previousCard(card).index
                        && !containsCard(cards, activity.nextCard(card)) && !containsCard(cards, activity.previousCard(card)))) {
                    return true;
                }
            }
            return result;
        }
        // No pure sequence yet: a card of the same rank but a different index also counts, as well
        // as a neighbour in a run.
        for (int i = 0; i < cards.size(); i++) {
            if (!containsCard(cards, activity.discardPile.get(activity.discardPile.size() - 1)) && (((Card) cards.get(i)).index != card.index
                    && ("" + ((Card) cards.get(i)).rank).equalsIgnoreCase("" + card.rank) || ("" + ((Card) cards.get(i)).rank)
                    .equalsIgnoreCase("" + activity.nextCard(card).rank) && ((Card) cards.get(i)).index == activity.nextCard(card).index || (""
                    + ((Card) cards.get(i)).rank).equalsIgnoreCase("" + activity.previousCard(card).rank)
                    && ((Card) cards.get(i)).index == activity.previousCard(card).index && !containsCard(cards, activity.nextCard(card))
                    && !containsCard(cards, activity.previousCard(card)))) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Re-enables all 14 hand slots, whether or not a card is shown in them.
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
     * Slides the moving card from x 250 to x -50 scaled in 50 ms. Y stays at 0 throughout.
     */
    static void slideCardFromDeck(PlayScreenActivity activity) {
        activity.movingCard.setVisibility(View.VISIBLE);
        activity.movingCard.bringToFront();
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.movingCard, "translationY", new float[]{0.0F, 0.0F});
        animator.setDuration(50L);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.movingCard, "translationX",
                new float[]{ScreenUtils.scaleX(activity, 250.0F), ScreenUtils.scaleX(activity, -50.0F)});
        animator2.setDuration(50L);
        // The software layer is set on the moving card before the animation starts.
        activity.movingCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener receives the set so it can act when this slide ends.
        set.addListener(new CardDealAnimationListener(activity, set));
        // Both animators are added with play() and no ordering, so they start together.
        set.play(animator2);
        set.play(animator);
        set.start();
    }

    /**
     * Makes the selected cards a new group. It needs at least two selected cards; with fewer, it
     * only hides the group button and redraws the hand. The selected cards move to the front of
     * the hand, followed by the rest in their old order.
     */
    static void groupSelectedCards(PlayScreenActivity activity) {
        activity.groupButtonImage.setClickable(false);
        activity.groupButtonImage.setEnabled(false);
        activity.groupButtonImage.setVisibility(View.GONE);
        activity.hideMeldControls();
        if (activity.selectedCards.size() > 1) {
            // backupCards keeps the old hand so the cards that were not selected can be appended
            // back after the selection.
            activity.backupCards.addAll(activity.handCards);
            activity.handCards.clear();
            activity.handCards.addAll(activity.selectedCards);
            if (activity.bottomMelds.size() > 0) {
                // take the selected cards out of their previous melds
                for (int i = 0; i < activity.bottomMelds.size(); i++) {
                    ArrayList<Card> meldCards = activity.bottomMelds.get(i).cards;
                    for (int j = 0; j < activity.selectedCards.size(); j++) {
                        for (int k = 0; k < meldCards.size(); k++) {
                            // A card leaves an existing meld only when both rank and index match a
                            // selected card.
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
                        // Stepping back keeps the loop on the meld that moved into the removed
                        // position.
                        i--;
                    } else if (meldCards.size() < 4) {
                        if (meldCards.size() == 3) {
                            if (!isValidSequence(meldCards) && !activity.isValidSet(meldCards)) {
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
            ArrayList<Card> groupCards = new ArrayList<>();
            for (int i = 0; i < activity.selectedCards.size(); i++) {
                groupCards.add(activity.selectedCards.get(i));
            }
            sortCards(groupCards);
            Meld meld = new Meld();
            meld.cards = groupCards;
            // The new group starts with an empty type, so it matches none of the type names
            // counted above.
            meld.type = "";
            activity.bottomMelds.add(meld);
            for (int i = 0; i < activity.selectedCards.size(); i++) {
                // Selected cards are matched by id, so duplicates of the same rank that were not
                // selected stay in the hand.
                for (int j = 0; j < activity.backupCards.size(); j++) {
                    if (activity.backupCards.get(j).id == activity.selectedCards.get(i).id) {
                        activity.backupCards.remove(activity.backupCards.get(j));
                    }
                }
            }
            activity.handCards.addAll(activity.backupCards);
        }
        activity.refreshHand();
    }
}
