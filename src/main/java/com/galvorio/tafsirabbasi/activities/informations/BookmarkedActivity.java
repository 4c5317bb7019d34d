/*
 * Lists the books saved in the local database and opens a chosen one in the PDF reader, placing an
 * interstitial ad before it for non-premium users. onCreate builds the toolbar and view model,
 * then uiBinds reads the saved rows into BookModel items and wires the adapter's click handler.
 * That handler turns a Drive link into a download path, stores it in GlobalVariable and picks
 * showPDFNoAds, showPDF or showPDFBelow30 depending on premium status, Android version and whether
 * interstitialAds holds a loaded ad. loadAd refills interstitialAds asynchronously, so the first
 * click may open the book without an ad.
 */
package com.galvorio.tafsirabbasi.activities.informations;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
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
import com.galvorio.tafsirabbasi.activities.HomeActivity;
import com.galvorio.tafsirabbasi.activities.PdfReaderActivity;
import com.galvorio.tafsirabbasi.adapters.BooksAdapter;
import com.galvorio.tafsirabbasi.database.entity.User;
import com.galvorio.tafsirabbasi.global.ConnectionClass;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.global.Utils;
import com.galvorio.tafsirabbasi.models.BookModel;
import com.galvorio.tafsirabbasi.utils.ThemeManager;
import com.galvorio.tafsirabbasi.viewmodel.BookDownloadViewModel;

import jalvivo.greatmsulims_new.R;

import java.util.ArrayList;
import java.util.List;

