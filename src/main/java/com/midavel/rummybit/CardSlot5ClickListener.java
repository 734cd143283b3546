/*
 * Toggles selection of hand card 4, shown in cardSlot5. An unselected card is raised, flagged and
 * appended to selectedCards, and a selected one is lowered, unflagged and removed. Selecting also
 * sets cardTargetX to scaled -460, and updateActionButtons closes every tap.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot5ClickListener implements View.OnClickListener {

    final PlayScreenActivity activity;

    CardSlot5ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping slot 5 toggles its card. Selecting raises it by 30 dp and adds the card to
     * selectedCards. A second tap lowers it and removes the card.
     */
    public void onClick(View view) {
        // handCards must hold five or more cards for get(4).
        if (!this.activity.handCards.get(4).selected) {
            this.activity.cardSlot5.setY(this.activity.cardSlot5.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(4).selected = true;
            // Slot 5 uses -460, which is 180 right of slot 4's -640.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, -460.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(4));
        } else {
            // Same scaled height as the raise, so the slot ends where it began after two taps.
            this.activity.cardSlot5.setY(this.activity.cardSlot5.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(4).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(4));
        }
        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
