/*
 * Robolectric tests of the app's screens as a user moves through them via Flujo. They cover ad SDK
 * setup at start-up, Menu's three collections, image navigation that wraps at both ends, the
 * position kept across reopening and rotation, the interstitial on image 25, sharing the current
 * image as a JPEG, and the category dialog.
 */
package com.teltetro.frasesconquistaresp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * This reads which drawable resource the main ImageView was created from, through
     * Robolectric's drawable shadow. The tests identify the current image this way.
     */
    private static int imagen(MainScreen main) {
        return shadowOf(((ImageView) main.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
    }

    /**
     * This opens the first collection, which Menu maps to "esp".
     */
    private static MainScreen espanol() throws InterruptedException {
        return Flujo.abrir(Flujo.empezar(Flujo.arrancar()), R.id.boton1).get();
    }

    @Test
    public void arranqueInicializaYAbreElMenu() throws Exception {
        SplashScreen splash = Flujo.arrancar();
        // After start-up, the mediation manager is the Common instance, the AdMob interstitial is
        // already requested under admobInter, and StartApp holds the startapp id.
        assertTrue(InMediation.mm instanceof Common);
        assertEquals(Common.admobInter, Common.interstitial.adUnitId);
        assertTrue(Common.interstitial.isLoaded());
        assertEquals(Common.startapp, StartAppSDK.appId);
        Flujo.empezar(splash);
        assertTrue(splash.isFinishing());

        // On a second SplashScreen, Back only finishes it and starts no other activity, so the app
        // closes.
        SplashScreen otra = Flujo.arrancar();
        otra.onBackPressed();
        assertTrue(otra.isFinishing());
        assertNull(shadowOf(otra).getNextStartedActivity());
    }

    @Test
    public void menuAbreCadaColeccionYBackVuelveAlInicio() {
        // Each control is paired with the "opcion" extra that Menu must send to MainScreen. A
        // fresh Menu is built for each one because each tap finishes it.
        int[] botones = {R.id.boton1, R.id.boton2, R.id.boton3};
        String[] opciones = {"esp", "ita", "pt"};
        for (int i = 0; i < botones.length; i++) {
            Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
            menu.findViewById(botones[i]).performClick();
            assertEquals(opciones[i], Flujo.pedida(menu, MainScreen.class).getStringExtra("opcion"));
            assertTrue(menu.isFinishing());
        }
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // Back from Menu starts SplashScreen again and finishes Menu.
        menu.onBackPressed();
        Flujo.pedida(menu, SplashScreen.class);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void navegaConVueltaEnAmbosExtremos() throws Exception {
        MainScreen main = espanol();
        // The esp collection has 100 images. Next from 1 gives 2, two taps of previous from 2 wrap
        // below 1 to 100, and next from 100 wraps back to 1.
        assertEquals(R.drawable.esp1, imagen(main));
        main.findViewById(R.id.siguiente).performClick();
        assertEquals(R.drawable.esp2, imagen(main));
        main.findViewById(R.id.anterior).performClick();
        main.findViewById(R.id.anterior).performClick();
        assertEquals(R.drawable.esp100, imagen(main));
        main.findViewById(R.id.siguiente).performClick();
        assertEquals(R.drawable.esp1, imagen(main));
    }

    @Test
    public void laPosicionVuelveAlArrancarYTrasUnCambioDeConfiguracion() throws Exception {
        Menu menu = Flujo.empezar(Flujo.arrancar());
        MainScreen main = Flujo.abrir(menu, R.id.boton3).get();
        // Two taps of next in pt move from image 1 to 3. Leaving with Back and reopening pt must
        // resume at 3, so the position is kept beyond the activity.
        main.findViewById(R.id.siguiente).performClick();
        main.findViewById(R.id.siguiente).performClick();
        main.onBackPressed();

        ActivityController<MainScreen> otra = Flujo.abrir(Flujo.siguiente(main, Menu.class).get(), R.id.boton3);
        assertEquals(R.drawable.pt3, imagen(otra.get()));

        ((ImageView) otra.get().findViewById(R.id.imageView1)).setImageDrawable(null);
        Configuration girada = new Configuration(otra.get().getResources().getConfiguration());
        girada.orientation = Configuration.ORIENTATION_LANDSCAPE;
        otra.configurationChange(girada);
        assertEquals(R.drawable.pt3, imagen(otra.get()));
    }

    @Test
    public void laImagen25PideUnIntersticial() throws Exception {
        MainScreen main = Flujo.abrir(Flujo.empezar(Flujo.arrancar()), R.id.boton2).get();
        InMediation.perc_inter_red1 = 0;
        InMediation.perc_inter_red2 = 1;
        InMediation.tiempo_ultimo_inter = 0;
        int antes = StartAppAd.adsShown;
        // Starting at image 1, the 23 taps reach image 24 and show no ad. The tap that reaches
        // image 25 must show exactly one StartApp ad, since network 2 is chosen and the timer is
        // zero.
        for (int i = 2; i < 25; i++) {
            main.findViewById(R.id.siguiente).performClick();
        }
        assertEquals(antes, StartAppAd.adsShown);
        main.findViewById(R.id.siguiente).performClick();
        assertEquals(R.drawable.ita25, imagen(main));
        assertEquals(antes + 1, StartAppAd.adsShown);
    }

    @Test
    public void compartirEscribeLaImagenYLaEnvia() throws Exception {
        MainScreen main = espanol();
        main.findViewById(R.id.compartir).performClick();
        Intent envio = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("image/jpeg", envio.getType());
        assertEquals("Frases para conquistar", envio.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Te comparto esta frase de la app 'Frases para conquistar' descárgala gratis en "
                        + "https://play.google.com/store/apps/details?id=com.teltetro.frasesconquistaresp",
                envio.getStringExtra(Intent.EXTRA_TEXT));
        File foto = new File(((Uri) envio.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The file written for image 1 has a name of digits ending in -1.jpeg. Its first two
        // bytes, 0xFF 0xD8, are the JPEG start-of-image marker.
        assertTrue(foto.getName().matches("\\d+-1\\.jpeg"));
        byte[] jpeg = Files.readAllBytes(foto.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // With external storage pointed at a folder that does not exist, sharing starts nothing.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sd").resolve("ausente"));
        main.findViewById(R.id.compartir).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void elControlMenuVuelveAlMenu() throws Exception {
        MainScreen main = espanol();
        // The menu control finishes MainScreen and asks for Menu.
        main.findViewById(R.id.menu).performClick();
        assertTrue(main.isFinishing());
        Flujo.pedida(main, Menu.class);
    }

    @Test
    public void mostrarMenuAbreElDialogoDeCategorias() throws Exception {
        espanol().mostrarMenu();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        // The dialog's content view is a list of six children: five check boxes followed by the
        // Aceptar button.
        ViewGroup lista = (ViewGroup) ((ViewGroup) dialogo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(6, lista.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(lista.getChildAt(i) instanceof CheckBox);
        }
        assertEquals("Aceptar", ((Button) lista.getChildAt(5)).getText().toString());
    }
}
