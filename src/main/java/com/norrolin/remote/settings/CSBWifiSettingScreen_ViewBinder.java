/*
 * Supplies ButterKnife with a CSBWifiSettingScreen_ViewBinding for the annotated view fields and
 * click methods of CSBWifiSettingScreen.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CSBWifiSettingScreen_ViewBinder implements ViewBinder<CSBWifiSettingScreen> {
  @Override public Unbinder bind(Finder finder, CSBWifiSettingScreen target, Object source) {
    return new CSBWifiSettingScreen_ViewBinding<>(target, finder, source);
  }
}
