/*
 * Creates the fragment's view binding, which binds at once in its constructor; the returned
 * Unbinder releases those bindings later.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeScreenFragment_ViewBinder implements ViewBinder<HomeScreenFragment> {
  @Override
  public Unbinder bind(Finder finder, HomeScreenFragment target, Object source) {
    return new HomeScreenFragment_ViewBinding<>(target, finder, source);
  }
}
