/*
 * Shows one article from Intent extras: a title, body text, an image loaded by Glide, a video URL
 * and reference links, plus a banner ad. The extras use the same GlobalVariable keys that
 * ArticleCategoryActivity puts when it opens this screen. onCreate copies the extras into static
 * fields, sets up the banner ad, binds the views, and then fills them.
 */
package com.galvorio.tafsirabbasi.activities.feature.article;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

public class Articlectivity extends AppCompatActivity {
    /**
     * Static, so the values outlive this screen and are overwritten each time a new instance is
     * created; code elsewhere that reads them sees the last article opened.
     */
    public static String TITLE, DESCRIPTION, IMAGE_URL, VIDEO_URL, EXTERNAL_LINKS;
    private InterstitialAd mInterstitialAd;
    private Context context;

    private TextView title, long_desc, video_url, external_url;
    private ImageView imageView;
    private AdView mAdView;
    private SpinKitView spinKitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setupAds needs this context, so it must be set before setupAds runs.
        context = this;

        // getStringExtra gives null for a key the sender left out, and each null is checked in
        // updateData.
        TITLE = getIntent().getStringExtra(GlobalVariable.TITLE);
        DESCRIPTION = getIntent().getStringExtra(GlobalVariable.DESCRIPTION);
        IMAGE_URL = getIntent().getStringExtra(GlobalVariable.IMAGE_URL);
        VIDEO_URL = getIntent().getStringExtra(GlobalVariable.VIDEO_URL);
        EXTERNAL_LINKS = getIntent().getStringExtra(GlobalVariable.EXTERNAL_LINKS);

        getSupportActionBar().setTitle(TITLE);

        setupAds();
        setupUI();
        updateData();

        if (ThemeManager.isDarkModeEnabled(this)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_white_24);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();

            }
        };

        getOnBackPressedDispatcher().addCallback(this,callback);
    }

    /**
     * Starts the Mobile Ads SDK with an empty completion listener, then requests a banner for the
     * adView in the layout.
     */
    private void setupAds() {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setupUI() {
        imageView = findViewById(R.id.image_view);
        title = findViewById(R.id.title);
        long_desc = findViewById(R.id.long_desc);
        video_url = findViewById(R.id.video_url);
        external_url = findViewById(R.id.external_url);

        spinKitView = findViewById(R.id.spin_kit);
        spinKitView.setVisibility(View.GONE);
    }

    private void updateData() {
        spinKitView.setVisibility(View.VISIBLE);
        if (TITLE != null) {
            title.setText(TITLE);
        }
        if (DESCRIPTION != null) {
            long_desc.setText(DESCRIPTION);
        }
        // With no image URL, the placeholder drawable itself is loaded, so the view never keeps an
        // old image.
        if (IMAGE_URL != null) {
            Glide.with(context)
                    .load(IMAGE_URL)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(R.drawable.placeholder)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);
        }
        if (VIDEO_URL != null) {
            video_url.setText(VIDEO_URL);
        }
        if (EXTERNAL_LINKS != null) {
            // Joins the reference label, the space string and the links, in that order; links "a,
            // b" are shown after the label and a space.
            external_url.setText(getString(R.string.reference) + getString(R.string.space) +EXTERNAL_LINKS);
        }
        spinKitView.setVisibility(View.GONE);

    }

    /**
     * Any menu item, including the Up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

}
