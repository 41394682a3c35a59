/*
 * Looks up NetworkSelectionScreen's views by ID, fills its bound fields and attaches debounced
 * click listeners that call its handler methods; unbind reverses this. The four clickable views
 * are kept here so their listeners can be detached later. Binding must happen after the layout is
 * set, because every lookup is required to succeed.
 */
package com.norrolin.remote.csbconfiguration;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewIcons;

public class NetworkSelectionScreen_ViewBinding<T extends NetworkSelectionScreen> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  protected T target;

  private View hotspotRlView;

  private View hotspotConfigureRlView;

  private View wifiRlView;

  private View skipView;

  public NetworkSelectionScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from the layout. Its message text names the
    // field and method that need the view.
    view = finder.findRequiredView(source, R.id.hotspot_rl, "field 'hotspot_rl' and method 'openEthernetScreen'");
    target.hotspot_rl = finder.castView(view, R.id.hotspot_rl, "field 'hotspot_rl'", RelativeLayout.class);
    hotspotRlView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEthernetScreen();
      }
    });
    target.back = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'back'", CustomTextViewIcons.class);
    view = finder.findRequiredView(source, R.id.hotspot_configure_rl, "field 'relativeLayoutEthernetConfig' and method 'openEthernetConfigureScreen'");
    target.relativeLayoutEthernetConfig = finder.castView(view, R.id.hotspot_configure_rl, "field 'relativeLayoutEthernetConfig'", RelativeLayout.class);
    hotspotConfigureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEthernetConfigureScreen();
      }
    });
    target.connectEthernetCableText = finder.findRequiredViewAsType(source, R.id.tv_connect_ethernet_cable, "field 'connectEthernetCableText'", CustomTextViewHelveticaBold.class);
    // wifi_rl and skip have no field in the screen, so the references kept here are the only ones
    // to them.
    view = finder.findRequiredView(source, R.id.wifi_rl, "method 'openWifiSelectionScreen'");
    wifiRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWifiSelectionScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.skip, "method 'skipScreen'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipScreen();
      }
    });
  }

  /**
   * Fields are nulled first, then each listener is detached so the views stop referencing the
   * screen. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotspot_rl = null;
    target.back = null;
    target.relativeLayoutEthernetConfig = null;
    target.connectEthernetCableText = null;

    hotspotRlView.setOnClickListener(null);
    hotspotRlView = null;
    hotspotConfigureRlView.setOnClickListener(null);
    hotspotConfigureRlView = null;
    wifiRlView.setOnClickListener(null);
    wifiRlView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    this.target = null;
  }
}
