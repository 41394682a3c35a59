/*
 * Hands Butter Knife the binding for CSBScanScreen; the activity calls unbind on the returned
 * Unbinder to release its views and click listeners.
 */
package com.norrolin.remote.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns a CSBScanScreen_ViewBinding for the target activity.
 */
public final class CSBScanScreen_ViewBinder implements ViewBinder<CSBScanScreen> {
  @Override public Unbinder bind(Finder finder, CSBScanScreen target, Object source) {
    return new CSBScanScreen_ViewBinding<>(target, finder, source);
  }
}
