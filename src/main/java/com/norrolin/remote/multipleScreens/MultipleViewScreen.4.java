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
package com.norrolin.remote.multipleScreens;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.view.CustomLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity holding six slots keyed CSB_VIEW_1 to CSB_VIEW_6, where slots one to five carry a
 * caption and an image and slot six carries only an image.
 */
public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {

    /**
     * Captions for slots one to five: the sender's USER_NAME, a mirroring or desktop-sharing
     * label, or empty for HDMI entries.
     */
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


    /**
     * Image areas, one per slot, filled by setDataToView from thumbnail URLs, local drawables or
     * loadBitmap.
     */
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


    /**
     * Containers for the six slots; calling bringToFront on these sets the stacking order, and
     * slot five's container is also resized and moved by setImagesize.
     */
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


    private String TAG;
    /**
     * Maps each integer in listValue to a CSB_VIEW_ID string; setDataToView calls equals on the
     * looked-up value, so every listValue entry needs a mapping here.
     */
    private HashMap<Integer, String> viewMap;
    /**
     * Entries describing what is cast in each slot, read by setDataToView and handed to
     * getPriority.
     */
    private ArrayList<ViewModel> mediaDataList;
    /**
     * Order in which setDataToView visits the slots; because each visited slot is raised, the last
     * one visited ends topmost. Its last element is also the threshold setImagesize compares
     * against.
     */
    private ArrayList<Integer> listValue;
    /**
     * False until the first run of setDataToView's Runnable, which hides the load progress bar
     * once and then sets it.
     */
    private boolean isFirstTime = false;
    /**
     * Screen size in pixels is the target of all scaling; leftMargin and topMargin keep the last
     * placement of slot five computed by setImagesize.
     */
    private float screenWidth, screenHeight, leftMargin = 0f, topMargin = 0f;
    /**
     * PRIORITY of the last geometry passed to setImagesize.
     */
    private int imagepriority = 0;
    private ImageLoader imageLoader;
    /**
     * thumboptions is used for IMAGES entries, thumboptionsMedia for other media thumbnails and
     * thumboptionsDesktopShare for desktop-sharing thumbnails.
     */
    private DisplayImageOptions thumboptions, thumboptionsMedia, thumboptionsDesktopShare;
    /**
     * Set true when slot six is shown for a non-HDMI entry and false when it is hidden.
     */
    private boolean isHDMIViewCasted = false;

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







}
