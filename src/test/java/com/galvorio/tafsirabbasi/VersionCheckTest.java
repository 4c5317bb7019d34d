/*
 * Robolectric tests for VersionCheckWorker, run against a local HttpServer that returns a small
 * page naming a version. Setup waits for the version_check run enqueued at start and forgets any
 * started services before starting the server. checkAgainst then points tafsir.store_url at the
 * server with a chosen version, enqueues one worker and waits for it to finish. Teardown restores
 * the property and stops the server, and the tests read posted notifications from the shadow
 * NotificationManager.
 */
package com.galvorio.tafsirabbasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galvorio.tafsirabbasi.services.version_checker.VersionCheckWorker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class VersionCheckTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance, before any test changes it, so restoreStore can put it back.
     */
    private final String noStore = System.getProperty("tafsir.store_url");
    private HttpServer store;

    /**
     * The run that the app's start enqueued finishes against no store page before a test starts its own.
     */
    @Before
    public void startupCheckRuns() throws Exception {
        waitFor(() -> finished(startupRuns()));
        // Forgets services started so far, so the later getNextStartedService check sees only the
        // test's own run.
        shadowOf(app).clearStartedServices();
        store = serve(exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // The version is the text between "v=" and the package id. For the query
            // "v=2.0&id=jalvivo.greatmsulims_new" the page shows 2.0. If the id is absent, indexOf
            // gives -1 and substring throws.
            String version = query.substring("v=".length(), query.indexOf("&id=jalvivo.greatmsulims_new"));
            byte[] page = ("<div>Current Version</div><span class=\"v\">" + version + "</span>").getBytes(StandardCharsets.UTF_8);
            // An empty version gives a 404 with the same page shape, which the tests treat as an
            // unreadable page.
            exchange.sendResponseHeaders(version.isEmpty() ? 404 : 200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
    }

    @After
    public void restoreStore() {
        System.setProperty("tafsir.store_url", noStore);
        store.stop(0);
    }

    private List<WorkInfo> startupRuns() {
        try {
            // get() blocks on the future; checked failures are rethrown as AssertionError so
            // lambdas can call this.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("version_check").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean finished(List<WorkInfo> runs) {
        // True only when exactly one run exists and it has reached a terminal state (succeeded,
        // failed or cancelled).
        return runs.size() == 1 && runs.get(0).getState().isFinished();
    }

    /**
     * Runs the worker against a store page showing the given version ("" for a missing page).
     */
    private void checkAgainst(String version) {
        System.setProperty("tafsir.store_url", address(store) + "details?v=" + version + "&id=");
        // Enqueued as plain work, separate from the unique version_check run started with the app.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(VersionCheckWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        UUID id = request.getId();
        waitFor(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(id).get().getState().isFinished();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The worker runs with no screen open, when Android 8 and later let no service start.
     */
    @Test
    public void otherStoreVersionPostsOneNotificationOpeningStore() {
        assertFalse(startupRuns().isEmpty());
        checkAgainst("2.0");
        // Nothing was started since setup, so the notification comes from the worker itself.
        assertNull(shadowOf(app).getNextStartedService());
        List<Notification> posted = posted();
        assertEquals(1, posted.size());
        // Apps that target Android 12 or later must say whether a PendingIntent is mutable.
        assertTrue(posted.get(0).contentIntent.isImmutable());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=jalvivo.greatmsulims_new", open.getDataString());
    }

    @Test
    public void sameVersionOrUnreadablePagePostsNone() {
        // 1.0 matches the version under test, and "" yields the 404 page. Notifications from both
        // runs accumulate, so one emptiness check covers both.
        checkAgainst("1.0");
        checkAgainst("");
        assertTrue(posted().isEmpty());
    }
}
