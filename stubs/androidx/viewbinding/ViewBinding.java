// Stand-in for AndroidX ViewBinding's ViewBinding: a generated binding exposes its root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
