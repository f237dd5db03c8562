/*
 * Implements the two-network ad hooks that InMediation calls: network 1 uses Google Mobile Ads
 * banners and a preloaded interstitial, and network 2 uses StartApp banners and interstitials. It
 * also holds a Google Analytics tracker in static fields, sends events through it, and loads and
 * shows a StartApp rewarded video. inicializar registers this object with InMediation and requests
 * the first interstitial; until it runs, the network-1 interstitial hook does nothing because
 * interstitial is null. Each of the four hooks is skipped while sin_anuncios_hasta lies in the
 * future.
 */
package com.teltetro.frasesconquistaresp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.startapp.android.publish.video.VideoListener;

public class Common implements InMediation.MediationManager{

    static String codigoGA = "UA-XXXXXXXX-X";
    static String admobBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    static String admobInter = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    static String startapp = "YOUR_STARTAPP_APP_ID";
    static int id_app = 1106;

    public static InterstitialAd interstitial = null;
    public static GoogleAnalytics analytics = null;
    public static Tracker tracker = null;
    private static StartAppAd startAppAd;

    /**
     * Epoch time in milliseconds until which every ad hook below does nothing; 0 allows ads at
     * once. Set to now + TIEMPO_SIN_ANUNCIOS it would hold ads back for 600000 ms, which is 10
     * minutes.
     */
    public static long sin_anuncios_hasta = 0;
    public static long TIEMPO_SIN_ANUNCIOS = 600000;

    /**
     * Reads the "lang" key from the private "nombre" preference file and returns "en" when nothing
     * is stored.
     */
    public static String getIdioma(Context c){
        SharedPreferences prefs = c.getSharedPreferences("nombre", Context.MODE_PRIVATE);
        return prefs.getString("lang", "en");
    }

    /**
     * Each call builds a new tracker and replaces the shared one. The local dispatch period is in
     * seconds, so queued hits go out every 1800 s, or 30 minutes.
     */
    public static void analytics(Activity ctx){
        analytics = GoogleAnalytics.getInstance(ctx);
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker(codigoGA);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Uses tracker directly, so analytics(Activity) must have run first.
     */
    public static void eventoAnalytics(String categoria, String accion, long valor){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(categoria)
                .setAction(accion)
                .setValue(valor)
                .build());
    }

    /**
     * Registers this object as InMediation's manager, which also starts the remote ratio download.
     * It then requests one interstitial ahead of time so that cargarInterstitialRed1 can show it
     * later.
     */
    public void inicializar(Activity a) {

        InMediation.inicializar(this, id_app, a);

        interstitial = new InterstitialAd(a);
        interstitial.setAdUnitId(admobInter);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // StartApp is initialised only above API level KITKAT_WATCH (20), with its splash ad
        // turned off.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            StartAppSDK.init(a, startapp, false);
            StartAppAd.disableSplash();
        }
    }

    @Override
    public void cargarBannerRed1(ViewGroup vp, Activity a){
        if(sin_anuncios_hasta <= System.currentTimeMillis()) {
            AdView adView = new AdView(a);
            adView.setAdUnitId(admobBanner);
            adView.setAdSize(AdSize.BANNER);
            vp.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void cargarBannerRed2(ViewGroup vp, Activity a){
        // Adds a StartApp banner, but only on KITKAT_WATCH or later and only while ads are not
        // suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && sin_anuncios_hasta <= System.currentTimeMillis()) {
            Banner startAppBanner = new Banner(a);
            vp.addView(startAppBanner);
        }
    }

    @Override
    public void cargarInterstitialRed1(Activity a) {
        if(sin_anuncios_hasta <= System.currentTimeMillis()) {
            if(interstitial!= null) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial = new InterstitialAd(a);
                    interstitial.setAdUnitId(admobInter);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);
                }else {
                    InMediation.cargarAppDay(a);
                }
            }
        }
    }

    @Override
    public void cargarInterstitialRed2(Activity a) {
        // Same API-level and suppression checks as the StartApp banner hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && sin_anuncios_hasta <= System.currentTimeMillis()) {
            StartAppAd.showAd(a);
        }
    }

    /**
     * Creates the StartApp instance that mostrarIncentivado uses, so this must be called first.
     */
    public static void cargarIncentivado(Activity a){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            startAppAd = new StartAppAd(a);
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        }
    }

    /**
     * Binds a video listener to the given activity, then shows the rewarded video that
     * cargarIncentivado started loading.
     */
    public static void mostrarIncentivado(Activity a) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            startAppAd.setVideoListener(new VideoListener() {
                Activity act;
                @Override
                public void onVideoCompleted() {
                }

                // Returns the listener itself so it can be built and bound in one expression.
                public VideoListener setActivity(Activity a) {
                    act = a;
                    return this;
                }
            }.setActivity(a));
            startAppAd.showAd();
        }
    }
}
