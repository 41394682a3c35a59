/*
 * Binds the settings screen's toolbar and title view to its fields and sends clicks on the
 * floating action button to openMultipleScreen. unbind clears the fields and that listener, and
 * throws if it has already been called.
 */
package com.norrolin.remote.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class CSBSettingsScreen_ViewBinding<T extends CSBSettingsScreen> implements Unbinder {
  protected T target;

  private View view2131296645;

  public CSBSettingsScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    // The button has no field on the target, so its view is kept here only so that unbind can
    // detach the listener.
    view = finder.findRequiredView(source, R.id.multiple_scree_fab, "method 'openMultipleScreen'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMultipleScreen();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws rather than touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
