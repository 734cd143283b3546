/*
 * Finishes a discard card's flight. At the start the top card of discardPile is drawn on
 * deckCardMiddle, and at the end the animation is torn down and discardPile is checked. With more
 * than one card, the top card moves back into deck and slideCardFromDeck runs. With one left, the
 * deck is shuffled and the turn passes through advanceTurn; seat 1 then gets its cards and piles
 * back, and for any other seat a draw is scheduled.
 */
package com.midavel.rummybit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Collections;

/**
 * Listener for the move of the top discard card. When it ends it either returns that card to the
 * deck or ends the turn.
 */
final class DeckRefillAnimatorListener implements Animator.AnimatorListener {
    /**
     * Holds the piles, views and turn state this listener reads and changes.
     */
    final PlayScreenActivity activity;
    final AnimatorSet animatorSet;

    DeckRefillAnimatorListener(PlayScreenActivity activity,
                          AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // discardPile must hold a card here. With an empty pile, size() - 1 is -1 and get throws.
        this.activity.setCardImage(this.activity.discardPile.get(this.activity.discardPile.size() - 1).index, this.activity.deckCardMiddle);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * Fires only on a repeat and sets the interpolator for the whole set.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {

        this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.movingCard.setLayerType(View.LAYER_TYPE_NONE, null);
        this.activity.movingCard.clearAnimation();
        // Listeners are removed before end() because end() would call this method again.
        this.animatorSet.removeAllListeners();
        this.animatorSet.end();
        this.animatorSet.cancel();
        // Both the flying card and the deck image are hidden before either branch below runs.
        this.activity.movingCard.setVisibility(View.GONE);
        this.activity.hiddenCardView.setVisibility(View.GONE);

        // The top discard is added to the deck before it is removed from the pile, so it is always
        // held by one list or the other. The bottom card stays on the pile, so the next seat
        // still has an open card.
        if (this.activity.discardPile.size() > 1) {

            this.activity.deckCardLeft.setVisibility(View.VISIBLE);
            // Called while the card is still on top of discardPile, before the two list updates
            // below.
            PlayScreenActivity.slideCardFromDeck(this.activity);
            this.activity.deck.add(this.activity.discardPile.get(this.activity.discardPile.size() - 1));
            // Example: a pile of 3 leaves 2, and deck grows by one.
            this.activity.discardPile.remove(this.activity.discardPile.get(this.activity.discardPile.size() - 1));

        } else {

            // One card left on the pile: shuffle the deck, show that card and end the turn.
            Collections.shuffle(this.activity.deck);
            PlayScreenActivity.setCardImage(this.activity.discardPile.get(0).index, this.activity.deckCardMiddle);
            // Runs before the seat check, so the check reads currentSeat as advanceTurn leaves it.
            PlayScreenActivity.advanceTurn(this.activity);

            // Seat 1 gets the hand and both piles enabled and closedDeckArrow shown. Any other
            // seat has both piles disabled, and the next turn starts 600 ms later.
            if (this.activity.currentSeat == 1) {
                PlayScreenActivity.enableHandCards(this.activity);
                this.activity.deckCardLeft.setEnabled(true);
                this.activity.deckCardLeft.setClickable(true);
                this.activity.deckCardMiddle.setEnabled(true);
                this.activity.deckCardMiddle.setClickable(true);
                this.activity.closedDeckArrow.setVisibility(View.VISIBLE);
                this.activity.openDeckArrow.setVisibility(View.GONE);
            } else {
                this.activity.deckCardLeft.setEnabled(false);
                this.activity.deckCardLeft.setClickable(false);
                this.activity.deckCardMiddle.setEnabled(false);
                this.activity.deckCardMiddle.setClickable(false);
                this.activity.closedDeckArrow.setVisibility(View.GONE);
                this.activity.openDeckArrow.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Both flags are set before handleDeckDraw, the same entry the closed deck
                        // click uses, so that call reads them already changed.
                        activity.drewFromDeck = true;
                        activity.isDrawing = false;
                        PlayScreenActivity.handleDeckDraw(activity);
                    }
                }, 600);
            }
        }
    }
}
