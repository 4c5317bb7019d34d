/*
 * Drives the home book list, its downloads, the reader, last-read and bookmarks screens under
 * Robolectric, and checks book files directly in the app's external files directory. Download
 * tests start a local HttpServer and write its address into GlobalVariable.BASE_URL, so taps on
 * rows fetch from it. Handlers can block on the shared latch rest partway through a body. This
 * lets a test watch the 5% progress of 100 of 2000 bytes and then pause, cancel or limit downloads
 * before they finish. Downloads finish off the main thread, so tests poll with waitFor before
 * asserting. Dialogs and menus are driven through shadows, and the main looper is idled after each
 * confirm.
 */
package com.galvorio.tafsirabbasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galvorio.tafsirabbasi.activities.HomeActivity;
import com.galvorio.tafsirabbasi.activities.PdfReaderActivity;
import com.galvorio.tafsirabbasi.activities.informations.BookmarkedActivity;
import com.galvorio.tafsirabbasi.adapters.BooksAdapter;
import com.galvorio.tafsirabbasi.database.entity.User;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.models.BookModel;
import com.galvorio.tafsirabbasi.viewmodel.BookDownloadViewModel;
import com.sun.net.httpserver.HttpServer;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jalvivo.greatmsulims_new.R;

public class BooksTest extends AppTest {
    /**
     * The list asserts 26 items in all. With the section header at 24 and the store row at 25,
     * books take positions 0 to 23, and position n shows the book tagged book_(n+1); row 2
     * lighting up for book_3 shows this.
     */
    private static final int FIRST_BOOK = 0, HEADER = 24, STORE_ROW = 25;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One countDown releases every handler held in serveBook or in the concurrency test at once. A
     * countDown on a latch already at zero does nothing, so tests may release it early and
     * stopServer may release it again.
     */
    private final CountDownLatch rest = new CountDownLatch(1);
    private HttpServer server;
    /**
     * Written on the server's handler thread and read by the test only after waitFor has seen the
     * finished file.
     */
    private String requested;

    @After
    public void stopServer() {
        // Releasing held handlers before stopping keeps a handler thread from staying blocked on
        // the latch after the test ends.
        rest.countDown();
        if (server != null) server.stop(0);
    }

    /**
     * Tag plus ".pdf" in the external files directory is the name the tests look for, and its
     * existence is what they treat as downloaded.
     */
    private File book(String tag) {
        return new File(app.getExternalFilesDir(null), tag + ".pdf");
    }

    /**
     * PDFBox writes a real document with the given number of blank pages, so the reader's page
     * count can be checked against it, as with 3 pages in the last-read test.
     */
    private void writePdf(String tag, int pages) throws IOException {
        PDDocument document = new PDDocument();
        for (int i = 0; i < pages; i++) document.addPage(new PDPage());
        document.save(book(tag));
        document.close();
    }

    /**
     * Puts a bookmark row straight into the app's database without going through the reader; the
     * list marks the row whose book matches, as book 5 at position 4.
     */
    private void bookmark(int id, String tag) {
        User user = new User();
        user.bookID = id;
        user.name = "Book " + id;
        user.tag = tag;
        user.url = "https://drive.google.com/file/d/ID" + id + "/preview";
        GlobalVariable.getDatabase(app).daoClass().insertUser(user);
    }

    /**
     * Serves 2000 bytes with the given status; the first 100 come at once, the rest once rest is released.
     */
    private void serveBook(int status, boolean hold) throws IOException {
        // A new server replaces any earlier one in the field, and stopServer stops whichever is
        // current.
        server = serve(exchange -> {
            requested = exchange.getRequestURI().toString();
            // With HttpServer a length of -1 sends headers with no body, so a 404 reaches the
            // client empty, while 200 announces all 2000 bytes.
            exchange.sendResponseHeaders(status, status == 200 ? 2000 : -1);
            if (status == 200) {
                OutputStream body = exchange.getResponseBody();
                body.write(new byte[100]);
                // Flushing puts the first 100 bytes on the wire before the wait, so the client
                // sees 100 of 2000, which is 5%, while the rest is held.
                body.flush();
                try {
                    if (hold) rest.await();
                } catch (InterruptedException ignored) {
                }
                // Once released, the remaining 1900 bytes bring the body to the announced 2000.
                body.write(new byte[1900]);
            }
            exchange.close();
        });
        // Each server listens on its own address, so the base URL must be set again whenever the
        // server changes.
        GlobalVariable.BASE_URL = address(server);
    }

