package com.midavel.rummybit;

import android.os.CountDownTimer;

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
  final PlayScreenActivity this$0;

  Seat1TurnTimer(PlayScreenActivity paramPlayScreenActivity)
  {
    super(30000L, 300L);
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onFinish()
  {
    // Nothing happens on expiry once the player has melded.
    if (!this.this$0.hasMelded)
    {
      this.this$0.closedDeckArrow.setVisibility(8);
      this.this$0.openDeckArrow.setVisibility(8);
      this.this$0.disableHandCards();
      this.this$0.lowerSelectedCards();
      this.this$0.deckCardLeft.setClickable(false);
      this.this$0.deckCardLeft.setEnabled(false);
      this.this$0.deckCardMiddle.setClickable(false);
      this.this$0.deckCardMiddle.setEnabled(false);
      this.this$0.declareButton.setVisibility(8);
      this.this$0.groupButtonImage.setVisibility(8);
      // While a deal is pending, the hand card whose id matches lastCard is discarded
      // automatically and dropped from any bottom meld.
      if (this.this$0.dealPending)
      {
        this.this$0.stopTurnTimer();
        int i = 0;
        for (;;)
        {
          if (i >= this.this$0.handCards.size())
          {
            i = -1;
            break;
          }
          if (((Card)this.this$0.handCards.get(i)).id == this.this$0.lastCard.id)
          {
            this.this$0.currentCard = ((Card)this.this$0.handCards.get(i));
            break;
          }
          i++;
        }
        PlayScreenActivity.setCardImage(this.this$0.currentCard.index, this.this$0.movingCard);
        this.this$0.discardPile.add(this.this$0.currentCard);
        if (this.this$0.bottomMelds.size() > 0)
        {
          for (int k = 0; k < this.this$0.bottomMelds.size(); k++)
          {
            ArrayList localArrayList3 = ((Meld)this.this$0.bottomMelds.get(k)).cards;
            for (int m = 0; m < localArrayList3.size(); m++)
            {
              if (((Card)localArrayList3.get(m)).id == this.this$0.currentCard.id) {
                localArrayList3.remove(localArrayList3.get(m));
              }
            }
          }
        }
        this.this$0.handCards.remove(i);
        this.this$0.computeCardTarget(i);
        this.this$0.startX = AppHelper.scaleWidth(this.this$0, 250.0F);
        // showBottomCards runs only when no bottom melds are left.
        if (this.this$0.bottomMelds.size() <= 0) {
          this.this$0.showBottomCards();
        }
        this.this$0.animateDiscard(this.this$0.cardTargetX, this.this$0.baseY);
        return;
      }
      // currentSeat picks the hand, the melds and the label: 3 is top, 2 is left, 4 is right. Any
      // other seat leaves both lists empty and the label null.
      PlayScreenActivity.advanceTurn(this.this$0);
      ArrayList localArrayList1 = new ArrayList();
      ArrayList localArrayList2 = new ArrayList();
      String str1;
      if (this.this$0.currentSeat == 3)
      {
        localArrayList1.addAll(this.this$0.groupA);
        localArrayList2.addAll(this.this$0.topMelds);
        str1 = "Top";
      }
      else if (this.this$0.currentSeat == 2)
      {
        localArrayList1.addAll(this.this$0.groupC);
        localArrayList2.addAll(this.this$0.leftMelds);
        str1 = "Left";
      }
      else if (this.this$0.currentSeat == 4)
      {
        localArrayList1.addAll(this.this$0.fourthPlayerCards);
        localArrayList2.addAll(this.this$0.rightMelds);
        str1 = "Right";
      }
      else
      {
        str1 = null;
      }
      // Ranks are compared as strings, ignoring case. The top discard is read, so discardPile must
      // not be empty.
      if (("" + ((Card)this.this$0.discardPile.get(-1 + this.this$0.discardPile.size())).rank).equalsIgnoreCase("" + this.this$0.wildCard.rank))
      {
        this.this$0.isGameOver = false;
        this.this$0.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.this$0);
      }
      else if (((Card)this.this$0.discardPile.get(-1 + this.this$0.discardPile.size())).suit.equalsIgnoreCase("Joker"))
      {
        this.this$0.isGameOver = false;
        this.this$0.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.this$0);
      }
      else if (PlayScreenActivity.canExtendGreenPureSequence(this.this$0, (Card)this.this$0.discardPile.get(-1 + this.this$0.discardPile.size()), localArrayList2, str1))
      {
        this.this$0.isGameOver = false;
        this.this$0.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.this$0);
      }
      else if (PlayScreenActivity.canFormMeldWith(this.this$0, (Card)this.this$0.discardPile.get(-1 + this.this$0.discardPile.size()), localArrayList1, localArrayList2, str1))
      {
        this.this$0.isGameOver = false;
        this.this$0.isDrawing = false;
        PlayScreenActivity.handleDiscardPileTap(this.this$0);
      }
      else
      {
        this.this$0.isGameOver = true;
        this.this$0.isDrawing = false;
        PlayScreenActivity.handleDeckDraw(this.this$0);
      }
    }
  }
  
  public void onTick(long paramLong)
  {
    // Elapsed ticks: with 15000 ms left, (30000 − 15000) / 300 = 50.
    int i = (int)((30000L - paramLong) / 300L);
    this.this$0.playerBorderView.setProgress(i);
  }
}
