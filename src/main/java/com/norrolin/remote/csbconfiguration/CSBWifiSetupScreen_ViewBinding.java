/*
 * Connects CSBWifiSetupScreen's annotated fields and click methods to its views. The constructor
 * looks up the list and the no-Wi-Fi label and attaches debounced click listeners that call
 * onOtherButtonClick and onBackClick. It keeps those two clicked views so unbind can detach their
 * listeners. unbind clears both fields and both listeners and may be called only once.
 */
package com.norrolin.remote.csbconfiguration;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class CSBWifiSetupScreen_ViewBinding<T extends CSBWifiSetupScreen> implements Unbinder {
  protected T target;

  private View view2131296371;

  private View view2131296956;

  public CSBWifiSetupScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the id is absent or the view is
    // of another type.
    target.csb_nw_setup_list = finder.findRequiredViewAsType(source, R.id.csb_nw_setup_list, "field 'csb_nw_setup_list'", ListView.class);
    target.noWifiFound = finder.findRequiredViewAsType(source, R.id.tv_wifi, "field 'noWifiFound'", TextView.class);
    view = finder.findRequiredView(source, R.id.connect_with_others, "method 'onOtherButtonClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.csb_nw_setup_list = null;
    target.noWifiFound = null;

    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;

    this.target = null;
  }
}
