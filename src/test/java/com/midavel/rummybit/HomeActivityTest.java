/*
 * Drives the home screen under Robolectric. Each test seeds stored values through AppHelper,
 * builds HomeActivity through its lifecycle with home(), clicks views and moves the main looper's
 * clock with run() so timed work gets to finish. The settings test takes one dialog through two
 * sound toggles, a username edit in a nested alert dialog, and closing. At each step it checks
 * stored values, the dialog's views and whether the three home images accept taps. The table test
 * checks that choosing three players starts the play screen with the count as an extra.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppHelper;

/** The home screen: the user name, the settings dialog and the choice of a table. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Values saved through AppHelper on this application before home() runs are the ones the tests
     * expect the activity to read and show.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so views are laid out and click listeners attached
     * before a test taps anything.
     */
    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class))
                .setup().get();
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then.
     */
    private static void run(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Checks the three things one sound toggle must keep in step: the string stored under isSound,
     * the row's label, and the drawable resource the icon was created from.
     */
    private void assertSound(Dialog settings, String stored, String label, int icon) {
        assertEquals(stored, AppHelper.getString(app, "isSound", ""));
        assertEquals(label, ((TextView) settings.findViewById(R.id.sound_text)).getText().toString());
        ImageView image = settings.findViewById(R.id.sound_icon);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * The test expects all three disabled while settings is open and enabled again after it
     * closes.
     */
    private static void assertImagesEnabled(HomeActivity home, boolean enabled) {
        assertEquals(enabled, home.tableImage.isEnabled());
        assertEquals(enabled, home.friendsImage.isEnabled());
        assertEquals(enabled, home.settingsImage.isEnabled());
    }

    @Test
    public void settingsToggleSoundRenameTheUserAndClose() {
        AppHelper.saveString(app, "username", "Bob");
        AppHelper.saveString(app, "isSound", "true");
        HomeActivity home = home();
        assertEquals("Bob", home.usernameText.getText().toString());

        home.settingsImage.performClick();
        // Lets 200 ms pass so anything the click schedules has run before the latest dialog is
        // fetched.
        run(200);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertImagesEnabled(home, false);
        assertSound(settings, "true", "Sound-ON", R.drawable.ic_sound_on);
        // Each tap flips the stored value, so two taps go true, false, true.
        settings.findViewById(R.id.sound_row).performClick();
        assertSound(settings, "false", "Sound-OFF", R.drawable.ic_sound_off);
        settings.findViewById(R.id.sound_row).performClick();
        assertSound(settings, "true", "Sound-ON", R.drawable.ic_sound_on);

        settings.findViewById(R.id.edit_username).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Edit Username", shadowOf(edit).getTitle().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("  Ann  ");
        // The name was typed with surrounding spaces; the checks below expect it trimmed to Ann in
        // storage, on the home screen and in the settings dialog.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // run(0) runs only what is already due, without moving the clock.
        run(0);
        assertFalse(edit.isShowing());
        assertEquals("Ann", AppHelper.getString(app, "username", ""));
        assertEquals("Ann", home.usernameText.getText().toString());
        assertEquals("Ann", ((TextView) settings.findViewById(R.id.settings_username)).getText().toString());

        settings.findViewById(R.id.settings_close).performClick();
        // 150 ms covers the close's delayed work before the dialog is checked hidden and the
        // images re-enabled.
        run(150);
        assertFalse(settings.isShowing());
        assertImagesEnabled(home, true);
    }

    @Test
    public void choosingThreePlayersStartsAThreePlayerTable() {
        HomeActivity home = home();
        home.tableImage.performClick();
        run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.three_players).performClick();
        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be read here.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("players", 0));
    }
}
