/*
 * Shows the about page from a bundled HTML asset in a WebView, under a toolbar whose up icon is a
 * close mark, white in dark mode. A banner ad loads only for non-premium users and is hidden
 * otherwise. Both the system back gesture and any toolbar item just finish the activity.
 */
package com.galvorio.tafsirabbasi.activities.informations;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvorio.tafsirabbasi.global.ConnectionClass;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

public class AboutUs extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(ThemeManager.isDarkModeEnabled(this))
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24_white);
        }
        else
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
        }

        getSupportActionBar().setTitle("About US");


        webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/about_us.html");


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // ConnectionClass.premium is read once here; a change while this screen is open does not
        // show or hide the banner.
        if (!ConnectionClass.premium) {
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);

    }


    /**
     * Any menu item, including the up button, finishes the activity; the item is never inspected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish(); // close this activity and return to previous activity (if there is any)
        return true;
    }
}
