/*
 * Builds the launcher screen in code. It registers itself to hear when the mediation is ready,
 * starts the ad setup through Common, and shows one centered control that opens Menu and closes
 * this screen. When the mediation reports ready, onReady logs the four network shares under the
 * tag SplashScreen, and Flujo.arrancar waits for that log line.
 */
package com.teltetro.frasesconquistaresp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Launcher screen: starts the mediation and the ad networks through Common, and its one control opens
 * Menu. Back here leaves the app.
 */
public class SplashScreen extends Activity implements InMediation.MediationManagerListener {
    Common c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes ahead of
        // everything else.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The listener is registered before Common starts up, so the ready callback from the
        // mediation's start-up can reach this activity.
        InMediation.setMediationManagerListener(this);
        c = new Common();
        c.inicializar(this);

        Button empezar = new Button(this);
        empezar.setText(R.string.empezar);
        empezar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashScreen.this, Menu.class));
                // Closing this screen right after starting Menu takes it off the stack.
                finish();
            }
        });

        FrameLayout fl = new FrameLayout(this);
        fl.addView(empezar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(fl);
    }

    @Override
    public void onReady() {
        // The tests count this log line to know the mediation file has been read. The values are
        // the banner and interstitial shares that InMediation chooses networks by.
        Log.i("SplashScreen", "Mediacion lista: banner " + InMediation.perc_banner_red1 + "-"
                + InMediation.perc_banner_red2 + ", inter " + InMediation.perc_inter_red1 + "-"
                + InMediation.perc_inter_red2);
    }
}
