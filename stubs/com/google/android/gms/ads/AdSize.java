// Stand-in for the AdMob SDK's AdSize (ad service, not served here): the one size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
