/*
 * Handles taps on the first card slot, index 0 of handCards, by toggling the card's selected flag
 * and keeping the slot height and selectedCards in line with it, then updating the action buttons.
 * Selecting also sets cardTargetX to the scaled leftmost x.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot1ClickListener implements View.OnClickListener {

    /**
     * The screen whose handCards, cardSlot1, selectedCards and cardTargetX this listener changes.
     */
    final PlayScreenActivity activity;

    CardSlot1ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping slot 1 toggles its card. Selecting raises it by 30 dp and adds the card to
     * selectedCards. A second tap lowers it and removes the card.
     */
    public void onClick(View view) {
        // handCards must hold at least one card or get(0) throws.
        if (!this.activity.handCards.get(0).selected) {
            this.activity.cardSlot1.setY(this.activity.cardSlot1.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(0).selected = true;
            // Slot 1 uses the leftmost x, -1180, which is 180 below slot 2's step.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, -1180.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(0));
        } else {
            this.activity.cardSlot1.setY(this.activity.cardSlot1.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(0).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(0));
        }

        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
