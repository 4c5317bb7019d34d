package com.galvorio.tafsirabbasi.global;

import android.content.Context;

import androidx.room.Room;

import com.galvorio.tafsirabbasi.database.AppDatabase;

/**
 * Keys for intent extras and preferences, the book being handled, and the app's one database.
 */
public class GlobalVariable {
    /**
     * The download base that "uc?export=download&id=..." is appended to. The system property
     * "tafsir.base_url" points it elsewhere, such as a server on this machine.
     */
    public static String BASE_URL = System.getProperty("tafsir.base_url", "https://drive.google.com/");

    public static final String MORE_ISLAMIC_APPS = "More Islamic Apps";
    public static final String EMPTY_URL = "empty_url";

    // The book last tapped in a list.
    public static String BOOK_TAG = "";
    public static String BOOK_URL = "";
    public static String BOOK_NAME = "";
    public static boolean isLastRead = false;

    // Extras passed to PdfReaderActivity.
    public static final String BOOK_ID_ = "book_id";
    public static final String BOOK_NAME_ = "book_name";
    public static final String BOOK_TAG_ = "book_tag";
    public static final String BOOK_URL_ = "book_url";
    public static final String TOOLBAR_TITLE_ = "toolbar_title";
    public static final String BOOK_PAGE_ = "book_page";

    // Last read book, saved by the reader in the preferences file "".
    public static final String BOOK_ID_Prefs = "book_id_prefs";
    public static final String BOOK_NAME_Prefs = "book_name_prefs";
    public static final String BOOK_TAG_Prefs = "book_tag_prefs";
    public static final String BOOK_URL_Prefs = "book_url_prefs";
    public static final String Toolbar_Title_Prefs = "toolbar_title_prefs";
    public static final String BOOK_PAGE_Prefs = "book_page_prefs";

    public static final String ARTICLE_NOTIFICATION_PREFS = "ARTICLE_NOTIFICATION_PREFS";

    // Extras of AllAppsDetailsActivity.
    public static final String appName = "appName";
    public static final String appIcon = "appIcon";
    public static final String appUrl = "appUrl";
    public static final String shortDesc = "shortDesc";
    public static final String detailedDesc = "detailedDesc";
    public static final String img1 = "img1";
    public static final String img2 = "img2";
    public static final String img3 = "img3";
    public static final String img4 = "img4";
    public static final String img5 = "img5";
    public static final String img6 = "img6";
    public static final String img7 = "img7";
    public static final String img8 = "img8";

    // Extras of Articlectivity.
    public static final String TITLE = "TITLE";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String EXTERNAL_LINKS = "EXTERNAL_LINKS";

    // Extras of NotificationDetailsActivity.
    public static final String title = "title";
    public static final String body = "body";
    public static final String feature_image = "feature_image";
    public static final String external_link = "external_link";

    private static AppDatabase database;

    /**
     * Main-thread queries are allowed because BooksAdapter reads a bookmark while binding a row.
     */
    public static synchronized AppDatabase getDatabase(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "books_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }
}
