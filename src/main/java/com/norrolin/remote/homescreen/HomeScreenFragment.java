/*
 * Drives the remote-control home screen: it binds the tiles and floating button, and opens
 * gallery, video, audio, YouTube and multi-view screens on tap. Taps that open screens share a
 * one-second guard. On each resume it asks the socket server for network status and, one second
 * later, for mirror status. Every command it sends gets a fresh listener from manageResponse,
 * which parses the JSON reply by command_id. The listener updates static views, GlobalConstants
 * flags and the host HomeNavigationDrawerActivity, or raises dialogs. The mirror button runs a
 * confirm, check-state and start or stop sequence, and the activity calls back in through the
 * StartMirrorFromReplacementLestener methods.
 */
package com.norrolin.remote.homescreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.gallery.PictureGallery;
import com.norrolin.remote.gallery.SoundGallery;
import com.norrolin.remote.gallery.VideoGallery;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.ihelper.AlertDialogClickListener;
import com.norrolin.remote.listener.StartMirrorFromReplacementLestener;
import com.norrolin.remote.mirror.StartCastingControl;
import com.norrolin.remote.model.MirrorStatusModel;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.settings.NetworkSelectionSettingScreen;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppDialogUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.youtube.YoutubeListScreen;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class containing home screen icons, code for alert dialog when
 * user click on any icon
 */
public class HomeScreenFragment extends Fragment implements StartMirrorFromReplacementLestener {
    /**
     * Tag passed to every AndroidAppUtils.showLog call in this class.
     */
    private final String TAG = HomeScreenFragment.class.getSimpleName();
    /**
     * Milliseconds before isclicked is cleared again, so a second tap within one second of the
     * first is ignored.
     */
    private  final long clickDelay = 1000L;
    /**
     * Bound by ButterKnife in initViews; onResume hands it, with coordinateLayout, to the host
     * activity's setListener.
     */
    @BindView(R.id.multiple_screen_btn)
    FloatingActionButton fab_button;
    /**
     * Static and false until a reply carrying IS_NET_AVAIL arrives; it is written only in the
     * "257" branch of manageResponse and read by updateYouTubeBar and openYoutubeScreen, so it
     * outlives this fragment instance.
     */
    public static boolean isInternetWorking;

