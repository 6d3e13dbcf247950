/*
 * Stand-in for androidx.viewbinding (androidx.databinding:viewbinding), which no served repository
 * has: the interface every generated binding class implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
