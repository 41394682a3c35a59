/*
 * Runs a settings screen with four switches: instruction view and auto-connect are stored locally
 * through CSBPreferenceManager and DatabaseHelper, while info bar and AirPlay state lives on the
 * connected tile and travels over the shared AppWebSocketConnectionHandler. onCreateView binds the
 * views and attaches listeners. When connected, onResume asks the tile for the remote states, and
 * the listener built by manageResponse applies the replies to the switches. Because setChecked
 * fires the same listeners a tap does, isFromAPIResponse and isFromAPIResponseAirplay mark changes
 * that came from replies so they are not sent back as commands.
 */
package com.norrolin.remote.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.DatabaseHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;

import org.json.JSONObject;

public class OtherSettingsFragment extends Fragment {

    private String TAG = OtherSettingsFragment.class.getSimpleName();

    /**
     * Filled by OtherSettingsFragment_ViewBinding during ButterKnife.bind in onCreateView. They
     * are package-private so that class can assign them, and they are null again after its unbind.
     */
    @BindView(R.id.auto_connect_switch)
    Switch auto_connect_switch;
    @BindView(R.id.instruction_view_switch)
    Switch instruction_view_switch;
    @BindView(R.id.info_bar_view_switch)
    Switch info_bar_switch;
    @BindView(R.id.air_play_view_switch)
    Switch airplay_switch;
    @BindView(R.id.rl_airplay_settings)
    RelativeLayout rl_airplay_settings;

    @BindView(R.id.view_airplay)
    View view_airplay;

    private View view;

    private Unbinder unbinder;

