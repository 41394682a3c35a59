/*
 * Sends remote-control commands over a web socket for views shown on a connected display, and runs
 * the on-screen controls for the selected view. Each ButterKnife click handler checks the
 * connection and the role flags, builds a command string with WebSocketCommandUtils, and passes it
 * to the shared AppWebSocketConnectionHandler singleton with manageResponse() as the reply
 * handler. The selected view is tracked in two ways: VIEW_TYPE as an index into mediaDataList, and
 * currentModel. Some senders read one and some read the other. When the socket is down, each
 * sender calls reconnectSocket and drops the command. onCreate must bind the views before init,
 * inittoolbar and setListener run, because those use the bound fields.
 */
package com.norrolin.remote.multipleScreens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.view.CustomLinearLayout;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Activity that shows the casted views and sends control commands for them over the web socket.
public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {
    private static final long CLICK_DETAIL = 0;
    private final long HIDE_TIME = 6000;
    private static final long DOUBLE_PRESS_INTERVAL4 = 250;
    private static final long DOUBLE_PRESS_INTERVAL5 = 250;
    private static final long DOUBLE_PRESS_INTERVAL6 = 250;
    public final float BOARD_WIDTH = 1920;
    public final float BOARD_HEIGHT = 1080;
    public final int VIEW_WIDTH = 498;
    public final int VIEW_HEIGHT = 280;
    private int VIEW1 = -1, VIEW2 = -1, VIEW3 = -1, VIEW4 = -1, VIEW5 = -1, VIEW6 = -1;
    private String TAG = MultipleViewScreen.class.getSimpleName();

    private int videoSeekTo;
    private PhotoModelGet photoModelGet;
    private ViewModel currentModel;
    private ArrayList<Integer> listValue;
    private RelativeLayout.LayoutParams layoutParams;
    private float rowX2;
    private float rowY2;

    /**
     * Static, so the selected index is shared by every instance of this activity in the process.
     * Every sender that indexes mediaDataList with it first checks that the list size is greater
     * than it.
     */
    private static int VIEW_TYPE;
    private static final float IMG_PADDING = 0;
    private static final float MOVE_DIFF = 10;
    private float topMargin;
    private float leftMargin;
    private float screenHeight;
    private float screenWidth;
    private float screenRatio;
    /**
     * playingState starts at 0, the same value as RE_PLAY. The first tap on the play button
     * therefore sends REPLAY unless the state was set before that.
     */
    private int playingState;
    private int PLAYING = 1;
    private int PAUSE = 2;
    private int RE_PLAY = 0;
    private int videoStatus;
    private int volumeStatus;
    /**
     * Defaults to false, so the first tap on the volume icon sends MUTE and switches the icon to
     * the mute drawable.
     */
    private boolean isMutedVolume;
    private int CURRENT_VIEW;

    private boolean isMoveEnabled1, isMoveEnabled2, isMoveEnabled3;
    private boolean isMoveEnabled4, isMoveEnabled5;
    private float privX1, privY1, privX2, privY2, privX3, privY3;
    private float privX4, privY4, privX5, privY5;
    private float diffX1, diffY1, diffX2, diffY2, diffX3, diffY3;
    private float diffX4, diffY4, diffX5, diffY5;
    private long lastTimeUpdate;
    private long diff;
    private boolean hideCotrols;

    private int movmentType1;
    private static final int MOVE_LEFT_TOP_1 = 1;
    private static final int MOVE_TOP_RIGHT_1 = 2;
    private static final int MOVE_RIGHT_BOTTOM_1 = 3;
    private static final int MOVE_BOTTOM_LEFT_1 = 4;
    private int REPOSITION_1;
    private PointF DownPT;
    private PointF StartPT;
    private PointF DownPT_repos;
    private PointF StartPT_repos;

    private long lastPressTime1, lastPressTime2, lastPressTime3;
    private long lastPressTime4, lastPressTime5, lastPressTime6;
    private static final long DOUBLE_PRESS_INTERVAL1 = 250, DOUBLE_PRESS_INTERVAL2 = 250, DOUBLE_PRESS_INTERVAL3 = 250;
    private boolean mHasDoubleClicked1, mHasDoubleClicked2, mHasDoubleClicked3;
    private boolean mHasDoubleClicked4, mHasDoubleClicked5, mHasDoubleClicked6;

    private MenuInflater inflater;
    private MultipleViewScreen mActivityMultiple;
    private ImageLoader imageLoader;
    private int alphablendingValue;
    private int autoReplayValue;
    /**
     * Guards the hide animations: fadeControlOff and onCloseButtonClick start them only while this
     * is false, then set it true. A second call in a row starts nothing.
     */
    public boolean isCLicked;
    /**
     * Starts empty and is reassigned by onMuteAllClick before every send. sendCommandToMuteViews
     * passes it into the command unchanged.
     */
    private String muteAllAction = "";
    private String resetAllAction = "RESET_ALL";
    private boolean RESET_ALL_VIEW_ICON_ENABLED = true;
    /**
     * Defaults to false, and onCloseAllClick does nothing unless it is true.
     */
    private boolean IS_CLOSE_ALL_BUTTON_ENABLED;
    /**
     * Set by the play and volume handlers immediately before sendControl is called.
     * sendCloseRequest declares a local of the same name, so it does not overwrite this field.
     */
    private java.lang.String action;
    private int primaryMute;
    private boolean mutePrimaryNull;

    @BindView(R.id.volume_seekbar_view1)
    LinearLayout llBufferSeekBar;

    @BindView(R.id.volume_seekbar_ll)
    LinearLayout llVolumeSeekBar;

    @BindView(R.id.view1_vol_seekbar)
    SeekBar mediaSeekbar;

    @BindView(R.id.tv_video_meter)
    CustomTextViewRegular videoProgress;

    @BindView(R.id.iv_mute_all)
    ImageView muteAllButton;

    @BindView(R.id.iv_close_all)
    ImageView closeAllButton;

    @BindView(R.id.iv_reset_all)
    ImageView resetAllViewsIcon;

    @BindView(R.id.rl_parent)
    RelativeLayout parent;

    @BindView(R.id.rl_upper)
    RelativeLayout relativeLayoutUpper;

    @BindView(R.id.rl_lower)
    RelativeLayout relativeLayoutLower;

    @BindView(R.id.videopb)
    ProgressBar progressBar;

    @BindView(R.id.pb_load)
    ProgressBar progressDialogLoad;

    @BindView(R.id.imageview1)
    ImageView imageView1;

    @BindView(R.id.imageview2)
    ImageView imageView2;

    @BindView(R.id.imageview3)
    ImageView imageView3;

    @BindView(R.id.imageview4)
    ImageView imageView4;

    @BindView(R.id.imageview5)
    ImageView imageView5;

    @BindView(R.id.imageview6)
    ImageView imageView6;

    @BindView(R.id.tv_name1)
    TextView castedSourceName1;

    @BindView(R.id.tv_name2)
    TextView castedSourceName2;

    @BindView(R.id.tv_name3)
    TextView castedSourceName3;

    @BindView(R.id.tv_name4)
    TextView castedSourceName4;

    @BindView(R.id.tv_name5)
    TextView castedSourceName5;

    @BindView(R.id.rl_image1)
    CustomLinearLayout relativeLayoutImage1;

    @BindView(R.id.rl_image2)
    CustomLinearLayout relativeLayoutImage2;

    @BindView(R.id.rl_image3)
    CustomLinearLayout relativeLayoutImage3;

    @BindView(R.id.rl_image4)
    CustomLinearLayout relativeLayoutImage4;

    @BindView(R.id.rl_image5)
    CustomLinearLayout relativeLayoutImage5;

    @BindView(R.id.rl_image6)
    CustomLinearLayout relativeLayoutImage6;

    @BindView(R.id.view1_videobar_icon)
    ImageView videoControlButton;

    @BindView(R.id.blinking_dot)
    ImageView blinking_dot;

    @BindView(R.id.view_play)
    ImageView play;

    @BindView(R.id.view_fullscreen)
    ImageView fullScreenButton;

    @BindView(R.id.view_info)
    ImageView infoButton;

    @BindView(R.id.view_cross)
    ImageView crossButton;

    @BindView(R.id.view_volume_bar_icon)
    ImageView volumeControlButton;

    @BindView(R.id.view_vol_seekbar)
    DiscreteSeekBar volumeSeekBar;

    Animation upperViewShow, upperViewHide;
    private Animation lowerViewShow, lowerViewHide;
    private HashMap<Integer, String> viewMap;

    private ImageView homeButton;

    private DisplayImageOptions thumboptions;
    private DisplayImageOptions thumboptionsDesktopShare;
    private DisplayImageOptions thumboptionsMedia;
    private boolean isFirstTime;
    private boolean isFullScreen;
    private int isInitialPlay;
    MenuItem alphablending;
    MenuItem autoReplay;
    private MenuItem hdmiSwitching;
    MenuItem mutePrimary;
    private int imagepriority;
    public int actionBarHeight;
    private boolean isHDMIViewCasted;
    /**
     * Entries are read by VIEW_TYPE, and the list size gates every view-specific and all-view
     * command. On an empty list, close-all and mute-all send nothing.
     */
    private ArrayList<ViewModel> mediaDataList;

    /**
     * The seek bar is revealed only while the progress bar is INVISIBLE. If the progress bar is
     * VISIBLE or GONE, the tap changes nothing.
     */
    @OnClick(2131297046)
    void onVideoSeekIconClick() {
        if (progressBar.getVisibility() == View.INVISIBLE) {
            mediaSeekbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Proceeds only when three things hold: the app is connected, the close-all flag is set, and
     * the user is an admin or moderator mode is not 1. Only the disconnected case gives the user
     * feedback, as a toast; the other refusals are silent.
     */
    @OnClick(R.id.iv_close_all)
    void onCloseAllClick() {
        if (GlobalConstants.IS_CONNECTED) {
            if (IS_CLOSE_ALL_BUTTON_ENABLED) {
                if (GlobalConstants.IS_ADMIN || GlobalConstants.IS_MODERATOR_MODE_ON != 1) {
                    sendCommandToCloseAllView();
                }
            }
        } else {
            AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
        }
    }

    /**
     * Builds a confirmation dialog and sends nothing itself. The close-all command goes out from
     * the positive button, so the connection and the list size are checked when the user confirms,
     * not when the dialog opens.
     */
    private void sendCommandToCloseAllView() {
        // show the dialog for confirmations
        AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityMultiple, getString(R.string.close_all_views));

        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                    if (mediaDataList.size() > 0) {
                        String CloseAllCommand = WebSocketCommandUtils.sendGeneralCommand(MultipleViewScreen.this, 234);
                        AndroidAppUtils.showLog(TAG, CloseAllCommand);
                        AppWebSocketConnectionHandler.getInstance().sendCommand(CloseAllCommand, manageResponse(), mActivityMultiple, true, true);
                    }
                } else {
                    AndroidAppUtils.reconnectSocket(mActivityMultiple, AppWebSocketConnectionHandler.getInstance());
                }
            }
        });

        // The empty listener only labels the button. AlertDialog dismisses itself on any button
        // press, so tapping No just closes the dialog.
        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = alertDialog.create();

        // The dialog was created one line earlier, so isShowing is false here. show() can throw if
        // the activity window is no longer valid; the exception is logged and the dialog is
        // skipped.
        if (!alert.isShowing()) {
            try {
                AndroidAppUtils.showLog(TAG, " showing close all views dialog");
                alert.show();

            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, " Exception while close reset all views dialog");
            }
        }
    }

    @OnClick(R.id.iv_mute_all)
    void onMuteAllClick() {
        if (GlobalConstants.IS_CONNECTED) {
            if (GlobalConstants.IS_ADMIN || GlobalConstants.IS_MODERATOR_MODE_ON != 1) {
                // Trace: if muteAllAction already holds MUTE_ALL, it stays MUTE_ALL. Any other
                // value, including the initial empty string, becomes UNMUTE_ALL before the command
                // is built.
                if (muteAllAction.equals("MUTE_ALL"))
                    muteAllAction = "MUTE_ALL";
                else
                    muteAllAction = "UNMUTE_ALL";
                sendCommandToMuteViews();
            }
        } else {
            AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
        }
    }

    /**
     * Sends the mute-all command carrying muteAllAction only when at least one view is listed.
     * Without a connection it reconnects and nothing is sent.
     */
    private void sendCommandToMuteViews() {

        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList.size() > 0) {
                String muteAllCommand = WebSocketCommandUtils.sendMuteAllCommand(this, "236", muteAllAction);
                AndroidAppUtils.showLog(TAG, muteAllCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(muteAllCommand, manageResponse(), this, true, true);
            }
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    @OnClick(R.id.view_info)
    void onInfoButtonClick() {
        // The request is sent first. Then hideCotrols is cleared and hideControls is called with
        // the current time, the same pattern every control-bar handler follows.
        sendInfoRequest();
        hideCotrols = false;
        hideControls(System.currentTimeMillis());

    }

    /**
     * The guards check mediaDataList for null and its size against VIEW_TYPE, but the view id is
     * read from currentModel. Example: with two listed views, VIEW_TYPE 1 sends an info request
     * for currentModel's id, while VIEW_TYPE 2 sends nothing.
     */
    private void sendInfoRequest() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList != null) {
                if (mediaDataList.size() > VIEW_TYPE) {
                    String viewId = currentModel.getCSB_VIEW_ID();
                    String infoCommand = WebSocketCommandUtils.sendViewInfoCommand(this, 151, viewId);
                    AndroidAppUtils.showLog(TAG, infoCommand);
                    AppWebSocketConnectionHandler.getInstance().sendCommand(infoCommand, manageResponse(), this, true, true);
                }
            }

        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }


    @OnClick(R.id.view_volume_bar_icon)
    void onVolButtonClick() {
        // Flips isMutedVolume, the icon and action together, so the icon always reflects the state
        // after the tap. sendControl runs last so it sees the new action.
        if (isMutedVolume) {
            action = "UNMUTE";
            isMutedVolume = false;
            volumeControlButton.setImageResource(R.drawable.volume);
            AndroidAppUtils.showLog(TAG, "MUTTING");
        } else {
            action = "MUTE";
            isMutedVolume = true;
            volumeControlButton.setImageResource(R.drawable.mute);
            AndroidAppUtils.showLog(TAG, "UN MUTTING");
        }
        hideCotrols = false;
        hideControls(System.currentTimeMillis());
        sendControl();
    }

    /**
     * Acts only when the upper bar is VISIBLE and isCLicked is false. It sets the flag before
     * starting both hide animations, so repeated calls in a row do not restart them.
     */
    public void fadeControlOff() {
        if (relativeLayoutUpper.getVisibility() == View.VISIBLE) {
            if (!isCLicked) {
                isCLicked = true;
                relativeLayoutUpper.startAnimation(upperViewHide);
                relativeLayoutLower.startAnimation(lowerViewHide);
            }
        }
    }

    @OnClick(R.id.view_play)
    void onplayPauseButtonClick() {

        // Three-state cycle. RE_PLAY moves to PLAYING, sends REPLAY, resets the progress bar to 0
        // and shows the seek bar and its icon. PLAYING moves to PAUSE and sends PAUSE. Any other
        // value, including PAUSE, moves to PLAYING and sends PLAY. The icon is set to the control
        // the next tap will use.
        if (playingState == RE_PLAY) { // replay
            play.setImageResource(R.drawable.pause);

            action = "REPLAY";
            playingState = PLAYING;

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            mediaSeekbar.setVisibility(View.VISIBLE);
            videoControlButton.setVisibility(View.VISIBLE);

        } else if (playingState == PLAYING) {
            play.setImageResource(R.drawable.play);
            action = "PAUSE";
            playingState = PAUSE;
        } else {
            play.setImageResource(R.drawable.pause);
            action = "PLAY";
            playingState = PLAYING;
        }

        // Called after the state update so the command carries the action chosen above.
        sendControl();
        hideCotrols = false;
        hideControls(System.currentTimeMillis());
    }

    @OnClick(R.id.view_cross)
    void onCloseButtonClick() {
        // Sends HIDE_VIEW for the selected view, then hides both bars. Unlike fadeControlOff, it
        // does not first check that the upper bar is visible.
        sendCloseRequest();


        if (!isCLicked) {
            isCLicked = true;
            relativeLayoutUpper.startAnimation(upperViewHide);
            relativeLayoutLower.startAnimation(lowerViewHide);
        }
        hideCotrols = false;
        hideControls(System.currentTimeMillis());
    }


    /**
     * The target view id comes from the mediaDataList entry at VIEW_TYPE. If the list has no entry
     * at that index, nothing is sent.
     */
    private void sendCloseRequest() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList.size() > VIEW_TYPE) {
                // The local variable shadows the action field, so closing a view leaves the last
                // play or volume action unchanged.
                String action = "HIDE_VIEW";
                String repositionCommand = WebSocketCommandUtils.sendVideoCloseCommand(this, mediaDataList.get(VIEW_TYPE).getCSB_VIEW_ID(), action);
                AndroidAppUtils.showLog(TAG, repositionCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(repositionCommand, manageResponse(), this, true, true);
            }
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    @OnClick(R.id.view_fullscreen)
    void OnFullScreenButtonClick() {
        // Chooses between the full-screen and reset commands from isFullScreen. This handler never
        // changes isFullScreen itself.
        if (!isFullScreen) {
            sendFullScreenCommand();
        } else {
            sendResetFullScreenCommand();
        }
        hideCotrols = false;
        hideControls(System.currentTimeMillis());
    }

    /**
     * Takes the view id from mediaDataList at VIEW_TYPE, whereas sendResetFullScreenCommand takes
     * it from currentModel.
     */
    private void sendFullScreenCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList.size() > VIEW_TYPE) {
                String viewId = mediaDataList.get(VIEW_TYPE).getCSB_VIEW_ID();
                String fullScreenCommand = WebSocketCommandUtils.sendSuffleScreenGeneralCommand(this, 139, viewId);
                AndroidAppUtils.showLog(TAG, fullScreenCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(fullScreenCommand, manageResponse(), this, true, true);
            }
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * The size check uses VIEW_TYPE, but the id sent is currentModel's. The inner connection check
     * repeats the outer one and has no separate effect.
     */
    private void sendResetFullScreenCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList.size() > VIEW_TYPE) {
                String viewId = currentModel.getCSB_VIEW_ID();
                if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                    String fullScreenCommand = WebSocketCommandUtils.sendResetFullScreenCommand(this, 141, viewId);
                    AndroidAppUtils.showLog(TAG, fullScreenCommand);
                    AppWebSocketConnectionHandler.getInstance().sendCommand(fullScreenCommand, manageResponse(), this, true, true);
                }
            }
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated ids in this layout. If the order is reversed, the bound fields are not filled.
        setContentView(R.layout.activity_multiple_views_screen);

        // FLAG_FULLSCREEN hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ButterKnife.bind(this);

        // init, inittoolbar and setListener run after binding because they use the bound views and
        // toolbar.
        init();
        inittoolbar();
        setListener();
    }

    /**
     * Requests the status with no mediaDataList check, so it can be sent even when no views are
     * listed. Any reply is handled by manageResponse.
     */
    private void getMutePrimaryVideoStatus() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String giveMuteStatusPRVideoCommand = WebSocketCommandUtils.sendGeneralCommand(this, 252);
            AndroidAppUtils.showLog(TAG, giveMuteStatusPRVideoCommand);
            AppWebSocketConnectionHandler.getInstance().sendCommand(giveMuteStatusPRVideoCommand, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Same pattern as the mute-status request: one general command with no view id, and the reply
     * goes to manageResponse.
     */
    private void getCastedPhotoData() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String castedPhotoData = WebSocketCommandUtils.sendGeneralCommand(this, 187);
            AndroidAppUtils.showLog(TAG, castedPhotoData);
            AppWebSocketConnectionHandler.getInstance().sendCommand(castedPhotoData, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }

    }

    private Toolbar toolbar;
    private TextView toolbar_title;

    // to intialise toolbar
    private void inittoolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = (TextView) findViewById(R.id.toolbar_text);
        toolbar_title.setText(getString(R.string.content_control));

        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity. The home screen is then started fresh rather than resumed
                // from the back stack.
                finishAffinity();
                Intent aIntent = new Intent(MultipleViewScreen.this, HomeNavigationDrawerActivity.class);
                startActivity(aIntent);
            }
        });

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Enabling the home-as-up display, with the back drawable set as its indicator, makes the
        // navigation icon appear. The listener below routes its tap to onBackPressed instead of an
        // up navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /*
     * Android activity that remotely drives a multi-view display over the app-wide WebSocket
     * connection held by AppWebSocketConnectionHandler. Every outgoing action follows the same path:
     * check that the socket is established, build a command string with WebSocketCommandUtils, log it,
     * and send it with the handler returned by manageResponse, or ask AndroidAppUtils to reconnect
     * when the socket is down. init sets up views, animations, image loading and listeners; onResume
     * then polls the device state and polls again one second later. The GlobalConstants flags
     * IS_CONNECTED, IS_ADMIN and IS_MODERATOR_MODE_ON gate the menu, the buttons and the polling
     * throughout.
     */

    private int currentWidth;
    /**
     * Starting tile size in pixels, scaled from the 498 x 280 pair on a 1920 x 1080 reference.
     */
    private int currentHeight;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The settings menu is inflated only for an admin or when moderator mode is not 1.
        // Otherwise the menu stays empty and the item fields stay as they were.
        if (GlobalConstants.IS_ADMIN || GlobalConstants.IS_MODERATOR_MODE_ON != 1) {
            inflater = getMenuInflater();
            inflater.inflate(R.menu.multiple_screen_settings_menu, menu);
            autoReplay = menu.findItem(R.id.autoreplay);
            alphablending = menu.findItem(R.id.alpha_blending);
            mutePrimary = menu.findItem(R.id.mute_primary);
            hdmiSwitching = menu.findItem(R.id.change_hdmi);

            // mutePrimary is null-checked but alphablending and autoReplay are not, so the menu
            // resource must define both.
            if (mutePrimary != null)
                mutePrimary.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));

            alphablending.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));
            autoReplay.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));

            // Asking for the alpha-blending status now lets the reply refresh the checkboxes after
            // they were all reset to unchecked above.
            if (GlobalConstants.IS_CONNECTED)
                getAlphablendingStatus();
            else
                AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));

            // The change-HDMI title is wrapped in a span that colours the whole text: black when
            // base video switching is enabled, gray when it is not. The icon is the same either
            // way.
            if (GlobalConstants.IsBaseVideoSwitchEnable && hdmiSwitching != null) {
                SpannableString fileToBeDeleted = new SpannableString(hdmiSwitching.getTitle().toString());
                fileToBeDeleted.setSpan(new ForegroundColorSpan(Color.BLACK), 0, fileToBeDeleted.length(), 0);
                hdmiSwitching.setTitle(fileToBeDeleted);
                hdmiSwitching.setIcon(R.drawable.view_switch);
            } else if (hdmiSwitching != null) {
                SpannableString fileToBeDeleted = new SpannableString(hdmiSwitching.getTitle().toString());
                fileToBeDeleted.setSpan(new ForegroundColorSpan(Color.GRAY), 0, fileToBeDeleted.length(), 0);
                hdmiSwitching.setTitle(fileToBeDeleted);
                hdmiSwitching.setIcon(R.drawable.view_switch);
            }

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This runs for every selected item before the switch. It clears a pending mute-primary
        // icon reset and re-requests the alpha-blending status so the menu stays in step with the
        // device.
        if (GlobalConstants.IS_CONNECTED) {
            if (mutePrimaryNull) {
                if (mutePrimary != null)
                    mutePrimary.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));
                mutePrimaryNull = false;
            }
            getAlphablendingStatus();
        } else {
            AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
        }
        switch (item.getItemId()) {
            case R.id.mute_primary:
                if (GlobalConstants.IS_CONNECTED) {
                    // The icon is updated and the value flipped before the command goes out, so
                    // the checkbox shows the requested state and not a confirmed one.
                    if (primaryMute == 1) {
                        AndroidAppUtils.showLog(TAG, "VIDEO UNMUTED");
                        item.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));
                        primaryMute = 0;
                    } else {
                        AndroidAppUtils.showLog(TAG, "VIDEO MUTED");
                        item.setIcon(getResources().getDrawable(R.drawable.checked_menu));
                        primaryMute = 1;

                    }
                    mutePrimaryVideo(primaryMute);

                } else {
                    AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
                }


                return true;

            case R.id.change_hdmi:
                if (GlobalConstants.IS_CONNECTED) {
                    // Requests all views with argument 0 only when base video switching is
                    // enabled. Otherwise it only logs, and the item stays in the menu with its
                    // gray title.
                    if (GlobalConstants.IsBaseVideoSwitchEnable) {
                        AndroidAppUtils.showLog(TAG, "285 IsBaseVideoSwitchEnable" + GlobalConstants.IsBaseVideoSwitchEnable);
                        sendCommandToGetAllViews(0);
                    } else {
                        AndroidAppUtils.showLog(TAG, " HDMI view Switching disabled.");
                    }

                } else {
                    AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
                }
                return true;

            case R.id.autoreplay:
                if (GlobalConstants.IS_CONNECTED) {
                    if (autoReplayValue == 1) {
                        item.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));
                        autoReplayValue = 0;
                    } else {
                        item.setIcon(getResources().getDrawable(R.drawable.checked_menu));
                        autoReplayValue = 1;

                    }
                    setautoReplayEnabled(autoReplayValue);

                } else {
                    AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
                }
                return true;
            case R.id.alpha_blending:
                if (GlobalConstants.IS_CONNECTED) {
                    if (alphablendingValue == 1) {
                        item.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));
                        alphablendingValue = 0;
                    } else {
                        item.setIcon(getResources().getDrawable(R.drawable.checked_menu));
                        alphablendingValue = 1;

                    }
                    setalphaBlendingEnabled(alphablendingValue);

                } else {
                    AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
                }
                return true;
            default:
                // Items not handled here go to BaseActivity.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Maps 1 to the "MUTE" action and any other value to "UNMUTE". If the socket is down, it only
     * triggers a reconnect, and the flipped value and icon stay as they are without the command
     * being sent.
     */
    private void mutePrimaryVideo(int primaryMute) {
        String action;
        if (primaryMute == 1)
            action = "MUTE";
        else
            action = "UNMUTE";

        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String cmd = WebSocketCommandUtils.sendMutePrimary(MultipleViewScreen.this,
                    246, action);
            AndroidAppUtils.showLog(TAG, cmd);
            AppWebSocketConnectionHandler.getInstance().sendCommand(cmd, manageResponse(), MultipleViewScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(MultipleViewScreen.this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Same send-or-reconnect pattern as mutePrimaryVideo, passing the 0/1 value straight to the
     * command builder.
     */
    private void setautoReplayEnabled(int autoReplayValue) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String cmd = WebSocketCommandUtils.sendAutoReplayEnable(MultipleViewScreen.this,
                    153, autoReplayValue);
            AndroidAppUtils.showLog(TAG, cmd);
            AppWebSocketConnectionHandler.getInstance().sendCommand(cmd, manageResponse(), MultipleViewScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(MultipleViewScreen.this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    private void setalphaBlendingEnabled(int alphablendingValue) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String cmd = WebSocketCommandUtils.sendAlphBlendingEnable(MultipleViewScreen.this,
                    145, alphablendingValue);
            AndroidAppUtils.showLog(TAG, cmd);
            AppWebSocketConnectionHandler.getInstance().sendCommand(cmd, manageResponse(), MultipleViewScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(MultipleViewScreen.this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Must run after the ButterKnife bindings are in place, since it dereferences bound views such
     * as blinking_dot and the image tiles immediately.
     */
    private void init() {
        mActivityMultiple = this;
        listValue = new ArrayList<>();
        viewMap = new HashMap<>();

        // Alpha goes from 1 to 0 over 2 ms, repeating forever and reversing each cycle, so the dot
        // flickers continuously.
        final Animation myFadeInAnimation = new AlphaAnimation(1, 0);
        myFadeInAnimation.setDuration(2);
        myFadeInAnimation.setInterpolator(new LinearInterpolator());
        myFadeInAnimation.setRepeatCount(Animation.INFINITE);
        myFadeInAnimation.setRepeatMode(Animation.REVERSE);
        blinking_dot.startAnimation(myFadeInAnimation);


        // A non-admin user in moderator mode gets faded icons, and both action flags are cleared
        // so the click handlers ignore the buttons.
        if (!GlobalConstants.IS_ADMIN && GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            IS_CLOSE_ALL_BUTTON_ENABLED = false;
            closeAllButton.setImageResource(R.drawable.cross_all_faded_icon);
            muteAllButton.setImageResource(R.drawable.unmute_faded);
            resetAllViewsIcon.setImageResource(R.drawable.reset_faded);
            RESET_ALL_VIEW_ICON_ENABLED = false;
        }

        TypedValue tv = new TypedValue();
        // Converts the theme's action bar size to pixels. If the attribute does not resolve,
        // actionBarHeight keeps its previous value.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        upperViewShow = AnimationUtils.loadAnimation(this, R.anim.enter_up);
        upperViewHide = AnimationUtils.loadAnimation(this, R.anim.exit_up);
        lowerViewShow = AnimationUtils.loadAnimation(this, R.anim.enter_down);
        lowerViewHide = AnimationUtils.loadAnimation(this, R.anim.exit_down);

        relativeLayoutLower.setClickable(true);
        relativeLayoutUpper.setClickable(true);

        mediaDataList = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        // The three option sets differ only in the placeholder shown when a URI is empty or fails
        // to load: image, video or desktop-share. All of them scale exactly, decode ARGB_8888,
        // respect EXIF orientation and cache in memory and on disk.
        thumboptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .showImageOnFail(R.drawable.image_thumbnail)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.image_thumbnail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true).build();

        thumboptionsMedia = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .showImageOnFail(R.drawable.video_thumbnail)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.video_thumbnail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true).build();

        thumboptionsDesktopShare = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .showImageOnFail(R.drawable.desktop_share)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.desktop_share).
                        showImageForEmptyUri(R.drawable.desktop_share)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true).build();

        // Configures the ImageLoader singleton with lower-than-normal thread priority, one cached
        // size per image in memory, a 100 MiB disk cache with MD5 file names, and LIFO order so
        // the most recently requested images load first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(mActivityMultiple);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(100 * 1024 * 1024); // 100 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        imageLoader.init(config.build());
        // Runs before setIitialViewSize below, which reads screenWidth and screenHeight.
        getScreenSize();

        DownPT = new PointF();
        StartPT = new PointF();
        DownPT_repos = new PointF();
        StartPT_repos = new PointF();

        // Touch handling and the initial tile size are set up only if a connection already exists
        // when the activity starts.
        if (GlobalConstants.IS_CONNECTED) {
            setTouchListener();
            setIitialViewSize();
        }

        relativeLayoutImage1.setClickable(true);
        relativeLayoutImage2.setClickable(true);
        relativeLayoutImage3.setClickable(true);
        relativeLayoutImage4.setClickable(true);
        relativeLayoutImage5.setClickable(true);

        // All five tiles start hidden (GONE), so they take no layout space until something makes
        // them visible.
        relativeLayoutImage1.setVisibility(View.GONE);
        relativeLayoutImage2.setVisibility(View.GONE);
        relativeLayoutImage3.setVisibility(View.GONE);
        relativeLayoutImage4.setVisibility(View.GONE);
        relativeLayoutImage5.setVisibility(View.GONE);

        // Registers this activity for replacement pop-up clicks and for base-video-switch
        // callbacks on the shared connection handler. The handler is a singleton, so this
        // registration replaces whatever was registered before.
        setReplacementitemClickedListener(this);
        AppWebSocketConnectionHandler.getInstance().setBaseVideoSwitchingListener(this);

    }

    /**
     * Example: on a 1080 x 1920 screen, currentWidth = 1080 * 498 / 1920 = 280.125, truncated to
     * 280, and currentHeight = 1920 * 280 / 1080 = 497.7, truncated to 497. A zero screenHeight
     * would make screenRatio infinite or NaN.
     */
    private void setIitialViewSize() {
        screenRatio = screenWidth / screenHeight;
        currentWidth = (int) (screenWidth * 498 / 1920);
        currentHeight = (int) (screenHeight * 280 / 1080);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume polls media, photo, alpha-blending and mute-primary status, then schedules
        // one repeat of the same four requests.
        if (GlobalConstants.IS_CONNECTED) {
            getCastedMediaData();
            getCastedPhotoData();
            getAlphablendingStatus();
            getMutePrimaryVideoStatus();
            getStatusAfter2sec();
        }
    }

    /**
     * Posts a single repeat of the status requests after 1000 ms on the main thread. The Handler
     * is local, so nothing can cancel the callback. It still runs if the activity is paused in the
     * meantime, and for that reason it re-checks IS_CONNECTED first.
     */
    private void getStatusAfter2sec() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (GlobalConstants.IS_CONNECTED) {
                    getCastedMediaData();
                    getCastedPhotoData();
                    getAlphablendingStatus();
                    getMutePrimaryVideoStatus();
                }
            }
        }, 1000);
    }




    /**
     * Sends a parameterless general command. The reply goes to the manageResponse handler, which
     * is expected to update the checkbox state.
     */
    private void getAlphablendingStatus() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {

            String cmd = WebSocketCommandUtils.sendGeneralCommand(MultipleViewScreen.this,
                    147);
            AndroidAppUtils.showLog(TAG, cmd);
            AppWebSocketConnectionHandler.getInstance().sendCommand(cmd, manageResponse(), MultipleViewScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(MultipleViewScreen.this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Turns a millisecond count into "mm : ss", or "hh : mm : ss" once it reaches an hour. Integer
     * division drops leftover milliseconds. Only fields below 10 get a leading zero, and a field
     * of 10 or more prints as is.
     */
    private String getConvertTime(int seconds_n) {

        int hours = 0, mins = 0, temp, secs;

        // Example: 3725000 ms gives 3725 s, then hours 1, remainder 125, mins 2, secs 5. Example:
        // 754000 ms gives 754 s, mins 12, secs 34.
        int seconds = seconds_n / 1000;

        if (seconds >= 3600) {
            hours = seconds / 3600;
            temp = seconds % 3600;
            if (temp >= 60) {
                mins = temp / 60;
                secs = temp % 60;
            } else {
                secs = temp;
            }

        } else if (seconds >= 60) {
            mins = seconds / 60;
            secs = seconds % 60;
        } else {    //left are seconds
            secs = seconds;
        }
        String hourData, minData, secData;

        // Under an hour the hour field is left out entirely. For 754 s this returns "12 : 34", and
        // for 65 s it returns "01 : 05".
        if (hours == 0) {
            if (mins < 10 && secs < 10) {
                minData = "0" + mins;
                secData = "0" + secs;
                return minData + " : " + secData;
            } else if (mins < 10) {
                minData = "0" + mins;
                return minData + " : " + secs;
            } else if (secs < 10) {
                secData = "0" + secs;
                return mins + " : " + secData;
            } else {
                return mins + " : " + secs;
            }
        } else {
            // The branches cover every combination of fields needing padding. For 3725 s, hours 1,
            // mins 2 and secs 5 are all below 10, so this returns "01 : 02 : 05".
            if (hours < 10 && mins < 10 && secs < 10) {
                hourData = "0" + hours;
                minData = "0" + mins;
                secData = "0" + secs;
                return hourData + " : " + minData + " : " + secData;
            } else if (hours < 10 && mins < 10) {
                hourData = "0" + hours;
                minData = "0" + mins;
                return hourData + " : " + minData + " : " + secs;
            } else if (mins < 10 && secs < 10) {
                minData = "0" + mins;
                secData = "0" + secs;
                return hours + " : " + minData + " : " + secData;
            } else if (hours < 10 && secs < 10) {
                hourData = "0" + hours;
                secData = "0" + secs;
                return hourData + " : " + mins + " : " + secData;
            } else if (hours < 10) {
                hourData = "0" + hours;
                return hourData + " : " + mins + " : " + secs;
            } else if (mins < 10) {
                minData = "0" + mins;
                return hours + " : " + minData + " : " + secs;
            } else if (secs < 10) {
                secData = "0" + secs;
                return hours + " : " + mins + " : " + secData;

            } else {
                return hours + " : " + mins + " : " + secs;
            }


        }
    }

    /**
     * Acts only when connected, when the reset icon is enabled, and when the user is an admin or
     * moderator mode is not 1. A disconnected click shows a toast instead.
     */
    @OnClick(R.id.iv_reset_all)
    void onResetViewButtonClicked() {
        if (GlobalConstants.IS_CONNECTED) {
            if (RESET_ALL_VIEW_ICON_ENABLED) {
                if (GlobalConstants.IS_ADMIN || GlobalConstants.IS_MODERATOR_MODE_ON != 1) {
                    sendCommandToResetAllViews();
                }
            }
        } else {
            AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
        }
    }

    /**
     * With no connection it shows a toast and returns at once. Otherwise it sends the reset
     * command only when mediaDataList has at least one entry, passing resetAllAction as the
     * action.
     */
    private void sendCommandToResetAllViews() {
        if (!AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            AndroidAppUtils.showToast(mActivityMultiple, getString(R.string.please_connect_first));
            return;
        }

        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList.size() > 0) {
                String cmd = WebSocketCommandUtils.sendMuteAllCommand(MultipleViewScreen.this, "236", resetAllAction);
                AndroidAppUtils.showLog(TAG, cmd);
                AppWebSocketConnectionHandler.getInstance().sendCommand(cmd, manageResponse(), MultipleViewScreen.this, true, true);
            }
        } else {
            AndroidAppUtils.reconnectSocket(MultipleViewScreen.this, AppWebSocketConnectionHandler.getInstance());
        }
    }




    /**
     * Shows the load spinner only when isFirstTime is false and the app is connected. Any
     * exception while changing the spinner is printed and ignored, so the status request still
     * goes out.
     */
    private void getCastedMediaData() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (progressDialogLoad != null) {
                try {
                    if (!isFirstTime && GlobalConstants.IS_CONNECTED) {
                        progressDialogLoad.setVisibility(View.VISIBLE);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            String cmd = WebSocketCommandUtils.sendGeneralCommand(MultipleViewScreen.this,
                    149);
            AndroidAppUtils.showLog(TAG, cmd);
            AppWebSocketConnectionHandler.getInstance().sendCommand(cmd, manageResponse(), MultipleViewScreen.this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(MultipleViewScreen.this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Sends a view-specific command for the entry at index VIEW_TYPE. The size check skips the
     * request when the list holds no entry at that index, which avoids an
     * IndexOutOfBoundsException on an empty or shorter list.
     */
    private  void getVideoProgressData() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList.size() > VIEW_TYPE) {
                String cmd = WebSocketCommandUtils.sendSuffleScreenGeneralCommand(MultipleViewScreen.this,
                        157, mediaDataList.get(VIEW_TYPE).getCSB_VIEW_ID());
                AndroidAppUtils.showLog(TAG, cmd);
                AppWebSocketConnectionHandler.getInstance().sendCommand(cmd, manageResponse(), MultipleViewScreen.this, true, true);
            }
        } else {
            AndroidAppUtils.reconnectSocket(MultipleViewScreen.this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /*
     * Turns JSON messages pushed over the WebSocket into screen state for the multiple-view controls.
     * manageResponse returns a listener that reads command_id, runs every branch whose id matches, and
     * updates menu icons, the fullscreen button, play, seek and volume controls, the mute-all button
     * and a casted image thumbnail. View-detail responses rebuild mediaDataList, which the seek branch
     * and the checks at the end of the handler read later, so the two share state through that list
     * and VIEW_TYPE. Menu items can still be null when a message arrives, so branches record plain int
     * flags next to the icons. The moderator check runs last and overrides the close-all, reset and
     * mute-all icons set earlier.
     */

    /**
     * Image loader callback for the casted thumbnail. A null bitmap leaves the placeholder that
     * the 188 branch sets before loading.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (null != loadedImage) {
                imageView5.setImageBitmap(loadedImage);
            }

        }

    }

    /**
     * Each call builds a new listener. Its callbacks read and write this activity's fields, so all
     * branches of one message work on the same shared state.
     */
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                // A missing key makes getString or getInt throw JSONException. That is caught at
                // the bottom, so every later branch for that message is skipped.
                try {
                    JSONObject main_object = new JSONObject(response);
                    String command_id = main_object.getString("command_id");
                    // Reads both settings at once and only ever checks icons. A 0 sets the int
                    // flag but leaves the current icon as it is, unlike the 146 and 154 branches.
                    if (command_id != null && command_id.equals("148")) {
                        JSONObject response_data = main_object.getJSONObject("data");
                        String phone_id = response_data.getString("phone_id");
                        int ALPHA_BLENDING = response_data.getInt("ALPHA_BLENDING");
                        int VIDEO_REPLAY = response_data.getInt("VIDEO_REPLAY");

                        // This inner catch covers only the menu updates, so a failure here does
                        // not stop the branches that follow.
                        try {
                            if (ALPHA_BLENDING == 1)
                            {
                                if (alphablending != null) {
                                    alphablending.setIcon(R.drawable.checked_menu);
                                    alphablendingValue = 1;

                                } else
                                    AndroidAppUtils.showLog(TAG, "alphablending is null");

                            } else
                                alphablendingValue = 0;
                            // With a null autoReplay item the value falls to 0 even when
                            // VIDEO_REPLAY is 1.
                            if (autoReplay != null && VIDEO_REPLAY == 1)
                            {
                                autoReplay.setIcon(R.drawable.checked_menu);
                                autoReplayValue = 1;

                            }else
                                autoReplayValue = 0;


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }



                    // Sets the alpha-blending icon both ways. With a null menu item only a log is
                    // written and alphablendingValue keeps its old value.
                    if (command_id != null && command_id.equals("146")) {
                        JSONObject response_data = main_object.getJSONObject("data");
                        int ALPHA_BLENDING = response_data.getInt("ALPHA_BLENDING");


                        if (alphablending != null && ALPHA_BLENDING == 1)
                        {
                            alphablending.setIcon(R.drawable.checked_menu);
                            alphablendingValue = 1;

                        }else if(alphablending != null)
                        {
                            alphablendingValue = 0;
                            alphablending.setIcon(R.drawable.unchecked_menu);
                        }

                        else
                            AndroidAppUtils.showLog(TAG, "alphablending is null");

                    }


                    // Sets the auto-replay icon both ways. When the item is null, autoReplayValue
                    // keeps its old value.
                    if (command_id != null && command_id.equals("154")) {
                        JSONObject response_data = main_object.getJSONObject("data");
                        int VIDEO_REPLAY = response_data.getInt("VIDEO_REPLAY");

                        if ( autoReplay != null && VIDEO_REPLAY == 1) {
                            autoReplay.setIcon(R.drawable.checked_menu);
                            autoReplayValue = 1;

                        } else {
                            if(autoReplay != null)
                            {
                                autoReplayValue = 0;
                                autoReplay.setIcon(R.drawable.unchecked_menu);
                            }

                            AndroidAppUtils.showLog(TAG, "autoReplay is null");

                        }
                    }


                    // 140 and 142 also appear in the view-detail condition below, so the same
                    // message flips the fullscreen icon and then refreshes the view list.
                    if (command_id != null && command_id.equals("140")) {
                        fullScreenButton.setImageResource(R.drawable.normal_screen);
                        isFullScreen = true;
                    }

                    if (command_id != null && command_id.equals("142")) {
                        fullScreenButton.setImageResource(R.drawable.fullscreen);
                        isFullScreen = false;
                    }

                    // Hides the casted-image panel that the 188 branch makes visible.
                    if (command_id != null && command_id.equals("144")) {
                        relativeLayoutImage5.setVisibility(View.GONE);
                    }

                    // These ids share one payload shape: data carries either a key_error or the
                    // full view list along with the all-view flags.
                    if (command_id != null && command_id.equals("150")
                            || command_id.equals("138")
                            || command_id.equals("140")
                            || command_id.equals("136")
                            || command_id.equals("142")
                            || command_id.equals("229")) {

                        AndroidAppUtils.showLog(TAG, " Response from 150 API " + command_id);

                        JSONObject json_dataobj = main_object.getJSONObject("data");
                        String phone_id = json_dataobj.getString("phone_id");
                        // The presence of key_error in the raw text selects the error path instead
                        // of a view-list refresh. Each error case acts only when phone_id equals
                        // this device's id.
                        if (response.contains("key_error")) {

                            int key_error = json_dataobj.getInt("key_error");

                            // This dialog cannot be cancelled, and its OK button opens
                            // CSBScanScreen.
                            if (key_error == 505 && phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityMultiple, getString(R.string.guest_pass_changed));
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(mActivityMultiple, CSBScanScreen.class));
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.setCancelable(false);
                                alert.show();

                            } else if (key_error == 518 && phone_id.equals(AndroidAppUtils.getDeviceID(mActivityMultiple))) {
                                // Both buttons of this dialog have empty handlers.
                                AlertDialog.Builder builders = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityMultiple, getString(R.string.pending_request));
                                builders.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });

                                builders.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                                AlertDialog alertDialog = builders.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                            } else if (key_error == 519 && phone_id.equals(AndroidAppUtils.getDeviceID(mActivityMultiple))) {

                                // OK stores key_error in responseId and passes it to
                                // sendCommandToGetAllViews, so the request is sent again with 519
                                // as its id.
                                AlertDialog.Builder builders = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityMultiple, getString(R.string.request_limit_exceed));
                                builders.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });

                                builders.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        responseId = key_error;
                                        sendCommandToGetAllViews(responseId);
                                    }
                                });
                                AlertDialog alertDialog = builders.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                            } else if (key_error == 520 && phone_id.equals(AndroidAppUtils.getDeviceID(mActivityMultiple))) {

                                // Handled like the 519 case, with a different message; OK resends
                                // the request with 520 as the id.
                                AlertDialog.Builder builders = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityMultiple, getString(R.string.request_media_limit_exceed));
                                builders.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });

                                builders.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        responseId = key_error;
                                        sendCommandToGetAllViews(responseId);
                                    }
                                });
                                AlertDialog alertDialog = builders.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();

                            }


                        } else {
                            // Cleared before refilling so entries from an earlier response do not
                            // mix with the new list; listValue and viewMap are emptied along with
                            // it.
                            mediaDataList.clear();
                            listValue.clear();
                            viewMap.clear();

                            // Compared as a string, so only the exact text "true" enables the
                            // close-all and reset icons. Any other value greys out both.
                            String is_all_view_visible = json_dataobj.getString("ALL_VIEW_VISIBLE");

                            if (is_all_view_visible.equals("true"))
                            {
                                closeAllButton.setImageResource(R.drawable.cross_all);
                                IS_CLOSE_ALL_BUTTON_ENABLED = true;
                                // Only the enabled path forces the button visible; the disabled
                                // path keeps its current visibility and shows the faded icon.
                                closeAllButton.setVisibility(View.VISIBLE);

                                resetAllViewsIcon.setImageResource(R.drawable.reset_views_icon);
                                RESET_ALL_VIEW_ICON_ENABLED = true;

                            } else
                            {
                                closeAllButton.setImageResource(R.drawable.cross_all_faded_icon);
                                IS_CLOSE_ALL_BUTTON_ENABLED = false;

                                resetAllViewsIcon.setImageResource(R.drawable.reset_faded);
                                RESET_ALL_VIEW_ICON_ENABLED = false;

                            }

                            JSONArray json_data = json_dataobj.getJSONArray("VIEW_DETAILS");

                            // Each element goes through Gson into a ViewModel, so field names in
                            // VIEW_DETAILS must match ViewModel's fields for values to carry over.
                            for (int s = 0; s < json_data.length(); s++) {

                                JSONObject d2 = json_data.getJSONObject(s);

                                Gson gson = new Gson();
                                ViewModel _objectsobject = gson.fromJson(d2.toString(), ViewModel.class);
                                mediaDataList.add(_objectsobject);
                            }

                            AndroidAppUtils.showLog(TAG, "view list size : " + mediaDataList.size());
                            if (VIEW_TYPE != -1) {

                                // Guards the index. For example, with VIEW_TYPE 2 and two views, 2
                                // > 2 is false, so no per-view control changes.
                                if (mediaDataList.size() > VIEW_TYPE) {
                                    // While the view is seeking, only the spinner shows, and play,
                                    // the seek bar and the time text are hidden.
                                    if (mediaDataList.get(VIEW_TYPE).getIS_SEEKING().equals("1")) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        play.setVisibility(View.INVISIBLE);
                                        mediaSeekbar.setVisibility(View.INVISIBLE);
                                        videoProgress.setVisibility(View.INVISIBLE);

                                    } else {
                                        // Controls return only for views whose IS_MIRROR is "0".
                                        // Otherwise the visibility left by earlier messages stays
                                        // as it was.
                                        if (mediaDataList.get(VIEW_TYPE).getIS_MIRROR().equals("0")) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            mediaSeekbar.setVisibility(View.VISIBLE);

                                            try {
                                                // Play is hidden only when currentModel is an HDMI
                                                // view and the selected view is not CSB_VIEW_6.
                                                // CSB_VIEW_6 always shows play.
                                                if (mediaDataList.get(VIEW_TYPE) != null && !mediaDataList.get(VIEW_TYPE).getCSB_VIEW_ID().equals("CSB_VIEW_6")) {
                                                    if (currentModel != null && currentModel.getIS_HDMI_VIEW() == 1) {
                                                        play.setVisibility(View.GONE);
                                                    } else {
                                                        play.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    play.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            videoProgress.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // A finished video takes priority over PLAY_STATE: it shows
                                    // the replay icon, resets the seek bar to 0 and hides the
                                    // playback controls.
                                    if (mediaDataList.get(VIEW_TYPE).getIS_VIDEO_ENDED().equals("1")) {
                                        play.setImageResource(R.drawable.replay);
                                        playingState = RE_PLAY;
                                        action = "REPLAY";
                                        mediaSeekbar.setProgress(0);

                                        progressBar.setVisibility(View.INVISIBLE);
                                        mediaSeekbar.setVisibility(View.INVISIBLE);
                                        videoProgress.setVisibility(View.INVISIBLE);
                                        videoControlButton.setVisibility(View.INVISIBLE);
                                    } else if (mediaDataList.get(VIEW_TYPE).getPLAY_STATE().equals("PLAY")) {
                                        play.setImageResource(R.drawable.pause);
                                        action = "PLAY";
                                        playingState = PLAYING;
                                    } else {
                                        play.setImageResource(R.drawable.play);
                                        action = "PAUSE";
                                        playingState = PAUSE;
                                    }

                                    try {
                                        // VOLUME arrives as a string. A value that is not numeric
                                        // throws NumberFormatException, which is caught, so the
                                        // volume bar keeps its old position.
                                        volumeStatus = Integer.parseInt(mediaDataList.get(VIEW_TYPE).getVOLUME());
                                        volumeSeekBar.setProgress(volumeStatus);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Image content has no timeline or audio, so the seek and
                                    // volume rows and play are hidden. This runs after the
                                    // visibility steps above and overrides them.
                                    if (mediaDataList.get(VIEW_TYPE).getVIDEO_TYPE().equals("IMAGES")) {
                                        llBufferSeekBar.setVisibility(View.GONE);
                                        llVolumeSeekBar.setVisibility(View.GONE);
                                        play.setVisibility(View.GONE);
                                    }

                                    // Desktop views also lose the info button, on top of what the
                                    // image case hides.
                                    if (mediaDataList.get(VIEW_TYPE).getIS_DESKTOP_VIEW() == 1) {
                                        llBufferSeekBar.setVisibility(View.GONE);
                                        llVolumeSeekBar.setVisibility(View.GONE);
                                        play.setVisibility(View.GONE);
                                        infoButton.setVisibility(View.GONE);
                                    }

                                    // Any AUDIO_STATE other than "UNMUTE" or "MUTE" leaves the
                                    // icon and isMutedVolume unchanged.
                                    if (mediaDataList.get(VIEW_TYPE).getAUDIO_STATE().equals("UNMUTE")) {
                                        volumeControlButton.setImageResource(R.drawable.volume);
                                        isMutedVolume = false;
                                    } else if (mediaDataList.get(VIEW_TYPE).getAUDIO_STATE().equals("MUTE")) {
                                        volumeControlButton.setImageResource(R.drawable.mute);
                                        isMutedVolume = true;
                                    }
                                }
                            }

                            int isAllViewMute = json_dataobj.getInt("IS_ALL_VIEW_MUTE");
                            int mediaCount = json_dataobj.getInt("MEDIA_COUNT");
                            // With no media (MEDIA_COUNT 0) the button shows only the faded icon,
                            // and muteAllAction keeps its previous value.
                            if (mediaCount > 0) {
                                AndroidAppUtils.showLog(TAG, " Mute All Button " + isAllViewMute);

                                muteAllButton.setVisibility(View.VISIBLE);
                                muteAllButton.invalidate();
                                // Example: IS_ALL_VIEW_MUTE 1 gives the mute_all icon and action
                                // "UNMUTE_ALL", which is the action a tap should send next.
                                if (isAllViewMute == 1) // all views muted
                                {
                                    AndroidAppUtils.showLog(TAG, " Unmutting all media content... " + muteAllAction);
                                    muteAllAction = "UNMUTE_ALL";
                                    muteAllButton.setImageResource(R.drawable.mute_all);
                                } else {
                                    AndroidAppUtils.showLog(TAG, " mutting all media content... " + muteAllAction);
                                    muteAllAction = "MUTE_ALL";
                                    muteAllButton.setImageResource(R.drawable.unmute_all);
                                }
                            } else {
                                muteAllButton.setImageResource(R.drawable.unmute_faded);
                            }
                            // Called last in this branch, so setDataToView sees the rebuilt list
                            // and all updated flags.
                            setDataToView(command_id);
                        }

                    }

                    // Updates the seek bar only when the event's CSB_VIEW_ID matches the selected
                    // view. Example: SEEK_TO 30 with DURATION 120 sets max 120, progress 30, and
                    // text getConvertTime(30)/getConvertTime(120).
                    if (command_id != null && command_id.equals("158")) {
                        JSONObject jsonObject = main_object.getJSONObject("data");
                        int seek_to_position = jsonObject.getInt("SEEK_TO");
                        String csb_view_id = jsonObject.getString("CSB_VIEW_ID");
                        int duration = jsonObject.getInt("DURATION");

                        try {
                            AndroidAppUtils.showLog(TAG, "Seek value data seekTo : " + seek_to_position + " Duartion : " + duration);
                            if (mediaSeekbar != null && mediaDataList.size() > VIEW_TYPE) {
                                if (csb_view_id.equals(mediaDataList.get(VIEW_TYPE).getCSB_VIEW_ID())) {
                                    mediaSeekbar.setMax(duration);
                                    mediaSeekbar.setProgress(seek_to_position);
                                    videoProgress.setText(getConvertTime(seek_to_position) + "/" + getConvertTime(duration));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The thumbnail is reset to the placeholder first, so a failed or skipped load
                    // never leaves the previous cast's image behind.
                    if (command_id != null && command_id.equals("188")) {
                        JSONObject json_imageobj = main_object.getJSONObject("data");
                        Gson gson = new Gson();
                        imageView5.setImageResource(R.drawable.image_thumbnail);

                        photoModelGet = gson.fromJson(json_imageobj.toString(), PhotoModelGet.class);
                        if (photoModelGet != null) {
                            // An empty or null CASTED_IMG_URL leaves the panel's visibility and
                            // name untouched, and no load starts.
                            if (photoModelGet.getCASTED_IMG_URL() != null && !photoModelGet.getCASTED_IMG_URL().equals("")) {
                                relativeLayoutImage5.setVisibility(View.VISIBLE);
                                castedSourceName5.setText(photoModelGet.getUSER_NAME());
                                setImagesize(photoModelGet);
                            }
                        }
                        // Loading is asynchronous; AnimateFirstDisplayListener puts the bitmap
                        // into imageView5 when it arrives, using thumboptions for display.
                        if (photoModelGet.getCASTED_IMG_URL() != null && !photoModelGet.getCASTED_IMG_URL().equals(""))
                            ImageLoader.getInstance().displayImage(photoModelGet.getCASTED_IMG_URL(), imageView5, thumboptions, new AnimateFirstDisplayListener());
                    }

                    // Greys out close-all and reset only when the message names this device.
                    if (command_id != null && command_id.equals("235")) {
                        JSONObject response_data = main_object.getJSONObject("data");
                        String phone_id = response_data.getString("phone_id");
                        if (phone_id.equals(AndroidAppUtils.getDeviceID(mActivityMultiple))) {

                            closeAllButton.setImageResource(R.drawable.cross_all_faded_icon);
                            IS_CLOSE_ALL_BUTTON_ENABLED = false;

                            resetAllViewsIcon.setImageResource(R.drawable.reset_faded);
                            RESET_ALL_VIEW_ICON_ENABLED = false;
                        }
                    }

                    // Both ids carry IS_MUTE. primaryMute is always updated, and the icon changes
                    // only when the menu item exists.
                    if (command_id != null && command_id.equals("247") || command_id.equals("253")) {
                        JSONObject dataObj = main_object.getJSONObject("data");

                        if (dataObj.getInt("IS_MUTE") == 1) {
                            primaryMute = 1;
                            if (mutePrimary != null)
                                mutePrimary.setIcon(getResources().getDrawable(R.drawable.checked_menu));
                            else
                                mutePrimaryNull = true;

                            AndroidAppUtils.showLog(TAG, "VIDEO MUTED RESPONSE");

                        } else {
                            primaryMute = 0;
                            if (mutePrimary != null)
                                mutePrimary.setIcon(getResources().getDrawable(R.drawable.unchecked_menu));
                            AndroidAppUtils.showLog(TAG, "VIDEO UNMUTED RESPONSE");
                        }
                    }

                    // Uses the same mapping as the view-list branch. It always forces the button
                    // visible, whatever the media count.
                    if (command_id != null && command_id.equals("237")) {
                        JSONObject response_data = main_object.getJSONObject("data");
                        int isMuteAll = response_data.getInt("IS_ALL_VIEW_MUTE");
                        muteAllButton.setVisibility(View.VISIBLE);
                        if (isMuteAll == 1) {
                            muteAllAction = "UNMUTE_ALL";
                            muteAllButton.setImageResource(R.drawable.mute_all);

                        } else {
                            muteAllAction = "MUTE_ALL";
                            muteAllButton.setImageResource(R.drawable.unmute_all);
                        }
                    }

                    // Runs for every message. An empty view list fades the controls, but only
                    // after a casted image has been received at least once.
                    if (mediaDataList.size() == 0) {
                        if (photoModelGet != null) {
                            fadeControlOff();

                        }
                    }


                    // Evaluated after all branches, so for a non-admin with moderator mode 1 these
                    // faded icons and false flags win over anything set above in the same message.
                    if (!GlobalConstants.IS_ADMIN && GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                        muteAllButton.setImageResource(R.drawable.unmute_faded);

                        closeAllButton.setImageResource(R.drawable.cross_all_faded_icon);
                        IS_CLOSE_ALL_BUTTON_ENABLED = false;

                        resetAllViewsIcon.setImageResource(R.drawable.reset_faded);
                        RESET_ALL_VIEW_ICON_ENABLED = false;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Connection state changes are ignored by this listener.
            @Override
            public void onConnectionOpenMode(boolean isOnline) {

            }
        };
    }

    /*
     * Renders the phone-side picture of up to six casting slots whose contents arrive as ViewModel
     * entries. Each entry is matched by its CSB_VIEW_ID to one of six bound layouts, and that layout's
     * image and caption are filled according to the entry's type flags. setDataToView does this on the
     * UI thread, walking listValue in order and using viewMap to turn each integer into a view id, so
     * the last slot it visits is drawn on top. setImagesize separately scales and places the fifth
     * slot from 1920x1080 coordinates onto screenWidth and screenHeight, and uses the resulting
     * priority to decide whether that slot rises above the rest; both finish by calling
     * bringControlsToFront.
     */
    /*
     * Activity holding six slots keyed CSB_VIEW_1 to CSB_VIEW_6, where slots one to five carry a
     * caption and an image and slot six carries only an image.
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Scales the player geometry from the 1920x1080 TV space to this screen and keeps
     * the fifth view inside the screen bounds.
     */
    private void setImagesize(PhotoModelGet rsPix) {
        AndroidAppUtils.showLog(TAG, "GET IMAGE DIMENSIONS RAW:     : " + rsPix.getPLAYER_WIDTH() + "  LEft : " + rsPix.getLEFT_MARGIN() + "  Top  :" + rsPix.getTOP_MARGIN());
        float width = 0f, height = 0f;
        // FULL_SCREEN fills the whole screen from the origin and ignores the width, height and
        // margin values in rsPix.
        if (rsPix.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            height = (1 * screenHeight);
            width = (1 * screenWidth);
            leftMargin = 0f;
            topMargin = 0f;
        } else {
            // Each value is scaled by its own axis ratio. Example on a 1280x720 screen:
            // PLAYER_WIDTH 960 gives 640, PLAYER_HEIGHT 540 gives 360 and LEFT_MARGIN 480 gives
            // 320.
            width = (screenWidth * rsPix.getPLAYER_WIDTH()) / 1920.0F;
            height = (screenHeight * rsPix.getPLAYER_HEIGHT()) / 1080.0F;
            leftMargin = (screenWidth * rsPix.getLEFT_MARGIN()) / 1920.0F;
            topMargin = (screenHeight * rsPix.getTOP_MARGIN()) / 1080.0F;
        }
        // If the bottom edge passes the screen, the slot is moved up by the overflow while its
        // size is kept. Example: screenHeight 720, topMargin 500, height 360 gives an overflow of
        // 140, so topMargin becomes 360 and the bottom lands exactly at 720.
        if (topMargin + height > screenHeight) {
            float heightShifted = topMargin + height;
            heightShifted = heightShifted - screenHeight;
            topMargin = topMargin - heightShifted;
        }
        // Same shift horizontally: the overflow past screenWidth is taken off leftMargin so the
        // right edge meets the screen edge.
        if (leftMargin + width > screenWidth) {
            float widthShifted = leftMargin + width;
            widthShifted = widthShifted - screenWidth;
            leftMargin = leftMargin - widthShifted;
        }
        // Kept so the stacking check below can compare it with listValue.
        imagepriority = rsPix.getPRIORITY();


        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) relativeLayoutImage5.getLayoutParams();

        // Margins are zeroed so the layout position stays at the parent's origin and the setX and
        // setY translation alone decides where the slot sits.
        rlp.leftMargin = 0;

        rlp.topMargin = 0;

        // Rounding up turns a fractional size such as 359.5 into 360, so the slot is never a pixel
        // short of the scaled area.
        rlp.height = (int) Math.ceil(height);
        rlp.width = (int) Math.ceil(width);


        relativeLayoutImage5.setX((int) Math.ceil(leftMargin));
        relativeLayoutImage5.setY((int) Math.ceil(topMargin));
        relativeLayoutImage5.setLayoutParams(rlp);
        relativeLayoutImage5.requestLayout();
        AndroidAppUtils.showLog(TAG, "IMAGE RESIZED");
        AndroidAppUtils.showLog(TAG, "GET IMAGE DIMENSIONS AFTER:     : " + rsPix.getPLAYER_WIDTH() + "  LEft : " + leftMargin + "  Top  :" + topMargin);


        // The slot is raised only when listValue is non-empty and its last element is lower than
        // this priority; otherwise it keeps the order setDataToView gave it. Example: last element
        // 3 and PRIORITY 4 raises it, while 4 and 4 does not.
        if (listValue.size() > 0 && listValue.get(listValue.size() - 1) < imagepriority)
            relativeLayoutImage5.bringToFront();

        // Called last so the controls stay above slot five even after it was raised.
        bringControlsToFront();

    }

    /**
     * Refreshes every slot from mediaDataList. After the first call, a non-null command_id makes
     * getPriority run again, while null skips it and reuses the current listValue.
     */
    private void setDataToView(String command_id) {

        // View changes must happen on the UI thread; runOnUiThread runs the Runnable at once when
        // already on that thread and queues it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visibility is reset on every call, before any slot is filled.
                setViewsVisibility();
                // The first run calls getPriority whatever command_id is, so listValue is always
                // prepared before the first fill.
                if (!isFirstTime) {
                    hideLoadProgressBar();
                    isFirstTime = true;
                    getPriority(mediaDataList);
                } else if (command_id != null) {
                    getPriority(mediaDataList);
                }
                // An empty list leaves all images and captions as they were.
                if (mediaDataList.size() > 0) {

                    int size = mediaDataList.size();
                    int intValue;
                    // Each listValue entry is compared against every entry in mediaDataList, so if
                    // two entries share a view id the same slot is filled twice and the later one
                    // wins.
                    for (Integer value : listValue) {
                        intValue = value;
                        String viewId = viewMap.get(intValue);
                        for (int i = 0; i < size; i++) {
                            if (viewId.equals(mediaDataList.get(i).getCSB_VIEW_ID())) {

                                ViewModel viewModel = mediaDataList.get(i);
                                // Dispatch by view id; an id outside CSB_VIEW_1 to CSB_VIEW_6
                                // matches no branch and is ignored.
                                if (viewModel.getCSB_VIEW_ID().equals("CSB_VIEW_1")) {
                                    // Raising each slot as it is visited makes the final stacking
                                    // follow listValue order.
                                    relativeLayoutImage1.bringToFront();

                                    // IS_HDMI_VIEW 0 means the slot shows cast content; any other
                                    // value shows the HDMI drawable with an empty caption.
                                    if (viewModel.getIS_HDMI_VIEW() == 0) {
                                        // Content is chosen in this order: YOUTUBE goes to
                                        // loadBitmap, then the mirror flag, then desktop sharing,
                                        // then IMAGES versus other media, each with its own
                                        // display options.
                                        if (viewModel.getVIDEO_TYPE().equals("YOUTUBE")) {
                                            loadBitmap(viewModel, imageView1);
                                        } else {

                                            if (viewModel.getIS_MIRROR().equals("1")) {
                                                castedSourceName1.setText(getString(R.string.mirroring));
                                                imageView1.setImageResource(R.drawable.mirror_bg);
                                                AndroidAppUtils.showLog(TAG, "Image Background showing on View 1");
                                            } else if (viewModel.getIS_DESKTOP_VIEW() == 1) {
                                                castedSourceName1.setText(getString(R.string.desktop_sharing));
                                                setThumbnailDesktopURL(imageView1, viewModel.getTHUMBNAIL_STRING(), thumboptionsDesktopShare);
                                                AndroidAppUtils.showLog(TAG, "Desktop Thumbnails showing on View 1");
                                            } else {
                                                if (viewModel.getVIDEO_TYPE().equals("IMAGES")) {

                                                    AndroidAppUtils.showLog(TAG, " Loading image thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());
                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView1, thumboptions);
                                                    AndroidAppUtils.showLog(TAG, "Youtube THumbnail showing on View 1" + viewModel.getTHUMBNAIL_STRING());

                                                } else {

                                                    AndroidAppUtils.showLog(TAG, " Loading media thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView1, thumboptionsMedia);
                                                    AndroidAppUtils.showLog(TAG, "Thumbnails showing on View 1");
                                                }
                                            }
                                        }

                                        // The caption becomes USER_NAME for everything except
                                        // mirroring and desktop sharing, YouTube included,
                                        // replacing any earlier caption.
                                        if (viewModel.getIS_DESKTOP_VIEW() != 1 && !viewModel.getIS_MIRROR().equals("1")) {
                                            castedSourceName1.setText(viewModel.getUSER_NAME());
                                            AndroidAppUtils.showLog(TAG, "User name showing on View 1");
                                        }
                                    } else {
                                        // The image is cleared with resource 0 before the HDMI
                                        // drawable is set.
                                        imageView1.setImageResource(0);
                                        imageView1.setImageResource(R.drawable.hdmi_bg);
                                        castedSourceName1.setText("");
                                    }

                                } else if (viewModel.getCSB_VIEW_ID().equals("CSB_VIEW_2")) {
                                    // Slots two to four repeat slot one's steps with their own
                                    // views and captions.
                                    relativeLayoutImage2.bringToFront();

                                    if (viewModel.getIS_HDMI_VIEW() == 0) {
                                        if (viewModel.getVIDEO_TYPE().equals("YOUTUBE")) {
                                            loadBitmap(viewModel, imageView2);

                                        } else {

                                            if (viewModel.getIS_MIRROR().equals("1")) {
                                                castedSourceName2.setText(getString(R.string.mirroring));
                                                imageView2.setImageResource(R.drawable.mirror_bg);
                                            } else if (viewModel.getIS_DESKTOP_VIEW() == 1) {
                                                AndroidAppUtils.showLog(TAG, " Updating Desktop sharing thumbnail... " +
                                                        "on view2");
                                                castedSourceName2.setText(getString(R.string.desktop_sharing));
                                                setThumbnailDesktopURL(imageView2, viewModel.getTHUMBNAIL_STRING(), thumboptionsDesktopShare);
                                            } else {
                                                if (viewModel.getVIDEO_TYPE().equals("IMAGES")) {
                                                    AndroidAppUtils.showLog(TAG, " Loading image thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());
                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView2, thumboptions);

                                                } else {

                                                    AndroidAppUtils.showLog(TAG, " Loading media thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView2, thumboptionsMedia);
                                                }
                                            }
                                        }

                                        if (viewModel.getIS_DESKTOP_VIEW() != 1 && !viewModel.getIS_MIRROR().equals("1")) {
                                            castedSourceName2.setText(viewModel.getUSER_NAME());
                                        }
                                    } else {
                                        imageView2.setImageResource(0);
                                        imageView2.setImageResource(R.drawable.hdmi_bg);
                                        castedSourceName2.setText("");
                                    }

                                } else if (viewModel.getCSB_VIEW_ID().equals("CSB_VIEW_3")) {
                                    relativeLayoutImage3.bringToFront();

                                    if (viewModel.getIS_HDMI_VIEW() == 0) {
                                        if (viewModel.getVIDEO_TYPE().equals("YOUTUBE")) {

                                            loadBitmap(viewModel, imageView3);

                                        } else {
                                            if (viewModel.getIS_MIRROR().equals("1")) {
                                                castedSourceName3.setText(getString(R.string.mirroring));
                                                imageView3.setImageResource(R.drawable.mirror_bg);
                                            } else if (viewModel.getIS_DESKTOP_VIEW() == 1) {

                                                AndroidAppUtils.showLog(TAG, " Loading Desktop thumbnail... " +
                                                        "imageView6 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());
                                                castedSourceName3.setText(getString(R.string.desktop_sharing));
                                                setThumbnailDesktopURL(imageView3, viewModel.getTHUMBNAIL_STRING(), thumboptionsDesktopShare);
                                            } else {
                                                if (viewModel.getVIDEO_TYPE().equals("IMAGES")) {
                                                    AndroidAppUtils.showLog(TAG, " Loading image thumbnail... " +
                                                            "imageView6 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView3, thumboptions);
                                                } else {

                                                    AndroidAppUtils.showLog(TAG, " Loading media thumbnail... " +
                                                            "imageView6 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());


                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView3, thumboptionsMedia);
                                                }
                                            }
                                        }


                                        if (viewModel.getIS_DESKTOP_VIEW() != 1 && !viewModel.getIS_MIRROR().equals("1")) {
                                            castedSourceName3.setText(viewModel.getUSER_NAME());
                                        }
                                    } else {
                                        imageView3.setImageResource(0);
                                        imageView3.setImageResource(R.drawable.hdmi_bg);
                                        castedSourceName3.setText("");
                                    }


                                } else if (viewModel.getCSB_VIEW_ID().equals("CSB_VIEW_4")) {
                                    relativeLayoutImage4.bringToFront();

                                    if (viewModel.getIS_HDMI_VIEW() == 0) {
                                        if (viewModel.getVIDEO_TYPE().equals("YOUTUBE")) {

                                            loadBitmap(viewModel, imageView4);

                                        } else {
                                            if (viewModel.getIS_MIRROR().equals("1")) {
                                                castedSourceName4.setText(getString(R.string.mirroring));
                                                imageView4.setImageResource(R.drawable.mirror_bg);
                                            } else if (viewModel.getIS_DESKTOP_VIEW() == 1) {
                                                castedSourceName4.setText(getString(R.string.desktop_sharing));
                                                setThumbnailDesktopURL(imageView4, viewModel.getTHUMBNAIL_STRING(), thumboptionsDesktopShare);
                                            } else {
                                                if (viewModel.getVIDEO_TYPE().equals("IMAGES")) {
                                                    AndroidAppUtils.showLog(TAG, " Loading image thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView4, thumboptions);
                                                } else {
                                                    AndroidAppUtils.showLog(TAG, " Loading media thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView4, thumboptionsMedia);
                                                }
                                            }
                                        }

                                        if (viewModel.getIS_DESKTOP_VIEW() != 1 && !viewModel.getIS_MIRROR().equals("1")) {
                                            castedSourceName4.setText(viewModel.getUSER_NAME());
                                        }
                                    } else {
                                        imageView4.setImageResource(0);
                                        imageView4.setImageResource(R.drawable.hdmi_bg);
                                        castedSourceName4.setText("");
                                    }

                                } else if (viewModel.getCSB_VIEW_ID().equals("CSB_VIEW_5")) {
                                    // Unlike slots one to four, slot five is raised only for
                                    // non-HDMI entries, so an HDMI entry keeps its current place
                                    // in the stacking.
                                    if (viewModel.getIS_HDMI_VIEW() == 0) {
                                        relativeLayoutImage5.bringToFront();
                                        if (viewModel.getVIDEO_TYPE().equals("YOUTUBE")) {


                                            loadBitmap(viewModel, imageView5);

                                        } else {
                                            if (viewModel.getIS_MIRROR().equals("1")) {
                                                castedSourceName5.setText(getString(R.string.mirroring));
                                                imageView5.setImageResource(R.drawable.mirror_bg);
                                            } else if (viewModel.getIS_DESKTOP_VIEW() == 1) {

                                                castedSourceName5.setText(getString(R.string.desktop_sharing));
                                                setThumbnailDesktopURL(imageView5, viewModel.getTHUMBNAIL_STRING(), thumboptionsDesktopShare);
                                            } else {
                                                if (viewModel.getVIDEO_TYPE().equals("IMAGES")) {

                                                    AndroidAppUtils.showLog(TAG, " Loading image thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView5, thumboptions);
                                                } else {
                                                    AndroidAppUtils.showLog(TAG, " Loading media thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView5, thumboptionsMedia);

                                                }
                                            }
                                        }

                                        if (viewModel.getIS_DESKTOP_VIEW() != 1 && !viewModel.getIS_MIRROR().equals("1")) {
                                            castedSourceName5.setText(viewModel.getUSER_NAME());
                                        }
                                    } else {
                                        imageView5.setImageResource(0);
                                        imageView5.setImageResource(R.drawable.hdmi_bg);
                                        castedSourceName5.setText("");
                                    }

                                } else if (viewModel.getCSB_VIEW_ID().equals("CSB_VIEW_6")) {
                                    // Slot six is shown or hidden instead of raised, and has no
                                    // caption; an HDMI entry hides it.
                                    if (viewModel.getIS_HDMI_VIEW() == 0) {
                                        relativeLayoutImage6.setVisibility(View.VISIBLE);
                                        isHDMIViewCasted = true;
                                        if (viewModel.getVIDEO_TYPE().equals("YOUTUBE")) {
                                            loadBitmap(viewModel, imageView6);
                                        } else {

                                            // Mirroring only swaps the drawable here, since there
                                            // is no caption to label.
                                            if (viewModel.getIS_MIRROR().equals("1")) {

                                                imageView6.setImageResource(R.drawable.mirror_bg);
                                            } else if (viewModel.getIS_DESKTOP_VIEW() == 1) {


                                                setThumbnailDesktopURL(imageView6, viewModel.getTHUMBNAIL_STRING(), thumboptionsDesktopShare);
                                            } else {
                                                if (viewModel.getVIDEO_TYPE().equals("IMAGES")) {
                                                    AndroidAppUtils.showLog(TAG, " Loading image thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView6, thumboptions);
                                                } else {
                                                    AndroidAppUtils.showLog(TAG, " Loading media thumbnail... " +
                                                            "imageView1 Thumbnail string :" + viewModel.getTHUMBNAIL_STRING());

                                                    imageLoader.displayImage(viewModel.getTHUMBNAIL_STRING(), imageView6, thumboptionsMedia);
                                                }
                                            }
                                        }
                                    } else {
                                        // Hiding the slot also clears isHDMIViewCasted.
                                        relativeLayoutImage6.setVisibility(View.GONE);
                                        isHDMIViewCasted = false;
                                    }


                                }
                            }
                        }
                    }
                }

            }


        });
        // Runs on the calling thread right after posting. When setDataToView is called from the UI
        // thread, the Runnable's raises have already happened, so the controls end on top.
        bringControlsToFront();

    }

    /*
     * Lays out up to six video preview tiles on the screen. Each tile's size and position are scaled
     * from a 1920x1080 reference layout to the measured screen and kept inside the screen edges.
     * setViewsVisibility walks mediaDataList, shows and sizes the tile for each CSB view ID it finds,
     * sets a placeholder thumbnail the first time a tile appears, hides the rest, and records each
     * visible tile's index in VIEW1 to VIEW6. The sizing helpers share the leftMargin and topMargin
     * fields as scratch state, and they read screenWidth and screenHeight, which must be set before
     * any of them run. Thumbnails are later replaced through the shared Universal Image Loader, either
     * after evicting a URL from its caches or by loading a bitmap straight into a tile.
     */
    /*
     * Implements the CustomLinearLayout touch-start callback and two listener interfaces, so the
     * activity itself can be handed to those components as their listener.
     */

    /**
     * Function to used to hide loading indicator
     */
    private void hideLoadProgressBar() {
        // Does nothing before binding; any failure while hiding the bar is only printed.
        if (progressDialogLoad != null) {
            try {
                progressDialogLoad.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Evicts thumbUrl from both the disk and memory caches before displaying it, so the loader
     * fetches the URL again instead of showing a cached thumbnail; a failed eviction is printed
     * and the display still goes ahead.
     */
    private void setThumbnailDesktopURL(ImageView iv, String thumbUrl, DisplayImageOptions options) {

        AndroidAppUtils.showLog(TAG, " 150 Refreshing desktop thumbnail Imageview " + iv + " thumbnail : " + thumbUrl);
        try {
            DiskCacheUtils.removeFromCache(thumbUrl, ImageLoader.getInstance().getDiskCache());
            MemoryCacheUtils.removeFromCache(thumbUrl, ImageLoader.getInstance().getMemoryCache());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Display goes through the imageLoader field while eviction uses
        // ImageLoader.getInstance(), so both must be the same loader for the eviction to affect
        // this display.
        imageLoader.displayImage(thumbUrl, iv, options);
    }

  /**
   * Raises the upper layout and then the lower one above their siblings, so the controls stay
   * visible over repositioned tiles and the lower layout ends up topmost.
   */
  private void bringControlsToFront() {
        relativeLayoutUpper.bringToFront();
        relativeLayoutLower.bringToFront();
    }

    /**
     * function used to get Z order
     * @param mObdetails
     */
    private void getPriority(ArrayList<ViewModel> mObdetails){
        // Appends to listValue and viewMap without clearing them, so entries from earlier calls
        // stay. For example, priorities 3, 1, 3 give listValue [1, 3, 3], while viewMap keeps one
        // entry for 3.
        for (ViewModel obModel: mObdetails) {
            listValue.add(obModel.getPRIORITY());
            viewMap.put(obModel.getPRIORITY(), obModel.getCSB_VIEW_ID());

        }
        Collections.sort(listValue);
    }


 


   

    /**
     * Used to provide load the thumbnail image to view
     * @param bean
     * @param target
     */
    private void loadBitmap(final ViewModel bean, final ImageView target){

        // Loads asynchronously without binding to a view; target keeps its current image until the
        // listener receives the bitmap.
        imageLoader.loadImage(bean.getTHUMBNAIL_STRING(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                target.setImageResource(0);
                target.setImageDrawable(new BitmapDrawable(loadedImage));
            }
        });

    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     * @param llImage
     */
    private void setviewsize(ViewModel eachObject,CustomLinearLayout llImage) {
        // These locals shadow the fields and hold this tile's size, while this.screenWidth and
        // this.screenHeight remain the screen size.
        float screenWidth;
        float screenHeight;
        // FULL_SCREEN covers the whole screen from the origin; any other PLAYER_SIZE is scaled
        // from 1920x1080 reference coordinates. PLAYER_SIZE must be non-null or equals throws.
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            // Example: on a 1280x720 screen, a 960x540 player at left 1440, top 0 scales to
            // 640x360 at left 960, top 0.
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }

        // Moves the tile up by its overflow so its bottom meets the screen edge, keeping its size;
        // a tile taller than the screen ends up with a negative topMargin.
        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        // Same clamp horizontally. In the example, 960 + 640 = 1600 exceeds 1280 by 320, so
        // leftMargin becomes 640.
        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) llImage
                .getLayoutParams();

        // Size and position are rounded up to whole pixels, so a tile can be up to one pixel
        // larger than its float value.
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;

        int leftMargin = (int) Math.ceil(this.leftMargin);
        // Position is applied with setX and setY rather than layout margins; the layout params
        // carry only the size.
        llImage.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        llImage.setY(topMargin);

        // Setting the params and then calling requestLayout makes the new size take effect on the
        // next layout pass.
        llImage.setLayoutParams(lytp);
        llImage.requestLayout();

    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize2(ViewModel eachObject) {
        // Same scaling and clamping as setviewsize, fixed to slot 2. It also clears the horizontal
        // layout margins and snaps a nearly screen-wide tile to full screen.
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }
        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage2
                .getLayoutParams();

        // Zeroes the left and right margins so the horizontal placement comes from setX alone.
        lytp.leftMargin = 0;
        lytp.rightMargin = 0;
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        // A width within 5 px of the screen width counts as full screen. For example, on a
        // 1280-wide screen a width of 1276 becomes 1280, and the height becomes the full screen
        // height even if the scaled height was smaller.
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }

        relativeLayoutImage2.setLayoutParams(lytp);
        relativeLayoutImage2.requestLayout();

        // Here the position is set after the params are applied, with the float margins rounded up
        // as in setviewsize.
        relativeLayoutImage2.setX((int) Math.ceil(leftMargin));
        relativeLayoutImage2.setY((int) Math.ceil(topMargin));



        // Logs the float size and margins before rounding, not the values applied to the view.
        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);
    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize3(ViewModel eachObject) {
        // Slot 3 copy of setviewsize2; the only difference is that requestLayout runs after setX
        // and setY.
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }

        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage3
                .getLayoutParams();

        lytp.leftMargin = 0;
        lytp.rightMargin = 0;
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }
        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);
        relativeLayoutImage3.setLayoutParams(lytp);

        // From here on, the int locals shadow the margin fields, and this. reads the float values
        // computed above.
        int leftMargin = (int) Math.ceil(this.leftMargin);
        relativeLayoutImage3.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        relativeLayoutImage3.setY(topMargin);


        relativeLayoutImage3.requestLayout();

    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize4(ViewModel eachObject) {
        // Slot 4 variant with the same steps as setviewsize3; it also logs the raw reference width
        // and margins before scaling.
        AndroidAppUtils.showLog(TAG, "GET Width : " + eachObject.getPLAYER_WIDTH() + "  LEft : " + eachObject.getLEFT_MARGIN() + "  Top  :" + eachObject.getTOP_MARGIN());
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }
        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage4
                .getLayoutParams();

        lytp.leftMargin = 0;
        lytp.rightMargin = 0;

        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }

        relativeLayoutImage4.setLayoutParams(lytp);

        int leftMargin = (int) Math.ceil(this.leftMargin);
        relativeLayoutImage4.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        relativeLayoutImage4.setY(topMargin);


        relativeLayoutImage4.requestLayout();


    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize5(ViewModel eachObject) {

        // Slot 5 variant with the same steps as setviewsize4; the raw reference values are logged
        // next to the view ID.
        AndroidAppUtils.showLog(TAG, "GET Width : VIEW TYPE : "+eachObject.getCSB_VIEW_ID()+ eachObject.getPLAYER_WIDTH() + "  LEft : " + eachObject.getLEFT_MARGIN() + "  Top  :" + eachObject.getTOP_MARGIN());

        AndroidAppUtils.showLog(TAG, "showing view 5");
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;

            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }

        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage5
                .getLayoutParams();

        lytp.leftMargin = 0;
        lytp.rightMargin = 0;
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }
        relativeLayoutImage5.setLayoutParams(lytp);

        int leftMargin = (int) Math.ceil(this.leftMargin);
        relativeLayoutImage5.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        relativeLayoutImage5.setY(topMargin);

        relativeLayoutImage5.requestLayout();


    }

    /**
     * Shows the view slots present in mediaDataList, hides the others
     * and computes the index of each visible view
     */
    private void setViewsVisibility() {
        // Every index starts each pass at -1, so a slot missing from the list stays -1, and the
        // chains below treat -1 as absent.
        VIEW1 = -1;
        VIEW2 = -1;
        VIEW3 = -1;
        VIEW4 = -1;
        VIEW5 = -1;
        VIEW6 = -1;

        // Records which slots appeared in this pass; slots still false after the loop are hidden.
        boolean view1 =  false;
        boolean view2 =  false;
        boolean view3 =  false;
        boolean view4 =  false;
        boolean view5 =  false;
        boolean view6 =  false;


        // Entries are matched on CSB view ID, and IDs outside CSB_VIEW_1 to CSB_VIEW_6 are
        // ignored. A tile that is already visible keeps its thumbnail, while its size and position
        // are recomputed on every pass.
        for (ViewModel obModel : mediaDataList) {
            if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_1")) {
                // The placeholder is set only when the tile turns visible, so later passes do not
                // overwrite a loaded bitmap.
                if (relativeLayoutImage1.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage1.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView1, obModel);
                }

                setviewsize(obModel,relativeLayoutImage1);
                // A mirrored source gets the mirror background on every pass, replacing any
                // thumbnail; IS_MIRROR must be non-null.
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView1.setImageResource(R.drawable.mirror_bg);
                }


                VIEW1 = 0;
                view1 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_2")) {

                if (relativeLayoutImage2.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage2.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView2,obModel);
                }
                setviewsize(obModel,relativeLayoutImage2);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView2.setImageResource(R.drawable.mirror_bg);
                }
                // The index chains read only slots already assigned in this pass, so they give
                // list positions when entries arrive in ascending slot order. For example,
                // [CSB_VIEW_2, CSB_VIEW_1] gives both VIEW2 and VIEW1 the value 0.
                if (VIEW1==0)
                    VIEW2 = 1;
                else
                    VIEW2 = 0;

                view2 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_3")) {

                if (relativeLayoutImage3.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage3.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView3,obModel);
                }

                setviewsize(obModel,relativeLayoutImage3);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView3.setImageResource(R.drawable.mirror_bg);
                }

                // With slots 1 and 2 both present VIEW3 is 2, with one of them it is 1, and with
                // neither it is 0.
                if (VIEW1==0 && VIEW2==1)
                    VIEW3 = 2;
                else if(VIEW1==0 || VIEW2==0)
                    VIEW3 = 1;
                else
                VIEW3 = 0;

                view3 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_4")) {

                if (relativeLayoutImage4.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage4.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView4,obModel);
                }
                setviewsize(obModel,relativeLayoutImage4);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView4.setImageResource(R.drawable.mirror_bg);
                }

                // When slot 3 is present, VIEW4 is one past it; otherwise the chain falls back to
                // slots 1 and 2. For example, slots 2 and 4 give VIEW2 = 0 and VIEW4 = 1.
                if (VIEW3==0)
                    VIEW4 = 1;
                else  if (VIEW3==1)
                    VIEW4 = 2;
                else  if (VIEW3==2)
                    VIEW4 = 3;
                    // condition for VIEW1,VIEW2 & VIEW4 = 2
                else  if (VIEW1==0 && VIEW2==1)
                    VIEW4 = 2;
                else if(VIEW1==0 || VIEW2==0 || VIEW3==0)
                    VIEW4 = 1;
                else
                VIEW4 = 0;

                view4 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_5")) {

                if (relativeLayoutImage5.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage5.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView5,obModel);
                }

                setviewsize(obModel,relativeLayoutImage5);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView5.setImageResource(R.drawable.mirror_bg);
                }

                // Same pattern one slot higher. For slots 1, 3, 5 in order: VIEW1 = 0, then VIEW3
                // = 1, and since VIEW4 is -1, the check VIEW1 == 0 and VIEW3 == 1 sets VIEW5 = 2.
                if (VIEW4==0)
                    VIEW5 = 1;
                else  if (VIEW4==1)
                    VIEW5 = 2;
                else  if (VIEW4==2)
                    VIEW5 = 3;
                else  if (VIEW4==3)
                    VIEW5 = 4;
                else  if(VIEW1==0 && VIEW2==1 && VIEW3==2)
                    VIEW5 = 3;
                else  if(VIEW1==0 && VIEW2==1)
                    VIEW5 = 2;
                else  if(VIEW1==0 && VIEW3==1)
                    VIEW5 = 2;
                else  if(VIEW2==0 && VIEW3==1)
                    VIEW5 = 2;
                else  if(VIEW1==0 || VIEW2==0|| VIEW3==0 || VIEW4==0)
                    VIEW5 = 1;
                else
                    VIEW5 = 0;

                view5 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_6") && obModel.getIS_HDMI_VIEW() == 0) {

                // Slot 6 is shown only for entries with IS_HDMI_VIEW 0; a CSB_VIEW_6 entry with
                // any other value matches no branch, so slot 6 is hidden. Unlike slots 1 to 5, its
                // size and position are not recomputed here.
                if (relativeLayoutImage6.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage6.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView6,obModel);
                }

                if(obModel.getIS_MIRROR().equals("1")){
                    imageView6.setImageResource(R.drawable.mirror_bg);
                }


                // VIEW6 gets the number of non-view-6 entries counted up to its position
                int cViewCount = 0;
                // The scan covers the whole list, so with several CSB_VIEW_6 entries the last one
                // decides. For example, [CSB_VIEW_1, CSB_VIEW_6, CSB_VIEW_3] gives VIEW6 = 1.
                for (ViewModel obModel1 : mediaDataList) {
                    if (obModel1.getCSB_VIEW_ID().equals("CSB_VIEW_6")) {
                        VIEW6 = cViewCount;
                    } else {
                        cViewCount++;
                    }
                }

               view6 = true;
            }

        }
        // GONE takes the tile out of layout. When a hidden tile returns, it goes through the
        // first-show path again, which resets its placeholder thumbnail.
        if(!view1){
            relativeLayoutImage1.setVisibility(View.GONE);
        }if(!view2){
            relativeLayoutImage2.setVisibility(View.GONE);
        }if(!view3){
            relativeLayoutImage3.setVisibility(View.GONE);
        }if(!view4){
            relativeLayoutImage4.setVisibility(View.GONE);
        }if(!view5){
            relativeLayoutImage5.setVisibility(View.GONE);
        }if(!view6){
            relativeLayoutImage6.setVisibility(View.GONE);
        }
        AndroidAppUtils.showLog(TAG, "VIEW ID : V1" + VIEW1 + " V2" + VIEW2 + " V3" + VIEW3 + " V4" + VIEW4 + " V5" + VIEW5 + " V6" + VIEW6);
    }

    /**
     * set view view object to thumbnail initially based on type
     * @param imageView  target image view
     * @param obModel
     */
    private void setthumbnailFirstTimeToView(ImageView imageView,ViewModel obModel){

        // Checks run in a fixed order, so YOUTUBE wins over the mirror and desktop flags; a
        // mirrored YouTube entry still gets the video thumbnail. Anything unmatched falls back to
        // the video thumbnail, and VIDEO_TYPE and IS_MIRROR must be non-null.
        if(obModel.getVIDEO_TYPE().equals("YOUTUBE")){
            imageView.setImageResource(R.drawable.video_thumbnail);
        }else if(obModel.getIS_MIRROR().equals("1")){
            imageView.setImageResource(R.drawable.mirror_bg);
        }
        else if(obModel.getIS_DESKTOP_VIEW() == 1){
            imageView.setImageResource(R.drawable.desktop_share);
        }else if(obModel.getVIDEO_TYPE().equals("IMAGES")){
            imageView.setImageResource(R.drawable.image_thumbnail);
        }else {
            imageView.setImageResource(R.drawable.video_thumbnail);
        }
    }

    /*
     * Runs a screen with up to six selectable video panes and an upper and lower control overlay,
     * tells single taps from double taps on each pane, and hides the overlays after six seconds
     * without interaction. Each press arrives in a setDoubleclickN method, which compares it with the
     * previous press time for that pane: a second press within 250 ms takes the double-tap path and
     * calls setOnClick, while a lone press waits 250 ms and then selects the pane through its
     * setOnClickViewN method. Selection sets VIEW_TYPE and the isMoveEnabled flags, then invalidate
     * redraws all five pane layouts. The seek and volume bars send commands over the shared WebSocket
     * connection and restart the hide countdown in hideControls, which every path shares through
     * lastTimeUpdate and hideCotrols. Each new Handler() binds to the calling thread's Looper, so
     * these methods must run on the UI thread.
     */

    /**
     * Dereferences all four animations and the bound bars, so it must run after they are created
     * and bound.
     */
    private void setListener() {

        upperViewShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the show animation ends the upper bar is made visible and brought forward,
                // and the six-second countdown starts from this moment.
                relativeLayoutUpper.setVisibility(View.VISIBLE);
                relativeLayoutUpper.setFocusable(true);
                relativeLayoutUpper.bringToFront();
                isCLicked = false;
                hideCotrols = false;
                hideControls(System.currentTimeMillis());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        upperViewHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After hiding, hideCotrols is set back to false so the next show can start a
                // fresh countdown.
                relativeLayoutUpper.setVisibility(View.INVISIBLE);
                isCLicked = false;
                hideCotrols = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lowerViewShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The lower bar starts no countdown of its own. It relies on the timer started by
                // the upper bar's show animation or by the bar listeners.
                relativeLayoutLower.setVisibility(View.VISIBLE);
                relativeLayoutLower.setFocusable(true);
                relativeLayoutLower.bringToFront();
                isCLicked = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lowerViewHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                relativeLayoutLower.setVisibility(View.INVISIBLE);
                isCLicked = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mediaSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
                videoSeekTo = position;
                // Shows the current position over the maximum. For example, progress 30 on a bar
                // with max 120 gives getConvertTime(30) + "/" + getConvertTime(120).
                videoProgress.setText(getConvertTime(position) + "/" + getConvertTime(seekBar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The seek is sent once per drag, on release, and then the hide countdown
                // restarts.
                sendSeekValue();
                hideCotrols = false;
                hideControls(System.currentTimeMillis());
            }

        });
        volumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // ACTION_MASK strips the pointer index bits, so the switch compares only the
                // action code.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // Pressing a bar pauses auto-hide so the overlay stays up during the drag.
                        hideCotrols = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        hideControlsAfterSixSeconds();
                        break;
                }
                // Returning false leaves the event to the bar itself, so dragging still moves it.
                return false;
            }
        });

        mediaSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        hideCotrols = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        hideControlsAfterSixSeconds();
                        break;
                }
                return false;
            }
        });
        volumeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                // Only records the value. Nothing is sent until tracking stops.
                volumeStatus = i;
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                volumeControlButton.setImageResource(R.drawable.volume);

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                // action must be assigned before sendControl so that the volume command is the one
                // sent.
                action = "SET_VOLUME";
                sendControl();
                hideCotrols = false;
                hideControls(System.currentTimeMillis());
            }
        });
    }

    /**
     * Only clears the pause flag and restarts the countdown. The six seconds come from the 6000 ms
     * delay in hideControls.
     */
    private void hideControlsAfterSixSeconds() {
        hideCotrols = false;
        hideControls(System.currentTimeMillis());

    }

    /**
     * Posts a check 6000 ms ahead. If at least 6000 ms have passed since lastTimeUpdate and
     * auto-hide is not paused, the overlay fades; otherwise the check re-arms itself. For example,
     * a call at t=0 followed by a touch at t=4000 gives diff=2000 at t=6000, so it re-arms, and at
     * t=12000 diff=8000 hides the overlay. Each call posts its own runnable, so several checks can
     * be pending at once.
     */
    private void hideControls(long currentTimeMillis) {
        if (!hideCotrols) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    diff = System.currentTimeMillis() - lastTimeUpdate;
                    if ((diff >= 6000) && (!hideCotrols)) {
                        isCLicked = false;
                        fadeControlOff();
                        // Setting hideCotrols true afterwards stops any other pending checks from
                        // fading the overlay again.
                        lastTimeUpdate = 0;
                        hideCotrols = true;
                        AndroidAppUtils.showLog(TAG, "Hididng View : " + diff);
                    } else {
                        // Passes lastTimeUpdate unchanged, so re-arming does not count as a new
                        // interaction.
                        hideControls(lastTimeUpdate);
                        AndroidAppUtils.showLog(TAG, "Hididng View escaped: " + diff);
                    }

                }
            }, 6000);
        }
        AndroidAppUtils.showLog(TAG, "Hididng View Time updated");

        // Runs even when auto-hide is paused, so the pending check always measures from the most
        // recent interaction.
        lastTimeUpdate = currentTimeMillis;
    }

    /**
     * Builds the seek JSON through WebSocketCommandUtils from videoSeekTo and the current model's
     * CSB view id, then sends it. With no established connection it only asks AndroidAppUtils to
     * reconnect, and this seek value is not resent.
     */
    private void sendSeekValue() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String csb_viewId = currentModel.getCSB_VIEW_ID();
            String sendJson = WebSocketCommandUtils.sendVideoSeekCommand(this, 155, videoSeekTo, csb_viewId);
            AndroidAppUtils.showLog(TAG, sendJson);
            AppWebSocketConnectionHandler.getInstance().sendCommand(sendJson, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }


    }

    /**
     * Reads the default display size and removes the action bar height. For example, a 1080x1920
     * display with actionBarHeight 168 gives screenWidth 1080 and screenHeight 1752.
     */
    public void getScreenSize() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        screenHeight = (screenHeight - actionBarHeight);
        Log.d("Screen Dimension", "Screen Width  : " + screenWidth + "Screen Height :  " + screenHeight);

    }

    /**
     * Pane 1 press handler. The pane is brought forward only while the upper overlay is hidden,
     * which keeps a visible overlay on top. The VIEW argument is not read here.
     */
    private void setDoubleclick1(final int VIEW) {
        leftMargin = 0;
        topMargin = 0;

        if (relativeLayoutUpper.getVisibility() == View.INVISIBLE)
            relativeLayoutImage1.bringToFront();
        final long clickTime = System.currentTimeMillis();
        // a second press within 250 ms counts as a double click
        if (clickTime - lastPressTime1 <= 250 && !isCLicked) {
            // Set before the first press's delayed message runs, so that message sees the flag and
            // skips its single-tap work.
            mHasDoubleClicked1 = true;
            if (relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                fadeControlOff();

            }
            VIEW_TYPE = VIEW1;

            Log.d(TAG, "View showing");
            setOnClick();
        } else {
            mHasDoubleClicked1 = false;
            // This Handler fires 250 ms later, once any double tap would already have happened.
            // For example, presses at t=1000 and t=1180 give 180 <= 250, so the second press sets
            // the flag, and at t=1250 the first press's message finds it true and does nothing.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {

                    if (!mHasDoubleClicked1 && !isCLicked) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!isCLicked) {
                                    boolean ci = isMoveEnabled1;
                                }
                            }
                        }, 0);
                        Log.d("View Type : ", "" + VIEW_TYPE);

                    }
                }
            };
            Message message = new Message();
            // The Message carries no data. Only its delayed arrival matters.
            handler.sendMessageDelayed(message, 250);
        }

        // Stored after the decision, so a third quick press is compared with the second press, not
        // the first.
        lastPressTime1 = clickTime;

    }

    /**
     * Marks pane 1 as the only movable pane and selects it, then invalidate decides whether the
     * overlay must fade.
     */
    private void setOnClickView1() {
        isMoveEnabled1 = true;
        isMoveEnabled2 = false;
        isMoveEnabled3 = false;
        isMoveEnabled4 = false;
        isMoveEnabled5 = false;
        VIEW_TYPE = VIEW1;
        invalidate();

    }

    /**
     * Fades the upper overlay only when it is visible and VIEW_TYPE no longer matches
     * CURRENT_VIEW, then redraws all five pane layouts so they reflect the new selection.
     */
    private void invalidate() {
        if (relativeLayoutUpper.getVisibility() == View.VISIBLE && CURRENT_VIEW != VIEW_TYPE)
            fadeControlOff();
        relativeLayoutImage1.invalidate();
        relativeLayoutImage2.invalidate();
        relativeLayoutImage3.invalidate();
        relativeLayoutImage4.invalidate();
        relativeLayoutImage5.invalidate();
    }

    private void setDoubleclick2(final int VIEW) {
        leftMargin = 0;
        topMargin = 0;
        if (relativeLayoutUpper.getVisibility() == View.INVISIBLE)
            relativeLayoutImage2.bringToFront();
        // Unlike pane 1, this runs on every press, whether or not the overlay is visible.
        bringControlsToFront();
        final long clickTime = System.currentTimeMillis();
        if (clickTime - lastPressTime2 <= 250 && !isCLicked) {
            mHasDoubleClicked2 = true;
            if (relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                fadeControlOff();

            }
            AndroidAppUtils.showLog(TAG, "VIEW TYPE1" + VIEW);
            VIEW_TYPE = VIEW2;
            // Restarts the countdown before setOnClick so the double-tap result starts with a
            // fresh six seconds.
            hideControlsAfterSixSeconds();
            setOnClick();
        } else {
            mHasDoubleClicked2 = false;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {

                    if (!mHasDoubleClicked2 && !isCLicked) {

                        // A zero delay queues the selection behind messages already waiting, and
                        // isCLicked is checked again when it finally runs.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!isCLicked) {
                                    setOnClickView2();
                                }
                            }
                        }, 0);
                        Log.d("View Type : ", "" + VIEW_TYPE);

                    }
                }
            };
            Message message = new Message();
            handler.sendMessageDelayed(message, 250);
        }

        lastPressTime2 = clickTime;
    }

    private void setOnClickView2() {
        isMoveEnabled1 = false;
        isMoveEnabled2 = true;
        isMoveEnabled3 = false;
        isMoveEnabled4 = false;
        isMoveEnabled5 = false;
        VIEW_TYPE = VIEW2;
        invalidate();

    }

    /**
     * Pane 3 press handler. It follows the same timing as pane 2 but adds a toggle for a double
     * tap on an already selected pane.
     */
    private void setDoubleclick3(final int VIEW) {
        leftMargin = 0;
        topMargin = 0;
        if (relativeLayoutUpper.getVisibility() == View.INVISIBLE)
            relativeLayoutImage3.bringToFront();
        bringControlsToFront();
        final long clickTime = System.currentTimeMillis();
        if (clickTime - lastPressTime3 <= 250 && !isCLicked) {
            mHasDoubleClicked3 = true;
            if (relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                fadeControlOff();

            }
            // A double tap on the pane that is already selected, while the overlay is visible,
            // fades the overlay instead of calling setOnClick again.
            if (VIEW_TYPE == VIEW3 && relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                isCLicked = false;
                fadeControlOff();
            } else {
                hideControlsAfterSixSeconds();
                VIEW_TYPE = VIEW3;
                setOnClick();
            }
            // Runs after both branches, so every double tap on pane 3 ends with a fadeControlOff
            // call.
            fadeControlOff();

        } else {
            mHasDoubleClicked3 = false;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {

                    if (!mHasDoubleClicked3 && !isCLicked) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!isCLicked) {
                                    AndroidAppUtils.showLog(TAG, "VIEW TYPE1" + VIEW);
                                    setOnClickView3();
                                }

                            }
                        }, 0);
                        Log.d("View Type : ", "" + VIEW_TYPE);

                    }
                }
            };
            Message message = new Message();
            handler.sendMessageDelayed(message, 250);
        }

        lastPressTime3 = clickTime;
    }

    private void setOnClickView3() {
        isMoveEnabled1 = false;
        isMoveEnabled2 = false;
        isMoveEnabled3 = true;
        isMoveEnabled4 = false;
        isMoveEnabled5 = false;
        VIEW_TYPE = VIEW3;
        invalidate();

    }

    /**
     * The press time is read before the pane is brought forward. Unlike panes 3, 5 and 6, there is
     * no fadeControlOff call after the toggle.
     */
    private void setDoubleclick4(final int VIEW) {
        leftMargin = 0;
        topMargin = 0;
        final long clickTime = System.currentTimeMillis();
        if (relativeLayoutUpper.getVisibility() == View.INVISIBLE)
            relativeLayoutImage4.bringToFront();
        bringControlsToFront();
        if (clickTime - lastPressTime4 <= 250 && !isCLicked) {
            mHasDoubleClicked4 = true;
            if (relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                fadeControlOff();

            }
            // A double tap on the already selected pane 4 with the overlay visible only fades it.
            if (VIEW_TYPE == VIEW4 && relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                isCLicked = false;
                fadeControlOff();
            } else {
                hideControlsAfterSixSeconds();
                VIEW_TYPE = VIEW4;
                setOnClick();
            }

        } else {
            mHasDoubleClicked4 = false;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {

                    if (!mHasDoubleClicked4 && !isCLicked) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!isCLicked) {
                                    AndroidAppUtils.showLog(TAG, "VIEW TYPE1" + VIEW);
                                    setOnClick4();
                                }

                            }
                        }, 0);
                        Log.d("View Type : ", "" + VIEW_TYPE);

                    }
                }
            };
            Message message = new Message();
            handler.sendMessageDelayed(message, 250);
        }

        lastPressTime4 = clickTime;
    }

    /**
     * Makes pane 4 the only movable pane, selects it, and redraws through invalidate.
     */
    private void setOnClick4() {
        isMoveEnabled1 = false;
        isMoveEnabled2 = false;
        isMoveEnabled3 = false;
        isMoveEnabled4 = true;
        isMoveEnabled5 = false;
        VIEW_TYPE = VIEW4;
        invalidate();

    }

    /**
     * Pane 5 press handler. It uses the same 250 ms double-tap window and the same toggle as pane
     * 3, and logs the VIEW argument on entry.
     */
    private void setDoubleclick5(final int VIEW) {
        leftMargin = 0;
        topMargin = 0;
        final long clickTime = System.currentTimeMillis();
        if (relativeLayoutUpper.getVisibility() == View.INVISIBLE)
            relativeLayoutImage5.bringToFront();
        bringControlsToFront();
        AndroidAppUtils.showLog(TAG, "VIEW TYPE0" + VIEW);

        if (clickTime - lastPressTime5 <= 250 && !isCLicked) {
            mHasDoubleClicked5 = true;
            if (relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                fadeControlOff();

            }
            if (VIEW_TYPE == VIEW5 && relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                isCLicked = false;
                fadeControlOff();
            } else {
                hideControlsAfterSixSeconds();
                VIEW_TYPE = VIEW5;
                setOnClick();

            }
            // Runs after either branch, as on pane 3.
            fadeControlOff();


        } else {
            mHasDoubleClicked5 = false;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {

                    if (!mHasDoubleClicked5 && !isCLicked) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!isCLicked) {
                                    AndroidAppUtils.showLog(TAG, "VIEW TYPE1" + VIEW);
                                    setOnClick5();
                                }

                            }
                        }, 0);
                        Log.d("View Type : ", "" + VIEW_TYPE);

                    }
                }
            };
            Message message = new Message();
            handler.sendMessageDelayed(message, 250);
        }

        lastPressTime5 = clickTime;
    }

    /**
     * Makes pane 5 the only movable pane and selects it before redrawing.
     */
    private void setOnClick5() {
        isMoveEnabled1 = false;
        isMoveEnabled2 = false;
        isMoveEnabled3 = false;
        isMoveEnabled4 = false;
        isMoveEnabled5 = true;
        VIEW_TYPE = VIEW5;
        invalidate();

    }

    /**
     * Pane 6 has no layout of its own here, so a press only brings the controls forward, and only
     * while the upper overlay is hidden.
     */
    private void setDoubleclick6(final int VIEW) {
        leftMargin = 0;
        topMargin = 0;
        if (relativeLayoutUpper.getVisibility() == View.INVISIBLE)
            bringControlsToFront();
        final long clickTime = System.currentTimeMillis();
        if (clickTime - lastPressTime6 <= 250 && !isCLicked) {
            mHasDoubleClicked6 = true;
            if (relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                fadeControlOff();

            }
            // As on the other panes, a second double tap while pane 6 is selected and the overlay
            // is visible fades it.
            if (VIEW_TYPE == VIEW6 && relativeLayoutUpper.getVisibility() == View.VISIBLE) {
                isCLicked = false;
                fadeControlOff();
            } else {
                hideControlsAfterSixSeconds();
                VIEW_TYPE = VIEW6;
                setOnClick();

            }
            fadeControlOff();

        } else {
            // A single press selects through setOnClickView6 after the same 250 ms wait, unless a
            // double tap arrives first.
            mHasDoubleClicked6 = false;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {

                    if (!mHasDoubleClicked6 && !isCLicked) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!isCLicked) {
                                    AndroidAppUtils.showLog(TAG, "VIEW TYPE1" + VIEW);
                                    setOnClickView6();
                                }

                            }
                        }, 0);
                        Log.d("View Type : ", "" + VIEW_TYPE);

                    }
                }
            };
            Message message = new Message();
            handler.sendMessageDelayed(message, 250);
        }

        lastPressTime6 = clickTime;
    }

    /**
     * Clears every move flag, so no pane is marked movable, then redraws through invalidate.
     */
    private void setOnClickView6() {
        isMoveEnabled1 = false;
        isMoveEnabled2 = false;
        isMoveEnabled3 = false;
        isMoveEnabled4 = false;
        isMoveEnabled5 = false;
        VIEW_TYPE = VIEW6;
        invalidate();

    }

    /*
     * Shows controls for one of several casted media views and sends playback commands for it over the
     * web socket. setOnClick picks the entry of mediaDataList at the static VIEW_TYPE index, then
     * derives control visibility, icons, volume, progress and the pending action from that entry's
     * string flags. sendControl later builds a media-control command from currentModel, action,
     * volumeStatus and videoSeekTo, so setOnClick must have run for a valid index first. The fields
     * set in setOnClick are the shared state between the two methods.
     */

    /**
     * Rebuilds the whole control panel for the view at VIEW_TYPE and stores its model in
     * currentModel for later commands.
     */
    private void setOnClick() {
        AndroidAppUtils.showLog(TAG, "VIEW TYPE : " + VIEW_TYPE);
        // The index must be in range: with two entries, VIEW_TYPE 2 leaves every control and field
        // unchanged.
        if (mediaDataList.size() > VIEW_TYPE) {
            getCastedMediaData();
            CURRENT_VIEW = VIEW_TYPE;
            AndroidAppUtils.showLog(TAG, "VIEW TYPE onClick  " + VIEW_TYPE);
            currentModel = mediaDataList.get(VIEW_TYPE);
            getVideoProgressData();


            // Every control is made visible first so the checks below only ever hide. Without
            // this, a control hidden for a previously selected view would stay hidden.
            infoButton.setVisibility(View.VISIBLE);
            llBufferSeekBar.setVisibility(View.VISIBLE);
            llVolumeSeekBar.setVisibility(View.VISIBLE);
            videoControlButton.setVisibility(View.VISIBLE);
            fullScreenButton.setVisibility(View.VISIBLE);
            crossButton.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);


            // A mirrored view ("1") gets no play, info, progress or volume controls.
            if (currentModel.getIS_MIRROR().equals("1")) {
                play.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                llBufferSeekBar.setVisibility(View.GONE);
                llVolumeSeekBar.setVisibility(View.GONE);
            }
            // The button shows the opposite mode's icon: a full-screen view shows the
            // normal-screen icon. isFullScreen records the current mode.
            if (currentModel.getPLAYER_SIZE().equals("FULL_SCREEN")) {
                fullScreenButton.setImageResource(R.drawable.normal_screen);
                isFullScreen = true;
            } else {
                fullScreenButton.setImageResource(R.drawable.fullscreen);
                isFullScreen = false;
            }

            // While seeking, a spinner replaces the seek bar and its time text.
            if (currentModel.getIS_SEEKING().equals("1")) {
                progressBar.setVisibility(View.VISIBLE);
                mediaSeekbar.setVisibility(View.INVISIBLE);
                videoProgress.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                mediaSeekbar.setVisibility(View.VISIBLE);
                videoProgress.setVisibility(View.VISIBLE);
            }

            // Integer.parseInt throws NumberFormatException if VOLUME or PLAYER_SIZE_VALUE is not
            // a plain integer string. The media seek bar is driven by PLAYER_SIZE_VALUE.
            volumeStatus = Integer.parseInt(currentModel.getVOLUME());
            volumeSeekBar.setProgress(volumeStatus);

            videoStatus = Integer.parseInt(currentModel.getPLAYER_SIZE_VALUE());
            mediaSeekbar.setProgress(videoStatus);

            AndroidAppUtils.showLog(TAG, "Volume value : " + volumeStatus);
            AndroidAppUtils.showLog(TAG, "Volume value : " + volumeStatus);

            // An ended video switches to replay: action "REPLAY" is what sendControl will send
            // next. The progress is reset to 0 and the seek controls are hidden.
            if (currentModel.getIS_VIDEO_ENDED().equals("1")) {
                play.setImageResource(R.drawable.replay);
                playingState = RE_PLAY;
                action = "REPLAY";
                mediaSeekbar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
                videoControlButton.setVisibility(View.INVISIBLE);
                mediaSeekbar.setVisibility(View.INVISIBLE);
                videoProgress.setVisibility(View.INVISIBLE);
            } else {
                // Any state other than "PLAY", including an empty one, is treated as paused.
                if (currentModel.getPLAY_STATE().equals("PLAY")) {
                    play.setImageResource(R.drawable.pause);
                    action = "PLAY";
                    playingState = PLAYING;

                } else {
                    play.setImageResource(R.drawable.play);
                    action = "PAUSE";
                    playingState = PAUSE;

                }
            }
            // If the audio state is neither "UNMUTE" nor "MUTE", the icon and isMutedVolume keep
            // their values from the previous view.
            if (currentModel.getAUDIO_STATE().equals("UNMUTE")) {
                volumeControlButton.setImageResource(R.drawable.volume);
                isMutedVolume = false;
            } else if (currentModel.getAUDIO_STATE().equals("MUTE")) {
                volumeControlButton.setImageResource(R.drawable.mute);
                isMutedVolume = true;
            }

            // The panels are animated in only when hidden, so repeated clicks do not restart the
            // animation.
            if (relativeLayoutUpper.getVisibility() == View.INVISIBLE) {
                isCLicked = true;
                relativeLayoutUpper.startAnimation(upperViewShow);
                relativeLayoutLower.startAnimation(lowerViewShow);
            }
            // Images, mirrors and desktop views lose play and both seek bars. Otherwise play is
            // restored, including for an ended video whose replay icon was set above.
            if (currentModel.getVIDEO_TYPE().equals("IMAGES") || currentModel.getIS_MIRROR().equals("1") || currentModel.getIS_DESKTOP_VIEW() == 1) {
                llBufferSeekBar.setVisibility(View.GONE);
                llVolumeSeekBar.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
            } else {
                play.setVisibility(View.VISIBLE);
            }


            if (currentModel.getIS_DESKTOP_VIEW() == 1) {
                llBufferSeekBar.setVisibility(View.GONE);
                llVolumeSeekBar.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);

            }
            // View "CSB_VIEW_6" cannot be resized or closed from here, and the HDMI restrictions
            // below are applied only to other views.
            if (currentModel.getCSB_VIEW_ID().equals("CSB_VIEW_6")) {
                fullScreenButton.setVisibility(View.GONE);
                crossButton.setVisibility(View.GONE);
            }
            if (!currentModel.getCSB_VIEW_ID().equals("CSB_VIEW_6")) {
                if (currentModel.getIS_HDMI_VIEW() == 1) {
                    infoButton.setVisibility(View.GONE);
                    llBufferSeekBar.setVisibility(View.GONE);
                    llVolumeSeekBar.setVisibility(View.GONE);
                    videoControlButton.setVisibility(View.GONE);
                    crossButton.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);

                }


            }
        }
    }
    /**
     * Sends the current action for currentModel. It relies on setOnClick having set currentModel,
     * action and volumeStatus.
     */
    private void sendControl() {
        // Without a live connection, the command is not built or kept. A reconnect is started
        // instead, so the user must act again once connected.
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if (mediaDataList.size() > VIEW_TYPE) {
                // Always 1 when a command is sent from this path.
                isInitialPlay = 1;
                // The action is upper-cased before sending. Blank strings and zeros fill the
                // fields this command does not use, and videoSeekTo carries the seek position.
                String command = WebSocketCommandUtils.sendMediaControlCommand(this, currentModel.getNAME(), "LOCAL", currentModel.getCSB_VIEW_ID(), isInitialPlay, volumeStatus, action.toUpperCase(), AndroidAppUtils.getDeviceName(), " ", " ", " ", " ", videoSeekTo, 0, 0, 0, 0, " ");
                AndroidAppUtils.showLog(TAG, command);
                // The reply goes to the handler returned by manageResponse().
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
            }
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /*
     * Lets the user drag, resize and tap up to six tiles on a multi-view screen, and reports a tile to
     * the server once it has actually been dragged. setTouchListener installs one touch listener on
     * each of tiles 1 to 5 and a plain click listener on tile 6. It installs nothing unless
     * GlobalConstants.IS_ADMIN is true or IS_MODERATOR_MODE_ON is not 1. On each press the listener
     * records anchor points and a grab zone in fields shared by all tiles. Moves then pass incremental
     * and press-relative offsets to the tile's resizeAndRepositionView method, and release calls
     * sendViewDataToServer when the drag passed a 10-pixel threshold. DownPT and DownPT_repos must
     * already exist, and the ButterKnife views must be bound, before setTouchListener runs.
     */
    /*
     * Also serves as the callback target for CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler
     * and BaseVideoSwitchLIstener. The tile fields below are injected by ButterKnife and stay null
     * until binding has run.
     */

    /**
     * Installs gesture handling on the six bound tiles. Calling it again replaces earlier
     * listeners, because each view keeps one touch listener and one click listener.
     */
    public void setTouchListener() {

        // When IS_ADMIN is false and IS_MODERATOR_MODE_ON equals 1, no listener is set here and
        // the tiles keep whatever listeners they already had.
        if (GlobalConstants.IS_ADMIN || GlobalConstants.IS_MODERATOR_MODE_ON != 1) {

            relativeLayoutImage1.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent me) {

                    // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and
                    // ACTION_POINTER_UP from other fingers match no case. ACTION_CANCEL matches
                    // none either, so a cancelled drag never reaches sendViewDataToServer.
                    switch (me.getAction() & MotionEvent.ACTION_MASK) {

                        // A press re-anchors all the shared tracking fields to tile 1, which
                        // discards any anchors left over from another tile's gesture.
                        case MotionEvent.ACTION_DOWN:
                            // Raw coordinates are screen-based and do not shift when the tile
                            // moves under the finger. That is why they anchor both the release
                            // threshold and the incremental drag step.
                            privX1 = me.getRawX();
                            privY1 = me.getRawY();
                            DownPT_repos.x = me.getRawX();
                            DownPT_repos.y = me.getRawY();

                            // Captured before any resize, so it holds the tile's place at the
                            // start of the gesture.
                            StartPT_repos = new PointF(relativeLayoutImage1.getX(), relativeLayoutImage1.getY());
                            Log.e("get points : ", relativeLayoutImage1.getX() + "" + relativeLayoutImage1.getY());
                            // Save the current point
                            DownPT.x = me.getX();
                            DownPT.y = me.getY();
                            // Local coordinates are relative to the tile itself, so DownPT is the
                            // offset of the finger inside tile 1 at press time.
                            StartPT = new PointF(relativeLayoutImage1.getX(), relativeLayoutImage1.getY());

                            rowX2 = me.getX();
                            rowY2 = me.getY();
                            // Runs on every press, including the start of a drag, and before the
                            // grab zone is known.
                            setOnClickView1();

                            // The cast assumes the tile's parent is a RelativeLayout. The quarter
                            // tests need explicit pixel sizes: MATCH_PARENT and WRAP_CONTENT are
                            // negative, and with them every press falls into the right-hand zones.
                            layoutParams = (RelativeLayout.LayoutParams) relativeLayoutImage1.getLayoutParams();
                            // Stays -1 only for a press in the left or right quarter whose y lies
                            // in the middle half.
                            movmentType1 = -1;
                            // Zones use integer quarters of the layout size. For width 400 and
                            // height 300: x 50, y 40 gives 1 (x<100, y<75); x 350, y 260 gives 3
                            // (x>300, y>225); x 50, y 150 stays -1. Any x from 100 to 300 gives
                            // REPOSITION_1 whatever y is.
                            if (rowX2 < layoutParams.width / 4) {

                                if (rowY2 < layoutParams.height / 4) {
                                    //left top corner

                                    movmentType1 = 1;
                                } else {

                                    if (rowY2 > layoutParams.height * 3 / 4) {
                                        //left bottom corner

                                        movmentType1 = 4;
                                    }
                                }
                            } else {
                                if (rowX2 > layoutParams.width * 3 / 4) {

                                    if (rowY2 < layoutParams.height / 4) {
                                        //right top corner

                                        movmentType1 = 2;
                                    } else {

                                        if (rowY2 > layoutParams.height * 3 / 4) {
                                            //right bottom corner

                                            movmentType1 = 3;
                                        }
                                    }

                                } else {
                                    movmentType1 = REPOSITION_1;
                                }
                            }
                         // Called on every press with this tile's identifier, after the grab zone
                         // has been chosen.
                         setDoubleclick1(VIEW1);

                            Log.e("get points : ", relativeLayoutImage1.getX() + "" + relativeLayoutImage1.getY());

                            break;

                        // Only a real drag is reported: move must be enabled and the raw
                        // displacement must exceed 10 pixels on at least one axis. For example,
                        // pressing at raw x 100 and moving to 108 sends nothing, while moving to
                        // 111 sends tile 1.
                        case MotionEvent.ACTION_UP:
                            if(isMoveEnabled1&&((Math.abs(diffX1)>10)||(Math.abs(diffY1)>10)))
                            {
                                AndroidAppUtils.showLog(TAG, "diff x : " + Math.abs(diffX1) + "diff y :" + Math.abs(diffY1));
                                sendViewDataToServer(relativeLayoutImage1);
                            }

                            break;


                        // onTouch already runs on the UI thread, and Activity.runOnUiThread
                        // executes the Runnable at once in that case. The update therefore
                        // finishes before the next event arrives, while the captured MotionEvent
                        // is still current.
                        case MotionEvent.ACTION_MOVE:
                          runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Total displacement from the press, updated even while move
                                    // is disabled.
                                    diffX1 = me.getRawX() - privX1;
                                    diffY1 = me.getRawY() - privY1;

                                    if (isMoveEnabled1) {
                                        // mv is the raw step since the last handled move. With
                                        // DownPT_repos.x at 100 and raw x 103, mv.x is 3; after
                                        // re-anchoring, a move to 110 gives 7. mv2 is the local
                                        // offset from the press point, which is not re-anchored
                                        // during the gesture.
                                        PointF mv = new PointF(me.getRawX() - DownPT_repos.x, me.getRawY() - DownPT_repos.y);

                                        PointF mv2 = new PointF(me.getX() - DownPT.x, me.getY() - DownPT.y);
                                        // Called before DownPT_repos advances, so it receives the
                                        // single step and not the running total.
                                        resizeAndRepositionView1(mv, mv2);
                                        // Re-anchoring is what keeps mv incremental; without it,
                                        // each move would re-apply the whole drag so far.
                                        DownPT_repos.x = me.getRawX();
                                        DownPT_repos.y = me.getRawY();
                                        AndroidAppUtils.showLog(TAG, "MOVE VIEW1 " + StartPT.x + " Swidth : " + screenWidth + "  top margin : " + StartPT.y);

                                    }
                                }
                            });

                            break;

                    }

                    // Returning true also consumes ACTION_DOWN, which is what makes Android keep
                    // delivering this gesture's MOVE and UP events to this listener.
                    return true;

                }
            });


            // Tile 2 repeats tile 1's logic with its own diff, press-position and move-enabled
            // fields. It overwrites the same shared anchors, layoutParams and grab zone.
            relativeLayoutImage2.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent me) {

                    switch (me.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            privX2 = me.getRawX();
                            privY2 = me.getRawY();
                            DownPT_repos.x = me.getRawX();
                            setOnClickView2();
                            DownPT_repos.y = me.getRawY();

                            StartPT_repos = new PointF(relativeLayoutImage2.getX(), relativeLayoutImage2.getY());
                            Log.e("get points : ", relativeLayoutImage2.getX() + "" + relativeLayoutImage2.getY());
                            // Save the Current point
                            DownPT.x = me.getX();
                            DownPT.y = me.getY();
                            StartPT = new PointF(relativeLayoutImage2.getX(), relativeLayoutImage2.getY());

                            rowX2 = me.getX();
                            rowY2 = me.getY();

                            layoutParams = (RelativeLayout.LayoutParams) relativeLayoutImage2.getLayoutParams();
                            movmentType1 = -1;
                            // Same quarter zones as tile 1, measured against tile 2's own
                            // layout-param size.
                            if (rowX2 < layoutParams.width / 4) {

                                if (rowY2 < layoutParams.height / 4) {
                                    //left top corner

                                    movmentType1 = 1;
                                } else {

                                    if (rowY2 > layoutParams.height * 3 / 4) {
                                        //left bottom corner

                                        movmentType1 = 4;
                                    }
                                }
                            } else {
                                if (rowX2 > layoutParams.width * 3 / 4) {

                                    if (rowY2 < layoutParams.height / 4) {
                                        //right top corner

                                        movmentType1 = 2;
                                    } else {

                                        if (rowY2 > layoutParams.height * 3 / 4) {
                                            //right bottom corner

                                            movmentType1 = 3;
                                        }
                                    }

                                } else {
                                    movmentType1 = REPOSITION_1;
                                }
                            }
                             setDoubleclick2(VIEW2);
                            Log.e("get points : ", relativeLayoutImage2.getX() + "" + relativeLayoutImage2.getY());

                            break;

                        case MotionEvent.ACTION_UP:
                            // Same 10-pixel rule as tile 1, using only tile 2's displacement.
                            if(isMoveEnabled2&&((Math.abs(diffX2)>10)||(Math.abs(diffY2)>10)))
                            {
                                AndroidAppUtils.showLog(TAG,"move enabled : "+isMoveEnabled2);
                                sendViewDataToServer(relativeLayoutImage2);
                            }

                            break;


                        case MotionEvent.ACTION_MOVE:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    diffX2 = me.getRawX() - privX2;
                                    diffY2 = me.getRawY() - privY2;

                                    if (isMoveEnabled2) {

                                        // Incremental raw step since the last handled move on tile
                                        // 2, fed to resizeAndRepositionView2 before the anchor
                                        // advances.
                                        PointF mv = new PointF(me.getRawX() - DownPT_repos.x, me.getRawY() - DownPT_repos.y);

                                        PointF mv2 = new PointF(me.getX() - DownPT.x, me.getY() - DownPT.y);
                                        resizeAndRepositionView2(mv, mv2);
                                        DownPT_repos.x = me.getRawX();
                                        DownPT_repos.y = me.getRawY();
                                    }
                                }
                            });

                            break;

                    }

                    return true;

                }
            });

            // Tile 3 follows the same press, move and release sequence, with setOnClickView3
            // called right after its raw press position is stored.
            relativeLayoutImage3.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent me) {

                    switch (me.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            privX3 = me.getRawX();
                            privY3 = me.getRawY();
                            setOnClickView3();
                            DownPT_repos.x = me.getRawX();
                            DownPT_repos.y = me.getRawY();

                            StartPT_repos = new PointF(relativeLayoutImage3.getX(), relativeLayoutImage3.getY());
                            Log.e("get points : ", relativeLayoutImage3.getX() + "" + relativeLayoutImage3.getY());
                            // Save the Current point
                            DownPT.x = me.getX();
                            DownPT.y = me.getY();
                            StartPT = new PointF(relativeLayoutImage3.getX(), relativeLayoutImage3.getY());

                            rowX2 = me.getX();
                            rowY2 = me.getY();

                            layoutParams = (RelativeLayout.LayoutParams) relativeLayoutImage3.getLayoutParams();
                            movmentType1 = -1;
                            // Quarter zones against tile 3's layout-param size, with the same -1
                            // default for edge presses that are not in a corner.
                            if (rowX2 < layoutParams.width / 4) {

                                if (rowY2 < layoutParams.height / 4) {
                                    //left top corner

                                    movmentType1 = 1;
                                } else {

                                    if (rowY2 > layoutParams.height * 3 / 4) {
                                        //left bottom corner

                                        movmentType1 = 4;
                                    }
                                }
                            } else {
                                if (rowX2 > layoutParams.width * 3 / 4) {

                                    if (rowY2 < layoutParams.height / 4) {
                                        //right top corner

                                        movmentType1 = 2;
                                    } else {

                                        if (rowY2 > layoutParams.height * 3 / 4) {
                                            //right bottom corner

                                            movmentType1 = 3;
                                        }
                                    }

                                } else {
                                    movmentType1 = REPOSITION_1;
                                }
                            }
                            setDoubleclick3(VIEW3);
                            Log.e("get points : ", relativeLayoutImage3.getX() + "" + relativeLayoutImage3.getY());

                            break;

                        case MotionEvent.ACTION_UP:
                             // A release sends tile 3 only if move is enabled and either axis
                             // moved more than 10 raw pixels since the press.
                             if(isMoveEnabled3&&((Math.abs(diffX3)>10)||(Math.abs(diffY3)>10)))
                             {
                                 sendViewDataToServer(relativeLayoutImage3);
                             }
                            break;


                        case MotionEvent.ACTION_MOVE:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    diffX3 = me.getRawX() - privX3;
                                    diffY3 = me.getRawY() - privY3;

                                    if (isMoveEnabled3) {
                                        // The step is taken from DownPT_repos before it is
                                        // updated, so each call to resizeAndRepositionView3 sees
                                        // only the latest movement.
                                        PointF mv = new PointF(me.getRawX() - DownPT_repos.x, me.getRawY() - DownPT_repos.y);

                                        PointF mv2 = new PointF(me.getX() - DownPT.x, me.getY() - DownPT.y);
                                        resizeAndRepositionView3(mv, mv2);
                                        //update the last raw position for the next move
                                        DownPT_repos.x = me.getRawX();
                                        DownPT_repos.y = me.getRawY();
                                    }
                                }
                            });

                            break;

                    }

                    return true;

                }
            });

            // Tile 4 follows the same sequence. setDoubleclick4 is called after the log line here,
            // but still after the grab zone is set.
            relativeLayoutImage4.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent me) {

                    switch (me.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            privX4 = me.getRawX();
                            privY4 = me.getRawY();
                            setOnClick4();
                            DownPT_repos.x = me.getRawX();
                            DownPT_repos.y = me.getRawY();

                            StartPT_repos = new PointF(relativeLayoutImage4.getX(), relativeLayoutImage4.getY());
                            Log.e("get points : ", relativeLayoutImage4.getX() + "" + relativeLayoutImage4.getY());
                            // Save the Current point
                            DownPT.x = me.getX();
                            DownPT.y = me.getY();
                            StartPT = new PointF(relativeLayoutImage4.getX(), relativeLayoutImage4.getY());

                            rowX2 = me.getX();
                            rowY2 = me.getY();

                            layoutParams = (RelativeLayout.LayoutParams) relativeLayoutImage4.getLayoutParams();
                            movmentType1 = -1;
                            // Quarter zones against tile 4's own layout-param size, as for tile 1.
                            if (rowX2 < layoutParams.width / 4) {

                                if (rowY2 < layoutParams.height / 4) {
                                    //left top corner

                                    movmentType1 = 1;
                                } else {

                                    if (rowY2 > layoutParams.height * 3 / 4) {
                                        //left bottom corner

                                        movmentType1 = 4;
                                    }
                                }
                            } else {
                                if (rowX2 > layoutParams.width * 3 / 4) {

                                    if (rowY2 < layoutParams.height / 4) {
                                        //right top corner

                                        movmentType1 = 2;
                                    } else {

                                        if (rowY2 > layoutParams.height * 3 / 4) {
                                            //right bottom corner

                                            movmentType1 = 3;
                                        }
                                    }

                                } else {
                                    movmentType1 = REPOSITION_1;
                                }
                            }
                            Log.e("get points : ", relativeLayoutImage4.getX() + "" + relativeLayoutImage4.getY());
                            setDoubleclick4(VIEW4);

                            break;

                        case MotionEvent.ACTION_UP:
                            // Same drag threshold as the other tiles, using tile 4's displacement
                            // since its press.
                            if (isMoveEnabled4&&((Math.abs(diffX4)>10)||(Math.abs(diffY4)>10)))
                            {
                                sendViewDataToServer(relativeLayoutImage4);
                            }

                            break;


                        case MotionEvent.ACTION_MOVE:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    diffX4 = me.getRawX() - privX4;
                                    diffY4 = me.getRawY() - privY4;

                                    if (isMoveEnabled4) {
                                        // Raw step since the last handled move on tile 4; mv2
                                        // stays relative to the press point.
                                        PointF mv = new PointF(me.getRawX() - DownPT_repos.x, me.getRawY() - DownPT_repos.y);

                                        PointF mv2 = new PointF(me.getX() - DownPT.x, me.getY() - DownPT.y);
                                        resizeAndRepositionView4(mv, mv2);
                                        DownPT_repos.x = me.getRawX();
                                        DownPT_repos.y = me.getRawY();
                                    }

                                }
                            });

                            break;

                    }

                    return true;

                }
            });

            // Tile 5 uses the same press and release handling as tile 1, but its move step differs
            // as noted below.
            relativeLayoutImage5.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent me) {

                    switch (me.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            privX5 = me.getRawX();
                            privY5 = me.getRawY();
                            DownPT_repos.x = me.getRawX();
                            DownPT_repos.y = me.getRawY();
                            setOnClick5();
                            StartPT_repos = new PointF(relativeLayoutImage5.getX(), relativeLayoutImage5.getY());
                            Log.e("get points : ", relativeLayoutImage5.getX() + "" + relativeLayoutImage5.getY());
                            // Save the Current point
                            DownPT.x = me.getX();
                            DownPT.y = me.getY();
                            StartPT = new PointF(relativeLayoutImage5.getX(), relativeLayoutImage5.getY());

                            rowX2 = me.getX();
                            rowY2 = me.getY();

                            layoutParams = (RelativeLayout.LayoutParams) relativeLayoutImage5.getLayoutParams();
                            movmentType1 = -1;
                            // Quarter zones against tile 5's layout-param size.
                            if (rowX2 < layoutParams.width / 4) {

                                if (rowY2 < layoutParams.height / 4) {
                                    //left top corner

                                    movmentType1 = 1;
                                } else {

                                    if (rowY2 > layoutParams.height * 3 / 4) {
                                        //left bottom corner

                                        movmentType1 = 4;
                                    }
                                }
                            } else {
                                if (rowX2 > layoutParams.width * 3 / 4) {

                                    if (rowY2 < layoutParams.height / 4) {
                                        //right top corner

                                        movmentType1 = 2;
                                    } else {

                                        if (rowY2 > layoutParams.height * 3 / 4) {
                                            //right bottom corner

                                            movmentType1 = 3;
                                        }
                                    }

                                } else {
                                    movmentType1 = REPOSITION_1;
                                }
                            }
                            Log.e("get points : ", relativeLayoutImage5.getX() + "" + relativeLayoutImage5.getY());
                            setDoubleclick5(VIEW5);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Sends tile 5 only after a drag of more than 10 raw pixels on either
                            // axis with move enabled.
                            if (isMoveEnabled5&&((Math.abs(diffX5)>10)||(Math.abs(diffY5)>10))) {
                                sendViewDataToServer(relativeLayoutImage5);
                            }
                            break;


                        // Unlike tiles 1 to 4, the move is handled directly rather than through
                        // runOnUiThread. Displacement is also tracked only while isMoveEnabled5 is
                        // true.
                        case MotionEvent.ACTION_MOVE:
                            if (isMoveEnabled5) {

                                diffX5 = me.getRawX() - privX5;
                                diffY5 = me.getRawY() - privY5;

                                PointF mv = new PointF(me.getRawX() - DownPT_repos.x, me.getRawY() - DownPT_repos.y);

                                PointF mv2 = new PointF(me.getX() - DownPT.x, me.getY() - DownPT.y);
                                // Receives the raw step and the press-relative offset, in the same
                                // order as the other tiles' handlers.
                                resizeAndRepositionView5(mv, mv2);
                                DownPT_repos.x = me.getRawX();
                                DownPT_repos.y = me.getRawY();
                            }

                            break;

                    }

                    return true;

                }
            });

            // Tile 6 has no drag support. A completed click runs setOnClickView6 and then
            // setDoubleclick6 on release, whereas the other tiles make their matching calls on
            // press.
            relativeLayoutImage6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnClickView6();
                    setDoubleclick6(VIEW6);
                }
            });
        }
    }

    /*
     * Lets the user resize and drag two on-screen views, each held inside the screen bounds and never
     * allowed below a minimum size. Each of the two methods is a single step of a drag on one view.
     * movmentType1 picks the branch: four corner-resize modes that derive the height change from the
     * horizontal movement alone, and a reposition mode that moves the view by a fifth of the given
     * offset. The methods share one LayoutParams, the minimum size and two start points (StartPT for
     * repositioning, StartPT_repos for resizing), and each call leaves them holding the view's new
     * state, so each call builds on the one before.
     */
    /*
     * All drag state lives in the fields of this activity, and both methods below read and write those
     * same fields.
     */

    // Resizes the first view for a corner drag (keeping the aspect ratio and the minimum size),
    // or moves it for a reposition drag while keeping it inside the screen.
    private void resizeAndRepositionView1(PointF Movement, PointF pointF) {
        // These locals are the minimum size, and both the growth checks and the snap-back branches
        // test against them.
        int width = currentWidth;
        int height = currentHeight;
        // Mode 1 moves the top-left corner while the right and bottom edges stay put, so a
        // positive Movement.x shrinks the view. With Movement.x 20 and screenRatio 1.78, the view
        // moves right by 20 and down by 11, and it shrinks by 20 in width and 11 in height.
        if (movmentType1 == 1) {
            // A change is applied only if both new sizes stay above the minimum and the new corner
            // stays on screen, with x strictly above 0 and y at 0 or more. If the change is
            // blocked only by a screen edge, neither branch runs and the view stays unchanged.
            if (layoutParams.width - (int) Movement.x > width && StartPT_repos.y + (int) (Movement.x / screenRatio) >= 0 && layoutParams.height
                    - (int) (Movement.x / screenRatio) > height && StartPT_repos.x + (int) Movement.x > 0) {

                relativeLayoutImage1.setX(StartPT_repos.x + (int) Movement.x);
                layoutParams.width = layoutParams.width - (int) Movement.x;
                Log.d("end direction 1", "" + Movement.x);
                relativeLayoutImage1.setY(StartPT_repos.y + (int) (Movement.x / screenRatio));
                layoutParams.height = layoutParams.height - (int) (Movement.x / screenRatio);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();

            } else if (layoutParams.height - (int) (Movement.x / screenRatio) < height || layoutParams.width - (int) Movement.x < width) {
                // Shrinking below the minimum snaps the view to the minimum size. Shifting x and y
                // by the old size minus the minimum keeps the right and bottom edges in place. For
                // example, a width of 300 with a minimum of 200 moves x right by 100.
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                relativeLayoutImage1.setX(StartPT_repos.x + (layoutParams.width - width));
                relativeLayoutImage1.setY(StartPT_repos.y + (layoutParams.height - height));
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();
            }
        } else if (movmentType1 == 2) {
            // Mode 2 moves the top-right corner while the left and bottom edges stay fixed. A
            // positive Movement.x widens the view and raises its top by Movement.x divided by
            // screenRatio. The right edge must stay within screenWidth and the top must stay at 0
            // or more.
            if (layoutParams.width + (int) Movement.x >= width && StartPT_repos.y + (int) (-Movement.x / screenRatio) >= 0 && layoutParams.height
                    - (int) (-Movement.x / screenRatio) > height && StartPT_repos.x + layoutParams.width + (int) Movement.x <= screenWidth) {
                layoutParams.width = layoutParams.width + (int) Movement.x;
                relativeLayoutImage1.setY(StartPT_repos.y + (int) (-Movement.x / screenRatio));
                layoutParams.height = layoutParams.height - (int) (-Movement.x / screenRatio);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();
            } else if (layoutParams.height - (int) (-Movement.x / screenRatio) < height || layoutParams.width + (int) Movement.x < width) {
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                // Only y is shifted when snapping to the minimum, by the old height minus the
                // minimum, so the bottom edge stays. The left edge stays because x is never
                // touched.
                relativeLayoutImage1.setY(StartPT_repos.y + (layoutParams.height - height));
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();
            }
        } else if (movmentType1 == 4) {
            // Mode 4 moves the bottom-left corner while the top and right edges stay fixed.
            // Dragging left, with a negative Movement.x, moves x left and grows both sizes, and
            // the bottom must not pass screenHeight.
            if (layoutParams.width - (int) Movement.x >= width && StartPT_repos.y + layoutParams.height + (int) (-Movement.x / screenRatio) <= screenHeight &&
                    layoutParams.height + (int) (-Movement.x / screenRatio) > height && StartPT_repos.x + (int) Movement.x >= 0) {
                relativeLayoutImage1.setX(StartPT_repos.x + (int) Movement.x);
                layoutParams.width = layoutParams.width - (int) Movement.x;
                layoutParams.height = layoutParams.height + (int) (-Movement.x / screenRatio);
                Log.d("Movement BOTTOM LEFT", "" + layoutParams.width);
                Log.d("View Dimension", " Width : " + layoutParams.width + "    height : " + layoutParams.height + "  left margin : " + layoutParams.leftMargin + "  top margin : " + layoutParams.topMargin);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();
            } else if (layoutParams.height + (int) (-Movement.x / screenRatio) < height || layoutParams.width - (int) Movement.x < width) {
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                // When snapping to the minimum, x moves right by the lost width so the right edge
                // stays where it was. The top stays because y is unchanged.
                relativeLayoutImage1.setX(StartPT_repos.x + (layoutParams.width - width));
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();
            }
        } else if (movmentType1 == 3) {
            // Mode 3 moves the bottom-right corner, so x and y never change and only the right and
            // bottom limits are checked.
            if (layoutParams.width + (int) Movement.x >= width && StartPT_repos.y + layoutParams.height + (int) (Movement.x /
                    screenRatio) <= screenHeight &&
                    StartPT_repos.x + layoutParams.width + Movement.x <= screenWidth && layoutParams.height + (int) (Movement.x / screenRatio) > height) {
                layoutParams.width = layoutParams.width + (int) Movement.x;
                layoutParams.height = layoutParams.height + (int) (Movement.x / screenRatio);
                Log.d("Movement BOTTOM LEFT", "" + layoutParams.width);
                Log.d("View Dimension", " Width : " + layoutParams.width + "    height : " + layoutParams.height + "  left margin : " + layoutParams.leftMargin + "  top margin : " + layoutParams.topMargin);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();
            } else if (layoutParams.height + (int) (Movement.x / screenRatio) < height || layoutParams.width + (int) Movement.x < width) {
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                // The top-left corner is the anchor in this mode, so snapping to the minimum needs
                // no change of position.
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage1.setLayoutParams(layoutParams);
                relativeLayoutImage1.requestLayout();
            }
        } else if (movmentType1 == REPOSITION_1) {

            // newwidth and newheight are the view's laid-out size plus px2dp of 0, and they serve
            // as the view's extent in every bounds check below.
            int newwidth = (int) (relativeLayoutImage1.getWidth() + AndroidAppUtils.px2dp(getResources(), 0));
            int newheight = (int) (relativeLayoutImage1.getHeight() + AndroidAppUtils.px2dp(getResources(), 0));


            // An axis moves only while StartPT already lies inside the screen on that axis;
            // otherwise x is left alone here and corrected in the clamping below.
            if (StartPT.x >= 0 && StartPT.x + newwidth <= screenWidth) {

                if (StartPT.x + pointF.x / 5 < 0) {
                    // keep the image at the left edge
                    relativeLayoutImage1.setX(0);

                } else if (StartPT.x + newwidth + pointF.x / 5 > screenWidth) {
                    // keep the image at the right edge
                    relativeLayoutImage1.setX((int) (screenWidth - newwidth));
                } else {
                    // The view moves by a fifth of the offset. With StartPT.x at 100, pointF.x at
                    // 50, newwidth at 300 and screenWidth at 1080, x becomes 110.
                    relativeLayoutImage1.setX((int) (StartPT.x + pointF.x / 5));
                }
            }
            // The vertical axis follows the same rule as the horizontal one. The y set on the next
            // line is replaced by the result of the clamp that follows it.
            if (StartPT.y >= 0 && StartPT.y + newheight <= screenHeight) {
                relativeLayoutImage1.setY((int) (StartPT.y + pointF.y / 5));

                if (StartPT.y + pointF.y / 5 < 0) {
                    // keep the image at the top edge
                    relativeLayoutImage1.setY(0);

                } else if (StartPT.y + newheight + pointF.y / 5 > screenHeight) {
                    // keep the image at the bottom edge
                    relativeLayoutImage1.setY((int) (screenHeight - newheight));
                } else {
                    relativeLayoutImage1.setY((int) (StartPT.y + pointF.y / 5));
                }
            }

            // StartPT is brought in line with where the view really is, so the next call adds its
            // step to this position rather than to the old origin. A negative start resets to 0
            // and moves the view there.
            if (StartPT.x < 0) {
                StartPT.x = 0;
                relativeLayoutImage1.setX((int) StartPT.x);
            } else {
                StartPT.x = relativeLayoutImage1.getX();
            }
            if (StartPT.y < 0) {
                StartPT.y = 0;
                relativeLayoutImage1.setY((int) StartPT.y);
            } else {
                StartPT.y = relativeLayoutImage1.getY();
            }
            // A view overhanging the right edge is pulled back. With getX at 900, newwidth at 300
            // and screenWidth at 1080, the sum of 1200 is too large, so x becomes 780.
            if (relativeLayoutImage1.getX() + newwidth > screenWidth) {
                StartPT.x = screenWidth - newwidth;
                relativeLayoutImage1.setX((int) StartPT.x);
            } else {
                StartPT.x = relativeLayoutImage1.getX();
            }
            // This is the same pull-back on the vertical axis, and it puts the bottom edge on
            // screenHeight.
            if (relativeLayoutImage1.getY() + newheight > screenHeight) {
                StartPT.y = screenHeight - newheight;
                relativeLayoutImage1.setY((int) StartPT.y);
            } else {
                StartPT.y = relativeLayoutImage1.getY();
            }

        }

        // This refresh runs after every branch, even one that changed nothing. Because
        // layoutParams is also updated in place, each call's Movement.x works as a step from the
        // previous call.
        StartPT_repos = new PointF((float) relativeLayoutImage1.getX(), (float) relativeLayoutImage1.getY());
    }

    // Resizes the second view for a corner drag (keeping the aspect ratio and the minimum size),
    // or moves it for a reposition drag while keeping it inside the screen.
    private void resizeAndRepositionView2(PointF Movement, PointF pointF) {
        // This method mirrors the first but acts on the second view. It shares the same
        // layoutParams, start points and mode, so whatever the first view's drag left in them is
        // where this one begins.
        int width = currentWidth;
        int height = currentHeight;
        // Mode 1 is the top-left corner, whose new size must stay above the minimum while the
        // corner stays on screen.
        if (movmentType1 == 1) {
            if (layoutParams.width - (int) Movement.x > width && StartPT_repos.y + (int) (Movement.x / screenRatio) >= 0 && layoutParams.height
                    - (int) (Movement.x / screenRatio) > height && StartPT_repos.x + (int) Movement.x > 0) {

                relativeLayoutImage2.setX(StartPT_repos.x + (int) Movement.x);
                layoutParams.width = layoutParams.width - (int) Movement.x;
                Log.d("end direction 1", "" + Movement.x);
                relativeLayoutImage2.setY(StartPT_repos.y + (int) (Movement.x / screenRatio));
                layoutParams.height = layoutParams.height - (int) (Movement.x / screenRatio);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();

            } else if (layoutParams.height - (int) (Movement.x / screenRatio) < height || layoutParams.width - (int) Movement.x < width) {
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                // Moving by the old size minus the minimum keeps the second view's right and
                // bottom edges in place as it snaps to the minimum size.
                relativeLayoutImage2.setX(StartPT_repos.x + (layoutParams.width - width));
                relativeLayoutImage2.setY(StartPT_repos.y + (layoutParams.height - height));
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();
            }
        } else if (movmentType1 == 2) {
            if (layoutParams.width + (int) Movement.x >= width && StartPT_repos.y + (int) (-Movement.x / screenRatio) >= 0 && layoutParams.height
                    - (int) (-Movement.x / screenRatio) > height && StartPT_repos.x + layoutParams.width + (int) Movement.x <= screenWidth) {
                layoutParams.width = layoutParams.width + (int) Movement.x;
                // The top is raised by the same truncated amount that is added to the height, so
                // the bottom edge does not move.
                relativeLayoutImage2.setY(StartPT_repos.y + (int) (-Movement.x / screenRatio));
                layoutParams.height = layoutParams.height - (int) (-Movement.x / screenRatio);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();
            } else if (layoutParams.height - (int) (-Movement.x / screenRatio) < height || layoutParams.width + (int) Movement.x < width) {
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                relativeLayoutImage2.setY(StartPT_repos.y + (layoutParams.height - height));
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();
            }
        } else if (movmentType1 == 4) {
            if (layoutParams.width - (int) Movement.x >= width && StartPT_repos.y + layoutParams.height + (int) (-Movement.x / screenRatio) <= screenHeight &&
                    layoutParams.height + (int) (-Movement.x / screenRatio) > height && StartPT_repos.x + (int) Movement.x >= 0) {
                // Only x moves, so the top stays fixed while the bottom grows down toward
                // screenHeight.
                relativeLayoutImage2.setX(StartPT_repos.x + (int) Movement.x);
                layoutParams.width = layoutParams.width - (int) Movement.x;
                layoutParams.height = layoutParams.height + (int) (-Movement.x / screenRatio);
                Log.d("Movement BOTTOM LEFT", "" + layoutParams.width);
                Log.d("View Dimension", " Width : " + layoutParams.width + "    height : " + layoutParams.height + "  left margin : " + layoutParams.leftMargin + "  top margin : " + layoutParams.topMargin);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();
            } else if (layoutParams.height + (int) (-Movement.x / screenRatio) < height || layoutParams.width - (int) Movement.x < width) {
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                relativeLayoutImage2.setX(StartPT_repos.x + (layoutParams.width - width));
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();
            }
        } else if (movmentType1 == 3) {
            if (layoutParams.width + (int) Movement.x >= width && StartPT_repos.y + layoutParams.height + (int) (Movement.x /
                    screenRatio) <= screenHeight &&
                    StartPT_repos.x + layoutParams.width + Movement.x <= screenWidth && layoutParams.height + (int) (Movement.x / screenRatio) > height) {
                // Width and height grow from a fixed top-left corner, so only their sizes are
                // written.
                layoutParams.width = layoutParams.width + (int) Movement.x;
                layoutParams.height = layoutParams.height + (int) (Movement.x / screenRatio);
                Log.d("Movement BOTTOM LEFT", "" + layoutParams.width);
                Log.d("View Dimension", " Width : " + layoutParams.width + "    height : " + layoutParams.height + "  left margin : " + layoutParams.leftMargin + "  top margin : " + layoutParams.topMargin);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();
            } else if (layoutParams.height + (int) (Movement.x / screenRatio) < height || layoutParams.width + (int) Movement.x < width) {
                Log.d("change dim", width - layoutParams.width + "   : " + (height - layoutParams.height));
                layoutParams.height = (int) Math.ceil(height);
                layoutParams.width = (int) Math.ceil(width);
                relativeLayoutImage2.setLayoutParams(layoutParams);
                relativeLayoutImage2.requestLayout();
            }
        } else if (movmentType1 == REPOSITION_1) {

            // The second view's measured size is what bounds its move across the screen.
            int newwidth = (int) (relativeLayoutImage2.getWidth() + AndroidAppUtils.px2dp(getResources(), 0));
            int newheight = (int) (relativeLayoutImage2.getHeight() + AndroidAppUtils.px2dp(getResources(), 0));


            // The offset is divided by 5 here too, and the view is kept between 0 and screenWidth
            // minus its width.
            if (StartPT.x >= 0 && StartPT.x + newwidth <= screenWidth) {

                if (StartPT.x + pointF.x / 5 < 0) {
                    // keep the image at the left edge
                    relativeLayoutImage2.setX(0);

                } else if (StartPT.x + newwidth + pointF.x / 5 > screenWidth) {
                    // keep the image at the right edge
                    relativeLayoutImage2.setX((int) (screenWidth - newwidth));
                } else {
                    relativeLayoutImage2.setX((int) (StartPT.x + pointF.x / 5));
                }
            }
            if (StartPT.y >= 0 && StartPT.y + newheight <= screenHeight) {
                relativeLayoutImage2.setY((int) (StartPT.y + pointF.y / 5));

                if (StartPT.y + pointF.y / 5 < 0) {
                    // keep the image at the top edge
                    relativeLayoutImage2.setY(0);

                } else if (StartPT.y + newheight + pointF.y / 5 > screenHeight) {
                    // keep the image at the bottom edge
                    relativeLayoutImage2.setY((int) (screenHeight - newheight));
                } else {
                    relativeLayoutImage2.setY((int) (StartPT.y + pointF.y / 5));
                }
            }

            // Writing the clamped position back into StartPT makes the next reposition step start
            // from here.
            if (StartPT.x < 0) {
                StartPT.x = 0;
                relativeLayoutImage2.setX((int) StartPT.x);
            } else {
                StartPT.x = relativeLayoutImage2.getX();
            }
            if (StartPT.y < 0) {
                StartPT.y = 0;
                relativeLayoutImage2.setY((int) StartPT.y);
            } else {
                StartPT.y = relativeLayoutImage2.getY();
            }
            if (relativeLayoutImage2.getX() + newwidth > screenWidth) {
                StartPT.x = screenWidth - newwidth;
                relativeLayoutImage2.setX((int) StartPT.x);
            } else {
                StartPT.x = relativeLayoutImage2.getX();
            }
            // A bottom edge past screenHeight is pulled up so the view ends fully on screen.
            if (relativeLayoutImage2.getY() + newheight > screenHeight) {
                StartPT.y = screenHeight - newheight;
                relativeLayoutImage2.setY((int) StartPT.y);
            } else {
                StartPT.y = relativeLayoutImage2.getY();
            }

        }

        // The resize start point now follows the second view, so a later call for the first view
        // would begin from the second view's corner.
        StartPT_repos = new PointF((float) relativeLayoutImage2.getX(), (float) relativeLayoutImage2.getY());
    }

    /*
     * Lets the user resize two on-screen panels by dragging a corner, or move them, while keeping each
     * panel inside the screen. Each resizeAndRepositionView method reads the drag mode in movmentType1
     * and changes the panel's x, y and the shared layoutParams by the drag offset. Movement types 1 to
     * 4 scale the panel, with the height change derived from the width change through screenRatio, and
     * never shrink it below currentWidth and currentHeight. Both methods end by storing the panel's
     * new position in StartPT_repos, so the next drag event builds on the size and position this call
     * left behind.
     */

        // Movement types 1-4 resize the view from one of its corners, keeping screenRatio and never going
        // below the current size; REPOSITION_1 moves the view by a fifth of PT, kept inside the screen.
        private void resizeAndRepositionView3(PointF point, PointF PT){
            // Local copies of the minimum size that the grow and clamp checks below compare
            // against.
            int width,height;
            width = currentWidth;
            height = currentHeight;

            // Type 1 drags the top-left corner, so the bottom-right corner stays fixed. A negative
            // point.x moves the corner left and up, which grows the panel. For example, with width
            // 300, screenRatio 1.5 and point.x -20, x moves 20 left, width becomes 320, and
            // (int)(-13.33) = -13 makes the height grow by 13 while y moves 13 up.
            if (movmentType1 == 1) {

                // The change is applied only if the new size stays above the minimum and the new
                // top-left corner stays at or past the top and left screen edges. If an edge would
                // be crossed while the size is still above the minimum, neither branch runs, and
                // the panel stays where it is.
                if ( ((layoutParams.width - (int) point.x) > width)  && ( StartPT_repos.y + (int) (point.x / screenRatio) >= 0  ) && ((layoutParams.height - (int) (point.x / screenRatio)) > height)&& (StartPT_repos.x + (int) (point.x  ) > 0) ) {

                    relativeLayoutImage3.setX(StartPT_repos.x + (int) (point.x));
                    layoutParams.width = (layoutParams.width - (int) (point.x ));
                    Log.d("end direction 1",""+point.x);
                    relativeLayoutImage3.setY(StartPT_repos.y + (int) (point.x/screenRatio));
                    layoutParams.height = (layoutParams.height - (int) (point.x / screenRatio));

                    relativeLayoutImage3.setLayoutParams(layoutParams);

                    relativeLayoutImage3.requestLayout();

                }else if( ((layoutParams.height - (int) (point.x / screenRatio)) < height) || ((layoutParams.width - (int) (point.x)) < width)  ){

                    // Reached when this drag would shrink the panel below the minimum.
                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));

                    // Before the size is reset, x and y are shifted by the amount the panel is
                    // larger than the minimum, so the bottom-right corner stays where it was. This
                    // must run before layoutParams is overwritten, because the shift is computed
                    // from the old width and height.
                    relativeLayoutImage3.setX(StartPT_repos.x + ((layoutParams.width) - (currentWidth)));
                    relativeLayoutImage3.setY(StartPT_repos.y + ((layoutParams.height) - (currentHeight)));

                    layoutParams.height = (int) Math.ceil(height);
                    layoutParams.width = (int) Math.ceil(width);



                    relativeLayoutImage3 .setLayoutParams(layoutParams);
                    relativeLayoutImage3 .requestLayout();

                }


            }else if (movmentType1 == 2 ) {



                // Type 2 drags the top-right corner, so the bottom-left stays fixed. A positive
                // point.x widens the panel and, through -point.x/screenRatio, moves the top edge
                // up by the matching height. The check also keeps the right edge within
                // screenWidth.
                if ( ((layoutParams.width + (int) (point.x)) >= width )  && ( StartPT_repos.y + (int) (-point.x/screenRatio) >= 0  ) && ( (layoutParams.height - (int) (-point.x/screenRatio)) > height ) && (StartPT_repos.x + (layoutParams.width +(int)(point.x)) <= screenWidth  ) ) {


                    layoutParams.width = (layoutParams.width + (int) (point.x));
                    relativeLayoutImage3.setY(StartPT_repos.y + (int) (-point.x/screenRatio));
                    layoutParams.height = (layoutParams.height - (int) (-point.x/screenRatio));
                    relativeLayoutImage3.setLayoutParams(layoutParams);

                    relativeLayoutImage3.requestLayout();

                }else if( ((layoutParams.height - (int) (-point.x/screenRatio)) < height ) || ((layoutParams.width + (int) (point.x)) < (width) )  ){

                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));


                    // Only y needs shifting here, because the left edge is the fixed side. Moving
                    // y down by the excess height keeps the bottom edge in place when the size
                    // snaps to the minimum.
                    relativeLayoutImage3.setY(StartPT_repos.y + ((layoutParams.height) - (currentHeight)));

                    layoutParams.height = (int) Math.ceil(height);
                    layoutParams.width = (int) Math.ceil(width );


                    relativeLayoutImage3 .setLayoutParams(layoutParams);
                    relativeLayoutImage3.requestLayout();

                }


            }else if(movmentType1 == 4){

                // Type 4 drags the bottom-left corner, so the top-right stays fixed. A negative
                // point.x moves x left, widens the panel, and adds -point.x/screenRatio to the
                // height. The bottom edge must stay within screenHeight and x must stay at or
                // above 0.
                if( ( (layoutParams.width ) - ( (int)point.x ) >= width ) && ( StartPT_repos.y + (layoutParams.height ) + (int)(-point.x/screenRatio) <= screenHeight ) && ( (layoutParams.height +(int)( -point.x/screenRatio)) > height ) &&
                        ( (StartPT_repos.x + (int) point.x ) >= 0 ) ){

                    relativeLayoutImage3.setX( StartPT_repos.x  + ( (int)point.x  ) );

                    layoutParams.width =  (layoutParams.width  - ((int)point.x ) );
                    layoutParams.height = (layoutParams.height + ((int)(-point.x/screenRatio)));


                    Log.d("Movement BOTTOM LEFT",""+layoutParams.width);
                    Log.d("View Dimension"," Width : "+layoutParams.width +"    height : "+layoutParams.height+"  left margin : "+layoutParams.leftMargin+"  top margin : "+layoutParams.topMargin);

                    relativeLayoutImage3 .setLayoutParams(layoutParams);
                    relativeLayoutImage3 .requestLayout();


                }else if( ((layoutParams.height + (int) (-point.x / screenRatio)) < height) || ((layoutParams.width - (int) (point.x)) < (width))  ){
                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));
                    // Only x is shifted by the excess width, so the right edge stays put. The top
                    // edge is already the fixed side.
                    relativeLayoutImage3.setX(StartPT_repos.x + ((layoutParams.width) - (currentWidth)));
                    layoutParams.height = (int) Math.ceil(height );
                    layoutParams.width = (int) Math.ceil(width);


                    relativeLayoutImage3 .setLayoutParams(layoutParams);
                    relativeLayoutImage3.requestLayout();

                }

            }else if(movmentType1 == 3){

                // Type 3 drags the bottom-right corner, so the top-left stays fixed and only the
                // size changes. A positive point.x grows both dimensions, as long as the right and
                // bottom edges stay on screen.
                if( ((layoutParams.width + (int) (point.x) >= width ))  && (StartPT_repos.y + (layoutParams.height) + (int)(point.x/screenRatio) <= screenHeight) && (StartPT_repos.x + layoutParams.width + point.x <= screenWidth)&& ((layoutParams.height + (int) (point.x/screenRatio)) > height)){

                    layoutParams.width = (layoutParams.width + (int) (point.x));
                    layoutParams.height = (layoutParams.height + (int) (point.x/screenRatio));



                    Log.d("Movement BOTTOM LEFT",""+layoutParams.width);
                    Log.d("View Dimension"," Width : "+layoutParams.width +"    height : "+layoutParams.height+"  left margin : "+layoutParams.leftMargin+"  top margin : "+layoutParams.topMargin);
                    relativeLayoutImage3 .setLayoutParams(layoutParams);
                    relativeLayoutImage3.requestLayout();

                }else if( ((layoutParams.height + (int) (point.x / screenRatio)) < height ) || ((layoutParams.width + (int) (point.x)) < (width) )  ){
                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));
                    // The top-left corner is fixed, so snapping to the minimum needs no x or y
                    // shift.
                    layoutParams.height = (int) Math.ceil(height );
                    layoutParams.width = (int) Math.ceil(width );

                    relativeLayoutImage3 .setLayoutParams(layoutParams);
                    relativeLayoutImage3.requestLayout();


                }

            }else if( movmentType1 == REPOSITION_1){


                // w and h are the panel's current laid-out size, plus whatever
                // AndroidAppUtils.px2dp returns for 0. They are used to keep the far edge on
                // screen.
                int w = (int) (relativeLayoutImage3.getWidth()   + AndroidAppUtils.px2dp(this.getResources(), 0));

                int h = (int) (relativeLayoutImage3.getHeight()   + AndroidAppUtils.px2dp(this.getResources(), 0));

                // The panel moves horizontally only if it currently lies fully within the screen
                // width. The new x is StartPT.x plus a fifth of PT.x, clamped to the range 0 to
                // screenWidth - w. For example, with StartPT.x 100 and PT.x -600, the sum 100 -
                // 120 is below 0, so x becomes 0.
                if( StartPT.x >= 0 && ( StartPT.x + w ) <= screenWidth ) {
                    if (StartPT.x + (PT.x / 5) < 0) {
                        relativeLayoutImage3.setX(0);
                    } else if ((StartPT.x + w + (PT.x / 5)) > screenWidth) {
                        relativeLayoutImage3.setX((int) (screenWidth - w));
                    } else {
                        relativeLayoutImage3.setX((int) (StartPT.x + (PT.x / 5)));
                    }
                }
                // Vertical movement follows the same rule as horizontal: it happens only when the
                // panel fits the screen height, and it uses a fifth of PT.y clamped to the range 0
                // to screenHeight - h. The final value set in the if/else is the one that remains.
                if(  StartPT.y>= 0 && (StartPT.y + h) <= screenHeight) {

                    relativeLayoutImage3.setY((int) (StartPT.y + (PT.y / 5)));

                    if (StartPT.y + (PT.y / 5) < 0) {
                        relativeLayoutImage3.setY(0);
                    }
                    else if( ( StartPT.y + h  + (PT.y / 5) ) > (screenHeight) ){
                        relativeLayoutImage3.setY( (int)(screenHeight - h) );
                    }
                    else {
                        relativeLayoutImage3.setY((int) (StartPT.y + (PT.y / 5)));
                    }
                }


                // StartPT is then resynced to the panel's actual position, so the next move event
                // offsets from where the panel ended up. A negative start is first forced to 0 and
                // the panel is moved there.
                if ( StartPT.x  < 0 ){
                    StartPT.x  = 0;
                    relativeLayoutImage3.setX((int)StartPT.x);

                }else{
                    StartPT.x  = relativeLayoutImage3.getX();

                }

                if ( StartPT.y  < 0 ){
                    StartPT.y  = 0;
                    relativeLayoutImage3.setY((int)StartPT.y);

                }else{
                    StartPT.y  = relativeLayoutImage3.getY();

                }

                // A second pass clamps against the right and bottom edges. If the panel still
                // sticks out, it is pulled back to screenWidth - w or screenHeight - h, and
                // StartPT takes the same value. After these four checks, StartPT always equals the
                // panel's position.
                if ( (relativeLayoutImage3.getX() + w) > screenWidth ){
                    StartPT.x  = screenWidth - w ;
                    relativeLayoutImage3.setX((int)StartPT.x);

                }else{
                    StartPT.x  = relativeLayoutImage3.getX();

                }

                if ( ( (relativeLayoutImage3.getY() + h) ) > screenHeight ){
                    StartPT.y  = screenHeight - h;
                    relativeLayoutImage3.setY((int)StartPT.y);

                }else{
                    StartPT.y  = relativeLayoutImage3.getY();

                }

            }


            // Runs after every branch, including when nothing changed, so the next resize event
            // offsets x and y from the panel's current position rather than an older one.
            StartPT_repos = new PointF(relativeLayoutImage3.getX(), relativeLayoutImage3.getY());


        }


        // Same as resizeAndRepositionView3, applied to relativeLayoutImage4.
        private void resizeAndRepositionView4( PointF point, PointF PT){
            // This method uses the same layoutParams object and the same StartPT and StartPT_repos
            // as resizeAndRepositionView3. Resizing this panel therefore continues from whatever
            // size and position the other method last stored.
            int width,height;
            width = currentWidth;
            height = currentHeight;

            // Top-left corner drag: the bottom-right corner stays fixed, and a negative point.x
            // grows the panel leftward and upward, keeping screenRatio.
            if (movmentType1 == 1) {

                if ( ((layoutParams.width - (int) point.x) > width)  && ( StartPT_repos.y + (int) (point.x / screenRatio) >= 0  ) && ((layoutParams.height - (int) (point.x / screenRatio)) > height)&& (StartPT_repos.x + (int) (point.x  ) > 0) ) {

                    relativeLayoutImage4.setX(StartPT_repos.x + (int) (point.x));
                    layoutParams.width = (layoutParams.width - (int) (point.x ));
                    Log.d("end direction 1",""+point.x);
                    relativeLayoutImage4.setY(StartPT_repos.y + (int) (point.x/screenRatio));
                    layoutParams.height = (layoutParams.height - (int) (point.x / screenRatio));

                    relativeLayoutImage4.setLayoutParams(layoutParams);

                    relativeLayoutImage4.requestLayout();

                }else if( ((layoutParams.height - (int) (point.x / screenRatio)) < height) || ((layoutParams.width - (int) (point.x)) < width)  ){

                    // Snaps to the minimum size after shifting x and y by the old excess, so the
                    // bottom-right corner does not jump.
                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));

                    relativeLayoutImage4.setX(StartPT_repos.x + ((layoutParams.width) - (currentWidth)));
                    relativeLayoutImage4.setY(StartPT_repos.y + ((layoutParams.height) - (currentHeight)));

                    layoutParams.height = (int) Math.ceil(height);
                    layoutParams.width = (int) Math.ceil(width);



                    relativeLayoutImage4 .setLayoutParams(layoutParams);
                    relativeLayoutImage4 .requestLayout();

                }


            }else if (movmentType1 == 2 ) {



                // Top-right corner drag: the width grows by point.x and the top edge rises by
                // point.x/screenRatio, while the right edge is kept within screenWidth.
                if ( ((layoutParams.width + (int) (point.x)) >= width )  && ( StartPT_repos.y + (int) (-point.x/screenRatio) >= 0  ) && ( (layoutParams.height - (int) (-point.x/screenRatio)) > height ) && (StartPT_repos.x + (layoutParams.width +(int)(point.x)) <= screenWidth  ) ) {


                    layoutParams.width = (layoutParams.width + (int) (point.x));
                    relativeLayoutImage4.setY(StartPT_repos.y + (int) (-point.x/screenRatio));
                    layoutParams.height = (layoutParams.height - (int) (-point.x/screenRatio));
                    relativeLayoutImage4.setLayoutParams(layoutParams);

                    relativeLayoutImage4.requestLayout();

                }else if( ((layoutParams.height - (int) (-point.x/screenRatio)) < height ) || ((layoutParams.width + (int) (point.x)) < (width) )  ){

                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));


                    // y is shifted so the bottom edge stays fixed when the height snaps back to
                    // currentHeight.
                    relativeLayoutImage4.setY(StartPT_repos.y + ((layoutParams.height) - (currentHeight)));

                    layoutParams.height = (int) Math.ceil(height);
                    layoutParams.width = (int) Math.ceil(width );


                    relativeLayoutImage4 .setLayoutParams(layoutParams);
                    relativeLayoutImage4.requestLayout();

                }


            }else if(movmentType1 == 4){

                // Bottom-left corner drag: x and the width move together, and the height changes
                // by -point.x/screenRatio, within the left and bottom screen edges.
                if( ( (layoutParams.width ) - ( (int)point.x ) >= width ) && ( StartPT_repos.y + (layoutParams.height ) + (int)(-point.x/screenRatio) <= screenHeight ) && ( (layoutParams.height +(int)( -point.x/screenRatio)) > height ) &&
                        ( (StartPT_repos.x + (int) point.x ) >= 0 ) ){

                    relativeLayoutImage4.setX( StartPT_repos.x  + ( (int)point.x  ) );

                    layoutParams.width =  (layoutParams.width  - ((int)point.x ) );
                    layoutParams.height = (layoutParams.height + ((int)(-point.x/screenRatio)));


                    Log.d("Movement BOTTOM LEFT",""+layoutParams.width);
                    Log.d("View Dimension"," Width : "+layoutParams.width +"    height : "+layoutParams.height+"  left margin : "+layoutParams.leftMargin+"  top margin : "+layoutParams.topMargin);

                    relativeLayoutImage4 .setLayoutParams(layoutParams);
                    relativeLayoutImage4 .requestLayout();


                }else if( ((layoutParams.height + (int) (-point.x / screenRatio)) < height) || ((layoutParams.width - (int) (point.x)) < (width))  ){
                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));
                    // x is shifted by the excess width so the right edge stays fixed during the
                    // snap to the minimum.
                    relativeLayoutImage4.setX(StartPT_repos.x + ((layoutParams.width) - (currentWidth)));
                    layoutParams.height = (int) Math.ceil(height );
                    layoutParams.width = (int) Math.ceil(width);


                    relativeLayoutImage4 .setLayoutParams(layoutParams);
                    relativeLayoutImage4.requestLayout();

                }

            }else if(movmentType1 == 3){

                // Bottom-right corner drag: only the size changes, limited by the right and bottom
                // screen edges and by the minimum size.
                if( ((layoutParams.width + (int) (point.x) >= width ))  && (StartPT_repos.y + (layoutParams.height) + (int)(point.x/screenRatio) <= screenHeight) && (StartPT_repos.x + layoutParams.width + point.x <= screenWidth)&& ((layoutParams.height + (int) (point.x/screenRatio)) > height)){

                    layoutParams.width = (layoutParams.width + (int) (point.x));
                    layoutParams.height = (layoutParams.height + (int) (point.x/screenRatio));



                    Log.d("Movement BOTTOM LEFT",""+layoutParams.width);
                    Log.d("View Dimension"," Width : "+layoutParams.width +"    height : "+layoutParams.height+"  left margin : "+layoutParams.leftMargin+"  top margin : "+layoutParams.topMargin);
                    relativeLayoutImage4 .setLayoutParams(layoutParams);
                    relativeLayoutImage4.requestLayout();

                }else if( ((layoutParams.height + (int) (point.x / screenRatio)) < height ) || ((layoutParams.width + (int) (point.x)) < (width) )  ){
                    Log.d("change dim",""+(width - layoutParams.width)+"   : " +(height -layoutParams.height));
                    // No position change is needed here, because the top-left corner is the fixed
                    // side.
                    layoutParams.height = (int) Math.ceil(height );
                    layoutParams.width = (int) Math.ceil(width );

                    relativeLayoutImage4 .setLayoutParams(layoutParams);
                    relativeLayoutImage4.requestLayout();


                }

            }else if( movmentType1 == REPOSITION_1){


                // The size of the fourth panel is used for the edge clamps of the move branch
                // below.
                int w = (int) (relativeLayoutImage4.getWidth()   + AndroidAppUtils.px2dp(this.getResources(), 0));

                int h = (int) (relativeLayoutImage4.getHeight()   + AndroidAppUtils.px2dp(this.getResources(), 0));

                // Moves by a fifth of PT, clamped to the screen, only on an axis where the panel
                // currently fits between 0 and the screen size.
                if( StartPT.x >= 0 && ( StartPT.x + w ) <= screenWidth ) {
                    if (StartPT.x + (PT.x / 5) < 0) {
                        relativeLayoutImage4.setX(0);
                    } else if ((StartPT.x + w + (PT.x / 5)) > screenWidth) {
                        relativeLayoutImage4.setX((int) (screenWidth - w));
                    } else {
                        relativeLayoutImage4.setX((int) (StartPT.x + (PT.x / 5)));
                    }
                }
                if(  StartPT.y>= 0 && (StartPT.y + h) <= screenHeight) {

                    relativeLayoutImage4.setY((int) (StartPT.y + (PT.y / 5)));

                    if (StartPT.y + (PT.y / 5) < 0) {
                        relativeLayoutImage4.setY(0);
                    }
                    else if( ( StartPT.y + h  + (PT.y / 5) ) > (screenHeight) ){
                        relativeLayoutImage4.setY( (int)(screenHeight - h) );
                    }
                    else {
                        relativeLayoutImage4.setY((int) (StartPT.y + (PT.y / 5)));
                    }
                }


                // Resyncs StartPT to the clamped panel position, so the next move event starts
                // from where this one ended.
                if ( StartPT.x  < 0 ){
                    StartPT.x  = 0;
                    relativeLayoutImage4.setX((int)StartPT.x);

                }else{
                    StartPT.x  = relativeLayoutImage4.getX();

                }

                if ( StartPT.y  < 0 ){
                    StartPT.y  = 0;
                    relativeLayoutImage4.setY((int)StartPT.y);

                }else{
                    StartPT.y  = relativeLayoutImage4.getY();

                }

                if ( (relativeLayoutImage4.getX() + w) > screenWidth ){
                    StartPT.x  = screenWidth - w ;
                    relativeLayoutImage4.setX((int)StartPT.x);

                }else{
                    StartPT.x  = relativeLayoutImage4.getX();

                }

                if ( ( (relativeLayoutImage4.getY() + h) ) > screenHeight ){
                    StartPT.y  = screenHeight - h;
                    relativeLayoutImage4.setY((int)StartPT.y);

                }else{
                    StartPT.y  = relativeLayoutImage4.getY();

                }

            }


            // Records the fourth panel's final position as the base for the next resize event.
            StartPT_repos = new PointF(relativeLayoutImage4.getX(), relativeLayoutImage4.getY());


        }

    /*
     * A screen where the user drags and resizes an on-screen rectangle that stands for one cast view,
     * then reports its geometry to a server over the shared WebSocket connection. Touch handling
     * passes a movement type and offsets to resizeAndRepositionView5. That method mutates the shared
     * layoutParams and the view's X/Y, then resets the StartPT_repos anchor for the next call.
     * sendViewDataToServer scales the result to a 1920x1080 frame and sends it for the entry at
     * VIEW_TYPE in mediaDataList. Other callbacks send a view-switch command, tint the switching menu
     * item, and show a loaded image.
     */

    /**
     * Applies one drag step. Width and height are adjusted from the previous step's values, and
     * StartPT_repos is reset at the end. So distance must be the change since the last call, not
     * since the touch began, or the offsets would compound.
     */
    private void resizeAndRepositionView5(PointF distance, PointF endDirection) {


        int minWidth = currentWidth;
        int minHeight = currentHeight;

        // Type 1 moves the top-left corner: X and Y shift while width and height shrink, keeping
        // the bottom-right corner fixed. Example: width 600, height 338, ratio 1.778, distance.x
        // 40 gives width 560, height 316 (22.5 truncated to 22), X +40, Y +22. Growth is refused
        // if Y or X would leave the top or left edge.
        if (movmentType1 == 1) {
            if (layoutParams.width - (int) (distance.x) > minWidth && (StartPT_repos.y + (int) (distance.x / screenRatio)) >= 0 && (layoutParams.height - (int) (distance.x / screenRatio)) > minHeight && StartPT_repos.x + (int) (distance.x) > 0) {

                relativeLayoutImage5.setX(StartPT_repos.x + (int) (distance.x));
                layoutParams.width = layoutParams.width - (int) (distance.x);
                Log.d("end direction 1", distance.x + "");
                relativeLayoutImage5.setY(StartPT_repos.y + (int) (distance.x / screenRatio));
                layoutParams.height = layoutParams.height - (int) (distance.x / screenRatio);


                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            } else if ((layoutParams.height - (int) (distance.x / screenRatio)) < minHeight || (layoutParams.width - (int) (distance.x)) < minWidth) {
                Log.d("change dim", ((minWidth - (layoutParams.width)) + "   : "
                        + ((minHeight - (layoutParams.height)))));
                relativeLayoutImage5.setX(StartPT_repos.x + ((layoutParams.width) - minWidth));
                relativeLayoutImage5.setY(StartPT_repos.y + (layoutParams.height - minHeight));
                layoutParams.height = (int) Math.ceil(minHeight);
                layoutParams.width = (int) Math.ceil(minWidth);

                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            }
        } else if (movmentType1 == 2) {
            if (layoutParams.width + (int) (distance.x) >= minWidth && (StartPT_repos.y + (int) (-distance.x / screenRatio)) >= 0 && (layoutParams.height - (int) (-distance.x / screenRatio)) > minHeight && StartPT_repos.x + (layoutParams.width) + (int) (distance.x) <= screenWidth) {

                layoutParams.width = layoutParams.width + (int) (distance.x);

                relativeLayoutImage5.setY(StartPT_repos.y + (int) (-distance.x / screenRatio));
                layoutParams.height = layoutParams.height - (int) (-distance.x / screenRatio);


                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            } else if ((layoutParams.height - (int) (-distance.x / screenRatio)) < minHeight || (layoutParams.width + (int) (distance.x)) < minWidth) {

                Log.d("change dim", ((minWidth - (layoutParams.width)) + "   : "
                        + ((minHeight - (layoutParams.height)))));

                // Only Y is shifted here because the left edge does not move for this corner; this
                // keeps the bottom edge in place at the minimum size.
                relativeLayoutImage5.setY(StartPT_repos.y + (layoutParams.height - minHeight));
                layoutParams.height = (int) Math.ceil(minHeight);
                layoutParams.width = (int) Math.ceil(minWidth);

                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            }
        } else if (movmentType1 == 4) {

            if (layoutParams.width - (int) (distance.x) >= minWidth && (StartPT_repos.y + layoutParams.height + (int) (-distance.x / screenRatio)) <= screenHeight && (layoutParams.height + (int) (-distance.x / screenRatio)) > minHeight && StartPT_repos.x + (int) (distance.x) >= 0) {
                relativeLayoutImage5.setX(StartPT_repos.x + (int) (distance.x));
                layoutParams.width = (layoutParams.width - (int) (distance.x));

                layoutParams.height = layoutParams.height + (int) (-distance.x / screenRatio);


                Log.d("Movement BOTTOM LEFT", "" + layoutParams.width);

                Log.d("View Dimension", " Width : " + layoutParams.width + "    height : " + layoutParams.height + "  left margin : " + layoutParams.leftMargin + "  top margin : " + layoutParams.topMargin);

                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            } else if ((layoutParams.height + (int) (-distance.x / screenRatio)) < minHeight || (layoutParams.width - (int) (distance.x)) < minWidth) {

                Log.d("change dim", ((minWidth - (layoutParams.width)) + "   : "
                        + ((minHeight - (layoutParams.height)))));

                // Keeps the right edge fixed while snapping to the minimum size; Y is untouched
                // because the top edge does not move.
                relativeLayoutImage5.setX(StartPT_repos.x + ((layoutParams.width) - minWidth));
                layoutParams.height = (int) Math.ceil(minHeight);
                layoutParams.width = (int) Math.ceil(minWidth);

                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            }
        } else if (movmentType1 == 3) {

            if (layoutParams.width + (int) (distance.x) >= minWidth && (StartPT_repos.y + layoutParams.height + (int) (distance.x / screenRatio)) <= screenHeight && (StartPT_repos.x + (layoutParams.width) + (distance.x)) <= screenWidth && (layoutParams.height + (int) (distance.x / screenRatio)) > minHeight) {
                layoutParams.width = (layoutParams.width + (int) (distance.x));

                layoutParams.height = layoutParams.height + (int) (distance.x / screenRatio);


                Log.d("Movement BOTTOM LEFT", "" + layoutParams.width);

                Log.d("View Dimension", " Width : " + layoutParams.width + "    height : " + layoutParams.height + "  left margin : " + layoutParams.leftMargin + "  top margin : " + layoutParams.topMargin);

                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            } else if ((layoutParams.height + (int) (distance.x / screenRatio)) < minHeight || (layoutParams.width + (int) (distance.x)) < minWidth) {

                Log.d("change dim", ((minWidth - (layoutParams.width)) + "   : "
                        + ((minHeight - (layoutParams.height)))));

                layoutParams.height = (int) Math.ceil(minHeight);
                layoutParams.width = (int) Math.ceil(minWidth);

                relativeLayoutImage5.setLayoutParams(layoutParams);
                relativeLayoutImage5.requestLayout();
            }
        } else if (movmentType1 == REPOSITION_1) {


            // Plain move: the view's current rendered size is used to keep the whole rectangle on
            // screen.
            int first_layout_width = (int) (relativeLayoutImage5.getWidth() + AndroidAppUtils.px2dp(getResources(), 0.0F));
            int first_layout_height = (int) (relativeLayoutImage5.getHeight() + AndroidAppUtils.px2dp(getResources(), 0.0F));


            // The drag offset is damped to a fifth of endDirection and clamped to [0, screenWidth
            // - width]. An axis is only moved if the start position is already inside the screen
            // on that axis.
            if (StartPT.x >= 0 && (StartPT.x + first_layout_width) <= screenWidth) {
                if (StartPT.x + endDirection.x / 5 < 0) {
                    relativeLayoutImage5.setX(0);
                } else if (StartPT.x + first_layout_width + endDirection.x / 5 > screenWidth) {
                    relativeLayoutImage5.setX((int) (screenWidth - first_layout_width));
                } else relativeLayoutImage5.setX((int) (StartPT.x + endDirection.x / 5));
            }
            if (StartPT.y >= 0 && StartPT.y + first_layout_height <= screenHeight) {

                relativeLayoutImage5.setY((int) (StartPT.y + endDirection.y / 5));

                if (StartPT.y + endDirection.y / 5 < 0) {
                    relativeLayoutImage5.setY(0);
                } else if (StartPT.y + first_layout_height + endDirection.y / 5 > screenHeight) {
                    relativeLayoutImage5.setY((int) (screenHeight - first_layout_height));
                } else relativeLayoutImage5.setY((int) (StartPT.y + endDirection.y / 5));

            }

            // Writes the resulting position back into StartPT, pulling it inside the screen if it
            // ended up past an edge. The next move then starts from where the view actually is.
            if (StartPT.x < 0) {
                StartPT.x = 0;
                relativeLayoutImage5.setX((int) StartPT.x);
            } else {
                StartPT.x = relativeLayoutImage5.getX();
            }

            if (StartPT.y < 0) {
                StartPT.y = 0;
                relativeLayoutImage5.setY((int) StartPT.y);

            } else {
                StartPT.y = relativeLayoutImage5.getY();
            }


            if (relativeLayoutImage5.getX() + first_layout_width > screenWidth) {
                StartPT.x = screenWidth - first_layout_width;
                relativeLayoutImage5.setX((int) StartPT.x);
            } else {
                StartPT.x = relativeLayoutImage5.getX();
            }

            if (relativeLayoutImage5.getY() + first_layout_height > screenHeight) {
                StartPT.y = screenHeight - first_layout_height;
                relativeLayoutImage5.setY((int) StartPT.y);
            } else {
                StartPT.y = relativeLayoutImage5.getY();
            }


        }
        // Re-anchors corner resizing at the view's final position for the next call.
        StartPT_repos = new PointF(relativeLayoutImage5.getX(), relativeLayoutImage5.getY());
    }

    /**
     * Sends the view's size and position for the entry at VIEW_TYPE. Only the width is sent; the
     * height is left to follow from it. leftMargin and topMargin keep the last position read.
     */
    private void sendViewDataToServer(CustomLinearLayout linearLayout) {

        leftMargin = linearLayout.getX();
        topMargin = linearLayout.getY();

        if (mediaDataList.size() > VIEW_TYPE && VIEW_TYPE != -1) {
            // Scale the on-screen geometry to a 1920x1080 output, with a minimum width of 498
            float widthScaled = (linearLayout.getWidth()) * 1920.0F / screenWidth;
            if (widthScaled < 498.0F) {
                widthScaled = 498.0F;
            }

            // Example: screenWidth 1080, screenHeight 600, a 216-wide view at (540, 300) sends
            // width 498 (384 raised to the minimum), x 960, y 540.
            float positionXScaled = leftMargin * 1920.0F / screenWidth;
            float positionYScaled = topMargin * 1080.0F / screenHeight;

            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished() && mediaDataList.size() > VIEW_TYPE) {
                String msg = WebSocketCommandUtils.sendCastCommand(this, "", "", "UPDATE_PLAYER_SIZE", false, "", mediaDataList.get(VIEW_TYPE).getCSB_VIEW_ID(), 0, 0, "", "", "", (int) widthScaled, (int) positionXScaled, (int) positionYScaled, 0);
                AndroidAppUtils.showLog(TAG, msg);
                AppWebSocketConnectionHandler.getInstance().sendCommand(msg, manageResponse(), this, true, true);
            } else {
                // Without a connection only a reconnect is started; this update is not sent.
                AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
            }
        }
    }

    @Override
    public void onTouchDown(View view) {

    }


    /**
     * Delegates the click on a replacement window to the switch command for that view id.
     */
    @Override
    public void onReplacementWindowClicked(String cSBViewId) {
        AndroidAppUtils.showLog(TAG, " Sending request to switch hdmi to cated view View ID " + cSBViewId);
        sendCommandToSwitchHDMISourcewithCastedView(cSBViewId);
    }

    /**
     * Sends nothing when mediaDataList is empty, even if connected; with no connection it only
     * triggers a reconnect.
     */
    private void sendCommandToSwitchHDMISourcewithCastedView(String cSBViewId) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            if(mediaDataList.size() > 0){
                // 1 while the HDMI view is not cast, 0 once it is.
                int viewId = !isHDMIViewCasted?1:0;

                AndroidAppUtils.showLog(TAG, " Sending request to switch hdmi to cated view HDMI_VIEW_TO_CASTED_VIEW " + viewId);

                String msg = WebSocketCommandUtils.sendSwitchViewsCommand(this, "274", cSBViewId,viewId);
                AndroidAppUtils.showLog(TAG, msg);
                AppWebSocketConnectionHandler.getInstance().sendCommand(msg, manageResponse(), this, true, true);
            }
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Only the title colour changes: black for 1, grey for any other value. The icon is set the
     * same in both cases, and nothing here enables or disables the item. Any exception is printed
     * and ignored.
     */
    @Override
    public void onEnableOrDisableBaseViewSwitch(int value) {
        try {
            if (hdmiSwitching != null) {
                if (value == 1) {

                    // The span covers the whole title, rebuilt from its plain text so earlier
                    // colouring is replaced rather than stacked.
                    SpannableString s = new SpannableString(hdmiSwitching.getTitle().toString());
                    s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
                    hdmiSwitching.setTitle(s);
                    hdmiSwitching.setIcon(R.drawable.view_switch);

                } else {
                    SpannableString s = new SpannableString(hdmiSwitching.getTitle().toString());
                    s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
                    hdmiSwitching.setTitle(s);
                    hdmiSwitching.setIcon(R.drawable.view_switch);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
