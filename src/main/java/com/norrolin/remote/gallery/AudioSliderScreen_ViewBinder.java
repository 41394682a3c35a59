/*
 * Butter Knife entry point for AudioSliderScreen: bind only creates an
 * AudioSliderScreen_ViewBinding, which does the lookups and serves as the returned Unbinder.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioSliderScreen_ViewBinder implements ViewBinder<AudioSliderScreen> {
  @Override public Unbinder bind(Finder finder, AudioSliderScreen target, Object source) {
    return new AudioSliderScreen_ViewBinding<>(target, finder, source);
  }
}
