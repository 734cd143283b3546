/*
 * A tap on cardSlot9 toggles hand card 8: the flag is read, then the slot is moved, the flag
 * flipped and selectedCards changed to match. Selection also sets cardTargetX to scaled 280, and
 * updateActionButtons refreshes the buttons once the state is consistent again.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot9ClickListener implements View.OnClickListener {

    final PlayScreenActivity activity;

    CardSlot9ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping slot 9 toggles its card. Selecting raises it by 30 dp and adds the card to
     * selectedCards. A second tap lowers it and removes the card.
     */
    public void onClick(View view) {
        // get(8) requires at least nine cards in handCards.
        if (!this.activity.handCards.get(8).selected) {
            this.activity.cardSlot9.setY(this.activity.cardSlot9.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(8).selected = true;
            // Slot 9 uses 280, which is 180 right of slot 8's 100.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, 280.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(8));
        } else {
            // Lowering mirrors the 30-unit raise, and cardTargetX is left as it was.
            this.activity.cardSlot9.setY(this.activity.cardSlot9.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(8).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(8));
        }
        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
