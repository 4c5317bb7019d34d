/*
 * Holds the sixteen child views of the book_adapter_new layout under its RelativeLayout root. They
 * include book name and info text, a foreground CardView, a download panel with progress bar,
 * percent text and pause, resume and cancel icons, and further icons such as bookmark, lock and
 * menu. inflate builds the layout and hands the root to bind, which finds each child once, in
 * field order, and builds the binding only when all sixteen are present. Callers then work through
 * the final fields; nothing here changes them after construction.
 */
package jalvivo.greatmsulims_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jalvivo.greatmsulims_new.R;

public final class BookAdapterNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnResume;

  /**
   * Found by its own id. The download views below are looked up from the root independently, so
   * bind does not check that they sit inside this panel.
   */
  @NonNull
  public final LinearLayout downloadPanel;

  @NonNull
  public final TextView downloadPercent;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView exist;

  /**
   * Bound as a CardView, so a view with the foreground_layout id of another type makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CardView foregroundLayout;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ImageView longPress;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayout moreOptions;

  @NonNull
  public final ImageView surahNumber;

  /**
   * The constructor is private, so instances come only from bind, which never passes a null
   * argument.
   */
  private BookAdapterNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookInfo,
      @NonNull TextView bookName, @NonNull ImageView bookmark, @NonNull ImageView btnCancel,
      @NonNull ImageView btnPause, @NonNull ImageView btnResume,
      @NonNull LinearLayout downloadPanel, @NonNull TextView downloadPercent,
      @NonNull ProgressBar downloadProgress, @NonNull ImageView exist,
      @NonNull CardView foregroundLayout, @NonNull ImageView lock, @NonNull ImageView longPress,
      @NonNull ImageView menuIcon, @NonNull LinearLayout moreOptions,
      @NonNull ImageView surahNumber) {
    this.rootView = rootView;
    this.bookInfo = bookInfo;
    this.bookName = bookName;
    this.bookmark = bookmark;
    this.btnCancel = btnCancel;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.downloadPanel = downloadPanel;
    this.downloadPercent = downloadPercent;
    this.downloadProgress = downloadProgress;
    this.exist = exist;
    this.foregroundLayout = foregroundLayout;
    this.lock = lock;
    this.longPress = longPress;
    this.menuIcon = menuIcon;
    this.moreOptions = moreOptions;
    this.surahNumber = surahNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, typed as RelativeLayout rather than
    // View.
    return rootView;
  }

  @NonNull
  public static BookAdapterNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookAdapterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent. The manual
    // addView below attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.book_adapter_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookAdapterNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before searching, so on a break it holds exactly the view that was
    // missing. For example, a layout without long_press fails after twelve successful lookups and
    // names long_press.
    missingId: {
      id = R.id.book_info;
      TextView bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      ImageView btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.download_panel;
      LinearLayout downloadPanel = ViewBindings.findChildViewById(rootView, id);
      if (downloadPanel == null) {
        break missingId;
      }

      id = R.id.download_percent;
      TextView downloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercent == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      // exist is bound as an ImageView; a view of another type with this id fails with
      // ClassCastException rather than the missing-view error.
      id = R.id.exist;
      ImageView exist = ViewBindings.findChildViewById(rootView, id);
      if (exist == null) {
        break missingId;
      }

      id = R.id.foreground_layout;
      CardView foregroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (foregroundLayout == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.long_press;
      ImageView longPress = ViewBindings.findChildViewById(rootView, id);
      if (longPress == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.more_options;
      LinearLayout moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.surah_number;
      ImageView surahNumber = ViewBindings.findChildViewById(rootView, id);
      if (surahNumber == null) {
        break missingId;
      }

      // Only reached once all sixteen lookups succeeded; the root itself must be a RelativeLayout
      // for this cast.
      return new BookAdapterNewBinding((RelativeLayout) rootView, bookInfo, bookName, bookmark,
          btnCancel, btnPause, btnResume, downloadPanel, downloadPercent, downloadProgress, exist,
          foregroundLayout, lock, longPress, menuIcon, moreOptions, surahNumber);
    }
    // The resource name is looked up only on failure, so the success path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
