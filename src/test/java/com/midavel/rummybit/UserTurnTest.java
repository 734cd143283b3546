/*
 * Plays the user's seat of a dealt two-player table by tapping views, and tap fails on any view
 * that is hidden or disabled. hold moves the actual Card objects so chosen cards sit in the user's
 * hand, swapping other hand cards into the places they came from, then redraws the hand. group
 * taps cards and then the group button. Tests cover drawing and discarding, sorting, grouping a
 * run into a meld, and declaring a complete hand, which shows the result dialog and updates stored
 * chips and wins.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHelper;
import unnamed.Card;

/** Job 7 (the user's turn) and job 8 (declare), played by taps on the table after a real deal. */
@RunWith(RobolectricTestRunner.class)
public class UserTurnTest {

    @Test
    public void drawRaisesTheNewCardAndDiscardPassesTheTurn() {
        PlayScreenActivity play = Table.start(2);
        // The top of the deck is remembered so it can be found in the hand after the draw.
        Card top = play.deck.get(0);

        tap(play.deckCardLeft);
        Table.run(2000);

        assertEquals(14, play.handCards.size());
        int drawn = play.handCards.indexOf(top);
        // other is any hand card that is not the drawn one: index 0 unless the drawn card sits
        // there.
        int other = drawn == 0 ? 1 : 0;
        assertTrue(top.selected);
        // A selected card is drawn raised, so its y is above that of another slot.
        assertTrue(slot(play, drawn).getY() < slot(play, other).getY());
        assertTrue(play.cardSlot14.isShown());

        // The first tap deselects the drawn card and the second selects the other, leaving one
        // card to discard by tapping the open pile.
        tap(slot(play, drawn));
        tap(slot(play, other));
        Card chosen = play.handCards.get(other);
        tap(play.deckCardMiddle);
        // Waits up to three seconds for the turn to leave seat 1.
        for (int t = 0; t < 30 && play.currentSeat == 1; t++) {
            Table.run(100);
        }

        assertEquals(13, play.handCards.size());
        assertFalse(play.handCards.contains(chosen));
        assertSame(chosen, play.discardPile.get(play.discardPile.size() - 1));
        assertEquals(PlayStartTest.face(play, chosen), PlayStartTest.shownFace(play.deckCardMiddle));
        assertNotEquals(1, play.currentSeat);
    }

    @Test
    public void sortPutsTheHandBackInIndexOrder() {
        PlayScreenActivity play = Table.start(2);
        // Reverses the hand directly so sort has work to do.
        Collections.reverse(play.handCards);

        tap(play.findViewById(R.id.right_action_button));

        for (int i = 0; i < play.handCards.size(); i++) {
            Card card = play.handCards.get(i);
            // Ties are allowed because the two copies of a card share one index.
            assertTrue(i == 0 || play.handCards.get(i - 1).index <= card.index);
            assertEquals(PlayStartTest.face(play, card), PlayStartTest.shownFace(slot(play, i)));
        }
    }

    @Test
    public void groupingThreeCardsOfARunMakesAGreenPureSequence() {
        PlayScreenActivity play = Table.start(2);
        int k = firstRank(play);
        // k, k + 1 and k + 2 are consecutive clubs, none of the wild rank.
        List<Card> run = hold(play, k, k + 1, k + 2);

        group(play, run);

        assertEquals(1, play.bottomMelds.size());
        assertEquals("greenPureSequence", play.bottomMelds.get(0).type);
        assertEquals(run, play.bottomMelds.get(0).cards);
        // Grouping moves the meld's cards to the front of the hand.
        assertEquals(run, play.handCards.subList(0, 3));
        // The hand container's first child is the meld bar, drawn green for a pure sequence.
        View bar = ((ViewGroup) play.findViewById(R.id.hand_container)).getChildAt(0);
        assertEquals(R.drawable.green_meld_on, PlayStartTest.shownFace((ImageView) bar));
    }

