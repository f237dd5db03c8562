// Stand-in for the StartApp SDK's entry point (ad service, not served here): keeps the app id it was given.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
