/*
 * Creates the moderator fragment's view binding, which binds at once; the returned Unbinder must
 * be kept to release the views later.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModeratorModeFragment_ViewBinder implements ViewBinder<ModeratorModeFragment> {
  @Override
  public Unbinder bind(Finder finder, ModeratorModeFragment target, Object source) {
    return new ModeratorModeFragment_ViewBinding<>(target, finder, source);
  }
}
