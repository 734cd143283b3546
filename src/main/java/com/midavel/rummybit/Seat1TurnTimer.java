/*
 * Counts down the user's 30-second turn and, if time runs out before the user has melded, finishes
 * the turn automatically. Each tick sets playerBorderView's progress to the number of 300 ms ticks
 * that have passed. On expiry the pile, hand and button controls are locked first. With a deal
 * pending, the hand card that matches lastCard is discarded and animated away. Otherwise the turn
 * is advanced, and the top discard is checked against the new seat's hand and melds to choose
 * between the discard pile and the deck. All the state it touches lives on the shared
 * PlayScreenActivity.
 */
package com.midavel.rummybit;

import android.os.CountDownTimer;
import android.view.View;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.Card;
import unnamed.Meld;

/**
 * Thirty-second turn timer ticking every 300 ms. The user border's progress runs from 0 to 100.
 */
final class Seat1TurnTimer
  extends CountDownTimer
{
  /**
   * Every callback reads and changes this activity; the timer keeps no state of its own.
   */
  final PlayScreenActivity activity;

  Seat1TurnTimer(PlayScreenActivity activity)
  {
    // 30000 ms at 300 ms a tick gives up to 100 ticks, which is the progress range onTick fills.
    super(30000L, 300L);
    this.activity = activity;
  }
  
  public void onFinish()
  {
    // Nothing happens on expiry once the player has melded.
    if (!this.activity.hasMelded)
    {
      this.activity.closedDeckArrow.setVisibility(View.GONE);
      this.activity.openDeckArrow.setVisibility(View.GONE);
      this.activity.disableHandCards();
      this.activity.lowerSelectedCards();
      this.activity.deckCardLeft.setClickable(false);
      this.activity.deckCardLeft.setEnabled(false);
      this.activity.deckCardMiddle.setClickable(false);
      this.activity.deckCardMiddle.setEnabled(false);
      this.activity.declareButton.setVisibility(View.GONE);
      this.activity.groupButtonImage.setVisibility(View.GONE);
      // While a deal is pending, the hand card whose id matches lastCard is discarded
      // automatically and dropped from any bottom meld.
      if (this.activity.dealPending)
      {
        this.activity.stopTurnTimer();
        // Linear search by id. i keeps the match's position for the removal and the target below;
        // when nothing matches, i is -1 and currentCard is unchanged.
        int i = 0;
        for (;;)
        {
          if (i >= this.activity.handCards.size())
          {
            i = -1;
            break;
          }
          if ((this.activity.handCards.get(i)).id == this.activity.lastCard.id)
          {
            this.activity.currentCard = (this.activity.handCards.get(i));
            break;
          }
          i++;
        }
        PlayScreenActivity.setCardImage(this.activity.currentCard.index, this.activity.movingCard);
        // The card joins the discard pile before the animation starts, so the pile's top is
        // already this card.
        this.activity.discardPile.add(this.activity.currentCard);
        if (this.activity.bottomMelds.size() > 0)
        {
          // Matching by id takes the card out of every bottom meld that holds it; the Meld objects
          // themselves stay in bottomMelds.
          for (int k = 0; k < this.activity.bottomMelds.size(); k++)
          {
            ArrayList<Card> meldCards = this.activity.bottomMelds.get(k).cards;
            for (int m = 0; m < meldCards.size(); m++)
            {
              if (meldCards.get(m).id == this.activity.currentCard.id) {
                meldCards.remove(meldCards.get(m));
              }
            }
          }
        }
        this.activity.handCards.remove(i);
        // computeCardTarget gets the freed position before animateDiscard reads cardTargetX and
        // baseY.
        this.activity.computeCardTarget(i);
        // This is 250 reference units, for example 125 px on a 1280-pixel-wide screen (250 × 1280
        // / 2560).
        this.activity.startX = AppHelper.scaleWidth(this.activity, 250.0F);
        // showBottomCards runs only when no bottom melds are left.
        if (this.activity.bottomMelds.size() <= 0) {
          this.activity.showBottomCards();
        }
        this.activity.animateDiscard(this.activity.cardTargetX, this.activity.baseY);
        // Returning keeps the seat checks below from also running in this expiry.
        return;
      }
      // currentSeat picks the hand, the melds and the label: 3 is top, 2 is left, 4 is right. Any
      // other seat leaves both lists empty and the label null.
      PlayScreenActivity.advanceTurn(this.activity);
      // These are fresh lists filled by addAll, so the checks get copies of the seat's lists while
      // the Card objects stay shared.
      ArrayList<Card> hand = new ArrayList<>();
      ArrayList<Meld> melds = new ArrayList<>();
      String position;
      if (this.activity.currentSeat == 3)
      {
        hand.addAll(this.activity.topSeatCards);
        melds.addAll(this.activity.topMelds);
        position = "Top";
      }
      else if (this.activity.currentSeat == 2)
      {
        hand.addAll(this.activity.leftSeatCards);
        melds.addAll(this.activity.leftMelds);
        position = "Left";
      }
      else if (this.activity.currentSeat == 4)
      {
        hand.addAll(this.activity.rightSeatCards);
        melds.addAll(this.activity.rightMelds);
        position = "Right";
      }
      else
      {
        position = null;
      }
      // Ranks are compared as strings, ignoring case. The top discard is read, so discardPile must
      // not be empty.
      if (("" + (this.activity.discardPile.get(this.activity.discardPile.size() - 1)).rank).equalsIgnoreCase("" + this.activity.wildCard.rank))
      {
        this.activity.drewFromDeck = false;
        this.activity.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.activity);
      }
      else if ((this.activity.discardPile.get(this.activity.discardPile.size() - 1)).suit.equalsIgnoreCase("Joker"))
      {
        this.activity.drewFromDeck = false;
        this.activity.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.activity);
      }
      else if (PlayScreenActivity.canExtendGreenPureSequence(this.activity, this.activity.discardPile.get(this.activity.discardPile.size() - 1), melds, position))
      {
        this.activity.drewFromDeck = false;
        this.activity.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.activity);
      }
      else if (PlayScreenActivity.canFormMeldWith(this.activity, this.activity.discardPile.get(this.activity.discardPile.size() - 1), hand, melds, position))
      {
        this.activity.drewFromDeck = false;
        this.activity.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.activity);
      }
      else
      {
        // The card is drawn from the deck only when no test takes the discard; isDrawing ends
        // false on every path.
        this.activity.drewFromDeck = true;
        this.activity.isDrawing = false;
        PlayScreenActivity.handleDeckDraw(this.activity);
      }
    }
  }
  
  public void onTick(long millisUntilFinished)
  {
    // Elapsed ticks: with 15000 ms left, (30000 − 15000) / 300 = 50.
    int i = (int)((30000L - millisUntilFinished) / 300L);
    this.activity.playerBorderView.setProgress(i);
  }
}
