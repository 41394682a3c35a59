/*
 * Fills seven view fields of a ContentListActivity from its layout and clears them again on
 * unbind. Every lookup is required and typed, so a missing id or a view of another class makes
 * binding throw. It uses the same ids as the user list screen plus ll_refresh. unbind nulls each
 * field and the target, and a second call throws.
 */
package com.norrolin.remote.homescreen;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class ContentListActivity_ViewBinding<T extends ContentListActivity> implements Unbinder {
  protected T target;

  public ContentListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_userlist, "field 'recyclerView'", RecyclerView.class);
    target.noDeviceFound = finder.findRequiredViewAsType(source, R.id.tv_nouser_text, "field 'noDeviceFound'", CustomTextViewRegular.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    // ll_refresh is the one field not also bound for CSBUserListActivity, and it must be a
    // LinearLayout.
    target.ll_refresh = finder.findRequiredViewAsType(source, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.fab_button = finder.findRequiredViewAsType(source, R.id.multiple_screen_btn, "field 'fab_button'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noDeviceFound = null;
    target.toolbar = null;
    target.toolbar_title = null;
    target.ll_refresh = null;
    target.coordinateLayout = null;
    target.fab_button = null;

    this.target = null;
  }
}
