/*
 * Toggles hand card 6 through cardSlot7 and, unlike the other slot listeners, also hides
 * hiddenCardView on every tap. The selected flag drives the branch: selecting raises the slot,
 * records scaled -100 in cardTargetX and appends to selectedCards, and updateActionButtons runs
 * afterwards.
 */
package com.midavel.rummybit;

import android.view.View;

import unnamed.AppHelper;

final class CardSlot7ClickListener implements View.OnClickListener {

    /**
     * Screen whose views and card lists this listener updates.
     */
    final PlayScreenActivity activity;

    CardSlot7ClickListener(PlayScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Hidden on every tap of slot 7, whether the tap selects or unselects.
        this.activity.hiddenCardView.setVisibility(View.GONE);
        // handCards needs at least seven cards for get(6).
        if (!this.activity.handCards.get(6).selected) {
            this.activity.cardSlot7.setY(this.activity.cardSlot7.getY() - AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(6).selected = true;
            // Slot 7 uses -100. The jump to slot 8's 100 is 200, not 180.
            this.activity.cardTargetX = AppHelper.scaleWidth(this.activity, -100.0f);
            this.activity.selectedCards.add(this.activity.handCards.get(6));
        } else {
            // Unselecting lowers slot 7 by the same 30 dp and drops the card from selectedCards.
            this.activity.cardSlot7.setY(this.activity.cardSlot7.getY() + AppHelper.scaleHeight(this.activity, 30.0f));
            this.activity.handCards.get(6).selected = false;
            this.activity.selectedCards.remove(this.activity.handCards.get(6));
        }
        PlayScreenActivity.updateActionButtons(this.activity);
    }
}
