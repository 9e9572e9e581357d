/*
 * Shows a full-screen splash page with two entrance animations, then after a fixed delay opens
 * MainActivity and closes itself.
 */
package com.brileza.WiFi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Main2 extends AppCompatActivity {
    // variables
    Animation toptobottom, bottomtotop;
    /**
     * Delay in milliseconds before leaving the splash page, so 1500 means one and a half seconds.
     */
    private static int SPLASH_SCREEN = 1500;
    TextView frag;
    ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // make splash screen full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);
        // animations
        bottomtotop = AnimationUtils.loadAnimation(this, R.anim.bottomtoup);
        toptobottom = AnimationUtils.loadAnimation(this, R.anim.toptodown);
        // definitions
        frag = findViewById(R.id.FRAG);
        logo = findViewById(R.id.logo);
        // starting animations
        frag.startAnimation(bottomtotop);
        logo.startAnimation(toptobottom);
        // after SPLASH_SCREEN switch to main page
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Main2.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not show it again.
                finish();
            }
        }, SPLASH_SCREEN);
    }
}
