/*
 * Handles the eighth slot: hand card 7 is selected or unselected depending on its current flag,
 * with cardSlot8 raised or lowered by 30 scaled units and selectedCards updated to match.
 * Selecting stores scaled 100, the first positive x, in cardTargetX, and the action buttons
 * refresh after both paths.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot8ClickListener implements View.OnClickListener {

    final PlayScreenActivity activity;

    CardSlot8ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping slot 8 toggles its card. Selecting raises it by 30 dp and adds the card to
     * selectedCards. A second tap lowers it and removes the card.
     */
    public void onClick(View view) {
        // Needs eight or more cards in handCards.
        if (!this.activity.handCards.get(7).selected) {
            this.activity.cardSlot8.setY(this.activity.cardSlot8.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(7).selected = true;
            // Slot 8 uses 100, which is 200 right of slot 7's -100.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, 100.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(7));
        } else {
            // Restores the slot's Y from before it was selected.
            this.activity.cardSlot8.setY(this.activity.cardSlot8.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(7).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(7));
        }
        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
