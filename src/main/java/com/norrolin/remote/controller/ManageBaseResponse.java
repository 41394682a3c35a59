/*
 * Turns websocket messages handed to its listener into screen changes and global state updates for
 * whichever BaseActivity screen owns this instance. manageResponse builds a listener that parses
 * the JSON, reads command_id and data.phone_id, and branches on the command id: cast results and
 * their error codes, mirroring status, view ids, keep-alive replies, casted-view lists, moderator
 * mode and connection status. Results are written into static fields of GlobalConstants and of the
 * cast screens, and several branches send follow-up commands or start activities. Dialog state
 * (two progress dialogs, the last alert, the replacement dialog and two showing flags) lives in
 * this instance, and clearRefrences dismisses it.
 */
package com.norrolin.remote.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.csbconfiguration.AdminDetailsScreen;
import com.norrolin.remote.gallery.AudioSliderScreen;
import com.norrolin.remote.gallery.CastAudioScreen;
import com.norrolin.remote.gallery.CastPhotoScreen;
import com.norrolin.remote.gallery.CastVideoScreen;
import com.norrolin.remote.gallery.VideoSliderScreen;
import com.norrolin.remote.homescreen.ContentListActivity;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.homescreen.HomeScreenFragment;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.listener.MultipleViewPopupOkListener;
import com.norrolin.remote.model.CastedViewListModel;
import com.norrolin.remote.model.MirrorStatusModel;
import com.norrolin.remote.multipleScreens.MultipleCastedViewPopUpAdapter;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.multipleScreens.ViewModel;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.view.SoftwareUpdateScreen;
import com.norrolin.remote.view.SplashScreen;
import com.norrolin.remote.youtube.CastYoutubeVideoScreen;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: Manage websocket responses for Base(In each activity) activity
 * Common Response will be handle by this class
 */
public class ManageBaseResponse {
    /**
     * Screen this handler acts for; intents, dialogs and device-id lookups use it, while most
     * user-facing strings are read through the static BaseActivity.mActivity instead, which may
     * point at a different screen.
     */
    BaseActivity mActivity;
    private final String TAG = ManageBaseResponse.class.getSimpleName();
    /**
     * Supplied by the caller rather than created here; several responses hide it, sendCastRequest
     * shows it, and clearRefrences dismisses it.
     */
    private ProgressDialog progressDialogBase;
    /**
     * Created once in initialise and reused; showProgressDialogCasting shows it with a timed hide,
     * and a command 136 response hides it straight away.
     */
    private ProgressDialog progressDialogcasting;
    /**
     * Holds only the most recently built alert, because each error branch overwrites it;
     * clearRefrences can therefore dismiss just that one.
     */
    private AlertDialog alertDialog;
    /**
     * Gate for the 518, 520 and 522 dialogs, so only one of them is up at a time: set true right
     * after show and back to false from their button handlers. The 505 dialog checks it without
     * setting it, and the 533 dialog sets it without checking it.
     */
    private boolean popup_showing;
    private CSBPreferenceManager csbPreferenceManager;
    private Dialog replacementDialog;
    /**
     * Milliseconds before the casting progress dialog is hidden on its own: 30000 ms is 30
     * seconds.
     */
    private static final long HIDE_DURATION = 30000;
    private AlertDialog.Builder builder;
    /**
     * Incremented on every send in sendCastRequest and only written to the log.
     */
    private int castingCounter;
    private AppDialogUtils appDialogUtils;
    /**
     * Separate gate for the 519 dialog, so that dialog is not blocked by, and does not block, the
     * ones gated by popup_showing.
     */
    private boolean castingPopupShowing;

    /**
     * initialise must run after mActivity is assigned, because it builds the casting dialog and
     * reads preferences with that activity as the Context.
     */
    public ManageBaseResponse(BaseActivity activity, ProgressDialog progressDialog) {
        mActivity = activity;
        progressDialogBase = progressDialog;
        initialise();
    }

    private void initialise() {
        // Cancelable so the user can back out of the casting dialog before the 30 second timer
        // hides it.
        progressDialogcasting = new ProgressDialog(mActivity);
        progressDialogcasting.setCancelable(true);
        progressDialogcasting.setMessage(mActivity.getString(R.string.casting));
        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
    }

