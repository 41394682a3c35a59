/*
 * Fills a row view holder's two text views by id when it is constructed and clears them on unbind,
 * keeping the holder so that unbind can null its fields.
 */
package com.norrolin.remote.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class TileScanListAdapter$ViewHolder_ViewBinding<T extends TileScanListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TileScanListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tileName = finder.findRequiredViewAsType(source, R.id.csb_name, "field 'tileName'", CustomTextViewRegular.class);
    target.connectButton = finder.findRequiredViewAsType(source, R.id.connect_btn, "field 'connectButton'", CustomTextViewRegular.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tileName = null;
    target.connectButton = null;

    this.target = null;
  }
}
