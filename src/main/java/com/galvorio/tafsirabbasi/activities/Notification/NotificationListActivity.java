/*
 * Lists notifications read from the Firebase Realtime Database node notifications/english, in
 * reverse of the snapshot's child order. A tap opens NotificationDetailsActivity with the item's
 * title, body, feature image and external link as extras. The value listener rebuilds the shared
 * list and adapter on every change until onDestroy removes it. For non-premium users it shows a
 * banner and keeps one preloaded interstitial in interstitialAds. A tap with an ad ready shows it
 * and opens details after dismissal (API 30 and up) or right after the show (older); without one
 * it opens details directly and starts a new load.
 */
package com.galvorio.tafsirabbasi.activities.Notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galvorio.tafsirabbasi.activities.HomeActivity;
import com.galvorio.tafsirabbasi.adapters.NotificationAdapter;
import com.galvorio.tafsirabbasi.global.ConnectionClass;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.models.firebase.FirebaseNotificationModel;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationListActivity extends AppCompatActivity {
    private Context context;
    NotificationAdapter.OnItemClickListener itemClickListener;
    /**
     * This list is reused for every database update: it is cleared, refilled from the snapshot and
     * reversed in place, then handed to a new adapter.
     */
    ArrayList<FirebaseNotificationModel> firebaseNotificationModelList = new ArrayList<>();

    private DatabaseReference mDatabase;
    private DatabaseReference userQuery;
    private ValueEventListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private NotificationAdapter mAdapter;
    /**
     * Holds the ready interstitial or null. loadAd fills it, and the show callbacks and failed
     * loads clear it. Each non-premium tap tests it to choose between an ad path and opening
     * details directly.
     */
    private InterstitialAd interstitialAds;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.notification_list));
        setupRecyclerView();
        updateData(NotificationListActivity.this);
        // This is assigned after updateData, which only registers a listener. setupAds and loadAd
        // below read this field at once, so they must stay after it.
        context = NotificationListActivity.this;
        if (ThemeManager.isDarkModeEnabled(this)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_white_24);
        } else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        }
        if (!ConnectionClass.premium) {
            setupAds();
            // Starts the first interstitial load so one may be ready before the first tap.
            loadAd();
        }
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Back opens HomeActivity and then finishes this activity.
                startActivity(new Intent(NotificationListActivity.this, HomeActivity.class));
                finish();
            }
        };

        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void setupAds() {
        // Nothing waits for the empty completion callback, so the banner request below goes out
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

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }

    private void updateData(Context context) {
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // Reads the notifications/english node, and keepSynced(true) asks Firebase to keep a local
        // copy of it current.
        userQuery = mDatabase.child("notifications").child("english");
        userQuery.keepSynced(true);
        // The listener stays attached until onDestroy. It fires once with current data, then again
        // on every change under notifications/english, rebuilding the list each time.
        listener = userQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps repeated updates from appending duplicates. Each child then
                // becomes one model, in the order the snapshot lists them.
                firebaseNotificationModelList.clear();
                for (DataSnapshot d : dataSnapshot.getChildren()) {

                    FirebaseNotificationModel notification = d.getValue(FirebaseNotificationModel.class);
                    firebaseNotificationModelList.add(notification);
                }
                updateEvents(context, firebaseNotificationModelList);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read is only printed, and the list keeps whatever the last update
                // showed.
                System.out.println("The read failed: " + databaseError.getMessage());
            }
        });
    }

    private void updateEvents(Context context, ArrayList<FirebaseNotificationModel> firebaseNotificationModelList) {
        // Reversal is in place and runs once per rebuild, so it never compounds: children A, B, C
        // arrive in that order and display as C, B, A.
        Collections.reverse(firebaseNotificationModelList);
        mAdapter = new NotificationAdapter(firebaseNotificationModelList, itemClickListener);
        recyclerView.setAdapter(mAdapter);
        recyclerView.invalidate();
        // Premium users go straight to details. Otherwise, with an ad loaded, API 30 and up goes
        // through showNotifications (details after the ad is dismissed), and older versions go
        // through showNotificationsBelow30 (details started right after the show). With no ad
        // loaded, details opens directly and a new load starts. For example, a non-premium tap on
        // API 29 before any ad has loaded opens details without an ad and calls loadAd.
        recyclerView.setAdapter(new NotificationAdapter(firebaseNotificationModelList, (notificationModel, position) -> {
            if (ConnectionClass.premium) {
                showNotificationsNoAds(notificationModel.title, notificationModel.body, notificationModel.feature_image, notificationModel.external_link);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (interstitialAds != null) {
                    showNotifications(notificationModel.title, notificationModel.body, notificationModel.feature_image, notificationModel.external_link);
                } else {
                    showNotificationsNoAds(notificationModel.title, notificationModel.body, notificationModel.feature_image, notificationModel.external_link);
                    if (!ConnectionClass.premium) {
                        loadAd();
                    }
                }
            } else {
                if (interstitialAds != null) {
                    showNotificationsBelow30(notificationModel.title, notificationModel.body, notificationModel.feature_image, notificationModel.external_link);
                } else {
                    showNotificationsNoAds(notificationModel.title, notificationModel.body, notificationModel.feature_image, notificationModel.external_link);
                    if (!ConnectionClass.premium) {
                        loadAd();
                    }
                }
            }
        }));

    }

    private void showNotificationsNoAds(String title, String body, String feature_image, String external_link) {
        Intent intent = new Intent(context, NotificationDetailsActivity.class);
        // Only this path adds FLAG_ACTIVITY_NO_ANIMATION; the intents started from the two ad
        // paths don't.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(GlobalVariable.title, title);
        intent.putExtra(GlobalVariable.body, body);
        intent.putExtra(GlobalVariable.feature_image, feature_image);
        intent.putExtra(GlobalVariable.external_link, external_link);
        startActivity(intent);
    }

    /**
     * Callers reach this only when interstitialAds is non-null, which the
     * setFullScreenContentCallback call below needs. The four strings are captured so the
     * callbacks can open details later.
     */
    private void showNotifications(String title, String body, String feature_image, String external_link) {
        // This replaces the callback set in loadAd. On API 30 and up, details opens only once the
        // ad is dismissed. If the ad fails to show, details opens at once.
        interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d("ContentValues", "Ad was clicked.");
                // A click starts another load, and the impression and shown callbacks start loads
                // too. So one ad shown can start several requests, and whichever succeeds last is
                // the one left in interstitialAds.
                loadAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d("ContentValues", "Ad dismissed fullscreen content.");
                // The spent ad was cleared when shown. The next load was already started from the
                // show and impression callbacks.
                Intent intent = new Intent(context, NotificationDetailsActivity.class);
                intent.putExtra(GlobalVariable.title, title);
                intent.putExtra(GlobalVariable.body, body);
                intent.putExtra(GlobalVariable.feature_image, feature_image);
                intent.putExtra(GlobalVariable.external_link, external_link);
                startActivity(intent);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e("ContentValues", "Ad failed to show fullscreen content.");
                // On a failed show the ad is dropped, details opens without it and a fresh load
                // begins, so the tap still reaches details.
                interstitialAds = null;
                showNotificationsNoAds(title, body, feature_image, external_link);
                loadAd();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d("ContentValues", "Ad recorded an impression.");
                loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("ContentValues", "Ad showed fullscreen content.");
                // Cleared here, not on dismissal, so the ad this load brings is kept.
                interstitialAds = null;
                loadAd();
            }
        });
        // Details is not started here. Only the dismissal or failed-show callback above starts it.
        showInterstitial();
    }

    /**
     * This has the same precondition as showNotifications: interstitialAds must be non-null when
     * it is called.
     */
    private void showNotificationsBelow30(String title, String body, String feature_image, String external_link) {

        // Same callbacks as showNotifications, except that neither dismissal nor a failed show
        // opens details; details is started directly after show.
        interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d("ContentValues", "Ad was clicked.");
                loadAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d("ContentValues", "Ad dismissed fullscreen content.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e("ContentValues", "Ad failed to show fullscreen content.");
                // A failed show clears the ad and reloads, but unlike showNotifications nothing
                // opens here, because details is already started below.
                interstitialAds = null;
                loadAd();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d("ContentValues", "Ad recorded an impression.");
                loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("ContentValues", "Ad showed fullscreen content.");
                // Cleared here, not on dismissal, so the ad this load brings is kept.
                interstitialAds = null;
                loadAd();
            }
        });

        // Details is started right after the show is requested, without waiting for any ad
        // callback.
        showInterstitial();
        Intent intent = new Intent(context, NotificationDetailsActivity.class);
        intent.putExtra(GlobalVariable.title, title);
        intent.putExtra(GlobalVariable.body, body);
        intent.putExtra(GlobalVariable.feature_image, feature_image);
        intent.putExtra(GlobalVariable.external_link, external_link);
        startActivity(intent);
    }

    /**
     * Each call sends a new request and, on success, overwrites interstitialAds whenever the
     * result arrives. Overlapping calls are not merged, so the last to succeed wins.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the interstitial_id string resource.
        InterstitialAd.load(context, getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAds = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        // This callback only lasts until showNotifications or
                        // showNotificationsBelow30 sets its own.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // If this callback is still attached when the ad closes or fails,
                                // the ad is dropped, so the next tap takes the no-ad path and
                                // reloads.
                                interstitialAds = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAds = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                // Unlike the helper callbacks, showing does not clear
                                // interstitialAds here.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        // While null, non-premium taps open details without an ad and load again.
                        interstitialAds = null;
                    }

                }

        );
    }

    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (interstitialAds != null) {
            interstitialAds.show(this);
        } else {


            Toast.makeText(context, "Ad did not load", Toast.LENGTH_SHORT).show();
            loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userQuery and listener are both set by updateData in onCreate. Removing the listener
        // here stops updates from reaching a destroyed activity.
        userQuery.removeEventListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item opens HomeActivity but, unlike back, does not finish this activity.
        // Returning true marks the selection handled.
        startActivity(new Intent(NotificationListActivity.this, HomeActivity.class));

        return true;
    }

}
