/*
 * Full-screen activity that shows one house ad page in a WebView, chosen by the integer "inter"
 * extra. A close icon sits above the page and finishes the activity when tapped. InMediation
 * starts it for its own interstitial, app-of-the-day and more-apps pages.
 */
package com.teltetro.frasesconquistaresp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class InInterstitial extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout fl = new FrameLayout(this);
        fl.setBackgroundColor(0xFFFF0000);
        setContentView(fl);

        // The intent must carry extras because getExtras() is used directly; a missing "inter" key
        // reads as 0. The number picks the page, so 7 loads URL_BASE + "interstitials/7.html".
        int link = getIntent().getExtras().getInt("inter");

        WebView wv = new WebView(this);
        wv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        wv.loadUrl(InMediation.URL_BASE + "interstitials/" + link + ".html");
        fl.addView(wv);

        // Overlay column split by weights 5 to 95: the close icon gets the top 5% of the height
        // and an empty view fills the rest.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        ImageView iv = new ImageView(this);
        iv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                5));
        View v = new View(this);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                95));
        ll.addView(iv);
        ll.addView(v);

        // FIT_END pushes the icon to the end of its thin strip.
        iv.setScaleType(ImageView.ScaleType.FIT_END);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Added after the WebView, so the overlay is drawn over the page.
        fl.addView(ll);
    }
}
