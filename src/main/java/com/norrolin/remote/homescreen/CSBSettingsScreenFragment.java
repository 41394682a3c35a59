/*
 * Drives the device settings screen: on view creation it binds views, fills the HDMI, channel and
 * internet spinners, and hides admin rows for non-admin users or participants, then on every
 * resume it asks for the current IP-control, HDMI, channel, internet, tile-time and reboot-time
 * state over the shared web socket. Every request passes a listener from manageResponse, which
 * parses the JSON reply by command_id and writes values back into the spinners, switch and time
 * fields, using flags so those programmatic updates do not echo new commands. User actions check
 * the global connection, admin and moderator flags before they send set commands, open other
 * screens, collect a bug report with a log upload, or schedule a tile reboot through a time
 * picker.
 */
package com.norrolin.remote.homescreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.CsbSSIDPasswordChang;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.listener.PermissionListener;
import com.norrolin.remote.listener.TileRebootTimeListener;
import com.norrolin.remote.listener.UploadLogFileListener;
import com.norrolin.remote.gallery.PictureGallery;
import com.norrolin.remote.settings.AdminCredentialScreen;
import com.norrolin.remote.settings.GuestPasswordScreen;
import com.norrolin.remote.settings.NetworkSelectionSettingScreen;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.LogThread;
import com.norrolin.remote.utils.UploadLogFileToServer;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.view.SoftwareUpdateScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Acts as its own permission, log-upload and tile-reboot-time listener. Its own onItemSelected and
 * onNothingSelected are empty, because each spinner gets an anonymous listener set right after
 * this one, and setOnItemSelectedListener keeps only the last listener.
 */
