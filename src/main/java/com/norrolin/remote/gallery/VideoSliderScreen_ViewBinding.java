/*
 * Wires a VideoSliderScreen's views: five fields get their views by id, and four views get click
 * handlers that call the screen's methods. The clickable views are kept in private fields because
 * two of them, cast on and cast off, have no target field. unbind must still reach all four to
 * detach their listeners. unbind clears fields and listeners once; a later call throws.
 */
package com.norrolin.remote.gallery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class VideoSliderScreen_ViewBinding<T extends VideoSliderScreen> implements Unbinder {
  protected T target;

  private View fabView;
  private View instructionLayoutView;
  private View castOnView;
  private View castOffView;

  /**
   * target is final so the anonymous listeners can capture it. They call through this captured
   * reference, not the field that unbind nulls.
   */
  public VideoSliderScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", TextView.class);
    View view;
    // The fab needs both a field and a handler, so it is looked up once with findRequiredView. It
    // is then cast with castView for the field and kept as fabView.
    view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'floatingActionButton' and method 'openMultipleScreen'");
    target.floatingActionButton = finder.castView(view, R.id.multiple_scree_fab, "field 'floatingActionButton'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished,
    // so a quick double tap runs openMultipleScreen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMultipleScreen();
      }
    });
    // Same pattern as the fab: one lookup serves the instructionView field, its click handler and
    // the reference unbind needs.
    view = finder.findRequiredView(source, R.id.rl_instruction, "field 'instructionView' and method 'onInstructionViewClick'");
    target.instructionView = finder.castView(view, R.id.rl_instruction, "field 'instructionView'", RelativeLayout.class);
    instructionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstructionViewClick();
      }
    });
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.hideButton = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'hideButton'", CustomTextViewRegular.class);
    // Cast on and cast off are bound only to methods, so their views are kept in castOnView and
    // castOffView solely for unbind.
    view = finder.findRequiredView(source, R.id.tv_cast_on, "method 'onCastButtonClick'");
    castOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCastButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cast_off, "method 'castOffButtonClick'");
    castOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.castOffButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.floatingActionButton = null;
    target.instructionView = null;
    target.coordinateLayout = null;
    target.hideButton = null;

    // Listeners are removed before the references are dropped, so a click after unbind cannot
    // reach the released screen.
    fabView.setOnClickListener(null);
    fabView = null;
    instructionLayoutView.setOnClickListener(null);
    instructionLayoutView = null;
    castOnView.setOnClickListener(null);
    castOnView = null;
    castOffView.setOnClickListener(null);
    castOffView = null;

    this.target = null;
  }
}
