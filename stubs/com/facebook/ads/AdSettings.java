// Stand-in for the Facebook Audience Network settings: a(hash) registers a test device; nothing to do.
package com.facebook.ads;

public class AdSettings {
    public static void a(String testDeviceHash) {
    }
}
