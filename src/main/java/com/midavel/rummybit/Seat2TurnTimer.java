/*
 * Unlike the user's timer, expiry here checks neither hasMelded nor a pending deal. It always
 * locks the controls and calls advanceTurn, and each tick feeds leftBorderView the count of
 * elapsed ticks.
 */
package com.midavel.rummybit;

import android.os.CountDownTimer;
import android.view.View;

/**
 * A 30-second countdown that ticks every 300 ms and drives leftBorderView. When it finishes, it
 * locks the hand, piles and buttons, then ends the turn.
 */
final class Seat2TurnTimer extends CountDownTimer {
    /**
     * The timer keeps no state; it only changes this activity's views and calls its methods.
     */
    final PlayScreenActivity activity;

    Seat2TurnTimer(PlayScreenActivity activity) {
        super(30000L, 300L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Locking runs first, so the controls are already off by the time advanceTurn runs.
        this.activity.closedDeckArrow.setVisibility(View.GONE);
        this.activity.openDeckArrow.setVisibility(View.GONE);
        this.activity.disableHandCards();
        this.activity.deckCardLeft.setClickable(false);
        this.activity.deckCardLeft.setEnabled(false);
        this.activity.deckCardMiddle.setClickable(false);
        this.activity.deckCardMiddle.setEnabled(false);
        this.activity.declareButton.setVisibility(View.GONE);
        this.activity.groupButtonImage.setVisibility(View.GONE);
        // Time is up: end the turn automatically
        PlayScreenActivity.advanceTurn(this.activity);

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Counts elapsed ticks: 0 at the start, 50 with 15000 ms left, 100 at the end. The 30000
        // must match the duration passed to super.
        int tickInc = (int) ((30000 - millisUntilFinished) / 300);
        this.activity.leftBorderView.setProgress(tickInc);
    }
}
