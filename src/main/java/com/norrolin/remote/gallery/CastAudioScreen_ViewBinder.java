/*
 * Butter Knife entry point for CastAudioScreen: bind only creates a CastAudioScreen_ViewBinding,
 * which does the lookups and serves as the returned Unbinder.
 */
package com.norrolin.remote.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CastAudioScreen_ViewBinder implements ViewBinder<CastAudioScreen> {
  @Override public Unbinder bind(Finder finder, CastAudioScreen target, Object source) {
    return new CastAudioScreen_ViewBinding<>(target, finder, source);
  }
}
