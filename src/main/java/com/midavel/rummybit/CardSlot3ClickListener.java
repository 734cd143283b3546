/*
 * Toggles hand card 2 through its slot view, cardSlot3. The card's selected flag decides whether
 * this tap lifts and adds it or lowers and removes it, and the action buttons are refreshed
 * afterwards. Selecting stores the scaled x -820 in cardTargetX.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot3ClickListener implements View.OnClickListener {

    final PlayScreenActivity activity;

    CardSlot3ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping slot 3 toggles its card. Selecting raises the slot by 30 dp and adds the card to
     * selectedCards. A second tap lowers it by the same amount and removes the card.
     */
    public void onClick(View view) {
        // handCards needs at least three cards for get(2) to succeed.
        if (!this.activity.handCards.get(2).selected) {
            this.activity.cardSlot3.setY(this.activity.cardSlot3.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(2).selected = true;
            // Set only on selection, so unselecting keeps the x of the last card selected.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, -820.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(2));
        } else {
            this.activity.cardSlot3.setY(this.activity.cardSlot3.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(2).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(2));
        }
        // Refreshed on both paths so the buttons follow selectedCards.
        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
