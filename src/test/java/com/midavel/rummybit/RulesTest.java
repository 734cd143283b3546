/*
 * Checks the rummy rule methods of PlayScreenActivity on Card objects from a real two-player
 * table. Before each test the wild card is set to the nine of spades, so every nine counts as
 * wild. cards() resolves deck indexes to the table's own Card instances through Table.card, so
 * assertSame and pile contents see the same objects the activity holds; meld() and melds() build
 * Meld values by hand. The tests cover sets and sequences, when a computer seat wins and discards,
 * unmelded points, how the top seat arranges its melds, and whether an open card extends a
 * sequence or forms a new meld.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Card;
import unnamed.Meld;

/** The rummy rules the play jobs rest on, on cards of a dealt two-player table. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    // Deck indexes: Club 0..12, Diamond 13..25, Heart 26..38, Spade 39..51 (A..K), joker 52.
    private static final int ACE_CLUB = 0, TWO_CLUB = 1, SEVEN_CLUB = 6, NINE_CLUB = 8;
    private static final int SEVEN_DIAMOND = 19, JACK_DIAMOND = 23,
            KING_DIAMOND = 25;
    private static final int FOUR_HEART = 29, FIVE_HEART = 30, SIX_HEART = 31,
            SEVEN_HEART = 32, EIGHT_HEART = 33, NINE_HEART = 34, TEN_HEART = 35, JACK_HEART = 36,
            QUEEN_HEART = 37, KING_HEART = 38;
    private static final int ACE_SPADE = 39, FOUR_SPADE = 42, SIX_SPADE = 44, SEVEN_SPADE = 45,
            EIGHT_SPADE = 46, NINE_SPADE = 47, TEN_SPADE = 48;
    private static final int JOKER = 52;

    private PlayScreenActivity a;

    @Before
    public void dealTableWithNinesWild() {
        // Table.start deals and runs the clock 20 seconds, so the seats hold cards and the discard
        // pile has its open card.
        a = Table.start(2);
        // Every nine of any suit is then wild; for example, NINE_HEART completes the sevens set
        // below and NINE_CLUB fills a run's gap.
        a.wildCard = Table.card(a, NINE_SPADE);
    }

    /**
     * Keeps the order given, which matters to rules that read a list in order; each index yields
     * the first copy of that card in fullDeck.
     */
    private ArrayList<Card> cards(int... indexes) {
        ArrayList<Card> list = new ArrayList<>();
        for (int index : indexes) {
            list.add(Table.card(a, index));
        }
        return list;
    }

    /**
     * Builds a meld without any check; type is the plain string the rules read, a seat prefix,
     * colour and kind.
     */
    private static Meld meld(String type, ArrayList<Card> cards) {
        Meld meld = new Meld();
        meld.type = type;
        meld.cards = cards;
        return meld;
    }

    private static ArrayList<Meld> melds(Meld... melds) {
        return new ArrayList<>(Arrays.asList(melds));
    }

    @Test
    public void setIsOneRankInDistinctSuitsWithJokersAndWildsFree() {
        assertTrue(a.isValidSet(cards(SEVEN_CLUB, SEVEN_DIAMOND, SEVEN_HEART)));
        assertTrue(a.isValidSet(cards(SEVEN_CLUB, SEVEN_DIAMOND, JOKER)));
        // NINE_HEART has the wild rank and stands in for a seven; EIGHT_SPADE is neither seven nor
        // wild and breaks the set.
        assertTrue(a.isValidSet(cards(SEVEN_CLUB, SEVEN_DIAMOND, NINE_HEART)));
        assertFalse(a.isValidSet(cards(SEVEN_CLUB, SEVEN_DIAMOND, EIGHT_SPADE)));
        // The extra seven of clubs is the other copy in fullDeck, same index but a different
        // object, so the set repeats a suit.
        ArrayList<Card> twoSevenOfClubs = cards(SEVEN_CLUB, SEVEN_DIAMOND);
        for (Card card : a.fullDeck) {
            if (card.index == SEVEN_CLUB && card != twoSevenOfClubs.get(0)) {
                twoSevenOfClubs.add(card);
            }
        }
        assertFalse(a.isValidSet(twoSevenOfClubs));
    }

    @Test
    public void pureSequenceIsConsecutiveCardsInListOrder() {
        assertTrue(PlayScreenActivity.isPureSequence(cards(FIVE_HEART, SIX_HEART, SEVEN_HEART, EIGHT_HEART)));
        // A gap fails when no joker or wild card is present.
        assertFalse(PlayScreenActivity.isPureSequence(cards(FIVE_HEART, SIX_HEART, EIGHT_HEART)));
        // Order counts: 5, 7, 6 fails although the same ranks sorted would be consecutive.
        assertFalse(PlayScreenActivity.isPureSequence(cards(FIVE_HEART, SEVEN_HEART, SIX_HEART)));
    }

    /** Lists as the user's grouping makes them: sorted by deck index, so the joker comes last. */
    @Test
    public void runNeedsOneWildOrJokerToFillItsGap() {
        assertTrue(a.isRunWithJoker(cards(FIVE_HEART, SIX_HEART, JOKER)));
        // The nine of clubs is wild and fills the six between the five and seven of hearts.
        assertTrue(a.isRunWithJoker(cards(NINE_CLUB, FIVE_HEART, SEVEN_HEART)));
        // Four, six and eight leave two gaps and hold no wild card, so the run fails.
        assertFalse(a.isRunWithJoker(cards(FOUR_HEART, SIX_HEART, EIGHT_HEART)));
    }

    /**
     * Runs checkGroupsAndMove for the top seat on melds that have only types and no cards. The
     * result is read off hasDiscarded, which is reset first so an earlier win cannot carry over.
     */
    private boolean computerWins(String... types) {
        ArrayList<Meld> melds = new ArrayList<>();
        for (String type : types) {
            melds.add(meld(type, new ArrayList<>()));
        }
        a.hasDiscarded = false;
        a.checkGroupsAndMove(melds, a.topSeatCards, "Top");
        return a.hasDiscarded;
    }

    @Test
    public void computerSeatWinsOnlyWithFourMeldsHoldingAPureSequence() {
        // After a win the seat's last card goes on top of the discard pile and its hand shrinks by
        // one.
        Card last = a.topSeatCards.get(a.topSeatCards.size() - 1);
        int held = a.topSeatCards.size();
        assertTrue(computerWins("TopRedPureSequence", "TopGreenSet", "TopGreenWildSequence", "TopGreenWildSequence"));
        assertSame(last, a.discardPile.get(a.discardPile.size() - 1));
        assertEquals(held - 1, a.topSeatCards.size());
        // The pure sequence may be red or green and may come at any position.
        assertTrue(computerWins("TopRedWildSequence", "TopGreenPureSequence", "TopGreenSet", "TopGreenWildSequence"));
        // Four melds with no pure sequence do not win.
        assertFalse(computerWins("TopRedWildSequence", "TopGreenSet", "TopGreenWildSequence", "TopGreenWildSequence"));
        assertFalse(computerWins("TopRedWildSequence", "TopGreenWildSequence", "TopGreenWildSequence", "TopGreenWildSequence"));
        // Three melds do not win, even with a pure sequence.
        assertFalse(computerWins("TopRedPureSequence", "TopGreenSet", "TopGreenWildSequence"));
        // Melds typed for the left seat do not count for the top seat.
        assertFalse(computerWins("LeftRedPureSequence", "LeftGreenSet", "LeftGreenWildSequence", "LeftGreenWildSequence"));
    }

    @Test
    public void pointsCountOnlyUnmeldedCardsWithWildsAndJokersFree() {
        ArrayList<Card> run = cards(FIVE_HEART, SIX_HEART, SEVEN_HEART);
        ArrayList<Card> set = cards(SEVEN_CLUB, SEVEN_DIAMOND, SEVEN_SPADE);
        ArrayList<Card> hand = new ArrayList<>(run);
        hand.addAll(set);
        hand.addAll(cards(ACE_CLUB, KING_DIAMOND, NINE_CLUB, JOKER, FOUR_SPADE));
        ArrayList<Meld> melds = melds(meld("greenPureSequence", run), meld("greenSet", set));
        // With the run and set melded, only the ace 10, king 10, wild nine 0, joker 0 and four 4
        // count, for 24.
        assertEquals(10 + 10 + 0 + 0 + 4, a.sumUnmeldedPoints(new ArrayList<>(hand), melds));
        // With no melds every card counts: 5 + 6 + 7 for the run, 21 for the three sevens and the
        // same 24, which makes 63.
        assertEquals(5 + 6 + 7 + 3 * 7 + 24, a.sumUnmeldedPoints(new ArrayList<>(hand), melds()));
        // a meld's cards held in another order than the meld's, last in the hand or not
        assertEquals(10, a.sumUnmeldedPoints(cards(ACE_CLUB, SEVEN_HEART, SIX_HEART, FIVE_HEART), melds(meld("greenPureSequence", run))));
        assertEquals(10, a.sumUnmeldedPoints(cards(SEVEN_HEART, SIX_HEART, FIVE_HEART, ACE_CLUB), melds(meld("greenPureSequence", run))));
    }

    @Test
    public void computerSeatMeldsARunThatDirectlyFollowsAnotherMeld() {
        // Replaces the top seat's hand outright so arrangeTopCards sees only these seven cards;
        // TWO_CLUB + 1 and + 2 are the three and four of clubs.
        a.topSeatCards.clear();
        a.topSeatCards.addAll(cards(KING_HEART, SIX_HEART, FIVE_HEART, FOUR_HEART, TWO_CLUB + 2, TWO_CLUB + 1, TWO_CLUB));
        a.topMelds.clear();
        a.arrangeTopCards();
        // Two runs are found, clubs first. Each meld's cards are in ascending index order whatever
        // the hand order, and the king of hearts is left out.
        assertEquals(2, a.topMelds.size());
        assertEquals(cards(TWO_CLUB, TWO_CLUB + 1, TWO_CLUB + 2), a.topMelds.get(0).cards);
        assertEquals(cards(FOUR_HEART, FIVE_HEART, SIX_HEART), a.topMelds.get(1).cards);
        assertEquals("topGreenPureSequence", a.topMelds.get(1).type);

        // a nine, of the wild rank, joins the first run as its fourth card
        a.topSeatCards.add(Table.card(a, NINE_HEART));
        // The nine of hearts goes into the same hand; the clubs meld becomes a red wild sequence
        // while the hearts run stays second.
        a.topMelds.clear();
        a.arrangeTopCards();
        assertEquals(2, a.topMelds.size());
        assertEquals("topRedWildSequence", a.topMelds.get(0).type);
        assertEquals(cards(FOUR_HEART, FIVE_HEART, SIX_HEART), a.topMelds.get(1).cards);

        // beside a red pure sequence, a pair with the joker, then a run of three
        a.topSeatCards.clear();
        // FOUR_SPADE + 1 is the five of spades, so spades four, five and six form the third run.
        a.topSeatCards.addAll(cards(ACE_CLUB, TWO_CLUB, TWO_CLUB + 1, TWO_CLUB + 2, FOUR_HEART, FIVE_HEART, JOKER,
                FOUR_SPADE, FOUR_SPADE + 1, SIX_SPADE));
        a.topMelds.clear();
        // With a red pure sequence already in topMelds, arranging adds two melds after it: hearts
        // four and five with the joker, then the spade run.
        a.topMelds.add(meld("topRedPureSequence", cards(ACE_CLUB, TWO_CLUB, TWO_CLUB + 1, TWO_CLUB + 2)));
        a.arrangeTopCards();
        assertEquals(3, a.topMelds.size());
        assertEquals("topGreenWildSequence", a.topMelds.get(1).type);
        assertEquals(cards(FOUR_SPADE, FOUR_SPADE + 1, SIX_SPADE), a.topMelds.get(2).cards);
    }

    @Test
    public void openCardExtendsTheSeatsGreenPureSequence() {
        ArrayList<Meld> fiveToSeven = melds(meld("topGreenPureSequence", cards(FIVE_HEART, SIX_HEART, SEVEN_HEART)));
        // The eight extends five to seven at the top end, and the four extends it at the bottom
        // end.
        assertTrue(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, EIGHT_HEART), fiveToSeven, "Top"));
        assertTrue(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, FOUR_HEART), fiveToSeven, "Top"));
        // The nine of hearts leaves a gap after the seven; its wild rank does not let it extend a
        // pure sequence.
        assertFalse(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, NINE_HEART), fiveToSeven, "Top"));
        assertFalse(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, EIGHT_SPADE), fiveToSeven, "Top"));
        // The seat string must match the meld's prefix, so the left seat finds no meld to extend.
        assertFalse(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, EIGHT_HEART), fiveToSeven, "Left"));

        ArrayList<Meld> jackToKing = melds(meld("topGreenPureSequence", cards(JACK_HEART, QUEEN_HEART, KING_HEART)));
        // The ten extends jack, queen and king downward.
        assertTrue(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, TEN_HEART), jackToKing, "Top"));
        assertFalse(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, ACE_SPADE), jackToKing, "Top"));

        // Once the seat also holds a red pure sequence, the same eight no longer extends the green
        // one.
        fiveToSeven.add(meld("topRedPureSequence", cards(TWO_CLUB, TWO_CLUB + 1, TWO_CLUB + 2, TWO_CLUB + 3)));
        assertFalse(PlayScreenActivity.canExtendGreenPureSequence(a, Table.card(a, EIGHT_HEART), fiveToSeven, "Top"));
    }

    private boolean formsMeld(int open, ArrayList<Meld> melds, int... hand) {
        Card card = Table.card(a, open);
        // The open card goes onto the discard pile before the check, and the pile keeps growing
        // across calls within one test.
        a.discardPile.add(card);
        return PlayScreenActivity.canFormMeldWith(a, card, cards(hand), melds, "Top");
    }

    @Test
    public void openCardFormsASetOrRunNeighbourWithTheSeatsCards() {
        // The seven of hearts is a run neighbour of the six of hearts.
        assertTrue(formsMeld(SIX_HEART, melds(), TWO_CLUB, SEVEN_HEART, JACK_DIAMOND));
        // The six of spades shares the rank, so it could form a set.
        assertTrue(formsMeld(SIX_HEART, melds(), TWO_CLUB, SIX_SPADE, JACK_DIAMOND));
        // No card in hand is the same rank or a same-suit neighbour of the six.
        assertFalse(formsMeld(SIX_HEART, melds(), TWO_CLUB, TEN_SPADE, JACK_DIAMOND));
        // The hand's six of hearts is the very Card object used as the open card, and it does not
        // count as a partner.
        assertFalse(formsMeld(SIX_HEART, melds(), SIX_HEART, SEVEN_HEART, JACK_DIAMOND));

        ArrayList<Meld> withRedPure = melds(meld("topRedPureSequence", cards(TWO_CLUB, TWO_CLUB + 1, TWO_CLUB + 2, TWO_CLUB + 3)));
        // With a red pure sequence already held, a run neighbour still counts, but a same-rank
        // pair no longer does.
        assertTrue(formsMeld(SIX_HEART, withRedPure, TEN_SPADE, SEVEN_HEART, JACK_DIAMOND));
        assertFalse(formsMeld(SIX_HEART, withRedPure, TEN_SPADE, SIX_SPADE, JACK_DIAMOND));
    }
}
