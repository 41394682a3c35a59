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
package com.norrolin.remote.multipleScreens;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.view.CustomLinearLayout;

/**
 * Also serves as the callback target for CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler
 * and BaseVideoSwitchLIstener. The tile fields below are injected by ButterKnife and stay null
 * until binding has run.
 */
public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {

    private String TAG;

    /**
     * Per-tile total raw-screen displacement since that tile's last press. It is written on
     * ACTION_MOVE and compared against 10 pixels on ACTION_UP to decide whether the tile is sent.
     */
    private float diffX1, diffY1, diffX2, diffY2, diffX3, diffY3, diffX4, diffY4, diffX5, diffY5;
    /**
     * Per-tile raw screen coordinates of the finger at ACTION_DOWN, used as the origin for the
     * matching diff values above.
     */
    private float privX1, privY1, privX2, privY2, privX3, privY3, privX4, privY4, privX5, privY5;

    /**
     * Shared by all tiles and written field by field rather than replaced, so this object must
     * already exist before the first press on any tile.
     */
    private PointF DownPT; // Touch position inside the view when pressed down
    /**
     * Replaced with a new PointF on every press; in this code it is only read for the tile 1 move
     * log.
     */
    private PointF StartPT; // Start position of the view
    /**
     * Per-tile identifiers passed to setDoubleclick1 through setDoubleclick6; their values are not
     * assigned in this code.
     */
    private int VIEW1,VIEW2,VIEW3,VIEW4,VIEW5,VIEW6;


    //for resize view with position
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Grab zone of the current press, shared by every tile. 1 is top-left, 2 top-right, 3
     * bottom-right and 4 bottom-left. REPOSITION_1 marks the middle column, and -1 marks the left
     * or right edge band away from the corners.
     */
    private int movmentType1;
    /**
     * Local coordinates of the press inside the touched tile, used only to pick the grab zone.
     */
    private float rowX2;
    private float rowY2;
    /**
     * Read here only in the tile 1 move log message.
     */
    private float screenWidth;
    /**
     * Zone code stored in movmentType1 for a press in the middle column. If it equalled 1 to 4 or
     * -1, that case could not be told apart from a corner or edge.
     */
    private int REPOSITION_1;

    /**
     * Per-tile gates. When false, moves neither resize nor reposition the tile and release never
     * sends it. Tile 5 also stops tracking its displacement.
     */
    private boolean isMoveEnabled1,isMoveEnabled2,isMoveEnabled3,isMoveEnabled4,isMoveEnabled5;

    /**
     * Moved to the latest raw position after every handled move, so the offset measured against it
     * is a single step rather than the whole drag.
     */
    private PointF DownPT_repos; // Raw touch position when pressed down
    /**
     * Tile position at press time, recreated on each press; this code only writes it.
     */
    private PointF StartPT_repos;
    //ButterKnife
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
}
