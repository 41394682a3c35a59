/*
 * Binds CastVideoScreen's toolbar, title, upper view, floating button and coordinator layout into
 * target fields, and forwards taps on the floating button and tv_cast_on to the screen. unbind
 * nulls those fields, removes both listeners and clears target, so it works once per binding.
 */
package com.norrolin.remote.gallery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class CastVideoScreen_ViewBinding<T extends CastVideoScreen> implements Unbinder {
  protected T target;

  private View view2131296645;

  private View view2131296959;

  public CastVideoScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    // Unlike the audio binding, no thumbnail view is looked up here.
    target.upperView = finder.findRequiredViewAsType(source, R.id.upper_view, "field 'upperView'", RelativeLayout.class);
    View view;
    target.fab_button = finder.castView(view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'fab_button' and method 'openMultipleScreen'"), R.id.multiple_scree_fab, "field 'fab_button'", FloatingActionButton.class);
      view2131296645 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.openMultipleScreen();
      }
    });
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    // tv_cast_on gets a listener but no field, so view2131296959 is the only reference kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_cast_on, "method 'onCastButtonClick'");
      view2131296959 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onCastButtonClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;
    target.upperView = null;
    target.fab_button = null;
    target.coordinateLayout = null;

    // The listeners capture target; clearing them stops the views from keeping the screen alive.
    view2131296645.setOnClickListener(null);
      view2131296645 = null;
    view2131296959.setOnClickListener(null);
      view2131296959 = null;

    this.target = null;
  }
}
