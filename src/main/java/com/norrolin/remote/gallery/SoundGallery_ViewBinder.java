/*
 * Creates a SoundGallery_ViewBinding for the given activity and returns it as the Unbinder that
 * later clears those bindings.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class SoundGallery_ViewBinder implements ViewBinder<SoundGallery> {
  @Override
  public Unbinder bind(Finder finder, SoundGallery target, Object source) {
    return new SoundGallery_ViewBinding(target, finder, source);
  }
}
