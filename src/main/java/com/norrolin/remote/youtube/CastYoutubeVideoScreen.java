/*
 * An Android screen that plays a YouTube video locally in an ExoMedia EMVideoView and casts it to
 * a remote view over a shared websocket connection. onCreate reads the youtube_url, video_title
 * and thumb_url extras, wires gestures, the instruction overlay and the thumbnail. onResume starts
 * a stream URL lookup through YouTubeUriProcess, whose static listener picks a quality and builds
 * an ExoplayerController; repeated failures fall back to GenerateDashURL. A swipe up or the cast
 * button sends a cast command. Every websocket reply is routed to manageResponse, which dispatches
 * on command_id and error code and then passes the reply to manageResponseCastOff, which decides
 * whether the cast-off button stays visible. State is shared through the static viewId and
 * castOffButton, GlobalConstants flags, the SWIPE_UP debounce flag and the retry counter.
 */
package com.norrolin.remote.youtube;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.controller.ExoplayerController;
import com.norrolin.remote.controller.GestureDetecterClass;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.listener.CreateYouTubeUrlListener;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.multipleScreens.ViewModel;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.youtube.Youtubedl.GenerateDashURL;
import com.norrolin.remote.youtube.Youtubedl.YoutubeDashURLCreateListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Playing YoutubeVideoScreen
 */
public class CastYoutubeVideoScreen extends BaseActivity implements GestureDetecterClass.GestureInterface {
    private String TAG = CastYoutubeVideoScreen.class.getSimpleName();
    /**
     * Set to this screen in onCreate before init runs; used as the dialog and toast context and
     * checked with isFinishing inside asynchronous callbacks.
     */
    private Activity mActivityYoutubeCast;
    /**
     * Stream URL chosen by the YouTubeUriProcess listener or set by the GenerateDashURL callback,
     * then handed to ExoplayerController; it is reset to an empty string at the start of each
     * success callback.
     */
    private String url;
    private EMVideoView emVideoView;
    /**
     * Static, so it survives this screen instance; filled from the CSB_VIEW_ID of a 197 reply and
     * sent by sendStopVideoCommand. It is null until such a reply arrives in this process.
     */
    public static String viewId;
    private YouTubeUriProcess youTubeUriProcess;
    /**
     * Created in init only when an intent is present; shown by castVideo and hidden by a 136
     * reply, by onPause, by onResume or by the timer in showProgressDialog.
     */
    private ProgressDialog progressDialogCast;
    /**
     * 30 * 1000 = 30000 ms, so a cast progress dialog closes by itself after 30 seconds if no
     * reply hides it first.
     */
    private static final long HIDE_DURATION = 30 * 1000;
    /**
     * Receives touches both from the video view's touch listener and from this activity's
     * onTouchEvent.
     */
    private GestureDetector mGestureDetector;
    /**
     * Debounce flag for sendCastCommand: true while a cast was just sent, cleared after 1000 ms or
     * when a 136 reply arrives.
     */
    private boolean SWIPE_UP;
    private ImageLoader imageLoader;
    private CSBPreferenceManager csbPreferenceManager;
    /**
     * Shared by the 518, 519 and 520 error dialogs in manageResponse; each of those replies
     * overwrites both this builder and alertDialog.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    /**
     * Sent as the title in the cast command; replaced in init by the video_title extra, which is
     * null if that extra is missing.
     */
    private String video_name = "";
    /**
     * Counts retries of the YouTubeUriProcess lookup; it starts at 0 and is not reset in this
     * class, so retries across onResume calls add up.
     */
    private int DASH_URL_GENERATION_COUNT;
    /**
     * Opens MultipleViewScreen; made unclickable while the instruction overlay is shown and
     * clickable again in hideInstructionView.
     */
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton fab_button;

    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;

    /**
     * Anchor view for the success snackbar shown after a 136 reply without an error.
     */
    @BindView(R.id.upper_view)
    RelativeLayout upperView;

