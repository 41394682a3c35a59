/*
 * Shows controls for one of several casted media views and sends playback commands for it over the
 * web socket. setOnClick picks the entry of mediaDataList at the static VIEW_TYPE index, then
 * derives control visibility, icons, volume, progress and the pending action from that entry's
 * string flags. sendControl later builds a media-control command from currentModel, action,
 * volumeStatus and videoSeekTo, so setOnClick must have run for a valid index first. The fields
 * set in setOnClick are the shared state between the two methods.
 */
package com.norrolin.remote.multipleScreens;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CustomLinearLayout;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {
    /**
     * Set to true only when setOnClick animates the hidden upper and lower panels back in.
     */
    public boolean isCLicked = false;
    private String TAG;
    private int PLAYING;
    private int PAUSE;
    private int RE_PLAY;
    @BindView(R.id.videopb)
    ProgressBar progressBar;
    @BindView(R.id.rl_upper)
    RelativeLayout relativeLayoutUpper;
    @BindView(R.id.rl_lower)
    RelativeLayout relativeLayoutLower;


    Animation upperViewShow;
    @BindView(R.id.view_info)
    ImageView infoButton;
    @BindView(R.id.view_fullscreen)
    ImageView fullScreenButton;
    @BindView(R.id.view_cross)
    ImageView crossButton;
    @BindView(R.id.view_play)
    ImageView play;
    @BindView(R.id.view1_videobar_icon)
    ImageView videoControlButton;
    @BindView(R.id.view_volume_bar_icon)
    ImageView volumeControlButton;
    @BindView(R.id.volume_seekbar_ll)
    LinearLayout llVolumeSeekBar;
    @BindView(R.id.volume_seekbar_view1)
    LinearLayout llBufferSeekBar;
    @BindView(R.id.view_vol_seekbar)
    DiscreteSeekBar volumeSeekBar;
    @BindView(R.id.view1_vol_seekbar)
    SeekBar mediaSeekbar;
    @BindView(R.id.tv_video_meter)
    CustomTextViewRegular videoProgress;
    private String action;
    private boolean isFullScreen;
    private ArrayList<ViewModel> mediaDataList;
    private boolean isMutedVolume;
    private int CURRENT_VIEW;
    private Animation lowerViewShow;
    private ViewModel currentModel;
    private int videoSeekTo;
    private int playingState;
    private int isInitialPlay;
    /**
     * Static, so every instance of this screen shares one selected index into mediaDataList.
     */
    private static int VIEW_TYPE;
    private int videoStatus;
    private int volumeStatus;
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

}
