/*
 * Covers lists filled from a database read whose location comes from the system property
 * firebase.database.url: the apps grid on the dashboard tab, notifications and articles, each with
 * its detail screen. Reads complete off the main thread, so waitForRows polls until the adapter
 * reports the expected row count. Some tests point the property at a missing file or a local
 * HttpServer, and restoreDatabaseUrl puts back the value captured when the test instance was made.
 * Other checks show that taps still open details when no interstitial is loaded or one fails to
 * show. They also show that screens torn down before data arrives never get an adapter, and that
 * the dua and apps adapters bind fields and report clicks.
 */
package com.galvorio.tafsirabbasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvorio.tafsirabbasi.activities.HomeActivity;
import com.galvorio.tafsirabbasi.activities.Notification.NotificationDetailsActivity;
import com.galvorio.tafsirabbasi.activities.Notification.NotificationListActivity;
import com.galvorio.tafsirabbasi.activities.feature.allApps.AllAppsDetailsActivity;
import com.galvorio.tafsirabbasi.activities.feature.article.ArticleCategoryActivity;
import com.galvorio.tafsirabbasi.activities.feature.article.Articlectivity;
import com.galvorio.tafsirabbasi.adapters.DuaAdapter;
import com.galvorio.tafsirabbasi.adapters.MoreAppsAdapter;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.models.AppsModel;
import com.galvorio.tafsirabbasi.models.firebase.FirebaseDuaModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jalvivo.greatmsulims_new.R;
import jalvivo.greatmsulims_new.databinding.AppListFragmentBinding;
import jalvivo.greatmsulims_new.databinding.AppSettingsFragmentBinding;
import jalvivo.greatmsulims_new.databinding.BishoyvitikQuranAdapterBinding;
import jalvivo.greatmsulims_new.databinding.BishoyvitikQuranTopicsAdapterBinding;
import jalvivo.greatmsulims_new.databinding.BookAdapterNewBinding;
import jalvivo.greatmsulims_new.databinding.BookIndexFragmentBinding;
import jalvivo.greatmsulims_new.databinding.BookSectionHeaderBinding;
import jalvivo.greatmsulims_new.databinding.ContentAboutUsBinding;

public class ListsTest extends AppTest {
    /**
     * Expected target of install when an app's own URL can't be used, as with "not a url".
     */
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Sample+Publisher";
    /**
     * JUnit creates a fresh instance for each test, so this captures the property as it stood
     * before the test changed it.
     */
    private final String databaseUrl = System.getProperty("firebase.database.url");

    @After
    public void restoreDatabaseUrl() {
        // System.setProperty rejects a null value, so an absent property is cleared instead.
        if (databaseUrl == null) System.clearProperty("firebase.database.url");
        else System.setProperty("firebase.database.url", databaseUrl);
    }

    /**
     * Switches to the dashboard tab and idles so the apps fragment is in place; requireView throws
     * if the shown fragment has no view yet.
     */
    private static RecyclerView appsGrid(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(Looper.getMainLooper()).idle();
        return HomeActivityTest.shown(home).requireView().findViewById(R.id.recycler_view);
    }

