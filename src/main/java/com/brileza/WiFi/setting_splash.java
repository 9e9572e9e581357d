package com.brileza.WiFi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash shown on the way from the main page to the settings screen, then hands over to setting.
 */
public class setting_splash extends AppCompatActivity {
    /**
     * Delay in milliseconds before the switch to setting.
     */
    private static int SPLASH_SCREEN = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(setting_splash.this, setting.class));
                // Back from the settings screen goes to the main page, not here.
                finish();
            }
        }, SPLASH_SCREEN);
    }
}
