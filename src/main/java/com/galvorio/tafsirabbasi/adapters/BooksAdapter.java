/*
 * Shows a list of books as rows: header rows show only a title, while book rows show a round icon
 * built from the book id, a marker when the book's PDF exists in the app's external files folder,
 * and a marker when the database reports a bookmark for the id. Each book row also watches that
 * book's download progress and status, looked up by tag in the download view model, and updates
 * its progress panel as the values change. A long press or the menu icon opens an action dialog,
 * which leads to a confirmation dialog that deletes the PDF or removes the bookmark and then
 * updates the row in place. Every method uses the context captured in onCreateViewHolder, so a
 * holder must be created before any binding or dialog runs.
 */
package com.galvorio.tafsirabbasi.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.android.material.snackbar.Snackbar;
import com.galvorio.tafsirabbasi.global.GlobalVariable;
import com.galvorio.tafsirabbasi.models.BookModel;
import com.galvorio.tafsirabbasi.viewmodel.BookDownloadViewModel;
import com.galvorio.tafsirabbasi.viewmodel.DownloadStatus;

import jalvivo.greatmsulims_new.R;

import java.io.File;
import java.util.ArrayList;

/**
 * RecyclerView Adapter for displaying a list of books.
 * <p>
 * Supports:
 * - Header rows
 * - Book file existence and bookmark indicators
 * - Download progress display
 * - Long press / menu / options dialog
 * - One-time hint for long-press icon
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.BooksViewHolder> {

    // ===============================
    // Member Fields
    // ===============================
    private final ArrayList<BookModel> bookModelList;
    /**
     * Called only for non-header rows; bind clears the click handler on header rows.
     */
    private final OnItemClickListener listener;
    /**
     * Position of the previous bind, used to choose the slide direction; starting at -1 means the
     * first bind (position 0) slides up.
     */
    private int lastPosition = -1;
    /**
     * Taken from the parent in onCreateViewHolder; the confirmation dialogs cast it to Activity,
     * so the list must sit in an Activity's view tree.
     */
    private Context context;
    /**
     * Cached copy of the stored "long_press_hint_shown" flag; once true, the hint toast is skipped
     * for later rows.
     */
    private boolean longPressHintShown = false;

    /**
     * Supplies one progress LiveData and one status LiveData per book tag, and receives pause,
     * resume and cancel requests.
     */
    private final BookDownloadViewModel downloadViewModel;
    /**
     * Download observers are tied to this owner and are removed from it when a holder is rebound.
     */
    private final LifecycleOwner lifecycleOwner;

    // ===============================
    // Interface
    // ===============================
    public interface OnItemClickListener {
        /**
         * The position is the one passed in at bind time, not read again when the click happens.
         */
        void onItemClick(BookModel book, int position);
    }

    // ===============================
    // Constructor
    // ===============================
    public BooksAdapter(ArrayList<BookModel> bookModelList,
                        OnItemClickListener listener,
                        BookDownloadViewModel downloadViewModel,
                        LifecycleOwner lifecycleOwner) {
        // The list is kept as the caller's own reference, so the adapter's count and rows follow
        // whatever that list holds.
        this.bookModelList = bookModelList;
        this.listener = listener;
        this.downloadViewModel = downloadViewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    // ===============================
    // ViewHolder Creation
    // ===============================
    @NonNull
    @Override
    public BooksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every bind, dialog and file check relies on this context.
        context = parent.getContext();
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Reading the stored flag on each holder creation keeps the field in step with preferences
        // written earlier.
        longPressHintShown = prefs.getBoolean("long_press_hint_shown", false);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.book_adapter_new, parent, false);
        return new BooksViewHolder(view);
    }

    // ===============================
    // Bind Data to ViewHolder
    // ===============================
    @Override
    public void onBindViewHolder(@NonNull BooksViewHolder holder, int position) {
        // The position must be a valid index into bookModelList.
        BookModel bookModel = bookModelList.get(position);

        // Animation for visible effect when scrolling
        Animation animation = AnimationUtils.loadAnimation(
                context,
                (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top
        );
        // For example, binding row 5 after row 4 slides up from the bottom, while binding row 3
        // after row 8 (scrolling back) slides down from the top.
        holder.itemView.startAnimation(animation);
        // Recorded after the direction test so that the next bind compares against this row.
        lastPosition = position;

        // A recycled holder stops following the download of the book it showed before.
        if (holder.progressLiveData != null) holder.progressLiveData.removeObservers(lifecycleOwner);
        if (holder.statusLiveData != null) holder.statusLiveData.removeObservers(lifecycleOwner);

        // ===============================
        // Header Item
        // ===============================
        if (bookModel.isHeader()) {
            // A header hides every book-specific view, because the holder may have shown a book
            // row before.
            holder.bookName.setText(bookModel.getBook_name());
            holder.surahNumber.setVisibility(View.GONE);
            holder.bookexist.setVisibility(View.GONE);
            holder.bookmarked.setVisibility(View.GONE);
            holder.downloadPanel.setVisibility(View.GONE);
            holder.longPressIcon.setVisibility(View.GONE);
            holder.menuIcon.setVisibility(View.GONE);

            // Both listeners are cleared so a recycled header row cannot fire a book's click or
            // open its menu.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }

        // ===============================
        // Normal Book Item
        // ===============================
        holder.bookName.setText(bookModel.getBook_name());

        // Create dynamic drawable icon with book id
        TextDrawable drawable = TextDrawable.builder().beginConfig()
                .textColor(context.getResources().getColor(android.R.color.white))
                .fontSize(50)
                .toUpperCase()
                .endConfig()
                .round()
                .build(bookModel.book_id, ColorGenerator.DEFAULT.getColor(bookModel.book_id));
        // The icon text is the raw book_id, and its colour is chosen by ColorGenerator from that
        // same id.
        holder.surahNumber.setImageDrawable(drawable);
        holder.surahNumber.setVisibility(View.VISIBLE);

        // ===============================
        // Book Status (Existence / Bookmark)
        // ===============================
        boolean isFilePresent = isFilePresent(bookModel.getTag());
        // The id must parse as an int, or Integer.parseInt throws; the database lookup runs on
        // each bind.
        boolean isBookmarked = GlobalVariable.getDatabase(context)
                .daoClass().getUserById(Integer.parseInt(bookModel.book_id));

        // INVISIBLE keeps the marker's space, so rows line up whether or not the marker shows.
        holder.bookexist.setVisibility(isFilePresent ? View.VISIBLE : View.INVISIBLE);
        holder.bookmarked.setVisibility(isBookmarked ? View.VISIBLE : View.INVISIBLE);

        // For example, no file but a bookmark makes both icons visible, and the dialog then offers
        // only bookmark removal.
        boolean showActions = isFilePresent || isBookmarked;
        holder.longPressIcon.setVisibility(showActions ? View.VISIBLE : View.INVISIBLE);
        holder.menuIcon.setVisibility(showActions ? View.VISIBLE : View.INVISIBLE);

        // Show hint toast once
        if (!longPressHintShown && showActions) {
            // The toast appears during the bind of the first row that has an action, not on any
            // user gesture.
            Toast.makeText(context,
                    "Long press icon means more actions are available",
                    Toast.LENGTH_LONG).show();
            // apply() writes the flag in the background, so the toast does not return on a later
            // launch.
            context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("long_press_hint_shown", true)
                    .apply();
            // Setting the field as well stops the toast on the rest of this adapter's binds
            // without reading preferences again.
            longPressHintShown = true;
        }

        // Tooltips
        TooltipCompat.setTooltipText(holder.longPressIcon, "Hold to delete or unbookmark");
        TooltipCompat.setTooltipText(holder.menuIcon, "More options");

        // ===============================
        // Download Progress Handling
        // ===============================
        (holder.progressLiveData = downloadViewModel.getProgressLiveData(bookModel.getTag()))
                .observe(lifecycleOwner, progress -> {
                    // The progress is stored on the model too, and any progress value makes the
                    // panel visible.
                    bookModel.setDownloadProgress(progress);
                    holder.downloadPanel.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(progress);
                    // A value of 42 is shown as "42%".
                    holder.progressText.setText(progress + "%");
                });

        (holder.statusLiveData = downloadViewModel.getStatusLiveData(bookModel.getTag()))
                .observe(lifecycleOwner, status -> {
                    // A book whose file is already on disk is treated as finished whatever its
                    // status, so its panel is hidden.
                    bookModel.setDownloadStatus(status);
                    if (status == DownloadStatus.COMPLETED || isFilePresent(bookModel.getTag())) {
                        holder.downloadPanel.setVisibility(View.GONE);
                        holder.bookexist.setVisibility(View.VISIBLE);
                        holder.longPressIcon.setVisibility(View.VISIBLE);
                        holder.menuIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadPanel.setVisibility(View.VISIBLE);
                        // Pause shows only while DOWNLOADING and Resume only while PAUSED; any
                        // other unfinished status leaves just the cancel button.
                        holder.btnPause.setVisibility(status == DownloadStatus.DOWNLOADING ? View.VISIBLE : View.GONE);
                        holder.btnResume.setVisibility(status == DownloadStatus.PAUSED ? View.VISIBLE : View.GONE);
                    }
                });

        // Handlers capture this bind's model, so they act on the book the holder currently shows.
        holder.btnPause.setOnClickListener(v -> downloadViewModel.pauseDownload(bookModel.getTag()));

        holder.btnResume.setOnClickListener(v -> {
            // The download URL is rebuilt by joining the base URL, the book path and the model's
            // url.
            downloadViewModel.resumeDownload(
                    context,
                    bookModel.getTag(),
                    bookModel.getBook_name(),
                    GlobalVariable.BASE_URL + GlobalVariable.BOOK_URL + bookModel.getUrl()
            );
        });

        holder.btnCancel.setOnClickListener(v -> {
            // The model and the panel are reset right away rather than waiting for a status
            // update.
            downloadViewModel.cancelDownload(bookModel.getTag());
            bookModel.setDownloadProgress(0);
            bookModel.setDownloadStatus(null);
            holder.downloadPanel.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
            holder.progressText.setText("0%");
        });

        // ===============================
        // Context Menu Click / Long Press
        // ===============================
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the normal click does not also fire.
            showContextMenu(bookModel, holder);
            return true;
        });

        // The menu icon opens the same dialog as a long press.
        holder.menuIcon.setOnClickListener(v -> showContextMenu(bookModel, holder));

        // Bind default listener logic
        holder.bind(bookModel, listener, position);
    }

    // ===============================
    // Context Menu Dialog
    // ===============================
    private void showContextMenu(BookModel book, BooksViewHolder holder) {
        // File and bookmark state are checked again when the dialog opens, because a download or
        // deletion may have changed them since the bind.
        boolean isFilePresent = isFilePresent(book.getTag());
        boolean isBookmarked = GlobalVariable.getDatabase(context)
                .daoClass().getUserById(Integer.parseInt(book.book_id));

        // Determine available actions
        String[] actions;
        // The offered actions follow the four combinations of file present and bookmarked.
        if (isFilePresent && isBookmarked) {
            actions = new String[]{context.getString(R.string.delete_file),
                    context.getString(R.string.remove_bookmarks)};
        } else if (isFilePresent) {
            actions = new String[]{context.getString(R.string.delete_file)};
        } else if (isBookmarked) {
            actions = new String[]{context.getString(R.string.remove_bookmarks)};
        } else {
            // With neither a file nor a bookmark no dialog opens, only a short toast.
            Toast.makeText(context, R.string.no_action_found, Toast.LENGTH_SHORT).show();
            return;
        }

        // Show selection dialog
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.select_actions))
                .setItems(actions, (dialog, which) -> {
                    // The choice is matched by label because the position of each action differs
                    // between the arrays.
                    String selectedOption = actions[which];
                    if (selectedOption.equals(context.getString(R.string.delete_file))) {
                        confirmAndDeleteFile(book, holder);
                    } else if (selectedOption.equals(context.getString(R.string.remove_bookmarks))) {
                        confirmAndRemoveBookmark(book, holder);
                    }
                })
                .show();
    }

    // ===============================
    // File Deletion Confirmation
    // ===============================
    private void confirmAndDeleteFile(BookModel book, BooksViewHolder holder) {
        // This cast fails if the context taken from the parent is not an Activity.
        new SweetAlertDialog((Activity) context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Delete File?")
                .setContentText("Are you sure you want to delete this file?")
                .setCancelText("No")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // This is the same path isFilePresent checks: the tag plus ".pdf" in the app's
                    // external files folder.
                    File file = new File(context.getExternalFilesDir(null), book.getTag() + ".pdf");

                    // A missing file and a failed delete both end in the "File not found" toast.
                    if (file.exists() && file.delete()) {
                        holder.bookexist.setVisibility(View.GONE);
                        // After deletion the action icons stay only if a bookmark remains; GONE is
                        // used here, unlike the INVISIBLE used in binding.
                        holder.longPressIcon.setVisibility(
                                GlobalVariable.getDatabase(context).daoClass()
                                        .getUserById(Integer.parseInt(book.book_id)) ? View.VISIBLE : View.GONE);
                        holder.menuIcon.setVisibility(
                                GlobalVariable.getDatabase(context).daoClass()
                                        .getUserById(Integer.parseInt(book.book_id)) ? View.VISIBLE : View.GONE);
                        Snackbar.make(holder.itemView, "File deleted", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                .show();
    }

    // ===============================
    // Bookmark Removal Confirmation
    // ===============================
    private void confirmAndRemoveBookmark(BookModel book, BooksViewHolder holder) {
        new SweetAlertDialog((Activity) context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(context.getString(R.string.remove_bookmark))
                .setContentText(context.getString(R.string.want_to_remove_bookmark))
                .setCancelText(context.getString(R.string.no))
                .setConfirmText(context.getString(R.string.yes))
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // deleteById returns the number of rows removed, and any value above zero
                    // counts as success.
                    int removed = GlobalVariable.getDatabase(context)
                            .daoClass().deleteById(Integer.parseInt(book.book_id));

                    if (removed > 0) {
                        holder.bookmarked.setVisibility(View.GONE);
                        // The action icons stay visible only while the book's file still exists.
                        holder.longPressIcon.setVisibility(isFilePresent(book.getTag()) ? View.VISIBLE : View.GONE);
                        holder.menuIcon.setVisibility(isFilePresent(book.getTag()) ? View.VISIBLE : View.GONE);
                        Snackbar.make(holder.itemView, R.string.book_removed, Snackbar.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.failed_to_remove, Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation())
                .show();
    }

    @Override
    public int getItemCount() {
        // Header rows are counted along with book rows.
        return bookModelList.size();
    }

    // ===============================
    // Helper Methods
    // ===============================
    private boolean isFilePresent(String fileName) {
        // The file name is the book tag with ".pdf" appended, in the app-specific external files
        // folder.
        File file = new File(context.getExternalFilesDir(null), fileName + ".pdf");
        return file.exists();
    }

    // ===============================
    // ViewHolder Class
    // ===============================
    public static class BooksViewHolder extends RecyclerView.ViewHolder {
        TextView bookName;
        ImageView surahNumber;
        ImageView bookexist;
        ImageView bookmarked;
        ImageView longPressIcon;
        LinearLayout menuIcon;

        // Download progress related views
        View downloadPanel;
        ProgressBar progressBar;
        TextView progressText;
        ImageView btnPause, btnResume, btnCancel;
        /**
         * Kept so the next bind can remove this holder's observers before it starts watching
         * another book.
         */
        LiveData<Integer> progressLiveData;
        LiveData<DownloadStatus> statusLiveData;

        public BooksViewHolder(@NonNull View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.book_name);
            surahNumber = itemView.findViewById(R.id.surah_number);
            bookexist = itemView.findViewById(R.id.exist);
            bookmarked = itemView.findViewById(R.id.bookmark);
            longPressIcon = itemView.findViewById(R.id.long_press);
            menuIcon = itemView.findViewById(R.id.more_options);

            // Download views
            downloadPanel = itemView.findViewById(R.id.download_panel);
            progressBar = itemView.findViewById(R.id.download_progress);
            progressText = itemView.findViewById(R.id.download_percent);
            btnPause = itemView.findViewById(R.id.btn_pause);
            btnResume = itemView.findViewById(R.id.btn_resume);
            btnCancel = itemView.findViewById(R.id.btn_cancel);
        }

        public void bind(final BookModel item, final OnItemClickListener listener, int position) {
            if (!item.isHeader()) {
                // The captured position is the bind-time index and becomes stale if the list
                // changes without a rebind.
                itemView.setOnClickListener(v -> listener.onItemClick(item, position));
            } else {
                // Clearing the handler stops a recycled book holder from calling the listener from
                // a header row.
                itemView.setOnClickListener(null);
            }
        }
    }
}