    /**
     * Looks up the activity's own recycler_view and hands it to the RecyclerView overload of row.
     */
    private static View row(Activity activity, int position) {
        return row((RecyclerView) activity.findViewById(R.id.recycler_view), position);
    }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE read as not shown.
     */
    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Confirms the most recent SweetAlertDialog and then idles the main looper, so work posted by
     * the confirm, such as row updates, has run before the caller asserts.
     */
    private static void confirmSweetAlert() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsBooksHeaderStoreRowAndMarks() throws IOException {
        // book_3 gets a file and book 5 a bookmark, so only position 2 should show the file mark
        // and only position 4 the bookmark mark.
        writePdf("book_3", 1);
        bookmark(5, "book_5");
        HomeActivity home = HomeActivityTest.launch();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(26, list.getAdapter().getItemCount());

        View first = row(home, FIRST_BOOK);
        assertEquals("Salah Uddin Ayyubi Full", ((TextView) first.findViewById(R.id.book_name)).getText().toString());
        // Book rows carry a TextDrawable badge in surah_number, which the header row hides.
        assertTrue(((android.widget.ImageView) first.findViewById(R.id.surah_number)).getDrawable() instanceof TextDrawable);
        assertFalse(shows(first, R.id.exist));
        assertFalse(shows(first, R.id.bookmark));
        assertTrue(shows(row(home, 2), R.id.exist));
        assertTrue(shows(row(home, 4), R.id.bookmark));

        View header = row(home, HEADER);
        assertEquals(app.getString(R.string.more_islamic_apps), ((TextView) header.findViewById(R.id.book_name)).getText().toString());
        assertFalse(shows(header, R.id.surah_number));
        // The store row's label is the constant itself rather than a string resource.
        assertEquals(GlobalVariable.MORE_ISLAMIC_APPS, ((TextView) row(home, STORE_ROW).findViewById(R.id.book_name)).getText().toString());
    }

    @Test
    public void storeRowOpensDeveloperPage() {
        HomeActivity home = HomeActivityTest.launch();
        // Clicking the store row starts a VIEW intent for the developer page instead of opening a
        // book.
        row(home, STORE_ROW).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Publisher", store.getDataString());
    }

    @Test
    public void tapDownloadsBookIntoItsFile() throws IOException {
        // Without hold, the whole 2000-byte body is sent in one go.
        serveBook(200, false);
        HomeActivity home = HomeActivityTest.launch();
        row(home, FIRST_BOOK).performClick();
        // The file appears before the row updates, so the file and the row are waited for
        // separately.
        waitFor(() -> book("book_1").exists());
        // The server saw the download path for the first book, and the saved file holds exactly
        // the 2000 bytes served.
        assertEquals("/uc?export=download&id=1b5TudFvvcNmOWUuY4uUf7leBVpbZzj9c", requested);
        assertEquals(2000, book("book_1").length());
        // Once done, the row shows the file mark and hides its download panel.
        waitFor(() -> shows(row(home, FIRST_BOOK), R.id.exist) && !shows(row(home, FIRST_BOOK), R.id.download_panel));
    }

