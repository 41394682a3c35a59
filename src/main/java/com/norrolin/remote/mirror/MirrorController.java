/*
 * Drives screen mirroring over the app's WebSocket link: startMirroring sends the start command,
 * or starts a reconnect when the link is down, and manageResponseMirror parses the JSON replies
 * and acts on command_id 160 (start), 162 (stop) and 231 (status). Replies carry a phone_id, and
 * most reactions happen only when it equals this device's ID from AndroidAppUtils.getDeviceID.
 * State is shared through static fields such as the GlobalConstants flags,
 * HomeNavigationDrawerActivity.isMirroringStarted and HomeScreenFragment.mirrorText, plus the
 * dialogs held in this object. The start progress dialog is shown before sending and is closed by
 * the 160 reply or after 15 seconds, whichever comes first.
 */
package com.norrolin.remote.mirror;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.homescreen.HomeScreenFragment;
import com.norrolin.remote.model.MirrorStatusModel;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppHelper;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one activity and the dialogs it opens; the dialog fields are reused from one reply to the
 * next, so each reply replaces what an earlier one stored.
 */
public class MirrorController {
    private static final String TAG = "MirrorController";
    /**
     * Public and only read within this class: hideMirrorstopDilaog dismisses whatever dialog other
     * code has stored here when a 162 reply arrives.
     */
    public AlertDialog alertDialogStopMirror;
    /**
     * Shared by every error dialog in the 160 branch; each error case replaces it with a fresh
     * builder before adding its buttons.
     */
    private AlertDialog.Builder builder;
    /**
     * The start progress dialog; each showMirrorProgressDialog call replaces it, so
     * hideMirrorngDialog reaches only the most recently created one.
     */
    private AlertDialog alertDialogstartMirror;
    /**
     * Last error dialog created in manageResponseMirror; each new error reply points it at the new
     * dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Supplies context, strings, the response handler and sendCommandToGetAllViews; set only by
     * the constructor.
     */
    BaseActivity mActivity;


    public MirrorController(BaseActivity mActivity) {

        this.mActivity = mActivity;
    }

