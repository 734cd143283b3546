/*
 * Robolectric tests that play turns on a PlayScreenActivity from Table.start, clicking the piles
 * as the user and calling Table.run in 100 ms steps. They record each change of currentSeat to
 * check the turn order, that computer seats keep 13 cards and renew the top discard, and that deck
 * plus discard pile keep their total. Other tests rig a winning hand for seat 3, let the user's
 * timer run out, empty the deck, and leave through the confirm dialog.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppHelper;
import unnamed.Card;

/** Jobs 9 to 12: the computer seats' turns, the turn timer, the empty deck and leaving the table. */
@RunWith(RobolectricTestRunner.class)
public class ComputerSeatsTest {

    /**
     * Expected turn order, indexed by player count with 0 and 1 unused; for example, two players
     * go 1, 3, 1.
     */
    private static final List<List<Integer>> ROUNDS = Arrays.asList(null, null,
            Arrays.asList(1, 3, 1), Arrays.asList(1, 2, 4, 1), Arrays.asList(1, 2, 3, 4, 1));

    @Test
    public void eachComputerSeatDrawsAndDiscardsAndTheTurnComesBackToTheUser() {
        for (int players = 2; players <= 4; players++) {
            PlayScreenActivity activity = Table.start(players);
            // This is deck plus discard pile; after the round the total must be the same, since
            // every seat ends on 13 cards.
            int onTable = activity.deck.size() + activity.discardPile.size();
            activity.deckCardLeft.performClick();
            Table.run(2000);
            // After the draw from the left pile and 2000 ms, the click on the middle pile brings
            // the user back to 13 cards.
            activity.deckCardMiddle.performClick();
            assertEquals(13, activity.handCards.size());

            List<Integer> seats = new ArrayList<>(Arrays.asList(1));
            Card top = top(activity);
            for (int t = 0; t < 20000 && !(seats.size() > 1 && activity.currentSeat == 1); t += 100) {
                Table.run(100);
                int ended = seats.get(seats.size() - 1);
                // The turn has just left computer seat ended, so that seat must hold 13 cards, and
                // the top discard must be a new card that is not in its hand.
                if (activity.currentSeat != ended && ended != 1) {
                    assertEquals("seat " + ended, 13, hand(activity, ended).size());
                    assertNotSame(top, top(activity));
                    assertFalse(hand(activity, ended).contains(top(activity)));
                    top = top(activity);
                }
                if (activity.currentSeat != ended) {
                    seats.add(activity.currentSeat);
                }
            }
            assertEquals(ROUNDS.get(players), seats);
            assertEquals(onTable, activity.deck.size() + activity.discardPile.size());
            assertTrue(activity.deckCardLeft.isEnabled());
            assertTrue(activity.deckCardMiddle.isEnabled());
            // the table left behind must not play on, and move the clock, while the next is dealt
            activity.stopAllTimers();
        }
    }

    @Test
    public void aComputerSeatWithAWinningHandEndsTheRoundAndClosingTheResultLeaves() {
        PlayScreenActivity activity = Table.start(2);
        giveTopSeatAWinningHand(activity);
        activity.deckCardLeft.performClick();
        Table.run(2000);
        activity.deckCardMiddle.performClick();
        // The 4000 ms let seat 3 take its turn after the user's.
        Table.run(4000);

        assertTrue(activity.resultDialog != null && activity.resultDialog.isShowing());
        // A computer win leaves chips at "2500" and the user's won count at 0.
        assertEquals("2500", AppHelper.getString(activity, "chips", ""));
        assertEquals(0, AppHelper.getInt(activity, "won"));

        activity.resultDialog.findViewById(R.id.close_frame).performClick();
        Table.run(300);
        assertTrue(activity.isFinishing());
    }

    /**
     * Seat 3 gets a run of four, two runs of three and a set, none of the wild rank; the user and
     * then seat 3 draw a club that fits none of them, which seat 3 throws out to win.
     */
    private static void giveTopSeatAWinningHand(PlayScreenActivity activity) {
        // Rank within the suit, 0..12; for example, index 30 gives 4.
        int wild = activity.wildCard.index % 13;
        // the open card's original is in no list, so its club cannot be the odd card drawn twice
        int open = top(activity).index;
        // The four-card run covers run..run+3 and avoids the wild rank: a wild rank of 0..3 gives
        // a run of 5..8, and any other wild rank gives 0..3.
        int run = wild < 4 ? 5 : 0;
        // The set and odd ranks lie outside run..run+3. A rank equal to the open card's index is
        // dropped, which matters only when that card is a club (index below 13). At least three
        // candidates remain.
        int[] free = (run == 0 ? IntStream.rangeClosed(6, 11) : IntStream.of(11, 12, 0, 1, 2))
                .filter(rank -> rank != wild && rank != open).toArray();
        int set = free[0];
        int odd = free[1];
        // Each index is the suit offset (0 club, 13 diamond, 26 heart, 39 spade) plus the rank.
        // The hand is four clubs, three diamonds and three hearts from run, plus the set rank in
        // the other three suits, 13 cards in all.
        int[] hand = {run, run + 1, run + 2, run + 3, 13 + run, 14 + run, 15 + run,
                26 + run, 27 + run, 28 + run, 13 + set, 26 + set, 39 + set};
        activity.topMelds.clear();
        for (int i = 0; i < hand.length; i++) {
            place(activity, hand[i], activity.topSeatCards, i);
        }
        // Both copies of the odd club go into the deck: position 0 for the user's draw and 1 for
        // seat 3's.
        place(activity, odd, activity.deck, 0);
        place(activity, odd, activity.deck, 1);
        activity.handCards.sort(Comparator.comparingInt(card -> card.index));
    }

