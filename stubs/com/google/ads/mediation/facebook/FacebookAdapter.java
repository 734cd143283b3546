// Stand-in for the Facebook mediation adapter and its extras builder e (flag a, Bundle a()).
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookAdapter {
    public static class e {
        public boolean a;

        public Bundle a() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("a", a);
            return bundle;
        }
    }
}
