/*
 * Supplies ButterKnife with the binder for a content list row holder: bind builds a
 * ViewHolder_ViewBinding, which looks up and assigns the row's views and is handed back as the
 * Unbinder.
 */
package com.norrolin.remote.homescreen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContentListActivity$ContentListAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ContentListActivity.ContentListAdapter.ViewHolder>
{
  public Unbinder bind(Finder finder, ContentListActivity.ContentListAdapter.ViewHolder target, Object source)
  {
    return new ContentListActivity$ContentListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
