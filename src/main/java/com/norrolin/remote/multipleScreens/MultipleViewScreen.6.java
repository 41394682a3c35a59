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
package com.norrolin.remote.multipleScreens;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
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

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {
    /**
     * Static, so the selected pane id is shared by every instance of this activity and outlives
     * one instance. It is compared with VIEW1 to VIEW6 and with CURRENT_VIEW.
     */
    private static int VIEW_TYPE = 0;
    /**
     * One flag per pane. setOnClickView1, setOnClickView2, setOnClickView3, setOnClick4 and
     * setOnClick5 each set exactly one flag true and the rest false.
     */
    private boolean isMoveEnabled1 = false, isMoveEnabled2 = false, isMoveEnabled3 = false, isMoveEnabled4 = false, isMoveEnabled5 = false;
    /**
     * Subtracted from the display height in getScreenSize, so it must be set before that method is
     * called.
     */
    public int actionBarHeight;
    @BindView(R.id.rl_lower)
    RelativeLayout relativeLayoutLower;
    @BindView(R.id.rl_upper)
    RelativeLayout relativeLayoutUpper;
    /**
     * Overlay animations whose end callbacks, attached in setListener, switch the visibility of
     * the upper and lower bars.
     */
    Animation upperViewShow, upperViewHide;
    /**
     * Command name that is set just before sendControl is called, for example SET_VOLUME when the
     * volume bar is released.
     */
    private String action;
    private Animation lowerViewShow, lowerViewHide;
    @BindView(R.id.tv_video_meter)
    CustomTextViewRegular videoProgress;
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
     * Guard flag. While it is true, the double-tap branch and the delayed single-tap selection are
     * both skipped. Every overlay animation end and the hide timer reset it to false.
     */
    public boolean isCLicked = false;
    /**
     * Last position reported by mediaSeekbar. It is sent only when the finger lifts, not on every
     * change.
     */
    private int videoSeekTo;
    /**
     * Time of the last interaction. The hide timer measures the elapsed time from here, and it is
     * reset to 0 once the overlay is hidden.
     */
    private long lastTimeUpdate;
    /**
     * Latest volume bar position, updated on every change before SET_VOLUME is sent on release.
     */
    private int volumeStatus;
    @BindView(R.id.view_vol_seekbar)
    DiscreteSeekBar volumeSeekBar;
    @BindView(R.id.view_volume_bar_icon)
    ImageView volumeControlButton;
    @BindView(R.id.view1_vol_seekbar)
    SeekBar mediaSeekbar;
    private long diff;
    /**
     * Pane identifiers that are compared with VIEW_TYPE and CURRENT_VIEW to tell which pane is
     * selected.
     */
    private int VIEW1, VIEW2, VIEW3, VIEW4, VIEW5, VIEW6;
    private float screenHeight;
    /**
     * topMargin and leftMargin are reset to 0 at the start of every press on any pane.
     */
    private float topMargin;
    private float leftMargin;
    private int CURRENT_VIEW;
    /**
     * Previous press time for each pane. Each starts at 0, so the first press on a pane always
     * takes the single-tap path, because now minus 0 is far above 250.
     */
    private long lastPressTime1, lastPressTime2, lastPressTime3, lastPressTime4, lastPressTime5;
    /**
     * Set by a double tap so that the delayed single-tap handler queued by the first press sees it
     * and does nothing. The other panes use their own flags the same way.
     */
    private boolean mHasDoubleClicked1;
    private long lastPressTime6;
    private boolean mHasDoubleClicked2, mHasDoubleClicked3, mHasDoubleClicked4, mHasDoubleClicked5;
    /**
     * When true, hideControls schedules nothing. It is true while a finger is on a bar and after
     * the overlay has been hidden; setting it false and calling hideControls restarts the
     * countdown.
     */
    private boolean hideCotrols;
    private String TAG;
    private boolean mHasDoubleClicked6;
    private float screenWidth;
    /**
     * Supplies the CSB view id for seek commands. It must be non-null by the time the seek bar is
     * released.
     */
    private ViewModel currentModel;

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
        VIEW_TYPE = VIEW3;
        invalidate();

    }
}
