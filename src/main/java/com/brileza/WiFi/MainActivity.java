/*
 * Main Wi-Fi page that shows the current connection details and a signal-quality percentage, keeps
 * an on/off switch in step with the Wi-Fi state, and averages signal samples in a dialog. onCreate
 * loads ads, asks for location permission, registers myRssiChangeReceiver for RSSI-change and
 * scan-result broadcasts, fills the views once and wires the buttons. The receiver then drives
 * later updates: each broadcast starts another scan, redraws the percentage, adds a sample while
 * start_stop is 1, and reconciles the switch and the Start/Stop button with the real Wi-Fi state.
 * The static fields are shared by onCreate, the listeners and the receiver, and mode picks one of
 * three color themes.
 */
package com.brileza.WiFi;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    // variables

    //for save state
    static Switch state;

    // for average dialog
    static float avg;
    /**
     * Signal levels collected during the current averaging session; a new empty list replaces it
     * on Start and when the dialog is closed with close or ok.
     */
    static ArrayList<Integer> avgdata;
    static TextView average_text;
    /**
     * Set to 1 while the averaging dialog should collect samples and 0 otherwise; the receiver
     * reads it on every broadcast.
     */
    static int start_stop;
    /**
     * Dialog built once per activity and re-filled with the average layout each time Start/Stop is
     * pressed.
     */
    Dialog average;
    static ImageView close;
    Button ok;

    //for start stop
    Button Start_Stop;

    // for 3 colors
    static int mode = 1;

    // for tool bar
    Toolbar tool;

    // top bar data
    static TextView DATA;

    // info data
    static TextView ip, rms, freq, bssid, ssid;

    // buttons
    static ImageView reload, settings, share;

    // for reload
    Animation rotate;

    AppLovinAdView banner;
    /**
     * Holds the most recent interstitial ad delivered by the load listener in onCreate.
     */
    static AppLovinAd loadedAd;
    static AppLovinInterstitialAdDialog interstitialAd;
    int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        average = new Dialog(MainActivity.this);


        // for banner ad
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The init callback is empty and the banner and interstitial loads below are requested
        // right away without waiting for it.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
        // get banner
        banner = findViewById(R.id.banner);
        // request ad
        banner.loadNextAd();
        // run interstitial ad
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        // Asks for an interstitial-size ad; a received ad is stored in loadedAd and a failure is
        // ignored.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                // keep the loaded ad
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
            }
        });


        // create Arraylist of integers
        avgdata = new ArrayList<Integer>(200);

        // permission for WiFi Manager
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so the connection info below is read before the user
            // answers; without this permission newer Android versions hide the SSID and BSSID.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
        // WiFi Manager
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // One receiver serves both the RSSI-change and scan-result actions, and its handling is
        // the same for each.
        registerReceiver(myRssiChangeReceiver,
                new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        // also listen for scan results
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.registerReceiver(myRssiChangeReceiver, intentFilter);
        // definitions
        DATA = findViewById(R.id.DATA);
        tool = findViewById(R.id.tool);

        ip = findViewById(R.id.IP);
        rms = findViewById(R.id.RMS);
        bssid = findViewById(R.id.BSSID);
        ssid = findViewById(R.id.SSID);
        freq = findViewById(R.id.FREQ);
        state = findViewById(R.id.state);
        reload = findViewById(R.id.reload);
        settings = findViewById(R.id.settings);
        share = findViewById(R.id.share);
        Start_Stop = findViewById(R.id.start_stop);
        // for 3 colors
        if (mode == 1) {
            // Theme 1 colors for the toolbar; modes 2 and 3 below differ only in which color
            // resources they use.
            tool.setBackground(getResources().getDrawable(R.color.title_background));
            // setStatusBarColor exists only from Lollipop on, so older devices keep the default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.dark_title_background));
            }
        } else if (mode == 2) {
            tool.setBackground(getResources().getDrawable(R.color.title_background_red));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.dark_title_background_red));
            }
        } else {
            tool.setBackground(getResources().getDrawable(R.color.title_background_blue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.dark_title_background_blue));
            }
        }

        // set data to info
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // The address is a packed int, and Formatter.formatIpAddress turns it into dotted text
        // such as 192.168.0.1.
        int ipAddress = wifiInfo.getIpAddress();
        ip.setText(Formatter.formatIpAddress(ipAddress));
        rms.setText(wifiInfo.getLinkSpeed() + " Mbps");
        bssid.setText("" + wifiInfo.getBSSID());
        ssid.setText("" + wifiInfo.getSSID());
        freq.setText(wifiInfo.getFrequency() + " MHz");
        // connection quality
        int level = WifiManager.calculateSignalLevel(wifiMgr.getConnectionInfo().getRssi(), 100);
        // With 100 levels calculateSignalLevel returns 0 to 99, so the display never reads 100%;
        // the text color is left unset until the receiver or the reload button runs.
        DATA.setText(level + "%");

        // reload button
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wifi is enabled?
                if (wifiMgr.isWifiEnabled()) {
                    // animation for reload
                    rotate = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate);
                    // Reload only works with Wi-Fi on; when it is off a tap does nothing and the
                    // old values stay.
                    reload.startAnimation(rotate);
                    // get information of wifi
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    int ipAddress = wifiInfo.getIpAddress();
                    // set to TextViews
                    ip.setText(Formatter.formatIpAddress(ipAddress));
                    rms.setText(wifiInfo.getLinkSpeed() + " Mbps");
                    bssid.setText("" + wifiInfo.getBSSID());
                    ssid.setText("" + wifiInfo.getSSID());
                    freq.setText(wifiInfo.getFrequency() + " MHz");
                    // its for draw connection quality
                    // by 4 colors: good >= 75, medium >= 50, medium_bad >= 25, else bad
                    int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 100);
                    // For example a level of 60 fails the 75 test and passes the 50 test, so it is
                    // drawn in the medium color.
                    if (level >= 75)
                        DATA.setTextColor(getResources().getColor(R.color.good));
                    else if (level >= 50)
                        DATA.setTextColor(getResources().getColor(R.color.medium));
                    else if (level >= 25)
                        DATA.setTextColor(getResources().getColor(R.color.medium_bad));
                    else
                        DATA.setTextColor(getResources().getColor(R.color.bad));
                    // set data
                    DATA.setText(level + "%");
                }
            }
        });
        // when app launch this condition do
        // if wifi Enable ? the display percentage of quality : clear data
        // wifi enable => turn the switch on
        // wifi disable => reset every thing as came from splash screen
        if (wifiMgr.isWifiEnabled()) state.toggle();
        else {
            // With Wi-Fi off the percentage is cleared and its hint shows 0% instead.
            DATA.setText("");
            DATA.setHint("0%");
        }
        // switch button
        state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener is attached after the startup toggle, so that toggle never reaches
                // it; checking the switch while Wi-Fi is already on does nothing.
                if (isChecked && !wifiMgr.isWifiEnabled()) wifiMgr.setWifiEnabled(true);
                else if (!isChecked) {
                    // Unchecking always turns Wi-Fi off and blanks every info field, leaving the
                    // DATA hint as a placeholder.
                    wifiMgr.setWifiEnabled(false);
                    // reset every thing
                    DATA.setText("");
                    DATA.setHint("0%");
                    ip.setText("");
                    ip.setHint("DATA");
                    ssid.setText("");
                    ssid.setHint("DATA");
                    freq.setText("");
                    freq.setHint("DATA");
                    rms.setText("");
                    rms.setHint("DATA");
                    bssid.setText("");
                    bssid.setHint("DATA");
                }
            }
        });
        // Opens setting_splash, which is not finished here, so Back returns to this page.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open settings
                Intent intent = new Intent(MainActivity.this, setting_splash.class);
                startActivity(intent);
            }
        });

        Start_Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each Start discards old samples and sets start_stop to 1 so the receiver starts
                // adding new ones, and avg is zeroed so the dialog opens at 0.0.
                avgdata = new ArrayList<Integer>(200);
                start_stop = 1;
                avg = 0;
                showavg();
            }

            public void showavg() {
                // Setting the content again re-creates the dialog views, so they are looked up and
                // their listeners attached again on every open.
                average.setContentView(R.layout.average);
                close = average.findViewById(R.id.close);
                ok = average.findViewById(R.id.ok);
                average_text = average.findViewById(R.id.average);
                CardView card = average.findViewById(R.id.card);
                if (mode == 1) {
                    ok.setBackground(getDrawable(R.drawable.button));
                    // The card color is applied only from Marshmallow on; below it the card keeps
                    // its layout color.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        card.setCardBackgroundColor(Color.parseColor("#36d57e"));
                } else if (mode == 2) {
                    ok.setBackground(getDrawable(R.drawable.button_red));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        card.setCardBackgroundColor(Color.parseColor("#d4575b"));
                } else {
                    ok.setBackground(getDrawable(R.drawable.button_blue));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        card.setCardBackgroundColor(Color.parseColor("#38e9f2"));
                }
                average_text.setText("" + avg);
                // A transparent window background leaves only the rounded card visible.
                average.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                average.show();

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close and ok end the session the same way: dismiss, throw away the
                        // samples, zero the average and stop collecting.
                        average.dismiss();
                        avgdata = new ArrayList<Integer>(200);
                        avg = 0;
                        start_stop = 0;
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        average.dismiss();
                        avgdata = new ArrayList<Integer>(200);
                        avg = 0;
                        start_stop = 0;
                    }
                });
                // Cancelling with Back or a touch outside only stops collecting; avgdata and avg
                // remain until the next Start.
                average.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        start_stop = 0;
                    }
                });
            }
        });
    }


    /**
     * Handles both the RSSI-change and scan-result broadcasts and is the main refresh path for the
     * percentage, the averaging dialog and the switch and button states.
     */
    private BroadcastReceiver myRssiChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // get wifi manager and start a scan
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Starting a scan here makes a later scan-result broadcast arrive, which calls
            // onReceive again, so updates keep coming while the receiver is registered.
            mWifiManager.startScan();
            // register receiver when this event happen
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // The receiver registers itself again for scan results on every broadcast.
            registerReceiver(myRssiChangeReceiver, intentFilter);
            // refresh signal level
            int level = WifiManager.calculateSignalLevel(mWifiManager.getConnectionInfo().getRssi(), 100);
            // Same four color bands as the reload button: 75 and up, 50 and up, 25 and up, and
            // below 25.
            if (level >= 75)
                DATA.setTextColor(getResources().getColor(R.color.good));
            else if (level >= 50)
                DATA.setTextColor(getResources().getColor(R.color.medium));
            else if (level >= 25)
                DATA.setTextColor(getResources().getColor(R.color.medium_bad));
            else
                DATA.setTextColor(getResources().getColor(R.color.bad));
            DATA.setText(level + "%");

            // Samples are collected only while the average dialog is open. Start/Stop sets this to
            // 1, and closing the dialog in any way sets it back to 0.
            if (start_stop == 1) {
                // The average is recomputed over every stored sample; for example 70, 71 and 71
                // sum to 212, giving 70.666..., then round(706.66...) is 707 and avg becomes 70.7.
                avgdata.add(level);
                int sum = 0;
                for (int element : avgdata) {
                    sum += element;
                }
                float average = (float) sum / avgdata.size();
                avg = (float) (Math.round(average * 10) / 10.0);

                // Any exception from finding or updating the dialog text is swallowed, so the
                // switch and button handling below still runs.
                try {
                    average_text = MainActivity.this.average.findViewById(R.id.average);
                    average_text.setText(avg + "");
                } catch (Exception e) {

                }
            }

            // Four cases follow: switch on with Wi-Fi on, switch on with Wi-Fi off, switch off
            // with Wi-Fi on, and both off.
            if (state.isChecked()) {
                if (mWifiManager.isWifiEnabled()) {
                    if (mode == 1) {
                        // Wi-Fi is on, so the Start/Stop button gets the theme drawable for the
                        // current mode and accepts taps.
                        Start_Stop.setBackground(getResources().getDrawable(R.drawable.button));
                    } else if (mode == 2) {
                        Start_Stop.setBackground(getResources().getDrawable(R.drawable.button_red));
                    } else {
                        Start_Stop.setBackground(getResources().getDrawable(R.drawable.button_blue));
                    }
                    Start_Stop.setClickable(true);

                } else {
                    // The button1 drawable and setClickable(false) show and enforce that averaging
                    // cannot start while Wi-Fi is off.
                    Start_Stop.setBackground(getResources().getDrawable(R.drawable.button1));
                    Start_Stop.setClickable(false);

                    // Unchecking fires the switch listener, which calls setWifiEnabled(false) and
                    // clears the fields; the lines below clear them again and also reset the
                    // percentage color.
                    state.toggle();
                    // reset every thing
                    DATA.setText("");
                    DATA.setHint("0%");
                    DATA.setTextColor(getResources().getColor(R.color.Text));
                    ip.setText("");
                    ip.setHint("DATA");
                    ssid.setText("");
                    ssid.setHint("DATA");
                    freq.setText("");
                    freq.setHint("DATA");
                    rms.setText("");
                    rms.setHint("DATA");
                    bssid.setText("");
                    bssid.setHint("DATA");

                }

            } else {
                // The switch is off but Wi-Fi is on, for example after it was enabled from outside
                // the app, so the button is enabled and the switch is brought back on.
                if (mWifiManager.isWifiEnabled()) {
                    Start_Stop.setClickable(true);
                    if (mode == 1) {
                        Start_Stop.setBackground(getResources().getDrawable(R.drawable.button));
                    } else if (mode == 2) {
                        Start_Stop.setBackground(getResources().getDrawable(R.drawable.button_red));
                    } else {
                        Start_Stop.setBackground(getResources().getDrawable(R.drawable.button_blue));
                    }
                    Start_Stop.setClickable(true);

                    // This toggle fires the switch listener with isChecked true. Wi-Fi is already
                    // on, so it is not enabled again and a pending disable goes through.
                    state.toggle();
                } else {
                    // Both are off, so the button is disabled, stored samples are dropped and
                    // every field returns to its placeholder hint.
                    Start_Stop.setBackground(getResources().getDrawable(R.drawable.button1));
                    avgdata = new ArrayList<Integer>(200);

                    ip.setText("");
                    ip.setHint("DATA");
                    ssid.setText("");
                    ssid.setHint("DATA");
                    freq.setText("");
                    freq.setHint("DATA");
                    rms.setText("");
                    rms.setHint("DATA");
                    Start_Stop.setClickable(false);

                    DATA.setText("");
                    DATA.setHint("0%");
                    DATA.setTextColor(getResources().getColor(R.color.Text));
                    bssid.setText("");
                    bssid.setHint("DATA");

                }
            }
        }
    };


    /**
     * Opens a chooser to send a plain-text message whose subject is fixed and whose body is the
     * app's store page address.
     */
    public void share(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Good app");
        String shareBody = "https://play.google.com/store/apps/details?id=com.brileza.WiFi";
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, "share using"));
    }


    /**
     * Registering for scan results and starting a scan on every resume makes the receiver run
     * shortly after the page becomes visible again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // listen for scan results
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(myRssiChangeReceiver, intentFilter);
        // start wifi scanning
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiManager.startScan();

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered, so any exception is
        // ignored and super.onDestroy still runs.
        try {
            if (myRssiChangeReceiver != null) {
                unregisterReceiver(myRssiChangeReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
