/*
 * Runnable bound to one PlayScreenActivity that starts the card-deal animation using the
 * activity's current cardTargetX and baseY.
 */
package com.midavel.rummybit;

final class StartGameRunnable implements Runnable {
    final PlayScreenActivity activity;

    StartGameRunnable(PlayScreenActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // cardTargetX and baseY are read when this runs, not when it is posted.
        PlayScreenActivity.animateCardDeal(this.activity, this.activity.cardTargetX, this.activity.baseY);
    }
}
