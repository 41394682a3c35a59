/*
 * Returns a new binding that wires the settings fragment's views and click handlers, and can undo
 * all of that through the returned Unbinder.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CSBSettingsScreenFragment_ViewBinder implements ViewBinder<CSBSettingsScreenFragment> {
  @Override
  public Unbinder bind(Finder finder, CSBSettingsScreenFragment target, Object source) {
    return new CSBSettingsScreenFragment_ViewBinding<>(target, finder, source);
  }
}