    /**
     * Needs an open WebSocket; when the link is down, no command is sent and a reconnect is
     * started instead, so the start must be requested again once the link is up.
     */
    public void startMirroring() {
        boolean isConnectedToPhoneLan = AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished();
        if (isConnectedToPhoneLan) {




            // The progress dialog appears only in moderator mode (flag equal to 1) for non-admin
            // users; admins and non-moderator sessions send without it.
            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                if (!GlobalConstants.IS_ADMIN) {
                    showMirrorProgressDialog();
                }
            }
            // The command carries the TCP URL from GlobalConstants; the reply is not returned here
            // but delivered to the handler from manageBaseResponse.
            String commandStartMirroring = WebSocketCommandUtils.startMirroringCommand(mActivity, GlobalConstants.tcpURL);
            AndroidAppUtils.showLog(TAG, "Mirroring started from HomeActity");
            AndroidAppUtils.showLog(TAG, commandStartMirroring);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandStartMirroring, mActivity.manageBaseResponse.manageResponse(), mActivity, true, true);

        } else {
            // The try-again toast appears first, then a reconnect is attempted to the address
            // stored in AppHelper.
            AndroidAppUtils.showToast(mActivity, mActivity.getResources().getString(R.string.try_again));
            if (AppWebSocketConnectionHandler.getInstance() != null) {
                if (!(AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished())) {
                    //reconnect WebSocketConnection
                    String roomurl = AppHelper.WebSocketConnectionIPAddress;
                    // ISWIFCONNECTION picks which of the handler's two start methods receives the
                    // trimmed address; both get the same response handler and connecting message,
                    // the message taken from the static BaseActivity.mActivity rather than this
                    // instance.
                    if (GlobalConstants.ISWIFCONNECTION) {
                        AppWebSocketConnectionHandler.getInstance().startWebSocketConnection(roomurl.trim(), mActivity,
                                mActivity.manageBaseResponse.manageResponse(), BaseActivity.mActivity.getString(R.string.connecting));
                    } else {
                        AppWebSocketConnectionHandler.getInstance().startWebSocketConnectionIP(roomurl.trim(), mActivity,
                                mActivity.manageBaseResponse.manageResponse(), BaseActivity.mActivity.getString(R.string.connecting));

                    }
                }
            }


        }
    }

    /**
     * Schedules hideMirrorngDialog 15000 ms (15 s) later on the looper of the calling thread,
     * since a no-argument Handler binds to that looper; it is never cancelled, so when the reply
     * has already closed the dialog the later call finds it not showing and does nothing.
     */
    private void hidepopupDialogafterTenSeconds() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideMirrorngDialog();
            }
        }, 15000);

    }

    /**
     * Dismisses then cancels the stop dialog; exceptions are printed, not rethrown, so response
     * handling continues. Called at the start of each 162 reply and again inside its branches.
     */
    public void hideMirrorstopDilaog() {
        try {
            if (alertDialogStopMirror != null) {
                alertDialogStopMirror.dismiss();
                alertDialogStopMirror.cancel();
            } else {
                AndroidAppUtils.showErrorLog(TAG, " Stop mirror dialog is null ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog with context from the static BaseActivity.mActivity and the
     * setup_mirroring text, shows it, then starts the 15-second auto-hide.
     */
    public void showMirrorProgressDialog() {
        try {
            // showAlertDialogWithButtonControls returns a builder; create() builds the dialog
            // without showing it.
            alertDialogstartMirror = AndroidAppUtils.showAlertDialogWithButtonControls(
                    BaseActivity.mActivity,
                    mActivity.getString(R.string.setup_mirroring)).create();

            if (alertDialogstartMirror != null) {
                alertDialogstartMirror.show();
                // The auto-hide is scheduled only when a dialog was actually shown.
                hidepopupDialogafterTenSeconds();
            } else {
                AndroidAppUtils.showErrorLog(TAG, " Start mirror progress bar is null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a dialog that is showing, so the later of the timer, the 160 reply and the
     * Cancel buttons finds nothing to close and does nothing.
     */
    public void hideMirrorngDialog() {
        try {
            if (alertDialogstartMirror != null && alertDialogstartMirror.isShowing()) {
                AndroidAppUtils.showLog(TAG, "Hidding mirroring...");
                alertDialogstartMirror.hide();
                alertDialogstartMirror.cancel();
                alertDialogstartMirror.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses one reply; getString, getInt and getJSONObject throw JSONException when a key is
     * missing, which ends handling at that point. Command IDs other than 160, 162 and 231 are
     * ignored.
     */
    public void manageResponseMirror(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            String commandId = responseObject.getString("command_id");
            // Start mirroring response
            if (commandId.equals("160")) {
                // The progress dialog is closed for every 160 reply, success or error and whatever
                // phone it names, before any data field is read.
                hideMirrorngDialog();
                JSONObject dataObject = responseObject.getJSONObject("data");
                String phoneIdFromReponse = dataObject.getString("phone_id");

                // Any key_error stops the casting services, even when phone_id names another
                // device; then the branches below are tried in order and only the first match
                // acts.
                if (dataObject.has("key_error")) {
                    if (StartCastingControl.startCastingControl != null) {
                        StartCastingControl.startCastingControl.stopAllServices();
                    }
                    int error_value = dataObject.getInt("key_error");
                    AndroidAppUtils.showLog(TAG, "error " + error_value);

                    // Order matters: in moderator mode a non-admin device gets the cast-limit
                    // dialog for every code except 503. Example: error 518 for this phone with
                    // IS_MODERATOR_MODE_ON 1 and IS_ADMIN false shows
                    // castin_limit_exceed_request_again, not request_limit_exceed.
                    if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity)) && error_value == 503) {
                        if (mActivity instanceof HomeNavigationDrawerActivity) {
                            ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                        }
                        // The toast shows only when the reply also names the device already
                        // mirroring.
                        if (dataObject.has("mirror_phone_id")) {
                            AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.mirror_already_working_this));
                        }
                    } else if (GlobalConstants.IS_MODERATOR_MODE_ON == 1 && phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))
                            && !GlobalConstants.IS_ADMIN) {
                        // OK does nothing beyond the dialog's own dismissal.
                        builder = AndroidAppUtils.showAlertDialogWithButtonControls(
                                mActivity,
                                mActivity.getString(R.string.castin_limit_exceed_request_again));
                        builder.setPositiveButton(mActivity.getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        alertDialog = builder.create();
                        // Not cancelable, so the back key can't close it; a button is the only way
                        // out.
                        alertDialog.setCancelable(false);
                        if (!alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                    } else if (error_value == 518) {
                        // Codes 518, 519 and 520 build the same two-button dialog, differing only
                        // in text; Cancel closes the start progress dialog and OK passes the error
                        // code to sendCommandToGetAllViews on the base activity.
                        if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            builder = AndroidAppUtils.showAlertDialogWithButtonControls(
                                    mActivity,
                                    mActivity.getString(R.string.request_limit_exceed));
                            builder.setNegativeButton(mActivity.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            hideMirrorngDialog();
                                        }
                                    });

                            builder.setPositiveButton(mActivity.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // error_value is a local assigned once and captured by
                                            // the listener, so the click sends the code of this
                                            // reply even if later replies arrive first.
                                            mActivity.sendCommandToGetAllViews(error_value);
                                        }
                                    });
                            alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            if (!alertDialog.isShowing()) {
                                alertDialog.show();

                            }

                        }

                    } else if (error_value == 519) {
                        // Same text and buttons as the 518 case.
                        if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            builder = AndroidAppUtils.showAlertDialogWithButtonControls(
                                    mActivity,
                                    mActivity.getString(R.string.request_limit_exceed));
                            builder.setNegativeButton(mActivity.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            hideMirrorngDialog();
                                        }
                                    });
                            builder.setPositiveButton(mActivity.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mActivity.sendCommandToGetAllViews(error_value);
                                        }
                                    });
                            alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            if (!alertDialog.isShowing()) {
                                alertDialog.show();
                            }
                        }
                    } else if (error_value == 520) {
                        if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // Uses the media-limit text; the buttons behave as for 518.
                            builder = AndroidAppUtils.showAlertDialogWithButtonControls(
                                    mActivity,
                                    mActivity.getString(R.string.request_media_limit_exceed));
                            builder.setNegativeButton(mActivity.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            hideMirrorngDialog();
                                        }
                                    });

                            builder.setPositiveButton(mActivity.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mActivity.sendCommandToGetAllViews(error_value);
                                        }
                                    });
                            alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            if (!alertDialog.isShowing()) {
                                alertDialog.show();

                            }
                        }
                    } else if (error_value == 531) {
                        // 531 and 530 use request_mirror_limit_exceed; unlike the codes above,
                        // Cancel calls the activity's own hideMirrorngDialog when it is a
                        // HomeNavigationDrawerActivity, and otherwise does nothing beyond closing
                        // the dialog.
                        if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            builder = AndroidAppUtils.showAlertDialogWithButtonControls(
                                    mActivity,
                                    mActivity.getString(R.string.request_mirror_limit_exceed));
                            builder.setNegativeButton(mActivity.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                            }
                                        }
                                    });
                            builder.setPositiveButton(mActivity.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        // The positive listener checks that mActivity is a
                                        // HomeNavigationDrawerActivity, like the Cancel handler
                                        // above. It records the error code in responseId before
                                        // requesting the views.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).responseId = error_value;
                                                ((HomeNavigationDrawerActivity) mActivity).sendCommandToGetAllViews(error_value);
                                            } else {
                                                mActivity.sendCommandToGetAllViews(error_value);
                                            }
                                        }
                                    });
                            alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            // show() runs only while the activity exists and is not finishing, and
                            // is wrapped because adding a window for an activity that is gone
                            // throws; the failure is logged and handling goes on.
                            if (!alertDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                                try {
                                    alertDialog.show();
                                } catch (Exception e) {
                                    AndroidAppUtils.showLog(TAG, e + "");
                                }
                            }
                        }
                    } else if (error_value == 530) {
                        if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            // Same dialog and buttons as the 531 case.
                            builder = AndroidAppUtils.showAlertDialogWithButtonControls(
                                    mActivity,
                                    mActivity.getString(R.string.request_mirror_limit_exceed));
                            builder.setNegativeButton(mActivity.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                            }
                                        }
                                    });

                            builder.setPositiveButton(mActivity.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).responseId = error_value;
                                                ((HomeNavigationDrawerActivity) mActivity).sendCommandToGetAllViews(error_value);
                                            } else {
                                                mActivity.sendCommandToGetAllViews(error_value);
                                            }
                                        }
                                    });
                            alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            if (!alertDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                                try {
                                    alertDialog.show();
                                } catch (Exception e) {
                                    AndroidAppUtils.showLog(TAG, e + "");
                                }
                            }

                        }
                    }

                } else {
                    // Success requires mirror_phone_id, otherwise JSONException ends handling;
                    // only when it is this device does the home text switch to mirroring, so
                    // another phone's success changes nothing here.
                    String phoneIdFromReponseSucess = dataObject.getString("mirror_phone_id");
                    if (phoneIdFromReponseSucess.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        if (HomeScreenFragment.mirrorText != null) {
                            HomeScreenFragment.mirrorText.setText(mActivity.getString(R.string.mirroring));
                        }

                    }
                }


            } else if (commandId.equals("162")) {  // Stop mirroring response
                // Both mirroring flags are cleared for every 162 reply, before data is read and
                // whichever phone it names, so a reply about another device also marks this one as
                // not mirroring.
                GlobalConstants.IS_MIRRORING_STARTED = false;
                HomeNavigationDrawerActivity.isMirroringStarted = false;

                // Dismissed up front as well as in the branches below, so the stop dialog closes
                // even for replies about other phones or with unhandled codes.
                hideMirrorstopDilaog();

                JSONObject dataObject = responseObject.getJSONObject("data");
                String phoneIdFromReponse = dataObject.getString("phone_id");
                AndroidAppUtils.showLog(TAG, "Stopping mirroring162");

                // Error codes other than 504 and 517, or ones naming another phone, do nothing
                // beyond the logging and the flag resets above.
                if (dataObject.has("key_error")) {
                    int error_value = dataObject.getInt("key_error");
                    AndroidAppUtils.showLog(TAG, "error " + error_value);
                    // 504 for this phone is treated as already stopped: the listener is told
                    // mirroring closed and the home text returns to mirror, as on success, but the
                    // casting services are not stopped in this branch.
                    if (error_value == 504 && phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        try {
                            AndroidAppUtils.showLog(TAG, "Hidding progress bar on mirror stop error_value1 " + error_value);
                            AndroidAppUtils.showLog(TAG, " Mirroring is not enabled.");


                            hideMirrorstopDilaog();
                            // the screen that asked closes the dialog it showed
                            if (GlobalConstants.stopMirrorlistener != null) {
                                GlobalConstants.stopMirrorlistener.onMirroringClosed();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.mirror_already_stopped));
                        if (HomeScreenFragment.mirrorText != null) {
                            HomeScreenFragment.mirrorText.setText(mActivity.getString(R.string.mirror));
                        }

                    } else if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity)) && error_value == 517) {
                        // 517 for this phone only closes the dialog and asks to try again; the
                        // listener and the home text are left as they were.
                        try {
                            AndroidAppUtils.showLog(TAG, "Hidding progress bar on mirror stop error_value2 " + error_value);

                            hideMirrorstopDilaog();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.try_again));
                    }
                } else {
                    // Success for this phone: notify the listener, show the toast, reset the home
                    // text, clear isMirroringStarted again and stop the casting services.
                    if (phoneIdFromReponse.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        AndroidAppUtils.showLog(TAG, "Stopping mirroring success ");
                        try {
                            AndroidAppUtils.showLog(TAG, "Hidding progress bar on mirror stop3 ");

                            hideMirrorstopDilaog();
                            if (GlobalConstants.stopMirrorlistener != null) {
                                GlobalConstants.stopMirrorlistener.onMirroringClosed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.mirroring_stopped));
                        if (HomeScreenFragment.mirrorText != null) {
                            HomeScreenFragment.mirrorText.setText(mActivity.getString(R.string.mirror));
                        }
                        HomeNavigationDrawerActivity.isMirroringStarted = false;
                        // Casting services stop only after a successful stop for this device; a
                        // success naming another phone does nothing past the flag resets.
                        if (StartCastingControl.startCastingControl != null) {
                            StartCastingControl.startCastingControl.stopAllServices();
                        }
                    }
                }
            } else if (commandId.equals("231")) {  // Mirror status

                JSONObject dataObject = responseObject.getJSONObject("data");
                // Gson maps the data object onto MirrorStatusModel; when getMirrorPhoneIdList
                // returns null, only a log line is written.
                MirrorStatusModel mirrorStatusModel = new Gson().fromJson(dataObject.toString(), MirrorStatusModel.class);
                if (mActivity != null && mirrorStatusModel != null) {
                    String currentPhoneId = AndroidAppUtils.getDeviceID(mActivity);
                    if (mirrorStatusModel.getMirrorPhoneIdList() != null) {
                        // Scans in order: each ID before a match resets the text to mirror and
                        // clears isMirroringStarted, and a match sets mirroring and stops the
                        // scan. Example: list [A, B] with this device B shows mirror, then
                        // mirroring; isMirroringStarted ends false because this loop only ever
                        // clears it. An empty list changes nothing.
                        for (String deviceId : mirrorStatusModel.getMirrorPhoneIdList()) {
                            AndroidAppUtils.showLog(TAG, " PhoneID : " + deviceId);
                            // Empty IDs never match and fall through to the reset below.
                            if (!deviceId.isEmpty() && deviceId.equals(currentPhoneId)) {
                                if (HomeScreenFragment.mirrorText != null) {
                                    HomeScreenFragment.mirrorText.setText(mActivity.getString(R.string.mirroring));

                                }
                                break;
                            }
                            // The flag is cleared only when the fragment's text view exists.
                            if (HomeScreenFragment.mirrorText != null) {
                                HomeScreenFragment.mirrorText.setText(mActivity.getString(R.string.mirror));
                                HomeNavigationDrawerActivity.isMirroringStarted = false;
                            }

                        }
                    } else {
                        AndroidAppUtils.showLog(TAG, " Device list is null API 231 ");
                    }
                } else {
                    AndroidAppUtils.showLog(TAG, " mActivity is null API 231 ");
                }

            }
        } catch (JSONException e) {
            // Only JSONException is caught; it is printed and the rest of the reply is dropped.
            e.printStackTrace();
        }
    }

}
