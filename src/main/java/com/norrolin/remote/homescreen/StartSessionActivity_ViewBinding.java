/*
 * Wires StartSessionActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the matching activity field, and attaches a click listener that calls
 * onStartSessionClick. unbind reverses this by clearing the fields, the listener and the target.
 * It works once per binding, and a second call throws.
 */
package com.norrolin.remote.homescreen;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class StartSessionActivity_ViewBinding<T extends StartSessionActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131296755;

  public StartSessionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and type-checked; a missing view or wrong type fails at bind time
    // rather than on later use.
    target.sessionName = finder.findRequiredViewAsType(source, R.id.et_user, "field 'sessionName'", CustomEditTextView.class);
    target.sessionPass = finder.findRequiredViewAsType(source, R.id.et_pass, "field 'sessionPass'", CustomEditTextView.class);
    target.sessionConfPass = finder.findRequiredViewAsType(source, R.id.et_conf_pass, "field 'sessionConfPass'", CustomEditTextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    view2131296755 = finder.findRequiredView(source, R.id.ripple_add_new_csb, "method 'onStartSessionClick'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // validations.
    view2131296755.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartSessionClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target and view2131296755 are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sessionName = null;
    target.sessionPass = null;
    target.sessionConfPass = null;
    target.toolbar = null;
    target.toolbar_title = null;

    view2131296755.setOnClickListener(null);
    view2131296755 = null;

    this.target = null;
  }
}
