/*
 * Splits each banner and interstitial request between two ad networks, supplied through a
 * MediationManager, and the app's own web pages. The split uses percentages fetched from a remote
 * JSON file chosen by app id. inicializar stores the manager and starts a background download;
 * until that succeeds, the defaults send every request to network 1, because Math.random() is
 * always below 1. After parsing, a registered MediationManagerListener gets onReady on the UI
 * thread. Interstitial attempts are limited to one per 60 seconds, and house pages open in
 * InInterstitial only while a network is connected.
 */
package com.teltetro.frasesconquistaresp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class InMediation {

    static MediationManager mm;
    static MediationManagerListener mml;

    /**
     * Epoch milliseconds of the last interstitial attempt; 0 lets the first attempt through.
     */
    static long tiempo_ultimo_inter = 0;

    /**
     * Shares are fractions of 1, and whatever red1 + red2 leaves over goes to the house page. If
     * "banner" is "70-20", draws below 0.7 go to red1, draws from 0.7 up to 0.9 go to red2, and
     * the last 10% go to the house banner.
     */
    static double perc_banner_red1 = 1, perc_banner_red2 = 0, perc_inter_red1 = 1, perc_inter_red2 = 0;
    /**
     * Page numbers for the house banner, interstitial, more-apps and app-of-the-day pages, filled
     * from the JSON. idApp chooses which JSON file is fetched.
     */
    static int bannerlink = 0, interlink = 0, morelink = 0, appday = 0, idApp;

    /**
     * Base of every remote file; it can be replaced through the mediacion.url system property.
     */
    static final String URL_BASE = System.getProperty("mediacion.url", "https://ads.example/mediacion/");


    /**
     * Must run before cargarBanner or cargarInter, because both call mm directly.
     */
    public static void inicializar(MediationManager medman, int id_app, Activity a){
        mm = medman;
        idApp = id_app;
        cargarDatos(a);
    }

    /**
     * The download runs on a new thread because Android rejects network I/O on the main thread.
     * Lines are joined without their breaks before parsing. Fields are set one at a time, so an
     * exception partway through keeps the earlier new values and the later old ones. Every
     * exception is printed and swallowed.
     */
    private static  void cargarDatos(final Activity a) {
        Thread cargador = new Thread(new Runnable() {
            Activity a;
            @Override
            public void run() {
                try {
                    String strurl = URL_BASE + "apps/" + idApp + ".json";
                    URL url = new URL(strurl);
                    URLConnection conn = url.openConnection();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();

                    JSONObject datos = new JSONObject(builder.toString());

                    // Each value holds two whole percentages joined by a hyphen, so "80-15"
                    // becomes 0.80 and 0.15. If the two add up to more than 100, the house share
                    // is zero.
                    String[] percs_banner_array = datos.getString("banner").split("-");
                    perc_banner_red1 = Integer.parseInt(percs_banner_array[0]) / 100.0;
                    perc_banner_red2 = Integer.parseInt(percs_banner_array[1]) / 100.0;

                    String[] percs_inter_array = datos.getString("inter").split("-");
                    perc_inter_red1 = Integer.parseInt(percs_inter_array[0]) / 100.0;
                    perc_inter_red2 = Integer.parseInt(percs_inter_array[1]) / 100.0;

                    bannerlink = datos.getInt("bannerlink");
                    interlink = datos.getInt("interlink");
                    morelink = datos.getInt("morelink");
                    appday = datos.getInt("appday");

                    // The listener is read only when parsing ends, so only one registered before
                    // then is notified. The call is posted to the activity's UI thread so that
                    // onReady may touch views.
                    if(mml != null){
                        a.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mml.onReady();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Stores the activity in the runnable's own field and returns the runnable for the
            // Thread constructor.
            public Runnable setActivity(Activity a){
                this.a = a;
                return this;
            }
        }.setActivity(a));
        cargador.start();
    }

    public static void setMediationManagerListener(MediationManagerListener medml){
        mml = medml;
    }


    public static void cargarBanner(ViewGroup vg, Activity a){
        // A single uniform draw in [0,1) chooses the target. With shares 0.6 and 0.3, a draw of
        // 0.75 goes to network 2 and a draw of 0.95 to the house page.
        double rnd = Math.random();
        if(rnd < perc_banner_red1) //Cargar red1
        {
            mm.cargarBannerRed1(vg, a);
        }else if(rnd < (perc_banner_red1 + perc_banner_red2)){ //Cargar red2
            mm.cargarBannerRed2(vg, a);
        }else{ //Carga propia
            // The house banner replaces whatever the container holds with a WebView showing the
            // bannerlink page.
            vg.removeAllViews();
            WebView wv = new WebView(a);
            wv.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER)
            );
            wv.loadUrl(URL_BASE + "banners/" + bannerlink + ".html");
            vg.addView(wv);
        }
    }

    public static void cargarInter(Activity a){
        // The timestamp is updated before the choice is made, so even an attempt that shows
        // nothing, such as an offline house page, starts the 60000 ms wait.
        if(System.currentTimeMillis() - tiempo_ultimo_inter >= 60000) {
            tiempo_ultimo_inter = System.currentTimeMillis();
            double rnd = Math.random();
            if (rnd < perc_inter_red1) //Cargar red1
            {
                mm.cargarInterstitialRed1(a);
            } else if (rnd < (perc_inter_red1 + perc_inter_red2)) { //Cargar red2
                mm.cargarInterstitialRed2(a);
            } else { //Carga propia
                // The house interstitial opens only when a network is connected.
                if (isOnline(a)) {
                    Intent i = new Intent(a, InInterstitial.class);
                    i.putExtra("inter", interlink);
                    a.startActivity(i);
                }
            }
        }
    }

    /**
     * Opens the app-of-the-day page when online. Common falls back to this when its interstitial
     * is not ready yet.
     */
    public static void cargarAppDay(Activity a){
        if(isOnline(a)) {
            Intent i = new Intent(a, InInterstitial.class);
            i.putExtra("inter", appday);
            a.startActivity(i);
        }
    }

    public static void cargarMoreApps(Activity a){
        // Opens the more-apps page in InInterstitial, but only when online.
        if(isOnline(a)) {
            Intent i = new Intent(a, InInterstitial.class);
            i.putExtra("inter", morelink);
            a.startActivity(i);
        }
    }

    /**
     * Placement callbacks for network 1 and network 2; Common implements them.
     */
    public interface MediationManager{
        void cargarBannerRed1(ViewGroup vp, Activity a);
        void cargarBannerRed2(ViewGroup vp, Activity a);
        void cargarInterstitialRed1(Activity a);
        void cargarInterstitialRed2(Activity a);
    }

    /**
     * True only when an active network exists and reports that it is connected.
     */
    public static boolean isOnline(Activity a) {
        ConnectivityManager cm =
                (ConnectivityManager)a.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Told once the remote settings have been parsed; see setMediationManagerListener.
     */
    public interface MediationManagerListener{
        void onReady();
    }
}
