// Stand-in for the Chartboost mediation adapter and its extras builder.
package com.google.ads.mediation.chartboost;

import android.os.Bundle;

import com.chartboost.sdk.Chartboost;

public class ChartboostAdapter {
    public static class ChartboostExtrasBundleBuilder {
        private final Bundle bundle = new Bundle();

        public ChartboostExtrasBundleBuilder setFramework(Chartboost.CBFramework framework, String version) {
            bundle.putString("framework", framework.name());
            bundle.putString("frameworkVersion", version);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
