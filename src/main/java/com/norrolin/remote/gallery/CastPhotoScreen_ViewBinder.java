/*
 * Butter Knife entry point for CastPhotoScreen: bind only creates a CastPhotoScreen_ViewBinding,
 * which does the lookups and serves as the returned Unbinder.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CastPhotoScreen_ViewBinder implements ViewBinder<CastPhotoScreen> {
  @Override public Unbinder bind(Finder finder, CastPhotoScreen target, Object source) {
    return new CastPhotoScreen_ViewBinding<>(target, finder, source);
  }
}
