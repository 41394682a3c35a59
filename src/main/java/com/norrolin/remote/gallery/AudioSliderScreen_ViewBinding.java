/*
 * Binds AudioSliderScreen's views and taps: the constructor finds each required view in source by
 * resource id, stores the typed ones in target fields and attaches listeners that forward clicks
 * to target methods. unbind then nulls those fields, detaches the listeners and drops target, so
 * each binding may be unbound once.
 */
package com.norrolin.remote.gallery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class AudioSliderScreen_ViewBinding<T extends AudioSliderScreen> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so unbind can clear their listeners; for cast_off and tv_cast_on, which
   * have no target field, these are the only references kept.
   */
  private View view2131296645;

  private View view2131296786;

  private View view2131296342;

  private View view2131296959;

  public AudioSliderScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.floatingActionButton = finder.castView(view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'floatingActionButton' and method 'openMultipleScreen'"), R.id.multiple_scree_fab, "field 'floatingActionButton'", FloatingActionButton.class);
      view2131296645 = view;
      // DebouncingOnClickListener drops taps that arrive in quick succession, so one double tap
      // does not run openMultipleScreen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.openMultipleScreen();
      }
    });
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.instructionView = finder.castView(view = finder.findRequiredView(source, R.id.rl_instruction, "field 'instructionView' and method 'onInstructionViewClick'"), R.id.rl_instruction, "field 'instructionView'", RelativeLayout.class);
      view2131296786 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onInstructionViewClick();
      }
    });
    target.hideButton = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'hideButton'", CustomTextViewRegular.class);
    view = finder.findRequiredView(source, R.id.cast_off, "method 'castOffButtonClick'");
      view2131296342 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.castOffButtonClick();
      }
    });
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
    // target is null only after an earlier unbind, so a repeat call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatingActionButton = null;
    target.coordinateLayout = null;
    target.instructionView = null;
    target.hideButton = null;

    // The listeners capture target, so removing them stops the views from keeping the screen
    // reachable after unbind.
    view2131296645.setOnClickListener(null);
      view2131296645 = null;
    view2131296786.setOnClickListener(null);
      view2131296786 = null;
    view2131296342.setOnClickListener(null);
      view2131296342 = null;
    view2131296959.setOnClickListener(null);
      view2131296959 = null;

    this.target = null;
  }
}
