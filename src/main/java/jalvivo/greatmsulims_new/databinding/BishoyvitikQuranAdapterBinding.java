/*
 * Holds the views of the bishoyvitik_quran_adapter layout under a RelativeLayout root: four
 * TextViews (arabic_text, ayat, english_text, title_text) and two ImageViews (copy, share).
 * inflate creates the layout and delegates to bind, which resolves each child once so a caller can
 * set text and click handlers through the fields. The class keeps no state beyond these final
 * references.
 */
package jalvivo.greatmsulims_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jalvivo.greatmsulims_new.R;

public final class BishoyvitikQuranAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView arabicText;

  @NonNull
  public final TextView ayat;

  @NonNull
  public final ImageView copy;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView titleText;

  private BishoyvitikQuranAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView arabicText, @NonNull TextView ayat, @NonNull ImageView copy,
      @NonNull TextView englishText, @NonNull ImageView share, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arabicText = arabicText;
    this.ayat = ayat;
    this.copy = copy;
    this.englishText = englishText;
    this.share = share;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BishoyvitikQuranAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no parent-based layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BishoyvitikQuranAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false sizes the root from parent's layout params while leaving it
    // unattached unless attachToParent asks for it.
    View root = inflater.inflate(R.layout.bishoyvitik_quran_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BishoyvitikQuranAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared, and the first null breaks out with id
    // still naming that view. Only one missing view is reported, even if several are absent.
    missingId: {
      id = R.id.arabic_text;
      TextView arabicText = ViewBindings.findChildViewById(rootView, id);
      if (arabicText == null) {
        break missingId;
      }

      id = R.id.ayat;
      TextView ayat = ViewBindings.findChildViewById(rootView, id);
      if (ayat == null) {
        break missingId;
      }

      id = R.id.copy;
      ImageView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.english_text;
      TextView englishText = ViewBindings.findChildViewById(rootView, id);
      if (englishText == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reaching this line means all six children were found; the root must be a RelativeLayout or
      // the cast throws.
      return new BishoyvitikQuranAdapterBinding((RelativeLayout) rootView, arabicText, ayat, copy,
          englishText, share, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
