/*
 * Sets up a common base for the app's full-screen activities. onCreate starts the reporting kits
 * and passes any stored login identity to them. It then creates one reusable toast and a progress
 * dialog, and hides the system bars. It also initialises the shared mobile-ads settings manager
 * once and reports a conversion. showToast depends on the toast that onCreate creates.
 * onWindowFocusChanged uses the SDK level cached in onCreate to hide the bars again.
 */
package com.midavel.rummybit.AppUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.midavel.rummybit.R;

import unnamed.AdClient;
import unnamed.AdClientProvider;
import unnamed.AdLog;
import unnamed.AppHelper;
import unnamed.ConversionReporter;
import unnamed.KitManager;
import unnamed.MobileAdsSettings;
import unnamed.ReportingAddonKit;
import unnamed.ReportingKit;
import unnamed.SettingManagerFactory;
import unnamed.SettingsInitCallback;
import unnamed.Wrapper;

public class BaseActivity extends AppCompatActivity {


    private int sdkVersion;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The kits are started before ReportingKit receives the user id, name and email below.
        KitManager.start(this, new ReportingKit(), new ReportingAddonKit());

        if (AppHelper.getBoolean(this, "isFBLogin")) {
            String loginId = AppHelper.getString(BaseActivity.this, "id", "");
            // An empty or missing stored id skips the name and email as well, even when the login
            // flag is true.
            if (loginId != null && !loginId.isEmpty()) {
                ReportingKit.setUserId(loginId);
                ReportingKit.setUserName(AppHelper.getString(BaseActivity.this, "username", ""));
                ReportingKit.setUserEmail(AppHelper.getString(BaseActivity.this, "email", ""));
            }
        }

        // showToast resets this single instance's text and duration, so no new Toast is built per
        // message.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);


        progressDialog = new ProgressDialog(this);
        final Window window = progressDialog.getWindow();

        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus when it is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(131200);
        window.getDecorView().setSystemUiVisibility(5894);

        // Cached for onWindowFocusChanged, which compares it with the same KITKAT level.
        sdkVersion = Build.VERSION.SDK_INT;

        // The listener is only registered on KITKAT and later, the same level onWindowFocusChanged
        // checks.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(7942);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public final void onSystemUiVisibilityChange(int visibility) {
                            // hide the system bars again once they become visible
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(7942);
                            }
                        }
                    });
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        String admobAppId = getString(R.string.admob_app_id);

        MobileAdsSettings settings = MobileAdsSettings.getInstance();
        // set up the ads settings manager only once
        synchronized (MobileAdsSettings.lock) {
            if (settings.manager == null) {
                try {
                    AdClient client = AdClientProvider.getClient();
                    // The manager is assigned before initialize is called. A RemoteException from
                    // initialize or registerAppId therefore leaves it non-null, and later
                    // creations do not retry.
                    settings.manager = AdClient.call(this, false,
                            new SettingManagerFactory(client, this));
                    settings.manager.initialize();

                    if (admobAppId != null) {
                        settings.manager.registerAppId(admobAppId, Wrapper.wrap(new SettingsInitCallback(settings, this)));
                    }
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
            }

        }
        // This runs on every onCreate, outside the once-only block above.
        ConversionReporter.report(this,
                getString(R.string.appsflyer_id),
                getString(R.string.gpsconversionTrckingKey),
                getString(R.string.gpsConversionTrackingValue));
    }

    private ProgressDialog progressDialog;
    Toast toast;

    /**
     * This can be called from any thread because the update is posted to the UI thread. It needs
     * onCreate to have run first, since toast is only created there.
     */
    public final void showToast(final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                BaseActivity.this.toast.setText(message);
                BaseActivity.this.toast.setDuration(Toast.LENGTH_SHORT);
                BaseActivity.this.toast.show();
            }
        });
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the bars again whenever the window regains focus, for example after a dialog
        // closes.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(7942);
        }

    }

}
