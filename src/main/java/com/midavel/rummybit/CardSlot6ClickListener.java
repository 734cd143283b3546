/*
 * Sixth slot listener: it flips hand card 5's selected flag and keeps cardSlot6's Y and
 * selectedCards in line with that flag, raising on select and lowering on unselect. A select also
 * records scaled -280 in cardTargetX, and the action buttons are refreshed at the end.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot6ClickListener implements View.OnClickListener {

    final PlayScreenActivity activity;

    CardSlot6ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping slot 6 toggles its card. Selecting raises it by 30 dp and adds the card to
     * selectedCards. A second tap lowers it and removes the card.
     */
    public void onClick(View view) {
        // Requires at least six cards in handCards.
        if (!this.activity.handCards.get(5).selected) {
            this.activity.cardSlot6.setY(this.activity.cardSlot6.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(5).selected = true;
            // Slot 6 uses -280, which is 180 right of slot 5's -460.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, -280.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(5));
        } else {
            // Unselecting does not touch cardTargetX, which keeps the x of the last slot selected.
            this.activity.cardSlot6.setY(this.activity.cardSlot6.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(5).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(5));
        }
        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
