/*
 * Checks the Main2 splash: right after create its FRAG and logo views carry animations and nothing
 * has been started, and once the main looper's clock passes 1500 ms after resume it has started
 * MainActivity and is finishing.
 */
package com.brileza.WiFi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Main2Test {
    @Test
    public void splashAnimatesThenOpensMainPageAfter1500ms() {
        ActivityController<Main2> launch = Robolectric.buildActivity(Main2.class, new Intent(Intent.ACTION_MAIN));
        Main2 splash = launch.create().get();
        assertNotNull(splash.findViewById(R.id.FRAG).getAnimation());
        assertNotNull(splash.findViewById(R.id.logo).getAnimation());
        assertNull(shadowOf(splash).getNextStartedActivity());

        launch.start().resume();
        // Robolectric's main looper is paused, so the delayed hand-over runs only when its clock
        // is moved on like this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
