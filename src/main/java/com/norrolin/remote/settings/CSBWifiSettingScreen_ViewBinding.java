/*
 * Wires CSBWifiSettingScreen to its layout. The constructor stores the list view and the no-Wi-Fi
 * text view into the target's fields, and attaches click listeners on connect_with_others and
 * tv_back that call onOtherButtonClick and onBackClick. The two clicked views are kept so that
 * unbind can detach their listeners. Unbind must run only once, and afterwards the target holds no
 * view references.
 */
package com.norrolin.remote.settings;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class CSBWifiSettingScreen_ViewBinding<T extends CSBWifiSettingScreen> implements Unbinder {
  protected T target;

  private View view2131296371;

  private View view2131296956;

  public CSBWifiSettingScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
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
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.csb_nw_setup_list = null;
    target.noWifiFound = null;

    // Listeners are cleared before the references are dropped so the views stop calling back into
    // a released target.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;

    this.target = null;
  }
}
