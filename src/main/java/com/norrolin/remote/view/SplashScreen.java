/*
 * Shows the launch screen and routes startup through the terms screen when needed. If the stored
 * terms status is false, TermsActivity opens for a result after one second and onActivityResult
 * then runs init and Bluetooth/GPS scanning; otherwise both run at once. init clears shared state
 * in GlobalConstants and AppHelper and closes any open web socket. A separate 20-second timer
 * opens the home screen if BaseActivity.mActivity still points at a SplashScreen.
 */
package com.norrolin.remote.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.AppHelper;
import com.norrolin.remote.utils.GlobalConstants;

public class SplashScreen extends BaseActivity {

    private CSBPreferenceManager csbPreferenceManager;
    private boolean onActivityResultCalled;
    /**
     * Matches the TermsActivity launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 101;

    private String TAG = SplashScreen.class.getSimpleName();


    // Loading component
    @BindView(R.id.tv_loading)
    CustomTextViewRegular loading;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.app_version)
    CustomTextViewRegular versionID;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        AndroidAppUtils.setDefaultNetworkTransferToWifi(this);
        csbPreferenceManager = CSBPreferenceManager.getInstance(this);

            // Init and scanning wait for onActivityResult here, so they run only after the terms
            // screen closes.
            if (!csbPreferenceManager.getTermsStatus(false)) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        AndroidAppUtils.showLog(TAG,"Terms Activity");

                        startActivityForResult(new Intent(SplashScreen.this, TermsActivity.class), REQUEST_CODE);
                    }
                }, 1000);
            } else {
                AndroidAppUtils.showLog(TAG,"else Activity");

                init();
                startBluetoothGpsScanning();
            }
            // Fall back to the home screen if the splash is still showing after 20 seconds
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // mActivity is a shared static that TermsActivity sets to itself, so while the
                    // terms are in front this check fails. The runnable is never cancelled, so
                    // this check alone decides whether it opens the home screen.
                    if (BaseActivity.mActivity != null && (BaseActivity.mActivity instanceof SplashScreen)) {
                        startActivity(new Intent(SplashScreen.this, HomeNavigationDrawerActivity.class));
                    }
                }
            }, 20000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume because onPause removes it, e.g. when returning from
        // TermsActivity.
        AndroidAppUtils.setDefaultNetworkTransferToWifi(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the Wi-Fi preference set in onCreate and onResume, so leaving this screen stops forcing
        // traffic over Wi-Fi.
        AndroidAppUtils.removeDefaultNetworkTransferToWifi(this);
        // The adapter can be null, so the direct stop is guarded; scanLeDevice(false) also stops
        // the inherited scan.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        scanLeDevice(false);
    }


    /**
     * Method to initialize Key variables.
     */
    private void init() {
        // Runs first so no flag from an earlier session in the same process survives this start.
        resetDefaultValues();
        // An established socket is closed so startup begins disconnected, in line with
        // IS_CONNECTED just set to false.
        if (AppWebSocketConnectionHandler.getInstance() != null && AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            AppWebSocketConnectionHandler.getInstance().disconnectConnection();
        }


        progressBar.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);

        versionID.setText("App Version : 2.270.387(189#)");

        // languageName actually holds the locale's country code, e.g. "US" for en_US, and is only
        // logged.
        String languageName = mActivity.getResources().getConfiguration().locale.getCountry();
        AndroidAppUtils.showLog(TAG, "System locale : " + languageName);
    }

    /**
     * Method is reset the Key values
     */
    public static void resetDefaultValues() {

        // Every flag returns to false or 0 and every name to an empty string, except
        // IS_MANNUALLY_DISCONNECTED and responseReceived, which become true.
        GlobalConstants.IS_TIMER_STARTED = false;
        GlobalConstants.IS_CONNECTED = false;
        GlobalConstants.IS_MANNUALLY_DISCONNECTED = true;
        GlobalConstants.IS_ADMIN = false;
        GlobalConstants.IS_VIDEO_CASTED = false;
        GlobalConstants.IS_FROM_HOME = false;
        GlobalConstants.IS_AUDIO_CASTED = false;
        GlobalConstants.IS_YOUTUBE_LOGIN = false;
        GlobalConstants.IS_FACTORY_RESET = false;
        GlobalConstants.IS_IOT_ON = 0;
        GlobalConstants.IS_CONNECTION_INITIATED = false;
        GlobalConstants.IS_MODERATOR_MODE_ON = 0;
        GlobalConstants.IS_ORGANISER = false;
        GlobalConstants.MOD_USER_NAME = "";
        GlobalConstants.IS_FIRST_TIME = false;

        GlobalConstants.responseReceived = true;
        GlobalConstants.CSB_NAME = "";
        GlobalConstants.showingPopUp = 0;

        GlobalConstants.IS_DISCONNECTION_POOPUP_SHOWING = false;
        GlobalConstants.ConnectAutomatically = false;
        GlobalConstants.IS_PARTICIPANT_PASSWORD_BLANK = 0;
        GlobalConstants.IS_MODERATOR_A_PARTICIPANT = false;
        GlobalConstants.IS_THIS_USER_STARTED_MODRTR_MODE = false;
        GlobalConstants.connectionResetPeer = 0;
        // A new start reaches a box only by auto-connect or by the user, not by the last session's address.
        AppHelper.WebSocketConnectionIPAddress = "";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so startup continues whatever the terms screen returns; agree
        // finishes with the default result, and back press ends the whole task via finishAffinity.
        if (requestCode == REQUEST_CODE) {
            AndroidAppUtils.showLog(TAG, "request code " + requestCode + " result_code " + resultCode);
            onActivityResultCalled = true;
            AndroidAppUtils.showLog(TAG, "Activity result");
            init();
            startBluetoothGpsScanning();
        }
    }

}
