/*
 * Shows a fixed list of PDF books, downloads a book whose file is not on disk and opens a stored
 * one in PdfReaderActivity, putting an interstitial ad in front for non-premium users.
 * onCreateView wires the views and builds the list. It then creates the adapter, whose click
 * callback chooses between the store page, a download and the reader, and finally starts ad
 * loading and asks for storage permission. The interstitialAds field is the state shared by
 * loadAd, the click callback and the show methods: non-null means a loaded ad not yet shown. A
 * tapped book is also published through static GlobalVariable fields, and a last-read button
 * reopens the book saved in SharedPreferences.
 */
package com.galvorio.tafsirabbasi.fragments.home;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galvorio.tafsirabbasi.activities.PdfReaderActivity;
import com.galvorio.tafsirabbasi.adapters.BooksAdapter;
import com.galvorio.tafsirabbasi.application.RootApp;
import com.galvorio.tafsirabbasi.global.ConnectionClass;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.global.Helper;
import com.galvorio.tafsirabbasi.models.BookModel;
import com.galvorio.tafsirabbasi.viewmodel.BookDownloadViewModel;

import jalvivo.greatmsulims_new.R;

import java.io.File;
import java.util.ArrayList;

public class BookIndexPageFragment extends Fragment {
    /**
     * Passed by requestPermission and matched in onRequestPermissionsResult; results arriving with
     * any other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set up in registerReceiver from the view's context; together with intentFilter it holds a
     * local broadcast setup for the "message_progress" action.
     */
    LocalBroadcastManager bManager;
    IntentFilter intentFilter;
    BooksAdapter.OnItemClickListener itemClickListener;
    ProgressBar mProgressBar;
    TextView mProgressText, appName, appTitle;
    Context context;
    LinearLayout lastReadFab;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BooksAdapter mAdapter;
    /**
     * Refilled by updateData before updateEvents hands it to BooksAdapter; it holds the book rows
     * followed by two entries for the more-apps section.
     */
    ArrayList<BookModel> bookModelArrayList = new ArrayList<>();
    private TextView fabText;
    /**
     * Null means no ad is ready. loadAd sets it when a load succeeds, and the ad callbacks clear
     * it when an ad shows, is dismissed or fails. The click handler tests it to choose between the
     * ad path and showPDFNoAds.
     */
    private InterstitialAd interstitialAds;
    /**
     * Created in setupRecyclerView; it starts downloads and exposes per-tag progress and status
     * LiveData that the click handler observes.
     */
    private BookDownloadViewModel downloadViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.book_index_fragment, container, false);

        context = root.getContext();
        // The calls run in a needed order. setupUI and setupRecyclerView fill the view fields and
        // downloadViewModel that handleClickEvents and updateEvents use, and updateData fills the
        // list before updateEvents gives it to the adapter.
        setupUI(root);
        setupRecyclerView(root);
        handleClickEvents();
        updateData();
        updateEvents();

        registerReceiver(root);

        // Ads are initialized and a first interstitial is requested only for non-premium users.
        // For a premium session interstitialAds stays null, so every book already on disk opens
        // through showPDFNoAds.
        if (!ConnectionClass.premium) {
            setupAds(root);
            loadAd();
        }

        // Only the write permission is checked here, but requestPermission asks for write and read
        // together, and the result handler reads both answers.
        if (!checkPermission())
            requestPermission();

        return root;
    }


    private void setupUI(View root) {
        lastReadFab = root.findViewById(R.id.fab_full_btn);
        fabText = root.findViewById(R.id.chat_fab_text);
        appName = root.findViewById(R.id.book_name);
        appTitle = root.findViewById(R.id.app_title);

        mProgressBar = root.findViewById(R.id.progress);
        mProgressText = root.findViewById(R.id.progress_text);
    }

    private void setupAds(View root) {
        // Starts the ads SDK with an empty completion listener; onCreateView calls loadAd right
        // after this without waiting for initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    private void setupRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // ViewModelProvider(this) scopes the view model to this fragment. It must exist before
        // updateEvents runs, because the adapter and the click callback both use it.
        downloadViewModel = new ViewModelProvider(this).get(BookDownloadViewModel.class);

    }

    private void registerReceiver(View root) {
        bManager = LocalBroadcastManager.getInstance(root.getContext());
        intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
    }


    /**
     * Builds the path from the app's external files directory, the tag and ".pdf"; for tag
     * "book_3" it checks "<external files dir>/book_3.pdf". The click handler uses the result to
     * choose between opening and downloading.
     */
    public boolean isFilePresent(String fileName) {
        File path = context.getExternalFilesDir(null);
        File file = new File(path.getPath() + "/" + fileName + ".pdf");
        return file.exists();
    }

    private boolean checkPermission() {
        // Code to check if permission is granted
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
            // PERMISSION_GRANTED only when both write and read are granted; for example 0 + -1 =
            // -1 goes to the denied toast. On a grant, the title shows the app name, a space and
            // the current GlobalVariable.BOOK_TAG.
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                appName.setText(getString(R.string.app_name) + getString(R.string.space) + GlobalVariable.BOOK_TAG);
                Toast.makeText(getActivity(), getActivity().getString(R.string.permission_granted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void updateData() {
        // Clearing first stops a repeated call from appending duplicate rows. Each BookModel takes
        // an id, a title, a tag and a file-view URL. The tag names the local PDF checked by
        // isFilePresent and keys the download LiveData, and the id inside the URL feeds the
        // download path built in updateEvents.
        bookModelArrayList.clear();
        bookModelArrayList.add(new BookModel("1", "Salah Uddin Ayyubi Full", "book_1", "https://drive.google.com/file/d/1b5TudFvvcNmOWUuY4uUf7leBVpbZzj9c/preview"));
        bookModelArrayList.add(new BookModel("2", "Salah Uddin Ayyubi Vol 1", "book_2", "https://drive.google.com/file/d/1NvsJhBMz9ufz7yC_b1fvkhkqYa4FfNQD/preview"));
        bookModelArrayList.add(new BookModel("3", "Salah Uddin Ayyubi Vol 2", "book_3", "https://drive.google.com/file/d/138LKHiuZISy4QteqjAEMGGcXGJoYfVJm/preview"));
        bookModelArrayList.add(new BookModel("4", "Salah Uddin Ayyubi Vol 3", "book_4", "https://drive.google.com/file/d/1e_C2GOkPrlTD10TZ8r6Y_bi-D-hCmdKt/preview"));
        bookModelArrayList.add(new BookModel("5", "The Wisdom of Abu Hanifa", "book_5", "https://drive.google.com/file/d/1A0y_2zVQJEUgrbKUoU2EVxHGCBDoAPUs/preview"));
        bookModelArrayList.add(new BookModel("6", "Ashraf Ali Thanvi", "book_6", "https://drive.google.com/file/d/1PtuLgY3Qt15GrutRPssyvxDy138iUYnd/preview"));
        bookModelArrayList.add(new BookModel("7", "Abu Daud Rah", "book_7", "https://drive.google.com/file/d/1B0Q8nYkkx0fUViFHu_cbsUvvNZJBXd8Z/preview"));
        bookModelArrayList.add(new BookModel("8", "Abdullah ibn Al Mubarak", "book_8", "https://drive.google.com/file/d/1i8PiJKYY6h3ktGVctz6tBrSEyrmfJ5wy/preview"));
        bookModelArrayList.add(new BookModel("9", "Fazlur Rahman Azmi", "book_9", "https://drive.google.com/file/d/1mYBgvhaAj53o_0TVVsL_y-ZfJWWebIWZ/preview"));
        bookModelArrayList.add(new BookModel("10", "Omar Ibn Abdul Aziz", "book_10", "https://drive.google.com/file/d/16GSBD1BABwaxxULDyEugY6vh5_fsdZQT/preview"));
        bookModelArrayList.add(new BookModel("11", "Maulana Muhammad Sarfraz", "book_11", "https://drive.google.com/file/d/1YDywewRFoAKk8nxa-d6m31IVp5wdUqFk/preview"));
        bookModelArrayList.add(new BookModel("12", "Life of Shah Wali Ullah", "book_12", "https://drive.google.com/file/d/1_L2dzONpvjXc0nNDpw7-sEyXijKZJ6jU/preview"));
        bookModelArrayList.add(new BookModel("14", "Maulana Muhammad Iliash", "book_14", "https://drive.google.com/file/d/1bHgikhUakvf6TL-DiKpCwDIJHsZBRqey/preview"));
        bookModelArrayList.add(new BookModel("15", "Imam Muhammad Qasim Nanautwi", "book_15", "https://drive.google.com/file/d/1TfCfuKB31PLzU9z2gBcSi6_gK77YzPNO/preview"));
        bookModelArrayList.add(new BookModel("16", "Imam Bayhaqi", "book_16", "https://drive.google.com/file/d/1-nvJNo71YNtffzu_Dz6dU5bakRDi6Vtd/preview"));
        bookModelArrayList.add(new BookModel("17", "Imam Abu Hanifa", "book_17", "https://drive.google.com/file/d/1dgTwt4CWnnyZR_11iLjxiIuj1BfzXa06/preview"));
        bookModelArrayList.add(new BookModel("18", "Ibn Khuldun", "book_18", "https://drive.google.com/file/d/1sTt3oQrTaFA7JS-zt6YDTb-rdfuQ9NuA/preview"));
        bookModelArrayList.add(new BookModel("20", "Muslim Womens", "book_20", "https://drive.google.com/file/d/17AD_5YjVpivIKllE-0427Sx7yVEkizEA/preview"));
        bookModelArrayList.add(new BookModel("21", "Moulan Siddeq Baandwi", "book_21", "https://drive.google.com/file/d/1vy_Rs7Sqi3X7-TiF0W_HcbBeJn8-j_10/preview"));
        bookModelArrayList.add(new BookModel("22", "Mufti Muhammad Hasan Gangohi", "book_22", "https://drive.google.com/file/d/1CW99YHrfnUE17BHfTx5UUDFHK4VWZD7w/preview"));
        bookModelArrayList.add(new BookModel("23", "Four Imam", "book_23", "https://drive.google.com/file/d/1-bQyB4PWGyME_GJLCKP9Us7jIeIz28yP/preview"));
        bookModelArrayList.add(new BookModel("24", "Life of Abu Hanifa Rah", "book_24", "https://drive.google.com/file/d/1A0y_2zVQJEUgrbKUoU2EVxHGCBDoAPUs/preview"));
        bookModelArrayList.add(new BookModel("25", "Mufti Kifayatullah Dehlavi", "book_25", "https://drive.google.com/file/d/13PqwgxeseGJ92f6BiaL2x-SPlv-K8O9U/preview"));
        bookModelArrayList.add(new BookModel("26", "Muhammad Akram Nadwi", "book_26", "https://drive.google.com/file/d/1HuCQwtXqzPd_BLAy7bodjFdCdUZEBL0E/preview"));


        // Two trailing rows: a one-argument entry built from the more_islamic_apps string, and a
        // row whose name equals GlobalVariable.MORE_ISLAMIC_APPS. The click callback matches that
        // name and opens the store page instead of a book.
        bookModelArrayList.add(new BookModel(getString(R.string.more_islamic_apps)));
        bookModelArrayList.add(new BookModel("0", GlobalVariable.MORE_ISLAMIC_APPS, GlobalVariable.EMPTY_URL, ""));
    }

    private void updateEvents() {
        // The adapter also receives downloadViewModel and the view lifecycle owner. The lambda is
        // the row click handler and gets the tapped BookModel and its position.
        mAdapter = new BooksAdapter(bookModelArrayList, (book, position) -> {
            String book_name, tag, url, toolbar_title, book_id;
            book_name = book.getBook_name();
            tag = book.getTag();
            book_id = book.getBook_id();
            toolbar_title = book.getBook_name();
            url = book.getUrl();

            // Strips the file-view prefix and the "/preview" suffix from the book URL so that only
            // the file id remains, then appends it after "uc?export=download&id=". For example,
            // prefix + "X1" + "/preview" becomes "uc?export=download&id=X1". The download later
            // goes to GlobalVariable.BASE_URL plus this path.
            String downloadUrl = "uc?export=download&id="+book.getUrl().replace("https://drive.google.com/file/d/","").replace("/preview","");

            // Set before the branch below, so these static fields also change when the more-apps
            // row is tapped.
            GlobalVariable.BOOK_TAG = book.getTag();
            GlobalVariable.BOOK_URL = downloadUrl;
            GlobalVariable.BOOK_NAME = book.getBook_name();

            // Rows are told apart by name. The more-apps row opens the store page in an external
            // app, and if no app can handle it the failure is only logged.
            if (book_name.equals(GlobalVariable.MORE_ISLAMIC_APPS))
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
                } catch (ActivityNotFoundException anfe) {
                    Log.d(TAG, "store page not found");
                }
            else {
                // A book on disk opens in the reader. On API 30 and up, showPDF starts the reader
                // once the ad is dismissed; on lower versions, showPDFBelow30 starts it right
                // after showing the ad. With no ad ready the book opens at once, and non-premium
                // users get a fresh ad request for the next tap.
                if (isFilePresent(book.getTag())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (interstitialAds != null) {
                            showPDF(book_name, book_id, tag, toolbar_title, url);
                        } else {
                            showPDFNoAds(book_name, book_id, tag, toolbar_title, url);
                            if (!ConnectionClass.premium) {
                                loadAd();
                            }
                        }

                    } else {
                        if (interstitialAds != null) {
                            showPDFBelow30(book_name, book_id, tag, toolbar_title, url);
                        } else {
                            showPDFNoAds(book_name, book_id, tag, toolbar_title, url);
                            if (!ConnectionClass.premium) {
                                loadAd();
                            }
                        }
                    }


                } else {
                    // A missing book is downloaded under its tag. The progress and status
                    // observers copy each update into the tapped BookModel and are tied to the
                    // view lifecycle owner. With no network, a dialog offers the system settings
                    // instead.
                    if (Helper.isNetworkAvailable(context)) {
                        downloadViewModel.startOrResumeDownload(
                                context,
                                book.getTag(),
                                book.getBook_name(),
                                GlobalVariable.BASE_URL + downloadUrl
                        );

                        downloadViewModel.getProgressLiveData(book.getTag()).observe(getViewLifecycleOwner(), progress -> {
                            // Handle progress update
                            book.setDownloadProgress(progress);
                        });

                        downloadViewModel.getStatusLiveData(book.getTag()).observe(getViewLifecycleOwner(), status -> {
                            // Handle status update
                            book.setDownloadStatus(status);
                        });
                    } else {
                        noInternetConnection();
                    }

                }
            }


        }, downloadViewModel, getViewLifecycleOwner());
        // notifyDataSetChanged makes the attached adapter draw the filled list.
        recyclerView.setAdapter(mAdapter);
        recyclerView.invalidate();
        mAdapter.notifyDataSetChanged();
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously with the ad unit id from a string resource. On success it stores
        // the ad and installs a default callback that clears the reference on dismissal or show
        // failure. On a load failure the reference stays null, so the next tap falls back to
        // showPDFNoAds.
        InterstitialAd.load(context, getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAds reference will be null until
                        // an ad is loaded.
                        BookIndexPageFragment.this.interstitialAds = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // This callback only lasts until showPDF or showPDFBelow30 sets its own
                        // before showing.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                BookIndexPageFragment.this.interstitialAds = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                BookIndexPageFragment.this.interstitialAds = null;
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
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        interstitialAds = null;
                    }
                });
    }

    /**
     * Called only from showPDF and showPDFBelow30, after they have replaced the ad's callback, so
     * the ad shown here reports to their callback rather than loadAd's default one.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (interstitialAds != null) {
            interstitialAds.show(getActivity());
        } else {
            Toast.makeText(context, "Ad did not load", Toast.LENGTH_SHORT).show();
            if (!ConnectionClass.premium) {
                loadAd();
            }
        }
    }


    /**
     * Builds the reader intent with five extras keyed by GlobalVariable constants: id, name, tag,
     * URL and toolbar title. It carries no page extra, unlike the last-read button. The same five
     * extras are repeated in showPDF's dismissal callback and in showPDFBelow30.
     */
    private void showPDFNoAds(String book_name, String book_id, String tag, String toolbar_title, String url) {


        Intent intent = new Intent(context, PdfReaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(GlobalVariable.BOOK_ID_, book_id);
        intent.putExtra(GlobalVariable.BOOK_NAME_, book_name);
        intent.putExtra(GlobalVariable.BOOK_TAG_, tag);
        intent.putExtra(GlobalVariable.BOOK_URL_, url);
        intent.putExtra(GlobalVariable.TOOLBAR_TITLE_, toolbar_title);
        startActivity(intent);

    }

    /**
     * The caller has already checked that interstitialAds is non-null. The reader opens only from
     * the dismissal or show-failure callback, so the user reaches the book after the ad closes.
     * The book fields are captured by the callback for use at that later moment.
     */
    private void showPDF(String book_name, String book_id, String tag, String toolbar_title, String url) {

        interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
                if (!ConnectionClass.premium) {
                    loadAd();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d(TAG, "Ad dismissed fullscreen content.");

                // Runs after the ad closes, so this is the point where the tapped book finally
                // opens on API 30 and up.
                Intent intent = new Intent(context, PdfReaderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra(GlobalVariable.BOOK_ID_, book_id);
                intent.putExtra(GlobalVariable.BOOK_NAME_, book_name);
                intent.putExtra(GlobalVariable.BOOK_TAG_, tag);
                intent.putExtra(GlobalVariable.BOOK_URL_, url);
                intent.putExtra(GlobalVariable.TOOLBAR_TITLE_, toolbar_title);
                startActivity(intent);

                if (!ConnectionClass.premium) {
                    loadAd();
                }


            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                // Set the ad reference to null so you don't show the ad a second time.
                interstitialAds = null;
                // A show failure still opens the tapped book directly, so the tap is not lost.
                showPDFNoAds(book_name, book_id, tag, toolbar_title, url);
                if (!ConnectionClass.premium) {
                    loadAd();
                }
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
                // Impression, click, show and dismissal all request a new ad for non-premium
                // users, so another ad can be loading while this one is still on screen.
                if (!ConnectionClass.premium) {
                    loadAd();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
                // Cleared when shown, not on dismissal, so a later tap does not try to show an ad
                // that has already been used, and the ad the load below brings is kept.
                interstitialAds = null;
                if (!ConnectionClass.premium) {
                    loadAd();
                }
            }
        });
        if (!ConnectionClass.premium) {
            showInterstitial();
        }
    }


    /**
     * Sets a callback like showPDF's, but the reader intent below starts right after
     * showInterstitial instead of from the dismissal callback, whose body only logs. The book
     * therefore opens whether or not the ad shows.
     */
    private void showPDFBelow30(String book_name, String book_id, String tag, String toolbar_title, String url) {

        interstitialAds.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
                if (!ConnectionClass.premium) {
                    loadAd();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                // Set the ad reference to null so you don't show the ad a second time.
                interstitialAds = null;

                if (!ConnectionClass.premium) {
                    loadAd();
                }

            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");

                if (!ConnectionClass.premium) {
                    loadAd();
                }

            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
                // Cleared when shown, not on dismissal, so a later tap does not try to show an ad
                // that has already been used, and the ad the load below brings is kept.
                interstitialAds = null;
                if (!ConnectionClass.premium) {
                    loadAd();
                }

            }
        });
        if (!ConnectionClass.premium) {
            showInterstitial();
        }

        // Runs right after the ad is asked to show, not after it closes.
        Intent intent = new Intent(context, PdfReaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(GlobalVariable.BOOK_ID_, book_id);
        intent.putExtra(GlobalVariable.BOOK_NAME_, book_name);
        intent.putExtra(GlobalVariable.BOOK_TAG_, tag);
        intent.putExtra(GlobalVariable.BOOK_URL_, url);
        intent.putExtra(GlobalVariable.TOOLBAR_TITLE_, toolbar_title);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void handleClickEvents() {
        // Hides the button label while the list scrolls toward later rows and shows it otherwise.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // For example, dy = 8 hides the label, while dy = -3 or dx = dy = 0 show it; both
                // non-hiding branches do the same thing.
                if (dy > 0) {
                    fabText.setVisibility(View.GONE);
                } else if (dx == dy) {
                    fabText.setVisibility(View.VISIBLE);
                } else {
                    fabText.setVisibility(View.VISIBLE);
                }
            }
        });

        lastReadFab.setOnClickListener(view -> {
            // Sets GlobalVariable.isLastRead before launching, then reads the saved book from
            // SharedPreferences. An empty saved id means nothing was stored and only shows a
            // toast. Otherwise the reader gets the same extras as showPDFNoAds plus the saved
            // page, which defaults to 0.
            GlobalVariable.isLastRead = true;
            String book_id, book_name, tag, url, toolbar_title;
            int book_page;

            SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
            book_id = prefs.getString(GlobalVariable.BOOK_ID_Prefs, "");
            book_name = prefs.getString(GlobalVariable.BOOK_NAME_Prefs, "");
            tag = prefs.getString(GlobalVariable.BOOK_TAG_Prefs, "");
            url = prefs.getString(GlobalVariable.BOOK_URL_Prefs, "");
            toolbar_title = prefs.getString(GlobalVariable.Toolbar_Title_Prefs, "");
            book_page = prefs.getInt(GlobalVariable.BOOK_PAGE_Prefs, 0);

            if (!book_id.isEmpty()) {

                Intent intent = new Intent(context, PdfReaderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra(GlobalVariable.BOOK_ID_, book_id);
                intent.putExtra(GlobalVariable.BOOK_NAME_, book_name);
                intent.putExtra(GlobalVariable.BOOK_TAG_, tag);
                intent.putExtra(GlobalVariable.BOOK_URL_, url);
                intent.putExtra(GlobalVariable.TOOLBAR_TITLE_, toolbar_title);
                intent.putExtra(GlobalVariable.BOOK_PAGE_, book_page);
                startActivity(intent);
            } else
                Toast.makeText(context, getString(R.string.not_last_read), Toast.LENGTH_SHORT).show();
        });


    }

    private void noInternetConnection() {
        // Warning dialog for a download attempt without a network. Confirm opens the system
        // settings, and cancel only closes the dialog.
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.colorPrimaryDark);
        pDialog.setTitleText(getString(R.string.no_internet));
        pDialog.setContentText(getString(R.string.no_internet_desc));
        pDialog.setCancelable(true);
        pDialog.setConfirmText(getString(R.string.settings));
        pDialog.setConfirmClickListener(sDialog -> {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // setFlags replaces the whole flag set, so the intent ends up carrying NEW_TASK,
            // SINGLE_TOP and CLEAR_TOP, and the NO_ANIMATION added just above is not kept.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        pDialog.setCancelText(getString(R.string.not_now));
        pDialog.setCancelClickListener(sDialog -> {
            pDialog.dismiss();
        });
        // The dialog is shown only while RootApp reports the activity as visible; otherwise it is
        // built and never displayed.
        if (RootApp.isActivityVisible()) {
            pDialog.show();
        }

    }
}
