/*
 * Attaches GuestPasswordScreen's annotated fields to views found in source and routes clicks on
 * the update view to onUpdateClick. The constructor must run after the activity's layout is set,
 * because every lookup is required. Unbind later nulls each field and detaches the one listener,
 * leaving the activity with no view references.
 */
package com.norrolin.remote.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class GuestPasswordScreen_ViewBinding<T extends GuestPasswordScreen> implements Unbinder {
  protected T target;

  private View view2131297018;

  public GuestPasswordScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    target.guest_passwd_txt = finder.findRequiredViewAsType(source, R.id.guest_passwd_txt, "field 'guest_passwd_txt'", CustomTextViewRegular.class);
    target.show_passwd_check_box = finder.findRequiredViewAsType(source, R.id.show_passwd_check_box, "field 'show_passwd_check_box'", CheckBox.class);
    target.edit_guest_passwd = finder.findRequiredViewAsType(source, R.id.edit_guest_passwd, "field 'edit_guest_passwd'", CustomEditTextView.class);
    target.confirm_guest_passwd = finder.findRequiredViewAsType(source, R.id.confirm_guest_passwd, "field 'confirm_guest_passwd'", CustomEditTextView.class);
    // The update view is looked up once and serves both as the updateButton field, cast to
    // CustomTextViewRegular, and as the click source. It is also kept so that unbind can remove
    // the listener.
    view = finder.findRequiredView(source, R.id.update, "field 'updateButton' and method 'onUpdateClick'");
    target.updateButton = finder.castView(view, R.id.update, "field 'updateButton'", CustomTextViewRegular.class);
    view2131297018 = view;
    // Clicks go through DebouncingOnClickListener, which calls onUpdateClick on the target
    // captured by the final parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    target.editButton = finder.findRequiredViewAsType(source, R.id.edit, "field 'editButton'", ImageView.class);
    target.rl_info = finder.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so calling it twice throws rather than failing later
    // on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.toolbar_title = null;
    target.guest_passwd_txt = null;
    target.show_passwd_check_box = null;
    target.edit_guest_passwd = null;
    target.confirm_guest_passwd = null;
    target.updateButton = null;
    target.editButton = null;
    target.rl_info = null;

    // Removing the listener stops later taps from calling onUpdateClick on an activity whose
    // fields are now null.
    view2131297018.setOnClickListener(null);
    view2131297018 = null;

    this.target = null;
  }
}
