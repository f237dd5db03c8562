// Stand-in for the StartApp SDK's ads (ad service, not served here): shows nothing, and keeps what it
// was asked and how many ads it was told to show.
package com.startapp.android.publish;

import android.content.Context;

import com.startapp.android.publish.video.VideoListener;

public class StartAppAd {

    public enum AdMode { REWARDED_VIDEO }

    public static int adsShown;

    public AdMode adMode;
    public VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        adsShown++;
    }

    public void loadAd(AdMode adMode) {
        this.adMode = adMode;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void showAd() {
        adsShown++;
    }
}