    @BindView(R.id.tv_hide)
    CustomTextViewRegular hideButton;

    /**
     * Overlay shown in init while the preference says instructions are visible.
     */
    @BindView(R.id.rl_instruction)
    RelativeLayout instructionView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;


    /**
     * Hides the overlay, starts local playback and re-enables the floating button. It is the only
     * call to emVideoView.start() in this class, so playback from the overlay waits until this
     * runs.
     */
    @OnClick(R.id.tv_hide)
    void hideInstructionView() {
        instructionView.setVisibility(View.GONE);
        emVideoView.start();
        emVideoView.setOnBufferUpdateListener(new OnBufferUpdateListener() {
            @Override
            public void onBufferingUpdate(@IntRange(from = 0, to = 100) int i) {
            }
        });
        fab_button.setClickable(true);

    }

    /**
     * Static and reassigned in each init, so it refers to the cast-off button of the most recently
     * created screen; shown after a 197 reply and hidden by manageResponseCastOff.
     */
    public static TextView castOffButton;

    /**
     * Asks the remote side to stop the video cast to viewId.
     */
    @OnClick(R.id.cast_off)
    void onCastOffClick() {
        sendStopVideoCommand();
    }

    /**
     * Replaced in init by the youtube_url extra; this value feeds the cast command and both URL
     * lookups.
     */
    private String youtubeUrl = "www.youtube.com/watch?v=NIqgTCTd2MM";
    private String thumbUrl = "";

    /**
     * ButterKnife.bind must run before init, because init uses the bound overlay, buttons and
     * toolbar views; mActivityYoutubeCast is set first for the same reason, since init passes it
     * to the image loader configuration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_youtube_screen);
        ButterKnife.bind(this);
        emVideoView = findViewById(R.id.exoPlayer_1);
        mActivityYoutubeCast = CastYoutubeVideoScreen.this;
        init();
        inittoolbar();
    }

    private void init() {

        castOffButton = findViewById(R.id.cast_off);



        /*Get data from playlist*/
        if (getIntent() != null) {
            progressDialogCast = new ProgressDialog(CastYoutubeVideoScreen.this);
            progressDialogCast.setMessage(getString(R.string.casting));
            progressDialogCast.setCancelable(true);
            youtubeUrl = getIntent().getStringExtra("youtube_url");
            video_name = getIntent().getStringExtra("video_title");
            thumbUrl = getIntent().getStringExtra("thumb_url");
            AndroidAppUtils.showLog(TAG + "Thumb URL", thumbUrl);
        } else {
            AndroidAppUtils.showToast(this, "Video Playing failed");
        }

        // The same GestureDetector serves the video view here and the activity in onTouchEvent;
        // this screen implements GestureDetecterClass.GestureInterface, whose callbacks are below.
        GestureDetecterClass gdc = new GestureDetecterClass();
        mGestureDetector = new GestureDetector(CastYoutubeVideoScreen.this, gdc);
        gdc.exposeSwipe(CastYoutubeVideoScreen.this);

