/*
 * Robolectric tests of BaseActivity. They check that its window carries the full-screen flag and
 * that showToast works from both the main thread and a worker thread. They also check that
 * creating a second screen keeps the same ads settings manager while adding exactly one conversion
 * report.
 */
package com.midavel.rummybit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.view.WindowManager;

import com.midavel.rummybit.AppUtils.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConversionReporter;
import unnamed.MobileAdsSettingManager;
import unnamed.MobileAdsSettings;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void windowIsFullScreenAndToastsShowFromAnyThread() throws Exception {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class);
        // the manifest theme is full screen by itself; a plain theme leaves the flag to BaseActivity
        controller.get().setTheme(android.R.style.Theme_Black_NoTitleBar);
        // setup drives the activity through create, start and resume before the window flags are
        // read.
        final BaseActivity activity = controller.setup().get();
        assertNotEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.showToast("on the UI thread");
        // Idling the main looper runs anything showToast posted, so the latest toast can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("on the UI thread", ShadowToast.getTextOfLatestToast());

        Thread worker = new Thread(() -> activity.showToast("from a worker"));
        worker.start();
        // join makes sure the worker has called showToast before the main looper is idled.
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("from a worker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsSettingsAreSetUpOnceAndEachScreenReportsTheConversion() {
        // The first screen sets up the manager; the report count taken after it is the baseline
        // for the second screen.
        Robolectric.buildActivity(BaseActivity.class).setup();
        MobileAdsSettingManager manager = MobileAdsSettings.getInstance().manager;
        assertNotNull(manager);
        int reports = ConversionReporter.reports.size();

        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertSame(manager, MobileAdsSettings.getInstance().manager);
        assertEquals(reports + 1, ConversionReporter.reports.size());
        // The new report holds three string resources, in order: the tracking id, the conversion
        // key and its value.
        assertArrayEquals(new String[]{second.getString(R.string.appsflyer_id),
                        second.getString(R.string.gpsconversionTrckingKey),
                        second.getString(R.string.gpsConversionTrackingValue)},
                ConversionReporter.reports.get(reports));
    }
}
