/*
 * Creates the VideoSliderScreen_ViewBinding that binds a VideoSliderScreen's views from source,
 * and returns it as the Unbinder for releasing them.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoSliderScreen_ViewBinder implements ViewBinder<VideoSliderScreen> {
  @Override
  public Unbinder bind(Finder finder, VideoSliderScreen target, Object source) {
    return new VideoSliderScreen_ViewBinding<>(target, finder, source);
  }
}
