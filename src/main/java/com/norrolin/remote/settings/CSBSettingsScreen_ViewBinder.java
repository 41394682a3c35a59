/*
 * Creates the CSBSettingsScreen_ViewBinding that attaches the settings screen's toolbar views and
 * its button click handler.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CSBSettingsScreen_ViewBinder implements ViewBinder<CSBSettingsScreen> {
  @Override public Unbinder bind(Finder finder, CSBSettingsScreen target, Object source) {
    return new CSBSettingsScreen_ViewBinding<>(target, finder, source);
  }
}