    /**
     * Bound by ButterKnife; passed to the activity together with the floating button.
     */
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    /**
     * Host activity, set in onActivityCreated and again in every onResume; most callbacks cast it
     * to HomeNavigationDrawerActivity, so the fragment relies on being hosted by that activity.
     */
    private Activity mActivity;
    /**
     * 1 when GlobalConstants.IS_ADMIN is true, else 0; recomputed before each username command and
     * sent as its role value.
     */
    private int isAdmin;
    private AppDialogUtils appDialogUtils;
    /**
     * Static references so other classes can reach these labels; they are overwritten each time
     * onCreateView runs.
     */
    public static CustomTextViewRegular connected;
    /**
     * Its text doubles as mirroring state: checkMirrorAvailability and performOnMirrorClick
     * compare it to R.string.mirror to choose between start and stop, and the "162" and "231"
     * replies set it.
     */
    public static CustomTextViewRegular mirrorText;
    /**
     * Tap guard shared by the photo, video, audio, YouTube and mirror handlers; it is cleared by a
     * delayed runnable, and the delayed mirror-status check in onResume also clears it.
     */
    private  boolean isclicked;
    /**
     * Value of IS_NET_AVAIL that means the server reports internet; any other value disables the
     * YouTube tile.
     */
    private static final int IS_ENABLED=1;
    /**
     * Created in initViews on the main thread, so its delayed runnables also run there.
     */
    private Handler handler;
    /**
     * Shared by the "293" error branches, each of which overwrites builder and alertDialog with a
     * new dialog.
     */
    private AlertDialog.Builder builder;
    /**
     * Static like the other labels; enableYoutubeCard and disableYoutubeCard recolour it.
     */
    public  static CustomTextViewRegular youtubeText;
    public static CardView cardYoutube;
    public static ImageView youtubeIcon ;
    /**
     * Last dialog built by the "293" branches; replaced on every error reply.
     */
    private AlertDialog alertDialog;
    /** Boolean variable to managed the status of alert dialog*/
    private boolean popup_showing;
    /**
     * Holds the listener most recently built by manageResponse; each call replaces it.
     */
    public WebSocketResponseListener webSocketResponseListener;
    /**
     * Separate guard used only by the 519 dialog, so that dialog is not blocked by popup_showing
     * and does not block the others.
     */
    private boolean castingPopupShowing;
    /** root view of the fragment*/
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home_screen_new,
                container, false);

        // Views must be looked up before enableYoutubeCard, which does nothing while youtubeIcon
        // is null.
        initViews(view);
        // The tile starts enabled; the next onResume may disable it from the cached internet
        // state.
        enableYoutubeCard();
        return view;
    }

    /**
     * Method to initialize the view
     *
     * @param view
     */
    private void initViews(View view) {
        // Manual lookups fill the static fields, which ButterKnife does not bind.
        connected = (CustomTextViewRegular)view. findViewById(R.id.tv_connect);
        mirrorText = (CustomTextViewRegular) view.findViewById(R.id.tv_mirror);
        youtubeText = (CustomTextViewRegular)view. findViewById(R.id.youtube_txt);
        cardYoutube=(CardView)view.findViewById(R.id.card_view4);
        youtubeIcon=(ImageView)view.findViewById(R.id.icon_youtube);
        // Registers this fragment with the activity so it receives the mirror callbacks at the
        // bottom of the class; the most recently created instance replaces any earlier one.
        HomeNavigationDrawerActivity. startMirrorlistener = this;
        // Binds the floating button, the coordinator layout and every @OnClick handler below;
        // clicks are not delivered before this runs.
        ButterKnife.bind(this, view);
        // The debounce runnables posted by the click handlers run on this handler.
        handler = new Handler();
    }

    /**
     * To display enter Username popup
     */
    private void showEnterUsernamePopup() {
        // onActivityCreated shows this popup only while MOD_USER_NAME differs from "user_name", so
        // setting it here stops the popup from opening again on later fragment creations.
        GlobalConstants. MOD_USER_NAME = "user_name";
        appDialogUtils = new AppDialogUtils();
        // Only the positive callback acts; admin, guest and negative are ignored, and the extra
        // string and int arguments are unused.
        appDialogUtils.showUserNameDialog(mActivity, mActivity.getString(R.string.enter_user), new AlertDialogClickListener() {

            @Override
            public void onClickofAlertDialogAdmin() {

            }

            @Override
            public void onClickofAlertDialogGuest() {

            }

            @Override
            public void onClickOfAlertDialogPositive(String userName,
                                                     String literal1, String literal2, String text12, int numPos1, int numNeg) {
                if (userName.equals("")) {
                    userName = "";
                }
                // An empty name shows a toast and opens the popup again; a non-empty name is sent
                // to the server.
                if (!userName.isEmpty()) {
                    sendCommandToSetUername(userName);

                } else {
                    AndroidAppUtils.showToast(mActivity, getString(R.string.enter_valid_uname));
                    showEnterUsernamePopup();
                }
            }

            @Override
            public void onClickOfAlertDialogNegative() {

            }
        });
    }

    /**
     * Method to send command to socket server to set connected device as ADMIN/partticipant
     *
     * @param userName- string value containing user name
     */
    private void sendCommandToSetUername(String userName) {

        // Role flag sent with the name: for example IS_ADMIN true gives isAdmin 1.
        if (GlobalConstants.IS_ADMIN) {
            isAdmin = 1;
        } else {
            isAdmin = 0;
        }
        // With a live socket, a blocking progress dialog is shown and the command sent; the dialog
        // is hidden at the end of the reply handler. Without one, only a reconnect is requested
        // and the name is not resent.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            AndroidAppUtils.showProgressDialog(mActivity, getString(R.string.please_wait), false);
            AndroidAppUtils.showLog(TAG, "Set User-Name Command send");
            String commandToSend = WebSocketCommandUtils.sendUsernameCommand(mActivity, userName, isAdmin);
            // Each send gets its own listener from manageResponse, so every reply is parsed by the
            // same branching code.
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSend, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed before anything below passes it on, as the commands and the cast to
        // HomeNavigationDrawerActivity all need a live activity.
        mActivity=getActivity();
        // Asks for network status on every resume; the reply later updates isInternetWorking and
        // the YouTube tile.
        getNetworkStatus();
        // Uses the cached isInternetWorking from an earlier reply, because this resume's reply has
        // not arrived yet.
        updateYouTubeBar();
        ((HomeNavigationDrawerActivity) mActivity).setListener(fab_button, coordinateLayout);
        // The label shows the connected text followed by " to " and CSB_NAME in green, and is left
        // unchanged when not connected.
        if (GlobalConstants.IS_CONNECTED && connected !=null) {
            connected.setText(getString(R.string.connected) + " to " + GlobalConstants.CSB_NAME);
            connected.setTextColor(Color.GREEN);
        }
        // A local Handler, separate from the field, used only for this one delayed check.
        Handler handler = new Handler();
        // After 1000 ms, if still connected, requests mirror status and releases the tap guard;
        // the "231" reply then sets the mirror label.
        handler.postDelayed(new Runnable() {
            public void run() {
                if(GlobalConstants.IS_CONNECTED) {
                    getMirrorStatus();
                    isclicked = false;
                }
            }
        }, 1000);
        // When connected, the activity also re-checks its info state on each resume.
        if (GlobalConstants.IS_CONNECTED){
            ((HomeNavigationDrawerActivity)mActivity).checkInfoStatus();
        }

    }

    /**
     * Method to request the network status from the device
     */
    private void getNetworkStatus() {
        // Sends general command 256 when the socket is up, or requests a reconnect; the reply is
        // handled by manageResponse.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandToSend = WebSocketCommandUtils.sendGeneralCommand(mActivity, 256);
            AndroidAppUtils.showLog(TAG, commandToSend);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSend, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Method to enable/disable youtube on every onResume Method
     */
    private void updateYouTubeBar() {
        // Nothing changes while disconnected; when connected, the tile follows the cached internet
        // flag.
        if (GlobalConstants.IS_CONNECTED) {
            if (HomeScreenFragment.isInternetWorking) {
                AndroidAppUtils.showLog(TAG, " Enabling YouTube");
                enableYoutubeCard();
            } else {
                AndroidAppUtils.showLog(TAG, " Disabling YouTube");
                disableYoutubeCard();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity is null-checked here; onResume assigns mActivity without a check.
        if (getActivity() != null) {
            mActivity = getActivity();

        }
        // The username popup needs all four conditions: moderator mode equal to 1, MOD_USER_NAME
        // not yet "user_name", not organiser, and connected. Example: a connected guest in
        // moderator mode whose name is still unset sees it once.
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1 && !GlobalConstants.MOD_USER_NAME.equals("user_name") && !GlobalConstants.IS_ORGANISER && GlobalConstants.IS_CONNECTED) {
            showEnterUsernamePopup();
        }
    }

    /**
     * Builds one listener per command and stores it in the field. A reply must hold a "data"
     * object with phone_id and a top-level command_id; comparing phone_id with this device's ID
     * limits most dialogs and toasts to replies meant for this phone.
     */
    public WebSocketResponseListener manageResponse() {
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, " response " + response);
                try {
                    // getJSONObject and getString throw JSONException when a key is missing, so a
                    // reply without data, phone_id or command_id skips every branch and only
                    // reaches the final hideProgressDialog.
                    JSONObject responseObject = new JSONObject(response);
                    JSONObject jObject = responseObject.getJSONObject("data");
                    String phoneId=jObject.getString("phone_id");
                    String commandId = responseObject.getString("command_id");
                    // For "166" only key_error 505 for this device acts, showing the
                    // guest-password-changed dialog; every other "166" reply is ignored.
                    if(commandId.equals("166")){
                        if(jObject.has("key_error")) {
                            int keyError = jObject.getInt("key_error");
                            if (keyError == 505&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AlertDialog.Builder builder =
                                        AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.guest_pass_changed));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The dialog is not cancellable, so OK is the way out, and
                                        // it opens the scan screen.
                                        startActivity(new Intent(mActivity, CSBScanScreen.class));

                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }

                        }
                    }
                    else if (!commandId.equals("186") && !commandId.equals("184")) {

                        // Ids other than 166, 186 and 184 reach this chain; 186 and 184 fall to
                        // the final else, which handles 505 or the info-icon state.
                        if (commandId.equals("162")) {

                            // Both mirroring flags are cleared for every "162" reply, before the
                            // error and device checks, including replies about other phones.
                            GlobalConstants.IS_MIRRORING_STARTED = false;
                            HomeNavigationDrawerActivity.isMirroringStarted = false;
                            AndroidAppUtils.showLog(TAG, "Stopping mirroring162");
                            // With key_error: 504 for this device means mirroring had already
                            // stopped (toast, label reset); 517 for this device shows try-again;
                            // other errors or other devices only keep the cleared flags.
                            if (jObject.has("key_error")) {
                                int keyError = jObject.getInt("key_error");
                                AndroidAppUtils.showLog(TAG, "error " + keyError);
                                if (keyError == 504 && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    ((HomeNavigationDrawerActivity) mActivity).hideMirrorstopDilaog();
                                    AndroidAppUtils.showLog(TAG, "Hidding progress bar on mirror stop5 ");
                                    AndroidAppUtils.showToast(mActivity, getString(R.string.mirror_already_stopped));
                                    if(mirrorText!=null) {
                                        mirrorText.setText(getString(R.string.mirror));
                                    }
                                } else if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    if(keyError==517){
                                        ((HomeNavigationDrawerActivity) mActivity).hideMirrorstopDilaog();
                                        AndroidAppUtils.showLog(TAG, "Hidding progress bar on mirror stop6 ");
                                        AndroidAppUtils.showToast(mActivity, getString(R.string.try_again));

                                    }
                                }
                            } else {
                                // Without an error, this device hides both stop and cancel
                                // dialogs, shows a toast and resets the label; another device's
                                // reply only hides the stop dialog and resets the label.
                                if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    AndroidAppUtils.showLog(TAG, "Stopping mirroring");
                                    ((HomeNavigationDrawerActivity) mActivity).hideMirrorstopDilaog();
                                    ((HomeNavigationDrawerActivity) mActivity).hideMirrorCancelDilaog();
                                    AndroidAppUtils.showLog(TAG, "Hidding progress bar on mirror stop7 ");
                                    AndroidAppUtils.showToast(mActivity, getString(R.string.mirroring_stopped));
                                    if(mirrorText!=null) {
                                        mirrorText.setText(getString(R.string.mirror));
                                    }
                                    ((HomeNavigationDrawerActivity) mActivity).isMirroringStarted = false;
                                } else {
                                    ((HomeNavigationDrawerActivity) mActivity).hideMirrorstopDilaog();
                                    AndroidAppUtils.showLog(TAG, "Hidding progress bar on mirror stop8 ");
                                    if(mirrorText!=null) {
                                        mirrorText.setText(getString(R.string.mirror));
                                    }
                                    AndroidAppUtils.showLog(TAG, "Stopping mirroring");
                                }

                            }
                        } else if (commandId.equals("231")) {
                            // The progress dialog is hidden before parsing because this reply ends
                            // a status request.
                            AndroidAppUtils.showLog(TAG, "API 231");
                            AndroidAppUtils.hideProgressDialog();
                            Gson gson = new Gson();
                            // Gson maps the data object onto MirrorStatusModel; only its mirror
                            // phone ID list is used here.
                            MirrorStatusModel mirrorStatusModel = gson.fromJson(jObject.toString(), MirrorStatusModel.class);
                            // A missing activity or a null list leaves the label untouched and
                            // only logs.
                            if (mActivity != null && mirrorStatusModel.getMirrorPhoneIdList() != null) {
                                String mDeviceId = AndroidAppUtils.getDeviceID(mActivity);
                                // isAdded guards getString, which throws IllegalStateException
                                // when the fragment is not attached.
                                if (isAdded()) {
                                    mirrorText.setText(getString(R.string.mirror));
                                }
                                // The label is reset first, then each entry sets it, stopping at
                                // this device's ID. Example: list [A, B] with device B gives
                                // "mirror" after A and "mirroring" after B; an empty list leaves
                                // "mirror".
                                for (String entry : mirrorStatusModel.getMirrorPhoneIdList()) {
                                    AndroidAppUtils.showLog(TAG, " PhoneID : " + entry);
                                    if (isAdded()) {
                                        if (entry.equals(mDeviceId)) {
                                            mirrorText.setText(getString(R.string.mirroring));
                                            break;
                                        } else {
                                            mirrorText.setText(getString(R.string.mirror));
                                        }
                                    }
                                }

                            } else {
                                AndroidAppUtils.showLog(TAG, " mActivity is null API 231 ");
                            }
                        } else if (commandId.equals("211")) {
                            // Only non-admins react, and they match guest_user_phone_id rather
                            // than phone_id before showing the request-sent toast.
                            if (!GlobalConstants.IS_ADMIN) {
                                String mGuestId = jObject.getString("guest_user_phone_id");
                                if (mGuestId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    AndroidAppUtils.showLog(TAG, "casting_request_sent to moderator");
                                    AndroidAppUtils.showToast(mActivity, getString(R.string.mirroring_request_sent));
                                }
                            }
                        }else if(commandId.equals("257")){
                            // Hides the progress dialog left from the network status request, then
                            // reads IS_NET_AVAIL; getInt throws when it is absent.
                            AndroidAppUtils.hideProgressDialog();
                            int netInfoStatus = jObject.getInt("IS_NET_AVAIL");
                            // With no activity attached, neither the flag nor the tile is updated,
                            // since the tile methods need resources.
                            if (getActivity() != null) {
                                if (netInfoStatus == IS_ENABLED) {
                                    isInternetWorking = true;
                                    enableYoutubeCard();
                                } else {
                                    isInternetWorking = false;
                                    disableYoutubeCard();
                                }
                            }
                        }
                        else if(commandId.equals("293"))
                        {
                            // The key_error test runs on the raw reply text, while the value is
                            // read from the data object.
                            AndroidAppUtils.hideProgressDialog();
                            if (response.contains("key_error")) {
                                // final because the OK listeners below capture it and pass it to
                                // the activity.
                                final int keyError = jObject.getInt("key_error");
                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                // Like the other errors below, 505 is limited to this device's
                                // phone_id, but it never sets popup_showing, so the guard
                                // only stops it while another popup is open.
                                if (keyError == 505 && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    // Overwrites the shared builder; the scan screen opens from
                                    // OK.
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.guest_pass_changed));
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(mActivity, CSBScanScreen.class));
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    // alertDialog was created on the line above and is not showing
                                    // yet, so popup_showing decides whether it appears.
                                    if (!alertDialog.isShowing() && !popup_showing) {
                                        // Showing on a finishing activity is skipped, and any
                                        // exception from show is logged instead of propagating.
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG, "" + e);
                                            }
                                        }
                                    }

                                }
                                else if(keyError == 518&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity)))
                                {
                                    // The pending request's ID is kept so OK can cancel that exact
                                    // request.
                                    final int mActiveReqId = jObject.getInt("request_id");
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                            getString(R.string.pending_request));
                                    // Cancel only releases the popup guard and leaves the pending
                                    // request in place.
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing=false;
                                        }
                                    });
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK sends the cancel command for mActiveReqId, then
                                            // releases the guard.
                                            sendCancelRequest(mActiveReqId);
                                            popup_showing=false;
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing()&&!popup_showing) {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                // Set only after a successful show, so a failed show
                                                // leaves later dialogs unblocked.
                                                popup_showing=true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG, ""+e);
                                            }
                                        }
                                    }
                                }
                                else if (keyError == 519&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    // 519 uses castingPopupShowing, so it can appear alongside a
                                    // dialog guarded by popup_showing.
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                            getString(R.string.request_limit_exceed));
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            castingPopupShowing = false;
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                            }
                                        }
                                    });
                                    // OK stores the error in the activity's responseId and asks
                                    // the activity for all views with that code; Cancel hides the
                                    // mirroring dialog.
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((HomeNavigationDrawerActivity) mActivity).responseId = keyError;
                                            castingPopupShowing = false;
                                            ((HomeNavigationDrawerActivity) mActivity).sendCommandToGetAllViews(keyError);
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing() && !castingPopupShowing) {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                AndroidAppUtils.showLog(TAG, "Showing popup excced casting");
                                                castingPopupShowing = true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG, ""+e);
                                            }
                                        }
                                    }
                                }
                                else if (keyError == 520&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    // 520 follows the same pattern with the media-limit message,
                                    // guarded by popup_showing.
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                            getString(R.string.request_media_limit_exceed));
                                   builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing=false;
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                            }
                                        }
                                    });

                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((HomeNavigationDrawerActivity) mActivity).responseId = keyError;
                                            popup_showing=false;
                                            ((HomeNavigationDrawerActivity) mActivity).sendCommandToGetAllViews(keyError);
                                        }
                                    });

                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing()&& !popup_showing) {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                popup_showing=true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG,""+e);
                                            }
                                        }
                                    }
                                }
                                else if (keyError == 522&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    // 522 follows the same pattern with the desktop-sharing-limit
                                    // message.
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                            getString(R.string.request_desktop_sharing_limit_exceed));
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing=false;
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                            }
                                        }
                                    });

                                   builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((HomeNavigationDrawerActivity) mActivity).responseId = keyError;
                                            popup_showing=false;
                                            ((HomeNavigationDrawerActivity) mActivity).sendCommandToGetAllViews(keyError);
                                        }
                                    });

                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing()&&!popup_showing) {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                popup_showing=true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG,""+e);
                                            }
                                        }
                                    }
                                }
                                else if (keyError == 531&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    // 531 and 530 show the same mirror-limit message and differ
                                    // only in the code handed to sendCommandToGetAllViews.
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                            getString(R.string.request_mirror_limit_exceed));
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing=false;
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                            }
                                        }
                                    });
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((HomeNavigationDrawerActivity) mActivity).responseId = keyError;
                                            popup_showing=false;
                                            ((HomeNavigationDrawerActivity) mActivity).sendCommandToGetAllViews(keyError);
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing()&&!popup_showing) {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                popup_showing=true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG,""+e);
                                            }
                                        }
                                    }
                                }
                                else if (keyError == 530&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                            getString(R.string.request_mirror_limit_exceed));
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing=false;
                                            if (mActivity instanceof HomeNavigationDrawerActivity) {
                                                ((HomeNavigationDrawerActivity) mActivity).hideMirrorngDialog();
                                            }
                                        }
                                    });
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((HomeNavigationDrawerActivity) mActivity).responseId = keyError;
                                            popup_showing=false;
                                            ((HomeNavigationDrawerActivity) mActivity).sendCommandToGetAllViews(keyError);
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing()&&!popup_showing) {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            try {
                                                alertDialog.show();
                                                popup_showing=true;
                                            } catch (Exception e) {
                                                AndroidAppUtils.showLog(TAG,""+e);
                                            }
                                        }
                                    }
                                }
                                else if(keyError == 533 && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))){

                                    // A local builder, not the field, with the moderator session
                                    // name prepended to the message.
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, GlobalConstants.MODERATOR_SESSION_NAME + " " + mActivity.getString(R.string.moderator_is_not_available));
                                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing=false;
                                        }
                                    });
                                    AndroidAppUtils.showLog(TAG, " KEY ERROR 532 : ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION" + keyError + " Response : " + response);
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    // Shown with only the isShowing check, then popup_showing is
                                    // set, which blocks the guarded dialogs until OK is pressed.
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                        popup_showing=true;
                                    }
                                }
                            }
                            else if(phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))){
                                // Without key_error and for this device, mirroring starts only if
                                // it is not already running, the app is connected and the user did
                                // not disconnect manually.
                                if (!HomeNavigationDrawerActivity.isMirroringStarted && GlobalConstants.IS_CONNECTED && !GlobalConstants.IS_MANNUALLY_DISCONNECTED) {
                                    // nw_bandwidth is optional; it is detected by searching the
                                    // data text, and when present it is stored for frame-rate use
                                    // before the request.
                                    if (jObject.toString().contains("nw_bandwidth")) {
                                        GlobalConstants.nwBandwidth = jObject.getInt("nw_bandwidth");
                                        AndroidAppUtils.showLog(TAG, " Network bandwidth for frame rate is " + GlobalConstants.nwBandwidth);
                                    }
                                    sendMirrorRequest();
                                }
                            }

                        }
                    }
                    else {
                            // Handles "186" and "184": 505 for this device shows the
                            // guest-password dialog; otherwise IS_NW_INFO_VISIBLE 0 shows the
                            // plain info icon with isVisible 0, and any other value shows the
                            // focused icon with isVisible 1.
                            try {
                                if (jObject.has("key_error")) {
                                    int keyError = jObject.getInt("key_error");
                                    if (keyError == 505&&phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                        AlertDialog.Builder builder =
                                                AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.guest_pass_changed));
                                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The activity is null-checked before starting the
                                                // scan screen.
                                                if (mActivity != null) {
                                                    startActivity(new Intent(mActivity, CSBScanScreen.class));
                                                }
                                            }
                                        });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.show();
                                    }

                                } else {

                                    // A missing IS_NW_INFO_VISIBLE throws and is caught by the
                                    // inner catch, leaving the icon unchanged.
                                    if (jObject.getInt("IS_NW_INFO_VISIBLE") == 0) {
                                        AndroidAppUtils.showLog(TAG, "Hidding info");
                                        ((HomeNavigationDrawerActivity) mActivity).info.setImageResource(R.drawable.info);
                                        AndroidAppUtils.showLog(TAG, "disabling... info");
                                        ((HomeNavigationDrawerActivity) mActivity).isVisible = 0;
                                    } else {
                                        ((HomeNavigationDrawerActivity) mActivity).info.setImageResource(R.drawable.info_focus);
                                        AndroidAppUtils.showLog(TAG, "enabling... info");
                                        ((HomeNavigationDrawerActivity) mActivity).isVisible = 1;
                                        AndroidAppUtils.showLog(TAG, "Showing info");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every branch and after a caught JSONException, so a progress dialog
                // shown for a command is cleared once any reply is handled.
                AndroidAppUtils.hideProgressDialog();
            }

            // Connection-state changes are ignored by this listener.
            @Override
            public void onConnectionOpenMode(boolean isConnected) {

            }
        };
        return webSocketResponseListener;
    }

    /**
     * Stops any existing casting services first, so two casting sessions do not run at once.
     */
    public void sendMirrorRequest() {
        AndroidAppUtils.showLog(TAG, " Unbinding privious service and starting new one.");
            if (StartCastingControl.startCastingControl != null) {
                StartCastingControl.startCastingControl.stopAllServices();
            }
            AndroidAppUtils.showLog(TAG, "Android mirroring getting start");
            ((HomeNavigationDrawerActivity) mActivity).isMirroringStarted = true;
            // isMirroringStarted is set to true before this, so onStartMirrorFromReplacementList
            // and a later "293" reply will not start another. The new instance is not kept in this
            // class.
            StartCastingControl startCastingControl = new StartCastingControl(mActivity, mActivity, 0);
        }
    /**
     * Greys out the tile; only youtubeIcon is null-checked, so the three views are expected to be
     * found together in initViews.
     */
    public void disableYoutubeCard()
    {
        if(youtubeIcon !=null){
            youtubeIcon.setImageResource(R.drawable.youtube_disable);
            youtubeText.setTextColor(getResources().getColor(R.color.text_hint));
            cardYoutube.setCardBackgroundColor(getResources().getColor(R.color.grey));

        }
    }

    /**
     * Method to send cancel pending request
     *
     * @param requestId Id of pending active request
     */
    private void sendCancelRequest(int requestId) {
        // Needs a connection, then a live socket; it sends command 226 with the request ID,
        // requests a reconnect when the socket is down, or shows a toast when not connected.
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String commandToSend = WebSocketCommandUtils.sendCancelPendingreqCommand(mActivity, 226, requestId);
                AndroidAppUtils.showLog(TAG, commandToSend);
                AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSend, manageResponse(), mActivity, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
        }
    }

    /**
     * Method to enable youtube icon on casting screen
     */
    public void enableYoutubeCard() {
        // Restores the active look; it does nothing before initViews has run.
        if(youtubeIcon !=null) {
            youtubeIcon.setImageResource(R.drawable.youtube_non_active);
            youtubeText.setTextColor(getResources().getColor(R.color.white));
            cardYoutube.setCardBackgroundColor(getResources().getColor(R.color.card_bg));
        }

    }

    /**
     * No tap guard here; each tap starts MultipleViewScreen.
     */
    @OnClick(R.id.multiple_screen_btn)
    void openMultipleViewScreen() {
        mActivity.startActivity(new Intent(mActivity, MultipleViewScreen.class));
    }

    /**
     * The screen starts before the guard is set; the "Screen" extra is 0 and the transition
     * animation is turned off.
     */
    @OnClick(R.id.open_photo)
    void openPhotoSection() {
        if (mActivity != null && !isclicked) {
            Intent photoscreen = new Intent(mActivity, PictureGallery.class);
            photoscreen.putExtra("Screen", 0);
            mActivity.startActivity(photoscreen);
            mActivity.overridePendingTransition(0, 0);
            isclicked=true;
            handler.postDelayed(new Runnable() {
                public void run() {
                    isclicked=false;
                }
            }, clickDelay);
        }
    }

    /**
     * The guard is set and its reset posted before the screen starts.
     */
    @OnClick(R.id.open_video)
    void openVideoSelectionScreen() {
        if (mActivity != null && !isclicked) {
            isclicked=true;
            handler.postDelayed(new Runnable() {
                public void run() {
                    isclicked=false;
                }
            }, clickDelay);
            mActivity.startActivity(new Intent(mActivity, VideoGallery.class));
        }
    }

    /**
     * The else branch logs about mActivity but also runs while a previous tap is still within its
     * one-second guard.
     */
    @OnClick(R.id.open_audios)
    void openAudioListScreen() {
        if (mActivity != null && !isclicked) {
            isclicked=true;
            handler.postDelayed(new Runnable() {
                public void run() {
                    isclicked=false;
                }
            }, clickDelay);
            mActivity.startActivity(new Intent(mActivity, SoundGallery.class));
        } else {
            AndroidAppUtils.showLog(TAG, " mActivity is null");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog left open by a command whose reply has not arrived.
        AndroidAppUtils.hideProgressDialog();
    }

    /**
     * When connected: guests in moderator mode open the list only with server internet, else see
     * an error. Others with internet open it, and without it admins get an OK that opens network
     * settings while participants only get a message. When disconnected, the phone's own
     * connection decides.
     */
    @OnClick(R.id.open_youtube)
    void openYoutubeScreen(){
        if (mActivity != null && !isclicked) {
            if (mActivity != null && !isclicked) {
                isclicked=true;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isclicked = false;
                    }
                }, clickDelay);
                if(GlobalConstants.IS_CONNECTED) {
                    if (GlobalConstants.IS_MODERATOR_MODE_ON == 1 && !GlobalConstants.IS_ADMIN) {
                        AndroidAppUtils.showLog(TAG, "IN MODERATOR MODE WITH GUEST PRIVILIGE : ");
                        if (HomeScreenFragment.isInternetWorking) {
                            mActivity.startActivity(new Intent(mActivity, YoutubeListScreen.class));
                        } else {
                            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.internet_connection_error));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            try {
                                builder.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AndroidAppUtils.showLog(TAG, "NOT IN MODERATOR MODE : ");
                        if (HomeScreenFragment.isInternetWorking) {
                            mActivity.startActivity(new Intent(mActivity, YoutubeListScreen.class));
                        } else {
                            if (GlobalConstants.IS_ADMIN) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.ap_mode_alert_msg));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Re-checked when OK is pressed, since the flag is global
                                        // and could change while the dialog is open.
                                        if (GlobalConstants.IS_ADMIN) {
                                            startActivityView(NetworkSelectionSettingScreen.class);
                                        }
                                    }
                                });

                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                try {
                                    builder.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.ap_mode_alert_msg_partcpt));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                try {
                                    builder.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }else{
                    // Disconnected, the device's own connectivity is used instead of the server's
                    // cached flag.
                    if(AndroidAppUtils.isInternetOn(mActivity))
                    {
                        mActivity.startActivity(new Intent(mActivity, YoutubeListScreen.class));
                    }
                    else{
                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.internet_connection_error));
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();}
                }
            }
        }
    }
    /**
     * Starts the given screen through the fragment's startActivity.
     */
    private void startActivityView(Class activity) {
        startActivity(new Intent(mActivity,activity ));
    }
    /**
     * Requires a connection and respects the tap guard without setting it.
     */
    @OnClick(R.id.open_mirror_download)
    void openMirrorScreen() {
        if (GlobalConstants.IS_CONNECTED) {
            if (!isclicked) {
                checkMirrorAvailability(0);
            }

        } else {
            AndroidAppUtils.showToast(mActivity, getString(R.string.please_connect_first));
        }
    }

    /**
     * onStart 1 skips the confirm dialog and sends the state check directly; the only caller here
     * passes 0, which shows the dialog.
     */
    private void checkMirrorAvailability(int onStart) {
        // The label text selects the path: "mirror" asks to start, any other text asks to stop.
        if (mirrorText.getText().toString().equals(getString(R.string.mirror))) {
            if (mActivity != null) {
                // Cleared before asking, so the later reply branch can start mirroring.
                HomeNavigationDrawerActivity.isMirroringStarted = false;
                final AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.enable_mirroring));
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null) {
                            AndroidAppUtils.showLog(TAG, " Mirroring starting command sending...1");
                            // The progress dialog appears only outside moderator mode or for
                            // admins; moderator-mode guests go straight to the state check.
                            if (GlobalConstants.IS_MODERATOR_MODE_ON != 1 || GlobalConstants.IS_ADMIN) {
                               ((HomeNavigationDrawerActivity) mActivity).mirrorController.showMirrorProgressDialog();
                            }
                            // Sends the check; the mirror request starts only after the reply
                            // passes the checks in manageResponse.
                            sendCommandToCheckMirroringState();
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                try {
                    if (onStart!=1) {
                        builder.show();
                    } else {

                        if (getActivity() != null) {
                            AndroidAppUtils.showLog(TAG, " Mirroring starting command sending...2");
                            sendCommandToCheckMirroringState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Stopping is allowed when moderator mode is 0, or 1 with admin rights; any other
            // combination shows an error toast.
            if (GlobalConstants.IS_MODERATOR_MODE_ON == 0 || (GlobalConstants.IS_MODERATOR_MODE_ON == 1 && GlobalConstants.IS_ADMIN)) {
                final AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.dissable_mirroring));
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // STOPPING is set before the activity stops mirroring, and STARTED is
                        // cleared after it.
                        GlobalConstants.IS_MIRRORING_STOPPING = true;
                        ((HomeNavigationDrawerActivity)getActivity()).stopMirroring();
                        GlobalConstants.IS_MIRRORING_STARTED = false;

                    }
                });
                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AndroidAppUtils.showToast(mActivity, getString(R.string.mirror_stop_error_msg));
            }
        }
    }

    /**
     * Method to send command to get mirroring state
     */
    private void sendCommandToCheckMirroringState() {
        // Sends general command 292 behind a progress dialog, which the reply handler hides;
        // without a socket only a reconnect is requested.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            AndroidAppUtils. showProgressDialog(mActivity, getString(R.string.please_wait), false);
            AndroidAppUtils.showLog(TAG, "Set User-Name Command send");
            String commandToSend = WebSocketCommandUtils.sendGeneralCommand(mActivity, 292);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSend, manageResponse(), mActivity, true,true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }



    /**
     * Sends mirror status command 230; the reply handler sets the label from the returned phone
     * list.
     */
    private void getMirrorStatus() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String commandToSend = WebSocketCommandUtils.getMirrorStatus(mActivity, 230);
            AndroidAppUtils.showLog(TAG, commandToSend);
            AppWebSocketConnectionHandler.getInstance().sendCommand(commandToSend, manageResponse(), mActivity, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivity, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Runs on the UI thread after the TCP server starts. A "mirror" label starts mirroring through
     * the activity's mirrorController and sets STARTED; any other label offers the same stop
     * dialog as checkMirrorAvailability.
     */
    private void performOnMirrorClick() {
        if (mirrorText.getText().toString().equals(getString(R.string.mirror))) {
            if (mActivity != null) {
                ((HomeNavigationDrawerActivity) getActivity()).mirrorController.startMirroring();
                GlobalConstants.IS_MIRRORING_STARTED = true;
            }
        }
        else {
            if (GlobalConstants.IS_MODERATOR_MODE_ON == 0 || (GlobalConstants.IS_MODERATOR_MODE_ON == 1 && GlobalConstants.IS_ADMIN)) {
                final AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.dissable_mirroring));
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GlobalConstants.IS_MIRRORING_STOPPING = true;
                        ((HomeNavigationDrawerActivity)getActivity()).stopMirroring();
                        GlobalConstants.IS_MIRRORING_STARTED = false;

                    }
                });
                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                try {
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AndroidAppUtils.showToast(mActivity, getString(R.string.mirror_stop_error_msg));
            }

        }
    }


    /**
     * Starts mirroring from the activity's list only when the user has not disconnected manually,
     * the app is connected and mirroring is not already running.
     */
    @Override
    public void onStartMirrorFromReplacementList() {
        if(!GlobalConstants.IS_MANNUALLY_DISCONNECTED) {
            if (GlobalConstants.IS_CONNECTED) {
                if (!HomeNavigationDrawerActivity.isMirroringStarted) {
                    sendMirrorRequest();
                }
            }
        }
    }

    /**
     * Called once the TCP server for mirroring has started;
     * performs the mirror click on the UI thread
     */
    @Override
    public void onTCPServerStartedForMirroring() {
        // Without an activity the event is only logged; otherwise the click logic is posted to the
        // main thread, because it reads and sets views and shows dialogs.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   performOnMirrorClick();
                    AndroidAppUtils.showLog(TAG, " Send TCP Url to Tile ");
                }
            });
        } else {
            AndroidAppUtils.showLog(TAG, " Mactivity is null Home screen.");
        }

    }
}