    /**
     * The adapter can stay null until the read delivers, so both conditions are polled together.
     */
    private static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one started
     * activity.
     */
    private static Intent started(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Opens the app at position from the grid and checks that the details slider has slides
     * children. It returns the VIEW intent the install button starts, consuming the home
     * activity's started intent along the way.
     */
    private static Intent install(HomeActivity home, RecyclerView grid, int position, int slides) {
        row(grid, position).performClick();
        AllAppsDetailsActivity details = Robolectric.buildActivity(AllAppsDetailsActivity.class,
                started(home, AllAppsDetailsActivity.class)).setup().get();
        assertEquals(slides, ((ViewGroup) details.findViewById(R.id.image_slider)).getChildCount());
        details.findViewById(R.id.install_now).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    @Test
    public void appsGridOpensDetailsWhoseInstallOpensUrlOrDeveloperPage() {
        HomeActivity home = HomeActivityTest.launch();
        RecyclerView grid = appsGrid(home);
        // Two apps in the database give exactly two rows.
        waitForRows(grid, 2);
        assertEquals("Quran Reader", text(row(grid, 0), R.id.app_name));
        assertEquals("Hadith Collection", text(row(grid, 1), R.id.app_name));

        row(grid, 1).performClick();
        Intent open = started(home, AllAppsDetailsActivity.class);
        assertEquals("Hadith Collection", open.getStringExtra(GlobalVariable.appName));
        // The URL is passed on unchecked, and img2 arrives as an empty string rather than null.
        assertEquals("not a url", open.getStringExtra(GlobalVariable.appUrl));
        assertEquals("file:///android_asset/slide_3.png", open.getStringExtra(GlobalVariable.img3));
        assertEquals("", open.getStringExtra(GlobalVariable.img2));
        AllAppsDetailsActivity details = Robolectric.buildActivity(AllAppsDetailsActivity.class, open).setup().get();
        assertEquals("Hadith Collection", text(details.getWindow().getDecorView(), R.id.app_name));
        assertEquals("Sahih hadith", text(details.getWindow().getDecorView(), R.id.short_desc));
        assertEquals("A collection of authentic hadith.", text(details.getWindow().getDecorView(), R.id.long_desc));

        // An app whose URL isn't a link falls back to the developer page, while the first app's
        // install opens its own store page.
        assertEquals(DEVELOPER_PAGE, install(home, grid, 1, 2).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=example.quran.reader",
                install(home, grid, 0, 8).getDataString());
    }

    @Test
    public void failedAppsReadHidesSpinner() {
        // A file URL to a missing path makes the read fail instead of returning data.
        System.setProperty("firebase.database.url", "file:/nonexistent/database.json");
        HomeActivity home = HomeActivityTest.launch();
        RecyclerView grid = appsGrid(home);
        View spinner = HomeActivityTest.shown(home).requireView().findViewById(R.id.spin_kit);
        // The spinner is hidden even on failure, and the grid has either no adapter or no rows.
        waitFor(() -> spinner.getVisibility() == View.GONE);
        assertTrue(grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0);
    }

    @Test
    public void notificationsNewestFirstOpenDetailsAfterAdCopyShareAndBackHome() throws Exception {
        HomeActivity home = HomeActivityTest.launch();
        assertTrue(shadowOf(home).clickMenuItem(R.id.notifications));
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class,
                started(home, NotificationListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows come newest first, so the Eid notice sits above the Ramadan one.
        waitForRows(rows, 2);
        assertEquals("Eid Mubarak from the team", text(row(rows, 0), R.id.notification_title));
        assertEquals("Ramadan Mubarak to all readers", text(row(rows, 1), R.id.notification_title));

        // The second row is the one with a link; the interstitial loaded while the list was read.
        shadowOf(Looper.getMainLooper()).idle();
        row(rows, 1).performClick();
        Intent open = started(list, NotificationDetailsActivity.class);
        assertEquals("Ramadan Mubarak to all readers", open.getStringExtra(GlobalVariable.title));
        assertEquals("New books were added for Ramadan.", open.getStringExtra(GlobalVariable.body));
        // Tapping a row passes title, body and link as extras.
        assertEquals("https://example.org/ramadan", open.getStringExtra(GlobalVariable.external_link));

        NotificationDetailsActivity details = Robolectric.buildActivity(NotificationDetailsActivity.class, open).setup().get();
        View screen = details.getWindow().getDecorView();
        assertEquals("Ramadan Mubarak to all readers", text(screen, R.id.title));
        assertEquals("New books were added for Ramadan.", text(screen, R.id.body));
        assertEquals("https://example.org/ramadan", text(screen, R.id.external_link));
        // The link view shows because this notification has a link.
        assertEquals(View.VISIBLE, details.findViewById(R.id.external_link).getVisibility());

        // Copy puts one clip whose text contains both title and body.
        details.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("Ramadan Mubarak to all readers") && copied.contains("New books were added for Ramadan."));

        // Share starts a chooser wrapping an ACTION_SEND whose text holds title and body; the
        // typed getParcelableExtra needs API 33 or later.
        details.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("Ramadan Mubarak to all readers") && shared.contains("New books were added for Ramadan."));

        // With no ad loaded, or one that fails to show, the tap still opens details.
        putAd(list, null);
        row(rows, 0).performClick();
        assertEquals("Eid Mubarak from the team", started(list, NotificationDetailsActivity.class).getStringExtra(GlobalVariable.title));
        // Idling lets work posted by the previous tap finish before the next ad is put in place.
        shadowOf(Looper.getMainLooper()).idle();
        putAd(list, failingAd());
        row(rows, 1).performClick();
        assertEquals("Ramadan Mubarak to all readers", started(list, NotificationDetailsActivity.class).getStringExtra(GlobalVariable.title));

        // Back from the list goes to the home screen and finishes the list.
        list.getOnBackPressedDispatcher().onBackPressed();
        started(list, HomeActivity.class);
        assertTrue(list.isFinishing());
    }

    @Test
    public void articlesNewestFirstOpenArticle() throws Exception {
        HomeActivity home = HomeActivityTest.launch();
        assertTrue(shadowOf(home).clickMenuItem(R.id.articles));
        ArticleCategoryActivity list = Robolectric.buildActivity(ArticleCategoryActivity.class,
                started(home, ArticleCategoryActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows come newest first, as with notifications.
        waitForRows(rows, 2);
        assertEquals("Patience in the Quran", text(row(rows, 0), R.id.topic_name));
        assertEquals("The life of Abu Hanifa", text(row(rows, 1), R.id.topic_name));

        row(rows, 1).performClick();
        Intent open = started(list, Articlectivity.class);
        assertEquals("The life of Abu Hanifa", open.getStringExtra(GlobalVariable.TITLE));
        assertEquals("A short account of the imam's life and teaching.", open.getStringExtra(GlobalVariable.DESCRIPTION));
        // An article with no image passes an empty image URL.
        assertEquals("", open.getStringExtra(GlobalVariable.IMAGE_URL));
        assertEquals("https://example.org/video/1", open.getStringExtra(GlobalVariable.VIDEO_URL));
        assertEquals("Tarikh Baghdad", open.getStringExtra(GlobalVariable.EXTERNAL_LINKS));

        View screen = Robolectric.buildActivity(Articlectivity.class, open).setup().get().getWindow().getDecorView();
        assertEquals("The life of Abu Hanifa", text(screen, R.id.title));
        assertEquals("A short account of the imam's life and teaching.", text(screen, R.id.long_desc));
        assertEquals("https://example.org/video/1", text(screen, R.id.video_url));
        // The reference line prefixes the stored link text, so "Tarikh Baghdad" shows as
        // "Reference Tarikh Baghdad".
        assertEquals("Reference Tarikh Baghdad", text(screen, R.id.external_url));

        // The tap loaded an ad for the next one; an ad that fails to show still lets the article open.
        shadowOf(Looper.getMainLooper()).idle();
        putAd(list, failingAd());
        row(rows, 0).performClick();
        assertEquals("Patience in the Quran", started(list, Articlectivity.class).getStringExtra(GlobalVariable.TITLE));
    }

    @Test
    public void screensLeftBeforeTheirListArrivesStopListening() throws Exception {
        byte[] database;
        // The configured database is read once up front so the local server can serve the same
        // data later; new URL fails if the property was never set for the run.
        try (InputStream input = new URL(databaseUrl).openStream()) {
            database = input.readAllBytes();
        }
        CountDownLatch arrive = new CountDownLatch(1);
        // Every request waits on arrive, so no list can load until the screens have been torn
        // down.
        HttpServer server = serve(exchange -> {
            try {
                arrive.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, database.length);
            exchange.getResponseBody().write(database);
            exchange.close();
        });
        System.setProperty("firebase.database.url", address(server));

        HomeActivity home = HomeActivityTest.launch();
        RecyclerView grid = appsGrid(home);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
        ActivityController<NotificationListActivity> notifications = Robolectric.buildActivity(NotificationListActivity.class).setup();
        ActivityController<ArticleCategoryActivity> articles = Robolectric.buildActivity(ArticleCategoryActivity.class).setup();
        RecyclerView notificationRows = notifications.get().findViewById(R.id.recycler_view);
        RecyclerView articleRows = articles.get().findViewById(R.id.recycler_view);
        // Both screens are torn down while their reads are still held.
        notifications.pause().stop().destroy();
        articles.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        arrive.countDown();
        // After release, every live thread named firebase-database-read is joined, so all pending
        // reads have delivered before the main looper is idled to run their callbacks.
        for (Thread read : Thread.getAllStackTraces().keySet()) {
            if (read.getName().equals("firebase-database-read")) read.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        // No adapter on any of the three lists shows that the torn-down screens ignored the late
        // data.
        assertNull(grid.getAdapter());
        assertNull(notificationRows.getAdapter());
        assertNull(articleRows.getAdapter());
    }

    /**
     * Creates and binds a fresh holder for each position using its view type, with no RecyclerView
     * and so no recycling; each row keeps the listeners set while binding.
     */
    private static <VH extends RecyclerView.ViewHolder> List<View> bindAll(RecyclerView.Adapter<VH> adapter, ViewGroup parent) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Every field gets its own label plus n, so a test can tell which view shows which field;
     * dua("2") gives a name of "name 2".
     */
    private static FirebaseDuaModel dua(String n) {
        FirebaseDuaModel dua = new FirebaseDuaModel();
        dua.name = "name " + n;
        dua.arabicText = "arabic " + n;
        dua.banglaText = "bangla " + n;
        dua.banglaTranslation = "bangla translation " + n;
        dua.englishTranslation = "english " + n;
        dua.importance = "importance " + n;
        return dua;
    }

    @Test
    public void otherAdaptersBindAndClickAndBindingsInflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        // Holds the last item and position a click listener reported, since a lambda can't assign
        // to a local variable.
        Object[] clicked = new Object[2];

        ArrayList<FirebaseDuaModel> duas = new ArrayList<>(Arrays.asList(dua("1"), dua("2")));
        List<View> duaRows = bindAll(new DuaAdapter(duas, (item, position) -> {
            clicked[0] = item;
            clicked[1] = position;
        }), parent);
        assertEquals("name 1", text(duaRows.get(0), R.id.name));
        View second = duaRows.get(1);
        assertEquals(Arrays.asList("name 2", "arabic 2", "bangla 2", "bangla translation 2", "english 2", "importance 2"),
                Arrays.asList(text(second, R.id.name), text(second, R.id.arabic_text), text(second, R.id.bangla_text),
                        text(second, R.id.bangla_translation), text(second, R.id.english_translation), text(second, R.id.importance)));
        second.performClick();
        assertSame(duas.get(1), clicked[0]);
        assertEquals(1, clicked[1]);
        // A holder reused for a dua with no text keeps none of the last one's.
        duas.add(new FirebaseDuaModel());
        DuaAdapter duaAdapter = new DuaAdapter(duas, (item, position) -> { });
        DuaAdapter.DuaViewHolder reused = duaAdapter.onCreateViewHolder(parent, 0);
        // Binding position 1 and then 2 on one holder checks that each field is reset to empty
        // rather than left from the earlier dua.
        duaAdapter.onBindViewHolder(reused, 1);
        duaAdapter.onBindViewHolder(reused, 2);
        for (int id : new int[]{R.id.name, R.id.arabic_text, R.id.bangla_text, R.id.bangla_translation, R.id.english_translation, R.id.importance}) {
            assertEquals("", text(reused.itemView, id));
        }

        ArrayList<AppsModel> apps = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AppsModel app = new AppsModel();
            // Distinct drawable instances, so assertSame proves each row shows its own object.
            app.app_image = new ColorDrawable(i);
            apps.add(app);
        }
        List<View> appRows = bindAll(new MoreAppsAdapter(apps, (item, position) -> {
            clicked[0] = item;
            clicked[1] = position;
        }), parent);
        assertSame(apps.get(0).app_image, ((ImageView) appRows.get(0).findViewById(R.id.thumb)).getDrawable());
        assertSame(apps.get(1).app_image, ((ImageView) appRows.get(1).findViewById(R.id.thumb)).getDrawable());
        appRows.get(0).performClick();
        assertSame(apps.get(0), clicked[0]);
        assertEquals(0, clicked[1]);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Each generated binding is inflated without a parent to check that its layout inflates
        // and has a root.
        ViewBinding[] bindings = {AppListFragmentBinding.inflate(inflater), AppSettingsFragmentBinding.inflate(inflater),
                BishoyvitikQuranAdapterBinding.inflate(inflater), BishoyvitikQuranTopicsAdapterBinding.inflate(inflater),
                BookAdapterNewBinding.inflate(inflater), BookIndexFragmentBinding.inflate(inflater),
                BookSectionHeaderBinding.inflate(inflater), ContentAboutUsBinding.inflate(inflater)};
        for (ViewBinding binding : bindings) assertNotNull(binding.getRoot());
    }
}
