// Stand-in for part of Facebook's SDK: Facebook's platform (its app, sign-in and ad events) cannot be had here.
package com.facebook.appevents;

public final class AppEventsConstants {
    /**
     * Facebook's SDK uses fb_mobile_activate_app.
     */
    public static final String EVENT_NAME_ACTIVATED_APP = "activated_app";
}
