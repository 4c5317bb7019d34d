/*
 * Holds the views of the book_index_fragment layout, whose root is a CoordinatorLayout: a
 * FloatingActionButton with a TextView, a LinearLayout fab_full_btn, a RelativeLayout container
 * and a RecyclerView. inflate builds the layout and passes the root to bind. bind resolves the
 * children once and either returns a complete binding or throws NullPointerException naming the
 * first missing view.
 */
package jalvivo.greatmsulims_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jalvivo.greatmsulims_new.R;

public final class BookIndexFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton chatFab;

  @NonNull
  public final TextView chatFabText;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of searching, so it
   * exists whenever bind succeeds.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout fabFullBtn;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private BookIndexFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton chatFab, @NonNull TextView chatFabText,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout fabFullBtn,
      @NonNull RelativeLayout fragmentContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chatFab = chatFab;
    this.chatFabText = chatFabText;
    this.coordinatorLayout = coordinatorLayout;
    this.fabFullBtn = fabFullBtn;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves layout params against parent without attaching; attaching happens below and only
    // with a non-null parent.
    View root = inflater.inflate(R.layout.book_index_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookIndexFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is chat_fab, chat_fab_text, fab_full_btn, fragment_container,
    // recycler_view, and the first absent one stops the block with id still pointing at it.
    missingId: {
      id = R.id.chat_fab;
      FloatingActionButton chatFab = ViewBindings.findChildViewById(rootView, id);
      if (chatFab == null) {
        break missingId;
      }

      id = R.id.chat_fab_text;
      TextView chatFabText = ViewBindings.findChildViewById(rootView, id);
      if (chatFabText == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root doubles as coordinatorLayout. This
      // cast throws ClassCastException if the layout root is another type, before fab_full_btn is
      // searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fab_full_btn;
      LinearLayout fabFullBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabFullBtn == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast a second time; both casts see the same object, so coordinatorLayout and
      // getRoot return the same view.
      return new BookIndexFragmentBinding((CoordinatorLayout) rootView, chatFab, chatFabText,
          coordinatorLayout, fabFullBtn, fragmentContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
