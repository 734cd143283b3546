/*
 * Finishes the deal. When the moving-card animation ends, the listener tears down the set, calls
 * prepareRound, shows the wild card on jokerCardImage, shuffles the deck, reveals the deck arrows,
 * enables both piles and starts seat 1's timer at 30000. A last pass over the hand tints one card
 * slot whose card shares the wild card's suit. The code depends on earlier state: wildCard must
 * already be chosen, for example by RotateDelayRunnable, and handCards must hold enough cards when
 * the tint pass runs.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.Collections;

/**
 * Listener for the deal animation. When it ends it sets up the round, shows the wild card on the
 * shadow image and opens both piles for drawing.
 */
final class RotateAnimatorListener implements Animator.AnimatorListener {
    final PlayScreenActivity activity;
    /**
     * The set this listener is attached to, kept so onAnimationEnd can stop it and drop its
     * listeners.
     */
    final AnimatorSet animatorSet;

    RotateAnimatorListener(PlayScreenActivity activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    /**
     * The moving card shows its back while it travels.
     */
    public void onAnimationStart(Animator animation) {
        // Replaces whatever face movingCard showed before, for example one set by
        // RotateDelayRunnable, so the card travels face down.
        this.activity.movingCard.setImageResource(R.drawable.card_back);
        this.activity.movingCard.setVisibility(View.VISIBLE);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // Listeners are removed before end() and cancel() because end() reports the end to every
        // listener and would run this method again.
        this.activity.movingCard.setLayerType(View.LAYER_TYPE_NONE, null);
        this.activity.movingCard.clearAnimation();
        this.animatorSet.removeAllListeners();
        this.animatorSet.end();
        this.animatorSet.cancel();
        // bringToFront puts later calls above earlier ones, so openDeckArrow ends up on top,
        // then closedDeckArrow, then deckCardLeft.
        this.activity.deckCardLeft.bringToFront();
        // prepareRound runs after the teardown and before the wild card is drawn; jokerCardImage
        // stays hidden until the visibility step below.
        this.activity.prepareRound();
        // setCardImage is static and is called here through the instance; it draws the wild card's
        // face on jokerCardImage.
        this.activity.setCardImage(this.activity.wildCard.index, this.activity.jokerCardImage);
        // The deck is shuffled before the piles are enabled, so the first draw comes from the
        // shuffled order.
        Collections.shuffle(this.activity.deck);
        this.activity.movingCard.setVisibility(View.GONE);
        this.activity.jokerCardImage.setVisibility(View.VISIBLE);
        this.activity.closedDeckArrow.setVisibility(View.VISIBLE);
        this.activity.openDeckArrow.setVisibility(View.VISIBLE);
        this.activity.closedDeckArrow.bringToFront();
        this.activity.openDeckArrow.bringToFront();
        // The piles take taps from here on. Both setClickable and setEnabled are set because a
        // view can be enabled yet not clickable.
        this.activity.deckCardLeft.setClickable(true);
        this.activity.deckCardLeft.setEnabled(true);
        this.activity.deckCardMiddle.setClickable(true);
        this.activity.deckCardMiddle.setEnabled(true);
        // Primes the timer with the full 30000 ms remaining before it starts counting.
        this.activity.seat1Timer.onTick(30000);
        // start() comes after the primed tick, so onTick has already seen the full 30000 before
        // the first real tick arrives.
        this.activity.seat1Timer.start();
        // Tint the first hand card whose suit matches the wild card
        for (int i = 0; i < this.activity.handCards.size(); i++) {
            // Suits are compared as strings, ignoring case. The else-if chain stops at the lowest
            // matching slot, so each pass tints at most one slot.
            if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(0).suit)) {
                // The "" + suit concatenation turns a null suit into the text "null" instead of
                // throwing, so a null suit matches only another null suit.
                this.activity.cardSlot1.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(1).suit)) {
                // This branch reads index 1 only when index 0 did not match. With no match at all,
                // every index up to 12 is read, which needs a hand of at least 13 cards.
                this.activity.cardSlot2.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(2).suit)) {
                this.activity.cardSlot3.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(3).suit)) {
                this.activity.cardSlot4.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(4).suit)) {
                this.activity.cardSlot5.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(5).suit)) {
                this.activity.cardSlot6.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(6).suit)) {
                this.activity.cardSlot7.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(7).suit)) {
                this.activity.cardSlot8.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(8).suit)) {
                this.activity.cardSlot9.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(9).suit)) {
                this.activity.cardSlot10.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(10).suit)) {
                this.activity.cardSlot11.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(11).suit)) {
                // hand_custom_filter is read from resources on each match; the filter stays on the
                // slot, and nothing here clears it.
                this.activity.cardSlot12.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            } else if (("" + this.activity.wildCard.suit).equalsIgnoreCase("" + this.activity.handCards.get(12).suit)) {
                this.activity.cardSlot13.setColorFilter(this.activity.getResources().getColor(R.color.hand_custom_filter));
            }
        }
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
