/*
 * Drives the board firmware update dialogs over the app's shared web socket. The constructor
 * immediately sends command 238. Every send passes a fresh listener from manageResponse, which
 * parses the reply's command_id and data. A 239 reply for this device is turned into an OTAModel,
 * and checkForOTAUpdate compares its cloud, downloaded and device versions to offer either a
 * download (command 242) or an install (command 240). Replies 241, 243 and 245 lead to install,
 * download-error or download-complete dialogs. If the socket is not connected, each send instead
 * calls AndroidAppUtils.reconnectSocket and sends nothing.
 */
package com.norrolin.remote.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.control.NetworkTask;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.model.OTAModel;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.OTANetworkUtils;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.SoftwareUpdateScreen;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manage software update features
 */
public class FirmwareUpdate implements NetworkTask.Result {
    private final static String TAG = FirmwareUpdate.class.getSimpleName();
    private ProgressDialog progressDialog;
    Activity mActivity;
    /**
     * Call type from the caller; checkForOTAUpdate offers a download, and builds the status
     * dialog, only when it is 1.
     */
    private int type;
    private OTAModel otaModel;
    /**
     * Delay in milliseconds (10 s) before hideProgressDialog dismisses the progress dialog.
     */
    private long duration = 10000;
    /**
     * Holds the listener most recently built by manageResponse; each command send replaces it.
     */
    private WebSocketResponseListener webSocketResponseListener;
    private boolean IS_INSTALL;
    /**
     * Shared handler from AppWebSocketConnectionHandler.getInstance(), used for the connection
     * check, for every send and for disconnecting.
     */
    private AppWebSocketConnectionHandler appWebSocketConnectionHandler;

    /**
     *
     * @param mActivity reference
     * @param type identify type of call
     * @param obj reference
     */
    public FirmwareUpdate(Activity mActivity, String loading, int type, SoftwareUpdateScreen obj) {
        this.mActivity = mActivity;
        this.type = type;
        // Must be set before getBoardVersionStatus runs, because that call uses it at once.
        appWebSocketConnectionHandler = AppWebSocketConnectionHandler.getInstance();
        getBoardVersionStatus();

    }

    /**
     * HIde progress dialog
     */

