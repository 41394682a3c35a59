/*
 * Fills WifiInfoScreen's ok_button and instructions fields and routes debounced clicks on
 * ripple_ok to its onClick. unbind clears both fields and that listener.
 */
package com.norrolin.remote.csbconfiguration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class WifiInfoScreen_ViewBinding<T extends WifiInfoScreen> implements Unbinder {
  protected T target;

  private View rippleOkView;

  public WifiInfoScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // ok_button is bound as a field only; the click handler sits on ripple_ok, not on this view.
    target.ok_button = finder.findRequiredViewAsType(source, R.id.ok, "field 'ok_button'", TextView.class);
    target.instructions = finder.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", CustomTextViewRegular.class);
    view = finder.findRequiredView(source, R.id.ripple_ok, "method 'onClick'");
    rippleOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ok_button = null;
    target.instructions = null;

    rippleOkView.setOnClickListener(null);
    rippleOkView = null;

    this.target = null;
  }
}
