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

public class Copyright extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_apps);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(ThemeManager.isDarkModeEnabled(this))
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24_white);
        }
        else
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
        }


        getSupportActionBar().setTitle("Copyright");
        webView = findViewById(R.id.webview);
        // The asset path resolves inside the APK, so the page loads without a network connection.
        webView.loadUrl("file:///android_asset/copyrights.html");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Premium users get the ad view set to GONE rather than INVISIBLE, so it takes no space in
        // the layout.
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
     * Ignores which item was picked; the up button and any other item both close the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish(); // close this activity and return to previous activity (if there is any)
        return true;
    }
}
