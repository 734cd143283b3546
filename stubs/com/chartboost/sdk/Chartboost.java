// Stand-in for the Chartboost SDK: only the framework enum is used.
package com.chartboost.sdk;

public class Chartboost {
    public enum CBFramework {
        /**
         * This is the only value here, while the SDK's enum also lists values for other
         * frameworks.
         */
        CBFrameworkOther
    }
}
