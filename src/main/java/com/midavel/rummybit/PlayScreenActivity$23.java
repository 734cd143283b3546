package com.midavel.rummybit;

import android.os.CountDownTimer;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.Card;
import unnamed.CardGroup;

/**
 * Thirty-second turn timer ticking every 300 ms. The hand timer's progress runs from 0 to 100.
 */
final class PlayScreenActivity$23
  extends CountDownTimer
{
  final PlayScreenActivity this$0;

  PlayScreenActivity$23(PlayScreenActivity paramPlayScreenActivity)
  {
    super(30000L, 300L);
    this.this$0 = paramPlayScreenActivity;
  }
  
  public void onFinish()
  {
    // Nothing happens on expiry once the player has melded.
    if (!this.this$0.hasMelded)
    {
      this.this$0.animatedCardOne.setVisibility(8);
      this.this$0.animatedCardTwo.setVisibility(8);
      this.this$0.disableHandCards();
      this.this$0.raiseSelectedCards();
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
        PlayScreenActivity.access$10900(this.this$0);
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
        PlayScreenActivity.access$3800(this.this$0.currentCard.imageResId, this.this$0.movingCard);
        this.this$0.discardPile.add(this.this$0.currentCard);
        if (this.this$0.bottomMelds.size() > 0)
        {
          for (int k = 0; k < this.this$0.bottomMelds.size(); k++)
          {
            ArrayList localArrayList3 = ((CardGroup)this.this$0.bottomMelds.get(k)).cards;
            for (int m = 0; m < localArrayList3.size(); m++)
            {
              if (((Card)localArrayList3.get(m)).id == this.this$0.currentCard.id) {
                localArrayList3.remove(localArrayList3.get(m));
              }
            }
          }
        }
        this.this$0.handCards.remove(i);
        PlayScreenActivity.access$4200(this.this$0, i);
        this.this$0.startX = AppHelper.scaleWidth(this.this$0, 250.0F);
        // showBottomCards runs only when no bottom melds are left.
        if (this.this$0.bottomMelds.size() <= 0) {
          this.this$0.showBottomCards();
        }
        PlayScreenActivity.access$4100(this.this$0, this.this$0.cardTargetX, this.this$0.baseY);
        return;
      }
      // currentSeat picks the hand, the melds and the label: 3 is top, 2 is left, 4 is right. Any
      // other seat leaves both lists empty and the label null.
      PlayScreenActivity.access$11900(this.this$0);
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
        PlayScreenActivity.access$2100(this.this$0);
      }
      else if (((Card)this.this$0.discardPile.get(-1 + this.this$0.discardPile.size())).name.equalsIgnoreCase("Joker"))
      {
        this.this$0.isGameOver = false;
        this.this$0.isDrawing = false;
        PlayScreenActivity.access$2100(this.this$0);
      }
      else if (PlayScreenActivity.access$4400(this.this$0, (Card)this.this$0.discardPile.get(-1 + this.this$0.discardPile.size()), localArrayList2, str1))
      {
        this.this$0.isGameOver = false;
        this.this$0.isDrawing = false;
        PlayScreenActivity.access$2100(this.this$0);
      }
      else if (PlayScreenActivity.access$4500(this.this$0, (Card)this.this$0.discardPile.get(-1 + this.this$0.discardPile.size()), localArrayList1, localArrayList2, str1))
      {
        this.this$0.isGameOver = false;
        this.this$0.isDrawing = false;
        PlayScreenActivity.access$2100(this.this$0);
      }
      else
      {
        this.this$0.isGameOver = true;
        this.this$0.isDrawing = false;
        PlayScreenActivity.access$2200(this.this$0);
      }
    }
  }
  
  public void onTick(long paramLong)
  {
    // Elapsed ticks: with 15000 ms left, (30000 − 15000) / 300 = 50.
    int i = (int)((30000L - paramLong) / 300L);
    this.this$0.handTimer.setProgress(i);
  }
}
