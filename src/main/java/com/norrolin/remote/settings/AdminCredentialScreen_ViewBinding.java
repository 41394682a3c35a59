/*
 * Binds the admin credential screen's views to fields of the target screen and sends clicks on the
 * update view to its onUpdateClick method. The constructor looks up each required view by id in
 * the given source, casts it to the field's type and stores it on the target. unbind later clears
 * those fields and the click listener. Create one instance per binding and call unbind at most
 * once, because a second call finds target null and throws.
 */
package com.norrolin.remote.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class AdminCredentialScreen_ViewBinding<T extends AdminCredentialScreen> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to.
   */
  private View view2131297018;

  public AdminCredentialScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    target.password_txt = finder.findRequiredViewAsType(source, R.id.password_txt, "field 'password_txt'", CustomTextViewRegular.class);
    target.show_passwd_check_box = finder.findRequiredViewAsType(source, R.id.show_passwd_check_box, "field 'show_passwd_check_box'", CheckBox.class);
    target.edit_password = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", CustomEditTextView.class);
    target.confirm_edit_password = finder.findRequiredViewAsType(source, R.id.confirm_edit_password, "field 'confirm_edit_password'", CustomEditTextView.class);
    target.username_txt = finder.findRequiredViewAsType(source, R.id.username_txt, "field 'username_txt'", CustomTextViewRegular.class);
    target.edit_username = finder.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", CustomEditTextView.class);
    // One lookup serves both the updateButton field and the click source, which is why the message
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.update, "field 'updateButton' and method 'onUpdateClick'");
    target.updateButton = finder.castView(view, R.id.update, "field 'updateButton'", CustomTextViewRegular.class);
    view2131297018 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so onUpdateClick runs once per burst
    // rather than once per touch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    target.rl_info = finder.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;
    target.password_txt = null;
    target.show_passwd_check_box = null;
    target.edit_password = null;
    target.confirm_edit_password = null;
    target.username_txt = null;
    target.edit_username = null;
    target.updateButton = null;
    target.rl_info = null;

    // Removing the listener drops the anonymous listener's reference to target, so the screen is
    // not held after unbinding.
    view2131297018.setOnClickListener(null);
    view2131297018 = null;

    this.target = null;
  }
}
