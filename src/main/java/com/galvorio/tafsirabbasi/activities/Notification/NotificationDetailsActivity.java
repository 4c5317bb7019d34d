/*
 * Shows one notification handed over in intent extras (title, body, feature image, external link)
 * and lets the user copy or share its title and body with a bracketed app footer. onCreate binds
 * the views in uiBinds before updateData fills them and before actionListeners attaches the copy
 * and share handlers, so that order must hold. A missing image or link extra hides its view, while
 * a missing title or body leaves the layout's own text. Non-premium users get a banner ad, and
 * both the back button and any toolbar item simply finish the activity.
 */
package com.galvorio.tafsirabbasi.activities.Notification;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galvorio.tafsirabbasi.global.ConnectionClass;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.global.Utils;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

public class NotificationDetailsActivity extends AppCompatActivity {

    ImageView featureImage;
    TextView title;
    TextView body;
    TextView externalLink;
    ImageView copy;
    ImageView share;
    TextView app_title;
    private Context context;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        uiBinds();
        updateData();
        // context is assigned only here, after updateData, which does not use it. setupAds reads
        // it at once and the copy and share handlers read it on click, so both calls must stay
        // below this line.
        context = NotificationDetailsActivity.this;

        if (ThemeManager.isDarkModeEnabled(this)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_white_24);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        }
        if (!ConnectionClass.premium) {
            setupAds();
        }
        actionListeners();
        // Back only finishes, the same as any toolbar item in onOptionsItemSelected.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }


    private void setupAds() {
        // Nothing waits for the empty completion callback, so the banner request below is sent
        // straight away.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void uiBinds() {
        featureImage = findViewById(R.id.feature_image);
        title = findViewById(R.id.title);
        body = findViewById(R.id.body);
        externalLink = findViewById(R.id.external_link);
        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        app_title = findViewById(R.id.app_title);

    }

    private void actionListeners() {
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text is the title, a blank line, the body, a blank line, then a
                // footer built from string resources. The footer is an opening bracket, app name,
                // colon, space, app_base_id joined directly to the package name, a space and a
                // closing bracket.
                String shareBody = title.getText().toString() + "\n\n" + body.getText().toString() + "\n\n" + context.getString(R.string.thirdBracketStart) + context.getString(R.string.app_name) + context.getString(R.string.colon) + context.getString(R.string.space) + context.getString(R.string.app_base_id) + context.getPackageName() + context.getString(R.string.space) + context.getString(R.string.thirdBracketEnd);
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getString(R.string.app_name), shareBody);
                clipboard.setPrimaryClip(clip);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                // This is the same text as the copy handler but with no space before the closing
                // bracket. The title also goes in as the subject, and a chooser titled by
                // share_using lets the user pick the target app.
                String shareBody = title.getText().toString() + "\n\n" + body.getText().toString() + "\n\n" + context.getString(R.string.thirdBracketStart) + context.getString(R.string.app_name) + context.getString(R.string.colon) + context.getString(R.string.space) + context.getString(R.string.app_base_id) + context.getPackageName() + context.getString(R.string.thirdBracketEnd);
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title.getText().toString());
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_using)));
            }
        });
    }

    private void updateData() {
        Intent intent = getIntent();
        String title_string = intent.getStringExtra(GlobalVariable.title);
        String body_string = intent.getStringExtra(GlobalVariable.body);
        String feature_image_string = intent.getStringExtra(GlobalVariable.feature_image);
        String external_link_string = intent.getStringExtra(GlobalVariable.external_link);
        // A null image extra hides the view and is swapped for an empty string before the Glide
        // load, so the load still runs but into a hidden view. With an image, the launcher icon
        // shows as a placeholder until it arrives.
        if (feature_image_string == null) {
            featureImage.setVisibility(View.GONE);
            feature_image_string = "";
        }
        Glide.with(this)
                .load(feature_image_string)
                .fitCenter()
                .placeholder(R.mipmap.ic_launcher)
                .into(featureImage);

        if (title_string != null)
        {
            title.setText(title_string);
            // The header gets the result of Utils.firstNWords(title_string, 3). With a null title,
            // both views keep their layout text.
            app_title.setText(Utils.firstNWords(title_string,3));

        }
        if (body_string != null)
            body.setText(body_string);
        // The link is shown as plain text only, since no click handler is set on it here, and a
        // null extra hides the view.
        if (external_link_string != null)
            externalLink.setText(external_link_string);
        else {
            externalLink.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, just finishes the activity, and returning true
        // marks the selection handled.
        finish();
        return true;
    }
}