    private void hideProgressDialog() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread; the dismissal then runs there after duration.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }, duration);
    }

    /**
     * Gets response of firmware version status
     */
    private void getBoardVersionStatus() {
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
            // The dismissal is scheduled before the command is sent, so the dialog closes after 10
            // s even if no reply arrives.
            hideProgressDialog();
            // Command 238 is built through WebSocketCommandUtils, and the listener passed in the
            // next call handles whatever comes back.
            String webSocketMessage = WebSocketCommandUtils.sendGeneralCommand(mActivity, 238);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + webSocketMessage);
            appWebSocketConnectionHandler.sendCommand(webSocketMessage, manageResponse(), mActivity, true, true);
        } else {
            // No command is sent from here when the socket is down; reconnecting is left to
            // AndroidAppUtils.reconnectSocket.
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
        }

    }

    /**
     * Manage Response related to software update
     * @return
     */
    private WebSocketResponseListener manageResponse() {
        // A new listener is created for each send, so each outstanding command gets its own
        // instance while the field keeps only the latest one.
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean state) {

            }

            /**
             * Gets responses related to software update
             * @param response
             */
            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    AlertDialog.Builder builder;
                    AndroidAppUtils.showLog(TAG, "Response received Firmware");
                    // A reply without command_id or a data object throws JSONException here. That
                    // skips every branch and the dialog dismissal below, but
                    // AndroidAppUtils.hideProgressDialog still runs after the catch.
                    JSONObject jsonObject = new JSONObject(response);
                    String command_id = jsonObject.getString("command_id");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // With a null activity no branch runs, since every dialog needs the activity
                    // for its strings and display.
                    if (mActivity != null) {
                        if (command_id.equals("239")) {
                            JSONObject response1 = jsonObject.getJSONObject("data");
                            // This is a substring test on the serialized data, so it matches the
                            // key_error key or that text anywhere in a value.
                            if (response1.toString().contains("key_error")) {
                                // Only key_error 524 shows a dialog; any other error code in a 239
                                // reply is ignored.
                                if (response1.getString("key_error").equals("524")) {
                                    response1.getString("phone_id");
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.internet_connection_error));
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    // Dialogs here are shown only over
                                    // HomeNavigationDrawerActivity; from any other activity they
                                    // are built but not displayed.
                                    if (mActivity instanceof HomeNavigationDrawerActivity) {
                                        builder.show();
                                    }
                                }
                            } else if (response1.getString("phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                Gson gson = new Gson();
                                // Gson maps the data fields onto OTAModel, whose version getters
                                // checkForOTAUpdate then compares.
                                otaModel = gson.fromJson(response1.toString(), OTAModel.class);
                                checkForOTAUpdate(otaModel);
                            }
                        } else if (command_id.equals("241")) {
                            // On a 241 reply, pressing OK disconnects the socket and restarts the
                            // home screen through discoonectionMethod.
                            builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.install_msg));
                            builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    discoonectionMethod();
                                }
                            });
                            if (mActivity != null) {
                                if (mActivity instanceof HomeNavigationDrawerActivity) {
                                    builder.show();
                                }
                            }
                        } else if (command_id.equals("243")) {
                            // Unlike the 239 branch, this tests the whole raw response text for
                            // key_error. Only code 521 then shows a dialog, and a reply without
                            // key_error is only logged.
                            if (response.contains("key_error")) {
                                if (data.getInt("key_error") == 521) {
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.downloading_error));
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    // Non-cancelable, so the dialog closes only through its OK
                                    // button and not through the back key or an outside touch.
                                    alertDialog.setCancelable(false);
                                    if(mActivity!=null)
                                    if (mActivity instanceof HomeNavigationDrawerActivity) {
                                        alertDialog.show();
                                    }
                                    AndroidAppUtils.showLog(TAG, "Download Error");
                                }
                            } else {
                                AndroidAppUtils.showLog(TAG, "Download Started");
                            }
                        } else if (command_id.equals("245")) {
                            if (response.contains("key_error")) {
                                // For 245, error code 523 gets the same non-cancelable
                                // download-error dialog that 521 gets for 243.
                                if (data.getInt("key_error") == 523) {
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.downloading_error));
                                    builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if(mActivity!=null)
                                    if (mActivity instanceof HomeNavigationDrawerActivity) {
                                        alertDialog.show();

                                    }
                                    AndroidAppUtils.showLog(TAG, "Download Error");
                                }
                            } else {

                                // A 245 reply without key_error shows the completion dialog and
                                // sets IS_INSTALL. Unlike the other dialogs, this one is shown
                                // without the HomeNavigationDrawerActivity check.
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.downloading_completed));
                                builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                IS_INSTALL = true;
                                AndroidAppUtils.showLog(TAG, "Download Success");

                            }
                        }

                        // Runs for any command_id, recognized or not, as long as mActivity is
                        // non-null and parsing succeeded.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also dismisses the shared progress dialog held by AndroidAppUtils, including
                // after a parse failure.
                AndroidAppUtils.hideProgressDialog();
            }
        };
        return webSocketResponseListener;
    }

    /**
     * Disconnecting connection
     */
    private void discoonectionMethod() {
        // Disconnects first, then marks the state as manually disconnected and not connected in
        // GlobalConstants before the activity stack is replaced.
        appWebSocketConnectionHandler.disconnectConnection();
        GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
        GlobalConstants.IS_CONNECTED = false;
        // finishAffinity closes this activity and those below it in the task, and the intent on
        // the next line then starts a fresh HomeNavigationDrawerActivity.
        mActivity.finishAffinity();
        mActivity.startActivity(new Intent(mActivity, HomeNavigationDrawerActivity.class));
    }

    /**
     * Checks ota update
     * @param otaModel
     */
    private void checkForOTAUpdate(OTAModel otaModel) {
       AndroidAppUtils.showLog(TAG, "checkforauto update");
        AlertDialog.Builder builder;
        // A download is offered only when the device is online, the cloud version is newer than
        // both the downloaded and the device versions, no download is in progress
        // (IS_DOWNLOADING_FV is 0) and type is 1. Example: cloud 5, downloaded 3, device 3,
        // downloading 0 and type 1 offers a download. Cloud 5, downloaded 5, device 3 fails here
        // because 5 > 5 is false, and it falls through to the install branch.
        if (OTANetworkUtils.isOnline(mActivity) && otaModel.getCLOUD_FV() > otaModel.getDOWNLOADED_FV() && otaModel.getCLOUD_FV() > otaModel.getDEVICE_FV() && otaModel.getIS_DOWNLOADING_FV() == 0 && type == 1) {

            builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.update_firmware));
            builder.setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendDownLoadFirmwareCommand();
                }
            });
            if (mActivity != null) {
                if (mActivity instanceof HomeNavigationDrawerActivity) {
                    builder.show();

                }
            }

        } else if (otaModel.getDOWNLOADED_FV() > otaModel.getDEVICE_FV()) {
            AndroidAppUtils.showLog(TAG, "installing downloaded firmware ");

            builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.install_firmware));
            builder.setNegativeButton(mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendInstallFirmwareFromCloudCommand();
                }
            });
            if (mActivity != null) {
                if (mActivity instanceof HomeNavigationDrawerActivity) {
                    builder.show();

                }
            }
        } else {
            // Otherwise, for type 1 only, the title says up to date when IS_DOWNLOADING_FV is 0
            // and downloading for any other value.
            if (type == 1) {
                String title = "";
                if (otaModel != null && otaModel.getIS_DOWNLOADING_FV() == 0)
                    title = mActivity.getString(R.string.tile_uptodate);
                else
                    title = mActivity.getString(R.string.tile_downloading);

                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, title);
                builder.setPositiveButton(mActivity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

            }
        }
    }


    /**
     * Install firmware from cloud command
     *
     */
    private void sendInstallFirmwareFromCloudCommand() {
        // Command 240 is sent with a fresh listener, so its reply goes through the same parsing as
        // the version check.
        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished())
        {
            String webSocketMessage = WebSocketCommandUtils.sendGeneralCommand(mActivity, 240);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + webSocketMessage);
            appWebSocketConnectionHandler.sendCommand(webSocketMessage, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
        }
    }

    /**
     * Downloads firmware ftom cloud
     */
    private void sendDownLoadFirmwareCommand() {

        if (appWebSocketConnectionHandler.isWebSocketConnectionEstablished()) {

            // Command 242 is sent only after the user accepts the download dialog, and the new
            // listener handles the replies that follow, including 243 and 245.
            String webSocketMessage = WebSocketCommandUtils.sendGeneralCommand(mActivity, 242);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + webSocketMessage);
            appWebSocketConnectionHandler.sendCommand(webSocketMessage, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, appWebSocketConnectionHandler);
        }
    }


    /**
     * Left empty: this class gets its data through web socket listeners, not through NetworkTask
     * results.
     */
    @Override
    public void resultfromNetwork(String reponse, int id, Object arg1, Object arg2) {
    }
}
