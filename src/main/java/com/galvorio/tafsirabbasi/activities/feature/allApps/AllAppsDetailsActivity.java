/*
 * Shows the details of one app from the values passed in the launching Intent: a toolbar titled
 * with the app name, an image slider, an icon, short and long descriptions, and an install button.
 * onCreate reads every extra into the fields first, then builds the slider, binds the views in
 * uisetup, and fills them in updateData. updateData needs the view fields that uisetup sets, so
 * the two must run in that order. The install button opens the app's URL when it is valid, and
 * otherwise opens a fixed store developer page.
 */
package com.galvorio.tafsirabbasi.activities.feature.allApps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;
import java.util.List;

public class AllAppsDetailsActivity extends AppCompatActivity {

    /**
     * These starting values are replaced in onCreate by the Intent extras before any method reads
     * them.
     */
    private String appName = "appName";
    private String appIcon = "appIcon";
    private String appUrl = "appUrl";
    private String shortDesc = "shortDesc";
    private String detailedDesc = "detailedDesc";
    private String img1 = "img1";
    private String img2 = "img2";
    private String img3 = "img3";
    private String img4 = "img4";
    private String img5 = "img5";
    private String img6 = "img6";
    private String img7 = "img7";
    private String img8 = "img8";

    ImageView icon;
    TextView appNames;
    TextView shortDescs;
    TextView longDesc;
    Button installNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getStringExtra returns null for any key the caller did not set, so each of these fields
        // may be null from here on.
        appName = getIntent().getStringExtra(GlobalVariable.appName);
        appIcon = getIntent().getStringExtra(GlobalVariable.appIcon);
        appUrl = getIntent().getStringExtra(GlobalVariable.appUrl);
        shortDesc = getIntent().getStringExtra(GlobalVariable.shortDesc);
        detailedDesc = getIntent().getStringExtra(GlobalVariable.detailedDesc);
        img1 = getIntent().getStringExtra(GlobalVariable.img1);
        img2 = getIntent().getStringExtra(GlobalVariable.img2);
        img3 = getIntent().getStringExtra(GlobalVariable.img3);
        img4 = getIntent().getStringExtra(GlobalVariable.img4);
        img5 = getIntent().getStringExtra(GlobalVariable.img5);
        img6 = getIntent().getStringExtra(GlobalVariable.img6);
        img7 = getIntent().getStringExtra(GlobalVariable.img7);
        img8 = getIntent().getStringExtra(GlobalVariable.img8);

        setImageSlide(img1, img2, img3, img4, img5, img6, img7, img8);

        // The title comes from the same extra as the name text, so a null name leaves the toolbar
        // without a title.
        getSupportActionBar().setTitle(appName);

        // uisetup must come first, because updateData writes to the views it binds and would
        // otherwise use null fields.
        uisetup();
        updateData();

        // Picks the white Up arrow for dark mode and the default arrow otherwise, so it stays
        // visible against the toolbar.
        if (ThemeManager.isDarkModeEnabled(this)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_white_24);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        }

        // Back closes this screen at once, with no other handling.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();

            }
        };

        getOnBackPressedDispatcher().addCallback(this,callback);
    }

    /**
     * Adds one CENTER_INSIDE slide for each non-empty image, keeping the order img1 to img8. Each
     * caption is tied to the parameter's position, not to the slide's index: with img1 and img3
     * set and img2 empty, the slider gets two slides captioned slide_1 and slide_3.
     */
    private void setImageSlide(String img1,String img2,String img3,String img4,String img5,String img6,String img7,String img8) {
        ImageSlider imageSlider = findViewById(R.id.image_slider);
        List<SlideModel> slideModels = new ArrayList<SlideModel>();

        if (!img1.isEmpty()) {
            slideModels.add(new SlideModel(img1, getString(R.string.slide_1), ScaleTypes.CENTER_INSIDE));
        }

        if (!img2.isEmpty()) {
            slideModels.add(new SlideModel(img2, getString(R.string.slide_2), ScaleTypes.CENTER_INSIDE));
        }

        if (!img3.isEmpty()) {
            slideModels.add(new SlideModel(img3, getString(R.string.slide_3), ScaleTypes.CENTER_INSIDE));
        }

        if (!img4.isEmpty()) {
            slideModels.add(new SlideModel(img4, getString(R.string.slide_4), ScaleTypes.CENTER_INSIDE));
        }

        if (!img5.isEmpty()) {
            slideModels.add(new SlideModel(img5, getString(R.string.slide_5), ScaleTypes.CENTER_INSIDE));
        }

        if (!img6.isEmpty()) {
            slideModels.add(new SlideModel(img6, getString(R.string.slide_6), ScaleTypes.CENTER_INSIDE));
        }

        if (!img7.isEmpty()) {
            slideModels.add(new SlideModel(img7, getString(R.string.slide_7), ScaleTypes.CENTER_INSIDE));
        }

        if (!img8.isEmpty()) {
            slideModels.add(new SlideModel(img8, getString(R.string.slide_8), ScaleTypes.CENTER_INSIDE));
        }

        // Replaces the slider's whole list, so an empty list leaves it with no slides.
        imageSlider.setImageList(slideModels);
    }

    private void uisetup() {
        icon = findViewById(R.id.icon);
        appNames = findViewById(R.id.app_name);
        shortDescs = findViewById(R.id.short_desc);
        longDesc = findViewById(R.id.long_desc);
        installNow = findViewById(R.id.install_now);
    }

    /**
     * Each text is set only when its extra is present, so a missing one keeps the layout's default
     * text.
     */
    private void updateData() {
        if (appName != null) {
            appNames.setText(appName);
        }

        if (shortDesc != null) {
            shortDescs.setText(shortDesc);
        }

        if (detailedDesc != null) {
            longDesc.setText(detailedDesc);
        }

        // A null icon becomes an empty string before loading, and the placeholder drawable shows
        // until Glide has a result.
        String iconUrl = appIcon == null ? "" : appIcon;
        Glide.with(this)
                .load(iconUrl)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(icon);

        // appUrl is read when the button is tapped, not when the listener is set.
        installNow.setOnClickListener(view -> {
            String installUrl = appUrl != null ? appUrl : "";
            // A null URL was turned into an empty string, which fails this check, so the fallback
            // page is used.
            if (URLUtil.isValidUrl(installUrl)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(installUrl));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("install_now_url", "url not found");
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("install_now_url", "store page not found");
                }
            }
        });
    }

    /**
     * Every menu item, including the Up arrow, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
