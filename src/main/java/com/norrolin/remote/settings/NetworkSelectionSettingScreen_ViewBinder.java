/*
 * Lets ButterKnife bind NetworkSelectionSettingScreen by building a
 * NetworkSelectionSettingScreen_ViewBinding for the given finder and source.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NetworkSelectionSettingScreen_ViewBinder implements ViewBinder<NetworkSelectionSettingScreen> {
  @Override public Unbinder bind(Finder finder, NetworkSelectionSettingScreen target, Object source) {
    return new NetworkSelectionSettingScreen_ViewBinding<>(target, finder, source);
  }
}