    /** Swaps a card of this index, one not placed before, into to[position]. */
    private static void place(PlayScreenActivity activity, int index, List<Card> to, int position) {
        // fullDeck holds the two copies of each card at index and at 53 + index. The first copy
        // found in the user's hand, seat 3's cards or the deck is swapped with to[position].
        for (Card card : Arrays.asList(activity.fullDeck.get(index), activity.fullDeck.get(53 + index))) {
            for (List<Card> from : Arrays.asList(activity.handCards, activity.topSeatCards, activity.deck)) {
                int at = from.indexOf(card);
                // A copy that sits before position in the target list was placed earlier and is
                // skipped, so a repeat call uses the other copy.
                if (at >= 0 && !(from == to && at < position)) {
                    from.set(at, to.get(position));
                    to.set(position, card);
                    return;
                }
            }
        }
        throw new AssertionError("no card " + index);
    }

    @Test
    public void theUsersTimerPlaysForTheUserOnlyUntilTheUserDiscards() {
        PlayScreenActivity activity = Table.start(2);
        // With no clicks, the user's timer plays the user's turn, and the turn goes to seat 3 and
        // back within 40000 ms.
        assertEquals(Arrays.asList(1, 3, 1), play(activity, 40000));
        assertEquals(13, activity.handCards.size());
        assertTrue(activity.cardSlot1.isEnabled());

        // mStopTimeInFuture is CountDownTimer's private end time; the loop stops with at most 400
        // ms left.
        long end = ReflectionHelpers.getField(activity.seat1Timer, "mStopTimeInFuture");
        activity.deckCardLeft.performClick();
        while (end - SystemClock.elapsedRealtime() > 400) {
            Table.run(100);
        }
        assertEquals(14, activity.handCards.size());
        activity.deckCardMiddle.performClick();
        List<Integer> seats = play(activity, 8000);
        assertEquals(Arrays.asList(1, 3, 1), seats);
        assertEquals(13, activity.handCards.size());

        // drawn is the next deck card; letting time run out after the draw must take it out of the
        // user's hand.
        Card drawn = activity.deck.get(0);
        activity.deckCardLeft.performClick();
        seats = play(activity, 40000);
        assertEquals(Arrays.asList(1, 3, 1), seats);
        assertEquals(13, activity.handCards.size());
        assertFalse(activity.handCards.contains(drawn));
        assertTrue(activity.discardPile.contains(drawn) || activity.topSeatCards.contains(drawn));
    }

    @Test
    public void anEmptiedDeckIsRefilledFromTheOpenPileAndPlayGoesOn() {
        PlayScreenActivity activity = Table.start(2);
        int onTable = activity.deck.size() + activity.discardPile.size();
        // subList is a view: every deck card but the first goes under the discard pile, and clear
        // then removes them from the deck.
        List<Card> allButOne = activity.deck.subList(1, activity.deck.size());
        activity.discardPile.addAll(0, allButOne);
        allButOne.clear();

        activity.deckCardLeft.performClick();
        Table.run(2000);
        assertTrue(activity.deck.isEmpty());
        activity.deckCardMiddle.performClick();
        while (activity.currentSeat == 1) {
            Table.run(100);
        }
        // Once the turn has left seat 1, the pile has gone back into the deck except for its top
        // card.
        assertEquals(1, activity.discardPile.size());
        assertEquals(Arrays.asList(3, 1), play(activity, 30000));
        assertTrue(activity.deck.size() > 1);
        assertEquals(onTable, activity.deck.size() + activity.discardPile.size());
        assertEquals(View.VISIBLE, activity.deckCardLeft.getVisibility());
        assertTrue(activity.deckCardLeft.isEnabled());
    }

    @Test
    public void backAsksFirstAndYesStopsTheTimersAndClosesTheScreen() {
        PlayScreenActivity activity = Table.start(3);
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Table.run(100);
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.chips_button).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Table.run(100);
        assertTrue(activity.isFinishing());
        for (CountDownTimer timer : Arrays.asList(activity.seat1Timer, activity.seat2Timer,
                activity.seat3Timer, activity.seat4Timer)) {
            // mCancelled is CountDownTimer's private flag, set by cancel(); all four seat timers
            // must have it set.
            assertTrue(ReflectionHelpers.<Boolean>getField(timer, "mCancelled"));
        }
    }

    /** Runs the clock until the turn has left seat 1 and come back, and returns the seats in turn. */
    private static List<Integer> play(PlayScreenActivity activity, long millis) {
        List<Integer> seats = new ArrayList<>(Arrays.asList(activity.currentSeat));
        for (long t = 0; t < millis && !(seats.size() > 1 && activity.currentSeat == 1); t += 100) {
            Table.run(100);
            // A seat is recorded only when currentSeat differs between 100 ms steps, so a turn
            // shorter than one step would be missed.
            if (activity.currentSeat != seats.get(seats.size() - 1)) {
                seats.add(activity.currentSeat);
            }
        }
        return seats;
    }

    private static Card top(PlayScreenActivity activity) {
        return activity.discardPile.get(activity.discardPile.size() - 1);
    }

    private static List<Card> hand(PlayScreenActivity activity, int seat) {
        // Any seat other than 1, 2 or 3 gives the right seat's cards.
        return seat == 1 ? activity.handCards : seat == 2 ? activity.leftSeatCards
                : seat == 3 ? activity.topSeatCards : activity.rightSeatCards;
    }
}
