/*
 * Holds the views of the app_settings_fragment layout under its RelativeLayout root: a clear
 * button and a CardView, a version TextView and two SwitchMaterial toggles. inflate builds the
 * layout and passes its root to bind, which looks up all five children once so callers can read
 * them as final fields. Every field is non-null after construction, because bind either finds all
 * five views or throws.
 */
package jalvivo.greatmsulims_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import jalvivo.greatmsulims_new.R;

public final class AppSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final CardView clearCardView;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final SwitchMaterial hadithSwitch;

  @NonNull
  public final SwitchMaterial themeSwitch;

  private AppSettingsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button clearButton, @NonNull CardView clearCardView,
      @NonNull TextView currentVersion, @NonNull SwitchMaterial hadithSwitch,
      @NonNull SwitchMaterial themeSwitch) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.clearCardView = clearCardView;
    this.currentVersion = currentVersion;
    this.hadithSwitch = hadithSwitch;
    this.themeSwitch = themeSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there; the root is added below
    // only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.app_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are found in a fixed order, and the first one missing ends the block with id still set
    // to it. For example, a layout lacking hadith_switch throws after clear_button,
    // clear_card_view and current_version were found, and the message names hadith_switch.
    missingId: {
      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clear_card_view;
      CardView clearCardView = ViewBindings.findChildViewById(rootView, id);
      if (clearCardView == null) {
        break missingId;
      }

      id = R.id.current_version;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.hadith_switch;
      SwitchMaterial hadithSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hadithSwitch == null) {
        break missingId;
      }

      id = R.id.theme_switch;
      SwitchMaterial themeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }

      return new AppSettingsFragmentBinding((RelativeLayout) rootView, clearButton, clearCardView,
          currentVersion, hadithSwitch, themeSwitch);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
