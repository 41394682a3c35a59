/*
 * Fills and later clears the three view fields of a SplashScreen from its layout, keeping the
 * target so unbind can null them.
 */
package com.norrolin.remote.view;

import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class SplashScreen_ViewBinding<T extends SplashScreen> implements Unbinder {
  protected T target;

  public SplashScreen_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the given field if the id is missing or
    // the view has another type.
    target.versionID = finder.findRequiredViewAsType(source, R.id.app_version, "field 'versionID'", CustomTextViewRegular.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loading = finder.findRequiredViewAsType(source, R.id.tv_loading, "field 'loading'", CustomTextViewRegular.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionID = null;
    target.progressBar = null;
    target.loading = null;

    this.target = null;
  }
}
