package com.midavel.rummybit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midavel.rummybit.AppUtils.BaseActivity;
import java.util.ArrayList;
import unnamed.Card;
import unnamed.ScreenUtils;

public class PlayScreenActivity extends BaseActivity {
    ArrayList<Card> handCards;
    ArrayList<Card> groupA;
    ArrayList<Card> groupC;
    ArrayList<Card> fourthPlayerCards;

    // Cards not yet dealt.
    ArrayList<Card> deck;
    /**
     * This is the 1-based number of the card being dealt. animateCardDeal reads it to choose the
     * target seat's scale and to stop showing the card after 13 × playerCount cards.
     */
    int roundCount;
    int playerCount;
    boolean hasDiscarded;

    ImageView movingCard;

    /**
     * These are the translation values every deal animation starts from, so each card leaves from
     * the same spot.
     */
    float startX, cardStartY;

    private RelativeLayout leftLayout;
    private RelativeLayout bottomPanel;
    private RelativeLayout boardLayout;
    private RelativeLayout rightLayout;

    private LinearLayout leftMeldLayout;

    /**
     * This always returns true.
     */
    static boolean setDiscarded(PlayScreenActivity activity) {
        activity.hasDiscarded = true;
        return true;
    }

    /**
     * This moves 13 cards from deck into groupA and then redraws groupA. deck.get throws
     * IndexOutOfBoundsException if deck runs short partway through.
     */
    static void dealToGroupA(PlayScreenActivity activity) {
        for (int i = 0; i < 13; i++) {
            activity.groupA.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.refreshGroupA();
    }

    static void dealToHandCards(PlayScreenActivity activity) {
        for (int i = 0; i < 13; i++) {
            activity.handCards.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.refreshHandCards();
    }

    static void dealToGroupC(PlayScreenActivity activity) {
        for (int i = 0; i < 13; i++) {
            activity.groupC.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.refreshGroupC();
    }

    static void dealToFourthPlayer(PlayScreenActivity activity) {
        for (int i = 0; i < 13; i++) {
            activity.fourthPlayerCards.add(activity.deck.get(i));
            activity.deck.remove(i);
        }
        activity.refreshFourthPlayerCards();
    }

    static void animateCardRotateLeft(PlayScreenActivity activity) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.movingCard, "translationX",
                new float[]{ScreenUtils.dpToPx(activity, -50.0F), ScreenUtils.dpToPx(activity, -230.0F)});
        animator.setDuration(700L);
        // Start and end are both cardStartY, so Y is pinned while the card slides left from -50 dp
        // to -230 dp and turns -90°.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.movingCard, "translationY",
                new float[]{activity.cardStartY, activity.cardStartY});
        animator2.setDuration(700L);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(activity.movingCard, "rotation", new float[]{0.0F, -90.0F});
        animator4.setDuration(700L);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // This is posted at 400 ms, so it runs while the 700 ms animation is still in progress,
        // not after it.
        activity.movingCard.postDelayed(new RotateDelayRunnable(activity), 400L);
        set.addListener(new RotateAnimatorListener(activity, set));
        // Each play() call adds an animator with no ordering, so all three start together under
        // the shared interpolator.
        set.play(animator);
        set.play(animator2);
        set.play(animator4);
        set.start();
    }

    static void animateCardDeal(PlayScreenActivity activity, float targetX, float targetY) {
        // The limits are 13 cards per player times playerCount (2 gives 26, 3 gives 39, 4 gives
        // 52). Past the last dealt card the moving card is not made visible or raised, but it is
        // still animated.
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
        // The move and the scale both last 100 ms and play together. They start from startX and
        // cardStartY, not from the view's current translation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.movingCard, "translationY", new float[]{activity.cardStartY, targetY});
        animator.setDuration(100L);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.movingCard, "translationX", new float[]{activity.startX, targetX});
        animator2.setDuration(100L);
        ObjectAnimator animator4 = null;
        ObjectAnimator animator5 = null;
        // The card shrinks by a different amount depending on which seat it is dealt to.
        if (activity.playerCount == 2) {
            // For two players, odd rounds go to the first seat at 0.65 scale and even rounds go to
            // the other seat at 0.3. For example, round 7 gives 0.65 and round 8 gives 0.3.
            if (activity.roundCount % 2 == 1) {
                animator4 = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.65F});
                animator4.setDuration(100L);
                animator5 = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.65F});
                animator5.setDuration(100L);
            } else {
                animator4 = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.3F});
                animator4.setDuration(100L);
                animator5 = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.3F});
                animator5.setDuration(100L);
            }
        } else if (activity.playerCount == 3) {
            // For three players the seat is roundCount mod 3. Rounds 2, 3, 5, 6, … 39 (mod 3 is 2
            // or 0) shrink to 0.3. Rounds 1, 4, … 37 (mod 3 is 1) shrink to 0.65. Any other value
            // leaves both scale animators null.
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
                    animator4 = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.65F});
                    animator4.setDuration(100L);
                    animator5 = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.65F});
                    animator5.setDuration(100L);
                }
            } else {
                animator4 = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.3F});
                animator4.setDuration(100L);
                animator5 = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.3F});
                animator5.setDuration(100L);
            }
        } else if (activity.playerCount == 4) {
            // For four players, rounds 1, 5, … 49 (roundCount mod 4 is 1) are the first seat and
            // shrink to 0.65. Every other round from 2 to 52 shrinks to 0.3. Values outside 1–52
            // leave both scale animators null.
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
                    animator4 = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.3F});
                    animator4.setDuration(100L);
                    animator5 = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.3F});
                    animator5.setDuration(100L);
                }
            } else {
                animator4 = ObjectAnimator.ofFloat(activity.movingCard, "scaleY", new float[]{1.0F, 0.65F});
                animator4.setDuration(100L);
                animator5 = ObjectAnimator.ofFloat(activity.movingCard, "scaleX", new float[]{1.0F, 0.65F});
                animator5.setDuration(100L);
            }
        }
        activity.movingCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new DealAnimatorListener(activity, set));
        set.play(animator);
        set.play(animator2);
        set.play(animator4);
        set.play(animator5);
        set.start();
    }
}
