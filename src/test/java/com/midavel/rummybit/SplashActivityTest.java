/*
 * Starts the splash screen with a logged-in flag and a stored music choice. It checks that isMusic
 * is left unchanged and isSound is written as true. HomeActivity must start only once the clock
 * reaches 2000 ms, and the splash must then finish itself.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void keepsStoredSoundChoiceAndOpensHomeWhenLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored as false so the test can see that the splash keeps an existing choice rather than
        // resetting it.
        AppHelper.saveString(app, "isMusic", "false");
        AppHelper.saveBoolean(app, "isLogin", true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).setup().get();

        assertEquals("false", AppHelper.getString(app, "isMusic", ""));
        assertEquals("true", AppHelper.getString(app, "isSound", ""));
        // At 1900 ms nothing has started; the next 100 ms reach 2000 ms, when home is started.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
