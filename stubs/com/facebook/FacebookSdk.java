// Stand-in for part of Facebook's SDK: Facebook's platform (its app, sign-in and ad events) cannot be had here.
// There is no platform to initialise, so both calls do nothing.
package com.facebook;

public final class FacebookSdk {
    public static void setAutoInitEnabled(boolean flag) {
    }

    public static void fullyInitialize() {
    }
}