        // Returning true consumes every touch on the video view, so the view's own touch handling
        // never sees it; onSingleTapUp shows the player controls in its place.
        emVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        /*Update video just before finish*/
        emVideoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // the video has naturally finished playing
                emVideoView.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        new ExoplayerController(emVideoView, url, CastYoutubeVideoScreen.this);
                    }
                });
            }
        });

        setListener(fab_button, coordinateLayout);
        csbPreferenceManager = CSBPreferenceManager.getInstance(this);
        setListener();
        // While the preference flag is true the overlay covers the video and the floating button
        // ignores clicks until the overlay is hidden.
        if (csbPreferenceManager.getInstructionViewVisbleStatus()) {
            instructionView.setVisibility(View.VISIBLE);
            // Moves the overlay above its siblings so it draws over the video.
            instructionView.bringToFront();
            fab_button.setClickable(false);
        }

        //thumb image
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mActivityYoutubeCast);
        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3.
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        builder.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO makes the most recently queued image request load first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        ImageLoader.getInstance().init(builder.build());

        // Loads the thumbnail into the player's preview image view and sets the bitmap as the
        // preview once loaded. The other callbacks are empty, so a failed or cancelled load leaves
        // the preview unchanged.
        imageLoader.displayImage(thumbUrl, emVideoView.getPreviewImageView(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emVideoView.getPreviewImageView().getLayoutParams();
               emVideoView.setPreviewImage(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Starts a URL lookup for youtubeUrl with a null third argument; the results drive the player
     * through the static YouTubeUriProcess.mCreateYouTubeUrlListener that manageListner assigns.
     * Called from onResume and from each retry in onYouTubeURLFail.
     */
    private void generateDashUrlUsingLibrary() {
        new YouTubeUriProcess(this, youtubeUrl, null);
        manageListner();
    }

    private void setListener() {
        // This replaces the click listener ButterKnife bound for tv_hide, because a View keeps a
        // single click listener. A tap then asks before hiding the instructions for good, and
        // confirming also runs hideInstructionView.
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(CastYoutubeVideoScreen.this, getString(R.string.unhide_instruction));
                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the choice so later launches of this screen skip the overlay in
                        // init.
                        csbPreferenceManager.setInstructionViewVisbleStatus(false);
                        instructionView.setVisibility(View.GONE);
                        hideInstructionView();
                    }
                });

                // Exceptions from show are printed instead of escaping the click handler.
                try {
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the cast dialog and schedules hideProgressDialog after HIDE_DURATION, so the dialog
     * closes after 30 s even if no websocket reply arrives. Does nothing when the dialog was never
     * created.
     */
    private void showProgressDialog() {
        if (progressDialogCast != null) {
            try {
                progressDialogCast.show();

                // The Handler is created on the calling thread, which is the UI thread when
                // reached from a click or gesture, so the delayed hide runs there too.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideProgressDialog();

                    }
                }, HIDE_DURATION);
            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, e.toString());
            }
        }
    }

    /**
     * Called from onPause, onResume and reply handling whether or not the dialog is showing; any
     * exception is only logged.
     */
    private void hideProgressDialog() {
        if (progressDialogCast != null) {
            try {
                progressDialogCast.hide();
                progressDialogCast.dismiss();
            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, e.toString());
            }
        }
    }

    /**
     * The action bar title is hidden and toolbar_title shows the youtube string instead; the
     * navigation icon acts as the back button.
     */
    private void inittoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(R.string.youtube);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CastYoutubeVideoScreen.this.onBackPressed();
            }
        });
    }

    /**
     * Bound by ButterKnife to the floating button, which init leaves unclickable while the overlay
     * is shown.
     */
    @OnClick(R.id.multiple_scree_fab)
    void openMultipleScreen() {
        Intent screenIntent = new Intent(CastYoutubeVideoScreen.this, MultipleViewScreen.class);
        startActivity(screenIntent);
    }

    /**
     * Long press and left, down and right swipes do nothing; only swipe up and single tap act.
     */
    @Override
    public void onLongPress() {

    }

    @Override
    public void onSwipeLeft() {
        //left swipe
    }

    @Override
    public void onSwipeDown() {
        //down swipe
    }

    @Override
    public void onRightSwipe() {
        //right swipe
    }

    /**
     * Takes the same debounced path as the cast play button.
     */
    @Override
    public void onSwipeUp() {
        //up swipe
        sendCastCommand();
    }

    /**
     * Needed because the video view's touch listener consumes touches, so this is how the user
     * brings up the player controls.
     */
    @Override
    public void onSingleTapUp() {
        emVideoView.setEnabled(true);
        emVideoView.showControls();
    }

    /**
     * Touches outside the video view also reach the gesture detector before the default handling
     * runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    //Method used for sending cast command
    private void castVideo() {
        // Checked in two steps: without the global connected flag a toast is shown; with the flag
        // but no open socket, a reconnect is started and nothing is sent.
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                // The dialog is shown before sending and is hidden by the 136 reply or by the 30 s
                // timer.
                showProgressDialog();
                // The local playback position is included in the cast command.
                int current_Position = emVideoView.getCurrentPosition();
                String music_id = "YOUTUBE";

                String commandCast = WebSocketCommandUtils.sendCastCommand(this, youtubeUrl, video_name, "PLAY", true, music_id, " ", 10, current_Position, thumbUrl, "", "", 0, 0, 0, 0);

                AndroidAppUtils.showLog(TAG, commandCast);
                // The reply comes back to a fresh listener from manageResponse.
                AppWebSocketConnectionHandler.getInstance().sendCommand(commandCast, manageResponse(), this, true, true);

                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                    boolean is_admin = GlobalConstants.IS_ADMIN;
                }
            } else {
                AndroidAppUtils.reconnectSocket(mActivityYoutubeCast, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityYoutubeCast, getString(R.string.please_connect_first));
        }
    }

    // manageing response from websocket
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean openMode) {
            }

            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply that lacks command_id, data or data.phone_id throws here and is
                    // dropped whole, including the cast-off handling at the end.
                    String command_id = jsonObject.getString("command_id");
                    JSONObject objectData = jsonObject.getJSONObject("data");
                    String phone_id = objectData.getString("phone_id");

                    // A 136 reply clears the debounce flag and the cast dialog whatever its
                    // outcome, so the next cast can be sent at once.
                    if (command_id.equals("136")) {
                        SWIPE_UP = false;
                        hideProgressDialog();
                        // The error check looks for the text key_error anywhere in the raw reply;
                        // getInt then needs that key inside data, or it throws and the reply is
                        // dropped.
                        if (response.contains("key_error")) {
                            //get error key
                            int error_code = objectData.getInt("key_error");

                            // Each error branch acts only when phone_id is this device's id, so
                            // errors for other phones are ignored. For 505 a non-cancelable dialog
                            // sends the user to CSBScanScreen on OK.
                            if ((error_code == 505) && phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(
                                        CastYoutubeVideoScreen.this, getString(R.string.guest_pass_changed));
                                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(CastYoutubeVideoScreen.this, CSBScanScreen.class));
                                    }
                                });
                                AlertDialog alertDialog1 = alertDialog.create();
                                alertDialog1.setCancelable(false);
                                try {
                                    alertDialog1.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (error_code == 518 && phone_id.equals(AndroidAppUtils.getDeviceID(CastYoutubeVideoScreen.this))) {

                                //showAlertDialog
                                int request_id = objectData.getInt("request_id");

                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastYoutubeVideoScreen.this, getString(R.string.pending_request));
                                // Cancel only closes the dialog.
                                builder.setNegativeButton(CastYoutubeVideoScreen.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendCancelRequest(request_id);
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else if ((error_code == 519) && phone_id.equals(AndroidAppUtils.getDeviceID(mActivityYoutubeCast))) {


                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityYoutubeCast, getString(R.string.request_limit_exceed));
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((BaseActivity) mActivityYoutubeCast).responseId = error_code;
                                        sendCommandToGetAllViews(error_code);
                                        //pause youtube player
                                        emVideoView.pause();

                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if ((error_code == 520) && phone_id.equals(AndroidAppUtils.getDeviceID(mActivityYoutubeCast))) {

                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityYoutubeCast, getString(R.string.request_media_limit_exceed));
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((BaseActivity) mActivityYoutubeCast).responseId = error_code;
                                        sendCommandToGetAllViews(error_code);
                                        //pause youtube player
                                        emVideoView.pause();
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (error_code == 533 && phone_id.equals(AndroidAppUtils.getDeviceID(BaseActivity.mActivity))) {
                                AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, GlobalConstants.MODERATOR_SESSION_NAME + " " + mActivity.getString(R.string.moderator_is_not_available));
                                alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                AndroidAppUtils.showLog(TAG, " KEY ERROR " + 532 + " : ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION" + error_code + " Response : " + response);
                                CastYoutubeVideoScreen.this.alertDialog = alertDialog.create();
                                CastYoutubeVideoScreen.this.alertDialog.setCancelable(false);
                                if (!CastYoutubeVideoScreen.this.alertDialog.isShowing()) {
                                    CastYoutubeVideoScreen.this.alertDialog.show();
                                }
                            }
                        } else if (phone_id.equals(AndroidAppUtils.getDeviceID(CastYoutubeVideoScreen.this))) {
                            hideProgressDialog();
                            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(upperView, getString(R.string.video_casted_successfully));
                            emVideoView.pause();
                        }
                    } else if (command_id.equals("197")) {
                        if (phone_id.equals(AndroidAppUtils.getDeviceID(CastYoutubeVideoScreen.this))) {
                            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1 && !GlobalConstants.IS_ADMIN) {

                            } else {
                                viewId = objectData.getString("CSB_VIEW_ID");
                                castOffButton.setVisibility(View.VISIBLE);
                                GlobalConstants.VIEW_ID = viewId;
                            }
                        }

                    } else if (command_id.equals("227")) {
                        if (phone_id.equals(AndroidAppUtils.getDeviceID(CastYoutubeVideoScreen.this))) {
                        }
                    } else if (command_id.equals("211")) {
                        if (!GlobalConstants.IS_ADMIN) {
                            hideProgressDialog();
                            String phone_id1 = objectData.getString("guest_user_phone_id");
                            if (phone_id1.equals(AndroidAppUtils.getDeviceID(BaseActivity.mActivity))) {
                                AndroidAppUtils.showLog(TAG, "casting_request_sent to moderator");
                                String msg = (BaseActivity.mActivity).getString(R.string.casting_request_sent);
                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(castOffButton, msg);
                            }
                        }
                    }
                    // Every parsed reply also goes through the cast-off handler, which acts on 138
                    // and 150, such as replies to the check started in onResume.
                    manageResponseCastOff(response);
                    // This is AndroidAppUtils' own hideProgressDialog, not this class's, so
                    // progressDialogCast is not touched here.
                    AndroidAppUtils.hideProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        };

    }

    /**
     * Sends command 226 with the pending request id, using the same connectivity checks as
     * castVideo; the reply goes through manageResponse.
     */
    private void sendCancelRequest(int responseId) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String command = WebSocketCommandUtils.sendCancelPendingreqCommand(CastYoutubeVideoScreen.this, 226, responseId);
                AndroidAppUtils.showLog(TAG, command);

                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), CastYoutubeVideoScreen.this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityYoutubeCast, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityYoutubeCast, getString(R.string.please_connect_first));
        }
    }

    /**
     * Pausing here stops local playback while the screen is hidden, and the cast dialog is closed
     * with it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        emVideoView.pause();
        hideProgressDialog();
    }

    /**
     * The reply to checkStopCastButtonVisibility reaches manageResponse, and from there
     * manageResponseCastOff. A new URL lookup starts on each resume, so coming back rebuilds the
     * player; the retry counter is not reset.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideProgressDialog();
        // check if cast_button visible then change CastStop buttonVisibility to visible
        AndroidAppUtils.checkStopCastButtonVisibility(mActivityYoutubeCast, manageResponse());
        generateDashUrlUsingLibrary();
    }

    /**
     * Handles 138 and 150 replies: on success it decides whether this phone still owns a cast
     * view, and on error it shows a dialog and hides the cast-off button. Missing data, phone_id
     * or VIEW_DETAILS throw and are only printed.
     */
    private void manageResponseCastOff(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String command_id = jsonObject.getString("command_id");

            if (command_id.equals("138") || command_id.equals("150")) {
                AndroidAppUtils.showLog(TAG, "Rsponse 138 in SliderAudio : ");
                JSONObject objectData = jsonObject.getJSONObject("data");
                String phone_id = objectData.getString("phone_id");

                if (!response.contains("key_error")) {
                    JSONArray jsonArray = objectData.getJSONArray("VIEW_DETAILS");
                    ViewModel viewModel = null;
                    // Stops on the entry whose view id matches GlobalConstants.VIEW_ID. If none
                    // matches, viewModel is left as the last entry parsed. With an empty array it
                    // stays null.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectViewID = jsonArray.getJSONObject(i);
                        // Each entry is mapped to a ViewModel with Gson.
                        viewModel = new Gson().fromJson(jsonObjectViewID.toString(), ViewModel.class);
                        if (viewModel != null) {
                            // This local viewId shadows the static field of the same name.
                            String viewId = viewModel.getCSB_VIEW_ID();

                            if (viewId.equals(GlobalConstants.VIEW_ID)) {
                                break;
                            }
                        }
                    }
                    // The cast-off button is hidden when no entry is this phone's view: it was
                    // cast off, or someone else took over this view.
                    if (viewModel == null || !viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)
                            || !viewModel.getUSER_PHONE_ID().equals(AndroidAppUtils.getDeviceID(mActivityYoutubeCast))) {
                        AndroidAppUtils.showLog(TAG, " Cast off button hidding for video");
                        // Clearing IS_VIDEO_CASTED records that this phone no longer has a video
                        // cast.
                        GlobalConstants.IS_VIDEO_CASTED = false;
                        castOffButton.setVisibility(View.GONE);
                    }
                } else {
                    // On error the 505 case repeats the dialog from manageResponse and the 511
                    // case shows a plain alert; both set the button INVISIBLE, which keeps its
                    // layout space, unlike GONE.
                    int error_code = objectData.getInt("key_error");

                    if ((error_code == 505) && phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls
                                (CastYoutubeVideoScreen.this, getString(R.string.guest_pass_changed));
                        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(CastYoutubeVideoScreen.this, CSBScanScreen.class));
                            }
                        });
                        AlertDialog alertDialog1 = alertDialog.create();
                        alertDialog1.setCancelable(false);
                        try {
                            alertDialog1.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        castOffButton.setVisibility(View.INVISIBLE);
                    } else if ((error_code == 511) && phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        AndroidAppUtils.showLog(TAG, "Casted video not fount error code : " + error_code);
                        AndroidAppUtils.showAlertDialog(this, getString(R.string.no_casted_video), getString(R.string.ok));
                        //hide cast off button
                        castOffButton.setVisibility(View.INVISIBLE);

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 282 with the static viewId, using the same connectivity checks as castVideo;
     * the reply goes through manageResponse.
     */
    private void sendStopVideoCommand() {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String command = WebSocketCommandUtils.sendCloseCommand(CastYoutubeVideoScreen.this, 282, viewId);
                AndroidAppUtils.showLog(TAG, command);

                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), CastYoutubeVideoScreen.this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityYoutubeCast, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityYoutubeCast, getString(R.string.please_connect_first));
        }
    }

    /**
     * The player is released and the dialog dismissed here so neither outlives the activity's
     * window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (emVideoView != null) {
            emVideoView.release();
        }
        if (progressDialogCast != null) {
            progressDialogCast.dismiss();
        }
    }

    /**
     * Bound by ButterKnife to the cast play button; shares the debounced path with a swipe up.
     */
    @OnClick(R.id.fab_cast_play)
    void onCastButtonClick() {
        sendCastCommand();
    }

    /**
     * Debounces casting: a call while SWIPE_UP is true is ignored. Example: a swipe at 0 ms sends,
     * a tap at 400 ms is dropped, a tap at 1200 ms sends again, since the flag was cleared at 1000
     * ms.
     */
    private void sendCastCommand() {
        if (GlobalConstants.IS_CONNECTED) {
            if (!SWIPE_UP) {
                SWIPE_UP = true;
                castVideo();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        SWIPE_UP = false;
                    }
                }, 1000);
            }
        } else {
            AndroidAppUtils.showToast(mActivityYoutubeCast, getString(R.string.please_connect_first));
        }
    }

    private void manageListner() {
        // The listener is a static field, so the screen that last called manageListner receives
        // the results.
        YouTubeUriProcess.mCreateYouTubeUrlListener = new CreateYouTubeUrlListener() {
            @Override
            public void onYouTubeURLSuccess(HashMap<String, String> data) {
                // A result that arrives after the screen is closing is ignored.
                if (isFinishing()) {
                    return;
                }
                AndroidAppUtils.showLog(TAG, "URL Data:" + data);
                // Reset so an earlier pick cannot survive: the 360p test and the empty check after
                // the loop depend on it. With keys 360p and 720p, either iteration order ends with
                // the 720p url.
                url = "";

                // Keeps the highest of the three qualities present: 1080p ends the loop, 720p
                // replaces a lower pick, and 360p is taken only when nothing else was. If no key
                // matches, url keeps the value assigned just before the loop.
                for (String key : data.keySet()) {
                    if (key.equals("1080p")) {
                        //URL of 1080p quality
                        url = data.get(key);
                        break;

                    } else if (key.equals("720p")) {
                        //URL of 720p quality
                        url = data.get(key);

                    } else if (key.equals("360p")) {
                        //URL of 360p quality
                        if (url == null || url.isEmpty()) {
                            url = data.get(key);
                        }
                    } else {
                        AndroidAppUtils.showLog(TAG, "NO RESOLUTION YOUTUBE URL FOUND");
                    }
                }
                // With no quality key found, the lookup is treated as failed. Otherwise the player
                // is rebuilt with the chosen url.
                if (url == null || url.isEmpty()) {
                    onYouTubeURLFail();
                    return;
                }
                // The player is rebuilt with the chosen stream.
                new ExoplayerController(emVideoView, url, CastYoutubeVideoScreen.this);
            }

            // Also reached from the success callback when no quality key matched. Trace: failures
            // with the counter at 0, 1 and 2 retry the lookup and raise it to 3; the next failure
            // switches to getDashUrlUsingYoutubeDl.
            @Override
            public void onYouTubeURLFail() {
                if (DASH_URL_GENERATION_COUNT <= 2) {
                    generateDashUrlUsingLibrary();
                    ++DASH_URL_GENERATION_COUNT;
                    AndroidAppUtils.showLog(TAG, "YouTube Video loadning falied and retrying");
                } else {
                    getDashUrlUsingYoutubeDl();
                    AndroidAppUtils.showLog(TAG, "YouTube Video loadning falied and retrying using different method.");
                }
            }
        };
    }


    /**
     * Fallback lookup through GenerateDashURL for youtubeUrl. Both callbacks do nothing once the
     * activity is finishing, and they switch to the UI thread with runOnUiThread before touching
     * views.
     */
    private void getDashUrlUsingYoutubeDl() {

        new GenerateDashURL(new YoutubeDashURLCreateListener() {
            @Override
            public void onDashURLCreated(final String dashUrl) {
                // On success the url field and the player are updated together on the UI thread.
                if (mActivityYoutubeCast != null && !mActivityYoutubeCast.isFinishing()) {
                    mActivityYoutubeCast.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            url = dashUrl;
                            new ExoplayerController(emVideoView, dashUrl, CastYoutubeVideoScreen.this);
                            AndroidAppUtils.showLog(TAG, " Dash URL executed successfully.");
                        }
                    });
                }
            }

            @Override
            public void onDashURLCreationFailed() {
                AndroidAppUtils.showLog(TAG, " Dash URL is not created.");
                //dash url creation failed.
                if (mActivityYoutubeCast != null && !mActivityYoutubeCast.isFinishing()) {
                    try {
                        final AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityYoutubeCast, getString(R.string.youyube_error_msg));
                        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mActivityYoutubeCast != null) {
                                    finish();
                                }
                            }
                        });
                        mActivityYoutubeCast.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    alertDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, youtubeUrl);
    }
}
