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
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CustomLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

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

}
