/*
 * Menu screen with three image buttons, each of which opens MainScreen with a different image
 * prefix, "esp", "ita" or "pt", and then closes the menu. It also starts analytics, and the back
 * button goes to SplashScreen.
 */
package com.teltetro.frasesconquistaresp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class Menu extends Activity {
    Common c;

    private ImageView imagen1, imagen2, imagen3, imagen4, imagen5;
    /**
     * Each one flips between 0 and 1 whenever its matching button is clicked.
     */
    private int      amor1 = 0,
            amor2 = 0,
            amor3 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_menu);


        Common.analytics(this);

        // Only three buttons are looked up, so boton1 to boton3 must exist in layout_menu.
        imagen1 = findViewById(R.id.boton1);
        imagen2 = findViewById(R.id.boton2);
        imagen3 = findViewById(R.id.boton3);


        imagen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amor1 == 0) {
                    amor1 = 1;
                } else {
                    amor1 = 0;
                }
                Intent intent = new Intent(Menu.this, MainScreen.class);
                intent.putExtra("n_opciones", 1);
                // MainScreen uses "opcion" as its resource prefix, so this button shows esp1, esp2
                // and so on; the other two buttons send "ita" and "pt".
                intent.putExtra("opcion", "esp");
                startActivity(intent);
                // Finishing after the start removes the menu from the back stack; MainScreen's
                // back handling opens it again.
                finish();
            }
        });

        imagen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amor2 == 0) {
                    amor2 = 1;

                } else {
                    amor2 = 0;
                }
                Intent intent = new Intent(Menu.this, MainScreen.class);
                intent.putExtra("n_opciones", 1);
                intent.putExtra("opcion", "ita");
                startActivity(intent);
                finish();
            }
        });

        imagen3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amor3 == 0) {
                    amor3 = 1;
                } else {
                    amor3 = 0;
                }
                Intent intent = new Intent(Menu.this, MainScreen.class);
                intent.putExtra("n_opciones", 1);
                intent.putExtra("opcion", "pt");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opens SplashScreen before this activity closes, so back leads to the splash screen
        // rather than to whatever was below.
        Intent setIntent = new Intent(Menu.this, SplashScreen.class);
        startActivity(setIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

}