    @Test
    public void downloadPausesAndResumes() throws IOException {
        // The held server sends 100 bytes and then waits, so the download stays at 5% until it is
        // paused or released.
        serveBook(200, true);
        HomeActivity home = HomeActivityTest.launch();
        row(home, FIRST_BOOK).performClick();
        // Progress arrives after the DOWNLOADING status that shows pause.
        waitFor(() -> shows(row(home, FIRST_BOOK), R.id.btn_pause)
                && ((TextView) row(home, FIRST_BOOK).findViewById(R.id.download_percent)).getText().toString().equals("5%"));
        assertEquals("5%", ((TextView) row(home, FIRST_BOOK).findViewById(R.id.download_percent)).getText().toString());

        // Pausing swaps pause for resume; the wait checks both so the test does not go on with a
        // half-updated row.
        row(home, FIRST_BOOK).findViewById(R.id.btn_pause).performClick();
        waitFor(() -> shows(row(home, FIRST_BOOK), R.id.btn_resume) && !shows(row(home, FIRST_BOOK), R.id.btn_pause));
        // Releasing lets the old handler finish its body, but the final file still must not exist,
        // since a paused download does not produce it.
        rest.countDown();
        assertFalse(book("book_1").exists());

        // Resume issues a new request, which the released latch no longer holds, so the full 2000
        // bytes arrive.
        row(home, FIRST_BOOK).findViewById(R.id.btn_resume).performClick();
        waitFor(() -> book("book_1").exists());
        assertEquals(2000, book("book_1").length());
    }

    @Test
    public void atMostThreeDownloadsRunAtOnce() throws Exception {
        // Counts requests that reached the handler, whether or not they have been answered.
        AtomicInteger arrived = new AtomicInteger();
        // Each handler blocks before sending anything, so a download slot stays taken until rest
        // is released.
        server = serve(exchange -> {
            arrived.incrementAndGet();
            try {
                rest.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 2000);
            exchange.getResponseBody().write(new byte[2000]);
            exchange.close();
        });
        GlobalVariable.BASE_URL = address(server);
        HomeActivity home = HomeActivityTest.launch();
        // Four taps on positions 0 to 3 start downloads of book_1 to book_4.
        for (int position = 0; position < 4; position++) row(home, position).performClick();
        waitFor(() -> arrived.get() == 3);
        // The pause gives a fourth request time to arrive if more than three could run; still
        // three arrivals after it show the fourth is waiting.
        Thread.sleep(500);
        assertEquals(3, arrived.get());

        rest.countDown();
        // After release, book_4's file appearing shows that the queued download ran once a slot
        // freed.
        waitFor(() -> book("book_4").exists());
    }

    /**
     * A row reused for another book shows that book's download only.
     */
    @Test
    public void recycledRowFollowsOnlyItsNewBook() throws IOException {
        serveBook(200, true);
        HomeActivity home = HomeActivityTest.launch();
        // Two books built by hand, so this adapter is separate from the home list.
        ArrayList<BookModel> books = new ArrayList<>(Arrays.asList(new BookModel("1", "One", "book_1", "ID1"),
                new BookModel("2", "Two", "book_2", "ID2")));
        BookDownloadViewModel downloads = new BookDownloadViewModel();
        // The view model is created here rather than taken from the activity, so only this adapter
        // observes it.
        BooksAdapter adapter = new BooksAdapter(books, (book, position) -> { }, downloads, home);
        BooksAdapter.BooksViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder(holder, 0);
        // Rebinding the same holder to position 1 makes it a book_2 row, as when RecyclerView
        // reuses a row.
        adapter.onBindViewHolder(holder, 1);
        View panel = holder.itemView.findViewById(R.id.download_panel);

        // The URL is the server address plus the file ID, not the base URL plus a download path.
        downloads.startDownload(app, "book_1", "One", address(server) + "ID1");
        // Progress 5 means the first 100 of 2000 bytes arrived and the download is held mid-body.
        waitFor(() -> downloads.getCurrentState("book_1").progress == 5);
        // Idling delivers any posted state updates before checking that book_1's progress left the
        // book_2 row's panel hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void cancelledDownloadLeavesNoFile() throws IOException {
        serveBook(200, true);
        HomeActivity home = HomeActivityTest.launch();
        row(home, FIRST_BOOK).performClick();
        // The partial download is written under tag plus ".temp".
        File part = new File(app.getExternalFilesDir(null), "book_1.temp");
        // Waiting for the temp file as well makes the cancel happen after bytes have been written.
        waitFor(() -> shows(row(home, FIRST_BOOK), R.id.btn_pause) && part.exists());

        row(home, FIRST_BOOK).findViewById(R.id.btn_cancel).performClick();
        // Cancel hides the panel at once, without waiting for the download thread.
        assertFalse(shows(row(home, FIRST_BOOK), R.id.download_panel));
        // Releasing the handler lets the cancelled download wake and clean up; the temp file must
        // then disappear and no final file appear.
        rest.countDown();
        waitFor(() -> !part.exists());
        assertFalse(book("book_1").exists());
    }

