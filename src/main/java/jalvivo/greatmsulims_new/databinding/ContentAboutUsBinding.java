/*
 * Holds the views of the content_about_us layout: an AdView and a WebView under a RelativeLayout
 * root. inflate creates the layout and calls bind, which finds both children and either returns
 * the binding or throws NullPointerException naming the first one missing. Loading ads or pages is
 * left to callers.
 */
package jalvivo.greatmsulims_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import jalvivo.greatmsulims_new.R;

public final class ContentAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final WebView webview;

  private ContentAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.adView = adView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the root is attached below when attachToParent is
    // true, and that case needs parent to be non-null.
    View root = inflater.inflate(R.layout.content_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // adView is searched before webview, so when both are absent the message names the adView id.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ContentAboutUsBinding((RelativeLayout) rootView, adView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
