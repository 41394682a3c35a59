/*
 * Supplies ButterKnife with a binder that, given a row view holder and its source view, creates
 * the binding that fills the holder's view fields.
 */
package com.norrolin.remote.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TileScanListAdapter$ViewHolder_ViewBinder implements ViewBinder<TileScanListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TileScanListAdapter.ViewHolder target, Object source) {
    return new TileScanListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
