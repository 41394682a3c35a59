/*
 * Binds SetAsBackgroundScreen's toolbar, pager, buttons and dialog views by ID and attaches
 * debounced click listeners that call the target's handler methods. Each view that gets a listener
 * is also kept in a private field so unbind can detach it. unbind also nulls the target's fields,
 * and calling it a second time throws.
 */
package com.norrolin.remote.settings;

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

public class SetAsBackgroundScreen_ViewBinding<T extends SetAsBackgroundScreen> implements Unbinder {
  protected T target;

  /**
   * These views hold click listeners and are kept only so unbind can detach them. The cast_off
   * view has no field on the target, so its field here is its only reference.
   */
  private View view2131296645;

  private View view2131296959;

  private View view2131296786;

  private View view2131296342;

  public SetAsBackgroundScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Found once and used for both the floatingActionButton field and the openMultipleScreen
    // click; castView checks that it is a FloatingActionButton.
    view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'floatingActionButton' and method 'openMultipleScreen'");
    target.floatingActionButton = finder.castView(view, R.id.multiple_scree_fab, "field 'floatingActionButton'", FloatingActionButton.class);
    view2131296645 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap runs openMultipleScreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMultipleScreen();
      }
    });
    // The cast button follows the same pattern: one lookup serves both the castButton field and
    // the onCastButtonClick handler.
    view = finder.findRequiredView(source, R.id.tv_cast_on, "field 'castButton' and method 'onCastButtonClick'");
    target.castButton = finder.castView(view, R.id.tv_cast_on, "field 'castButton'", CustomTextViewRegular.class);
    view2131296959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCastButtonClick();
      }
    });
    // One view carries the instructionView field and two handler methods.
    view = finder.findRequiredView(source, R.id.rl_instruction, "field 'instructionView', method 'onInstructionViewClick', and method 'hideInstructionView'");
    target.instructionView = finder.castView(view, R.id.rl_instruction, "field 'instructionView'", RelativeLayout.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A single click runs both handlers in this order: onInstructionViewClick first, then
        // hideInstructionView.
        target.onInstructionViewClick();
        target.hideInstructionView();
      }
    });
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.dialogMessage = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'dialogMessage'", CustomTextViewRegular.class);
    target.ok = finder.findRequiredViewAsType(source, R.id.tv_ok, "field 'ok'", CustomTextViewRegular.class);
    target.alertDialogView = finder.findRequiredViewAsType(source, R.id.dialog_view, "field 'alertDialogView'", RelativeLayout.class);
    target.hideButton = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'hideButton'", CustomTextViewRegular.class);
    // cast_off is bound only for its click method; no field on the target receives it.
    view = finder.findRequiredView(source, R.id.cast_off, "method 'castOffButtonClick'");
    view2131296342 = view;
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

    // Removing the listeners means the views no longer reference the target once bindings are
    // cleared.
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
