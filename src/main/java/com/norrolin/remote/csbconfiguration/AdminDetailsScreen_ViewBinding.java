/*
 * Wires AdminDetailsScreen to its layout. The constructor looks up four required edit fields and
 * two clickable views, assigns the fields directly into the activity, and attaches debounced
 * listeners that call onBackButtonClick and sendAdminDetails. unbind reverses this by nulling the
 * activity fields and detaching both listeners, and it can succeed only once per binding.
 */
package com.norrolin.remote.csbconfiguration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomEditTextViewHelvetica;

public class AdminDetailsScreen_ViewBinding<T extends AdminDetailsScreen> implements Unbinder {
  protected T target;

  /**
   * Holds the back view only so unbind can remove its click listener.
   */
  private View view2131296956;

  /**
   * Holds the next view only so unbind can remove its click listener.
   */
  private View view2131296666;

  public AdminDetailsScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing view or one of another type makes the lookup throw, and the quoted field name
    // identifies which binding failed.
    target.adminEmailEdittext = finder.findRequiredViewAsType(source, R.id.admin_name_et, "field 'adminEmailEdittext'", CustomEditTextViewHelvetica.class);
    target.adminPasswordEdittext = finder.findRequiredViewAsType(source, R.id.admin_pwd_et, "field 'adminPasswordEdittext'", CustomEditTextViewHelvetica.class);
    target.adminConfirmPasswordEdittext = finder.findRequiredViewAsType(source, R.id.admin_confirm_pwd_et, "field 'adminConfirmPasswordEdittext'", CustomEditTextViewHelvetica.class);
    target.edit_csb_name = finder.findRequiredViewAsType(source, R.id.edit_csb_name, "field 'edit_csb_name'", CustomEditTextViewHelvetica.class);
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackButtonClick'");
    view2131296956 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on back or next runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'sendAdminDetails'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.sendAdminDetails();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adminEmailEdittext = null;
    target.adminPasswordEdittext = null;
    target.adminConfirmPasswordEdittext = null;
    target.edit_csb_name = null;

    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;

    this.target = null;
  }
}
