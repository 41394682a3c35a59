/*
 * Builds and shows the app's modal dialogs: plain messages, a reboot time picker, password and
 * user-name prompts, Wi-Fi and Ethernet network setup forms, and an admin or guest login choice.
 * Each show method inflates a layout into a title-less Dialog, looks up its views by id, and wires
 * click and check listeners that report back through a listener interface the caller supplies. It
 * then calls show() inside a try block and, for most methods, returns the Dialog. The network
 * forms keep their toggle state in one-element int arrays that the listeners capture, and they run
 * a private validation method before dismissing. The Ethernet form also sends a request over the
 * shared web socket and fills its fields from the reply.
 */
package com.norrolin.remote.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.balysv.materialripple.MaterialRippleLayout;
import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.NetworkSelectionScreen;
import com.norrolin.remote.customviews.CustomEditTextView;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.ihelper.EthernateDialogClickListener;
import com.norrolin.remote.listener.TileRebootTimeListener;
import com.norrolin.remote.model.StaticDataModel;
import com.norrolin.remote.settings.NetworkSelectionSettingScreen;
import com.google.gson.Gson;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static except showLoginDialog and the field it writes, so callers need an
 * instance, made with the empty public constructor, only for that one method.
 */
public class AppDialogUtils {

    private final static Pattern PATTERN = Pattern
            .compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    /**
     * Log tag passed to AndroidAppUtils.showLog by every method and listener here; it holds the
     * class's simple name.
     */
    private static String TAG = AppDialogUtils.class.getSimpleName();

    public AppDialogUtils() {

    }

