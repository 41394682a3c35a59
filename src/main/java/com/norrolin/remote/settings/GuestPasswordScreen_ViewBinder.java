/*
 * Hands ButterKnife a GuestPasswordScreen_ViewBinding for the given target and view source; the
 * returned Unbinder releases those bindings.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuestPasswordScreen_ViewBinder implements ViewBinder<GuestPasswordScreen> {
  @Override
  public Unbinder bind(Finder finder, GuestPasswordScreen target, Object source) {
    return new GuestPasswordScreen_ViewBinding<>(target, finder, source);
  }
}
