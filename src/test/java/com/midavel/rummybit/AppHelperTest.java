/*
 * Robolectric tests of AppHelper. One checks that preference reads give the defaults before any
 * save and the saved values after. The other checks margins and scaling on a fixed 1280 x 720
 * landscape screen.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesRoundTripWithDefaults() {
        // Nothing has been saved yet, so the caller's default "none", 0 and false come back.
        assertEquals("none", AppHelper.getString(context, "name", "none"));
        assertEquals(0, AppHelper.getInt(context, "count"));
        assertFalse(AppHelper.getBoolean(context, "flag"));

        AppHelper.saveString(context, "name", "Ann");
        AppHelper.saveInt(context, "count", 7);
        AppHelper.saveBoolean(context, "flag", true);
        assertEquals("Ann", AppHelper.getString(context, "name", "none"));
        assertEquals(7, AppHelper.getInt(context, "count"));
        assertTrue(AppHelper.getBoolean(context, "flag"));

        // Saving null removes the key, so the read falls back to the default again.
        AppHelper.saveString(context, "name", null);
        assertEquals("none", AppHelper.getString(context, "name", "none"));
    }

    /**
     * The qualifiers give a 1280 x 720 mdpi screen, half the reference in each direction, so every
     * scaled length is halved.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void marginsAndScalingFollowTheReferenceScreen() {
        View view = new View(context);
        view.setLayoutParams(new MarginLayoutParams(0, 0));
        // The values are passed as left, right, top, bottom; each assert checks that a value
        // reached its own side.
        AppHelper.setMargins(view, 1, 2, 3, 4);
        MarginLayoutParams margins = (MarginLayoutParams) view.getLayoutParams();
        assertEquals(1, margins.leftMargin);
        assertEquals(2, margins.rightMargin);
        assertEquals(3, margins.topMargin);
        assertEquals(4, margins.bottomMargin);

        assertEquals(1280, AppHelper.screenWidth(context));
        assertEquals(720, AppHelper.screenHeight(context));
        assertEquals(1280, AppHelper.scaleWidth(context, 2560));
        assertEquals(50, AppHelper.scaleWidth(context, 100));
        // 3 × 1280 / 2560 = 1.5, which is truncated to 1.
        assertEquals(1, AppHelper.scaleWidth(context, 3));
        assertEquals(720, AppHelper.scaleHeight(context, 1440));
        assertEquals(65, AppHelper.scaleHeight(context, 130));
    }
}
