/*
 * Shows a downloaded PDF book as a vertical list of page images rendered with PdfBox. The book's
 * id, name, tag, url, title and starting page come in as intent extras, and the tag names the file
 * in the app-specific external files directory. onCreate must load the document and build the
 * renderer before it attaches the adapter, because the adapter reads both. A failed load therefore
 * finishes the activity before any list exists. onPause records the reading position, onDestroy
 * closes the document, and a menu action writes the book into the Room bookmark table.
 */
package com.galvorio.tafsirabbasi.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvorio.tafsirabbasi.database.entity.User;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import jalvivo.greatmsulims_new.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the pages of <external files dir>/<BOOK_TAG_>.pdf, from BOOK_PAGE_ when given, and keeps
 * the book and page as the last read. The bookmark action stores the book.
 */
public class PdfReaderActivity extends AppCompatActivity {

    /**
     * These are copied from the intent once in onCreate. onPause and the bookmark action reuse
     * them unchanged.
     */
    private String bookId, bookName, bookTag, bookUrl, toolbarTitle;
    /**
     * Stays open for the activity's lifetime. It is null only when loading failed, which is why
     * onPause and onDestroy check it.
     */
    private PDDocument document;
    private PDFRenderer renderer;
    /**
     * Kept as a field so onPause can ask which page is at the top of the screen.
     */
    private LinearLayoutManager layoutManager;
    /**
     * A zero-based page index, so 0 (the default when the extra is missing) opens the first page
     * and 5 opens the sixth.
     */
    private int startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        bookId = getIntent().getStringExtra(GlobalVariable.BOOK_ID_);
        bookName = getIntent().getStringExtra(GlobalVariable.BOOK_NAME_);
        bookTag = getIntent().getStringExtra(GlobalVariable.BOOK_TAG_);
        bookUrl = getIntent().getStringExtra(GlobalVariable.BOOK_URL_);
        toolbarTitle = getIntent().getStringExtra(GlobalVariable.TOOLBAR_TITLE_);
        startPage = getIntent().getIntExtra(GlobalVariable.BOOK_PAGE_, 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar. The up arrow this enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(toolbarTitle);

        try {
            // PdfBox's Android port needs this initialisation with a context before any document
            // is loaded.
            PDFBoxResourceLoader.init(getApplicationContext());
            // For example, a tag of b12 opens b12.pdf in the app-specific external directory. A
            // missing or unreadable file throws IOException.
            document = PDDocument.load(new File(getExternalFilesDir(null), bookTag + ".pdf"));
        } catch (IOException e) {
            // On failure a short message shows and the activity closes. The return keeps the rest
            // of onCreate from using the null document.
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        renderer = new PDFRenderer(document);

        RecyclerView pdfView = findViewById(R.id.pdfView);
        layoutManager = new LinearLayoutManager(this);
        pdfView.setLayoutManager(layoutManager);
        pdfView.setAdapter(new PageAdapter());
        // List positions map one to one to page indices, so scrolling to startPage opens the book
        // at the requested page.
        pdfView.scrollToPosition(startPage);
    }

    /**
     * Saves the book and the page at the top of the screen where the last-read button reads them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // onPause still runs after the finish in onCreate. In that case layoutManager was never
        // set, so the method must stop here.
        if (document == null) return;
        // This is the first row that is even partly visible. It is NO_POSITION before the list has
        // been laid out, and then the page the reader was opened at is saved instead.
        int page = layoutManager.findFirstVisibleItemPosition();
        // apply updates the preferences in memory at once and writes them to disk in the
        // background, so pausing is not held up by the disk.
        getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString(GlobalVariable.BOOK_ID_Prefs, bookId)
                .putString(GlobalVariable.BOOK_NAME_Prefs, bookName)
                .putString(GlobalVariable.BOOK_TAG_Prefs, bookTag)
                .putString(GlobalVariable.BOOK_URL_Prefs, bookUrl)
                .putString(GlobalVariable.Toolbar_Title_Prefs, toolbarTitle)
                .putInt(GlobalVariable.BOOK_PAGE_Prefs, page == RecyclerView.NO_POSITION ? startPage : page)
                .apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Closing releases the parsed document. A failure while closing is ignored because the
            // activity is ending anyway.
            if (document != null) document.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code rather than from a menu resource. SHOW_AS_ACTION_IF_ROOM
        // places it in the toolbar when there is space.
        menu.add(Menu.NONE, R.id.bookmark, Menu.NONE, R.string.bookmark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.bookmark) {
            User user = new User();
            // bookId must be a decimal integer string, otherwise parseInt throws
            // NumberFormatException.
            user.bookID = Integer.parseInt(bookId);
            user.name = bookName;
            user.tag = bookTag;
            user.url = bookUrl;
            // insertUser uses REPLACE, so bookmarking the same book again overwrites its row,
            // which is keyed by bookID. The query runs on the main thread, which the database
            // builder permits.
            GlobalVariable.getDatabase(this).daoClass().insertUser(user);
            Toast.makeText(this, R.string.book_saved, Toast.LENGTH_SHORT).show();
        } else {
            // Every other item, such as the up arrow, closes the reader.
            finish();
        }
        return true;
    }

    /**
     * One image per page, drawn when its row is bound.
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The ImageView itself is the whole row. Because RecyclerView.ViewHolder is abstract,
            // an empty anonymous subclass wraps it.
            ImageView page = new ImageView(parent.getContext());
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With view bounds adjusted, the row's height follows the page bitmap's aspect ratio
            // at full width.
            page.setAdjustViewBounds(true);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rendering happens on the main thread during binding, at the renderer's default
            // scale. A page that fails to render is cleared so a recycled row does not keep the
            // previous page's image.
            try {
                ((ImageView) holder.itemView).setImageBitmap(renderer.renderImage(position));
            } catch (IOException e) {
                ((ImageView) holder.itemView).setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            // document is non-null here because the adapter is attached only after a successful
            // load.
            return document.getNumberOfPages();
        }
    }
}
