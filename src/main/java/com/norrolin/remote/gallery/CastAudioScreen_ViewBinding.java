/*
 * Binds CastAudioScreen's toolbar, title, thumbnail, upper view, floating button and coordinator
 * layout into target fields, and routes taps on the floating button and tv_cast_on to
 * openMultipleScreen and onCastButtonClick. Each lookup requires the id to exist in source. unbind
 * reverses this once: it nulls the fields, detaches both listeners and then clears target.
 */
package com.norrolin.remote.gallery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class CastAudioScreen_ViewBinding<T extends CastAudioScreen> implements Unbinder {
  protected T target;

  /**
   * Only the two clicked views are held, since they are the only ones whose listeners unbind must
   * remove.
   */
  private View view2131296645;

  private View view2131296959;

  public CastAudioScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    target.thumbnail = finder.findRequiredViewAsType(source, R.id.thumbnail_image, "field 'thumbnail'", ImageView.class);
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
    // tv_cast_on is bound only for its click, so view2131296959 is the sole reference kept to it.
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
    target.thumbnail = null;
    target.upperView = null;
    target.fab_button = null;
    target.coordinateLayout = null;

    // Clearing the listeners releases the anonymous listeners that capture target, so the views no
    // longer hold the screen.
    view2131296645.setOnClickListener(null);
      view2131296645 = null;
    view2131296959.setOnClickListener(null);
      view2131296959 = null;

    this.target = null;
  }
}
