package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for the fragment's back button.
 */
@SuppressWarnings("unchecked") // Generated code is always type-safe in the way it's used by user.
public final class GuestFragment_ViewBinder implements ViewBinder<GuestFragment> {
  @Override
  public Unbinder bind(Finder finder, GuestFragment target, Object source) {
    return new GuestFragment_ViewBinding<>(target, finder, source);
  }
}
