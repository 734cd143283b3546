/*
 * Test helper shared by the play tests. open saves a guest login, builds PlayScreenActivity with
 * the player count as an extra, and spins until its hand list exists. start adds twenty seconds of
 * clock so the deal finishes. run advances the main looper in 100 ms steps. card looks up a Card
 * in the activity's own fullDeck, so tests move and compare the same instances the table uses.
 */
package com.midavel.rummybit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppHelper;
import unnamed.Card;

/** Opens a table as Home does, behind a guest login, and runs its clock. */
final class Table {

    static PlayScreenActivity start(int players) {
        PlayScreenActivity activity = open(players);
        // Twenty seconds of clock is what the tests allow for the deal's animations to finish.
        run(20000);
        return activity;
    }

    /** Opens the table and waits for onCreate's set-up, before the deal. */
    static PlayScreenActivity open(int players) {
        Context app = RuntimeEnvironment.getApplication();
        // The same values the guest login stores, so the table sees a logged-in guest.
        AppHelper.saveString(app, "username", "Guest");
        AppHelper.saveInt(app, "avtar", R.drawable.guestuser);
        AppHelper.saveString(app, "chips", "2500");
        AppHelper.saveBoolean(app, "isLogin", true);
        Intent intent = new Intent(app, PlayScreenActivity.class).putExtra("players", players);
        PlayScreenActivity activity = Robolectric.buildActivity(PlayScreenActivity.class, intent).setup().get();
        // onCreate hands the deal to the UI thread from a thread of its own
        for (int i = 0; i < 500 && activity.handCards == null; i++) {
            // Real sleeps give the background thread time to post its work, and idle then runs it.
            // After 500 tries of 10 ms, about five seconds, open returns even if handCards is
            // still null.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idle runs tasks already posted without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Runs the UI thread's clock on by this many milliseconds, a tenth of a second at a time. */
    static void run(long millis) {
        // Rounds up to whole steps: 250 runs three 100 ms steps, 300 ms in all, and 0 runs none.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The first card of the activity's own deck with this index (0..51 Club..Spade A..K, 52 joker). */
    static Card card(PlayScreenActivity activity, int index) {
        // Two copies share each index, and the first one in fullDeck is always returned, so
        // repeated calls yield the same object.
        for (Card card : activity.fullDeck) {
            if (card.index == index) {
                return card;
            }
        }
        throw new AssertionError("no card " + index);
    }
}
