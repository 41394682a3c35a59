/*
 * Returns a new binding that fills the user list screen's view fields from source.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CSBUserListActivity_ViewBinder implements ViewBinder<CSBUserListActivity> {
  @Override
  public Unbinder bind(Finder finder, CSBUserListActivity target, Object source) {
    return new CSBUserListActivity_ViewBinding<>(target, finder, source);
  }
}
