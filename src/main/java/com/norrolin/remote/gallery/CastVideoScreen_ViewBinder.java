/*
 * Butter Knife entry point for CastVideoScreen: bind only creates a CastVideoScreen_ViewBinding,
 * which does the lookups and serves as the returned Unbinder.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CastVideoScreen_ViewBinder implements ViewBinder<CastVideoScreen> {
  @Override public Unbinder bind(Finder finder, CastVideoScreen target, Object source) {
    return new CastVideoScreen_ViewBinding<>(target, finder, source);
  }
}
