/*
 * Gives ButterKnife the binder for AdminDetailsScreen: bind returns an
 * AdminDetailsScreen_ViewBinding that fills the activity's views from source.
 */
package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdminDetailsScreen_ViewBinder implements ViewBinder<AdminDetailsScreen> {
  @Override
  public Unbinder bind(Finder finder, AdminDetailsScreen target, Object source) {
    return new AdminDetailsScreen_ViewBinding<>(target, finder, source);
  }
}
