/*
 * Builds a YoutubeListScreen_ViewBinding for the given screen and view source, which looks up the
 * screen's bound views and wires the button click.
 */
package com.norrolin.remote.youtube;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class YoutubeListScreen_ViewBinder implements ViewBinder<YoutubeListScreen> {
  @Override public Unbinder bind(Finder finder, YoutubeListScreen target, Object source) {
    return new YoutubeListScreen_ViewBinding<>(target, finder, source);
  }
}
