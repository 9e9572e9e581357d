/*
 * Checks the settings screen, reached from the main page by its settings icon and the
 * setting_splash hand-over: its title and Up target, the three info sections that MainAdapter
 * lists from string arrays, and the three theme buttons. The chosen theme is kept in the static
 * MainActivity.mode, so the theme test opens a new main page after each click to see its toolbar,
 * status bar and average dialog pick it up.
 */
package com.brileza.WiFi;

import static android.os.Looper.getMainLooper;
import static com.brileza.WiFi.MainActivityTest.color;
import static com.brileza.WiFi.MainActivityTest.connect;
import static com.brileza.WiFi.MainActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    MainActivity main;

    @Before
    public void setUp() {
        // Reset because the theme test leaves mode changed and the main page must open with theme
        // 1.
        MainActivity.mode = 1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        connect("Home", 0.8f);
        main = openMain().get();
    }

    /** Opens the settings screen as a user does: the settings icon, then its splash. */
    setting openSettings() {
        // The click only starts setting_splash; the test builds that activity itself from the
        // recorded intent.
        MainActivity.settings.performClick();
        setting_splash splash = Robolectric.buildActivity(setting_splash.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // 1000 ms is setting_splash's delay, after which it has started setting and finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(setting.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static int resId(Drawable drawable) {
        // Robolectric records the resource each drawable was created from, which lets the test
        // tell button backgrounds apart.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void settingsIconOpensSettingsAndUpReturnsToMainPage() {
        setting settings = openSettings();
        assertEquals("Settings", settings.tool.getTitle().toString());
        // Robolectric does not carry out Activity.navigateUpTo, so the test reads the parent that
        // the Up arrow navigates to.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), settings.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void infoSectionsListTheirRows() {
        setting settings = openSettings();
        ExpandableListView list = settings.findViewById(R.id.expandaleListview);
        MainAdapter adapter = (MainAdapter) list.getExpandableListAdapter();
        String[] titles = {"Contact Us", "Note", "About"};
        int[] arrays = {R.array.ContactUs, R.array.Note, R.array.about};
        assertEquals(3, adapter.getGroupCount());
        for (int group = 0; group < 3; group++) {
            // A null convertView makes row inflate a new view on every call, so each check reads a
            // freshly filled row.
            View title = adapter.getGroupView(group, false, null, list);
            assertEquals(titles[group], ((TextView) title.findViewById(android.R.id.text1)).getText().toString());
            // Each section must match its string array row for row, in order.
            String[] rows = settings.getResources().getStringArray(arrays[group]);
            assertEquals(rows.length, adapter.getChildrenCount(group));
            for (int child = 0; child < rows.length; child++) {
                View row = adapter.getChildView(group, child, false, null, list);
                assertEquals(rows[child], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            }
        }
    }

    @Test
    public void themeButtonsRecolourSettingsThenMainPageAndAverage() {
        setting settings = openSettings();
        // Under theme 1 only green has the plain button background; red and blue show button1.
        assertEquals(R.drawable.button1, resId(settings.red.getBackground()));
        assertEquals(R.drawable.button, resId(settings.green.getBackground()));
        assertEquals(R.drawable.button1, resId(settings.blue.getBackground()));

        View[] buttons = {settings.red, settings.green, settings.blue};
        // Buttons are clicked red, green, blue, setting mode 2, 1 and 3, so index i in every array
        // here belongs to the i-th click.
        int[] modes = {2, 1, 3};
        int[] toolbars = {R.color.title_background_red, R.color.title_background, R.color.title_background_blue};
        int[] statusBars = {R.color.dark_title_background_red, R.color.dark_title_background, R.color.dark_title_background_blue};
        int[] drawables = {R.drawable.button_red, R.drawable.button, R.drawable.button_blue};
        String[] cards = {"#d4575b", "#36d57e", "#38e9f2"};
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals(modes[i], MainActivity.mode);
            assertEquals(color(toolbars[i]), ((ColorDrawable) settings.tool.getBackground()).getColor());
            assertEquals(color(statusBars[i]), settings.getWindow().getStatusBarColor());
            for (int b = 0; b < 3; b++) {
                // Only the clicked button takes its theme's drawable; the other two go back to
                // button1.
                assertEquals(b == i ? drawables[i] : R.drawable.button1, resId(buttons[b].getBackground()));
            }

            // A main page created after the click must show the chosen theme in its toolbar,
            // status bar, ok button and average card.
            MainActivity again = openMain().get();
            assertEquals(color(toolbars[i]), ((ColorDrawable) again.tool.getBackground()).getColor());
            assertEquals(color(statusBars[i]), again.getWindow().getStatusBarColor());
            again.Start_Stop.performClick();
            assertEquals(drawables[i], resId(again.ok.getBackground()));
            CardView card = again.average.findViewById(R.id.card);
            assertEquals(android.graphics.Color.parseColor(cards[i]), card.getCardBackgroundColor().getDefaultColor());
        }
    }
}