public class BookmarkedActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate before setupAds and loadAd run, since both pass it to the
     * ads SDK.
     */
    private Context context;

    private RecyclerView recyclerView;
    private RelativeLayout notFound;
    private BooksAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private Button back;

    private InterstitialAd interstitialAds;
    /**
     * Obtained from ViewModelProvider before uiBinds runs, because uiBinds hands it to
     * BooksAdapter.
     */
    private BookDownloadViewModel downloadViewModel;

    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_source_of_books);
        context=this;

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.bookmark));
        // set toolbar image close
        boolean isDarkMode = ThemeManager.isDarkModeEnabled(this);
        getSupportActionBar().setHomeAsUpIndicator(isDarkMode ? R.drawable.ic_baseline_close_24_white : R.drawable.ic_baseline_close_24);

        // initialize view model
        downloadViewModel = new ViewModelProvider(this).get(BookDownloadViewModel.class);

        // Must run after the view model is created, otherwise the adapter would receive null.
        uiBinds();

        // Ads are set up only for non-premium users; for premium users mAdView stays unset and no
        // interstitial is requested at start.
        if(!ConnectionClass.premium)
        {
            setupAds();
            loadAd();
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);


    }


    private void uiBinds()
    {
        // get reference to recycler view
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(false);

        // use linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // get reference to not found layout
        notFound = findViewById(R.id.not_found_layout);
        back=findViewById(R.id.back);
        notFound.setVisibility(View.GONE);


        // Stays empty when the database has no rows, so the adapter is still attached and simply
        // shows nothing.
        ArrayList<BookModel> books=new ArrayList<BookModel>(); // empty list of books to populate

        // Each User row is one bookmark; its int bookID is turned into a string because BookModel
        // is built from string ids.
        List<User> users = GlobalVariable.getDatabase(this).daoClass().getUsers();

        if(users.size() > 0)
        {
            for(User user : users)
                books.add(new BookModel(Integer.toString(user.bookID), user.name, user.tag, user.url));
            notFound.setVisibility(View.GONE);
        }
        else
        {
            // Only the empty case wires the back button, which sends the user to HomeActivity
            // through Utils.pageTransition.
            notFound.setVisibility(View.VISIBLE);
            back.setOnClickListener(view -> Utils.pageTransition(BookmarkedActivity.this,HomeActivity.class));
        }

        mAdapter=new BooksAdapter(books, (model, position) -> {

            String newUrl = model.getUrl().replace("https://drive.google.com/file/d/","");
            newUrl = newUrl.replace("/preview","");
            String url="uc?export=download&id=" + newUrl;

            // These globals are written before any branch, so they hold the last clicked book even
            // when the ad path delays opening the reader.
            GlobalVariable.BOOK_TAG = model.getTag();
            GlobalVariable.BOOK_URL = url;
            GlobalVariable.BOOK_NAME = model.getBook_name();


            if(ConnectionClass.premium)
            {
                showPDFNoAds(model.getBook_name(), model.getBook_id(), model.getTag(), model.getBook_name(), url);
            }
            else
            {
                // On Android 11 (API 30) and above the reader opens after the ad closes; below
                // that, showPDFBelow30 shows the ad and starts the reader at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (interstitialAds != null) {
                        showPDF(model.getBook_name(), model.getBook_id(), model.getTag(), model.getBook_name(), url);
                    } else {
                        // No ad ready: open the book straight away and request one so the next
                        // click can show it.
                        showPDFNoAds(model.getBook_name(), model.getBook_id(), model.getTag(), model.getBook_name(), url);
                        if(!ConnectionClass.premium) {
                            loadAd();
                        }
                    }
                } else {
                    if (interstitialAds != null) {
                        showPDFBelow30(model.getBook_name(), model.getBook_id(), model.getTag(), model.getBook_name(), url);
                    } else {
                        showPDFNoAds(model.getBook_name(), model.getBook_id(), model.getTag(), model.getBook_name(), url);
                        if(!ConnectionClass.premium) {
                            loadAd();
                        }
                    }
                }
            }

        },downloadViewModel,BookmarkedActivity.this);
        // set this to recycler view
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Starts the Mobile Ads SDK with a listener that does nothing, then loads the banner; the
     * banner load is not made to wait for initialization to finish.
     */
    private void setupAds()
    {

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // banner Ad
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Every menu item, including the up button, finishes the activity without checking which item
     * it was.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish(); // close this activity and return to previous activity (if there is any)
        return true;
    }

    /**
     * interstitialAds holds an ad only between a successful load and its showing (through showPDF),
     * dismissal or failure to show. Each of those nulls it, so a used ad is never shown twice.
     */
    public void loadAd()
    {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous; interstitialAds is not touched until a callback runs, so a
        // click just after this call can still find it null.
        InterstitialAd.load(context,getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        // The interstitialAds reference will be null until
                        // an ad is loaded.

                        interstitialAds=interstitialAd;
                        // On Android 11 and above showPDF replaces this callback before the ad is
                        // shown, so these two clearing handlers only take effect on
                        // showPDFBelow30's path.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAds = null;
                                // Called when ad is dismissed.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAds = null;
                                // Called when ad fails to show.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error

                        interstitialAds = null;
                    }
                });
    }


    /**
     * When no ad is loaded it shows a toast and starts a new load instead of showing anything.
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
     * Opens PdfReaderActivity with the book's name, id, tag, download path and toolbar title as
     * extras under GlobalVariable keys; NO_ANIMATION suppresses the transition.
     */
    public void showPDFNoAds(String book_name, String bookID, String bookTag, String toolbar_title, String url)
    {
        Intent intent = new Intent(BookmarkedActivity.this, PdfReaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(GlobalVariable.BOOK_NAME_ , book_name);
        intent.putExtra(GlobalVariable.BOOK_ID_ , bookID);
        intent.putExtra(GlobalVariable.BOOK_TAG_ , bookTag);
        intent.putExtra(GlobalVariable.BOOK_URL_ , url);
        intent.putExtra(GlobalVariable.TOOLBAR_TITLE_ , toolbar_title);
        startActivity(intent);
    }

    /**
     * Does nothing if no ad is loaded, so the caller checks first. The reader opens from
     * onAdDismissedFullScreenContent, or onAdFailedToShowFullScreenContent, which is why the
     * callback must be set before showInterstitial.
     */
    private void showPDF(String book_name, String bookID, String bookTag, String toolbar_title, String url)
    {
        if (interstitialAds != null) {
            // Replacing the callback here drops the one set in loadAd, so clearing interstitialAds
            // is done in onAdShowed or onAdFailedToShow below instead.
            interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // A recorded click starts another load in addition to the one begun when the
                    // ad appeared; whichever finishes last ends up in interstitialAds.
                    loadAd();
                    // Called when a click is recorded for an ad.
                }

                // Dismissal opens the book; interstitialAds was already cleared when the ad
                // showed.
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    showPDFNoAds(book_name, bookID, bookTag, toolbar_title, url);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    interstitialAds = null;
                    // The book still opens when the ad cannot be displayed, and a replacement ad
                    // is requested.
                    showPDFNoAds(book_name, bookID, bookTag, toolbar_title, url);
                    loadAd();
                }

                // Starts loading the next ad while this one is on screen. The shown ad is cleared
                // first, so the ad this load brings is kept.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    interstitialAds = null;
                    loadAd();
                }
            });

            showInterstitial();
        }
    }

    /**
     * Below Android 11 the reader is started right after show is called, without waiting for the
     * ad to close; the callback set in loadAd clears interstitialAds when the ad is dismissed or
     * fails to show.
     */
    private void showPDFBelow30(String book_name, String bookID, String bookTag, String toolbar_title, String url)
    {
        showInterstitial();

        showPDFNoAds(book_name, bookID, bookTag, toolbar_title, url);
    }


}