    @Test
    public void failedDownloadsLeaveNoFile() throws IOException {
        // A 404 with no body makes the download fail on its first response.
        serveBook(404, false);
        HomeActivity home = HomeActivityTest.launch();
        row(home, FIRST_BOOK).performClick();
        // FAILED shows the panel with neither pause nor resume.
        waitFor(() -> shows(row(home, FIRST_BOOK), R.id.download_panel) && !shows(row(home, FIRST_BOOK), R.id.btn_pause));
        assertFalse(shows(row(home, FIRST_BOOK), R.id.btn_resume));
        // A failed status leaves no book file behind.
        assertFalse(book("book_1").exists());

        // A body shorter than its announced length.
        server.stop(0);
        // The second server announces 2000 bytes but closes after 100, so the client sees the body
        // end early.
        server = serve(exchange -> {
            exchange.sendResponseHeaders(200, 2000);
            exchange.getResponseBody().write(new byte[100]);
            exchange.close();
        });
        GlobalVariable.BASE_URL = address(server);
        // Row 1 is book_2, so its files are checked apart from the first failure.
        row(home, 1).performClick();
        waitFor(() -> shows(row(home, 1), R.id.download_panel) && !shows(row(home, 1), R.id.btn_pause));
        assertFalse(book("book_2").exists());
        // Neither the final file nor the partial one survives the short body.
        assertFalse(new File(app.getExternalFilesDir(null), "book_2.temp").exists());
    }

    @Test
    public void withoutNetworkTapShowsNoInternetDialog() {
        // Clearing the active network makes the app's connectivity check fail before any request
        // is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = HomeActivityTest.launch();
        row(home, FIRST_BOOK).performClick();
        // The no-internet notice is a SweetAlertDialog rather than a platform AlertDialog.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.no_internet), dialog.getTitleText());
        assertFalse(book("book_1").exists());
    }

