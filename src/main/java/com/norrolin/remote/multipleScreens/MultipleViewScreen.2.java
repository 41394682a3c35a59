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
package com.norrolin.remote.multipleScreens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CustomLinearLayout;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;

public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart  ,
        ReplacementPopUpListeler, BaseVideoSwitchLIstener{

/**
 * Log tag passed to every AndroidAppUtils.showLog call in this class.
 */
private String TAG;

    /**
     * Set to this at the start of init, before anything that uses it as a Context for toasts or
     * the image loader configuration.
     */
    private MultipleViewScreen mActivityMultiple;
    @BindView(R.id.rl_upper)
    RelativeLayout relativeLayoutUpper;
    @BindView(R.id.rl_lower)
    RelativeLayout relativeLayoutLower;
    private ArrayList<ViewModel> mediaDataList;
    private ImageLoader imageLoader;
    private DisplayImageOptions thumboptions;
    private DisplayImageOptions thumboptionsMedia;
    private DisplayImageOptions thumboptionsDesktopShare;
    private PointF DownPT;
    private PointF StartPT;
    private PointF DownPT_repos;
    private PointF StartPT_repos;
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
    /**
     * When true, the next menu selection while connected resets the mute-primary icon to unchecked
     * and clears this flag.
     */
    private boolean mutePrimaryNull;
    private MenuInflater inflater;
    public int actionBarHeight;
    MenuItem mutePrimary;
    private MenuItem hdmiSwitching;
    private boolean isFirstTime;
    private Animation lowerViewShow, lowerViewHide;
    Animation upperViewShow, upperViewHide;
    MenuItem autoReplay, alphablending;
    /**
     * Each holds 0 or 1 and mirrors a menu checkbox. A toggle turns 1 into 0 and any other value
     * into 1, and the new value is sent to the device.
     */
    private int primaryMute, autoReplayValue, alphablendingValue;
    /**
     * Static, so every instance of this activity shares it; getVideoProgressData uses it as an
     * index into mediaDataList.
     */
    private static int VIEW_TYPE;
    @BindView(R.id.pb_load)
    ProgressBar progressDialogLoad;
    @BindView(R.id.blinking_dot)
    ImageView blinking_dot;
    @BindView(R.id.iv_reset_all)
    ImageView resetAllViewsIcon;
    @BindView(R.id.iv_close_all)
    ImageView closeAllButton;
    @BindView(R.id.iv_mute_all)
    ImageView muteAllButton;
    /**
     * Both flags must be true before the reset-all and close-all actions act. init clears them
     * when moderator mode restricts a non-admin user.
     */
    private boolean RESET_ALL_VIEW_ICON_ENABLED ;
    private boolean IS_CLOSE_ALL_BUTTON_ENABLED ;
    private String resetAllAction;
    private ArrayList<Integer> listValue;
    private HashMap<Integer, String> viewMap;
    private float screenWidth;
    private float screenHeight;
    /**
     * Width divided by height, computed in setIitialViewSize.
     */
    private float screenRatio;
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

}
