package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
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
    ImageView deckView;
    ImageView discardView;
    ImageView movingCardView;
    ImageView cardBackView;
    ImageView cardView1;
    ImageView cardView2;
    ImageView cardView3;
    ImageView cardView4;
    ImageView cardView5;
    ImageView cardView6;
    ImageView cardView7;
    ImageView cardView8;
    ImageView cardView9;
    ImageView cardView10;
    ImageView cardView11;
    ImageView cardView12;
    ImageView cardView13;
    ImageView cardView14;
    ImageView deckArrow;
    ImageView discardArrow;
    private RelativeLayout rootLayout;
    float pileY;
    float slotX;
    float handY;
    float topPlayerX;
    float topPlayerY;
    float leftPlayerX;
    float leftPlayerY;
    float rightPlayerX;
    float rightPlayerY;
    /**
     * True between the user's draw and discard. It is cleared at the discard and before each bot
     * draw.
     */
    boolean hasPicked;
    boolean gameOver;
    boolean botDrawsFromDeck;
    ArrayList<Card> playerCards;
    ArrayList<Card> topPlayerCards;
    ArrayList<Card> leftPlayerCards;
    ArrayList<Card> rightPlayerCards;
    ArrayList<Card> deckCards;
    ArrayList<Card> discardedCards;
    ArrayList<Card> pickedCards;
    Card wildCard;
    private RelativeLayout tableLayout;
    Card drawnCard;
    Card lastDrawnCard;
    ArrayList<CardGroup> playerMelds;
    ArrayList<CardGroup> topMelds;
    ArrayList<CardGroup> rightMelds;
    ArrayList<CardGroup> leftMelds;
    private RelativeLayout topPlayerLayout;
    private RelativeLayout leftPlayerLayout;
    private RelativeLayout rightPlayerLayout;
    private RelativeLayout bottomPlayerLayout;
    private LinearLayout scoreLayout;
    private LinearLayout menuLayout;
    private LinearLayout handLayout;
    private ImageView backButton;
    // 1 is the user, 2 the left, 3 the top and 4 the right player
    int currentPlayer = 1;

    // Moves the picked card from the pile to the hand of the current player
    final void animateCardPick(float fromX, float toX, float fromY, float toY, int slot) {
        movingCardView.setVisibility(0);
        movingCardView.bringToFront();
        ObjectAnimator animator = ObjectAnimator.ofFloat(movingCardView, "translationY", new float[]{fromY, toY});
        animator.setDuration(500L);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(movingCardView, "translationX", new float[]{fromX, toX});
        animator2.setDuration(500L);
        ObjectAnimator animator4;
        ObjectAnimator animator5;
        // The user's card shrinks to 0.62 of its size and a bot's card to 0.3. animateDiscard
        // starts from the same factors, so the two methods must change together.
        if (currentPlayer == 1) {
            animator4 = ObjectAnimator.ofFloat(movingCardView, "scaleY", new float[]{1.0F, 0.62F});
            animator4.setDuration(500L);
            animator5 = ObjectAnimator.ofFloat(movingCardView, "scaleX", new float[]{1.0F, 0.62F});
            animator5.setDuration(500L);
        } else {
            animator4 = ObjectAnimator.ofFloat(movingCardView, "scaleY", new float[]{1.0F, 0.3F});
            animator4.setDuration(500L);
            animator5 = ObjectAnimator.ofFloat(movingCardView, "scaleX", new float[]{1.0F, 0.3F});
            animator5.setDuration(500L);
        }
        // Layer type 1 is LAYER_TYPE_SOFTWARE while the card moves. The end handler sets it back
        // to 0, LAYER_TYPE_NONE.
        movingCardView.setLayerType(1, null);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {}

            @Override
            public final void onAnimationEnd(Animator animation) {
                movingCardView.setLayerType(0, null);
                movingCardView.clearAnimation();
                // Listeners are removed before end() and cancel(), so those calls cannot run this
                // callback a second time.
                animatorSet.removeAllListeners();
                animatorSet.end();
                animatorSet.cancel();
                movingCardView.setVisibility(8);
                cardBackView.setVisibility(8);
                // For the user, hasPicked turns true and the hand is rebuilt, with melds when
                // there are any. After 600 ms the picked card is raised, and the discard pile is
                // left enabled with its arrow shown.
                if (currentPlayer == 1) {
                    hasPicked = true;
                    handLayout.removeAllViews();
                    if (playerMelds.size() > 0) {
                        displayHandWithMelds();
                    } else {
                        displayHand();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Raise the picked card in its slot
                            if (slot == 0) {
                                cardView1.setY(cardView1.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(0).selected = true;
                            } else if (slot == 1) {
                                cardView2.setY(cardView2.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(1).selected = true;
                            } else if (slot == 2) {
                                cardView3.setY(cardView3.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(2).selected = true;
                            } else if (slot == 3) {
                                cardView4.setY(cardView4.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(3).selected = true;
                            } else if (slot == 4) {
                                cardView5.setY(cardView5.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(4).selected = true;
                            } else if (slot == 5) {
                                cardView6.setY(cardView6.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(5).selected = true;
                            } else if (slot == 6) {
                                cardView7.setY(cardView7.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(6).selected = true;
                            } else if (slot == 7) {
                                cardView8.setY(cardView8.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(7).selected = true;
                            } else if (slot == 8) {
                                cardView9.setY(cardView9.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(8).selected = true;
                            } else if (slot == 9) {
                                cardView10.setY(cardView10.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(9).selected = true;
                            } else if (slot == 10) {
                                cardView11.setY(cardView11.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(10).selected = true;
                            } else if (slot == 11) {
                                cardView12.setY(cardView12.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(11).selected = true;
                            } else if (slot == 12) {
                                cardView13.setY(cardView13.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(12).selected = true;
                            } else if (slot == 13) {
                                cardView14.setY(cardView14.getY() - AppHelper.scaleHeight(PlayScreenActivity.this, 30.0F));
                                playerCards.get(13).selected = true;
                            }
                            // After this, pickedCards holds drawnCard alone.
                            pickedCards.clear();
                            pickedCards.add(drawnCard);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    refreshPlayerHand();
                                }
                            }, 200L);
                            discardView.setEnabled(true);
                            discardView.setClickable(true);
                            deckArrow.setVisibility(8);
                            discardArrow.setVisibility(0);
                        }
                    }, 600L);
                } else if (currentPlayer == 3) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            updateTopPlayer();
                            selectDiscard(topMelds, topPlayerCards);
                            animateDiscard(topPlayerX, topPlayerY);
                        }
                    }, 600L);
                } else if (currentPlayer == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            updateLeftPlayer();
                            selectDiscard(leftMelds, leftPlayerCards);
                            animateDiscard(leftPlayerX, leftPlayerY);
                        }
                    }, 600L);
                } else if (currentPlayer == 4) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            updateRightPlayer();
                            selectDiscard(rightMelds, rightPlayerCards);
                            animateDiscard(rightPlayerX, rightPlayerY);
                        }
                    }, 600L);
                }
            }

            @Override
            public final void onAnimationCancel(Animator animator) {}

            @Override
            public final void onAnimationRepeat(Animator animator) {}
        });
        // The play() calls set no order between the animators, so all four start together and run
        // for the same 500 ms.
        animatorSet.play(animator);
        animatorSet.play(animator2);
        animatorSet.play(animator4);
        animatorSet.play(animator5);
        animatorSet.start();
    }

    // Moves the discarded card from the current player to the discard pile
    private void animateDiscard(float fromX, float fromY) {
        movingCardView.setVisibility(0);
        movingCardView.bringToFront();
        ObjectAnimator animator = ObjectAnimator.ofFloat(movingCardView, "translationY", new float[]{fromY, pileY});
        animator.setDuration(500L);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(movingCardView, "translationX",
                new float[]{fromX, AppHelper.scaleWidth(this, 250.0F)});
        animator2.setDuration(500L);
        ObjectAnimator animator4;
        ObjectAnimator animator5;
        // These starting scales mirror the end scales in animateCardPick: 0.62 for the user and
        // 0.3 for bots.
        if (currentPlayer == 1) {
            animator4 = ObjectAnimator.ofFloat(movingCardView, "scaleY", new float[]{0.62F, 1.0F});
            animator4.setDuration(500L);
            animator5 = ObjectAnimator.ofFloat(movingCardView, "scaleX", new float[]{0.62F, 1.0F});
            animator5.setDuration(500L);
        } else {
            animator4 = ObjectAnimator.ofFloat(movingCardView, "scaleY", new float[]{0.3F, 1.0F});
            animator4.setDuration(500L);
            animator5 = ObjectAnimator.ofFloat(movingCardView, "scaleX", new float[]{0.3F, 1.0F});
            animator5.setDuration(500L);
        }
        movingCardView.setLayerType(1, null);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {}

            @Override
            public final void onAnimationEnd(Animator animation) {
                movingCardView.setLayerType(0, null);
                movingCardView.clearAnimation();
                animatorSet.removeAllListeners();
                animatorSet.end();
                animatorSet.cancel();
                movingCardView.setVisibility(8);
                cardBackView.setVisibility(8);
                // For the user, the discard pile shows drawnCard. For a bot it shows the last card
                // of discardedCards, so that list must not be empty.
                if (currentPlayer == 1) {
                    hasPicked = false;
                    showCard(drawnCard.number, discardView);
                    if (playerMelds.size() > 0) {
                        handLayout.removeAllViews();
                        displayHand();
                    }
                } else {
                    showCard(discardedCards.get(discardedCards.size() - 1).number, discardView);
                }
                // The win check comes first. Once gameOver is set, the round ends after 300 ms
                // with the current player, and no further turn starts, even if the deck is empty.
                checkForWin();
                if (gameOver) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            finishRound(currentPlayer);
                        }
                    }, 300L);
                } else if (deckCards.size() <= 0) {
                    deckView.setVisibility(4);
                    movingCardView.setImageResource(2131099805);
                    onDeckEmpty();
                } else {
                    // After advanceTurn, both piles and arrows are enabled only on the user's
                    // turn. On a bot's turn they stay disabled, and the bot decides after 600 ms.
                    advanceTurn();
                    if (currentPlayer == 1) {
                        deckView.setEnabled(true);
                        deckView.setClickable(true);
                        discardView.setEnabled(true);
                        discardView.setClickable(true);
                        deckArrow.setVisibility(0);
                        discardArrow.setVisibility(0);
                    } else {
                        deckView.setEnabled(false);
                        deckView.setClickable(false);
                        discardView.setEnabled(false);
                        discardView.setClickable(false);
                        deckArrow.setVisibility(8);
                        discardArrow.setVisibility(8);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // The bot takes the discarded card only when it is useful to it
                                ArrayList<Card> hand = new ArrayList<>();
                                ArrayList<CardGroup> melds = new ArrayList<>();
                                String position;
                                if (currentPlayer == 3) {
                                    hand.addAll(topPlayerCards);
                                    melds.addAll(topMelds);
                                    position = "Top";
                                } else if (currentPlayer == 2) {
                                    hand.addAll(leftPlayerCards);
                                    melds.addAll(leftMelds);
                                    position = "Left";
                                } else if (currentPlayer == 4) {
                                    hand.addAll(rightPlayerCards);
                                    melds.addAll(rightMelds);
                                    position = "Right";
                                } else {
                                    position = null;
                                }
                                // The bot's choice follows this order: a card with the wild card's
                                // value, then a Joker, then a card that extends one of its melds,
                                // then one that forms a new meld. Any other card sends the bot to
                                // the deck. Values are compared as strings without regard to case,
                                // and the discard pile must hold at least one card at this point.
                                if (("" + discardedCards.get(discardedCards.size() - 1).value)
                                        .equalsIgnoreCase("" + wildCard.value)) {
                                    // hasPicked is cleared before every bot draw, and
                                    // botDrawsFromDeck records which pile the bot chose.
                                    botDrawsFromDeck = false;
                                    hasPicked = false;
                                    pickFromDiscardPile();
                                } else if (discardedCards.get(discardedCards.size() - 1).name
                                        .equalsIgnoreCase("Joker")) {
                                    botDrawsFromDeck = false;
                                    hasPicked = false;
                                    pickFromDiscardPile();
                                } else if (canJoinMelds(discardedCards.get(discardedCards.size() - 1),
                                        melds, position)) {
                                    botDrawsFromDeck = false;
                                    hasPicked = false;
                                    pickFromDiscardPile();
                                } else if (canFormMeld(discardedCards.get(discardedCards.size() - 1),
                                        hand, melds, position)) {
                                    botDrawsFromDeck = false;
                                    hasPicked = false;
                                    pickFromDiscardPile();
                                } else {
                                    botDrawsFromDeck = true;
                                    hasPicked = false;
                                    pickFromDeck();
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
        animatorSet.play(animator);
        animatorSet.play(animator2);
        animatorSet.play(animator4);
        animatorSet.play(animator5);
        animatorSet.start();
    }

    /**
     * Index 0 is the top of the deck. drawnCard and lastDrawnCard both take that card before it is
     * removed. On an empty deck nothing changes, so drawnCard keeps the card from an earlier draw.
     */
    final void takeTopOfDeck() {
        if (deckCards.size() > 0) {
            lastDrawnCard = deckCards.get(0);
            drawnCard = deckCards.get(0);
            deckCards.remove(0);
        }
    }

    // Sets the target position of the card slot with the given index in the user's hand
    private void computeCardTarget(int index) {
        // pileY is 0 and handY is 600 before scaling, whatever the index.
        pileY = AppHelper.scaleHeight(this, 0.0F);
        handY = AppHelper.scaleHeight(this, 600.0F);
        // Slots lie 180 units apart before scaling, except the middle pair, 6 and 7, which sit at
        // -100 and 100, 200 apart. The row is symmetric about 0. An index outside 0 to 13 leaves
        // slotX as it was.
        if (index == 0) {
            slotX = AppHelper.scaleWidth(this, -1180.0F);
        } else if (index == 1) {
            slotX = AppHelper.scaleWidth(this, -1000.0F);
        } else if (index == 2) {
            slotX = AppHelper.scaleWidth(this, -820.0F);
        } else if (index == 3) {
            slotX = AppHelper.scaleWidth(this, -640.0F);
        } else if (index == 4) {
            slotX = AppHelper.scaleWidth(this, -460.0F);
        } else if (index == 5) {
            slotX = AppHelper.scaleWidth(this, -280.0F);
        } else if (index == 6) {
            slotX = AppHelper.scaleWidth(this, -100.0F);
        } else if (index == 7) {
            slotX = AppHelper.scaleWidth(this, 100.0F);
        } else if (index == 8) {
            slotX = AppHelper.scaleWidth(this, 280.0F);
        } else if (index == 9) {
            slotX = AppHelper.scaleWidth(this, 460.0F);
        } else if (index == 10) {
            slotX = AppHelper.scaleWidth(this, 640.0F);
        } else if (index == 11) {
            slotX = AppHelper.scaleWidth(this, 820.0F);
        } else if (index == 12) {
            slotX = AppHelper.scaleWidth(this, 1000.0F);
        } else if (index == 13) {
            slotX = AppHelper.scaleWidth(this, 1180.0F);
        }
    }

    /**
     * Matches by id, not by object. The break leaves only the inner loop, so later melds are still
     * scanned, but result cannot go back to false. With no melds the result is false.
     */
    private boolean isInMelds(Card card) {
        boolean result = false;
        for (int i = 0; i < playerMelds.size(); i++) {
            ArrayList<Card> meldCards = playerMelds.get(i).cards;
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
    private boolean isValidSet(ArrayList<Card> cards) {
        boolean result = true;
        for (int i = 0; i < cards.size(); i++) {
            for (int j = i + 1; j < cards.size(); j++) {
                // Two ordinary cards break the set if they share both value and number. Any card
                // whose value equals wildCard's value counts as wild, so every such card is
                // skipped.
                if (("" + cards.get(i).value).equalsIgnoreCase("" + cards.get(j).value) && cards.get(i).number == cards.get(j).number
                        && !cards.get(i).name.equalsIgnoreCase("Joker") && !cards.get(j).name.equalsIgnoreCase("Joker")
                        && !("" + cards.get(i).value).equalsIgnoreCase("" + wildCard.value)
                        && !("" + cards.get(j).value).equalsIgnoreCase("" + wildCard.value)) {
                    result = false;
                    break;
                }
                // Two ordinary cards with different values also break the set. Together the two
                // checks require all ordinary cards to share one value and differ in number. An
                // empty or one-card list passes. Each break leaves only the inner loop, but result
                // never returns to true.
                if (!("" + cards.get(i).value).equalsIgnoreCase("" + cards.get(j).value)
                        && !cards.get(i).name.equalsIgnoreCase("Joker") && !cards.get(j).name.equalsIgnoreCase("Joker")
                        && !("" + cards.get(i).value).equalsIgnoreCase("" + wildCard.value)
                        && !("" + cards.get(j).value).equalsIgnoreCase("" + wildCard.value)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    private boolean isRunWithJoker(ArrayList<Card> cards) {
        boolean result = false;
        // Only lists with exactly one wild card, exactly one joker, or one of each reach the scan.
        // Counts of (1,1) pass, while (0,0) and (2,0) return false.
        if (countWildCards(cards) < 2 && countJokers(cards) < 2 && (countWildCards(cards) > 0 || countJokers(cards) > 0)) {
            int wildCardIndex = 0;
            // Finds the first card whose value equals the wild card's value, or -1 when there is
            // none.
            while (true) {
                if (wildCardIndex >= cards.size()) {
                    wildCardIndex = -1;
                    break;
                }
                if (("" + cards.get(wildCardIndex).value).equalsIgnoreCase("" + wildCard.value)) {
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
                    if (expectedNumber == 0) {
                        expectedNumber = cards.get(i).number;
                    } else if (expectedNumber != cards.get(i).number) {
                        if (wildPending != 0) {
                            expectedNumber = cards.get(i).number;
                            wildPending = 0;
                        } else if (jokerPending != 0) {
                            expectedNumber = cards.get(i).number;
                            jokerPending = 0;
                        } else {
                            if (wildPending != 0 || jokerPending != 0) {
                                return result;
                            }
                            expectedNumber = cards.get(i).number;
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
     * Each card's number must be exactly one more than the one before it, in list order. For
     * example, 4,5,6 passes, while 4,6,5 and 4,4,5 fail. Jokers and wild cards get no special
     * treatment. A one-card list passes, but an empty list throws at get(0).
     */
    static boolean isPureSequence(ArrayList<Card> cards) {
        boolean result = true;
        int number = cards.get(0).number;
        for (int i = 1; i < cards.size(); i++) {
            number++;
            if (cards.get(i).number != number) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * A card counts as wild when its value matches the wild card's value, compared as strings
     * without regard to case.
     */
    private int countWildCards(ArrayList<Card> cards) {
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (("" + cards.get(i).value).equalsIgnoreCase("" + wildCard.value)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Jokers are recognised by name alone: "Joker" in any case.
     */
    private static int countJokers(ArrayList<Card> cards) {
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).name.equalsIgnoreCase("Joker")) {
                count++;
            }
        }
        return count;
    }
}