public class CSBSettingsScreenFragment extends Fragment implements
        AdapterView.OnItemSelectedListener, PermissionListener, UploadLogFileListener,TileRebootTimeListener {

    /**
     * Row that holds the HDMI spinner; in moderator mode the spinner is hidden and a click on this
     * row shows the moderator message instead.
     */
    @BindView(R.id.csb_setting_view)
    RelativeLayout rlHDMISelection;

    /**
     * Channel row; createViews hides it for non-admins and participants, and showChannelView shows
     * it again only for admins who are not participants when a channel reply arrives.
     */
    @BindView(R.id.csb_channel_view)
    RelativeLayout channelView;

    /**
     * Internet-source row; in moderator mode its click shows the moderator message until a 265
     * reply reporting no internet option removes that listener.
     */
    @BindView(R.id.internetSelectionView)
    RelativeLayout internetSelectionView;

    @BindView(R.id.csb_channel_text)
    CustomTextViewRegular channelViewText;

    @BindView(R.id.tilepass_border)
    View tilepassLine;

    @BindView(R.id.internetSelectionDivider)
    View internetSourceLine;

    @BindView(R.id.v_channel_line)
    View channelIdLine;

    @BindView(R.id.cp_border)
    View changePassLine;

    @BindView(R.id.software_update_border)
    View softwareUpdateLine;

    @BindView(R.id.networkswitch_border)
    View networlSwitchLine;

    @BindView(R.id.reportbug_border)
    View reportBugLine;

    @BindView(R.id.gc_border)
    View guestCredentialLine;

    @BindView(R.id.ac_border)
    View adminCredentialsLine;

    @BindView(R.id.csb_channel_icon)
    ImageView channelViewIcon;

    @BindView(R.id.internetSelectionIcon)
    ImageView internetSelectionIcon;

    @BindView(R.id.internetSelectionTxt)
    CustomTextViewRegular internetSelectionText;

    /* Layout for hiding views*/
    @BindView(R.id.rl_ipcontrol)
    RelativeLayout ipControlParentLayout;

    /**
     * Row whose click runs onChangeTIlePassClick; disableChangeTilePass greys its icon and text
     * once a channel reply carries error code 526.
     */
    @BindView(R.id.rl_tilepass)
    RelativeLayout changeTileNWPassParentLayout;

    @BindView(R.id.tv_tilepass)
    CustomTextViewRegular changeTilePasTextView;

    @BindView(R.id.iv_tilepass)
    ImageView changetilePassIcon;

    @BindView(R.id.rl_networkswitch)
    RelativeLayout accessPointParentLayout;

    @BindView(R.id.rl_software_update)
    RelativeLayout softwareUpdateParentLayout;

    @BindView(R.id.rl_factory_reset)
    RelativeLayout factoryResetParentLayout;

    @BindView(R.id.rl_ac)
    RelativeLayout adminCreadentialsParentLayout;

    @BindView(R.id.rl_gc)
    RelativeLayout guestCredentialsParentLayout;
    /*End of layout*/

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.internetSelectionSpinner)
    Spinner internetSelectionSpinner;

    @BindView(R.id.spinner_channel)
    Spinner spinnerChannel;

    /**
     * Mirrors the IP-control state from the 289 reply. User toggles open a password prompt or a
     * disable confirmation, while toggles made by code are skipped through isFromResponse.
     */
    @BindView(R.id.auto_connect_switch)
    Switch enableIpControlSwitch;

    private static final String TAG = CSBSettingsScreenFragment.class.getName();
    ArrayList<String> hdmiList;
    ArrayList<String> internetOptionList;
    ArrayList<String> channelList;
    private View view;
    private Activity mActivity;
    private String command;
    /**
     * Built once in createViews by changeSSIDPassword with the channel spinner;
     * onChangeTIlePassClick only calls show on it.
     */
    private CsbSSIDPasswordChang csbSSIDPasswordChang ;
    /**
     * progressdialog carries the factory-reset message and only startFactoryReset shows it;
     * progressdialogHDMI is shown for HDMI switches and closed by an HDMI reply or by a 15 second
     * timer.
     */
    private ProgressDialog progressdialog,progressdialogHDMI;
    private final long response_time =  5000;
    private AlertDialog alertDialog;
    private AppDialogUtils appDialogUtils;
    /**
     * Codes passed to showStopModeratorModeMessage to pick its message; any other value, such as
     * the 0 held by internetOPtionsClicked, picks the internet-options message.
     */
    private static final int HDMI_CLICKED = 101;
    private static final int CHANNEL_CLICKED = 102;
    private static final int IS_ETHERNET = 1;
    private static final int IS_WIFI = 0;
    /**
     * Never assigned in this class, so it stays 0 and the internet row's moderator click always
     * falls to the internet-options message.
     */
    private int internetOPtionsClicked;
    /**
     * Feedback typed in the bug report dialog. It is stored before LogThread starts so that
     * onLogFileGenerated can hand it to UploadLogFileToServer.
     */
    private String userFeedbackText;
    /**
     * Set to true by hideChannelFields. While it is true, taps on the change-tile-password row do
     * nothing, until a normal channel reply sets it back to false.
     */
    private boolean isPassModeenabled;
    /**
     * Each of these flags starts false and turns true only after the matching state reply has been
     * applied. Until then the selection callback that a spinner fires when its adapter is first
     * set sends no command.
     */
    private boolean IS_FIRST_TIME ;
    private boolean IS_FIRST_TIME_CHENNEL_OPTION ;
    private boolean IS_FIRST_TIME_INTERNET_OPTION ;
    /**
     * True while code, not the user, flips enableIpControlSwitch; the switch listener then skips
     * its dialogs and resets the flag to false at the end of every call.
     */
    private boolean isFromResponse;
    private int currentselectedChannel = 2 ;
    /**
     * Each is raised just before a reply moves its spinner and is cleared by that spinner's
     * listener or by a 500 ms timer, so the programmatic selection is not sent back to the device.
     * The timer covers setSelection to the position already selected, which fires no callback.
     */
    private boolean AUTOMATIC_SELECTION_HDMI_OPTION;
    private boolean AUTOMATIC_SELECTION_CHANNEL_OPTION ;
    private boolean AUTOMATIC_SELECTION_INTERNET_OPTION ;
    /**
     * 0/1 flags sent with the reboot-time command: IS_TODAY_ALARM is 1 when the reboot-now box is
     * checked, and IS_REBOOT_TILE is 1 only after the reboot confirmation is accepted.
     * calculateRebootTileTime resets both to 0 each time.
     */
    private int IS_TODAY_ALARM;
    private int IS_REBOOT_TILE;

    @BindView(R.id.rl_tile_reboot_time)
    RelativeLayout resetRebootTimeLayout;

    @BindView(R.id.tv_time)
    CustomTextViewHelveticaBold tileTime;

    @BindView(R.id.tile_reboot_time_border)
    View tileRebootTimeLine;
    /**
     * Filled from the 306 reply; checkForRebootDialog compares the picked time against it, and
     * while it is empty that comparison throws and nothing is sent.
     */
    private String timeOnTile = "";
    /**
     * Filled only by the 308 reply branch. While it is empty, taps on the reboot-time row open no
     * picker; once set, the click handler parses it with the "hh:mm a" pattern.
     */
    private String tileRebootTime = "";

    /**
     * 24-hour copy of tileRebootTime, made when the picker is opened.
     */
    private String rebootileTime24;

    public CSBSettingsScreenFragment() {
        // Required empty public constructor
    }

    /**
     * Binding must come before createViews and setListeners because both touch the bound views;
     * createViews also sets mActivity and appDialogUtils, which the listeners use later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.csb_settings_screen, container, false);
        ButterKnife.bind(this, view);
        createViews();
        setListeners();
        return view;
    }

    private void setListeners() {

        // The tile's background: the photo gallery with "Screen" 1 opens the tapped photo in
        // SetAsBackgroundScreen instead of the cast screen.
        view.findViewById(R.id.rl_set_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalConstants.IS_CONNECTED) {
                    mActivity.startActivity(new Intent(mActivity, PictureGallery.class).putExtra("Screen", 1));
                } else {
                    AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
                }
            }
        });

        // The switch has already moved when this fires, so every cancel path sets isFromResponse
        // and flips it back without sending anything. When not connected, the switch keeps its new
        // position and nothing is sent.
        enableIpControlSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Is the toggle on?
                if(!isFromResponse) {
                    if(GlobalConstants.IS_CONNECTED) {
                        if (isChecked) {
                            // Turning on asks for the IP-control password, which is sent with
                            // enable 1.
                            appDialogUtils.showUserNameDialog(mActivity, mActivity.getString(R.string.enter_ip_control_pass), new AlertDialogClickListener() {
                                @Override
                                public void onClickofAlertDialogAdmin() {
                                    // Empty
                                }

                                @Override
                                public void onClickOfAlertDialogPositive(String pass, String s, String s1, String s2, int s3, int s4) {

                                    // Accepts 4 to 12 characters: "abcd" is sent, while "abc" or a
                                    // 13-character entry shows the length toast and reopens the
                                    // prompt through showEnterIpControlPopup, which repeats until
                                    // a valid entry or cancel.
                                    if (!pass.equals("") && pass.length() >= 4 && pass.length() <= 12) {

                                        final int SET_IP_CONTROL_PASS = 1;
                                        if (!pass.isEmpty() && pass.length() >= 4 && pass.length() <= 12) {
                                            sendCommandToSetIpControlPass(pass, SET_IP_CONTROL_PASS);
                                        }
                                    } else {
                                        AndroidAppUtils.showToast(mActivity, getString(R.string.password_lenght));
                                        showEnterIpControlPopup();
                                    }
                                }

                                @Override
                                public void onClickOfAlertDialogNegative() {
                                    // Cancel puts the switch back to off; isFromResponse makes the
                                    // callback that follows skip the dialogs.
                                    isFromResponse = true;
                                    enableIpControlSwitch.setChecked(false);
                                }

                                @Override
                                public void onClickofAlertDialogGuest() {
                                    // Empty
                                }
                            });
                        } else {
                            // Turning off asks for confirmation and then sends an empty password
                            // with enable 0.
                            final int DISABLE_IP_CONTROL_PASS = 0;
                            android.app.AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.disableIpControl));
                            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendCommandToSetIpControlPass("", DISABLE_IP_CONTROL_PASS);
                                }
                            });
                            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining puts the switch back to on without sending
                                    // anything.
                                    isFromResponse = true;
                                    enableIpControlSwitch.setChecked(true);
                                }
                            });
                            // show can throw when the activity window is gone; the exception is
                            // only printed.
                            try {
                                builder.create().show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Cleared on every call, so only the one programmatic change right after
                // isFromResponse is set gets skipped.
                isFromResponse = false;
            }
        });

        // Re-requests both times, but the picker is preset from whatever tileRebootTime already
        // holds at the moment of the tap, and only the 308 reply branch of manageResponse sets
        // that value.
        resetRebootTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(GlobalConstants.IS_CONNECTED) {
                    getTileRebootTime();
                    getTileTime();
                    if (!tileRebootTime.isEmpty()) {
                        // Converts the 12-hour text to 24-hour to preset the picker: "07:30 PM"
                        // parses to a date that formats as "19:30", giving hour 19 and minutes 30.
                        // Both formats use the default locale, so the AM/PM marker must match that
                        // locale.
                        SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm a");
                        Date date = null;
                        try {
                            date = f12Hours.parse(tileRebootTime);
                            System.out.println(f12Hours.format(date) + " = " + f24Hours.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        String updatedTIme = f24Hours.format(date);
                        rebootileTime24 = updatedTIme;
                        String[] times = updatedTIme.split(":"); //split the hours and minutes
                        int hour = Integer.parseInt(times[0].trim()); // set current hour
                        int minutes = Integer.parseInt(times[1].trim()); // set current minutes
                        AndroidAppUtils.showLog(TAG, " hour  minute " + hour + " " + minutes);
                        // Passes this fragment as the TileRebootTimeListener; its
                        // onRebootNowClicked computes and sends the new time.
                        AppDialogUtils.showTimePickerDialog(mActivity, CSBSettingsScreenFragment.this, hour, minutes);
                    }
                }else {
                    AndroidAppUtils.showToast(mActivity,getString(R.string.please_connect_first));
                }
            }
        });
    }

    private void getTileRebootTime() {
        sendCommandTileRebootTime();
    }

    /**
     * Requests the stored reboot time with command 309. It is silent when not connected; when the
     * socket is down it only calls reconnectSocket and sends nothing this time.
     */
    private void sendCommandTileRebootTime() {
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 309);
                AndroidAppUtils.showLog(TAG, command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        }
    }

    /**
     * Runs once from createViews; onChangeTIlePassClick depends on this instance existing.
     */
    private void changeSSIDPassword() {
        csbSSIDPasswordChang = new CsbSSIDPasswordChang(this, mActivity , spinnerChannel);
    }

    /**
     * Shared by the enable and disable paths: enable is 1 with a 4 to 12 character password and 0
     * with an empty one. The global processing dialog is shown before sending.
     */
    private void sendCommandToSetIpControlPass(String passString , int enable) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.processing), false);
                command = WebSocketCommandUtils.setIpConnectPassCommand(mActivity, 288, passString , enable);
                AndroidAppUtils.showLog(TAG, "Sending IP control command");
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
        }
    }

    /**
     * Re-prompt used after a rejected password. It mirrors the prompt in setListeners and calls
     * itself again on each invalid entry, so the user stays in the dialog until a valid password
     * or cancel; it also sets GlobalConstants.MOD_USER_NAME before showing.
     */
    private void showEnterIpControlPopup() {
        GlobalConstants.MOD_USER_NAME = "user_name";
        appDialogUtils.showUserNameDialog(mActivity, mActivity.getString(R.string.enter_ip_control_pass), new AlertDialogClickListener() {
            @Override
            public void onClickofAlertDialogAdmin() {
                //Empty
            }

            @Override
            public void onClickOfAlertDialogPositive(String pass, String s, String s1, String s2, int s3, int s4) {
                if (!pass.equals("") && pass.length() >= 4 && pass.length() <= 12) {
                    final int SET_IP_CONTROL_PASS = 1;
                    if (!pass.isEmpty() && pass.length() >= 4 && pass.length() <= 12) {
                        sendCommandToSetIpControlPass(pass, SET_IP_CONTROL_PASS);
                    }
                } else {
                    AndroidAppUtils.showToast(mActivity, getString(R.string.password_lenght));
                    showEnterIpControlPopup();
                }
            }

            @Override
            public void onClickOfAlertDialogNegative() {
                // Cancel resets the switch to off, the same as in the first prompt.
                isFromResponse = true;
                enableIpControlSwitch.setChecked(false);
            }

            @Override
            public void onClickofAlertDialogGuest() {
               // Empty
            }
        });
    }


    /**
     * Does nothing once isPassModeenabled is set. Otherwise it needs a connection and moderator
     * mode not equal to 1 before it shows the password dialog; exceptions from show are only
     * printed.
     */
    @OnClick(R.id.rl_tilepass)//change ap name password
    void onChangeTIlePassClick()
    {
        if(!isPassModeenabled)
        {
            if(GlobalConstants.IS_CONNECTED)
            {
                if(GlobalConstants.IS_MODERATOR_MODE_ON==1){
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.end_mod_session_password_change))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).show();
                }else {
                    try {
                        AndroidAppUtils.showLog(TAG, " Showing SSID password dialog");
                        csbSSIDPasswordChang.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else {
                AndroidAppUtils.showToast(mActivity,getString(R.string.please_connect_first));
            }
        }
    }

    /**
     * The admin-credential, guest-credential and network handlers share one gate: connected and
     * moderator mode not equal to 1. Otherwise an OK-only dialog explains why the screen did not
     * open, or a toast asks to connect.
     */
    @OnClick(R.id.rl_ac)
    void adminCredentialsClickEvent() {
        if(GlobalConstants.IS_CONNECTED){
            if(GlobalConstants.IS_MODERATOR_MODE_ON==1)
            {   new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.moderator_mode_msg))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
            }
            else
            {
                mActivity.startActivity(new Intent(mActivity, AdminCredentialScreen.class));
            }
        }else {
            AndroidAppUtils.showToast(mActivity,getString(R.string.please_connect_first));
        }
    }

    @OnClick(R.id.rl_gc)
    void guestCredentialsClickEvent() {
        if(GlobalConstants.IS_CONNECTED){
            if(GlobalConstants.IS_MODERATOR_MODE_ON==1) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.moderator_mode_msg_guest))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) { //stay here
                            }
                        }).show();
            }else{
                mActivity.startActivity(new Intent(mActivity, GuestPasswordScreen.class));
            }
        }else{ AndroidAppUtils.showToast(mActivity,getString(R.string.please_connect_first));
        }
    }

    @OnClick(R.id.rl_networkswitch)
    void networkChangeClickEvent() {
        if(GlobalConstants.IS_CONNECTED){
            if(GlobalConstants.IS_MODERATOR_MODE_ON==1) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("To change network configuration. First you have to end the moderator session.")
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).show();
            }else {
                mActivity.startActivity(new Intent(mActivity, NetworkSelectionSettingScreen.class));
            }
        }else{
            AndroidAppUtils.showToast(mActivity,getString(R.string.please_connect_first));
        }
    }

    /**
     * Adds an admin check between the connection and moderator checks. The order decides which
     * message appears: a connected non-admin sees the login-as-admin toast even while moderator
     * mode is on.
     */
    @OnClick(R.id.rl_software_update)
    void softwareUpdateClickEvent() {
        if (GlobalConstants.IS_CONNECTED) {
            if (GlobalConstants.IS_ADMIN) {
                if (GlobalConstants.IS_MODERATOR_MODE_ON != 1) {
                    startActivity(new Intent(mActivity, SoftwareUpdateScreen.class));
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.moderator_mode_msg_update_fm))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).show();
                }
            } else {
                AndroidAppUtils.showToast(mActivity, getString(R.string.login_as_admin));
            }
        } else{
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
        }
    }

    /**
     * Shows an OK-only block during moderator mode, otherwise a yes/no confirmation. Yes sets
     * NETWORK_CHANGE before startFactoryReset; No closes the dialog without sending.
     */
    @OnClick(R.id.rl_factory_reset)
    void factoryResetClickEvent() {
        if(GlobalConstants.IS_CONNECTED) {
            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.end_mod_session_factory_reset))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.factory_reset_confirmation))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                GlobalConstants.NETWORK_CHANGE = true;
                                AndroidAppUtils.showLog(TAG, "Factory reset done Network change" + GlobalConstants.NETWORK_CHANGE);
                                startFactoryReset();
                            }
                        }).setNegativeButton(getString(R.string.no), null).show();
            }
        }else{
            AndroidAppUtils.showToast(mActivity,getString(R.string.please_connect_first));
        }
    }

    /**
     * Requests HDMI state with command 250 through getActivity rather than mActivity. The HDMI
     * spinner is moved only by the 251 branch of manageResponse.
     */
    private void getHDMISelection() {
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String command = WebSocketCommandUtils.sendGeneralCommand(getActivity(), 250);
                AndroidAppUtils.showLog(TAG, "Command used" + command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), getActivity(), true, true);
            } else {
                AndroidAppUtils.reconnectSocket(getActivity(), AppWebSocketConnectionHandler.getInstance());
            }
        }else{
            AndroidAppUtils.showToast(getActivity(), getString(R.string.please_connect_first));
        }
    }

    /**
     * Requests channel state with command 260; the channel spinner is moved only by the 259/261
     * branch of manageResponse.
     */
    private void getChannelSelection() {
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String command = WebSocketCommandUtils.sendGeneralCommand(getActivity(), 260);
                AndroidAppUtils.showLog(TAG, "Command used" + command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), getActivity(), true, true);
            } else {
                AndroidAppUtils.reconnectSocket(getActivity(), AppWebSocketConnectionHandler.getInstance());
            }
        }else{
            AndroidAppUtils.showToast(getActivity(), getString(R.string.please_connect_first));
        }
    }

    /**
     * Requests internet-source state with command 264; the internet spinner is moved only by the
     * 265 branch of manageResponse.
     */
    private void getInternetSelection() {
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String command = WebSocketCommandUtils.sendGeneralCommand(getActivity(), 264);
                AndroidAppUtils.showLog(TAG, "Command used" + command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), getActivity(), true, true);
            } else {
                AndroidAppUtils.reconnectSocket(getActivity(), AppWebSocketConnectionHandler.getInstance());
            }
        }else{
            AndroidAppUtils.showToast(getActivity(), getString(R.string.please_connect_first));
        }
    }

    /**
     * Re-queries all device state on every resume, so changes made on other screens show up here.
     * On first display IP-control status is requested twice, once in createViews and once here.
     * The cast expects the host to be HomeNavigationDrawerActivity, whose rl_info row is hidden
     * while this screen is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        getIPControlStatus();
        getHDMISelection();
        getChannelSelection();
        getInternetSelection();
        getTileTime();
        getTileRebootTime();
        if(mActivity!=null){
            ((HomeNavigationDrawerActivity)mActivity).rl_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * On Android 6.0 and later, storage permission is requested through the host activity, and
     * only when its homeFragment is this fragment. The dialog then opens from onPermissionGranted
     * or the 111 case of onRequestPermissionsResult; on older versions it opens at once.
     */
    @OnClick(R.id.rl_bug_report)
    void onBugReportClick()
    {
        if(GlobalConstants.IS_CONNECTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (((HomeNavigationDrawerActivity) mActivity).homeFragment instanceof CSBSettingsScreenFragment) {
                    ((HomeNavigationDrawerActivity) mActivity).checkPermissionStorage();
                }
            } else {
                showBugReportDialog();
            }
        }else{
            AndroidAppUtils.showToast(mActivity,getString(R.string.please_connect_first));
        }
    }

    /**
     * Builds a dialog with no title from bugreport_dialog that ignores taps outside it. Send
     * stores the text, sends the report command and starts the log upload; both buttons dismiss
     * the dialog.
     */
    private void showBugReportDialog() {
        // Show a feedback dialog - on Send click, send the report command and upload the log file.
        if(mActivity!=null){
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.bugreport_dialog, null, false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);
            final EditText feedbackTextView = (EditText) dialog.findViewById(R.id.et_feedback);
            final CustomTextViewRegular sendView = (CustomTextViewRegular) dialog.findViewById(R.id.tv_send);
            final CustomTextViewRegular cancelView = (CustomTextViewRegular) dialog.findViewById(R.id.tv_cancel);

            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if(feedbackTextView!=null){
                        // Stored before uploadFileonSubmit so that the later onLogFileGenerated
                        // call uploads with this text.
                        userFeedbackText = feedbackTextView.getText().toString();
                        sendCommandTOReportBug(feedbackTextView.getText().toString());
                    }
                    // Upload failures are only logged and do not undo the report command already
                    // sent.
                    try {
                        uploadFileonSubmit();
                    } catch (Exception e) {
                        AndroidAppUtils.showLog(TAG, "Exception checkWifiEnabled" + e.toString());
                        e.printStackTrace();
                    }
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // BadTokenException is thrown when the activity window is no longer valid; the dialog
            // is then simply not shown.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException windowexception) {
                windowexception.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public entry used by the permission callbacks to open the bug report dialog.
     */
    public void uploadLogFileToServerDialog() {
        showBugReportDialog();
    }

    /**
     * Starts LogThread with this fragment as the UploadLogFileListener, and onLogFileGenerated
     * then uploads. When not connected or when mActivity is null, it only writes a log line.
     */
    public void uploadFileonSubmit() {
        if(GlobalConstants.IS_CONNECTED){
            if (mActivity != null) {
                new LogThread(mActivity, this).start();
            } else {
                AndroidAppUtils.showLog(TAG, "Feedback Textview is null");
            }
        } else{
            AndroidAppUtils.showLog(TAG, "not Connected");
        }

    }

    /**
     * Sends the feedback text with command 296 and shows the global processing dialog; the only
     * hideProgressDialog call in this class is in the 297 branch of manageResponse.
     */
    private void sendCommandTOReportBug(String feedbackMessage) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showLog(TAG," Send feedback request to client");
                AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.processing), false);
                command = WebSocketCommandUtils.sendCommandTOReportBug(mActivity, 296,feedbackMessage);
                AndroidAppUtils.showLog(TAG, command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
        }
    }

    /**
     * Handles only request code 111. A grant opens the bug report dialog. A denial, or an empty
     * result array from an interrupted request, shows a dialog whose OK opens the app's permission
     * settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadLogFileToServerDialog();
                    AndroidAppUtils.showLog(TAG," Permision granted.");
                } else {
                    android.app.AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.permission_denied));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndroidAppUtils.openPermissionSettingsPage(mActivity);
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empty
                        }
                    });
                    try {
                        builder.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
               // Empty
        }
    }

    /**
     * Runs right after binding. It sets mActivity, which every setup method and later command
     * uses, and builds both progress dialogs and appDialogUtils before the spinners are set up.
     */
    private void createViews() {
        mActivity = getActivity();
        progressdialog = new ProgressDialog(mActivity);
        progressdialog.setMessage(getString(R.string.factory_resrt));
        progressdialogHDMI = new ProgressDialog(mActivity);
        progressdialogHDMI.setMessage(getString(R.string.processing));
        appDialogUtils = new AppDialogUtils();
        setupHDMIView();
        setupChannelView();
        setupInternetOption();
        getIPControlStatus();
        changeSSIDPassword();


        // Hide admin-only views for non-admin users and participants
        if ((GlobalConstants.IS_CONNECTED && !GlobalConstants.IS_ADMIN) || GlobalConstants.IS_MODERATOR_A_PARTICIPANT) {
            // Applies when connected as a non-admin or when the moderator is a participant. The
            // HDMI and bug report rows stay visible, and showChannelView is only called under the
            // reverse condition, so the channel row stays hidden for these users.
            channelView.setVisibility(View.GONE);
            internetSelectionView.setVisibility(View.GONE);
            ipControlParentLayout.setVisibility(View.GONE);
            accessPointParentLayout.setVisibility(View.GONE);
            changeTileNWPassParentLayout.setVisibility(View.GONE);
            softwareUpdateParentLayout.setVisibility(View.GONE);
            factoryResetParentLayout.setVisibility(View.GONE);
            adminCreadentialsParentLayout.setVisibility(View.GONE);
            guestCredentialsParentLayout.setVisibility(View.GONE);
            adminCredentialsLine.setVisibility(View.GONE);
            guestCredentialLine.setVisibility(View.GONE);
            internetSourceLine.setVisibility(View.GONE);
            changePassLine.setVisibility(View.GONE);
            softwareUpdateLine.setVisibility(View.GONE);
            reportBugLine.setVisibility(View.GONE);
            networlSwitchLine.setVisibility(View.GONE);
            channelIdLine.setVisibility(View.GONE);
            resetRebootTimeLayout.setVisibility(View.GONE);
            tileRebootTimeLine.setVisibility(View.GONE);
            view.findViewById(R.id.rl_set_background).setVisibility(View.GONE);
        }
    }

    private void getIPControlStatus() {
        sendCommandTogetIPControlStatus();
    }

    private void getTileTime() {
        sendCommandTogetTileTime();
    }

    /**
     * Requests the tile's current time with command 305; the 306 branch writes it into tileTime.
     * Silent when not connected.
     */
    private void sendCommandTogetTileTime() {
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 305);
                AndroidAppUtils.showLog(TAG, command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        }
    }

    /**
     * Shows the global processing dialog, then asks for IP-control status with command 290; the
     * switch is set in the 289 branch.
     */
    private void sendCommandTogetIPControlStatus() {
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.processing), false);
                command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 290);
                AndroidAppUtils.showLog(TAG, command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        }
    }

    /**
     * Five fixed ports. Position p is sent as port p + 1, and a reply port n selects position n -
     * 1, so port 3 matches position 2.
     */
    private void setupHDMIView() {
        hdmiList = new ArrayList<>();
        hdmiList.add("HDMI 1");
        hdmiList.add("HDMI 2");
        hdmiList.add("HDMI 3");
        hdmiList.add("HDMI 4");
        hdmiList.add("HDMI 5");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mActivity,
                R.layout.spinner_item, hdmiList);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // Moderator mode is read once, when the view is created. With it at 0 the spinner sends
        // changes; any other value hides the spinner and makes the row show the moderator message.
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
            spinner.setOnItemSelectedListener(this);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Sends only after the first HDMI reply has set IS_FIRST_TIME and only when
                    // the selection did not come from a reply. The flag is then cleared, so the
                    // next user pick is sent.
                    if (IS_FIRST_TIME && !AUTOMATIC_SELECTION_HDMI_OPTION) {
                        senHDMIdSelectioCommand(248, position + 1);
                    }
                    AUTOMATIC_SELECTION_HDMI_OPTION = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                      // Empty
                }
            });
        } else {
            if(spinner != null){
                spinner.setVisibility(View.GONE);
            }
            rlHDMISelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showStopModeratorModeMessage(HDMI_CLICKED);
                }
            });
        }
    }

    /**
     * Two bands: position 0 sends channel value 2 and position 1 sends 5. Replies map AP_CHANNEL 2
     * to position 0 and any other value to position 1.
     */
    private void setupChannelView() {
        channelList = new ArrayList<>();
        channelList.add("2.4 GHz");
        channelList.add("5 GHz");

        ArrayAdapter<String> channelListAdapter = new ArrayAdapter<>(mActivity,
                R.layout.spinner_item, channelList);
        // Drop down layout style - list view with radio button
        channelListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerChannel.setAdapter(channelListAdapter);
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
            spinnerChannel.setOnItemSelectedListener(this);
            spinnerChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same rule as the HDMI spinner: nothing is sent before the first channel
                    // reply or for a selection made by a reply.
                    if (IS_FIRST_TIME_CHENNEL_OPTION && !AUTOMATIC_SELECTION_CHANNEL_OPTION) {
                        if (position == 0) {
                            senHDMIdSelectioCommand(258, 2);
                        } else {
                            senHDMIdSelectioCommand(258, 5);
                        }
                    }
                    AUTOMATIC_SELECTION_CHANNEL_OPTION = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Empty
                }
            });
        } else {
            if(spinnerChannel != null){
                spinnerChannel.setVisibility(View.GONE);
            }
            channelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showStopModeratorModeMessage(CHANNEL_CLICKED);
                }
            });
        }
    }


    /**
     * Picks the message by code: 101 for HDMI, 102 for channel, and anything else for internet
     * options.
     */
    private void showStopModeratorModeMessage(int option){
        String msg = "";
        if(option == HDMI_CLICKED) {
            AndroidAppUtils.showLog(TAG,"HDMI CLICKED " + option);
            msg = getString(R.string._dmhi_moderator_mode_msg);
        }else if(option == CHANNEL_CLICKED){
            AndroidAppUtils.showLog(TAG,"Channel CLICKED " + option);
            msg = getString(R.string._chennel_moderator_mode_msg);
        }else {
            AndroidAppUtils.showLog(TAG,"Internet Options CLICKED " + option);
            msg = getString(R.string._internetoptions_moderator_mode_msg);
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Empty
                    }
                }).show();
    }

    /**
     * Builds the HDMI command for 248 and the channel command for 258; hdmiID carries either the
     * port number or the channel value. Only HDMI also shows progressdialogHDMI with its 15 second
     * timer.
     */
    private void senHDMIdSelectioCommand(int commandID , int hdmiID) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.processing), false);
                if (commandID == 248) {
                    showProgressDialogHDMI();
                    command = WebSocketCommandUtils.sendHDMISelectionCommand(mActivity, commandID, hdmiID);
                }else if(commandID == 258){
                    command = WebSocketCommandUtils.sendChannelSelectionCommand(mActivity, commandID, hdmiID);
                }
                AndroidAppUtils.showLog(TAG, command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
        }
    }

    /**
     * The 15000 ms timer closes the dialog even if no reply arrives; if an HDMI reply closed it
     * first, the later dismiss has no effect.
     */
    private void showProgressDialogHDMI() {
        if (progressdialogHDMI != null) {
            try {
                progressdialogHDMI.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHDMIProgressDialog();
                    }
                }, 15000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions, for example from a dialog whose window is gone, are only printed.
     */
    private void hideHDMIProgressDialog() {
        try {
            progressdialogHDMI.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * value is the plain text "WIFI" or "ETHERNET", chosen by spinner position and sent with
     * command 262.
     */
    private void sendInternetSelectionCommand(String value){
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.processing), false);
                command = WebSocketCommandUtils.generateInternetSelectionCommand(mActivity, 262, value);
                AndroidAppUtils.showLog(TAG, command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
        }
    }


    /**
     * Called at creation and again by showInternetOptionsView to refill the list after
     * hideInternetOptionsView cleared it, which also replaces the adapter and listener. The labels
     * come from string resources so that the 265 reply can be matched against the same text.
     */
    private void setupInternetOption() {
        internetOptionList = new ArrayList<>();
        internetOptionList.add(mActivity.getResources().getString(R.string.internet_selection_option_WiFi));
        internetOptionList.add(mActivity.getResources().getString(R.string.internet_selection_option_ethernet));
        ArrayAdapter<String> dataAdapterInternet = new ArrayAdapter<>(mActivity,
                R.layout.spinner_item, internetOptionList);
        // Drop down layout style - list view with radio button
        dataAdapterInternet.setDropDownViewResource(R.layout.spinner_internet_options_item);

        // attaching data adapter to spinner
        internetSelectionSpinner.setAdapter(dataAdapterInternet);
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
            internetSelectionSpinner.setOnItemSelectedListener(this);
            internetSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the WiFi label and 1 the Ethernet label, matching list order.
                    // Selections made by replies, or before the first reply, are only logged.
                    if (IS_FIRST_TIME_INTERNET_OPTION && !AUTOMATIC_SELECTION_INTERNET_OPTION) {
                        if (position == 0) {
                            //Enable Wifi
                            sendInternetSelectionCommand("WIFI");
                        } else {
                            //Enable Ethernet
                            sendInternetSelectionCommand("ETHERNET");
                        }
                    }else {
                        AndroidAppUtils.showErrorLog(TAG,"internet item selected automatically");
                    }
                    AUTOMATIC_SELECTION_INTERNET_OPTION = false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Empty
                }
            });
        } else {
            if(internetSelectionSpinner != null){
                internetSelectionSpinner.setVisibility(View.GONE);
            }
            internetSelectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStopModeratorModeMessage(internetOPtionsClicked);
                }
            });
        }
    }

    /**
     * Expects the caller to have checked the connection. Sends command 133 and sets
     * IS_FACTORY_RESET; after a fixed 5000 ms, whatever the reply, it hides the dialog, finishes
     * the activities of this task and opens CSBScanScreen.
     */
    private void startFactoryReset() {

        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            progressdialog.setCancelable(false);
            progressdialog.show();
            String command = WebSocketCommandUtils.sendGeneralCommand(mActivity, 133);
            AndroidAppUtils.showLog(TAG, "Command used" + command);
            GlobalConstants.IS_FACTORY_RESET = true;
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), getActivity(),true,true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressdialog.dismiss();
                    mActivity.finishAffinity();
                    startActivity(new Intent(getActivity(),CSBScanScreen.class));
                }
            },5000);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Returns a new listener per request, and all of them share this fragment's fields. Each reply
     * is parsed as JSON and routed by the string command_id; a reply that is not JSON or lacks
     * command_id or data throws and is only printed by the outer catch. Where a reaction is meant
     * for the requesting phone only, data.phone_id is compared with this device's ID.
     */
    public WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {

                try {
                    JSONObject mainObject = new JSONObject(response);
                    String commandID = mainObject.getString("command_id");
                    // With key_error 505 and this phone as the requester, a dialog that cannot be
                    // cancelled leads to CSBScanScreen; without key_error the requester gets a
                    // success toast. The HDMI progress dialog is closed in both cases.
                    if (commandID.equals("249")) {
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        String phoneID = dataObject.getString("phone_id");
                        if (response.contains("key_error")) {
                            int ERROR_CODE_MODERATOR_MODE = dataObject.getInt("key_error");
                            if (ERROR_CODE_MODERATOR_MODE == 505) {
                                if (phoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    android.app.AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.guest_pass_changed));
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(mActivity, CSBScanScreen.class));
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            }
                        } else {
                            if (phoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AndroidAppUtils.showToast(mActivity, getString(R.string.HDMI_selection));
                            }
                        }
                        hideHDMIProgressDialog();
                    }

                    // Both phone checks have empty bodies, so any 297 reply only hides the global
                    // processing dialog.
                    if(commandID.equals("297")) {
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        String phoneID = dataObject.getString("phone_id");
                        if (response.contains("key_error")) {
                            int ERROR_CODE_MODERATOR_MODE = dataObject.getInt("key_error");
                            // on error while getting password
                            if (phoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                            }
                        } else {
                            // on success
                            if (phoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                            }
                        }
                        AndroidAppUtils.hideProgressDialog();
                    }

                    // Reply port n selects position n - 1, so 3 selects position 2. The flag set
                    // first stops the resulting callback from sending 248 back, and IS_FIRST_TIME
                    // lets later user picks be sent.
                    if(commandID.equals("251")){
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        try {
                            AUTOMATIC_SELECTION_HDMI_OPTION = true;
                            int index = dataObject.getInt("SEL_HDMI_PORT");
                            spinner.setSelection(index - 1);
                            IS_FIRST_TIME = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AUTOMATIC_SELECTION_HDMI_OPTION = false;
                                }
                            }, 500);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideHDMIProgressDialog();
                    }

                    AndroidAppUtils.showInfoLog(TAG, "Command Id: " + commandID);
                    // Starts an else-if chain, while the 249, 297 and 251 checks above are
                    // separate ifs; command_id is a single string, so it matches at most one of
                    // all these values.
                    if (commandID.equals("265")) {
                        AndroidAppUtils.showInfoLog(TAG, "Received 265 command ID");
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        try {
                            AUTOMATIC_SELECTION_INTERNET_OPTION = true;
                            int isAvailable = dataObject.getInt("IS_INTERNET_OPTION_AVAILABLE");
                            AndroidAppUtils.showLog(TAG, "Is Ethernet connected :" + isAvailable);

                            // Available: INTERNET_CONFIG is matched by substring against the WiFi
                            // label first, then the Ethernet label, and text matching neither
                            // leaves the spinner as it was. Not available: the list is emptied and
                            // greyed, and in moderator mode the row's click listener is removed.
                            if (isAvailable == 1) {
                                AndroidAppUtils.showInfoLog(TAG, "showing internet selection view");
                                String selection = dataObject.getString("INTERNET_CONFIG");
                                if (selection
                                        .contains(mActivity.getResources().getString(R.string.internet_selection_option_WiFi))) {
                                    // showInternetOptionsView rebuilds the adapter and selects the
                                    // position only for admins who are not participants; the
                                    // setSelection that follows covers the other users.
                                    showInternetOptionsView(0);
                                    internetSelectionSpinner.setSelection(0);
                                } else if (selection
                                        .contains(mActivity.getResources().getString(R.string.internet_selection_option_ethernet))) {
                                    showInternetOptionsView(1);
                                    internetSelectionSpinner.setSelection(1);
                                }
                                // Only set when the option is available, so the internet spinner
                                // never sends a command before such a reply.
                                IS_FIRST_TIME_INTERNET_OPTION = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AUTOMATIC_SELECTION_INTERNET_OPTION = false;
                                    }
                                }, 500);
                            } else {
                                hideInternetOptionsView();
                                if(GlobalConstants.IS_MODERATOR_MODE_ON==1)
                                {
                                    internetSelectionView.setOnClickListener(null);
                                }
                                AndroidAppUtils.showLog(TAG, "Is Ethernet NOT connected.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ((commandID.equals("259")) ||
                            (commandID.equals("261"))) {
                        // key_error 525 changes nothing, and 526 empties and greys the channel
                        // spinner and disables the tile-password row. Without key_error,
                        // AP_CHANNEL 2 selects position 0, any other value position 1, and
                        // AP_PASSWORD 1 shows the password-changed toast.
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        if(dataObject.toString().contains("key_error")){
                            int ERROR_CODE_MODERATOR_MODE = dataObject.getInt("key_error");
                            if(ERROR_CODE_MODERATOR_MODE == 525){
                            } else if(ERROR_CODE_MODERATOR_MODE == 526){
                                hideChannelFields();
                                if(GlobalConstants.IS_MODERATOR_MODE_ON==1)
                                {
                                    channelView.setOnClickListener(null);
                                }
                            }
                        } else {
                            try {
                                // Shows the channel row again only for admins who are not
                                // participants, reversing the hide done in createViews.
                                if (GlobalConstants.IS_ADMIN && !GlobalConstants.IS_MODERATOR_A_PARTICIPANT) {
                                    showChannelView();
                                }
                                if (isPassModeenabled) {
                                    setupChannelView();
                                    channelViewText.setTextColor(getResources().getColor(R.color.white));
                                    isPassModeenabled = false;
                                    disableChangeTilePass(false);
                                }
                                AUTOMATIC_SELECTION_CHANNEL_OPTION = true;
                                int index = dataObject.getInt("AP_CHANNEL");
                                if (index == 2) {
                                    spinnerChannel.setSelection(0);
                                } else {
                                    spinnerChannel.setSelection(1);
                                }

                                if (dataObject.toString().contains("AP_PASSWORD")) {
                                    int isPasswordChange = dataObject.getInt("AP_PASSWORD");
                                    if (isPasswordChange == 1) {
                                        AndroidAppUtils.showToast(mActivity, getString(R.string.pass_changed));
                                        AndroidAppUtils.showLog(TAG, "Request is password change, value of isPasswordChange is:: " + isPasswordChange);
                                    } else {
                                        AndroidAppUtils.showLog(TAG, "Request was not for password change, value of isPasswordChange is:: " + isPasswordChange);
                                    }
                                } else {
                                    AndroidAppUtils.showErrorLog(TAG, "KEY_IS_PASS_CHANGE not found:: ");
                                }
                                IS_FIRST_TIME_CHENNEL_OPTION = true;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AUTOMATIC_SELECTION_CHANNEL_OPTION = false;
                                    }
                                }, 500);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (commandID.equals("289")) {
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        try {
                            // Sets the switch only when it differs, because setChecked to the
                            // current value fires no callback and would leave isFromResponse true
                            // for the next user toggle.
                            int isEnabled = dataObject.getInt("IS_ENABLE_IP_CONTROL");
                            AndroidAppUtils.showLog(TAG, " isEnabledIPControl API 289 " + isEnabled);

                            if (isEnabled == 1) {
                                if (!enableIpControlSwitch.isChecked()) {
                                    isFromResponse = true;
                                    enableIpControlSwitch.setChecked(true);
                                }
                            } else {
                                if (enableIpControlSwitch.isChecked()) {
                                    isFromResponse = true;
                                    enableIpControlSwitch.setChecked(false);
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(commandID.equals("306")){
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        try {
                            // Shows tile_time as received; checkForRebootDialog later splits the
                            // same string on ':'.
                            timeOnTile = dataObject.getString("tile_time");
                            AndroidAppUtils.showLog(TAG, " timeOnTile response from tile 306 " + timeOnTile);
                            if(tileTime!=null) {
                                tileTime.setText(timeOnTile);
                            }else {
                                AndroidAppUtils.showLog(TAG," tileTime view is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(commandID.equals("308")){
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        try {
                            // Only stored; the picker reads it on the next tap of the reboot-time
                            // row.
                            tileRebootTime = dataObject.getString("tile_reboot_time");
                            AndroidAppUtils.showLog(TAG, " tileRebootTime response from tile 308 " +tileRebootTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean isOpenMode) {
               // Empty
            }
        };
    }

    /**
     * Only for admins who are not participants: rebuilds the list and adapter through
     * setupInternetOption, restores the enabled icon and white text, and reselects the given
     * position (0 for WiFi, 1 for Ethernet). Exceptions are only logged.
     */
    private void showInternetOptionsView(int displayPositionOfselectedOption) {
        if (GlobalConstants.IS_ADMIN && !GlobalConstants.IS_MODERATOR_A_PARTICIPANT) {
            try {
                setupInternetOption();
                internetSelectionIcon.setImageResource(R.drawable.internet_selection_icon);
                internetSelectionText.setTextColor(getResources().getColor(R.color.white));
                //Setting up the previously selected state as in spinner adpter
                if(displayPositionOfselectedOption==0) {
                    internetSelectionSpinner.setSelection(0);
                }else if(displayPositionOfselectedOption==1) {
                    internetSelectionSpinner.setSelection(1);
                }

            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, " Exception showing internet options : " + e.toString());
            }

        }
    }

    /**
     * Leaves the spinner with an empty adapter, a grey background, the disabled icon and a grey
     * label; setupInternetOption must run again before it can offer options. Skipped if the list
     * was never built.
     */
    private void hideInternetOptionsView() {
        if (internetOptionList != null) {
            internetOptionList.clear();
            ArrayAdapter<String> dataAdapterInternet = new ArrayAdapter<>(mActivity,
                    R.layout.spinner_item, internetOptionList);
            // Drop down layout style - list view with radio button
            dataAdapterInternet.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            internetSelectionSpinner.setAdapter(dataAdapterInternet);
            internetSelectionSpinner.setBackgroundColor(getResources().getColor(R.color.grey));
            internetSelectionIcon.setImageResource(R.drawable.internet_selection_icon_disabled);
            internetSelectionText.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    private void showChannelView() {
        channelView.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the channel spinner the same way, then sets isPassModeenabled and greys the
     * tile-password row, so onChangeTIlePassClick stops acting.
     */
    private void hideChannelFields() {
        if (channelList != null) {
            channelList.clear();
            ArrayAdapter<String> channelListAdapter = new ArrayAdapter<>(mActivity,
                    R.layout.spinner_item, channelList);
            // Drop down layout style - list view with radio button
            channelListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spinnerChannel.setAdapter(channelListAdapter);
            spinnerChannel.setBackgroundColor(getResources().getColor(R.color.grey));
            channelViewIcon.setImageResource(R.drawable.ap_bandwidth_light);
            channelViewText.setTextColor(getResources().getColor(R.color.grey));
            try {
                AndroidAppUtils.showLog(TAG, " Removing Change tile password field because tile in wifi MODE." );
                isPassModeenabled = true;
                disableChangeTilePass(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * false restores the normal icon and white text, true shows the disabled icon and grey text;
     * a normal channel reply after hideChannelFields calls it with false.
     */
    private void disableChangeTilePass(boolean isDisable) {
        if(!isDisable) {
            changetilePassIcon.setImageResource(R.drawable.change_ssid_pwd);
            changeTilePasTextView.setTextColor(mActivity.getResources().getColor(R.color.white));
        }else {
            changetilePassIcon.setImageResource(R.drawable.ssid_pwd_disabled_icon);
            changeTilePasTextView.setTextColor(mActivity.getResources().getColor(R.color.grey));
        }
    }

    /**
     * Empty; each spinner's anonymous listener handles its selections instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Opens the bug report dialog once storage permission is granted.
     */
    @Override
    public void onPermissionGranted() {
        uploadLogFileToServerDialog();
    }

    /**
     * Empty, so a denial reported through this callback has no visible effect; only
     * onRequestPermissionsResult shows the settings prompt.
     */
    @Override
    public void onPermissionDenied() {

    }

    /**
     * Runs once the log file exists and uploads it together with the feedback text saved by the
     * send button.
     */
    @Override
    public void onLogFileGenerated() {
        new UploadLogFileToServer(mActivity, userFeedbackText);
    }

    /**
     * Receives the picker and the reboot-now box from the time picker dialog and passes them on
     * unchanged.
     */
    @Override
    public void onRebootNowClicked(TimePicker timePicker, CheckBox rebootNowCheckbox) {
        calculateRebootTileTime(timePicker,rebootNowCheckbox);
    }


    /**
     * Builds "H:m" from the picker: hour 19 and minute 5 give "19:5", which the "HH:mm" parse
     * accepts and "hh:mm a" turns into "07:05 PM". With the box unchecked, the time is sent at
     * once with both flags 0; with it checked, IS_TODAY_ALARM becomes 1 and checkForRebootDialog
     * decides.
     */
    private void calculateRebootTileTime(TimePicker timePicker, CheckBox rebootNowCheckbox) {
        try {
            IS_TODAY_ALARM = 0;
            IS_REBOOT_TILE = 0;
            String updatedTIme = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
            SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
            Date date = null;
            try {
                date = f24Hours.parse(updatedTIme);
                System.out.println(f24Hours.format(date) + " = " + f12Hours.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String updatedTIme2 = f12Hours.format(date);

            if (rebootNowCheckbox.isChecked()) {
                IS_TODAY_ALARM = 1;
                checkForRebootDialog(timePicker,timeOnTile,updatedTIme2,updatedTIme);
            } else {
                sendCommandToSetTileRebootTime(updatedTIme2, this.IS_TODAY_ALARM , this.IS_REBOOT_TILE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares the picked 24-hour time with timeOnTile split on ':'. A picked time at or before
     * the tile's time, such as 14:10 against 14:20, asks whether to reboot now; a later one, such
     * as 15:05, is sent directly with IS_REBOOT_TILE 0. If timeOnTile is still empty, parseInt
     * throws, the catch prints it and nothing is sent.
     */
    private void checkForRebootDialog(TimePicker timePicker , String timeOnTile, final String updatedTIme2, String updatedTime24Format) {
        if (timePicker != null) {
            try {
                String[] timeOnTilestimes = timeOnTile.split(":"); //split the hours and minutes
                String[] rebootTileTime24 = updatedTime24Format.split(":"); //split the hours and minutes
                AndroidAppUtils.showLog(TAG, " date comarision timeOnTile " + timeOnTile + " rebootTileTime24 " + rebootTileTime24);

                if (timeOnTilestimes.length > 0 && rebootTileTime24.length > 0) {
                    // If same hours
                    if (Integer.parseInt(rebootTileTime24[0]) == Integer.parseInt(timeOnTilestimes[0])) {
                        if (Integer.parseInt(rebootTileTime24[1]) <= Integer.parseInt(timeOnTilestimes[1])) {
                            showRebootAlertDialog(updatedTIme2);
                            AndroidAppUtils.showLog(TAG, " Show reboot confirmation popup0 ");
                        } else if (Integer.parseInt(rebootTileTime24[1]) > Integer.parseInt(timeOnTilestimes[1])) {
                            AndroidAppUtils.showLog(TAG, " sendCommandToSetTileRebootTime0");
                            sendCommandToSetTileRebootTime(updatedTIme2, this.IS_TODAY_ALARM , this.IS_REBOOT_TILE);
                        }
                        // If different hours
                    } else {
                        if (Integer.parseInt(rebootTileTime24[0]) > Integer.parseInt(timeOnTilestimes[0])) {
                            AndroidAppUtils.showLog(TAG, " sendCommandToSetTileRebootTime1");
                            sendCommandToSetTileRebootTime(updatedTIme2,this.IS_TODAY_ALARM,this.IS_REBOOT_TILE);
                        } else {
                            AndroidAppUtils.showLog(TAG, " Show reboot confirmation popup1 ");
                            showRebootAlertDialog(updatedTIme2);
                        }
                    }
                } else {
                    AndroidAppUtils.showLog(TAG, " Wrong Time.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirm sets IS_REBOOT_TILE to 1 and sends the time with it; Cancel sends nothing, so the
     * flag stays at the 0 set by calculateRebootTileTime.
     */
    private void showRebootAlertDialog(final String updatedTIme2) {
        android.app.AlertDialog.Builder alertDilogBuilder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.tile_reboot_now));
        alertDilogBuilder.setPositiveButton(R.string.reboot_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IS_REBOOT_TILE = 1;
                sendCommandToSetTileRebootTime(updatedTIme2,IS_TODAY_ALARM,IS_REBOOT_TILE);

                AndroidAppUtils.showLog(TAG, " sendCommandToSetTileRebootTime exceuted");
            }
        });

        alertDilogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidAppUtils.showLog(TAG, " User cancled tile reboot." );
            }
        });
        alertDilogBuilder.show();
    }

    /**
     * Callers pass the 12-hour "hh:mm a" text. isTodayChecked and isRebootCommandFromTimePicker go
     * out as the two 0/1 flags with command 307; nothing happens when not connected.
     */
    private void sendCommandToSetTileRebootTime(String updatedTIme24, int isTodayChecked ,int isRebootCommandFromTimePicker) {
        if(GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                command = WebSocketCommandUtils.sendTILERebootTimeCommand(mActivity, 307, updatedTIme24, isTodayChecked,isRebootCommandFromTimePicker);
                AndroidAppUtils.showLog(TAG, command);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        }
    }

    /**
     * Empty: cancelling the time picker sends nothing and leaves the stored times unchanged.
     */
    @Override
    public void onCancelClicked() {

    }

}
