/*
 * Fills the YoutubeListScreen fields marked with BindView and attaches openMultipleScreen as the
 * floating button's click handler. unbind later nulls those fields and detaches the listener, and
 * it may be called only once.
 */
package com.norrolin.remote.youtube;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

// Generated code from Butter Knife. Do not modify!
public class YoutubeListScreen_ViewBinding<T extends YoutubeListScreen> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the floating button.
   */
  private View view2131296645;

  public YoutubeListScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    // A single lookup serves both the field and the click method, so the error message names both.
    view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'multiple_scree_fab' and method 'openMultipleScreen'");
    target.multiple_scree_fab = finder.castView(view, R.id.multiple_scree_fab, "field 'multiple_scree_fab'", FloatingActionButton.class);
    view2131296645 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMultipleScreen();
      }
    });
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;
    target.multiple_scree_fab = null;
    target.coordinateLayout = null;

    // Detaching the listener drops its reference to the screen before the view reference is
    // cleared.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
