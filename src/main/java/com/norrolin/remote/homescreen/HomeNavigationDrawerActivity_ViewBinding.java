/*
 * Wires the drawer activity's views to its fields and its info row to a click handler, then undoes
 * that on unbind. The constructor looks up each view by id in source through the Finder and
 * assigns it to the target. A required lookup fails, naming its description string, if the view is
 * absent, and the typed or cast lookups also fail on a wrong view type. unbind may run once; a
 * second call throws because target is already null.
 */
package com.norrolin.remote.homescreen;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class HomeNavigationDrawerActivity_ViewBinding<T extends HomeNavigationDrawerActivity> implements Unbinder {
  protected T target;

  /**
   * Own reference to the info row, kept so unbind can still remove its listener after
   * target.rl_info has been set to null.
   */
  private View rlInfoClickView;

  public HomeNavigationDrawerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", TextView.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = finder.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", NavigationView.class);
    target.info = finder.findRequiredViewAsType(source, R.id.iv_info_icon, "field 'info'", ImageView.class);
    // One lookup serves both the rl_info field and the onInfoClick handler, so the description
    // names both.
    View view = finder.findRequiredView(source, R.id.rl_info, "field 'rl_info' and method 'onInfoClick'");
    target.rl_info = finder.castView(view, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    rlInfoClickView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // does not run onInfoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    target.connectText = finder.findRequiredViewAsType(source, R.id.tv_connect, "field 'connectText'", CustomTextViewRegular.class);
    target.home = finder.findRequiredViewAsType(source, R.id.iv_home_button, "field 'home'", ImageView.class);
    target.blinking_dot = finder.findRequiredViewAsType(source, R.id.blinking_dot, "field 'blinking_dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.info = null;
    target.rl_info = null;
    target.connectText = null;
    target.home = null;
    target.blinking_dot = null;

    // Removing the listener breaks the link from the view back to the target activity.
    rlInfoClickView.setOnClickListener(null);
    rlInfoClickView = null;

    this.target = null;
  }
}
