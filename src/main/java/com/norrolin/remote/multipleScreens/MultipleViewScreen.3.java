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
package com.norrolin.remote.multipleScreens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.view.CSBScanScreen;
import com.norrolin.remote.view.CustomLinearLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {

    /**
     * Index into mediaDataList of the view whose controls this screen drives; -1 skips all
     * per-view control updates. Being static, the value is shared by every instance of the
     * activity.
     */
    private static int VIEW_TYPE;
    @BindView(R.id.iv_close_all)
    ImageView closeAllButton;
    @BindView(R.id.iv_reset_all)
    ImageView resetAllViewsIcon;
    @BindView(R.id.view_vol_seekbar)
    DiscreteSeekBar volumeSeekBar;

    @BindView(R.id.rl_image5)
    CustomLinearLayout relativeLayoutImage5;
    /**
     * Set to true when a mute response with IS_MUTE 1 arrives before the mutePrimary menu item
     * exists, so the checked icon could not be applied.
     */
    private boolean mutePrimaryNull;
    @BindView(R.id.iv_mute_all)
    ImageView muteAllButton;


    @BindView(R.id.imageview5)
    ImageView imageView5;

    @BindView(R.id.tv_name5)
    TextView castedSourceName5;

    @BindView(R.id.view_info)
    ImageView infoButton;
    @BindView(R.id.view_fullscreen)
    ImageView fullScreenButton;
    @BindView(R.id.view_play)
    ImageView play;
    @BindView(R.id.view1_videobar_icon)
    ImageView videoControlButton;
    @BindView(R.id.view_volume_bar_icon)
    ImageView volumeControlButton;
    @BindView(R.id.view1_vol_seekbar)
    SeekBar mediaSeekbar;
    @BindView(R.id.volume_seekbar_view1)
    LinearLayout llBufferSeekBar;
    @BindView(R.id.volume_seekbar_ll)
    LinearLayout llVolumeSeekBar;

    @BindView(R.id.tv_video_meter)
    CustomTextViewRegular videoProgress;

    @BindView(R.id.videopb)
    ProgressBar progressBar;
    private MultipleViewScreen mActivityMultiple;
    private DisplayImageOptions thumboptions;
    /**
     * Holds "PLAY", "PAUSE" or "REPLAY", taken from the selected view's state in the last
     * view-detail response.
     */
    private String action;
    /**
     * Only its IS_HDMI_VIEW value is read here, to decide whether the play button is hidden.
     */
    private ViewModel currentModel;
    /**
     * Rebuilt from VIEW_DETAILS on each view-detail response, one ViewModel per array element in
     * array order, so VIEW_TYPE indexes it directly.
     */
    private ArrayList<ViewModel> mediaDataList;
    private ArrayList<Integer> listValue;
    private HashMap<Integer, String> viewMap;
    /**
     * Volume of the selected view, parsed from its VOLUME string and pushed to volumeSeekBar.
     */
    private int volumeStatus;
    /**
     * Last casted-image description parsed from a 188 message. Once set it stays non-null, which
     * allows fadeControlOff to run when the view list is empty.
     */
    private PhotoModelGet photoModelGet;
    private int PLAYING;
    private int PAUSE;
    private int RE_PLAY;
    /**
     * Always changed together with the close-all icon: true with cross_all, false with the faded
     * icon.
     */
    private boolean IS_CLOSE_ALL_BUTTON_ENABLED;
    /**
     * Changes in step with IS_CLOSE_ALL_BUTTON_ENABLED and the reset icon: true with
     * reset_views_icon, false with reset_faded.
     */
    private boolean RESET_ALL_VIEW_ICON_ENABLED;
    private String TAG;
    /**
     * Takes one of PLAYING, PAUSE or RE_PLAY, following the same branch that sets action.
     */
    private int playingState;
    /**
     * Holds the opposite of the current all-mute state. When IS_ALL_VIEW_MUTE is 1 it becomes
     * "UNMUTE_ALL", otherwise "MUTE_ALL".
     */
    private String muteAllAction;
    /**
     * 1 or 0, copied from IS_MUTE in 247 and 253 responses whether or not the menu item exists.
     */
    private int primaryMute;
    private boolean isMutedVolume;
    /**
     * Set to true by a 140 message and to false by a 142 message, together with the fullscreen
     * button icon.
     */
    private boolean isFullScreen;
    MenuItem mutePrimary;
    MenuItem alphablending;
    MenuItem autoReplay;
    /**
     * 1 only when an ALPHA_BLENDING value of 1 was applied to an existing menu item; otherwise 0.
     */
    private int alphablendingValue;
    /**
     * 1 only when VIDEO_REPLAY is 1 and the autoReplay menu item exists; otherwise 0.
     */
    private int autoReplayValue;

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
}
