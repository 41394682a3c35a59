/*
 * Gives ButterKnife a factory that binds a StartSessionActivity by constructing its
 * StartSessionActivity_ViewBinding.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartSessionActivity_ViewBinder implements ViewBinder<StartSessionActivity> {
  @Override public Unbinder bind(Finder finder, StartSessionActivity target, Object source) {
    return new StartSessionActivity_ViewBinding<>(target, finder, source);
  }
}