    @Test
    public void downloadedBookOpensInReaderAndLastReadReopensItsPage() throws IOException {
        // With book_1 already on disk, tapping the row opens the reader instead of downloading.
        writePdf("book_1", 3);
        HomeActivity home = HomeActivityTest.launch();
        row(home, FIRST_BOOK).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("book_1", open.getStringExtra(GlobalVariable.BOOK_TAG_));

        // The reader is started with the very intent the home screen produced, so it receives the
        // same extras.
        ActivityController<PdfReaderActivity> reader = Robolectric.buildActivity(PdfReaderActivity.class, open).setup();
        RecyclerView pages = reader.get().findViewById(R.id.pdfView);
        // The reader shows one list item per PDF page, 3 here.
        assertEquals(3, pages.getAdapter().getItemCount());
        // Position 2 is the last of the 3 pages, counted from zero.
        pages.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The reader goes through pause, stop and destroy before the last-read button is tried;
        // the page 2 extra that follows shows the position was kept across this.
        reader.pause().stop().destroy();

        home.findViewById(R.id.fab_full_btn).performClick();
        Intent lastRead = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfReaderActivity.class.getName(), lastRead.getComponent().getClassName());
        assertEquals("book_1", lastRead.getStringExtra(GlobalVariable.BOOK_TAG_));
        assertEquals("1", lastRead.getStringExtra(GlobalVariable.BOOK_ID_));
        // A default of -1 tells a missing page extra apart from page 0.
        assertEquals(2, lastRead.getIntExtra(GlobalVariable.BOOK_PAGE_, -1));
    }

    @Test
    public void lastReadWithNothingSavedShowsToast() {
        HomeActivity home = HomeActivityTest.launch();
        home.findViewById(R.id.fab_full_btn).performClick();
        // With no reading recorded, the last-read button only shows a toast.
        assertEquals(app.getString(R.string.not_last_read), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkedInReaderIsListedAndOpens() throws Exception {
        writePdf("book_7", 1);
        // Opens the reader as the list would, with a preview-style link as the book URL.
        Intent open = new Intent(app, PdfReaderActivity.class)
                .putExtra(GlobalVariable.BOOK_ID_, "7")
                .putExtra(GlobalVariable.BOOK_NAME_, "Abu Daud Rah")
                .putExtra(GlobalVariable.BOOK_TAG_, "book_7")
                .putExtra(GlobalVariable.BOOK_URL_, "https://drive.google.com/file/d/ABC/preview");
        PdfReaderActivity reader = Robolectric.buildActivity(PdfReaderActivity.class, open).setup().get();
        // clickMenuItem returns true only if the menu item was found and handled.
        assertTrue(shadowOf(reader).clickMenuItem(R.id.bookmark));

        BookmarkedActivity bookmarks = Robolectric.buildActivity(BookmarkedActivity.class).setup().get();
        // The empty-state layout is hidden once a bookmark exists.
        assertFalse(shows(bookmarks.getWindow().getDecorView(), R.id.not_found_layout));
        View listed = row(bookmarks, 0);
        assertEquals("Abu Daud Rah", ((TextView) listed.findViewById(R.id.book_name)).getText().toString());
        assertTrue(shows(listed, R.id.bookmark));
        listed.performClick();
        Intent reopened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(PdfReaderActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("book_7", reopened.getStringExtra(GlobalVariable.BOOK_TAG_));
        // The bookmark stored the link rewritten to the download form, with ABC, the part between
        // /d/ and /preview, carried over as the id.
        assertEquals("uc?export=download&id=ABC", reopened.getStringExtra(GlobalVariable.BOOK_URL_));

        // An ad that fails to show still lets the book open.
        putAd(bookmarks, failingAd());
        listed.performClick();
        assertEquals("book_7", shadowOf(bookmarks).getNextStartedActivity().getStringExtra(GlobalVariable.BOOK_TAG_));
    }

    @Test
    public void noBookmarksShowsPanelWhoseBackGoesHome() {
        // With no bookmarks stored, the empty-state panel shows, and its back button returns to
        // the home screen and finishes this one.
        BookmarkedActivity bookmarks = Robolectric.buildActivity(BookmarkedActivity.class).setup().get();
        assertTrue(shows(bookmarks.getWindow().getDecorView(), R.id.not_found_layout));
        bookmarks.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(bookmarks).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bookmarks.isFinishing());
    }

    @Test
    public void rowMenuDeletesFileAndRemovesBookmark() throws IOException {
        // The book has both a file and a bookmark, so its action menu offers two items; the first,
        // delete, removes the file once the confirm dialog is accepted.
        writePdf("book_1", 1);
        bookmark(1, "book_1");
        HomeActivity home = HomeActivityTest.launch();

        row(home, FIRST_BOOK).performLongClick();
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, actions.getListView().getCount());
        shadowOf(actions).clickOnItem(0);
        confirmSweetAlert();
        assertFalse(book("book_1").exists());
        assertFalse(shows(row(home, FIRST_BOOK), R.id.exist));

        // With the file gone, the menu lists only removing the bookmark, here opened from the
        // row's more_options button.
        row(home, FIRST_BOOK).findViewById(R.id.more_options).performClick();
        actions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, actions.getListView().getCount());
        assertEquals(app.getString(R.string.remove_bookmarks), actions.getListView().getItemAtPosition(0));
        shadowOf(actions).clickOnItem(0);
        confirmSweetAlert();
        // getUserById answers whether a bookmark row exists for that book ID.
        assertFalse(GlobalVariable.getDatabase(app).daoClass().getUserById(1));
        assertFalse(shows(row(home, FIRST_BOOK), R.id.bookmark));

        // With neither file nor bookmark left there is no action to offer, so a toast shows
        // instead of the menu.
        row(home, FIRST_BOOK).performLongClick();
        assertEquals(app.getString(R.string.no_action_found), ShadowToast.getTextOfLatestToast());
    }
}
