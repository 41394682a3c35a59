/*
 * Returns a new binding for the home navigation drawer screen, which the caller later releases
 * through the returned Unbinder.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeNavigationDrawerActivity_ViewBinder implements ViewBinder<HomeNavigationDrawerActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeNavigationDrawerActivity target, Object source) {
    return new HomeNavigationDrawerActivity_ViewBinding<>(target, finder, source);
  }
}
