/*
 * Fills and clears the view fields of one MultipleCastedViewPopUpAdapter.ListViewHolder. The
 * constructor looks up five required views by id in the source through the Finder and casts each
 * one to its field's type. It keeps the holder so that unbind can later set those same fields to
 * null.
 */
package com.norrolin.remote.multipleScreens;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class MultipleCastedViewPopUpAdapter$ListViewHolder_ViewBinding<T extends MultipleCastedViewPopUpAdapter.ListViewHolder> implements Unbinder {
  protected T target;

  public MultipleCastedViewPopUpAdapter$ListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'relativeLayout'", RelativeLayout.class);
    target.thumbNail = finder.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'thumbNail'", ImageView.class);
    target.deviceName = finder.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceName'", CustomTextViewRegular.class);
    target.contentName = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'contentName'", CustomTextViewRegular.class);
    target.contentThumbnail = finder.findRequiredViewAsType(source, R.id.content_icon, "field 'contentThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relativeLayout = null;
    target.thumbNail = null;
    target.deviceName = null;
    target.contentName = null;
    target.contentThumbnail = null;

    // Cleared last so the holder is released and any later unbind call hits the check above.
    this.target = null;
  }
}
