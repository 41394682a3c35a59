/*
 * Returns a new binding that fills the content list screen's view fields from source.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContentListActivity_ViewBinder implements ViewBinder<ContentListActivity> {
  @Override
  public Unbinder bind(Finder finder, ContentListActivity target, Object source) {
    return new ContentListActivity_ViewBinding<>(target, finder, source);
  }
}
