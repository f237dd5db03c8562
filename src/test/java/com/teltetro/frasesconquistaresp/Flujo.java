package com.teltetro.frasesconquistaresp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The app's flow as a phone runs it: the launcher starts SplashScreen, each screen starts the next. */
final class Flujo {

    /** Starts SplashScreen and waits until its mediation file has been read and onReady has come. */
    static SplashScreen arrancar() throws InterruptedException {
        InMediation.tiempo_ultimo_inter = 0;
        Common.sin_anuncios_hasta = 0;
        int antes = ShadowLog.getLogsForTag("SplashScreen").size();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("SplashScreen").size() == antes; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(antes + 1, ShadowLog.getLogsForTag("SplashScreen").size());
        return splash;
    }

    /** Taps SplashScreen's start control. */
    static Menu empezar(SplashScreen splash) {
        ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        return siguiente(splash, Menu.class).get();
    }

    /** Taps one of Menu's collection controls. */
    static ActivityController<MainScreen> abrir(Menu menu, int boton) {
        menu.findViewById(boton).performClick();
        return siguiente(menu, MainScreen.class);
    }

    /** The intent that the activity started last, after checking that it names the given class. */
    static Intent pedida(Activity desde, Class<? extends Activity> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that the given one asked for. */
    static <T extends Activity> ActivityController<T> siguiente(Activity desde, Class<T> clase) {
        return Robolectric.buildActivity(clase, pedida(desde, clase)).setup();
    }
}
