/*
 * A screen where the user drags and resizes an on-screen rectangle that stands for one cast view,
 * then reports its geometry to a server over the shared WebSocket connection. Touch handling
 * passes a movement type and offsets to resizeAndRepositionView5. That method mutates the shared
 * layoutParams and the view's X/Y, then resets the StartPT_repos anchor for the next call.
 * sendViewDataToServer scales the result to a 1920x1080 frame and sends it for the entry at
 * VIEW_TYPE in mediaDataList. Other callbacks send a view-switch command, tint the switching menu
 * item, and show a loaded image.
 */
package com.norrolin.remote.multipleScreens;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CustomLinearLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {

    /**
     * Index into mediaDataList of the view being edited; -1 means none, and sendViewDataToServer
     * sends nothing then. Being static, it is shared by every instance of this screen.
     */
    private static int VIEW_TYPE;

    /**
     * Movement type that means "move without resizing"; it is compared against movmentType1 after
     * the four corner types.
     */
    private int REPOSITION_1;

    private float leftMargin, topMargin;
    /**
     * Top-left position of the view as left by the previous resize or move; corner resizes offset
     * X and Y from here.
     */
    private PointF StartPT_repos;
    /**
     * currentWidth and currentHeight serve as the smallest size a corner drag may shrink the view
     * to.
     */
    private int currentWidth;
    private int currentHeight;
    private float screenWidth;
    private float screenHeight;
    /**
     * The same params object is edited in place and re-applied each time, so width and height
     * changes accumulate across calls.
     */
    private RelativeLayout.LayoutParams layoutParams;
    @BindView(R.id.imageview5)
    ImageView imageView5;
    @BindView(R.id.rl_image5)
    CustomLinearLayout relativeLayoutImage5;
    /**
     * Position the plain move is measured from, written back with the clamped on-screen position
     * after every move.
     */
    private PointF StartPT;
    /**
     * Width-to-height factor: each width change is divided by it to get the height change, so the
     * view keeps its aspect ratio.
     */
    private float screenRatio;
    /**
     * Which corner is being dragged (1 to 4) or REPOSITION_1 for a plain move; selects the branch
     * in resizeAndRepositionView5.
     */
    private int movmentType1;


    private MenuItem hdmiSwitching;
    /**
     * Picks the view id sent in the switch command: 0 when true, 1 when false.
     */
    private boolean isHDMIViewCasted;

    private ArrayList<ViewModel> mediaDataList;

    private String TAG;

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

    /**
     * Image loader callback that always shows the loaded bitmap in imageView5, whatever view the
     * loader passes in.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {


        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            // A null bitmap leaves the current image unchanged.
            if (loadedImage != null) {

                imageView5.setImageBitmap(loadedImage);

            }
        }




    }


}