    @Test
    public void declaringAWinningHandShowsTheResultAndAddsTheChips() {
        PlayScreenActivity play = Table.start(2);
        tap(play.deckCardLeft);
        Table.run(2000);
        // Deselects the drawn card so that only the cards group taps are selected.
        tap(slot(play, play.handCards.indexOf(play.currentCard)));
        int k = firstRank(play);
        // clubs k..k+3, diamonds k..k+2, hearts k and k+1 with a joker, club, diamond and spade k+5,
        // spade k to discard
        List<Card> hand = hold(play, k, k + 1, k + 2, k + 3, 13 + k, 14 + k, 15 + k, 26 + k, 27 + k, 52,
                k + 5, 18 + k, 44 + k, 39 + k);

        // 13 + k is a diamond, 26 + k a heart, 39 + k and 44 + k spades, 18 + k the diamond of
        // rank k + 5, and 52 the joker. Groups are clubs 0..3, the set of rank k + 5 at 10..12,
        // hearts with the joker at 7..9 and diamonds at 4..6.
        group(play, hand.subList(0, 4));
        group(play, hand.subList(10, 13));
        group(play, hand.subList(7, 10));
        // a pure run of four, a set and a run with a joker are not yet a winning hand
        assertFalse(play.declareButton.isShown());
        // The fourth group, a pure diamond run, completes the hand, and tap below requires declare
        // to be shown.
        group(play, hand.subList(4, 7));
        tap(play.declareButton);
        Table.run(2000);

        assertTrue(play.resultDialog.isShowing());
        // The one card left out of the groups, the spade of rank k, ends up on the discard pile.
        assertSame(hand.get(13), play.discardPile.get(play.discardPile.size() - 1));
        Context app = RuntimeEnvironment.getApplication();
        // 2900 is the 2500 chips saved by Table.open plus 400 for the win.
        assertEquals("2900", AppHelper.getString(app, "chips", ""));
        assertEquals(1, AppHelper.getInt(app, "won"));
    }

    private static void tap(View view) {
        // Refuses taps a user could not make, so a hidden or disabled view fails the test instead
        // of reacting.
        assertTrue("tappable", view.isShown() && view.isEnabled());
        view.performClick();
    }

    /**
     * Slot i shows hand card i; index 13 is the fourteenth slot, used once a card is drawn.
     */
    private static ImageView slot(PlayScreenActivity play, int i) {
        return new ImageView[] {play.cardSlot1, play.cardSlot2, play.cardSlot3, play.cardSlot4, play.cardSlot5,
            play.cardSlot6, play.cardSlot7, play.cardSlot8, play.cardSlot9, play.cardSlot10, play.cardSlot11,
            play.cardSlot12, play.cardSlot13, play.cardSlot14}[i];
    }

    /** Taps the slots of these cards, then the group button. */
    private static void group(PlayScreenActivity play, List<Card> cards) {
        for (Card card : cards) {
            tap(slot(play, play.handCards.indexOf(card)));
        }
        tap(play.groupButtonImage);
    }

    /** The lowest rank (0 = ace) of ranks r..r+5 that leaves the wild card's rank out. */
    private static int firstRank(PlayScreenActivity play) {
        // With the wild rank at 7 or above, ranks 0..5 are free; otherwise ranks 7..12 are. For
        // example, a wild of index 47 gives 47 % 13 = 8, so 0.
        return play.wildCard.index % 13 >= 7 ? 0 : 7;
    }

    /**
     * Puts a card of each index into the hand, taking it from the deck or another seat, which gets
     * a hand card that was not asked for in its place; then redraws the hand as a draw does.
     */
    private static List<Card> hold(PlayScreenActivity play, int... indexes) {
        // A copy outside these five lists, such as one on the discard pile, is never picked.
        List<List<Card>> places = Arrays.asList(play.handCards, play.deck, play.topSeatCards, play.leftSeatCards,
                play.rightSeatCards);
        List<Card> wanted = new ArrayList<>();
        for (int index : indexes) {
            for (Card card : play.fullDeck) {
                if (card.index == index && places.stream().anyMatch(place -> place.contains(card))) {
                    wanted.add(card);
                    break;
                }
            }
        }
        // free lists the hand cards not asked for, in hand order; each swap takes the next one.
        List<Card> free = new ArrayList<>(play.handCards);
        free.removeAll(wanted);
        // The hand itself is skipped, so a wanted card already held stays where it is.
        for (List<Card> place : places.subList(1, places.size())) {
            for (int i = 0; i < place.size(); i++) {
                if (wanted.contains(place.get(i))) {
                    Card out = free.remove(0);
                    // The wanted card takes out's slot in the hand and out takes its place, so
                    // every list keeps its size.
                    play.handCards.set(play.handCards.indexOf(out), place.get(i));
                    place.set(i, out);
                }
            }
        }
        // Redraws the slots so they show the rearranged hand.
        play.showBottomCards();
        return wanted;
    }
}
