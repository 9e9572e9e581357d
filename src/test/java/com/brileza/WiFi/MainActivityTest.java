/*
 * Drives MainActivity through Robolectric with a faked Wi-Fi connection and checks what the page
 * shows, how its switch, reload, share and start/stop controls act, and how it answers signal
 * broadcasts. setUp grants location, turns Wi-Fi on and installs a connection before each test,
 * and openMain reaches the page by way of the Main2 splash, so each test starts from the page as
 * the app opens it. Several checks read MainActivity's static view fields directly, and mode, also
 * static, is reset before each test because SettingTest changes it.
 */
package com.brileza.WiFi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.InetAddresses;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both fields are set afresh in setUp before each test.
     */
    Application app;
    WifiManager wifi;

    /** Opens the main page as the app does: Main2 launches it after its splash. */
    static ActivityController<MainActivity> openMain() {
        // setup runs create, start and resume; idling 1500 ms then lets the splash fire its
        // delayed start, and the intent it started is used to build MainActivity.
        Main2 splash = Robolectric.buildActivity(Main2.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Sets the connection that Wi-Fi reports; the quality level is (int) (percent * 99). */
    static void connect(String ssid, float percent) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setInetAddress(InetAddresses.parseNumericAddress("192.168.1.10"));
        shadow.setLinkSpeed(72);
        shadow.setSSID(ssid);
        shadow.setBSSID("aa:bb:cc:dd:ee:ff");
        shadow.setFrequency(2437);
        // Only the connection info is set on this manager's shadow; the signal percent is a static
        // ShadowWifiManager setting shared by all managers.
        shadowOf(wifi).setConnectionInfo(info);
        // With 0.8 the page shows (int) (0.8 * 99) = (int) 79.2 = 79, hence the "79%" checked in
        // the tests.
        ShadowWifiManager.setSignalLevelInPercent(percent);
    }

    void broadcast(float percent) {
        ShadowWifiManager.setSignalLevelInPercent(percent);
        // The RSSI change intent reaches the receivers the activity registered, and idle runs
        // their onReceive on the main looper before the test reads any view.
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        // Each test must start from theme 1, whatever an earlier test left in this static.
        MainActivity.mode = 1;
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        connect("Home", 0.8f);
    }

    @Test
    public void detailsShowTheConnection() {
        MainActivity main = openMain().get();
        assertEquals("192.168.1.10", text(main, R.id.IP));
        assertEquals("72 Mbps", text(main, R.id.RMS));
        assertEquals("aa:bb:cc:dd:ee:ff", text(main, R.id.BSSID));
        assertTrue(text(main, R.id.SSID).contains("Home"));
        assertEquals("2437 MHz", text(main, R.id.FREQ));
        assertEquals("79%", text(main, R.id.DATA));
        assertTrue(MainActivity.state.isChecked());
        // Location is granted in setUp, so the page asks for no permission.
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void wifiOffLeavesQualityEmptyAndLocationIsAskedWhenNotGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifi.setWifiEnabled(false);
        MainActivity main = openMain().get();
        // With Wi-Fi off the quality text stays empty and only its hint, "0%", shows.
        assertEquals("", text(main, R.id.DATA));
        assertEquals("0%", MainActivity.DATA.getHint().toString());
        assertFalse(MainActivity.state.isChecked());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void reloadReadsAgainAndColoursQualityByBand() {
        MainActivity main = openMain().get();
        connect("Office", 0.8f);
        // Each percent sits at a band edge: 0.76 gives 75 (good), 0.75 gives 74 (medium), 0.506
        // gives 50 (medium), 0.5 gives 49 (medium_bad), 0.255 gives 25 (medium_bad) and 0.25 gives
        // 24 (bad), so the bands start at 75, 50 and 25.
        float[] percents = {0.76f, 0.75f, 0.506f, 0.5f, 0.255f, 0.25f};
        String[] levels = {"75%", "74%", "50%", "49%", "25%", "24%"};
        int[] colors = {R.color.good, R.color.medium, R.color.medium, R.color.medium_bad, R.color.medium_bad, R.color.bad};
        for (int i = 0; i < percents.length; i++) {
            ShadowWifiManager.setSignalLevelInPercent(percents[i]);
            // A reload, not a broadcast, must re-read both the connection (the new SSID) and the
            // signal.
            MainActivity.reload.performClick();
            assertEquals(levels[i], text(main, R.id.DATA));
            assertEquals(color(colors[i]), MainActivity.DATA.getCurrentTextColor());
        }
        assertTrue(text(main, R.id.SSID).contains("Office"));
        assertEquals("2437 MHz", text(main, R.id.FREQ));
        assertNotNull(MainActivity.reload.getAnimation());

        // With Wi-Fi off, reload reads nothing.
        wifi.setWifiEnabled(false);
        // New connection data is installed only to show that it does not appear, since a reload
        // with Wi-Fi off reads nothing.
        connect("Elsewhere", 0.9f);
        MainActivity.reload.performClick();
        assertTrue(text(main, R.id.SSID).contains("Office"));
    }

    @Test
    public void switchTurnsWifiOffClearingFieldsThenOn() {
        MainActivity main = openMain().get();
        // One click on the switch disables Wi-Fi; each detail field is emptied and falls back to
        // the hint "DATA".
        MainActivity.state.performClick();
        assertFalse(wifi.isWifiEnabled());
        for (int id : new int[]{R.id.IP, R.id.RMS, R.id.BSSID, R.id.SSID, R.id.FREQ}) {
            assertEquals("", text(main, id));
            assertEquals("DATA", ((TextView) main.findViewById(id)).getHint().toString());
        }
        assertEquals("", text(main, R.id.DATA));
        assertEquals("0%", MainActivity.DATA.getHint().toString());

        // A second click turns Wi-Fi back on.
        MainActivity.state.performClick();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void broadcastUpdatesQualityUntilDestroyed() {
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        broadcast(0.3f);
        // 0.3 gives (int) 29.7 = 29, inside the 25 to 49 band, hence medium_bad.
        assertEquals("29%", text(main, R.id.DATA));
        assertEquals(color(R.color.medium_bad), MainActivity.DATA.getCurrentTextColor());
        // A scan results receiver is registered next to the RSSI one, and destroy below must
        // unregister both.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());

        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.RSSI_CHANGED_ACTION)).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());
    }

    @Test
    public void broadcastBringsSwitchAndStartStopInLineWithWifi() {
        MainActivity main = openMain().get();
        // Switch on while Wi-Fi went off.
        wifi.setWifiEnabled(false);
        // Wi-Fi is off while the switch still shows on; the broadcast alone must bring the switch,
        // Start_Stop, the quality text and colour, and IP in line with it.
        broadcast(0.8f);
        assertFalse(MainActivity.state.isChecked());
        assertFalse(main.Start_Stop.isClickable());
        assertEquals("", text(main, R.id.DATA));
        assertEquals(color(R.color.Text), MainActivity.DATA.getCurrentTextColor());
        assertEquals("", text(main, R.id.IP));

        // Switch off while Wi-Fi came back on.
        wifi.setWifiEnabled(true);
        // Now Wi-Fi is on while the switch shows off; the broadcast turns the switch on and makes
        // Start_Stop clickable without touching Wi-Fi.
        broadcast(0.8f);
        assertTrue(MainActivity.state.isChecked());
        assertTrue(main.Start_Stop.isClickable());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void startStopAveragesSamplesUntilClosed() {
        MainActivity main = openMain().get();
        main.Start_Stop.performClick();
        assertTrue(main.average.isShowing());
        // A freshly opened average dialog shows 0.0 before any sample arrives.
        assertEquals("0.0", MainActivity.average_text.getText().toString());
        broadcast(0.8f);
        assertEquals("79.0", MainActivity.average_text.getText().toString());
        broadcast(0.6f);
        broadcast(0.6f);
        // Samples 79, 59 and 59 average (79 + 59 + 59) / 3 = 65.67, shown to one decimal as 65.7.
        assertEquals("65.7", MainActivity.average_text.getText().toString());

        MainActivity.close.performClick();
        assertFalse(main.average.isShowing());
        // Closing clears the samples, and while the dialog is shut broadcasts add none.
        assertTrue(MainActivity.avgdata.isEmpty());
        broadcast(0.6f);
        assertTrue(MainActivity.avgdata.isEmpty());

        main.Start_Stop.performClick();
        broadcast(0.6f);
        // After reopening only the new 59 counts, so no sample survives a close; ok then ends the
        // run just as close does.
        assertEquals("59.0", MainActivity.average_text.getText().toString());
        main.ok.performClick();
        assertFalse(main.average.isShowing());
        assertTrue(MainActivity.avgdata.isEmpty());
    }

    @Test
    public void shareOpensChooserWithStoreLink() {
        MainActivity main = openMain().get();
        MainActivity.share.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // share starts a chooser wrapping a plain-text send intent rather than the send itself.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Good app", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.brileza.WiFi", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsLoadNothingAndTheMainPageStillWorks() {
        MainActivity main = openMain().get();
        // The stub SDK never has an ad ready and reports every load as failed, so loadedAd stays
        // null while the quality still reads 79%.
        assertNotNull(MainActivity.interstitialAd);
        assertFalse(MainActivity.interstitialAd.isAdReadyToDisplay());
        assertNull(MainActivity.loadedAd);
        assertNotNull(main.banner);
        assertEquals("79%", text(main, R.id.DATA));
    }
}
