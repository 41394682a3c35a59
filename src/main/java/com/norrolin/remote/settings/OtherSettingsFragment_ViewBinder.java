/*
 * ButterKnife entry point that creates an OtherSettingsFragment_ViewBinding, which assigns the
 * fragment's switch and layout fields from the given source.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherSettingsFragment_ViewBinder implements ViewBinder<OtherSettingsFragment> {
  @Override
  public Unbinder bind(Finder finder, OtherSettingsFragment target, Object source) {
    return new OtherSettingsFragment_ViewBinding<>(target, finder, source);
  }
}
