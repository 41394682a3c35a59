/*
 * Shows the board's firmware versions and drives its over-the-air update through a WebSocket
 * exchange. onCreate binds the views and calls getBoardVersionStatus, which sends command 238.
 * Every send gets a fresh listener from manageResponse, which dispatches replies on command_id,
 * fills the three version labels and passes the parsed OTAModel to checkForOTAUpdate.
 * checkForOTAUpdate picks download, install or up to date and sets the update button's label. Once
 * the button has been tapped and a status has already been handled, it also opens a confirming
 * popup whose OK sends command 242 or 240. The msg, isFirstTime, isButtonClicked, iSDialogShowing,
 * istileDownLoading and IS_INSTALL fields carry state between these callbacks and the tap handler.
 */
package com.norrolin.remote.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.model.OTAModel;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareUpdateScreen extends BaseActivity {

    private static final long duration = 10000;
    private static final String TAG = SoftwareUpdateScreen.class.getSimpleName();
    private Activity mActivitySoftware;
    /**
     * Label text for the update button, replaced by checkForOTAUpdate with the download,
     * install-now, downloading or up-to-date string; onUpdateClick reuses it as popup text when a
     * tile download is flagged, and an empty value means no popup.
     */
    private String msg = "update";
    private String popupMsg;
    /**
     * Stays false until checkForOTAUpdate has run once, so the status fetched from onCreate fills
     * labels but never opens a popup.
     */
    private boolean isFirstTime;
    /**
     * Set by the first tap on the update button; together with isFirstTime it gates every popup in
     * checkForOTAUpdate.
     */
    private boolean isButtonClicked;
    /**
     * Keeps a second popup from stacking on one already open; set when a popup is shown and
     * cleared by that popup's buttons.
     */
    private boolean iSDialogShowing;
    /**
     * Set by the up-to-date/downloading branch of checkForOTAUpdate; when no model is held, it
     * makes onUpdateClick show msg instead of fetching status again.
     */
    private boolean istileDownLoading;
    /**
     * Last status parsed for this device; null until a 239 reply with a matching phone_id arrives.
     */
    private OTAModel otaModel;
    /**
     * Set when a 245 reply reports success; from then on a tap opens the install confirmation
     * directly instead of fetching status.
     */
    private boolean IS_INSTALL;
    /**
     * Static, so each onCreate rebinds it; it is found with findViewById rather than bound with
     * the other views, and the reply handler writes to it.
     */
    public static CustomTextViewRegular update;
    /**
     * Holds the listener from the latest manageResponse call; each command send replaces it.
     */
    public WebSocketResponseListener webSocketResponseListener;
    /**
     * Cancelable dialog shown while a status request is outstanding; the 239 reply hides it and
     * onDestroy dismisses it.
     */
    public ProgressDialog progressDialog;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;

    @BindView(R.id.iv_home_button)
    ImageView home;

    @BindView(R.id.tv_installed_version_text)
    CustomTextViewRegular installedVersion;

    @BindView(R.id.tv_downloaded_ver_text)
    CustomTextViewRegular downloadedVersion;

    @BindView(R.id.tv_available_version_text)
    CustomTextViewRegular availableVersion;


    @BindView(R.id.tv_desciption_text)
    CustomTextViewRegular descriptionText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.software_update_screen);
        ButterKnife.bind(this);
        mActivitySoftware = this;
        // Looked up before getBoardVersionStatus runs, because the reply handler and
        // checkForOTAUpdate write its label and visibility.
        update = (CustomTextViewRegular) findViewById(R.id.update);
        progressDialog = new ProgressDialog(mActivitySoftware);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(mActivitySoftware.getString(R.string.fetching));
        home.setVisibility(View.VISIBLE);
        inittoolbar();
        // This first fetch runs with isFirstTime false, so its reply only fills the labels and
        // sets the button text.
        getBoardVersionStatus();
    }

    /**
     * Hides the action bar's own title in favour of toolbar_title, and makes the navigation arrow
     * act as back.
     */
    private void inittoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(R.string.update);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The home icon closes this screen first and then opens the home activity.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivitySoftware.finish();
                startActivity(new Intent(mActivitySoftware, HomeNavigationDrawerActivity.class));
            }
        });
    }

    /**
     * <p>
     * Send command to the board via WebSocket to get update status
     * </p>
     */
    private void getBoardVersionStatus() {
        // Only sends when the handler reports an open connection; otherwise nothing is sent and
        // reconnectSocket is called instead.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            // Shown only if not already visible, so a refresh during a pending request makes no
            // second show call.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            String wifiConnectionCommand = WebSocketCommandUtils.sendGeneralCommand(mActivitySoftware, 238);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + wifiConnectionCommand);
            // manageResponse builds a fresh listener for this send and stores it in
            // webSocketResponseListener.
            AppWebSocketConnectionHandler.getInstance().sendCommand(wifiConnectionCommand, manageResponse(), mActivitySoftware, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivitySoftware, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Builds the listener shared by all three senders; it acts on command_id 239, 241, 243 and 245
     * and does nothing for any other id.
     */
    private WebSocketResponseListener manageResponse() {
        webSocketResponseListener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AndroidAppUtils.showLog(TAG, "Response received Software");
                    // Both command_id and data are read before dispatch, so a reply missing either
                    // throws JSONException, reaches the catch, and only the closing
                    // hideProgressDialog runs.
                    String commandId = jsonObject.getString("command_id");
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Status reply: hides the local progress dialog, then acts only on data whose
                    // phone_id equals this device's ID.
                    if (commandId.equals("239")) {
                        AndroidAppUtils.showLog(TAG, "Software 239");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.hide();
                        }
                        JSONObject jobj = jsonObject.getJSONObject("data");
                        String mURN = jobj.getString("phone_id");
                        // key_error is detected by searching the serialized data text; only code
                        // 524 is shown, with an OK that closes the screen, and any other code with
                        // a matching phone_id is dropped.
                        if (jobj.toString().contains("key_error") && mURN.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            if (jobj.getString("key_error").equals("524")) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, mActivitySoftware.getString(R.string.internet_connection_error));
                                builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        } else {
                            // Reached when data holds no key_error or when phone_id does not
                            // match; the ID check below filters out the second case.
                            String jobjurn = jobj.getString("phone_id");

                            if (jobjurn.equals(AndroidAppUtils.getDeviceID(mActivitySoftware))) {
                                Gson gson = new Gson();
                                // Gson fills OTAModel from the whole data object by member name.
                                otaModel = gson.fromJson(jobj.toString(), OTAModel.class);
                                // checkForOTAUpdate runs before the labels are filled and always
                                // makes the button visible, so the all-zero test further down must
                                // follow it to hide the button again.
                                checkForOTAUpdate(otaModel);
                                // Each version is rounded to two places for display; a rounded
                                // value of 2.5 reads V2.5, while 0.0 is treated as absent and
                                // shows the downloaded_ver_numb string.
                                double DOWNLOADED_FV = AndroidAppUtils.round(otaModel.getDOWNLOADED_FV(), 2);
                                AndroidAppUtils.showLog(TAG, "Downloaded Firmware :::::::::::::: " + DOWNLOADED_FV);
                                double DEVICE_FV = AndroidAppUtils.round(otaModel.getDEVICE_FV(), 2);
                                AndroidAppUtils.showLog(TAG, "Installed Firmware ::::::::::::::: " + DEVICE_FV);
                                double AVAILABLE_FV = AndroidAppUtils.round(otaModel.getCLOUD_FV(), 2);
                                AndroidAppUtils.showLog(TAG, "Available Firmware ::::::::::::::: " + AVAILABLE_FV);
                                if (DOWNLOADED_FV != 0.0)
                                    downloadedVersion.setText("V" + DOWNLOADED_FV);
                                else
                                    downloadedVersion.setText(getString(R.string.downloaded_ver_numb));
                                if (DEVICE_FV != 0.0)
                                    installedVersion.setText("V" + DEVICE_FV);
                                else
                                    installedVersion.setText(getString(R.string.downloaded_ver_numb));
                                if (AVAILABLE_FV != 0.0)
                                    availableVersion.setText("V" + AVAILABLE_FV);
                                else
                                    availableVersion.setText(getString(R.string.downloaded_ver_numb));
                                // With all three versions at 0.0 there is nothing to download or
                                // install, so the button is hidden.
                                if (DOWNLOADED_FV == 0.0 && DEVICE_FV == 0.0 && AVAILABLE_FV == 0.0)
                                    update.setVisibility(View.GONE);
                                // The description is trimmed before display; a null description
                                // leaves the previous text in place.
                                if (otaModel.getFV_DESCRIPTION() != null) {
                                    try {
                                        descriptionText.setText(otaModel.getFV_DESCRIPTION().trim());
                                    } catch (Exception e) {
                                        descriptionText.setText(otaModel.getFV_DESCRIPTION().trim());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (commandId.equals("241")) {
                        // Reply 241: builds an install_msg prompt whose OK runs
                        // discoonectionMethod, then calls AndroidAppUtils.showConnectionDialog.
                        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, mActivitySoftware.getString(R.string.install_msg));
                        builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               discoonectionMethod();
                            }
                        });
                        AndroidAppUtils.showConnectionDialog(mActivity);

                    } else if (commandId.equals("243")) {
                        // Reply 243: here key_error is searched for in the whole response text;
                        // code 521 opens a non-cancelable error dialog, and any other code changes
                        // nothing.
                        if (response.contains("key_error")) {
                            if ((data.getInt("key_error") == 521)) {
                                AlertDialog.Builder mAlertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(SoftwareUpdateScreen.this, getString(R.string.downloading_error));
                                mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AlertDialog alertDialog = mAlertDialog.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                AndroidAppUtils.showLog(TAG, "Download Error");
                            }
                        } else {
                            // Without key_error the button label switches to the downloading
                            // string.
                            update.setText(getString(R.string.downloading));
                            AndroidAppUtils.showLog(TAG, "Download Started");
                        }
                    } else if (commandId.equals("245")) {
                        // Reply 245: code 523 opens a non-cancelable error whose OK resets the
                        // label to download; any other key_error code changes nothing.
                        if (response.contains("key_error")) {
                            if ((data.getInt("key_error") == 523)) {
                                AlertDialog.Builder mAlertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(SoftwareUpdateScreen.this, getString(R.string.downloading_error));
                                mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        update.setText(getString(R.string.download));
                                        AndroidAppUtils.showLog(TAG, "Download Failed");
                                    }
                                });
                                AlertDialog alertDialog = mAlertDialog.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                AndroidAppUtils.showLog(TAG, "Download Error");
                            }

                        } else {
                            // Success path: the label becomes install-now, a completion dialog
                            // opens, and IS_INSTALL is set so the next tap offers installation
                            // without fetching status.
                            update.setText(getString(R.string.install_now));
                            //SUCCESS CASE
                            AlertDialog.Builder mAlertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(SoftwareUpdateScreen.this, getString(R.string.downloading_completed));
                            mAlertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alertDialog = mAlertDialog.create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            IS_INSTALL = true;
                            AndroidAppUtils.showLog(TAG, "Download Success");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so it runs after every reply, whether or not it parsed.
                AndroidAppUtils.hideProgressDialog();
            }

            // Connection open and close notifications are ignored on this screen.
            @Override
            public void onConnectionOpenMode(boolean isConnectionOpen) {
            }
        };
        return webSocketResponseListener;
    }

    /**
     * Ends the session after an install reply. It closes the socket and sets
     * IS_MANNUALLY_DISCONNECTED true and IS_CONNECTED false in GlobalConstants. It then clears
     * every activity in this task with finishAffinity and starts the home activity fresh.
     */
    private void discoonectionMethod() {
        AppWebSocketConnectionHandler.getInstance().disconnectConnection();
        GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
        GlobalConstants.IS_CONNECTED = false;
        mActivitySoftware.finishAffinity();
        mActivitySoftware.startActivity(new Intent(mActivitySoftware,HomeNavigationDrawerActivity.class));

    }

    /**
     * Chooses one of three states from the rounded versions. Cloud 2.1, downloaded 2.0, device 1.9
     * and IS_DOWNLOADING_FV 0 gives download. Cloud 2.0, downloaded 2.0, device 1.9 fails the
     * first test, since 2.0 > 2.0 is false, and gives install now. All three equal gives up to
     * date.
     */
    private void checkForOTAUpdate(OTAModel otaModel) {
        AndroidAppUtils.showLog(TAG, "checkforauto update");

        // Made visible on every call; the 239 handler may hide it again afterwards.
        update.setVisibility(View.VISIBLE);
        // Cloud version is rounded to two places like the downloaded and installed values before
        // comparing. Any nonzero IS_DOWNLOADING_FV skips this case.
        if (AndroidAppUtils.round(otaModel.getCLOUD_FV(), 2) > AndroidAppUtils.round(otaModel.getDOWNLOADED_FV(), 2) && AndroidAppUtils.round(otaModel.getCLOUD_FV(), 2) > AndroidAppUtils.round(otaModel.getDEVICE_FV(), 2) && otaModel.getIS_DOWNLOADING_FV() == 0) {
            //download case:
            AndroidAppUtils.showLog(TAG, "DOwnload now Case. ");
            // The label changes even when no popup is shown.
            msg = mActivitySoftware.getString(R.string.download);

            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, mActivitySoftware.getString(R.string.update_firmware));
            builder.setNegativeButton(mActivitySoftware.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only clears the guard; the label still reads download.
                    iSDialogShowing = false;
                }
            });

            builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK sends the download command 242 before clearing the guard.
                    sendDownLoadFirmwareCommand();
                    iSDialogShowing = false;
                }
            });

            // Opens the popup only after a tap and after an earlier status has been handled, and
            // never while another popup from here is open.
            if (isFirstTime && isButtonClicked && !iSDialogShowing) {
                iSDialogShowing = true;
                builder.show();
            }


        } else if (AndroidAppUtils.round(otaModel.getDOWNLOADED_FV(), 2) > AndroidAppUtils.round(otaModel.getDEVICE_FV(), 2) && otaModel.getIS_DOWNLOADING_FV() == 0) {
            //install now:
            msg = mActivitySoftware.getString(R.string.install_now);
            AndroidAppUtils.showLog(TAG, "Showing Install now popup.");
            AndroidAppUtils.showLog(TAG, "Installing downloaded firmware ");
            // Install branch: the downloaded version is newer than the installed one and
            // IS_DOWNLOADING_FV is 0; OK sends command 240.
            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, mActivitySoftware.getString(R.string.install_firmware));
            builder.setNegativeButton(mActivitySoftware.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    iSDialogShowing = false;
                }
            });

            builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The guard is cleared before the install command goes out.
                    iSDialogShowing = false;
                    sendInstallFirmwareFromCloudCommand();
                }
            });
            // Same gate as the download popup.
            if (isFirstTime && isButtonClicked && !iSDialogShowing) {
                iSDialogShowing = true;
                builder.show();
            }
        } else {
            // Reached when neither test holds, which includes every case where IS_DOWNLOADING_FV
            // is nonzero; both sub-cases set istileDownLoading and fill popupMsg.
            AndroidAppUtils.showLog(TAG, "Tile is up to date case : ");
            msg = "";
            //u r using latest version.
            if (otaModel != null && otaModel.getIS_DOWNLOADING_FV() == 0) {
                msg = mActivitySoftware.getString(R.string.tile_uptodate);

                popupMsg = msg;
                istileDownLoading = true;
            } else {
                // A nonzero IS_DOWNLOADING_FV selects the downloading label and the
                // firmware_downloading popup instead of up to date.
                msg = mActivitySoftware.getString(R.string.downloading);
                popupMsg = getResources().getString(R.string.firmware_downloading);

                istileDownLoading = true;
            }

            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, popupMsg);
            builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    iSDialogShowing = false;
                }
            });
            if (isFirstTime && isButtonClicked && !iSDialogShowing) {
                iSDialogShowing = true;
                builder.show();
            }
        }
        // Set after the first pass, so only later replies may open popups; the label then takes
        // msg.
        isFirstTime = true;
        update.setText(msg);
    }

    /**
     * Tap handler bound through SoftwareUpdateScreen_ViewBinding. With a model and no finished
     * download it fetches status again, so checkForOTAUpdate can open its popup. After a 245
     * success it asks to install directly.
     */
    @OnClick(R.id.update)
    void onUpdateClick() {
        isButtonClicked = true;

        if (otaModel != null) {
            if (!IS_INSTALL) {
                getBoardVersionStatus();
            } else {
                msg = mActivitySoftware.getString(R.string.install_now);
                AndroidAppUtils.showLog(TAG, "installing downloaded firmware ");
                // Shown on every tap in this state, without consulting iSDialogShowing; OK sends
                // the install command 240.
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, mActivitySoftware.getString(R.string.install_firmware));
                builder.setNegativeButton(mActivitySoftware.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendInstallFirmwareFromCloudCommand();
                    }
                });
                builder.show();
            }
        } else {
            // Without a model, fetch again unless a tile download was flagged; in that case msg is
            // shown when it is non-empty.
            if (!istileDownLoading) {
                getBoardVersionStatus();
            } else {
                if (!msg.isEmpty()) {
                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, msg);
                    builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Shows msg with a single OK that only closes the dialog.
     */
    private void showpopup(String msg) {
        AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivitySoftware, msg);
        builder.setPositiveButton(mActivitySoftware.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Sends command 240 with a fresh listener; when the socket is down it only calls
     * reconnectSocket.
     */
    private void sendInstallFirmwareFromCloudCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String firmwareDownloadCommand = WebSocketCommandUtils.sendGeneralCommand(mActivitySoftware, 240);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + firmwareDownloadCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(firmwareDownloadCommand, manageResponse(), mActivitySoftware, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivitySoftware, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Same pattern as the install sender, with command 242.
     */
    private void sendDownLoadFirmwareCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String firmwareDownloadCommand = WebSocketCommandUtils.sendGeneralCommand(mActivitySoftware, 242);
            AndroidAppUtils.showLog(TAG, "wifi connect ::" + firmwareDownloadCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(firmwareDownloadCommand, manageResponse(), mActivitySoftware, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivitySoftware, AppWebSocketConnectionHandler.getInstance());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed rather than hidden so the dialog's window does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
