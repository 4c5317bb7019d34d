/*
 * Holds the two children of the bishoyvitik_quran_topics_adapter layout, an icon ImageView and a
 * topic_name TextView, together with their RelativeLayout root. inflate builds the layout and
 * calls bind. bind either returns a binding with both views or throws NullPointerException naming
 * the first one it could not find.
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

public final class BishoyvitikQuranTopicsAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView topicName;

  private BishoyvitikQuranTopicsAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.icon = icon;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BishoyvitikQuranTopicsAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BishoyvitikQuranTopicsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true the root is added to parent
    // by hand, so a null parent then fails.
    View root = inflater.inflate(R.layout.bishoyvitik_quran_topics_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BishoyvitikQuranTopicsAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // icon is checked before topic_name, so a layout missing both reports icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      return new BishoyvitikQuranTopicsAdapterBinding((RelativeLayout) rootView, icon, topicName);
    }
    // The message ends with the resource name, for example ending in :id/topic_name when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
