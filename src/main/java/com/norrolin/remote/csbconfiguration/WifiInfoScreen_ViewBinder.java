/*
 * Hands ButterKnife a WifiInfoScreen_ViewBinding for the given screen, which serves as its
 * Unbinder.
 */
package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WifiInfoScreen_ViewBinder implements ViewBinder<WifiInfoScreen> {
  @Override
  public Unbinder bind(Finder finder, WifiInfoScreen target, Object source) {
    return new WifiInfoScreen_ViewBinding<>(target, finder, source);
  }
}
