/*
 * Returns the binding that fills a user list row holder's title field from its item view and can
 * clear it again.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CSBUserListActivity$UserListAdapter$ViewHolder_ViewBinder implements ViewBinder<CSBUserListActivity.UserListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CSBUserListActivity.UserListAdapter.ViewHolder target,
      Object source) {
    return new CSBUserListActivity$UserListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
