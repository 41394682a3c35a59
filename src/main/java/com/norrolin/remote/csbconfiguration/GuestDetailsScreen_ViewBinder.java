package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for the guest password fields and the back, next and skip buttons.
 */
@SuppressWarnings("unchecked") // Generated code is always type-safe in the way it's used by user.
public final class GuestDetailsScreen_ViewBinder implements ViewBinder<GuestDetailsScreen> {
  @Override
  public Unbinder bind(Finder finder, GuestDetailsScreen target, Object source) {
    return new GuestDetailsScreen_ViewBinding<>(target, finder, source);
  }
}
