/*
 * Listener for the fourth card slot. Each tap reads hand card 3's selected flag and flips it,
 * moving cardSlot4 up or down by 30 scaled units and adding the card to or removing it from
 * selectedCards before updateActionButtons. Only the selecting path writes cardTargetX.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot4ClickListener implements View.OnClickListener {

    final PlayScreenActivity activity;

    CardSlot4ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping slot 4 toggles its card. Selecting raises it by 30 dp and adds the card to
     * selectedCards. A second tap lowers it and removes the card.
     */
    public void onClick(View view) {
        // Needs at least four cards in handCards, or get(3) throws.
        if (!this.activity.handCards.get(3).selected) {
            this.activity.cardSlot4.setY(this.activity.cardSlot4.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(3).selected = true;
            // The x passed to scaleWidth steps by 180 per slot, e.g. slot 3 at -820 and slot 4 at
            // -640.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, -640.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(3));
        } else {
            this.activity.cardSlot4.setY(this.activity.cardSlot4.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(3).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(3));
        }
        // Runs once per tap, whichever branch was taken.
        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
