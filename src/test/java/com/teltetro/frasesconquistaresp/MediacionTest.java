/*
 * Robolectric tests of the mediation start-up and the house pages. Start-up reads the eight static
 * mediation values from a file for app id 1106 and leaves the defaults for an id with no file.
 * Other tests check that onReady runs on the main looper, that house interstitial pages open only
 * with a connection, and how MainScreen and InMediation judge connectivity.
 */
package com.teltetro.frasesconquistaresp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MediacionTest {

    /**
     * This puts one network at full share and every link id at 0, so the test can tell whether the
     * file changed them.
     */
    private static void valoresPorDefecto() {
        InMediation.perc_banner_red1 = InMediation.perc_inter_red1 = 1;
        InMediation.perc_banner_red2 = InMediation.perc_inter_red2 = 0;
        InMediation.bannerlink = InMediation.interlink = InMediation.morelink = InMediation.appday = 0;
    }

    /**
     * The eight values are joined by spaces: the doubles print as, for example, 1.0 and the ints
     * as 0.
     */
    private static String valores() {
        return InMediation.perc_banner_red1 + " " + InMediation.perc_banner_red2 + " " + InMediation.perc_inter_red1
                + " " + InMediation.perc_inter_red2 + " " + InMediation.bannerlink + " " + InMediation.interlink
                + " " + InMediation.morelink + " " + InMediation.appday;
    }

    @Test
    public void elArchivoLlegaAlArrancarYOnReadyEnElHiloDeLaInterfaz() throws Exception {
        valoresPorDefecto();
        SplashScreen splash = Flujo.arrancar();
        // After start-up the values come from the file: banner shares 0.7 and 0.2, interstitial
        // shares 0.6 and 0.3, and links 1, 2, 3 and 4.
        assertEquals("0.7 0.2 0.6 0.3 1 2 3 4", valores());

        List<Boolean> enLaInterfaz = new ArrayList<>();
        // The listener records whether it ran on the main looper. The loop idles the main looper
        // every 10 ms, up to 500 times (about 5 seconds), until the callback arrives.
        InMediation.setMediationManagerListener(() -> enLaInterfaz.add(Looper.myLooper() == Looper.getMainLooper()));
        InMediation.inicializar(splash.c, Common.id_app, splash);
        for (int i = 0; i < 500 && enLaInterfaz.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(true), enLaInterfaz);
    }

    @Test
    public void sinArchivoQuedanLosValoresPorDefecto() throws Exception {
        valoresPorDefecto();
        // Id 1 has no mediation file, so after half a second the defaults still stand and nothing
        // is logged. The finally block restores 1106 because id_app is static and later tests
        // start with it.
        Common.id_app = 1;
        try {
            Robolectric.buildActivity(SplashScreen.class).setup();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Common.id_app = 1106;
        }
        assertEquals("1.0 0.0 1.0 0.0 0 0 0 0", valores());
        assertTrue(ShadowLog.getLogsForTag("SplashScreen").isEmpty());
    }

    @Test
    public void paginasPropiasSoloConConexionYSuCierre() throws Exception {
        SplashScreen splash = Flujo.arrancar();
        // cargarAppDay opens InInterstitial on house page 4, the appday value read from the file.
        // That page must exist under URL_BASE, and the first child of the second view closes the
        // screen.
        InMediation.cargarAppDay(splash);
        InInterstitial inter = Flujo.siguiente(splash, InInterstitial.class).get();
        ViewGroup fl = (ViewGroup) ((ViewGroup) inter.findViewById(android.R.id.content)).getChildAt(0);
        String pagina = shadowOf((WebView) fl.getChildAt(0)).getLastLoadedUrl();
        assertEquals(InMediation.URL_BASE + "interstitials/4.html", pagina);
        assertTrue(new File(URI.create(pagina)).isFile());
        ((ViewGroup) fl.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(inter.isFinishing());

        InMediation.cargarMoreApps(splash);
        // cargarMoreApps passes morelink, which is 3 from the file, as the "inter" extra.
        assertEquals(3, Flujo.pedida(splash, InInterstitial.class).getIntExtra("inter", -1));

        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, neither call starts an activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        InMediation.cargarAppDay(splash);
        InMediation.cargarMoreApps(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void conexionConUnaRedConectadaONinguna() throws Exception {
        SplashScreen splash = Flujo.arrancar();
        // Robolectric's default network counts as online for both checks. Disconnecting the mobile
        // network makes both false, and an active, connected ethernet network makes both true
        // again.
        assertTrue(MainScreen.verificaConexion(splash));
        assertTrue(InMediation.isOnline(splash));

        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertFalse(MainScreen.verificaConexion(splash));
        assertFalse(InMediation.isOnline(splash));

        NetworkInfo cable = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, cable);
        shadowOf(cm).setActiveNetworkInfo(cable);
        assertTrue(MainScreen.verificaConexion(splash));
        assertTrue(InMediation.isOnline(splash));
    }
}