    /**
     * Shows two lines of text from the msg_dialog layout and wires no buttons. Nothing is
     * returned, so the caller has no handle to dismiss it. A null activity makes the whole call a
     * no-op, and setCanceledOnTouchOutside(false) keeps taps outside the dialog from closing it.
     */
    public static void showMessageDialog(final Activity mActivity, String msg1, String msg2) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.msg_dialog, null, false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            // The views are looked up on the dialog after setContentView, so these ids must exist
            // in msg_dialog, or the setText calls below fail with a NullPointerException.
            CustomTextViewRegular msg_txt_1 = (CustomTextViewRegular) dialog.findViewById(R.id.msg_txt_1);
            CustomTextViewRegular msg_txt_2 = (CustomTextViewRegular) dialog.findViewById(R.id.msg_txt_2);
            msg_txt_1.setText(msg1);
            msg_txt_2.setText(msg2);
            // show() is wrapped because Android throws WindowManager.BadTokenException when the
            // activity's window token is no longer valid, for example after the activity has
            // finished. The exception is only printed, so the dialog silently never appears; every
            // show method in this class follows the same pattern.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the user pick a reboot time, starting at hour and min. hour uses the 0–23 range that
     * TimePicker.setCurrentHour expects, even though the picker displays a 12-hour clock, so 14
     * appears as 2 PM. The chosen time is not read here: OK hands the live TimePicker and CheckBox
     * to the listener, which reads them itself.
     */
    public static void showTimePickerDialog(final Activity mActivity, final TileRebootTimeListener tileRebootTimeListener,
                                            int hour, int min) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.time_picker_dialog, null, false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);

            final TimePicker time_picker = (TimePicker) dialog.findViewById(R.id.time_picker);
            // The checkbox is never read in this method; it only travels to the listener on OK,
            // together with the picker.
            final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.checkbox);

            time_picker.setIs24HourView(false);
            time_picker.setCurrentHour(hour);
            time_picker.setCurrentMinute(min);

            // This time-change listener only logs each change; the final time is taken from the
            // picker when OK is pressed.
            time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                    AndroidAppUtils.showLog(TAG, " Time selected : hourOfDay " + hourOfDay + " minute " + minute);
                }
            });

            CustomTextViewHelveticaBold ok_button = (CustomTextViewHelveticaBold) dialog.findViewById(R.id.tv_ok);
            CustomTextViewHelveticaBold cancel_button = (CustomTextViewHelveticaBold) dialog.findViewById(R.id.tv_cancel);

            // Both buttons call the listener first and dismiss afterwards, so the listener still
            // sees the picker's values. When the listener is null, the press is logged and the
            // dialog still closes.
            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tileRebootTimeListener != null) {
                        tileRebootTimeListener.onRebootNowClicked(time_picker, checkbox);
                    } else {
                        AndroidAppUtils.showLog(TAG, " tileRebootTimeListener is null ");
                    }
                    dialog.dismiss();
                }
            });

            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tileRebootTimeListener != null) {
                        tileRebootTimeListener.onCancelClicked();
                    } else {
                        AndroidAppUtils.showLog(TAG, " tileRebootTimeListener is null ");
                    }
                    dialog.dismiss();
                }
            });

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method for showing password dialog
     *
     * @param mALertDialogClickListener dialog click listener
     */
    public static Dialog showCSBConnectionDialog(final Activity mActivity, String csbName,
                                                 final AlertDialogClickListener mALertDialogClickListener,
                                                 boolean isMNM, String errorMsg) {
        // Unlike showMessageDialog, this method has no null check on mActivity, so callers must
        // pass a live activity. The Dialog is returned even when show() fails, so the caller
        // always gets a handle it can dismiss later.
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.enter_passwd_dialog, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        final CustomTextViewRegular dialog_title = (CustomTextViewRegular) dialog.findViewById(R.id.dialog_title);
        final CustomTextViewRegular enter_passwd = (CustomTextViewRegular) dialog.findViewById(R.id.enter_passwd);
        // isMNM decides where each text goes. With false, csbName becomes the title and the prompt
        // line keeps the layout's text. With true, errorMsg becomes the title and csbName replaces
        // the prompt line.
        if (!isMNM) {
            dialog_title.setText(csbName);
        } else {
            dialog_title.setText(errorMsg);
            enter_passwd.setText(csbName);
        }
        CustomTextViewRegular cancel_btn = (CustomTextViewRegular) dialog.findViewById(R.id.cancel_btn);

        final CustomEditTextView password_edit_text = (CustomEditTextView) dialog.findViewById(R.id.password_edit_text);
        // Cancel dismisses first and then notifies; the listener is optional here, and a null
        // listener still lets the dialog close.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mALertDialogClickListener != null) {
                    mALertDialogClickListener.onClickOfAlertDialogNegative();
                }
            }
        });

        CustomTextViewRegular connect_btn = (CustomTextViewRegular) dialog.findViewById(R.id.connect_btn);

        // Connect acts only when a listener is present, so with a null listener the tap leaves the
        // dialog open. The password is the only real value sent: the three address arguments are
        // empty strings and both int flags are 0.
        connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mALertDialogClickListener != null) {
                    dialog.dismiss();
                    mALertDialogClickListener.onClickOfAlertDialogPositive(password_edit_text.getText().toString(), "", "", "", 0, 0);
                }
            }
        });
        CheckBox show_passwd_check_box = (CheckBox) dialog.findViewById(R.id.show_passwd_check_box);
        // The input type is reset on every toggle: an unchecked box sets TYPE_CLASS_TEXT combined
        // with the password variation, and a checked box sets the password variation flag on its
        // own.
        show_passwd_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    password_edit_text.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    password_edit_text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After the input type changes, setSelection to the text length puts the cursor
                // after the last character; for example, with "abc" in the field the cursor goes
                // to index 3.
                password_edit_text.append("");
                password_edit_text.setSelection(password_edit_text.getText().toString().length());
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Wi-Fi version of the password prompt, with a captive-portal checkbox and an advanced section
     * for IP, gateway and DNS. The title follows the same isMNM rule as showCSBConnectionDialog.
     * Connect runs checkValidationWifi. Only on success does it dismiss and pass the password, the
     * three address strings, the advanced flag and the captive-portal flag to the listener.
     */
    public static Dialog showCSBConnectionDialogWifi(final Activity mActivity, String csbName, final AlertDialogClickListener mALertDialogClickListener,
                                                     boolean isMNM, String errorMsg) {
        final Dialog dialog = new Dialog(mActivity);
        // The one-element arrays act as mutable cells. The anonymous listeners may capture only
        // effectively final locals, so they write into index 0 instead. Both cells start at 0 and
        // are only ever set to 0 or 1.
        final int[] isCaptivePortal = {0};
        final int[] advOptionseValue = {0};
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.enter_password_dialog_wifi, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        final CustomTextViewRegular dialog_title = (CustomTextViewRegular) dialog.findViewById(R.id.dialog_title);
        final CustomTextViewRegular enter_passwd = (CustomTextViewRegular) dialog.findViewById(R.id.enter_passwd);
        if (!isMNM) {
            dialog_title.setText(csbName);
        } else {
            dialog_title.setText(errorMsg);
            enter_passwd.setText(csbName);
        }
        CustomTextViewRegular cancel_btn = (CustomTextViewRegular) dialog.findViewById(R.id.cancel_btn);

        final CustomEditTextView password_edit_text = (CustomEditTextView) dialog.findViewById(R.id.password_edit_text);
        // These fields are read only when Connect is pressed. Hiding their rows does not clear
        // them, so any text typed earlier is still validated and sent whenever the advanced flag
        // is 1.
        final CustomEditTextView ip = (CustomEditTextView) dialog.findViewById(R.id.ip_edit_text);
        final CustomEditTextView gatway = (CustomEditTextView) dialog.findViewById(R.id.gateway_edit_text);
        final CustomEditTextView dns1 = (CustomEditTextView) dialog.findViewById(R.id.dns1_edit_text);
        final CheckBox show_advanced_option_check_box = (CheckBox) dialog.findViewById(R.id.show_advanced_option_check_box);

        final RelativeLayout ip_layout = (RelativeLayout) dialog.findViewById(R.id.rl_ip);
        final RelativeLayout gateway_layout = (RelativeLayout) dialog.findViewById(R.id.rl_gateway);
        final RelativeLayout dns1_layout = (RelativeLayout) dialog.findViewById(R.id.rl_dns1);

        // The captive-portal state feeds only the sixth listener argument; checkValidationWifi
        // never sees it.
        CheckBox captive_portal_check_box = (CheckBox) dialog.findViewById(R.id.captive_portal_check_box);
        captive_portal_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isCaptivePortal[0] = 1;
                } else {
                    isCaptivePortal[0] = 0;
                }
            }
        });
        // Checking this box sets the advanced flag to 1 and reveals the three rows. Unchecking
        // hides the rows and resets the flag, but the typed text stays in the fields and is still
        // passed to the listener, with the flag at 0.
        show_advanced_option_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    advOptionseValue[0] = 1;
                    ip_layout.setVisibility(View.VISIBLE);
                    gateway_layout.setVisibility(View.VISIBLE);
                    dns1_layout.setVisibility(View.VISIBLE);
                } else {
                    ip_layout.setVisibility(View.GONE);
                    gateway_layout.setVisibility(View.GONE);
                    dns1_layout.setVisibility(View.GONE);
                    advOptionseValue[0] = 0;
                }
            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mALertDialogClickListener != null) {
                    mALertDialogClickListener.onClickOfAlertDialogNegative();
                }
            }
        });

        CustomTextViewRegular connect_btn = (CustomTextViewRegular) dialog.findViewById(R.id.connect_btn);

        // A failed check shows a toast inside checkValidationWifi and returns false, so the dialog
        // stays open for correction. The field text is read again for the listener call; because
        // nothing runs in between, the values sent are the ones just validated.
        connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mALertDialogClickListener != null) {
                    if (checkValidationWifi(mActivity, password_edit_text.getText().toString(), ip.getText().toString(), gatway.getText().toString(),
                            dns1.getText().toString(), advOptionseValue[0])) {
                        dialog.dismiss();
                        mALertDialogClickListener.onClickOfAlertDialogPositive(password_edit_text.getText().toString(), ip.getText().toString(),
                                gatway.getText().toString(), dns1.getText().toString(), advOptionseValue[0], isCaptivePortal[0]);
                    }
                }
            }
        });
        CheckBox show_passwd_check_box = (CheckBox) dialog.findViewById(R.id.show_passwd_check_box);
        show_passwd_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    password_edit_text.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    password_edit_text.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                password_edit_text.append("");
                password_edit_text.setSelection(password_edit_text.getText().toString().length());
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Returns whether the Wi-Fi form may be submitted. With advOptionseValue 0, a password of 8 or
     * more characters passes at once, and a shorter one toasts wifi_pass_error and then reaches
     * the final return true. With 1, the short-password toast is shown first. Then IP, gateway and
     * DNS are each checked for emptiness and then format, in that order, and the first failure
     * toasts and returns false. Example: flag 1, password "abc", empty IP gives two toasts and
     * false. Any other flag value returns true.
     */
    private static boolean checkValidationWifi(Activity activity, String pss, String ip, String gat, String dns, int advOptionseValue) {

        // A short password only raises a warning, it does not block the connection
        if (advOptionseValue == 0) {
            if (pss.length() >= 8) {
                return true;
            }
            AndroidAppUtils.showToast(activity, activity.getString(R.string.wifi_pass_error));
        }

        if (advOptionseValue == 1) {
            if (pss.length() < 8) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.wifi_pass_error));
            }
            if (ip.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_ip));
                return false;
            } else if (!AndroidAppUtils.isValidIP(ip)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_ip));
                return false;
            } else if (gat.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_gateway));
                return false;
            } else if (!AndroidAppUtils.isValidGateway(gat)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_gatway));
                return false;
            } else if (dns.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_dns1));
                return false;
            } else if (!AndroidAppUtils.isValidDNS1(dns)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_dns1));
                return false;
            } else {
                AndroidAppUtils.showLog(TAG, "Wifi Advanced options validation correct");
                return true;
            }
        }
        return true;
    }

    /**
     * Variant for networks without a password: no password field is read, and the listener
     * receives an empty string in its place. The captive-portal and advanced flags are kept in
     * one-element arrays and toggled exactly as in showCSBConnectionDialogWifi.
     */
    public static Dialog showCSBConnectionDialogWifiOpen(final Activity mActivity, String csbName, final AlertDialogClickListener mALertDialogClickListener) {
        final Dialog dialog = new Dialog(mActivity);
        final int[] advOptionseValue = {0};
        final int[] isCaptivePortal = {0};
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.enter_password_dialog_wifi_open, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        CustomTextViewRegular cancel_btn = (CustomTextViewRegular) dialog.findViewById(R.id.cancel_btn);

        final CustomEditTextView ip = (CustomEditTextView) dialog.findViewById(R.id.ip_edit_text);
        final CustomEditTextView gatway = (CustomEditTextView) dialog.findViewById(R.id.gateway_edit_text);
        final CustomEditTextView dns1 = (CustomEditTextView) dialog.findViewById(R.id.dns1_edit_text);
        final CheckBox show_advanced_option_check_box = (CheckBox) dialog.findViewById(R.id.show_advanced_option_check_box);

        final RelativeLayout ip_layout = (RelativeLayout) dialog.findViewById(R.id.rl_ip);
        final RelativeLayout gateway_layout = (RelativeLayout) dialog.findViewById(R.id.rl_gateway);
        final RelativeLayout dns1_layout = (RelativeLayout) dialog.findViewById(R.id.rl_dns1);

        // The same captive-portal and advanced toggle handling as in the password-protected Wi-Fi
        // form.
        CheckBox captive_portal_check_box = (CheckBox) dialog.findViewById(R.id.captive_portal_check_box);
        captive_portal_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isCaptivePortal[0] = 1;
                } else {
                    isCaptivePortal[0] = 0;
                }
            }
        });
        show_advanced_option_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    advOptionseValue[0] = 1;
                    ip_layout.setVisibility(View.VISIBLE);
                    gateway_layout.setVisibility(View.VISIBLE);
                    dns1_layout.setVisibility(View.VISIBLE);
                } else {
                    ip_layout.setVisibility(View.GONE);
                    gateway_layout.setVisibility(View.GONE);
                    dns1_layout.setVisibility(View.GONE);
                    advOptionseValue[0] = 0;
                }
            }
        });


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mALertDialogClickListener != null) {
                    mALertDialogClickListener.onClickOfAlertDialogNegative();
                }
            }
        });

        CustomTextViewRegular connect_btn = (CustomTextViewRegular) dialog.findViewById(R.id.connect_btn);

        // The open form has no password rule. With advanced off, checkValidationWifiOpen always
        // passes, so Connect dismisses immediately; with advanced on, the dialog stays open until
        // all three addresses pass.
        connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mALertDialogClickListener != null) {
                    if (checkValidationWifiOpen(mActivity, ip.getText().toString(), gatway.getText().toString(),
                            dns1.getText().toString(), advOptionseValue[0], isCaptivePortal[0])) {
                        dialog.dismiss();
                        mALertDialogClickListener.onClickOfAlertDialogPositive("", ip.getText().toString(),
                                gatway.getText().toString(), dns1.getText().toString(), advOptionseValue[0], isCaptivePortal[0]);
                    }
                }
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Only the advanced flag matters here. With 0, or any value other than 1, every input passes.
     * With 1, IP, gateway and DNS are checked in that order, each for emptiness before format, and
     * the first failure toasts its message and returns false.
     */
    private static boolean checkValidationWifiOpen(Activity activity, String ip, String gat, String dns, int advOptionseValue, int isCaptivePortal) {

        if (advOptionseValue == 1) {
            if (ip.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_ip));
                return false;
            } else if (!AndroidAppUtils.isValidIP(ip)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_ip));
                return false;
            } else if (gat.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_gateway));
                return false;
            } else if (!AndroidAppUtils.isValidGateway(gat)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_gatway));
                return false;
            } else if (dns.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_dns1));
                return false;
            } else if (!AndroidAppUtils.isValidDNS1(dns)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_dns1));
                return false;
            } else {
                AndroidAppUtils.showLog(TAG, "Wifi Advanced options validation correct");
                return true;
            }
        }
        return true;
    }

    /**
     * Ethernet form with IP, gateway, DNS and subnet fields plus two mutually exclusive
     * checkboxes, advanced and reset. The device's current values are requested over the web
     * socket while the dialog is still being built. Connect does nothing unless one of the two
     * boxes is checked. It then validates and passes the four strings, the advanced flag and the
     * reset flag to the EthernateDialogClickListener.
     */
    public static Dialog showCSBConnectionDialogEthernet(final Activity mActivity, String csbName, final EthernateDialogClickListener mALertDialogClickListener,
                                                         int resetVisibility) {
        final Dialog dialog = new Dialog(mActivity);
        // The advanced flag starts at 1 but is set back to 0 below, after the request has gone out
        // and before any checkbox listener is attached; isResetValue starts at 0.
        final int[] advOptionseValue = {1};
        final int[] isResetValue = {0};
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.enter_password_dialog_ethernet_open, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        CustomTextViewRegular cancel_btn = (CustomTextViewRegular) dialog.findViewById(R.id.cancel_btn);
        // These four fields are filled by the device reply through manageResponse and cleared
        // whenever reset is checked.
        final CustomEditTextView ip = (CustomEditTextView) dialog.findViewById(R.id.ip_edit_text);
        final CustomEditTextView gatway = (CustomEditTextView) dialog.findViewById(R.id.gateway_edit_text);
        final CustomEditTextView dns1 = (CustomEditTextView) dialog.findViewById(R.id.dns1_edit_text);
        final CustomEditTextView submask = (CustomEditTextView) dialog.findViewById(R.id.submask_edit_text);
        final CheckBox show_advanced_option_check_box = (CheckBox) dialog.findViewById(R.id.show_advanced_option_check_box);
        final CheckBox show_reset_option_check_box = (CheckBox) dialog.findViewById(R.id.show_reset_option_check_box);

        final RelativeLayout ip_layout = (RelativeLayout) dialog.findViewById(R.id.rl_ip);
        final RelativeLayout gateway_layout = (RelativeLayout) dialog.findViewById(R.id.rl_gateway);
        final RelativeLayout dns1_layout = (RelativeLayout) dialog.findViewById(R.id.rl_dns1);
        final RelativeLayout submask_layout = (RelativeLayout) dialog.findViewById(R.id.rl_submask);
        RelativeLayout rl_reset = (RelativeLayout) dialog.findViewById(R.id.rl_reset);

        // Only a value of 0 hides the reset row; any other value leaves the visibility set by the
        // layout.
        if (resetVisibility == 0) {
            rl_reset.setVisibility(View.GONE);
        }

        /**
         * Make API for getting Static Data
         * Passing Activity For showing IP, Gateway , DNS, Subnetmask
         */
        getStaticConfigData(mActivity, ip, gatway, dns1, submask, show_advanced_option_check_box, show_reset_option_check_box);

        // Clearing the flag here means the form starts in neither mode. If the reply checks one of
        // the boxes after the listeners below are attached, the matching flag is set to 1 through
        // those listeners.
        advOptionseValue[0] = 0;

        // Names the same CheckBox as show_reset_option_check_box; the advanced listener uses this
        // name to uncheck it.
        final CheckBox finalShow_reset_option_check_box = show_reset_option_check_box;
        // Checking reset sets its flag, unchecks advanced, and empties all four fields. If
        // advanced was checked, its listener then hides the rows and sets its flag to 0. A reset
        // submit therefore sends four empty strings, with advanced 0 and reset 1. Unchecking reset
        // only clears the reset flag.
        show_reset_option_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isResetValue[0] = 1;
                    show_advanced_option_check_box.setChecked(false);
                    if (ip != null) {
                        ip.setText("");
                        gatway.setText("");
                        dns1.setText("");
                        submask.setText("");
                    }

                } else {
                    isResetValue[0] = 0;
                }
            }
        });
        // Checking advanced sets its flag, reveals the four rows and unchecks reset, so after any
        // toggle at most one of the two flags is 1. Unchecking hides the rows and clears the flag,
        // but keeps the text in the fields.
        show_advanced_option_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    advOptionseValue[0] = 1;
                    ip_layout.setVisibility(View.VISIBLE);
                    gateway_layout.setVisibility(View.VISIBLE);
                    dns1_layout.setVisibility(View.VISIBLE);
                    submask_layout.setVisibility(View.VISIBLE);
                    finalShow_reset_option_check_box.setChecked(false);
                } else {
                    ip_layout.setVisibility(View.GONE);
                    gateway_layout.setVisibility(View.GONE);
                    dns1_layout.setVisibility(View.GONE);
                    submask_layout.setVisibility(View.GONE);
                    advOptionseValue[0] = 0;
                }
            }
        });


        // Cancel dismisses and notifies whenever it is pressed, regardless of the checkbox state.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mALertDialogClickListener != null) {
                    mALertDialogClickListener.onClickOfAlertDialogNegative();
                }
            }
        });

        CustomTextViewRegular connect_btn = (CustomTextViewRegular) dialog.findViewById(R.id.connect_btn);

        connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With neither box checked, the tap is ignored and the dialog stays open. In reset
                // mode the advanced flag is 0, so checkValidationWifiEthernet lets the empty
                // fields through. In advanced mode all four fields must pass before the dialog
                // closes.
                if ((isResetValue[0] == 1 || advOptionseValue[0] == 1) && mALertDialogClickListener != null) {
                    if (checkValidationWifiEthernet(mActivity, ip.getText().toString(), gatway.getText().toString(),
                            dns1.getText().toString(), submask.getText().toString(), advOptionseValue[0])) {
                        dialog.dismiss();
                        mALertDialogClickListener.onClickOfAlertDialogPositive(ip.getText().toString(),
                                gatway.getText().toString(), dns1.getText().toString(),
                                submask.getText().toString(), advOptionseValue[0], isResetValue[0]);
                    }
                }
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * Requests the device's current network values when the shared web socket is connected.
     * Command 266 is built by WebSocketCommandUtils.sendGeneralCommand and sent along with a
     * listener from manageResponse, which writes into the given fields and checkboxes. When the
     * socket is not connected, this method only asks AndroidAppUtils to reconnect and sends no
     * request, so the fields keep whatever the layout gave them.
     */
    private static void getStaticConfigData(Activity mActivity, CustomEditTextView ip, CustomEditTextView gatway, CustomEditTextView dns1,
                                            CustomEditTextView submask, CheckBox show_advanced_option_check_box, CheckBox show_reset_option_check_box) {
        /**
         * Check for web socket connection Established or not
         */
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            // make GET API for Static
            String getStaticAPI = WebSocketCommandUtils.sendGeneralCommand(mActivity, 266);
            AndroidAppUtils.showLog(TAG, "GET API for network Static data ::" + getStaticAPI);
            // send command to web socket
            AppWebSocketConnectionHandler.getInstance().sendCommand(getStaticAPI,
                    manageResponse(mActivity, ip, gatway, dns1, submask, show_advanced_option_check_box, show_reset_option_check_box),
                    mActivity, true, true);
        } else {
            AndroidAppUtils.showLog(TAG, "GET API for network Static data Reconnecting::");
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Builds the listener for that request. Each reply is parsed as JSON with a command_id string
     * and a data object. Only command_id "267" is treated as the network data reply. Every other
     * reply is passed on to the webSocketResponseListener of the activity when it is a
     * NetworkSelectionScreen or a NetworkSelectionSettingScreen, and dropped for any other
     * activity.
     */
    private static WebSocketResponseListener manageResponse(final Activity mActivity, final CustomEditTextView ip, final CustomEditTextView gatway, final CustomEditTextView dns1, final CustomEditTextView submask
            , final CheckBox show_advanced_option_check_box, final CheckBox show_reset_option_check_box) {
        return new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean console) {

            }

            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, response);
                // The whole parse sits in one try block: invalid JSON or a missing command_id or
                // data throws JSONException, which is printed, and the rest of the update is
                // skipped.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String commandId = jsonObject.getString("command_id");
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    if (commandId.equals("267")) {
                        // Gson maps the data object onto StaticDataModel and leaves any string
                        // missing from the JSON as null; the null checks below handle that.
                        StaticDataModel staticDataModel = new Gson().fromJson(jsonObject2.toString(), StaticDataModel.class);
                        if (staticDataModel != null) {
                            /**
                             * IP Address
                             */
                            String ipAddress = staticDataModel.getIp_address();
                            AndroidAppUtils.showLog(TAG, "IP Address " + ipAddress);
                            /**
                             * Gatway
                             */
                            String gatways = staticDataModel.getGateway();
                            AndroidAppUtils.showLog(TAG, "IP getway " + gatways);
                            /**
                             * DNS
                             */
                            String dns = staticDataModel.getDNS1();
                            AndroidAppUtils.showLog(TAG, "IP DNS " + dns);
                            /**
                             * Subnetmask
                             */
                            String subnetMask = staticDataModel.getSubnet_mask();
                            AndroidAppUtils.showLog(TAG, "IP subnetMask " + subnetMask);

                            // The box is checked before the fields are filled. Checking reset can
                            // run its listener, which clears all four fields, so filling them
                            // afterwards means the device values still end up in them. A value of
                            // 1 checks advanced; any other value, including 0, checks reset.
                            int staticIP = staticDataModel.getIS_STATIC_ETHERNET();
                            if (staticIP == 1) {
                                show_advanced_option_check_box.setChecked(true);
                            } else {
                                show_reset_option_check_box.setChecked(true);
                            }

                            // Each field is filled only when both the view and its value are
                            // non-null; a null value leaves the field's current text and is only
                            // logged.
                            if (ip != null) {
                                if (ipAddress != null) {
                                    ip.setText(ipAddress);
                                } else {
                                    AndroidAppUtils.showLog(TAG, "IP value is null ");
                                }
                            } else {
                                AndroidAppUtils.showLog(TAG, "IP edittext is null ");
                            }

                            if (gatway != null) {
                                if (gatways != null) {
                                    gatway.setText(gatways);
                                } else {
                                    AndroidAppUtils.showLog(TAG, "gatway value is null ");
                                }
                            } else {
                                AndroidAppUtils.showLog(TAG, "gatway edittext is null ");
                            }

                            if (dns1 != null) {
                                if (dns != null) {
                                    dns1.setText(dns);
                                } else {
                                    AndroidAppUtils.showLog(TAG, "DNS value is null ");
                                }
                            } else {
                                AndroidAppUtils.showLog(TAG, "DNS edittext is null ");
                            }

                            if (submask != null) {
                                if (subnetMask != null) {
                                    submask.setText(subnetMask);
                                } else {
                                    AndroidAppUtils.showLog(TAG, "subMask value is null ");
                                }
                            } else {
                                AndroidAppUtils.showLog(TAG, "subMask edittext is null ");
                            }

                        }
                    } else {
                        AndroidAppUtils.showLog(TAG, "response  : " + jsonObject2.toString());
                        if (mActivity != null && mActivity instanceof NetworkSelectionScreen) {
                            AndroidAppUtils.showLog(TAG, "Calling Network Selection Screen");
                            ((NetworkSelectionScreen) mActivity).webSocketResponseListener.onGetResponseFromWebSocket(response);
                        } else if (mActivity != null && mActivity instanceof NetworkSelectionSettingScreen) {
                            AndroidAppUtils.showLog(TAG, "Calling Network Selection Settings Screen");
                            ((NetworkSelectionSettingScreen) mActivity).webSocketResponseListener.onGetResponseFromWebSocket(response);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Ethernet version of the check. Only advanced 1 is validated, in the order IP, subnet mask,
     * gateway, DNS, and each field is tested for emptiness before format. Example: a valid IP with
     * an empty subnet gives the please_enter_subnet toast and false, and the gateway is never
     * examined. Any other flag value passes, which is how a reset submit with empty fields gets
     * through.
     */
    private static boolean checkValidationWifiEthernet(Activity activity, String ip, String gat, String dns, String subMaskS, int advOptionseValue) {
        if (advOptionseValue == 1) {
            if (ip.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_ip));
                return false;
            } else if (!AndroidAppUtils.isValidIP(ip)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_ip));
                return false;
            } else if (subMaskS.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_subnet));
                return false;
            } else if (!AndroidAppUtils.isValidDSubnetMask(subMaskS)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_subnet_mask));
                return false;
            } else if (gat.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_gateway));
                return false;
            } else if (!AndroidAppUtils.isValidGateway(gat)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_gatway));
                return false;
            } else if (dns.isEmpty()) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter_dns1));
                return false;
            } else if (!AndroidAppUtils.isValidDNS1(dns)) {
                AndroidAppUtils.showToast(activity, activity.getString(R.string.please_enter__valid_dns1));
                return false;
            } else {
                AndroidAppUtils.showLog(TAG, "Ethernet Advanced options validation correct");
                return true;
            }
        }
        return true;
    }

    /**
     * Prompt built from the enter_username_dialog layout; the entered text is read from the field
     * with id password_edit_text. csbName becomes the title. Connect dismisses and sends that text
     * with empty address strings, 1 as the fifth argument and 0 as the sixth, where
     * showCSBConnectionDialog sends 0 and 0. A null listener leaves the dialog open.
     */
    public static Dialog showUserNameDialog(final Activity mActivity, String csbName, final AlertDialogClickListener mALertDialogClickListener) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.enter_username_dialog, null, false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        final CustomTextViewRegular dialog_title = (CustomTextViewRegular) dialog.findViewById(R.id.dialog_title);
        dialog_title.setText(csbName);
        CustomTextViewRegular enter_uname = (CustomTextViewRegular) dialog.findViewById(R.id.enter_uname);
        CustomTextViewRegular cancel_btn = (CustomTextViewRegular) dialog.findViewById(R.id.cancel_btn);

        final CustomEditTextView password_edit_text = (CustomEditTextView) dialog.findViewById(R.id.password_edit_text);
        // Cancel always closes the dialog and notifies the listener only when one was given.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mALertDialogClickListener != null) {
                    mALertDialogClickListener.onClickOfAlertDialogNegative();
                }
            }
        });

        CustomTextViewRegular connect_btn = (CustomTextViewRegular) dialog.findViewById(R.id.connect_btn);

        connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mALertDialogClickListener != null) {
                    dialog.dismiss();
                    mALertDialogClickListener.onClickOfAlertDialogPositive(password_edit_text.getText().toString(), "", "", "", 1, 0);
                }
            }
        });

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Holds the last dialog built by showLoginDialog. Because it is static, every instance shares
     * it, and each new call overwrites it without dismissing the earlier dialog.
     */
    private static Dialog dialog;

    /**
     * Offers admin or guest login. The prompt names the moderator session when
     * GlobalConstants.IS_MODERATOR_MODE_ON is 1, and the CSB name otherwise. When mActivity is
     * null nothing is built, and the method returns the previously stored dialog, or null if none
     * was ever made.
     */
    public Dialog showLoginDialog(final Activity mActivity, final AlertDialogClickListener mALertDialogClickListener) {
        if (mActivity != null) {
            dialog = new Dialog(mActivity);
            // Any dismissal, whether from a tap outside, the back key or a dismiss call by the
            // listener, disconnects the shared web socket and sets IS_MANNUALLY_DISCONNECTED. A
            // caller that dismisses this dialog after a successful login therefore also triggers
            // the disconnect.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AppWebSocketConnectionHandler.getInstance().disconnectConnection();
                    GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
                }
            });
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.login_dialog, null, false);
            // Unlike the other dialogs here, a tap outside closes this one, which runs the
            // disconnect listener above.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);

            MaterialRippleLayout login_admin = (MaterialRippleLayout) dialog.findViewById(R.id.login_admin);
            MaterialRippleLayout login_guest = (MaterialRippleLayout) dialog.findViewById(R.id.login_guest);
            CustomTextViewRegular loginText = (CustomTextViewRegular) dialog.findViewById(R.id.login_text);

            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                loginText.setText("Log in to session " + GlobalConstants.MODERATOR_SESSION_NAME + " as ");
            } else {
                loginText.setText("Log in to " + GlobalConstants.CSB_NAME + " as ");
            }

            // Both buttons only forward the click; the dialog stays open until something dismisses
            // it, and a null listener makes the buttons do nothing.
            login_admin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mALertDialogClickListener != null) {
                        mALertDialogClickListener.onClickofAlertDialogAdmin();
                    }
                }
            });

            login_guest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mALertDialogClickListener != null) {
                        mALertDialogClickListener.onClickofAlertDialogGuest();
                    }
                }
            });

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the static field rather than a local, so with a null mActivity the caller
        // receives whatever an earlier call stored.
        return dialog;
    }

}
