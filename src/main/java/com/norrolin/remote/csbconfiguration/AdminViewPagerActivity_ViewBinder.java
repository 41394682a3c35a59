/*
 * Gives ButterKnife the binder for AdminViewPagerActivity: bind returns an
 * AdminViewPagerActivity_ViewBinding that fills the pager and indicator and wires the skip click.
 */
package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdminViewPagerActivity_ViewBinder implements ViewBinder<AdminViewPagerActivity> {
  @Override
  public Unbinder bind(Finder finder, AdminViewPagerActivity target, Object source) {
    return new AdminViewPagerActivity_ViewBinding<>(target, finder, source);
  }
}
