package com.midavel.rummybit;

import android.os.CountDownTimer;

import org.robolectric.annotation.Implements;

/**
 * Lets the framework's own CountDownTimer run on the UI clock in every test: Robolectric's shadow
 * of it keeps ticking after cancel(), so a stopped turn timer would still fire.
 */
@Implements(CountDownTimer.class)
public class FrameworkCountDownTimer {
}