    /**
     * Each call returns a new listener, but all of them share this instance's dialogs and flags.
     * sendAllowCommand and sendCastRequest pass a fresh one with their commands, so the replies to
     * those commands come back through the same dispatch below.
     */
    public WebSocketResponseListener manageResponse() {
        WebSocketResponseListener op = new WebSocketResponseListener() {

            @Override
            public void onGetResponseFromWebSocket(String result) {
                try {
                    final JSONObject mainJson = new JSONObject(result);
                    String commandID = mainJson.getString("command_id");
                    final JSONObject jsonObject = mainJson.getJSONObject("data");
                    String senderPhoneID = jsonObject.getString("phone_id");
                // Command 136 is handled here only when the screen is not MultipleViewScreen; on
                // that screen no later branch matches 136, so it reaches the final else and goes
                // to the mirror controller. Both progress dialogs are hidden first, so the error
                // dialog or success toast that follows is not covered by them.
                if ((commandID.equals("136")) && !(mActivity instanceof MultipleViewScreen)) {
                    if (progressDialogBase != null) {
                        if (progressDialogBase.isShowing()) {
                            progressDialogBase.hide();
                        }
                    }
                    hideProgressDialogCasting();
                    // This tests the raw message text, so the key name appearing anywhere in it
                    // selects the error path; getInt then needs key_error inside data, or the
                    // JSONException ends handling of the whole message.
                    if (result.contains("key_error") ) {
                        final int key_error = jsonObject.getInt("key_error");
                        // 505 is shown whatever device sent the request. Its OK button opens
                        // CSBScanScreen, and because the dialog is not cancelable that button is
                        // the only way to close it.
                        if (key_error == 505) {
                            builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, BaseActivity.mActivity.getString(R.string.guest_pass_changed));
                            builder.setPositiveButton(BaseActivity.mActivity.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.startActivity(new Intent(mActivity, CSBScanScreen.class));
                                }
                            });
                            alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            // Checks popup_showing but never sets it, so another 505 arriving
                            // while this one is up can build and show a second alert.
                            if (!alertDialog.isShowing() && !popup_showing) {
                                if(mActivity!=null){
                                    if( !mActivity.isFinishing()) {
                                        try {
                                            alertDialog.show();
                                        } catch (Exception e) {
                                            AndroidAppUtils.showLog(TAG, "" + e);
                                        }
                                    }
                                }

                            }
                        } else if (key_error == 518) {
                            // 518 and the codes below are shown only on the phone whose id matches
                            // phone_id in the reply; other phones in the session ignore them.
                            if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, BaseActivity.mActivity.getString(R.string.pending_request));

                                //Set a negative button
                                builder.setNegativeButton(BaseActivity.mActivity.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Both buttons just release the gate; nothing is sent back
                                        // for 518.
                                        popup_showing = false;
                                    }
                                });

                                builder.setPositiveButton(BaseActivity.mActivity.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        popup_showing = false;
                                    }
                                });
                                // Create the AlertDialog
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing() && !popup_showing) {
                                    if (mActivity != null) {
                                        if (!mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                popup_showing = true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG, "" + e);
                                            }
                                        }
                                    }

                                }
                            }
                        } else if (key_error == 519) {
                            if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                // 519 follows the same flow as 520 and 522 but is tracked by
                                // castingPopupShowing, so it can appear while one of the
                                // popup_showing dialogs is open.
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, BaseActivity.mActivity.getString(R.string.request_limit_exceed));

                                //Set a negative button
                                builder.setNegativeButton(BaseActivity.mActivity.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Cancel on the home screen also closes its mirroring
                                        // dialog, so the user is not left waiting on a request
                                        // that was refused.
                                        castingPopupShowing = false;
                                        if (mActivity instanceof HomeNavigationDrawerActivity) {
                                            ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                        }

                                    }
                                });

                                builder.setPositiveButton(BaseActivity.mActivity.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // responseId is stored before the request for all views,
                                        // so the screen can tell which error led to it; the
                                        // command 233 branch logs this value when the list
                                        // arrives.
                                        mActivity.responseId = key_error;
                                        castingPopupShowing = false;
                                        mActivity.sendCommandToGetAllViews(key_error);

                                    }
                                });
                                // Create the AlertDialog
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                // builder.create made a new dialog, so isShowing is false here and
                                // castingPopupShowing is the real guard against a second 519
                                // dialog.
                                if (!alertDialog.isShowing() && !castingPopupShowing) {
                                    if (mActivity != null) {
                                        if (!mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                AndroidAppUtils.showLog(TAG,"Showing popup exceed casting");
                                                castingPopupShowing = true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG, "" + e);
                                            }
                                        }
                                    }

                                }
                            }
                        } else if (key_error == 520) {
                            if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                // 520 uses the same buttons as 519: Cancel releases the gate and
                                // closes the home mirroring dialog, OK records the code and asks
                                // for all views.
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, BaseActivity.mActivity.getString(R.string.request_media_limit_exceed));

                                //Set a negative button
                                builder.setNegativeButton(BaseActivity.mActivity.getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        popup_showing = false;
                                        if (mActivity instanceof HomeNavigationDrawerActivity) {
                                            ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                        }

                                    }
                                });

                                builder.setPositiveButton(BaseActivity.mActivity.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        mActivity.responseId = key_error;
                                        popup_showing = false;
                                        mActivity.sendCommandToGetAllViews(key_error);
                                    }
                                });
                                // Create the AlertDialog
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing() && !popup_showing) {
                                    if (mActivity != null) {
                                        if (!mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                popup_showing = true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG, "" + e);
                                            }
                                        }
                                    }

                                }
                            }
                        } else if (key_error == 533) {
                            if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                // A local builder is used here, so the builder field keeps
                                // whatever the previous error branch set. The message is the
                                // global session name followed by a string resource.
                                AlertDialog.Builder builderview = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, GlobalConstants.MODERATOR_SESSION_NAME + " " + mActivity.getString(R.string.moderator_is_not_available));
                                builderview.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        popup_showing = false;
                                    }
                                });
                                // The log text names a different code from the one being handled;
                                // the value after it is the actual key_error.
                                AndroidAppUtils.showLog(TAG, " KEY ERROR 532 : ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION" + key_error + " Response : " + result);
                                alertDialog = builderview.create();
                                alertDialog.setCancelable(false);
                                // Unlike the other errors, 533 is not gated on popup_showing. It
                                // is shown whenever this particular dialog instance is not already
                                // showing and the activity is not finishing.
                                if (!alertDialog.isShowing() && !mActivity.isFinishing()) {
                                    try {
                                        alertDialog.show();
                                        popup_showing = true;
                                    } catch (Exception e) {
                                        AndroidAppUtils.showLog(TAG, "" + e);
                                    }
                                }
                            }
                        } else if (key_error == 522) {
                            if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                // 522 repeats the 520 flow with its own message; OK records 522 in
                                // responseId before asking for all views.
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, BaseActivity.mActivity.getString(R.string.request_desktop_sharing_limit_exceed));

                                //Set a negative button
                                builder.setNegativeButton(BaseActivity.mActivity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        popup_showing = false;
                                        if (mActivity instanceof HomeNavigationDrawerActivity) {
                                            ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                        }

                                    }
                                });

                                builder.setPositiveButton(BaseActivity.mActivity.getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        mActivity.responseId = key_error;
                                        popup_showing = false;
                                        mActivity.sendCommandToGetAllViews(key_error);
                                    }
                                });
                                // Create the AlertDialog
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing() && !popup_showing) {
                                    if (mActivity != null) {
                                        if (!mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                popup_showing = true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG, "" + e);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // Success path, where no key_error was found. Only the phone whose id is
                        // in phone_id shows the cast-off button and the toast; other phones fall
                        // through to the check below.
                        if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            if (progressDialogBase != null) {
                                if (progressDialogBase.isShowing()) {
                                    progressDialogBase.hide();
                                }
                            }

                            // The cast-off button rule is the same for every screen type: with
                            // moderator mode on (value 1) only an admin gets it, otherwise
                            // everyone does. For example IS_MODERATOR_MODE_ON 1 with IS_ADMIN
                            // false leaves the button as it was, but the success toast is still
                            // shown.
                            if (mActivity instanceof CastVideoScreen || mActivity instanceof VideoSliderScreen) {
                                // Only the video screens set IS_VIDEO_CASTED; audio, photo and the
                                // other cast screens leave it untouched.
                                GlobalConstants.IS_VIDEO_CASTED = true;
                                // The static button is null-checked because it exists only after
                                // that slider screen has built its layout.
                                if (VideoSliderScreen.castOffButton != null) {
                                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                        if (GlobalConstants.IS_ADMIN) {

                                            AndroidAppUtils.showLog(TAG," Showing Video CastOff Button on Base Activity");
                                            VideoSliderScreen.castOffButton.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        AndroidAppUtils.showLog(TAG," Showing Video CastOff Button on Base Activity");
                                        VideoSliderScreen.castOffButton.setVisibility(View.VISIBLE);
                                    }
                                }

                                AndroidAppUtils.showToast(mActivity, BaseActivity.mActivity.getString(R.string.video_casted_successfully));
                            } else if (mActivity instanceof CastAudioScreen || mActivity instanceof AudioSliderScreen) {
                                if (AudioSliderScreen.castOffButton != null) {
                                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                        if (GlobalConstants.IS_ADMIN) {
                                            AudioSliderScreen.castOffButton.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        AudioSliderScreen.castOffButton.setVisibility(View.VISIBLE);
                                    }
                                }

                                AndroidAppUtils.showToast(mActivity, BaseActivity.mActivity.getString(R.string.audio_casted_successfully));
                            } else if (mActivity instanceof CastPhotoScreen) {
                                if (CastPhotoScreen.castOffButton != null) {
                                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                        if (GlobalConstants.IS_ADMIN) {
                                            CastPhotoScreen.castOffButton.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        CastPhotoScreen.castOffButton.setVisibility(View.VISIBLE);
                                    }
                                }

                                AndroidAppUtils.showToast(mActivity, BaseActivity.mActivity.getString(R.string.photo_casted_successfully));
                            } else if (mActivity instanceof CastYoutubeVideoScreen) {
                                if (CastYoutubeVideoScreen.castOffButton != null) {
                                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                        if (GlobalConstants.IS_ADMIN) {
                                            CastYoutubeVideoScreen.castOffButton.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        CastYoutubeVideoScreen.castOffButton.setVisibility(View.VISIBLE);
                                    }
                                }
                                AndroidAppUtils.showToast(mActivity, BaseActivity.mActivity.getString(R.string.cast_msg));
                            }
                            else {
                                AndroidAppUtils.showToast(mActivity, BaseActivity.mActivity.getString(R.string.cast_msg));
                            }
                            progressDialogBase.hide();
                            AndroidAppUtils.showLog(TAG,"Progress Bar Hidding...");
                        }else if ((commandID.equals("136")||commandID.equals("150"))&& !senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))&& !result.contains("key_error")) {
                            // Looks for the entry whose CSB_VIEW_ID equals
                            // GlobalConstants.VIEW_ID, which the command 197 branch stores. If no
                            // entry matches, viewModel holds the last entry parsed; if the array
                            // is empty it stays null and nothing below runs.
                            JSONArray arrayViews = jsonObject.getJSONArray("VIEW_DETAILS");
                            // Iterating the views
                            ViewModel viewModel = null;
                            for (int index = 0; index < arrayViews.length(); index++) {
                                JSONObject jsonViewItem = arrayViews.getJSONObject(index);
                                viewModel = new Gson().fromJson(jsonViewItem.toString(), ViewModel.class);
                                if (viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)) {
                                    break;
                                }
                            }

                            // When the matching view now belongs to another phone, this phone has
                            // lost it: IS_VIDEO_CASTED is cleared whatever the screen, and the
                            // current screen's cast-off button is hidden with INVISIBLE, which
                            // keeps its layout space.
                            if(viewModel!=null && !viewModel.getUSER_PHONE_ID().equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                GlobalConstants.IS_VIDEO_CASTED = false;
                                if (mActivity instanceof VideoSliderScreen) {
                                    VideoSliderScreen.castOffButton.setVisibility(View.INVISIBLE);
                                } else if (mActivity instanceof AudioSliderScreen) {
                                    AudioSliderScreen.castOffButton.setVisibility(View.INVISIBLE);
                                } else if (mActivity instanceof CastPhotoScreen) {
                                    CastPhotoScreen.castOffButton.setVisibility(View.INVISIBLE);
                                } else if (mActivity instanceof CastYoutubeVideoScreen) {
                                    CastYoutubeVideoScreen.castOffButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                } else if (commandID.equals("231")) {

                    // Mirroring status is applied on every phone, with no phone_id check, because
                    // the list itself says which phones are mirroring.
                    MirrorStatusModel mirrorModel = new Gson().fromJson(jsonObject.toString(), MirrorStatusModel.class);
                    if (mActivity != null && mirrorModel != null) {
                        String androidId = AndroidAppUtils.getDeviceID(mActivity);
                        if (mirrorModel.getMirrorPhoneIdList() != null) {
                            // Each id before a match sets the text to "mirror" and clears
                            // isMirroringStarted. A match sets "mirroring", restores
                            // isMirroringStarted to its value before the loop and stops the loop.
                            // For example, the list [other, mine] ends with "mirroring" and the
                            // flag as it was. An empty list changes nothing.
                            boolean wasMirroringStarted = HomeNavigationDrawerActivity.isMirroringStarted;
                            for (String phoneId : mirrorModel.getMirrorPhoneIdList()) {
                                AndroidAppUtils.showLog(TAG, " PhoneID : " + phoneId);
                                if (!phoneId.isEmpty() && phoneId.equals(androidId)) {
                                    if (HomeScreenFragment.mirrorText != null) {
                                        HomeScreenFragment.mirrorText.setText(BaseActivity.mActivity.getString(R.string.mirroring));
                                    }
                                    HomeNavigationDrawerActivity.isMirroringStarted = wasMirroringStarted;
                                    break;
                                } else {
                                    // The flag is cleared only when the home fragment's text view
                                    // exists; with no such view, a non-matching id changes neither
                                    // the text nor isMirroringStarted.
                                    if (HomeScreenFragment.mirrorText != null) {
                                        HomeScreenFragment.mirrorText.setText(BaseActivity.mActivity.getString(R.string.mirror));
                                        HomeNavigationDrawerActivity.isMirroringStarted = false;
                                    }
                                }
                            }
                        } else {
                            // With no id list the mirror text and flag keep their previous values.
                            AndroidAppUtils.showLog(TAG, " Device list is null API 231 ");
                        }
                    } else {
                        AndroidAppUtils.showLog(TAG, " mActivity is null API 231 ");
                    }
                } else if (commandID.equals("197")) {
                    // A missing CSB_VIEW_ID is caught here, so it does not reach the outer
                    // handler; the final hideProgressDialog runs either way.
                    try {
                        if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            GlobalConstants.VIEW_ID = jsonObject.getString("CSB_VIEW_ID");
                            if (GlobalConstants.IS_MODERATOR_MODE_ON != 1 || GlobalConstants.IS_ADMIN) {
                                AndroidAppUtils.showLog(TAG, " Showing Video CastOff Button on VideoSlider Activity 1");
                                if (mActivity instanceof CastVideoScreen || mActivity instanceof VideoSliderScreen) {
                                    VideoSliderScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                                } else if (mActivity instanceof CastAudioScreen || mActivity instanceof AudioSliderScreen) {
                                    AudioSliderScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                                } else if (mActivity instanceof CastPhotoScreen) {
                                    CastPhotoScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                                } else if (mActivity instanceof CastYoutubeVideoScreen) {
                                    CastYoutubeVideoScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (commandID.equals("255")) {
                    // Resets the failure counter on each reply, so failures are counted only since
                    // the last successful check.
                    GlobalConstants.CONNECTION_FAILURE_COUNT = 0;
                    AndroidAppUtils.showLog(TAG, "Sending check response..APP");
                    // The post-increment of the activity's counter happens while this log message
                    // is built, so removing the log line would also stop the counting.
                    AndroidAppUtils.showLog(TAG, "response count... " + mActivity.counter++);
                } else if (commandID.equals("239")) {
                    AndroidAppUtils.showLog(TAG, "response 239");
                    // The reply is passed whole to the screen's own listener, and only on these
                    // two screens; on any other screen command 239 is logged and dropped.
                    if (mActivity instanceof SoftwareUpdateScreen) {
                        ((SoftwareUpdateScreen) mActivity).webSocketResponseListener.onGetResponseFromWebSocket(result);
                    } else if (mActivity instanceof HomeNavigationDrawerActivity) {
                        ((HomeNavigationDrawerActivity) mActivity).webSocketResponseListener.onGetResponseFromWebSocket(result);
                    }
                } else if (commandID.equals("197")) {
                    if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        if (mActivity instanceof CastVideoScreen || mActivity instanceof VideoSliderScreen) {
                            GlobalConstants.VIEW_ID = jsonObject.getString("CSB_VIEW_ID");
                            VideoSliderScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                            Log.d(TAG, "VIEW ID :" + VideoSliderScreen.viewId);
                        } else if (mActivity instanceof CastAudioScreen || mActivity instanceof AudioSliderScreen) {
                            GlobalConstants.VIEW_ID = jsonObject.getString("CSB_VIEW_ID");
                            AudioSliderScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                            Log.d(TAG, "VIEW ID :" + VideoSliderScreen.viewId);
                        } else if (mActivity instanceof CastYoutubeVideoScreen) {
                            GlobalConstants.VIEW_ID = jsonObject.getString("CSB_VIEW_ID");
                            CastYoutubeVideoScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                            Log.d(TAG, "VIEW ID :" + VideoSliderScreen.viewId);
                        } else if (mActivity instanceof CastPhotoScreen) {
                            GlobalConstants.VIEW_ID = jsonObject.getString("CSB_VIEW_ID");
                            CastPhotoScreen.viewId = jsonObject.getString("CSB_VIEW_ID");
                            Log.d(TAG, "VIEW ID :" + CastPhotoScreen.viewId);
                        }
                    }
                } else if (commandID.equals("138")) {
                AndroidAppUtils.showLog(TAG,"Rsponse 138 in Base Activity : ");
                // Hidden before the sender check, so every phone drops its progress dialog when
                // this reply arrives.
                if (progressDialogBase != null) {
                    if (progressDialogBase.isShowing()) {
                        progressDialogBase.hide();
                    }
                }
                if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    // While mirroring is being stopped this phone takes no follow-up action;
                    // otherwise the next step depends on the screen: the home screen starts
                    // mirroring through its listener, ContentListActivity sends the allow command
                    // for its requestId, and any other screen sends the stored cast command again.
                    if (!GlobalConstants.IS_MIRRORING_STOPPING) {
                        if (mActivity instanceof HomeNavigationDrawerActivity) {
                            if (HomeNavigationDrawerActivity.startMirrorlistener != null) {
                                HomeNavigationDrawerActivity.startMirrorlistener.onStartMirrorFromReplacementList();
                            }
                            AndroidAppUtils.showLog(TAG,"Mirroring started from BaseActivity");
                        } else if (mActivity instanceof ContentListActivity) {
                            sendAllowCommand(mActivity.requestId);
                        } else {
                            sendCastRequest();
                        }
                    }
                }
            } else if (commandID.equals("233")) {
                    // Only the phone that asked gets the list. The dialog is built in every case
                    // but shown only when VIEW_DETAILS has entries, so an empty list leaves
                    // nothing on screen, and the progress dialog is hidden afterwards either way.
                    if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        AndroidAppUtils.showLog(TAG, "Response 233 : " + mActivity.responseId);
                        try {
                            CastedViewListModel castedViewListModel = new Gson().fromJson(jsonObject.toString(), CastedViewListModel.class);

                            // The OK listener given here does nothing; choices in the dialog are
                            // handled by the adapter built in showCastedViewsDialog.
                            Dialog dialog = showCastedViewsDialog(castedViewListModel, new MultipleViewPopupOkListener() {
                                @Override
                                public void onOkButtonClick() {

                                }
                            });
                            if (dialog != null) {
                                if (!dialog.isShowing()) {
                                    if(mActivity != null) {
                                        if (!mActivity.isFinishing()) {
                                            if (castedViewListModel.getVIEW_DETAILS().size() > 0) {
                                                dialog.show();
                                            }
                                        }
                                    }
                                }
                            }
                            if (progressDialogBase != null) {
                                if (progressDialogBase.isShowing()) {
                                    progressDialogBase.hide();
                                }
                            }
                        } catch (Exception e) {
                            AndroidAppUtils.showLog(TAG," Exception : " + e);
                        }
                    }
                } else if(commandID.equals("217")){

                    // Moderator mode replies are passed to the activity's listener for every
                    // sender; a null listener on the activity would throw here.
                    mActivity.moderatorModeResponselistener.onResponsereceived(jsonObject);
                }
                else if (commandID.equals("102") && senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    // All five fields are read with getString, so a reply missing any of them
                    // throws before any global is changed.
                    final String isConfigured = jsonObject.getString("is_configured");
                    final String isAdmin = jsonObject.getString("is_admin");
                    String isAuthenticated = jsonObject.getString("is_authenticate");
                    final String deviceName = jsonObject.getString("csb_name");
                    final String deviceID = jsonObject.getString("csb_id");


                    // Optional keys are looked for by name in the serialized JSON before being
                    // read, so an absent key leaves the previous global value in place.
                    if (jsonObject.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK")) {
                        GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = jsonObject.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
                    }
                    AndroidAppUtils.showLog(TAG,"TIle IS_CONFIGURED : " + isConfigured + "TIle IS_Admin : "+isAdmin+"TIle IS_Authenticated : "+isAuthenticated+"TIle NAME ID : "+deviceName+" ID: "+deviceID);
                    // TILE_VERSION is read in its own try block, so a value that is not a number
                    // is logged and the rest of the reply is still handled.
                    try{
                        if (jsonObject.toString().contains("TILE_VERSION")) {
                            GlobalConstants.TileVersion = jsonObject.getDouble("TILE_VERSION");
                        }
                        AndroidAppUtils.showLog(TAG,"TIle Version : "+GlobalConstants.TileVersion);

                    }catch (Exception e){
                        AndroidAppUtils.showLog(TAG," Exception on getting tile version: "+e.toString());
                    }
                    // Runs before the routing below, so IS_MODERATOR_MODE_ON and
                    // MODERATOR_PHONE_ID already hold this reply's values when they are tested.
                    parseModeratordata(jsonObject);

                    // An empty name or id keeps the previous value, so a blank field does not wipe
                    // what an earlier reply stored.
                    if (!deviceName.equals("")) {
                        GlobalConstants.CSB_NAME = deviceName;
                    }
                    if (!deviceID.equals("")) {
                        GlobalConstants.CSB_ID = deviceID;
                    }
                    // Routing: is_configured "0" opens AdminDetailsScreen. Otherwise, when not
                    // authenticated, the moderator's own phone gets admin flags and the home
                    // screen, and any other phone goes through startHomeScreen. When
                    // authenticated, IS_ADMIN follows is_admin "1". For example is_authenticate
                    // "1", is_admin "0" with moderator mode 1 shows a toast and calls
                    // startHomeScreen, which opens home only from the splash screen.
                    if (isConfigured.equals("0")) {
                        Intent intent = new Intent(mActivity, AdminDetailsScreen.class);
                        intent.putExtra("csb_name", deviceName);
                        mActivity.startActivity(intent);
                    } else {
                        if (isAuthenticated.equals("0")) {


                            // A phone whose id is the moderator's is treated as admin and
                            // connected even though it is not authenticated.
                            if(GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))){
                                GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                                GlobalConstants.IS_MODERATOR_A_PARTICIPANT = true;
                                GlobalConstants.IS_ADMIN = true;
                                GlobalConstants.IS_CONNECTED = true;
                                goTOHomeScreen(deviceName);
                            }
                            else {
                                startHomeScreen();
                            }
                        } else {
                            GlobalConstants.IS_CONNECTED = true;
                            if (isAdmin.equals("1")) {
                                GlobalConstants.IS_ADMIN = true;
                            } else {
                                GlobalConstants.IS_ADMIN = false;
                            }

                            if(GlobalConstants.IS_MODERATOR_MODE_ON == 1) {

                                if (GlobalConstants.IS_ADMIN) {
                                    goTOHomeScreen(deviceName);

                                } else {
                                    AndroidAppUtils.showToast(mActivity, BaseActivity.mActivity.getString(R.string.moderator_mod_seems));
                                    startHomeScreen();
                                }

                            } else {
                                goTOHomeScreen(deviceName);

                            }
                        }
                    }

                    // The value saved through setCSBId is GlobalConstants.CSB_NAME, which equals
                    // csb_name unless that field was empty.
                    csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                    csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
            } else {
                // Handle response of new commands or modules
                mActivity.mirrorController.manageResponseMirror(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after every message, including one whose JSON failed to parse, so the global
        // progress indicator is always hidden once a reply has been handled.
        AndroidAppUtils.hideProgressDialog();
    }

            @Override
            public void onConnectionOpenMode(boolean mode) {

            }
        };
        return op;
    }
    /**
     * Builds the casted-views dialog and returns it without showing it; the caller decides whether
     * to show it. Each call replaces replacementDialog, so clearRefrences can dismiss only the
     * latest one.
     */
    public Dialog showCastedViewsDialog(CastedViewListModel model, MultipleViewPopupOkListener multipleViewPopupOkListener) {

        replacementDialog = new Dialog(mActivity);
        replacementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView attaches the view to the dialog's own
        // window.
        View eulaLayout = inflater.inflate(R.layout.show_casted_view_list, null, false);
        // Neither back nor an outside touch closes the dialog, so the cross button and the list
        // adapter are the only ways out.
        replacementDialog.setCancelable(false);
        replacementDialog.setCanceledOnTouchOutside(false);
        replacementDialog.setContentView(eulaLayout);

        final RecyclerView recyclerView = (RecyclerView) replacementDialog.findViewById(R.id.rv_multiple_view);
        final ImageView crossButton = (ImageView) replacementDialog.findViewById(R.id.iv_cross_button);
        // The cross button dismisses the list and, on the home screen, also closes the mirroring
        // dialog that was waiting for the request.
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    AndroidAppUtils.showLog(TAG,"Hidding Multiview popup on cress button click.");
                    replacementDialog.dismiss();
                    if(mActivity instanceof HomeNavigationDrawerActivity){
                        AndroidAppUtils.showLog(TAG,"Hidding mirror dialog...");
                        ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets the dialog and the activity's click listener, so item choices are
        // handled outside this class.
        MultipleCastedViewPopUpAdapter adapter = new MultipleCastedViewPopUpAdapter(mActivity, model, replacementDialog,mActivity.replacementitemClickedListeneronMultipleViewScreen);
        recyclerView.setAdapter(adapter);

        return replacementDialog;
    }
    /**
     * Sends an allow command for requestId with code 216 built by WebSocketCommandUtils; its reply
     * comes back through a new listener from manageResponse. If the socket is down it only asks
     * for a reconnect, and the command is not sent later.
     */
    private void sendAllowCommand(int requestId) {
        String command;
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            command = WebSocketCommandUtils.sendcatedMediaCommand(mActivity, requestId, 216);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + command);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity,AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Resends GlobalConstants.CASTING_COMMAND, which must have been stored before this is called.
     * It needs IS_CONNECTED, and the casting dialog is shown before the socket is checked, so
     * after a failed connection it stays up until the 30 second timer hides it.
     */
    private void sendCastRequest() {
        if (GlobalConstants.IS_CONNECTED) {
            showProgressDialogCasting();
            AndroidAppUtils.showLog(TAG,"Sending casting command0 : " + AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished());
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                // The base progress dialog is shown only if it is not already up and the activity
                // is still running; a show failure is logged instead of stopping the send.
                if (progressDialogBase != null) {
                    if (!progressDialogBase.isShowing()) {
                        if(mActivity!=null) {
                            if (!mActivity.isFinishing()) {
                                try {
                                    AndroidAppUtils.showLog(TAG,"Sending casting showing popup");
                                    progressDialogBase.show();
                                } catch (Exception e) {
                                    AndroidAppUtils.showLog(TAG,""+e);
                                }
                            }
                        }

                    }
                }
                // A null or empty stored command is refused with a toast rather than sending a
                // blank message.
                if (GlobalConstants.CASTING_COMMAND != null && !GlobalConstants.CASTING_COMMAND.isEmpty()) {
                    castingCounter++;
                    AndroidAppUtils.showLog(TAG,"Sending casting command : " + castingCounter);
                    AppWebSocketConnectionHandler.getInstance().sendCommand(GlobalConstants.CASTING_COMMAND, manageResponse(), mActivity, true, true);
                    AndroidAppUtils.showLog(TAG,GlobalConstants.CASTING_COMMAND);
                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                        if (GlobalConstants.IS_ADMIN) {
                        }
                    }

                } else {
                    AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.cannot_cast_empty_request));
                }

            } else {
                // On a dropped socket a reconnect is started and the user is told the connection
                // failed; the cast is not retried after reconnecting.
                AndroidAppUtils.reconnectSocket(mActivity,AppWebSocketConnectionHandler.getInstance());
                AndroidAppUtils.showToast(mActivity, mActivity.getResources().getString(R.string.connection_failed));
            }
        } else {
            AndroidAppUtils.showToast(mActivity, mActivity.getString(R.string.please_connect_first));
        }

    }

    /**
     * Handles command 132 for this phone only. When not authenticated it asks for the admin
     * password again with a wrong-password title; otherwise it saves the name, sets IS_ADMIN and
     * opens the home screen.
     */
    private void manageResponseForAdmin(String result) {
        try {
            final JSONObject mainJson = new JSONObject(result);
            String commandID = mainJson.getString("command_id");
            if (commandID.equals("132")) {
                final JSONObject jsonObject = mainJson.getJSONObject("data");
                String senderPhoneID = jsonObject.getString("phone_id");
                if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                    String isAuthenticated = jsonObject.getString("is_authenticate");
                    final String deviceName = jsonObject.getString("csb_name");

                    // An empty csb_name keeps the previous CSB_NAME.
                    if (!deviceName.equals("")) {
                        GlobalConstants.CSB_NAME = deviceName;
                    }
                    parseModeratordata(jsonObject);

                    if (isAuthenticated.equals("0")) {
                        appDialogUtils =new AppDialogUtils();
                        String title = BaseActivity.mActivity.getString(R.string.wrong_pass);
                        showAdminPassDialog(title);
                    } else {
                        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                        csbPreferenceManager.setCSBId(deviceName);
                        GlobalConstants.IS_ADMIN = true;
                        AndroidAppUtils.showLog(TAG," Home Screen started name0 : " + deviceName);
                        final Intent i = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                        i.putExtra("csb_name", deviceName);
                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity before home starts, so Back does not lead to the
                        // connection screens.
                        mActivity.finishAffinity();
                        mActivity.startActivity(i);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidAppUtils.showLog(TAG,result);
    }

    /**
     * Updates moderator globals from any reply that carries them. Each key is read only when its
     * name appears in the serialized JSON, so missing keys keep old values.
     * IS_THIS_USER_STARTED_MODRTR_MODE and IS_ORGANISER are only ever set to true here, never
     * cleared.
     */
    public void parseModeratordata(JSONObject jsonObject) {
        try {
            if (jsonObject.toString().contains("MODERATOR_PHONE_ID")) {
                GlobalConstants.MODERATOR_PHONE_ID = jsonObject.getString("MODERATOR_PHONE_ID");
                if (GlobalConstants.MODERATOR_PHONE_ID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                    GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = true;
                    AndroidAppUtils.showLog(TAG, "This is moderator USER");
                }
            }
            if (jsonObject.toString().contains("IS_MODERATOR_MODE_ON")) {
                GlobalConstants.IS_MODERATOR_MODE_ON = jsonObject.getInt("IS_MODERATOR_MODE_ON");
            }
            if (jsonObject.toString().contains("MODERATOR_SESSION_NAME")) {
                GlobalConstants.MODERATOR_SESSION_NAME = jsonObject.getString("MODERATOR_SESSION_NAME");
            }

            if (jsonObject.toString().contains("IS_PARTICIPANT_PASSWORD_BLANK")) {
                GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = jsonObject.getInt("IS_PARTICIPANT_PASSWORD_BLANK");
            }

            // This read throws when MODERATOR_PHONE_ID is absent; since it is the last step, the
            // catch only skips the organiser check.
            String senderPhoneID = jsonObject.getString("MODERATOR_PHONE_ID");

            if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                GlobalConstants.IS_ORGANISER = true;
            }
        } catch (Exception e) {
            AndroidAppUtils.showLog(TAG,""+e);
        }
    }

    /**
     * Handles commands 102 and 116 for this phone when joining as a guest. When not authenticated,
     * a password prompt appears if moderator mode is on or a participant password exists
     * (IS_PARTICIPANT_PASSWORD_BLANK 0); otherwise an empty password is sent at once. For example
     * mode 0 with blank flag 1 sends the empty guest password with no dialog.
     */
    private void responseGuest(String result) {
        try {
            final JSONObject mainJson = new JSONObject(result);
            String commandID = mainJson.getString("command_id");
            if (commandID.equals("102") || commandID.equals("116")) {
                final JSONObject jsonObject = mainJson.getJSONObject("data");
                String senderPhoneID = jsonObject.getString("phone_id");
                if (senderPhoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                    String isAuthenticated = jsonObject.getString("is_authenticate");
                    final String deviceName = jsonObject.getString("csb_name");

                    if (jsonObject.toString().contains("IS_IOT_ON")) {
                        GlobalConstants.IS_IOT_ON = jsonObject.getInt("IS_IOT_ON");
                    }
                    // Moderator data is parsed first, because the tests below read
                    // IS_MODERATOR_MODE_ON and IS_PARTICIPANT_PASSWORD_BLANK from it.
                    parseModeratordata(jsonObject);

                    if (!deviceName.equals("")) {
                        GlobalConstants.CSB_NAME = deviceName;
                    }

                    if (isAuthenticated.equals("0")) {
                        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1 || GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK == 0) {
                            appDialogUtils = new AppDialogUtils();
                            String wrongPassMessage = BaseActivity.mActivity.getString(R.string.wrong_pass);
                            AppDialogUtils.showCSBConnectionDialog(mActivity, wrongPassMessage, new AlertDialogClickListener() {
                                @Override
                                public void onClickofAlertDialogAdmin() {

                                }

                                @Override
                                public void onClickofAlertDialogGuest() {

                                }

                                @Override
                                public void onClickOfAlertDialogPositive(String hndscadPass, String admName, String admMailId, String admConPass, int check_status, int admCheckUser) {
                                    String guestPass = hndscadPass.equals("") ? "" : hndscadPass;
                                    // The typed password is sent as is; its reply comes back as
                                    // another 102 or 116 and runs this check again.
                                    mActivity.sendCommandToSetUpUserAsGuest(guestPass);
                                }

                                @Override
                                public void onClickOfAlertDialogNegative() {

                                }
                            }, true, BaseActivity.mActivity.getString(R.string.guest_password));
                        } else {
                            mActivity.sendCommandToSetUpUserAsGuest("");
                        }
                    } else {
                        csbPreferenceManager = CSBPreferenceManager.getInstance(mActivity);
                        csbPreferenceManager.setCSBId(GlobalConstants.CSB_NAME);
                        // An authenticated guest is never admin, and the task is cleared before
                        // home starts so Back does not return to joining.
                        GlobalConstants.IS_ADMIN = false;

                        AndroidAppUtils.showLog(TAG," Home Screen started name1 : " + deviceName);
                        Intent i = new Intent(mActivity, HomeNavigationDrawerActivity.class);
                        i.putExtra("csb_name", deviceName);
                        mActivity.finishAffinity();
                        mActivity.startActivity(i);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidAppUtils.showLog(TAG,result);
    }

    /**
     * Opens the home screen with the box name as the csb_name extra and closes the current task's
     * activities first.
     */
    private void goTOHomeScreen(String deviceName){
        AndroidAppUtils.showLog(TAG," Home Screen started name : " + deviceName);
        Intent i = new Intent(mActivity, HomeNavigationDrawerActivity.class);
        i.putExtra("csb_name", deviceName);
        mActivity.finishAffinity();
        mActivity.startActivity(i);
    }

    /**
     * Opens home only when the static current activity is the splash screen; from any other screen
     * it only logs. Nothing is finished here, unlike goTOHomeScreen.
     */
    public  void startHomeScreen() {
        AndroidAppUtils.showLog(TAG,  " Home Screen started : ");
        if (BaseActivity.mActivity instanceof SplashScreen) {
            mActivity.startActivity(new Intent(mActivity, HomeNavigationDrawerActivity.class));
        }
    }

    /**
     * The no-argument Handler uses the calling thread's Looper and throws on a thread without one;
     * the dialog is already showing then, and the catch leaves it without its timed hide.
     */
    private void showProgressDialogCasting() {
        if (progressDialogcasting != null) {
            try {
                progressDialogcasting.show();
                // The delayed hide is not cancelled when a reply hides the dialog sooner; it then
                // runs on a hidden dialog, which hideProgressDialogCasting tolerates.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideProgressDialogCasting();
                    }
                }, HIDE_DURATION);
            } catch (Exception ex) {
                AndroidAppUtils.showLog(TAG,ex.toString());
            }
        }
    }

    /**
     * The dialog is hidden and dismissed but the object is kept, so showProgressDialogCasting can
     * show it again later.
     */
    public void hideProgressDialogCasting() {
        if (progressDialogcasting != null) {
            try {
                progressDialogcasting.hide();
                progressDialogcasting.dismiss();
            } catch (Exception ex) {
                AndroidAppUtils.showLog(TAG,ex.toString());
            }
        }
    }

    /**
     * Dismisses every dialog this instance holds. Only alertDialog is set to null; the progress
     * dialogs and the replacement dialog keep their references.
     */
    public void clearRefrences() {
        if (progressDialogcasting != null) {
            progressDialogcasting.dismiss();
        }

        if (progressDialogBase != null) {
            progressDialogBase.dismiss();
        }
        if (replacementDialog != null) {
            replacementDialog.dismiss();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (appDialogUtils != null) {

        }

    }

    /**
     * Show Admin password dialog
     */
    public void showAdminPassDialog(String title) {

        new AppDialogUtils();
        AppDialogUtils.showCSBConnectionDialog(mActivity, title, new AlertDialogClickListener() {
            @Override
            public void onClickofAlertDialogAdmin() {

            }

            @Override
            public void onClickofAlertDialogGuest() {

            }

            @Override
            public void onClickOfAlertDialogPositive(String hndscadPass, String admName, String admMailId, String admConPass, int check_status, int admCheckUser) {
                if (!hndscadPass.equals("")) {
                    mActivity.sendCommandToSetUpAdminPass(hndscadPass);
                } else {
                    showAdminPassDialog(mActivity.getString(R.string.pass_limit));
                }

            }

            @Override
            public void onClickOfAlertDialogNegative() {

            }
        }, true, mActivity.getString(R.string.admin_pwd));
    }

}
