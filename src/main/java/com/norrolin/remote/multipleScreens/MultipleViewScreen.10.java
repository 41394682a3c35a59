/*
 * Lets the user resize two on-screen panels by dragging a corner, or move them, while keeping each
 * panel inside the screen. Each resizeAndRepositionView method reads the drag mode in movmentType1
 * and changes the panel's x, y and the shared layoutParams by the drag offset. Movement types 1 to
 * 4 scale the panel, with the height change derived from the width change through screenRatio, and
 * never shrink it below currentWidth and currentHeight. Both methods end by storing the panel's
 * new position in StartPT_repos, so the next drag event builds on the size and position this call
 * left behind.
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

public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {

    @BindView(R.id.rl_image3)
    CustomLinearLayout relativeLayoutImage3;
    @BindView(R.id.rl_image4)
    CustomLinearLayout relativeLayoutImage4;
    /**
     * Screen bounds in pixels. The panel's left/top edge is kept at or above 0, and its
     * right/bottom edge at or below these values.
     */
    private float screenWidth, screenHeight;
    /**
     * Width-to-height ratio used to turn a horizontal drag offset into a vertical one: the height
     * changes by (int)(dx / screenRatio) whenever the width changes by dx.
     */
    private float screenRatio;
    /**
     * One LayoutParams object shared by both panels and changed in place on every event, so its
     * width and height carry over from call to call.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * currentWidth and currentHeight act as the smallest size a panel may be resized to. The clamp
     * branches snap layoutParams back to exactly these values.
     */
    private int currentWidth;
    private int currentHeight;
    /**
     * Value of movmentType1 that selects a plain move instead of a corner resize.
     */
    private int REPOSITION_1;
    /**
     * StartPT is the panel position that the move branch offsets from and then resyncs.
     * StartPT_repos is the panel position that the resize branches offset from, refreshed at the
     * end of every call.
     */
    private PointF StartPT, StartPT_repos;
    /**
     * Selects the branch taken by both resize methods: 1 to 4 pick a dragged corner, and
     * REPOSITION_1 picks a move.
     */
    private int movmentType1;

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

}
