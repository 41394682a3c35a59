/*
 * Binds the views of a WifiEnterpriseDialog: each bind call returns a new
 * WifiEnterpriseDialog_ViewBinding for the given dialog and source.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WifiEnterpriseDialog_ViewBinder implements ViewBinder<WifiEnterpriseDialog> {
  @Override
  public Unbinder bind(Finder finder, WifiEnterpriseDialog target, Object source) {
    return new WifiEnterpriseDialog_ViewBinding<>(target, finder, source);
  }
}
