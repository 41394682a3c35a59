/*
 * Binds the tv_title text view of a user list row into the holder's title field and clears it
 * again on unbind. The lookup throws if the row lacks tv_title or if that view is not a
 * CustomTextViewRegular. A second unbind throws because target is already null.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class CSBUserListActivity$UserListAdapter$ViewHolder_ViewBinding<T extends CSBUserListActivity.UserListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CSBUserListActivity$UserListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", CustomTextViewRegular.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
