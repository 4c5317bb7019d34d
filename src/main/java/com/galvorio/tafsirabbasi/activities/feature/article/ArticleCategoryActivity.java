package com.galvorio.tafsirabbasi.activities.feature.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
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
import com.galvorio.tafsirabbasi.adapters.ArticleAdapter;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.models.firebase.ArticleModel;
import com.galvorio.tafsirabbasi.utils.ThemeManager;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists articles read from lecture/english in the Realtime Database and opens one in
 * Articlectivity. When an interstitial ad is already loaded, it is shown first.
 */
public class ArticleCategoryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ArticleAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private DatabaseReference mDatabase;
    private DatabaseReference reference;
    private ValueEventListener postListener;

    private SpinKitView spinKitView;
    /**
     * Stays null until loadAd succeeds. It is set back to null once an ad is shown or fails to
     * show, so a loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAds;
    private AdView mAdView;
    private Context context;
    ArticleAdapter.OnItemClickListener itemClickListener;
    ArrayList<ArticleModel> firebaseArticleModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bishoy_vittik_hadith_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.article));

        context = this;

        // setupRecyclerView must run first because it binds spinKitView, which updateData makes
        // visible.
        setupRecyclerView();
        updateData(this);
        // Only the banner is requested here and no interstitial is loaded at start, so the first
        // article tap always opens without an ad.
        setupAds();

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

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        spinKitView = findViewById(R.id.spin_kit);

        spinKitView.setVisibility(View.GONE);
    }

    private void updateData(final Context context) {
        spinKitView.setVisibility(View.VISIBLE);

        mDatabase = FirebaseDatabase.getInstance().getReference();

        // keepSynced keeps a local copy of this node, so the list can fill from cache while
        // offline.
        reference = mDatabase.child("lecture").child("english");
        reference.keepSynced(true);
        // This listener stays attached until onDestroy and fires again on every change under the
        // node, rebuilding the whole list each time.
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that a repeat delivery replaces the list instead of appending
                // duplicates.
                firebaseArticleModelList.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    ArticleModel articleModel = ds.getValue(ArticleModel.class);
                    firebaseArticleModelList.add(articleModel);
                }
                updateEvents(firebaseArticleModelList);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getMessage());
                spinKitView.setVisibility(View.GONE);
            }
        };
        reference.addValueEventListener(postListener);
    }

    private void updateEvents(ArrayList<ArticleModel> articleModelArrayList) {
        Log.d("article", articleModelArrayList.toString());
        // Reverses in place, so the last child in key order is listed first. This is safe to
        // repeat because the list is refilled before each call.
        Collections.reverse(articleModelArrayList);
        mAdapter = new ArticleAdapter(articleModelArrayList, itemClickListener);
        recyclerView.setAdapter(mAdapter);
        recyclerView.invalidate();
        spinKitView.setVisibility(View.GONE);

        // This adapter replaces the one set just above, and it is the one that carries the click
        // handling.
        recyclerView.setAdapter(new ArticleAdapter(articleModelArrayList, (model, position) -> {
            // With an ad ready, the article opens only after the ad is dismissed. Otherwise it
            // opens at once and a load starts for the next tap.
            if (interstitialAds != null) {
                showArticle(model.title, model.description, model.imageUrls, model.videoUrls, model.links);
            } else {
                // No ad ready: open the article directly, then load an ad
                showArticleNoAds(model.title, model.description, model.imageUrls, model.videoUrls, model.links);
                loadAd();
            }

        }));
    }

    /**
     * Asynchronous: interstitialAds is set only when the load callback runs, so a tap before then
     * still takes the no-ad route.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAds = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAds = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAds = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitialAds = null;
                    }
                });
    }

    /**
     * Shows the ad if loaded; otherwise shows a toast and starts a load.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAds != null) {
            interstitialAds.show(this);
        } else {
            Toast.makeText(context, "Ad did not load", Toast.LENGTH_SHORT).show();
            loadAd();
        }
    }

    /**
     * Same extras that showArticle passes after the ad closes, so keep the two sets of keys
     * matching.
     */
    private void showArticleNoAds(String title, String description,
                                  String imageUrl, String videoUrl, String urls) {
        Intent intent = new Intent(context, Articlectivity.class);
        intent.putExtra(GlobalVariable.TITLE, title);
        intent.putExtra(GlobalVariable.DESCRIPTION, description);
        intent.putExtra(GlobalVariable.VIDEO_URL, videoUrl);
        intent.putExtra(GlobalVariable.IMAGE_URL, imageUrl);
        intent.putExtra(GlobalVariable.EXTERNAL_LINKS, urls);
        startActivity(intent);
    }

    /**
     * Replaces the callback set in loadAd, so these handlers apply while this ad is shown. The
     * article values are captured here and used when the ad is closed or fails to show.
     */
    private void showArticle(String title, String description,
                             String imageUrl, String videoUrl, String urls) {
        interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d("ContentValues", "Ad was clicked.");
                // LoadAd
                loadAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d("ContentValues", "Ad dismissed fullscreen content.");
                Intent intent = new Intent(context, Articlectivity.class);
                intent.putExtra(GlobalVariable.TITLE, title);
                intent.putExtra(GlobalVariable.DESCRIPTION, description);
                intent.putExtra(GlobalVariable.VIDEO_URL, videoUrl);
                intent.putExtra(GlobalVariable.IMAGE_URL, imageUrl);
                intent.putExtra(GlobalVariable.EXTERNAL_LINKS, urls);
                startActivity(intent);
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e("ContentValues", "Ad failed to show fullscreen content.");
                interstitialAds = null;
                showArticleNoAds(title, description, imageUrl, videoUrl, urls);
                // LoadAd
                loadAd();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d("ContentValues", "Ad recorded an impression.");
                // LoadAd
                loadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("ContentValues", "Ad showed fullscreen content.");
                // Cleared before reloading, so a tap during the next load opens without an ad
                // rather than reusing the shown one, and the ad that load brings is kept.
                interstitialAds = null;
                // LoadAd
                loadAd();
            }
        });
        showInterstitial();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reference.removeEventListener(postListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
