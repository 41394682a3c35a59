/*
 * ButterKnife entry point that creates a SetAsBackgroundScreen_ViewBinding to fill
 * SetAsBackgroundScreen's bound views and click handlers from the source.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetAsBackgroundScreen_ViewBinder implements ViewBinder<SetAsBackgroundScreen> {
  @Override
  public Unbinder bind(Finder finder, SetAsBackgroundScreen target, Object source) {
    return new SetAsBackgroundScreen_ViewBinding<>(target, finder, source);
  }
}
