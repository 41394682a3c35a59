/*
 * Lets the user resize and drag two on-screen views, each held inside the screen bounds and never
 * allowed below a minimum size. Each of the two methods is a single step of a drag on one view.
 * movmentType1 picks the branch: four corner-resize modes that derive the height change from the
 * horizontal movement alone, and a reposition mode that moves the view by a fifth of the given
 * offset. The methods share one LayoutParams, the minimum size and two start points (StartPT for
 * repositioning, StartPT_repos for resizing), and each call leaves them holding the view's new
 * state, so each call builds on the one before.
 */
package com.norrolin.remote.multipleScreens;

import android.graphics.PointF;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.view.CustomLinearLayout;

/**
 * All drag state lives in the fields of this activity, and both methods below read and write those
 * same fields.
 */
public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart,
        ReplacementPopUpListeler, BaseVideoSwitchLIstener {
    /**
     * ButterKnife binds this view from R.id.rl_image1, and resizeAndRepositionView1 moves and
     * resizes it.
     */
    @BindView(R.id.rl_image1)
    CustomLinearLayout relativeLayoutImage1;
    /**
     * ButterKnife binds this view from R.id.rl_image2, and resizeAndRepositionView2 moves and
     * resizes it.
     */
    @BindView(R.id.rl_image2)
    CustomLinearLayout relativeLayoutImage2;
    /**
     * currentWidth and currentHeight are the smallest size a resize may reach. movmentType1
     * chooses the branch: 1, 2, 3 and 4 resize from a corner, and REPOSITION_1 moves the view.
     */
    private int currentWidth, currentHeight, movmentType1;
    /**
     * Holds the view's x and y as left by the previous call, and the resize branches offset the
     * new position from it.
     */
    private PointF StartPT_repos;
    /**
     * Holds the origin for repositioning, which the REPOSITION_1 branch clamps to the screen and
     * writes back on every call.
     */
    private PointF StartPT;
    /**
     * One LayoutParams is shared by both views, and its width and height are changed in place and
     * then set on whichever view is being handled.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * REPOSITION_1 is tested only after values 1 to 4, so if it held one of those, the corner
     * branch would run instead.
     */
    private int REPOSITION_1;
    /**
     * screenRatio divides the horizontal movement to give the vertical one, so width and height
     * change together in that ratio. A zero ratio would make that float division infinite.
     */
    private float screenHeight, screenWidth, screenRatio;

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
}
