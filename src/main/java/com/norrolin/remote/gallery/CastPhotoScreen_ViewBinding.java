/*
 * Binds CastPhotoScreen's toolbar, view pager, buttons, instruction panel and dialog views into
 * target fields and wires four clicked views to target methods. Every view is required, so a
 * layout missing any of these ids fails at bind time. unbind nulls the ten fields, detaches the
 * four listeners and clears target, after which a second unbind throws.
 */
package com.norrolin.remote.gallery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class CastPhotoScreen_ViewBinding<T extends CastPhotoScreen> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach their listeners; cast_off has no target field, so its reference
   * lives only here.
   */
  private View view2131296645;

  private View view2131296959;

  private View view2131296786;

  private View view2131296342;

  public CastPhotoScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    target.floatingActionButton = finder.castView(view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'floatingActionButton' and method 'openMultipleScreen'"), R.id.multiple_scree_fab, "field 'floatingActionButton'", FloatingActionButton.class);
      view2131296645 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.openMultipleScreen();
      }
    });
    // tv_cast_on is stored as a CustomTextViewRegular field and also gets a click listener, so the
    // screen can both change it and react to taps.
    target.castButton = finder.castView(view = finder.findRequiredView(source, R.id.tv_cast_on, "field 'castButton' and method 'onCastButtonClick'"), R.id.tv_cast_on, "field 'castButton'", CustomTextViewRegular.class);
      view2131296959 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onCastButtonClick();
      }
    });
    target.instructionView = finder.castView(view = finder.findRequiredView(source, R.id.rl_instruction, "field 'instructionView', method 'onInstructionViewClick', and method 'hideInstructionView'"), R.id.rl_instruction, "field 'instructionView'", RelativeLayout.class);
      view2131296786 = view;
      // One listener serves both bound methods: each tap on the instruction panel runs
      // onInstructionViewClick and then hideInstructionView, in that order, and debouncing applies
      // to the pair.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onInstructionViewClick();
        target.hideInstructionView();
      }
    });
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    // dialogMessage, ok and alertDialogView are bound as fields only; this binding attaches no
    // listener to them.
    target.dialogMessage = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'dialogMessage'", CustomTextViewRegular.class);
    target.ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'ok'", CustomTextViewRegular.class);
    target.alertDialogView = finder.findRequiredViewAsType(source, R.id.dialog_view, "field 'alertDialogView'", RelativeLayout.class);
    target.hideButton = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'hideButton'", CustomTextViewRegular.class);
    view = finder.findRequiredView(source, R.id.cast_off, "method 'castOffButtonClick'");
      view2131296342 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.castOffButtonClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target becomes null only at the end of a previous unbind, so this check makes a repeat call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.floatingActionButton = null;
    target.castButton = null;
    target.instructionView = null;
    target.coordinateLayout = null;
    target.dialogMessage = null;
    target.ok = null;
    target.alertDialogView = null;
    target.hideButton = null;

    // Removing the listeners matters because each one captures target and would keep the screen
    // reachable through its views.
    view2131296645.setOnClickListener(null);
      view2131296645 = null;
    view2131296959.setOnClickListener(null);
      view2131296959 = null;
    view2131296786.setOnClickListener(null);
      view2131296786 = null;
    view2131296342.setOnClickListener(null);
      view2131296342 = null;

    this.target = null;
  }
}
