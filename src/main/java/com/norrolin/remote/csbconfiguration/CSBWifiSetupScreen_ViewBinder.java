/*
 * Lets ButterKnife bind a CSBWifiSetupScreen by creating the binding object, whose constructor
 * does all the field and click wiring.
 */
package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CSBWifiSetupScreen_ViewBinder implements ViewBinder<CSBWifiSetupScreen> {
  @Override public Unbinder bind(Finder finder, CSBWifiSetupScreen target, Object source) {
    return new CSBWifiSetupScreen_ViewBinding<>(target, finder, source);
  }
}
