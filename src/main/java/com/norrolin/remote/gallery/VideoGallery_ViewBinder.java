/*
 * Links ButterKnife to VideoGallery by building the VideoGallery_ViewBinding that fills its fields
 * and later clears them.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoGallery_ViewBinder implements ViewBinder<VideoGallery> {
  @Override
  public Unbinder bind(Finder finder, VideoGallery target, Object source) {
    return new VideoGallery_ViewBinding<>(target, finder, source);
  }
}
