/*
 * Collects an administrator email, a password with its confirmation, and a name prefilled from the
 * launching intent's "csb_name" extra. It checks them in a fixed order and, on success, starts
 * GuestDetailsScreen with the three values as extras. ButterKnife fills the four input fields and
 * wires the back and next click handlers in onCreate. Each failed check shows one snackbar message
 * and stops there, and the screen stays open until the back view is tapped.
 */
package com.norrolin.remote.csbconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.customviews.CustomEditTextViewHelvetica;
import com.norrolin.remote.utils.AndroidAppUtils;

public class AdminDetailsScreen extends BaseActivity {

 
    @BindView(R.id.admin_name_et)
    CustomEditTextViewHelvetica adminEmailEdittext;

    @BindView(R.id.admin_pwd_et)
    CustomEditTextViewHelvetica adminPasswordEdittext;

    @BindView(R.id.admin_confirm_pwd_et)
    CustomEditTextViewHelvetica adminConfirmPasswordEdittext;

    @BindView(R.id.edit_csb_name)
    CustomEditTextViewHelvetica edit_csb_name;

    private String csbName;

    private boolean csbCorrectName = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_details_screen1);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it writes into edit_csb_name, which is only
        // assigned by the bind call.
        getIntentData();
        init();
    }

    private void init() {
        mActivity = this;
    }

    private void getIntentData() {
        // With no extras, csbName stays null and setText(null) leaves the name field empty for the
        // user to type.
        if (getIntent().getExtras() != null) {
            csbName = getIntent().getExtras().getString("csb_name");
        }
        edit_csb_name.setText(csbName);
    }

    @OnClick(R.id.tv_back)
    void onBackButtonClick() {
        // This is the only way to close the screen, since onBackPressed below is overridden to do
        // nothing.
        finish();
    }

    private void checsbNameValidation() {
        if (edit_csb_name.getText().toString().equals("")) {

            AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.csb_empty_error));

        } else {
            if (edit_csb_name.getText().toString().length() < 4 || edit_csb_name.getText().toString().length() > 15) {
                AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.cse_name_length_error));
            } else {
                csbCorrectName = true;
            }
        }
    }

    @OnClick(R.id.next)
    void sendAdminDetails() {
        checkValidation();
      }

    //check all the field validation is correct or not.
    private void checkValidation() {
        AndroidAppUtils.showLog("Admin", "inside validation ");

        if (adminEmailEdittext.getText().toString().equals("")) {
            AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.email_empty_error));
        } else if (!isValidEmail(adminEmailEdittext.getText())) {
            AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.enter_email_error));
        } else if (adminPasswordEdittext.getText().toString().equals("")) {
            AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.field_empty_error));
        } else if (adminPasswordEdittext.getText().toString().length() < 4) {
            AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.admin_pwd_length_error));
        } else if (adminConfirmPasswordEdittext.getText().toString().equals("")) {
            AndroidAppUtils.showSnackBarMessage(adminPasswordEdittext, getString(R.string.field_empty_error));
        } else if (!adminConfirmPasswordEdittext.getText().toString().equals(adminPasswordEdittext.getText().toString())) {
            AndroidAppUtils.showSnackBarMessage(adminPasswordEdittext, getString(R.string.password_mismatch));
        } else if (edit_csb_name.getText().toString().equals("")) {
            AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.csb_empty_error));

        } else {
            // The accepted name length is 4 to 15 characters inclusive: "Hall" (4) passes, while
            // "Lab" (3) or any 16-character name shows the length error.
            if (edit_csb_name.getText().toString().length() < 4 || edit_csb_name.getText().toString().length() > 15) {
                AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.cse_name_length_error));
            } else {
                // A name that passes the length check is still rejected if it contains "$"
                // anywhere.
                if (edit_csb_name.getText().toString().contains("$")) {
                    AndroidAppUtils.showSnackBarMessage(edit_csb_name, getString(R.string.cse_name_dollar_error));
                } else {
                    startGuestActivity();
                }
            }
        }
    }

    //open guest Screen
    private void startGuestActivity() {
        // Values are read fresh from the fields under the keys "email", "password" and "csb_name".
        // This activity is not finished, so it remains beneath the guest screen.
        Intent intent = new Intent(this, GuestDetailsScreen.class);
        intent.putExtra("email", adminEmailEdittext.getText().toString());
        intent.putExtra("password", adminPasswordEdittext.getText().toString());
        intent.putExtra("csb_name", edit_csb_name.getText().toString());
        startActivity(intent);
    }

    //check for valid email.
    public static final boolean isValidEmail(CharSequence target) {
        // Returns false for null rather than handing null to the matcher.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Empty override, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }


}
