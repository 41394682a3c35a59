/*
 * Fills and clears the view fields of a WifiEnterpriseDialog. The constructor looks up each of the
 * twenty annotated views by ID in the source through the Finder, checks it against the field's
 * type and stores it on the target. unbind sets the same fields back to null and drops the target.
 * The target is held only between those two calls, so each binding can be cleared once.
 */
package com.norrolin.remote.settings;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class WifiEnterpriseDialog_ViewBinding<T extends WifiEnterpriseDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * source is the object the views are searched in; here it is the dialog whose content view has
   * already been set.
   */
  public WifiEnterpriseDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails at once if the ID is missing or the view has another type; the
    // quoted text names the field in that error.
    target.wifi_enterprise_title = finder.findRequiredViewAsType(source, R.id.wifi_enterprise_title, "field 'wifi_enterprise_title'", CustomTextViewRegular.class);
    target.eap_linear = finder.findRequiredViewAsType(source, R.id.eap_linear, "field 'eap_linear'", LinearLayout.class);
    target.eap_spinner = finder.findRequiredViewAsType(source, R.id.eap_spinner, "field 'eap_spinner'", Spinner.class);
    target.phase_2_auth_linear = finder.findRequiredViewAsType(source, R.id.phase_2_auth_linear, "field 'phase_2_auth_linear'", LinearLayout.class);
    target.phase_2_auth_spinner = finder.findRequiredViewAsType(source, R.id.phase_2_auth_spinner, "field 'phase_2_auth_spinner'", Spinner.class);
    target.ca_cert_linear = finder.findRequiredViewAsType(source, R.id.ca_cert_linear, "field 'ca_cert_linear'", LinearLayout.class);
    target.ca_cert_spinner = finder.findRequiredViewAsType(source, R.id.ca_cert_spinner, "field 'ca_cert_spinner'", Spinner.class);
    target.domain_linear = finder.findRequiredViewAsType(source, R.id.domain_linear, "field 'domain_linear'", LinearLayout.class);
    target.domain_edit_text = finder.findRequiredViewAsType(source, R.id.domain_edit_text, "field 'domain_edit_text'", CustomEditTextView.class);
    target.identity_linear = finder.findRequiredViewAsType(source, R.id.identity_linear, "field 'identity_linear'", LinearLayout.class);
    target.identity_edit_text = finder.findRequiredViewAsType(source, R.id.identity_edit_text, "field 'identity_edit_text'", CustomEditTextView.class);
    target.anonyomus_identity_linear = finder.findRequiredViewAsType(source, R.id.anonyomus_identity_linear, "field 'anonyomus_identity_linear'", LinearLayout.class);
    target.anonyomus_identity_edit_text = finder.findRequiredViewAsType(source, R.id.anonyomus_identity_edit_text, "field 'anonyomus_identity_edit_text'", CustomEditTextView.class);
    target.password_linear = finder.findRequiredViewAsType(source, R.id.password_linear, "field 'password_linear'", LinearLayout.class);
    target.password_edit_text = finder.findRequiredViewAsType(source, R.id.password_edit_text, "field 'password_edit_text'", CustomEditTextView.class);
    // These views are bound even though the dialog code shown never reads them.
    target.show_password_relative = finder.findRequiredViewAsType(source, R.id.show_password_relative, "field 'show_password_relative'", RelativeLayout.class);
    target.show_passwd_check_box = finder.findRequiredViewAsType(source, R.id.show_passwd_check_box, "field 'show_passwd_check_box'", CheckBox.class);
    target.r1_enterprise = finder.findRequiredViewAsType(source, R.id.r1_enterprise, "field 'r1_enterprise'", RelativeLayout.class);
    target.user_cert_linear = finder.findRequiredViewAsType(source, R.id.user_cert_linear, "field 'user_cert_linear'", LinearLayout.class);
    target.user_cert_spinner = finder.findRequiredViewAsType(source, R.id.user_cert_spinner, "field 'user_cert_spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any dialog code that touches these fields, such as a late spinner callback, will
    // hit null.
    target.wifi_enterprise_title = null;
    target.eap_linear = null;
    target.eap_spinner = null;
    target.phase_2_auth_linear = null;
    target.phase_2_auth_spinner = null;
    target.ca_cert_linear = null;
    target.ca_cert_spinner = null;
    target.domain_linear = null;
    target.domain_edit_text = null;
    target.identity_linear = null;
    target.identity_edit_text = null;
    target.anonyomus_identity_linear = null;
    target.anonyomus_identity_edit_text = null;
    target.password_linear = null;
    target.password_edit_text = null;
    target.show_password_relative = null;
    target.show_passwd_check_box = null;
    target.r1_enterprise = null;
    target.user_cert_linear = null;
    target.user_cert_spinner = null;

    // Dropping the target releases the dialog and marks this binding as cleared.
    this.target = null;
  }
}
