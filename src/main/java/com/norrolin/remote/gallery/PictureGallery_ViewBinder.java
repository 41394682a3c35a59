/*
 * Creates a PictureGallery_ViewBinding for the given activity and returns it as the Unbinder that
 * later clears those bindings.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class PictureGallery_ViewBinder implements ViewBinder<PictureGallery> {
  @Override
  public Unbinder bind(Finder finder, PictureGallery target, Object source) {
    return new PictureGallery_ViewBinding(target, finder, source);
  }
}
