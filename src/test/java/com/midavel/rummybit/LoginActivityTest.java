/*
 * Tests the login screen's two routes to home. A guest tap stores a fixed guest profile and login
 * flags, starts HomeActivity and finishes the login screen. A Facebook tap uses the account staged
 * with LoginButton.signInAs and stores its profile. Once HomeActivity is built from the started
 * intent, the user appears in ReportingKit's static fields. With no staged account, the Facebook
 * tap changes nothing. signOut runs before and after every test so static sign-in and reporting
 * state cannot carry over between tests.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.login.widget.LoginButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHelper;
import unnamed.ReportingKit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both stores cleared here are static and outlive a single activity, so a leftover account
     * would change the next test's outcome.
     */
    @Before
    @After
    public void signOut() {
        LoginButton.signInAs(null);
        ReportingKit.userId = ReportingKit.userName = ReportingKit.userEmail = null;
    }

    /**
     * Built through setup() so the login buttons have listeners before they are tapped.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class)).setup().get();
    }

    @Test
    public void guestLoginStoresGuestAndOpensHome() {
        LoginActivity login = open();
        login.findViewById(R.id.guest_button_login_image).performClick();

        assertEquals("Guest", AppHelper.getString(app, "username", ""));
        // For a guest, avtar holds a drawable resource id as an int; for a Facebook user the same
        // key holds the picture URL as a string.
        assertEquals(R.drawable.guestuser, AppHelper.getInt(app, "avtar"));
        assertEquals("2500", AppHelper.getString(app, "chips", ""));
        assertTrue(AppHelper.getBoolean(app, "isLogin"));
        assertFalse(AppHelper.getBoolean(app, "isFBLogin"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The login screen is expected to finish itself after starting home.
        assertTrue(login.isFinishing());
    }

    @Test
    public void facebookLoginStoresProfileAndHomeReportsTheUser() throws Exception {
        // Stages the profile the login button hands back: id, first and last name, email and
        // picture URL.
        LoginButton.signInAs(new JSONObject().put("id", "1001").put("first_name", "first")
                .put("last_name", "last").put("email", "first@example.com")
                .put("picture", "https://example.com/first.png"));
        open().findViewById(R.id.facebook_button_login_image).performClick();

        // The stored username joins first_name and last_name with one space.
        assertEquals("first last", AppHelper.getString(app, "username", ""));
        assertEquals("https://example.com/first.png", AppHelper.getString(app, "avtar", ""));
        assertEquals("1001", AppHelper.getString(app, "id", ""));
        assertEquals("first@example.com", AppHelper.getString(app, "email", ""));
        assertTrue(AppHelper.getBoolean(app, "isFBLogin"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Creating HomeActivity from the very intent login started is what the test expects to
        // fill ReportingKit's userId, userName and userEmail from the stored profile.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertEquals("1001", ReportingKit.userId);
        assertEquals("first last", ReportingKit.userName);
        assertEquals("first@example.com", ReportingKit.userEmail);
    }

    @Test
    public void facebookClickWithoutAccountDoesNothing() {
        LoginActivity login = open();
        login.findViewById(R.id.facebook_button_login_image).performClick();

        // A null default shows username was never written at all, not merely left empty.
        assertNull(AppHelper.getString(app, "username", null));
        assertFalse(AppHelper.getBoolean(app, "isLogin"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
