package com.midavel.rummybit;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midavel.rummybit.AppUtils.BaseActivity;
import java.util.ArrayList;
import unnamed.Card;
import unnamed.Meld;

public class PlayScreenActivity extends BaseActivity {

  private RelativeLayout firstLayout;
  private RelativeLayout secondLayout;
  private RelativeLayout thirdLayout;
  private RelativeLayout fourthLayout;
  private RelativeLayout fifthLayout;
  private RelativeLayout sixthLayout;
  private LinearLayout linearLayout;

  ArrayList<Meld> topMelds, leftMelds, rightMelds;
  ArrayList<Card> backupCards;
  Card wildCard;

  /**
   * Counts melds whose type equals the lower-cased side plus "GreenSet", compared in any case,
   * e.g. "Top" counts "topGreenSet". The four counters below follow the same rule.
   */
  private static int countGreenSets( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase().toString() + "GreenSet" ) ) {
        count++;
      }
    }
    return count;
  }

  private static int countGreenPureSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase().toString() + "GreenPureSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  private static int countGreenWildSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase().toString() + "GreenWildSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  static int countRedPureSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase().toString() + "RedPureSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  static int countRedWildSequences( ArrayList<Meld> cardGroup, String suffix ) {
    int count = 0;
    for ( int i = 0; i < cardGroup.size(); i++ ) {
      if ( cardGroup.get(i).type.equalsIgnoreCase( suffix.toLowerCase().toString() + "RedWildSequence" ) ) {
        count++;
      }
    }
    return count;
  }

  /**
   * The same card means equal index, suit (any case) and rank as text; id is not compared here.
   * Returns true as soon as one meld holds the card.
   */
  private static boolean isCardInMeld(ArrayList<Meld> topMelds, Card card) {
    boolean inMeld = false;

    for(int i=0; i<topMelds.size(); i++){
      ArrayList<Card> cards = topMelds.get(i).cards;
      for (int j=0; j<cards.size(); j++){
        if(cards.get(j).index == card.index && cards.get(j).suit.equalsIgnoreCase(card.suit)&& (""+cards.get(j).rank).equalsIgnoreCase(""+card.rank)){
          inMeld = true;
          break;
        }
      }
    }
    return inMeld;
  }

  /**
   * Scans one side's cards, in list order, into melds and appends them to melds. Orientation must
   * be "Top", "Left" or "Right" in any case; otherwise sequence melds are added without their type
   * being set.
   */
  private void findMelds( ArrayList<Card> cards, ArrayList<Meld> melds, String orientation ) {

    boolean canBeGreenWildSequence = false;
    ArrayList<Card> wilds = new ArrayList<>();

    /* Pure and wild sequences */
    for (int i = 0; i < cards.size(); i++) {
      // Cards already in a meld never start or join a run.
      if(!isCardInMeld(melds, cards.get(i))) {
        for (int j = i + 1; j < cards.size(); j++) {
          if (cards.get(i).index != cards.get(j).index && !isCardInMeld(melds, cards.get(j))) {
            if (nextCard(cards.get(i)).index == cards.get(j).index && (""+cards.get(j).rank).equalsIgnoreCase(""+nextCard(cards.get(i)).rank)&& nextCard(cards.get(i)).suit.equalsIgnoreCase(cards.get(j).suit)) {
              if(!wilds.contains(cards.get(i))){
                wilds.add(cards.get(i));
              }
              if(!wilds.contains(cards.get(j))){
                wilds.add(cards.get(j));
              }
              // With three cards in a row, the loop below may add one joker or wild-rank card,
              // making four.
              if(wilds.size() == 3){
                boolean isSeq = true;
                for (int ts = 0; ts < wilds.size(); ts++) {
                  for (int st = ts + 1; st < wilds.size(); st++) {
                    if (!(wilds.get(ts).suit.equalsIgnoreCase(wilds.get(st).suit))) {
                      isSeq = false;
                      break;
                    }
                  }
                  if(!isSeq){
                    break;
                  }
                }
                if(isSeq) {
                  for (int k = 0; k < cards.size(); k++) {
                    // A wild is a card of suit "Joker" or of the same rank as wildCard. Ranks are
                    // compared through their string form.
                    if (!isCardInMeld(melds, cards.get(k)) && (cards.get(k).suit.equalsIgnoreCase("Joker") || (""+cards.get(k).rank).equalsIgnoreCase(""+wildCard.rank))) {
                      canBeGreenWildSequence = false;
                      // With a red sequence already on this side, no wild is added. The run stays
                      // at three cards and becomes a green pure sequence.
                      if( countRedWildSequences(melds, orientation) != 0 || countRedPureSequences(melds, orientation)!= 0){
                        break;
                      }
                      for (int ts = 0; ts < wilds.size(); ts++) {
                        if((""+wilds.get(ts).rank).equalsIgnoreCase(""+wildCard.rank)){
                          canBeGreenWildSequence = true;
                          break;
                        }
                      }
                      boolean hasJocker = false;
                      for (int ts = 0; ts < wilds.size(); ts++) {
                        if(wilds.get(ts).suit.equalsIgnoreCase("Joker")){
                          hasJocker = true;
                          break;
                        }
                      }
                      // If the run holds a card of the wild rank, the extra wild is taken only
                      // when the run has no joker.
                      if(!canBeGreenWildSequence) {
                        if (!wilds.contains(cards.get(k))) {
                          wilds.add(cards.get(k));
                        }
                      }else{
                        if(!hasJocker){
                          if (!wilds.contains(cards.get(k))) {
                            wilds.add(cards.get(k));
                          }
                        }
                      }
                      if(wilds.size() == 4){
                        break;
                      }
                    }
                  }
                  ArrayList<Card> dummyCards = new ArrayList<>();
                  dummyCards.addAll(wilds);
                  Meld mk = new Meld();
                  mk.cards = dummyCards;

                  // Four cards make a red wild sequence, and the scan for card i ends.
                  if (wilds.size() == 4) {
                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topRedWildSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftRedWildSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightRedWildSequence";
                    }
                    melds.add(mk);
                    break;
                  } else if (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) + countGreenSets( melds, orientation ) < 3 ) {
                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topGreenPureSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftGreenPureSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightGreenPureSequence";
                    }
                    melds.add(mk);
                  }
                }
                break;
              }
              // A two-card run becomes a green wild sequence with one joker or wild-rank card.
              // This happens only while exactly one red pure sequence exists and green melds
              // number fewer than three.
              if(wilds.size() == 2 && (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) + countGreenSets( melds, orientation ) < 3 ) && countRedPureSequences( melds, orientation ) == 1 ) {
                for (int k = 0; k < cards.size(); k++) {
                  if (!isCardInMeld(melds, cards.get(k)) && (cards.get(k).suit.equalsIgnoreCase("Joker") || (""+cards.get(k).rank).equalsIgnoreCase(""+wildCard.rank))) {
                    if(!wilds.contains(cards.get(k))){
                      wilds.add(cards.get(k));
                    }
                    if(wilds.size() == 3){
                      break;
                    }
                  }
                }
                if(wilds.size() > 2) {
                  boolean isSeq = true;
                  for (int ts = 0; ts < wilds.size(); ts++) {
                    for (int st = ts + 1; st < wilds.size(); st++) {
                      // Two cards may differ in suit only if one of them is a joker or of the wild
                      // rank.
                      if (!(wilds.get(ts).suit.equalsIgnoreCase(wilds.get(st).suit))&& !wilds.get(ts).suit.equalsIgnoreCase("Joker")&& !wilds.get(st).suit.equalsIgnoreCase("Joker")&& !(""+wilds.get(ts).rank).equalsIgnoreCase(""+wildCard.rank)&& !(""+wilds.get(st).rank).equalsIgnoreCase(""+wildCard.rank)) {
                        isSeq = false;
                        break;
                      }
                    }
                    if(!isSeq){
                      break;
                    }
                  }
                  if(isSeq) {
                    ArrayList<Card> dummyCards = new ArrayList<>();
                    dummyCards.addAll(wilds);
                    Meld mk = new Meld();
                    mk.cards = dummyCards;

                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightGreenWildSequence";
                    }

                    melds.add(mk);

                  }
                }
              }

              // The scan stops at the first later card that continues the run. The next i then
              // extends the same working list, so 4,5 and then 5,6 give 4,5,6.
              break;
            } else if (nextCard(nextCard(cards.get(i))).index == cards.get(j).index && (""+cards.get(j).rank).equalsIgnoreCase(""+nextCard(nextCard(cards.get(i))).rank)&& nextCard(nextCard(cards.get(i))).suit.equalsIgnoreCase(cards.get(j).suit)) {
              if(wilds.size() == 2 &&  (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) + countGreenSets( melds, orientation ) < 3 ) && countRedPureSequences( melds, orientation ) == 1 ) {
                if(!wilds.contains(cards.get(i))){
                  wilds.add(cards.get(i));
                }
                if(!wilds.contains(cards.get(j))){
                  wilds.add(cards.get(j));
                }
                for (int k = 0; k < cards.size(); k++) {
                  if (!isCardInMeld(melds, cards.get(k)) && (cards.get(k).suit.equalsIgnoreCase("Joker") || (""+cards.get(k).rank).equalsIgnoreCase(""+wildCard.rank))) {
                    if(!wilds.contains(cards.get(k))){
                      wilds.add(cards.get(k));
                    }
                    // A run holds at most four cards; a fifth wild is taken back out.
                    if(wilds.size() > 4){
                      wilds.remove(cards.get(k));
                      break;
                    }
                  }
                }
                if((wilds.size() > 2 && countWildCards( wilds ) == 1) || countJokers( wilds ) == 1) {
                  boolean isSeq = true;
                  for (int ts = 0; ts < wilds.size(); ts++) {
                    for (int st = ts + 1; st < wilds.size(); st++) {
                      if (!(wilds.get(ts).suit.equalsIgnoreCase(wilds.get(st).suit))&& !wilds.get(ts).suit.equalsIgnoreCase("Joker")&& !wilds.get(st).suit.equalsIgnoreCase("Joker")&& !(""+wilds.get(ts).rank).equalsIgnoreCase(""+wildCard.rank)&& !(""+wilds.get(st).rank).equalsIgnoreCase(""+wildCard.rank)) {
                        isSeq = false;
                        break;
                      }
                    }
                    if(!isSeq){
                      break;
                    }
                  }
                  if(isSeq) {
                    ArrayList<Card> dummyCards = new ArrayList<>();
                    dummyCards.addAll(wilds);
                    Meld mk = new Meld();
                    mk.cards = dummyCards;

                    if (orientation.equalsIgnoreCase("Top")) {
                      mk.type = "topGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Left")) {
                      mk.type = "leftGreenWildSequence";
                    }else if (orientation.equalsIgnoreCase("Right")) {
                      mk.type = "rightGreenWildSequence";
                    }

                    melds.add(mk);

                  }
                }
              } else {
                wilds.clear();
              }
            } else {
              // Runs are built only from neighbours in the list. Any pair that is neither one nor
              // two steps apart empties the working run, so cards are expected sorted by index,
              // e.g. indices 4, 5, 6 at positions 0, 1, 2.
              wilds.clear();
            }
          } else {
            // A later card with the same index as card i, or one already in a meld, ends the scan
            // for card i.
            break;
          }
        }
      }
    }

    // the working list is reused for the cards left outside the melds; without melds its leftovers stay
    ArrayList<Card> backup = wilds;
    if(melds.size() > 0) {
      backup.clear();
      backup.addAll(cards);
      for ( int i = 0; i < melds.size(); i++ ) {
        ArrayList<Card> mSet = melds.get(i).cards;
        for( int j = 0; j < mSet.size(); j++ ) {
          for ( int k = 0; k < backup.size(); k++) {
            // Cards are matched by id but removed by object equality. The loop keeps going over
            // the shortened list.
            if ( mSet.get( j ).id == backup.get( k ).id ) {
              backup.remove( mSet.get( j ) );
            }
          }
        }
      }
    } else {
      backup.addAll(cards);
    }

    /* Extend one green pure sequence by a card into a red pure sequence */
    if(melds.size() > 0 ) {
      // At most one green pure sequence is upgraded per call, and only while the side has no red
      // sequence.
      if(countRedWildSequences( melds, orientation ) == 0 && countRedPureSequences(melds, orientation) == 0) {
        completeSequence:
        for ( int i= 0; i < melds.size(); i++ ) {
          if (melds.get(i).type.equalsIgnoreCase( orientation.toLowerCase().toString() + "GreenPureSequence" ) ) {
            ArrayList<Card> mS = melds.get(i).cards;

            // A run whose first index is a multiple of 13 (0, 13, 26, 39) is only extended upward,
            // at its end.
            if( mS.get(0).index != 0 && mS.get(0).index != 13 && mS.get(0).index != 26 && mS.get(0).index != 39 ) {
              // A run ending at 12, 25, 38 or 51 (13k + 12) is only extended downward, at its
              // start.
              if ( mS.get( mS.size() - 1 ).index != 12 && mS.get( mS.size() - 1 ).index != 25 && mS.get( mS.size() - 1 ).index != 38 && mS.get( mS.size() - 1 ).index != 51 ) {
                for ( int j = 0; j < backup.size(); j++ ) {
                  if ( previousCard( mS.get( 0 ) ).index == backup.get( j ).index && nextCard( mS.get( 0 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                    mS.add( backup.get( j ) );
                    // The added card is appended at the end, so the run is re-sorted ascending by
                    // index. The start and end checks read mS.get(0) and the last element.
                    for ( int ts = 0; ts < mS.size(); ts++ ) {
                      for ( int st = ts + 1; st < mS.size(); st++ ) {
                        if ( mS.get( ts ).index > mS.get( st ).index ) {
                          Card pl = ( Card ) mS.get( ts );
                          mS.set( ts, mS.get( st ) );
                          mS.set( st, pl );
                        }
                      }
                    }
                    melds.get(i).type = orientation.toLowerCase().toString() + "RedPureSequence";
                    melds.get(i).cards = mS;
                    backup.remove( backup.get( j ) );
                    break completeSequence;
                  }
                  if ( nextCard( mS.get( mS.size() - 1 ) ).index == backup.get( j ).index && nextCard( mS.get( mS.size() - 1 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                    mS.add( backup.get( j ) );
                    for ( int ts = 0; ts < mS.size(); ts++ ) {
                      for ( int st = ts + 1; st < mS.size(); st++ ) {
                        if ( mS.get( ts ).index > mS.get( st ).index ) {
                          Card pl = ( Card ) mS.get( ts );
                          mS.set( ts, mS.get( st ) );
                          mS.set( st, pl );
                        }
                      }
                    }
                    melds.get(i).type = orientation.toLowerCase().toString() + "RedPureSequence";
                    melds.get(i).cards = mS;
                    backup.remove( backup.get( j ) );
                    break completeSequence;
                  }
                }
              } else {
                for ( int j = 0; j < backup.size(); j++ ) {
                  if ( previousCard( mS.get( 0 ) ).index == backup.get( j ).index && nextCard( mS.get( 0 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                    mS.add( backup.get( j ) );
                    for ( int ts = 0; ts < mS.size(); ts++ ) {
                      for ( int st = ts + 1; st < mS.size(); st++ ) {
                        if ( mS.get( ts ).index > mS.get( st ).index ) {
                          Card pl = ( Card ) mS.get( ts );
                          mS.set( ts, mS.get( st ) );
                          mS.set( st, pl );
                        }
                      }
                    }
                    melds.get(i).type = orientation.toLowerCase().toString() + "RedPureSequence";
                    melds.get(i).cards = mS;
                    backup.remove( backup.get( j ) );
                    break completeSequence;
                  }
                }
              }
            } else {
              for ( int j = 0; j < backup.size(); j++ ) {
                if ( nextCard( mS.get( mS.size() - 1 ) ).index == backup.get( j ).index && nextCard( mS.get( mS.size() - 1 ) ).suit.equalsIgnoreCase( backup.get( j ).suit ) ) {
                  mS.add( backup.get( j ) );
                  for ( int ts = 0; ts < mS.size(); ts++ ) {
                    for ( int st = ts + 1; st < mS.size(); st++ ) {
                      if ( mS.get( ts ).index > mS.get( st ).index ) {
                        Card pl = ( Card ) mS.get( ts );
                        mS.set( ts, mS.get( st ) );
                        mS.set( st, pl );
                      }
                    }
                  }
                  melds.get(i).type = orientation.toLowerCase().toString() + "RedPureSequence";
                  melds.get(i).cards = mS;
                  backup.remove( backup.get( j ) );
                  break completeSequence;
                }
              }
            }
          }
        }
      }
    }

    /* Check for three of a kind, also check if two are there we should have a wild that would be a replacement */
    if(melds.size() > 0 ) {
      // Sets are sought only while the side has no green set, fewer than three green sequences and
      // fewer than two red ones. With no melds at all, the search runs unconditionally.
      if(countGreenSets( melds, orientation ) == 0 && (countGreenPureSequences( melds, orientation ) + countGreenWildSequences( melds, orientation ) < 3) && (countRedPureSequences( melds, orientation ) + countRedWildSequences( melds, orientation ) < 2)) {
        findSet:
        for (int i = 0; i < backup.size(); i++) {
          ArrayList<Card> dummyCards = new ArrayList<>();
          Card mBs = backup.get(i);
          dummyCards.add(backup.get(i));
          for (int j = i + 1; j < backup.size(); j++) {
            if ((""+mBs.rank).equalsIgnoreCase(""+backup.get(j).rank)) {
              dummyCards.add(backup.get(j));
              if (dummyCards.size() == 3) {
                if (makeGreenSet(dummyCards, orientation)) {
                  // At most one set is made per call.
                  break findSet;
                }
              } else if (dummyCards.size() == 2) {
                // For two of a rank, later candidates are appended one by one to the same list,
                // and makeGreenSet decides after dropping repeated indices.
                for (int k = 0; k < backup.size(); k++) {
                  if (!mBs.suit.equalsIgnoreCase("Joker") && !backup.get(k).suit.equalsIgnoreCase("Joker")) {
                    // A non-joker third card is taken only if one of the pair is of the wild rank
                    // and countWildCards(backup) is at most 1.
                    if (((""+mBs.rank).equalsIgnoreCase(""+wildCard.rank)|| (""+backup.get(k).rank).equalsIgnoreCase(""+wildCard.rank)) && countWildCards( backup ) <= 1) {
                      dummyCards.add(backup.get(k));
                      if (makeGreenSet(dummyCards, orientation)) {
                        break findSet;
                      }
                    }
                  } else {
                    if(countJokers( backup ) <= 1) {
                      dummyCards.add(backup.get(k));
                      if (makeGreenSet(dummyCards, orientation)) {
                        break findSet;
                      }
                    }
                  }
                }

              }
            }
          }
        }
      }
    } else {
      findSet:
      for (int i = 0; i < backup.size(); i++) {
        ArrayList<Card> dummyCards = new ArrayList<>();
        Card mBs = backup.get(i);
        dummyCards.add(backup.get(i));
        for (int j = i + 1; j < backup.size(); j++) {
          if ((""+mBs.rank).equalsIgnoreCase(""+backup.get(j).rank)) {
            dummyCards.add(backup.get(j));
            if (dummyCards.size() == 3) {
              if (makeGreenSet(dummyCards, orientation)) {
                break findSet;
              }
            } else if (dummyCards.size() == 2) {
              for (int k = 0; k < backup.size(); k++) {
                if (!mBs.suit.equalsIgnoreCase("Joker") && !backup.get(k).suit.equalsIgnoreCase("Joker")) {
                  if (((""+mBs.rank).equalsIgnoreCase(""+wildCard.rank)|| (""+backup.get(k).rank).equalsIgnoreCase(""+wildCard.rank)) && countWildCards( backup ) <= 1) {
                    dummyCards.add(backup.get(k));
                    if (makeGreenSet(dummyCards, orientation)) {
                      break findSet;
                    }
                  }
                } else {
                  if(countJokers( backup ) <= 1) {
                    dummyCards.add(backup.get(k));
                    if (makeGreenSet(dummyCards, orientation)) {
                      break findSet;
                    }
                  }
                }
              }

            }
          }
        }
      }
    }

    // Rewrites cards in place: meld cards in meld order, then the leftovers in their earlier
    // order. backupCards is overwritten here.
    if(melds.size() > 0) {
      backupCards.clear();
      backupCards.addAll(cards);
      cards.clear();
      for ( int i = 0; i < melds.size(); i++ ) {
        ArrayList<Card> mSet = melds.get(i).cards;
        cards.addAll(mSet);
        for( int j = 0; j < mSet.size(); j++ ) {
          for ( int k = 0; k < backupCards.size(); k++) {
            if ( backupCards.get( k ).id == mSet.get( j ).id ) {
              backupCards.remove( mSet.get( j ) );
            }
          }
        }
      }
      cards.addAll(backupCards);
    }
    checkGroupsAndMove(melds, cards, orientation);
  }

  // drops cards repeating a deck index; exactly three left make a green set for the given side
  private boolean makeGreenSet( ArrayList<Card> cardSet, String orientation ) {
    boolean isSet = false;
    for (int i = 0; i < cardSet.size(); i++) {
      for (int j = i + 1; j < cardSet.size(); j++) {
        if (cardSet.get(i).index == cardSet.get(j).index) {
          cardSet.remove(cardSet.get(j));
        }
      }
    }
    if (cardSet.size() == 3) {
      Meld mk = new Meld();
      // The passed list itself becomes the meld's cards, so later changes to that list change the
      // meld.
      mk.cards = cardSet;
      // Sets go to the field list for the side, not to a list from the caller. findMelds sees one
      // only when its melds argument is that same list. With any other orientation true is still
      // returned and the set is stored nowhere.
      if (orientation.equalsIgnoreCase("Top")) {
        mk.type = "topGreenSet";
        topMelds.add(mk);
      } else if (orientation.equalsIgnoreCase("Left")) {
        mk.type = "leftGreenSet";
        leftMelds.add(mk);
      } else if (orientation.equalsIgnoreCase("Right")) {
        mk.type = "rightGreenSet";
        rightMelds.add(mk);
      }
      isSet = true;
    }
    return isSet;
  }
}
