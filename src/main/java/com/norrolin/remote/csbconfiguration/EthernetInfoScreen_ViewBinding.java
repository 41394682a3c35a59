/*
 * Wires the screen's ok_btn to EthernetInfoScreen.onClick through a debouncing listener, so rapid
 * repeat taps make one call. findRequiredView fails if the layout lacks ok_btn; unbind clears the
 * listener and both references, and a second unbind throws IllegalStateException.
 */
package com.norrolin.remote.csbconfiguration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class EthernetInfoScreen_ViewBinding<T extends EthernetInfoScreen> implements Unbinder {
  protected T target;

  private View view2131296679;

  public EthernetInfoScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onClick'");
    view2131296679 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296679.setOnClickListener(null);
    view2131296679 = null;

    this.target = null;
  }
}
