/*
 * Hands ButterKnife a binding for SplashScreen by building a SplashScreen_ViewBinding that fills
 * its three view fields.
 */
package com.norrolin.remote.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashScreen_ViewBinder implements ViewBinder<SplashScreen> {
  @Override public Unbinder bind(Finder finder, SplashScreen target, Object source) {
    return new SplashScreen_ViewBinding<>(target, finder, source);
  }
}
