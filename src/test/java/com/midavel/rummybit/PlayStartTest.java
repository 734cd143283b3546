/*
 * Runs once per table size (2, 3 and 4 players) and watches the deal on the stepped UI clock. With
 * the choreographer paused, it steps until the user's hand holds 13 cards, then until the moving
 * card starts turning, checking that no extra card flies in. It then lets the clock run and checks
 * which seats hold cards and are shown, the deck and discard counts, the wild card, and each hand
 * slot's face. Finally it checks that seat 1's turn border advances over three seconds. face and
 * shownFace compare drawables by resource id and are shared with UserTurnTest.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.DashPathEffect;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.Card;

/** Job 6, the start of play: a table of 2, 3 or 4 is dealt and seat 1's turn begins. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = PlayStartTest.ShadowDashPathEffect.class)
public class PlayStartTest {

    /** A border shows its progress only through the phase of a new DashPathEffect; this keeps it. */
    @Implements(DashPathEffect.class)
    public static class ShadowDashPathEffect {
        /**
         * The phase passed to this instance's constructor; progress reads it back.
         */
        float phase;

        /**
         * Stands in for the framework constructor so the phase is kept where the test can read it;
         * intervals are ignored.
         */
        @Implementation
        protected void __constructor__(float[] intervals, float phase) {
            this.phase = phase;
        }
    }

    /**
     * Each row becomes one constructor call, named like "3 players" in reports.
     */
    @Parameters(name = "{0} players")
    public static List<Object[]> counts() {
        return Arrays.asList(new Object[][] {{2}, {3}, {4}});
    }

    private final int players;

    public PlayStartTest(int players) {
        this.players = players;
    }

    @Test
    public void tableIsDealtAndSeatOneIsInTurn() {
        // Table.open returns before the deal has run on the clock, so the deal can be watched step
        // by step.
        PlayScreenActivity play = Table.open(players);
        // the deal's animations run on the clock, so the card dealt last can be seen landing
        ShadowChoreographer.setPaused(true);
        // Steps 100 ms at a time until the user's thirteenth card has been added to handCards.
        while (play.handCards.size() < 13) {
            Table.run(100);
        }
        // once the hands are dealt, no further card flies to the user's hand before the hand turns over
        while (play.movingCard.getRotationY() == 0) {
            // A moving card at scale 0.65, within 0.01, fails the test here, so between the last
            // deal and the turn-over no card may show that scale.
            assertNotEquals(0.65f, play.movingCard.getScaleX(), 0.01f);
            Table.run(100);
        }
        // Unpausing lets the remaining animations finish within the 20 seconds that follow.
        ShadowChoreographer.setPaused(false);
        Table.run(20000);

        // seats 1 user, 2 left, 3 top, 4 right
        List<List<Card>> hands = Arrays.asList(play.handCards, play.leftSeatCards, play.topSeatCards, play.rightSeatCards);
        List<View> seatLayouts = Arrays.asList(play.findViewById(R.id.player_seat_layout),
                play.findViewById(R.id.left_seat_layout), play.findViewById(R.id.top_seat_layout),
                play.findViewById(R.id.right_seat_layout));
        for (int seat = 1; seat <= 4; seat++) {
            // Seat 1 always plays and four players fill every seat. With 2, only seat 3 joins;
            // with 3, seats 2 and 4 do. For example, with 3 players, seat 3 gives 3 != 3, false,
            // so it must hold no cards and have a hidden layout.
            boolean seated = seat == 1 || players == 4 || (players == 2 ? seat == 3 : seat != 3);
            assertEquals("cards of seat " + seat, seated ? 13 : 0, hands.get(seat - 1).size());
            assertEquals("seat " + seat + " shown", seated, seatLayouts.get(seat - 1).isShown());
        }
        // For 3 players, 106 - 39 - 2 = 65 cards stay in the deck after the hands and two more
        // cards are taken out.
        assertEquals(106 - 13 * players - 2, play.deck.size());
        assertEquals(1, play.discardPile.size());
        assertEquals(face(play, play.discardPile.get(0)), shownFace(play.deckCardMiddle));
        // The wild card must be a ranked card, never a joker, and its face is shown on
        // jokerCardImage.
        assertNotEquals("Joker", play.wildCard.suit);
        assertTrue(play.jokerCardImage.isShown());
        assertEquals(face(play, play.wildCard), shownFace(play.jokerCardImage));
        assertTrue(play.deckCardLeft.isShown() && play.deckCardLeft.isEnabled());
        assertTrue(play.deckCardMiddle.isShown() && play.deckCardMiddle.isEnabled());
        // Between turns the flying card and the fourteenth slot are hidden; UserTurnTest expects
        // slot 14 shown only once a card is drawn.
        assertTrue(!play.movingCard.isShown() && !play.cardSlot14.isShown());
        ImageView[] slots = {play.cardSlot1, play.cardSlot2, play.cardSlot3, play.cardSlot4, play.cardSlot5,
            play.cardSlot6, play.cardSlot7, play.cardSlot8, play.cardSlot9, play.cardSlot10, play.cardSlot11,
            play.cardSlot12, play.cardSlot13};
        for (int i = 0; i < 13; i++) {
            // getWidth() > 0 checks each slot has been laid out, not only made visible.
            assertTrue("slot " + (i + 1), slots[i].isShown() && slots[i].isEnabled() && slots[i].getWidth() > 0);
            assertEquals("slot " + (i + 1), face(play, play.handCards.get(i)), shownFace(slots[i]));
        }

        assertEquals(1, play.currentSeat);
        // Sampled three seconds apart, progress must have started, grown by more than 5 points and
        // not yet reached 100, while the turn stays with seat 1.
        float before = progress(play.playerBorderView);
        Table.run(3000);
        float after = progress(play.playerBorderView);
        assertTrue("border " + before + " -> " + after, before > 0 && after > before + 5 && after < 100);
        assertEquals(1, play.currentSeat);
    }

    /** The drawable the app's own card-face mapping gives this card. */
    static int face(PlayScreenActivity play, Card card) {
        // A fresh probe view lets the activity's own card mapping be read without touching any
        // table view.
        ImageView probe = new ImageView(play);
        PlayScreenActivity.setCardImage(card.index, probe);
        return shownFace(probe);
    }

    static int shownFace(ImageView view) {
        // Faces are compared by the resource id Robolectric records for the drawable, not by
        // pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Percent of the border drawn: setProgress sets the phase to length * (1 - progress / 100). */
    private static float progress(PlayScreenActivity.DashedBorderView border) {
        // For example, length 400 and phase 300 give 100 * (400 - 300) / 400 = 25 percent.
        ShadowDashPathEffect dash = Shadow.extract(border.borderPaint.getPathEffect());
        return 100 * (border.length - dash.phase) / border.length;
    }
}
