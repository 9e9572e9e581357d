/*
 * Builds the settings screen: a three-group expandable list filled from string resources, a banner
 * ad, an interstitial ad and three buttons that pick a colour theme. The theme lives in the static
 * MainActivity.mode. onCreate reads it to paint the toolbar, the status bar and the two buttons
 * that are not selected. Each button's listener writes it and repaints at once. The interstitial
 * loaded here is stored in MainActivity.loadedAd and shown through MainActivity.interstitialAd at
 * creation and on every theme tap whenever that ad reports it is ready.
 */
package com.brileza.WiFi;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class setting extends AppCompatActivity {
    Toolbar tool;
    Button red,green,blue;
    AppLovinAdView banner;
    ExpandableListView expandableListView;
    /**
     * Group titles in display order; indices 0 to 2 are read back in initListData to key listItem.
     */
    List<String> listGroup;
    /**
     * Maps each group title to its child rows; since keys are the translated titles, a put with an
     * equal title replaces the earlier list.
     */
    HashMap<String,List<String>> listItem;
    MainAdapter mainAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The load is asynchronous and its result only arrives later in adReceived, so the
        // readiness check further down does not wait for it.
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener()
        {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                // Kept in a static field so every showAndRender call, here and in the click
                // listeners, renders the most recently received ad.
                MainActivity.loadedAd=ad;
                // Ad has been received
            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {
                // Ad has failed to load.  See error code for more info.
            }
        } );
        // Runs once per creation and uses whatever ad loadedAd holds at that moment, which may
        // come from an earlier load.
        if ( MainActivity.interstitialAd.isAdReadyToDisplay() )
        {
            // An ad is ready to display
            MainActivity.interstitialAd.showAndRender( MainActivity.loadedAd );
        }
        expandableListView=findViewById(R.id.expandaleListview);
        listGroup=new ArrayList<>();
        listItem=new HashMap<>();
        // Must run after both collections exist and before the adapter is built, because the
        // adapter is handed these same list and map references.
        initListData();
        mainAdapter=new MainAdapter(this,listGroup,listItem);
        expandableListView.setAdapter(mainAdapter);

        // The mediation provider is set on the instance before initializeSdk is called.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // The banner is looked up and loaded only inside the callback, so its request
                // starts after SDK initialization finishes.
                banner = findViewById( R.id.banner );
                banner.loadNextAd();
                // AppLovin SDK is initialized, start loading ads
            }
        } );
        tool = findViewById(R.id.tool);
        red=findViewById(R.id.red);
        blue=findViewById(R.id.blue);
        green=findViewById(R.id.green);
        tool.setTitle("Settings");
        // setSupportActionBar has to come before getSupportActionBar, which otherwise has no
        // toolbar to return.
        setSupportActionBar(tool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Mode 1 is the green theme, 2 is red and any other value (3, or 0 if never set) falls to
        // blue. The selected button keeps its layout background, and the other two get button1.
        if(MainActivity.mode==1){
            tool.setBackground(getResources().getDrawable(R.color.title_background));
            red.setBackground(getResources().getDrawable(R.drawable.button1));
            blue.setBackground(getResources().getDrawable(R.drawable.button1));
            // setStatusBarColor exists only from API 21, and the window must draw system bar
            // backgrounds for the colour to show.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.dark_title_background));
            }
        }
        else if(MainActivity.mode==2){
            tool.setBackground(getResources().getDrawable(R.color.title_background_red));
            green.setBackground(getResources().getDrawable(R.drawable.button1));
            blue.setBackground(getResources().getDrawable(R.drawable.button1));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.dark_title_background_red));

            }
        }
        else {
            tool.setBackground(getResources().getDrawable(R.color.title_background_blue));
            red.setBackground(getResources().getDrawable(R.drawable.button1));
            green.setBackground(getResources().getDrawable(R.drawable.button1));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.dark_title_background_blue));
            }
        }
        // Each of the three listeners shows a ready interstitial, writes mode and repaints the
        // same items as the onCreate branches, giving the tapped button its coloured drawable. For
        // example, red sets mode 2, a red toolbar, button_red on red and button1 on green and
        // blue.
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( MainActivity.interstitialAd.isAdReadyToDisplay() )
                {
                    // An ad is ready to display
                    MainActivity.interstitialAd.showAndRender( MainActivity.loadedAd );
                }
                MainActivity.mode=2;
                tool.setBackground(getResources().getDrawable(R.color.title_background_red));
                red.setBackground(getResources().getDrawable(R.drawable.button_red));
                green.setBackground(getResources().getDrawable(R.drawable.button1));
                blue.setBackground(getResources().getDrawable(R.drawable.button1));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    // setting.this is needed because a bare this here refers to the anonymous
                    // listener, not the activity.
                    Window window = setting.this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(setting.this.getResources().getColor(R.color.dark_title_background_red));

                }
            }
        });
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( MainActivity.interstitialAd.isAdReadyToDisplay() )
                {
                    // An ad is ready to display
                    MainActivity.interstitialAd.showAndRender( MainActivity.loadedAd );
                }
                // Green maps to mode 1, matching the first branch in onCreate, so reopening the
                // screen shows the same theme.
                MainActivity.mode=1;
                tool.setBackground(getResources().getDrawable(R.color.title_background));
                red.setBackground(getResources().getDrawable(R.drawable.button1));
                green.setBackground(getResources().getDrawable(R.drawable.button));
                blue.setBackground(getResources().getDrawable(R.drawable.button1));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    Window window = setting.this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(setting.this.getResources().getColor(R.color.dark_title_background));
                }
            }
        });
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( MainActivity.interstitialAd.isAdReadyToDisplay() )
                {
                    // An ad is ready to display
                    MainActivity.interstitialAd.showAndRender( MainActivity.loadedAd );
                }
                // Blue stores 3, and onCreate reaches blue only through its else branch.
                MainActivity.mode=3;
                tool.setBackground(getResources().getDrawable(R.color.title_background_blue));
                red.setBackground(getResources().getDrawable(R.drawable.button1));
                green.setBackground(getResources().getDrawable(R.drawable.button1));
                blue.setBackground(getResources().getDrawable(R.drawable.button_blue));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    Window window = setting.this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(setting.this.getResources().getColor(R.color.dark_title_background_blue));

                }
            }
        });
    }
    /**
     * Pairs each of three title strings with a string-array resource of the same name, copying
     * each array into its own ArrayList. Children keep array order, and an empty array yields a
     * group with no rows.
     */
    private void initListData(){
        listGroup.add(getString(R.string.ContactUs));
        listGroup.add(getString(R.string.Note));
        listGroup.add(getString(R.string.about));
        List<String> contactUs=new ArrayList<>();
        String[] array=getResources().getStringArray(R.array.ContactUs);
        for(String item:array){
            contactUs.add(item);
        }
        List<String> note=new ArrayList<>();
        array=getResources().getStringArray(R.array.Note);
        for(String item:array){
            note.add(item);
        }
        List<String> about=new ArrayList<>();
        array=getResources().getStringArray(R.array.about);
        for(String item:array){
            about.add(item);
        }
        // Keys are read back from listGroup by index so each map key is the exact title string the
        // adapter sees for that group.
        listItem.put(listGroup.get(0),contactUs);
        listItem.put(listGroup.get(1),note);
        listItem.put(listGroup.get(2),about);
    }
}
