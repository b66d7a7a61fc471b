/*
 * Initializes Mobile Ads, shows the splash layout, and opens SelectImageActivity after a delay.
 * The navigation runnable is posted on every resume and removed on every pause, so leaving and
 * returning restarts the full 3000 ms wait. It cannot run while the screen is paused.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.ias.shyarionphotoeditor.R;

public class Splash extends Activity {
    Runnable navigateRunnable;
    Handler handler = new Handler();
    long delayMillis = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialization happens before anything else on this first screen, ahead of the later
        // screens that request ads.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, SelectImageActivity.class);
                startActivity(intent);
                // finish() takes the splash off the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        };
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (navigateRunnable != null) {
            handler.removeCallbacks(navigateRunnable);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (navigateRunnable != null) {
            handler.postDelayed(navigateRunnable, delayMillis);
        }
    }
}