    /**
     * Assigned in onActivityCreated and used as the context for commands, dialogs, reconnects and
     * the rl_info cast in onResume.
     */
    private Activity mActivity;
    private CSBPreferenceManager csbPreferenceManager;
    /**
     * The first two flags are true while a tile reply is being applied to the info bar or AirPlay
     * switch. airPlayAPIResponseReceived is cleared whenever an AirPlay command goes out and set
     * when a command_id 303 reply arrives, which gates user AirPlay toggles.
     */
    private boolean isFromAPIResponse, isFromAPIResponseAirplay ,airPlayAPIResponseReceived;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_other_settings, container, false);
        // Must run before anything touches the switch fields, which stay null until bound.
        unbinder = ButterKnife.bind(this, view);
        csbPreferenceManager = CSBPreferenceManager.getInstance(getActivity());
        // Initial local states are set inside handleSwitchButtons before its listeners attach.
        // Info bar and AirPlay only get listeners here; their states are loaded later from
        // onResume.
        handleSwitchButtons();
        handleInfoBarSwitchButton();
        handleAirplaySwitchButton();
        return view;
    }

    /**
     * Reveals the AirPlay row and view_airplay. onResume calls this only for a connected admin
     * with IS_MODERATOR_MODE_ON equal to 0.
     */
    private void handleSettings() {
        view_airplay.setVisibility(View.VISIBLE);
        rl_airplay_settings.setVisibility(View.VISIBLE);
    }

    private void handleAirplaySwitchButton() {

        // Checked sends 1 and unchecked sends 0, which matches replies where is_enable_airplay 1
        // checks the switch. Changes caused by a reply are skipped, and so are changes made while
        // an AirPlay command is still unanswered; in that case the switch moves but nothing is
        // sent.
        airplay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AndroidAppUtils.showLog(TAG, "isFromAPIResponseAirplay : " + isFromAPIResponseAirplay + " airPlayAPIResponseReceived : " + airPlayAPIResponseReceived);
                // Only user changes are sent, and only once the current status is known
                if (!isFromAPIResponseAirplay) {
                    // False from each AirPlay send until the next 303 reply, so a second toggle
                    // before the tile answers is not sent.
                    if (airPlayAPIResponseReceived)
                    {
                    if (isChecked) {
                        // The toggle is enabled
                        AndroidAppUtils.showLog(TAG, "Enabling AirPlay settings using switch button.");
                        sendCommandTochangeTileAirplaySettings(1);

                    } else {
                        // The toggle is disabled
                        AndroidAppUtils.showLog(TAG, "Disabling AirPlay settings using switch button.");
                        sendCommandTochangeTileAirplaySettings(0);
                    }
                }
            }
        }
        });
    }

    /**
     * Sends command number 302 with the given value and registers a fresh manageResponse listener.
     * airPlayAPIResponseReceived is cleared first so later toggles wait for the reply. When the
     * socket is down it only starts a reconnect, and this change is not sent.
     */
    private void sendCommandTochangeTileAirplaySettings(int is_Enable) {
        AndroidAppUtils.showLog(TAG, " Sending commmand to tile For enabling Airplay settings. "+is_Enable);
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            airPlayAPIResponseReceived = false;
            String commandToSendToChangeAirplaySettings = WebSocketCommandUtils.
                    sendCommandToChangeAirplaySettings(mActivity, 302, is_Enable);
            AndroidAppUtils.showLog(TAG, commandToSendToChangeAirplaySettings);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSendToChangeAirplaySettings, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    private void handleInfoBarSwitchButton() {

        // Sends the inverse of the switch state: checked sends 0 and unchecked sends 1. This
        // mirrors replies, where enable_info_bar_settings 0 checks the switch. No pending-reply
        // gate applies here, only the isFromAPIResponse check.
        info_bar_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignore changes made while applying the tile's status
                if (!isFromAPIResponse) {
                    if (isChecked) {
                        // The toggle is enabled
                        AndroidAppUtils.showLog(TAG, "Enabling Info Bar settings using switch button.");
                        sendCommandTochangeTileInfoSettings(0);

                    } else {
                        // The toggle is disabled
                        AndroidAppUtils.showLog(TAG, "Disabling Info Bar settings using switch button.");
                        sendCommandTochangeTileInfoSettings(1);
                    }
                }
            }
        });
    }

    /**
     * Sends command number 298 with is_Disable, which is 0 when the switch is on. When the socket
     * is down it reconnects instead of sending.
     */
    private void sendCommandTochangeTileInfoSettings(int is_Disable) {
        AndroidAppUtils.showLog(TAG, " Sending commmand to tile For enabling info settings. "+is_Disable);
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandToSendToChangeInfoBarSettings = WebSocketCommandUtils.
                    sendCommandToChangeInfoBarSettings(mActivity, 298, is_Disable);
            AndroidAppUtils.showLog(TAG, commandToSendToChangeInfoBarSettings);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSendToChangeInfoBarSettings, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Loads the two local switches only when GlobalConstants.IS_CONNECTED. The instruction switch
     * mirrors the preference, and auto-connect mirrors the DatabaseHelper proximity flag for
     * GlobalConstants.CSB_UNIQUE_ID. Listeners are attached afterwards so these initial setChecked
     * calls are not written back.
     */
    private void handleSwitchButtons() {
        if (GlobalConstants.IS_CONNECTED) {
            if (csbPreferenceManager.getInstructionViewVisbleStatus()) {
                instruction_view_switch.setChecked(true);

            } else {
                instruction_view_switch.setChecked(false);
            }

            // handling proximity
            if (DatabaseHelper.getInstance(getActivity()).getProximityValue(GlobalConstants.CSB_UNIQUE_ID)) {
                auto_connect_switch.setChecked(true);

            } else {
                auto_connect_switch.setChecked(false);
            }
        }

        // While not connected, a tap only moves the switch and nothing is stored.
        instruction_view_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (GlobalConstants.IS_CONNECTED) {
                    if (isChecked) {
                        // The toggle is enabled
                        csbPreferenceManager.setInstructionViewVisbleStatus(true);
                        AndroidAppUtils.showInfoLog(TAG, " Instruction View Switch is ON");

                    } else {
                        // The toggle is disabled
                        AndroidAppUtils.showInfoLog(TAG, " Instruction View Switch is OFF");
                        csbPreferenceManager.setInstructionViewVisbleStatus(false);
                    }
                }
            }
        });

        // Writes the new state to both the preference proximity status and the DatabaseHelper row
        // for CSB_UNIQUE_ID, so the two stores stay in step.
        auto_connect_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (GlobalConstants.IS_CONNECTED) {
                    if (isChecked) {
                        AndroidAppUtils.showInfoLog(TAG, "Auto Connect Switch is ON");
                        csbPreferenceManager.setProximityEnabledStatus(true);
                        DatabaseHelper.getInstance(mActivity).enableProximityValue(GlobalConstants.CSB_UNIQUE_ID);

                    } else {
                        AndroidAppUtils.showInfoLog(TAG, "Auto Connect Switch is OFF");
                        csbPreferenceManager.setProximityEnabledStatus(false);
                        DatabaseHelper.getInstance(mActivity).disableProximityValue(GlobalConstants.CSB_UNIQUE_ID);
                    }
                }
            }
        });
    }

    /**
     * Requests the tile's info bar state with command number 300. The reply is read by
     * manageResponse, which applies info bar data only under command_id 299.
     */
    private void getInfoBarStatus() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandToSendToGetInfoBarStatus = WebSocketCommandUtils.
                    sendCommandToGetInfoBarStatus(getActivity(), 300);
            AndroidAppUtils.showLog(TAG, commandToSendToGetInfoBarStatus);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSendToGetInfoBarStatus, manageResponse(), getActivity(), true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Method to manage response.
     */
    private WebSocketResponseListener manageResponse() {
        // Each call builds a new listener. It parses the reply as JSON, acts only on command_id
        // 299 (info bar) and 303 (AirPlay), and ignores any other ID. For both, a key_error of 505
        // addressed to this phone shows a dialog; otherwise the state field is applied to the
        // matching switch. A parse failure, such as a missing data or phone_id field, is caught
        // and only printed.
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, " response " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String commandID = jsonObject.getString("command_id");

                    if (commandID.equals("299")) {
                        AndroidAppUtils.showLog(TAG, " Setting isFromAPIResponse true ");
                        // Set before the switch is touched so the setChecked below does not
                        // trigger sendCommandTochangeTileInfoSettings.
                        isFromAPIResponse = true;
                        JSONObject mJsonObject = jsonObject.getJSONObject("data");
                        String phone_id = mJsonObject.getString("phone_id");
                        if (mJsonObject.has("key_error")) {
                            isFromAPIResponse = false;
                            if (mJsonObject.getInt("key_error") == 505) {
                                // The dialog appears only when phone_id equals this device's ID;
                                // the same error for another phone is ignored.
                                if (phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    AlertDialog.Builder alertDialogBuilder = AndroidAppUtils.
                                            showAlertDialogWithButtonControls(mActivity, getString(R.string.guest_pass_changed));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(mActivity, HomeNavigationDrawerActivity.class));
                                                }
                                            });
                                    final AlertDialog alertDialog = alertDialogBuilder.create();
                                    // Not cancelable, so the dialog closes only through OK, which
                                    // starts HomeNavigationDrawerActivity.
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            }
                        } else {
                            int is_Enable_Info_Bar_Settings = mJsonObject.getInt("enable_info_bar_settings");
                            AndroidAppUtils.showLog(TAG, " Enable info bar settings Value : " + is_Enable_Info_Bar_Settings);
                            // Example: enable_info_bar_settings 0 checks the switch, and 1 or any
                            // other value unchecks it.
                            if (is_Enable_Info_Bar_Settings == 0) {
                                AndroidAppUtils.showLog(TAG, " Enabling info bar settings in TILE");
                                info_bar_switch.setChecked(true);
                            } else {
                                AndroidAppUtils.showLog(TAG, " Disabling info bar settings in TILE");
                                info_bar_switch.setChecked(false);
                            }
                            // Re-enable handling of user changes after the switch has been updated
                            final Handler handler = new Handler();
                            // setChecked fires the listener while the flag is still true, so no
                            // command is echoed. The flag is cleared 500 ms later, and user
                            // toggles inside that window are not sent either.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isFromAPIResponse = false;
                                }
                            }, 500);
                        }
                    }
                    else if (commandID.equals("303")) {
                        AndroidAppUtils.showLog(TAG, " Setting isFromAPIResponse true ");
                        // Marks the pending AirPlay command as answered, even for an error reply,
                        // so later user toggles are sent again.
                        airPlayAPIResponseReceived = true;
                        isFromAPIResponseAirplay = true;
                        JSONObject mJsonObject = jsonObject.getJSONObject("data");
                        String phone_id = mJsonObject.getString("phone_id");
                        if (mJsonObject.has("key_error")) {
                            isFromAPIResponseAirplay = false;
                            if (mJsonObject.getInt("key_error") == 505) {
                                if (phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    AlertDialog.Builder alertDialogBuilder = AndroidAppUtils.
                                            showAlertDialogWithButtonControls(mActivity, getString(R.string.guest_pass_changed));
                                    alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startActivity(new Intent(mActivity, HomeNavigationDrawerActivity.class));
                                                }
                                            });
                                    final AlertDialog alertDialog = alertDialogBuilder.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.show();
                                }
                            }
                        } else {
                            int enable_Airplay_settings = mJsonObject.getInt("is_enable_airplay");
                            AndroidAppUtils.showLog(TAG, " Enable info bar settings Value : " + enable_Airplay_settings);
                            // Example: is_enable_airplay 1 checks the switch, and 0 or any other
                            // value unchecks it. This is the opposite encoding from the info bar.
                            if (enable_Airplay_settings == 1) {
                                AndroidAppUtils.showLog(TAG, " Enabling info bar settings in TILE");
                                airplay_switch.setChecked(true);
                            } else {
                                AndroidAppUtils.showLog(TAG, " Disabling info bar settings in TILE");
                                airplay_switch.setChecked(false);
                            }
                            // Re-enable handling of user changes after the switch has been updated
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isFromAPIResponseAirplay = false;
                                }
                            }, 500);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Connection state changes are not acted on here.
            @Override
            public void onConnectionOpenMode(boolean isConnectionOpen) {

            }
        };
    }

    /**
     * Hides the host activity's rl_info while this screen is shown. When connected, it asks the
     * tile for the info bar state; admins with IS_MODERATOR_MODE_ON 0 also get the AirPlay row and
     * its state. When not connected, the AirPlay row is shown without any state being loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The host is cast to HomeNavigationDrawerActivity to reach its rl_info view.
        if (mActivity != null) {
            ((HomeNavigationDrawerActivity) mActivity).rl_info.setVisibility(View.GONE);
        }
        if(getActivity() != null){
            if (GlobalConstants.IS_CONNECTED) {
                getInfoBarStatus();
                if (GlobalConstants.IS_ADMIN) {
                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 0) {
                        handleSettings();
                        getAirPlayStatus();
                    }
                }
            } else {
                AndroidAppUtils.showLog(TAG, " TILE Not Connected ");
                view_airplay.setVisibility(View.VISIBLE);
                rl_airplay_settings.setVisibility(View.VISIBLE);
            }
        }else{
            AndroidAppUtils.showLog(TAG, " mActivity is null ");
        }
    }

    /**
     * Requests AirPlay state with command number 304. It clears airPlayAPIResponseReceived, so
     * user AirPlay toggles are not sent until a 303 reply arrives.
     */
    private void getAirPlayStatus() {
        if(AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            airPlayAPIResponseReceived = false;
            String commandToGetAirplayStatus = WebSocketCommandUtils.sendCommandToGetAirplayStatus(getActivity(), 304);
            AndroidAppUtils.showLog(TAG,commandToGetAirplayStatus);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToGetAirplayStatus,manageResponse(),getActivity(),true,true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        view = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mActivity is available to onResume and to every later
        // command, reconnect and dialog.
        mActivity = getActivity();
    }
}
