/*
 * The constructor finds the activity's views by id, fills its skip, relativeLayoutEthernetConfig
 * and connectEthernetCableText fields, and attaches click listeners that forward to the activity's
 * handler methods. A view that can't be found makes the find call throw, so binding must run after
 * the layout is set, as onCreate does. unbind reverses all of this and can run only once.
 */
package com.norrolin.remote.settings;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewHelveticaLight;

public class NetworkSelectionSettingScreen_ViewBinding<T extends NetworkSelectionSettingScreen> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields keeps a view that got a click listener so unbind can remove it;
   * connectEthernetCableText gets no listener and so has no such field.
   */
  private View view2131296874;

  private View view2131296524;

  private View view2131296956;

  private View view2131297113;

  private View view2131296525;

  public NetworkSelectionSettingScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'skipScreen'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'", CustomTextViewHelveticaLight.class);
    view2131296874 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one on any such
    // listener, so a quick double tap does not send a command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipScreen();
      }
    });
    // One view serves both as the field relativeLayoutEthernetConfig and as the click source for
    // onConfiguureEthernetClick.
    view = finder.findRequiredView(source, R.id.hotspot_configure_rl, "field 'relativeLayoutEthernetConfig' and method 'onConfiguureEthernetClick'");
    target.relativeLayoutEthernetConfig = finder.castView(view, R.id.hotspot_configure_rl, "field 'relativeLayoutEthernetConfig'", RelativeLayout.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfiguureEthernetClick();
      }
    });
    // Only a field binding with no click handler, so the typed lookup is enough and no view is
    // kept for unbind.
    target.connectEthernetCableText = finder.findRequiredViewAsType(source, R.id.tv_connect_ethernet_cable, "field 'connectEthernetCableText'", CustomTextViewHelveticaBold.class);
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_rl, "method 'openWifiSelectionScreen'");
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWifiSelectionScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.hotspot_rl, "method 'openHotspot'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHotspot();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.skip = null;
    target.relativeLayoutEthernetConfig = null;
    target.connectEthernetCableText = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;

    this.target = null;
  }
}
