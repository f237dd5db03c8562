/*
 * Robolectric tests of ad selection. Each test starts the app as Flujo does, then forces
 * InMediation's static shares to 0 or 1 so that exactly one network, or none, is chosen. It then
 * checks what the ad classes recorded, the house pages loaded into a WebView, the interstitial
 * timing, the rewarded video, analytics hits and the stored language. Shares and timers are static
 * and outlive a test, so each test sets the ones it relies on.
 */
package com.teltetro.frasesconquistaresp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

    /** MainScreen as the app opens it, with the mediation's shares set just before. */
    private static MainScreen abrir(double banner1, double banner2, double inter1, double inter2)
            throws InterruptedException {
        SplashScreen splash = Flujo.arrancar();
        InMediation.perc_banner_red1 = banner1;
        InMediation.perc_banner_red2 = banner2;
        InMediation.perc_inter_red1 = inter1;
        InMediation.perc_inter_red2 = inter2;
        return Flujo.abrir(Flujo.empezar(splash), R.id.boton1).get();
    }

    @Test
    public void bannerDeCadaRedYNingunoSinAnuncios() throws Exception {
        // A first-network banner share of 1 makes MainScreen's own banner an AdMob view, which
        // records the unit id and request it was given.
        MainScreen main = abrir(1, 0, 0, 1);
        FrameLayout ad = main.findViewById(R.id.adlayout);
        AdView admob = (AdView) ad.getChildAt(0);
        assertEquals(Common.admobBanner, admob.adUnitId);
        assertNotNull(admob.request);

        // The layout is cleared so that the view from the next cargarBanner is child 0.
        ad.removeAllViews();
        InMediation.perc_banner_red1 = 0;
        InMediation.perc_banner_red2 = 1;
        InMediation.cargarBanner(ad, main);
        assertTrue(ad.getChildAt(0) instanceof Banner);

        InMediation.perc_banner_red2 = 0;
        InMediation.cargarBanner(ad, main);
        // The StartApp banner from the previous call was not removed, yet only one child is left.
        // This shows that cargarBanner replaces the layout's content; with both shares at 0, it
        // loads the house banner page from a real file under URL_BASE.
        assertEquals(1, ad.getChildCount());
        String pagina = shadowOf((WebView) ad.getChildAt(0)).getLastLoadedUrl();
        assertEquals(InMediation.URL_BASE + "banners/1.html", pagina);
        assertTrue(new File(URI.create(pagina)).isFile());

        ad.removeAllViews();
        // Setting sin_anuncios_hasta in the future must suppress banners from both networks, so
        // the layout stays empty.
        Common.sin_anuncios_hasta = System.currentTimeMillis() + Common.TIEMPO_SIN_ANUNCIOS;
        InMediation.perc_banner_red1 = 1;
        InMediation.cargarBanner(ad, main);
        InMediation.perc_banner_red1 = 0;
        InMediation.perc_banner_red2 = 1;
        InMediation.cargarBanner(ad, main);
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void intersticialDeCadaRedUnaVezPorMinuto() throws Exception {
        SplashScreen splash = Flujo.arrancar();
        // This keeps the interstitial loaded at start-up. Opening MainScreen with network 1 chosen
        // must show it once and swap Common.interstitial for a freshly loaded one.
        InterstitialAd cargado = Common.interstitial;
        InMediation.perc_inter_red1 = 1;
        InMediation.perc_inter_red2 = 0;
        MainScreen main = Flujo.abrir(Flujo.empezar(splash), R.id.boton1).get();
        assertEquals(1, cargado.shown);
        assertNotSame(cargado, Common.interstitial);
        assertTrue(Common.interstitial.isLoaded());

        // A call right after a shown interstitial shows nothing, because the time of the last
        // interstitial was just set.
        InMediation.cargarInter(main);
        assertEquals(0, Common.interstitial.shown);

        // With a new interstitial that was never loaded and the timer zeroed, the AdMob ad is not
        // ready. cargarInter then opens InInterstitial with appday as its "inter" extra.
        Common.interstitial = new InterstitialAd(main);
        InMediation.tiempo_ultimo_inter = 0;
        InMediation.cargarInter(main);
        assertEquals(InMediation.appday, Flujo.pedida(main, InInterstitial.class).getIntExtra("inter", -1));

        InMediation.perc_inter_red1 = 0;
        InMediation.perc_inter_red2 = 1;
        InMediation.tiempo_ultimo_inter = 0;
        int antes = StartAppAd.adsShown;
        InMediation.cargarInter(main);
        assertEquals(antes + 1, StartAppAd.adsShown);

        // With both shares at 0, the house interstitial opens with interlink. The call right after
        // it starts nothing, because the timer was just reset.
        InMediation.perc_inter_red2 = 0;
        InMediation.tiempo_ultimo_inter = 0;
        InMediation.cargarInter(main);
        assertEquals(InMediation.interlink, Flujo.pedida(main, InInterstitial.class).getIntExtra("inter", -1));
        InMediation.cargarInter(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void videoIncentivado() throws Exception {
        MainScreen main = abrir(1, 0, 1, 0);
        // The rewarded video goes through StartApp, and showing it counts one more StartApp ad.
        Common.cargarIncentivado(main);
        int antes = StartAppAd.adsShown;
        Common.mostrarIncentivado(main);
        assertEquals(antes + 1, StartAppAd.adsShown);
    }

    @Test
    public void eventoAnalytics() throws Exception {
        abrir(1, 0, 1, 0);
        // Start-up creates the tracker with codigoGA. The event hit must carry category, action,
        // the value as a decimal string, and the tracking id under the Analytics parameter keys.
        assertEquals(Common.codigoGA, Common.tracker.trackingId);
        Common.eventoAnalytics("frases", "compartir", 17);
        List<Map<String, String>> hits = Common.tracker.hits;
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("event", hit.get("&t"));
        assertEquals("frases", hit.get("&ec"));
        assertEquals("compartir", hit.get("&ea"));
        assertEquals("17", hit.get("&ev"));
        assertEquals(Common.codigoGA, hit.get("&tid"));
    }

    @Test
    public void idiomaGuardadoOInglesPorDefecto() throws Exception {
        MainScreen main = abrir(1, 0, 1, 0);
        // With no "lang" saved in the "nombre" preferences, the language is English. commit()
        // writes synchronously, so "es" is read back at once.
        assertEquals("en", Common.getIdioma(main));
        main.getSharedPreferences("nombre", Context.MODE_PRIVATE).edit().putString("lang", "es").commit();
        assertEquals("es", Common.getIdioma(main));
    }
}
