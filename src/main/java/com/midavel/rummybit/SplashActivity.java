/*
 * Shows a full-screen splash, seeds the music and sound settings to "true" on first run, then
 * after a delay opens the home or login screen depending on the stored login flag and closes
 * itself.
 */
package com.midavel.rummybit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.midavel.rummybit.AppUtils.BaseActivity;

import unnamed.AppHelper;

public class SplashActivity extends BaseActivity {
    private RelativeLayout splashLayout;
    /**
     * Delay before routing, in milliseconds: 2000 gives two seconds.
     */
    private int delayMillis = 2000;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        System.gc();
        // An empty value means the key was never saved, so later user choices are not overwritten.
        if (AppHelper.getString(SplashActivity.this, "isMusic", "").equalsIgnoreCase("")) {
            AppHelper.saveString(SplashActivity.this, "isMusic", "true");
        }
        if (AppHelper.getString(SplashActivity.this, "isSound", "").equalsIgnoreCase("")) {
            AppHelper.saveString(SplashActivity.this, "isSound", "true");
        }
        this.splashLayout = (RelativeLayout) findViewById(R.id.splashLayout);
        this.splashLayout.getLayoutParams().height = AppHelper.screenHeight(this);
        this.splashLayout.getLayoutParams().width = AppHelper.screenWidth(this);
        new Handler().postDelayed(new Runnable() {

            public void run() {
                Intent intent;
                if (AppHelper.getBoolean(SplashActivity.this, "isLogin")) {
                    intent = new Intent(SplashActivity.this, HomeActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                }
                SplashActivity.this.startActivity(intent);
                // Finishing drops the splash from the back stack, so back does not return here.
                SplashActivity.this.finish();
            }
        }, (long) this.delayMillis);
    }

}
