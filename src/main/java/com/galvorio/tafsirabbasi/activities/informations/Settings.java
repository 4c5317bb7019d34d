package com.galvorio.tafsirabbasi.activities.informations;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.global.Utils;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

/**
 * Handles dark mode, the daily hadith push subscription and clearing cached files.
 */
public class Settings extends AppCompatActivity {

    CardView cleanCache;
    SwitchMaterial switchMaterial;
    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setTitle(getString(R.string.settings));

        switchMaterial = findViewById(R.id.theme_switch);
        // Runs before setThemeColor attaches the listener. Setting the switch's starting state
        // here therefore neither writes the theme preference nor calls setDefaultNightMode.
        themeStatusHome();

        alertDialog=new AlertDialog.Builder(this).create();


        setThemeColor();

        // Unlike the theme switch, this switch gets its listener before its starting state is set.
        dailyHadithNotification();


        cleanCache = findViewById(R.id.clear_card_view);
        cleanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.deleteCache(Settings.this);
                Utils.deleteFileDir(Settings.this);

                Utils.generalMessage(Settings.this, getString(R.string.clear_success), getString(R.string.clear_success_desc));
            }
        });

        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }




        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);


    }

    // methods

    // this method is expected to save the state of the notification
    // isnotificationON is the state of the notification
    private void changeHadithNotificationMode(boolean isHadithNotificationON){
        // Saves to "NOTIFICATION_PREFS" under "NOTIFICATION_PREFS_SELECTED", the same file and key
        // that dailyHadithNotification reads back.
        SharedPreferences preferences = getSharedPreferences("NOTIFICATION_PREFS", MODE_PRIVATE); // get instance of preferences
        SharedPreferences.Editor editor = preferences.edit(); // use editor to place objects from the beginning
        // put the notification state using the key and the state will also be used to determine whether it's put on or off
        editor.putBoolean("NOTIFICATION_PREFS_SELECTED", isHadithNotificationON);

        // don't forget to save this values with apply from the editor not from preferences else no preference will be saved
        editor.apply();
    }

    private void changeThemeMode(boolean isDark){
        // Saved in ThemeManager's file and key, which themeChangeApply and every other screen read.
        SharedPreferences preferences = getSharedPreferences("theme_prefs", MODE_PRIVATE); // get instance of preferences
        SharedPreferences.Editor editor = preferences.edit(); // use editor to place objects from the beginning
        // put the theme state using the key; it determines whether dark mode is on or off
        editor.putBoolean("theme_selected", isDark);

        // don't forget to save this values with apply from the editor not from preferences else no preference will be saved
        editor.apply();
        // Called after apply(), which updates the in-memory preferences at once and only defers
        // the disk write.
        themeChangeApply();
    }

    /**
     * setDefaultNightMode applies app-wide and recreates running AppCompat activities whose mode
     * changes. Setting the switch to the state it already has does not fire its listener again.
     */
    private void themeChangeApply(){
        if(ThemeManager.isDarkModeEnabled(this))
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24_white);
            switchMaterial.setChecked(true);
        }
        else
        {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
            switchMaterial.setChecked(false);
        }
    }

    // use this method to update switch and toolbar
    private void themeStatusHome(){
        if(ThemeManager.isDarkModeEnabled(this))
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24_white);
            switchMaterial.setChecked(true);
        }
        else
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
            switchMaterial.setChecked(false);
        }

    }

    // this method is expected to save the state of the notification
    // isnotificationON is the state of the notification
    private void changeArticleNotificationMode(boolean isNotificationON){
        SharedPreferences preferences = getSharedPreferences(GlobalVariable.ARTICLE_NOTIFICATION_PREFS, MODE_PRIVATE); // get instance of preferences
        SharedPreferences.Editor editor = preferences.edit(); // use editor to place objects from the beginning
        // put the notification state using the key and the state will also be used to determine whether it's put on or off
        editor.putBoolean("ARTICLE_NOTIFICATION_PREFS_SELECTED", isNotificationON);

        // don't forget to save this values with apply from the editor not from preferences else no preference will be saved
        editor.apply();
    }

    private void setThemeColor(){
        switchMaterial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            changeThemeMode(isChecked);
        });
    }


    private void dailyHadithNotification(){
        SwitchMaterial hadithSwitch = findViewById(R.id.hadith_switch);

        // Each toggle saves the choice and subscribes to or unsubscribes from the
        // "notification_new" topic.
        hadithSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            changeHadithNotificationMode(isChecked);
            if(isChecked) // that's flag is received from this CheckedChangeListener
                FirebaseMessaging.getInstance().subscribeToTopic("notification_new"); // you subscribe to this topic - send and receive messages to this topic
            else
                FirebaseMessaging.getInstance().unsubscribeFromTopic("notification_new");

        });

        // now use the save notification to determine whether it is checked or not
        SharedPreferences notificationPreferences = getSharedPreferences("NOTIFICATION_PREFS", MODE_PRIVATE);
        // Defaults to true, so with nothing saved the switch starts on and the device is
        // subscribed.
        boolean isNotificationSelected = notificationPreferences.getBoolean("NOTIFICATION_PREFS_SELECTED", true);

        // This subscribe or unsubscribe runs every time the screen opens. setChecked fires the
        // listener above only when the state actually changes; in that case the choice is saved
        // again and the topic call is made twice.
        if(isNotificationSelected) {
            hadithSwitch.setChecked(true);
            FirebaseMessaging.getInstance().subscribeToTopic("notification_new");
        }
        else {
            hadithSwitch.setChecked(false);
            FirebaseMessaging.getInstance().unsubscribeFromTopic("notification_new");
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish(); // close this activity and return to previous activity (if there is any)
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
