/*
 * Hooks the fragment's tv_back view to onBackButtonClick with a debouncing listener, failing
 * during binding if the view is missing. unbind detaches that listener and drops the references,
 * and a second unbind throws IllegalStateException because the target is already null.
 */
package com.norrolin.remote.csbconfiguration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class GuestFragment_ViewBinding<T extends GuestFragment> implements Unbinder {
  protected T target;

  private View view2131296956;

  public GuestFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackButtonClick'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296956.setOnClickListener(null);
    view2131296956 = null;

    this.target = null;
  }
}
