/*
 * Lays out up to six video preview tiles on the screen. Each tile's size and position are scaled
 * from a 1920x1080 reference layout to the measured screen and kept inside the screen edges.
 * setViewsVisibility walks mediaDataList, shows and sizes the tile for each CSB view ID it finds,
 * sets a placeholder thumbnail the first time a tile appears, hides the rest, and records each
 * visible tile's index in VIEW1 to VIEW6. The sizing helpers share the leftMargin and topMargin
 * fields as scratch state, and they read screenWidth and screenHeight, which must be set before
 * any of them run. Thumbnails are later replaced through the shared Universal Image Loader, either
 * after evicting a URL from its caches or by loading a bitmap straight into a tile.
 */
package com.norrolin.remote.multipleScreens;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.listener.BaseVideoSwitchLIstener;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.view.CustomLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Implements the CustomLinearLayout touch-start callback and two listener interfaces, so the
 * activity itself can be handed to those components as their listener.
 */
public class MultipleViewScreen extends BaseActivity implements CustomLinearLayout.OnTouchStart, ReplacementPopUpListeler, BaseVideoSwitchLIstener {


    @BindView(R.id.pb_load)
    ProgressBar progressDialogLoad;

    /**
     * Upper and lower control layouts that share the screen with the tiles; bringControlsToFront
     * puts them back above the tiles.
     */
    @BindView(R.id.rl_upper)
    RelativeLayout relativeLayoutUpper;
    @BindView(R.id.rl_lower)
    RelativeLayout relativeLayoutLower;

    /**
     * Slot n pairs imageviewN with the container rl_imageN. The containers' layout params are cast
     * to RelativeLayout.LayoutParams when sized, so their parent must be a RelativeLayout.
     */
    @BindView(R.id.imageview1)
    ImageView imageView1;
    @BindView(R.id.rl_image1)
    CustomLinearLayout relativeLayoutImage1;
    @BindView(R.id.imageview2)
    ImageView imageView2;
    @BindView(R.id.rl_image2)
    CustomLinearLayout relativeLayoutImage2;
    @BindView(R.id.imageview3)
    ImageView imageView3;
    @BindView(R.id.rl_image3)
    CustomLinearLayout relativeLayoutImage3;
    @BindView(R.id.imageview4)
    ImageView imageView4;
    @BindView(R.id.rl_image4)
    CustomLinearLayout relativeLayoutImage4;
    @BindView(R.id.imageview5)
    ImageView imageView5;
    @BindView(R.id.rl_image5)
    CustomLinearLayout relativeLayoutImage5;
    @BindView(R.id.imageview6)
    ImageView imageView6;
    @BindView(R.id.rl_image6)
    CustomLinearLayout relativeLayoutImage6;




    /**
     * Maps a priority to the CSB view ID holding it; when two models share a priority, only the
     * last ID is kept.
     */
    private HashMap<Integer, String> viewMap;
    /**
     * Priorities in ascending order after getPriority; unlike the keys of viewMap, repeated
     * priorities stay in this list.
     */
    private ArrayList<Integer> listValue;

    /**
     * Position of each slot among the visible tiles, counted from 0, or -1 when the slot is
     * absent; all six are recomputed by setViewsVisibility.
     */
    private int VIEW1;
    private int VIEW2;
    private int VIEW3;
    private int VIEW4;
    private int VIEW5;
    private int VIEW6;


    /**
     * Screen size in pixels that the 1920x1080 reference layout is scaled onto; if it is still 0
     * when sizing runs, every tile gets size 0.
     */
    private float screenWidth, screenHeight;
    /**
     * Scratch values written by each setviewsize variant and read back within the same call; they
     * carry no meaning between calls.
     */
    private float leftMargin;
    private float topMargin;

 
 
    /**
     * Function to used to hide loading indicator
     */
    private void hideLoadProgressBar() {
        // Does nothing before binding; any failure while hiding the bar is only printed.
        if (progressDialogLoad != null) {
            try {
                progressDialogLoad.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    
    private String TAG;
   
    /**
     * Evicts thumbUrl from both the disk and memory caches before displaying it, so the loader
     * fetches the URL again instead of showing a cached thumbnail; a failed eviction is printed
     * and the display still goes ahead.
     */
    private void setThumbnailDesktopURL(ImageView iv, String thumbUrl, DisplayImageOptions options) {

        AndroidAppUtils.showLog(TAG, " 150 Refreshing desktop thumbnail Imageview " + iv + " thumbnail : " + thumbUrl);
        try {
            DiskCacheUtils.removeFromCache(thumbUrl, ImageLoader.getInstance().getDiskCache());
            MemoryCacheUtils.removeFromCache(thumbUrl, ImageLoader.getInstance().getMemoryCache());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Display goes through the imageLoader field while eviction uses
        // ImageLoader.getInstance(), so both must be the same loader for the eviction to affect
        // this display.
        imageLoader.displayImage(thumbUrl, iv, options);
    }

  /**
   * Raises the upper layout and then the lower one above their siblings, so the controls stay
   * visible over repositioned tiles and the lower layout ends up topmost.
   */
  private void bringControlsToFront() {
        relativeLayoutUpper.bringToFront();
        relativeLayoutLower.bringToFront();
    }


  

    /**
     * Shared Universal Image Loader used for displayImage and loadImage; it must be set before any
     * thumbnail method runs.
     */
    private ImageLoader imageLoader;


    /**
     * function used to get Z order
     * @param mObdetails
     */
    private void getPriority(ArrayList<ViewModel> mObdetails){
        // Appends to listValue and viewMap without clearing them, so entries from earlier calls
        // stay. For example, priorities 3, 1, 3 give listValue [1, 3, 3], while viewMap keeps one
        // entry for 3.
        for (ViewModel obModel: mObdetails) {
            listValue.add(obModel.getPRIORITY());
            viewMap.put(obModel.getPRIORITY(), obModel.getCSB_VIEW_ID());

        }
        Collections.sort(listValue);
    }


 


   

    /**
     * Used to provide load the thumbnail image to view
     * @param bean
     * @param target
     */
    private void loadBitmap(final ViewModel bean, final ImageView target){

        // Loads asynchronously without binding to a view; target keeps its current image until the
        // listener receives the bitmap.
        imageLoader.loadImage(bean.getTHUMBNAIL_STRING(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);

                target.setImageResource(0);
                target.setImageDrawable(new BitmapDrawable(loadedImage));
            }
        });

    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     * @param llImage
     */
    private void setviewsize(ViewModel eachObject,CustomLinearLayout llImage) {
        // These locals shadow the fields and hold this tile's size, while this.screenWidth and
        // this.screenHeight remain the screen size.
        float screenWidth;
        float screenHeight;
        // FULL_SCREEN covers the whole screen from the origin; any other PLAYER_SIZE is scaled
        // from 1920x1080 reference coordinates. PLAYER_SIZE must be non-null or equals throws.
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            // Example: on a 1280x720 screen, a 960x540 player at left 1440, top 0 scales to
            // 640x360 at left 960, top 0.
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }

        // Moves the tile up by its overflow so its bottom meets the screen edge, keeping its size;
        // a tile taller than the screen ends up with a negative topMargin.
        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        // Same clamp horizontally. In the example, 960 + 640 = 1600 exceeds 1280 by 320, so
        // leftMargin becomes 640.
        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) llImage
                .getLayoutParams();

        // Size and position are rounded up to whole pixels, so a tile can be up to one pixel
        // larger than its float value.
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;

        int leftMargin = (int) Math.ceil(this.leftMargin);
        // Position is applied with setX and setY rather than layout margins; the layout params
        // carry only the size.
        llImage.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        llImage.setY(topMargin);

        // Setting the params and then calling requestLayout makes the new size take effect on the
        // next layout pass.
        llImage.setLayoutParams(lytp);
        llImage.requestLayout();

    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize2(ViewModel eachObject) {
        // Same scaling and clamping as setviewsize, fixed to slot 2. It also clears the horizontal
        // layout margins and snaps a nearly screen-wide tile to full screen.
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }
        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage2
                .getLayoutParams();

        // Zeroes the left and right margins so the horizontal placement comes from setX alone.
        lytp.leftMargin = 0;
        lytp.rightMargin = 0;
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        // A width within 5 px of the screen width counts as full screen. For example, on a
        // 1280-wide screen a width of 1276 becomes 1280, and the height becomes the full screen
        // height even if the scaled height was smaller.
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }

        relativeLayoutImage2.setLayoutParams(lytp);
        relativeLayoutImage2.requestLayout();

        // Here the position is set after the params are applied, with the float margins rounded up
        // as in setviewsize.
        relativeLayoutImage2.setX((int) Math.ceil(leftMargin));
        relativeLayoutImage2.setY((int) Math.ceil(topMargin));



        // Logs the float size and margins before rounding, not the values applied to the view.
        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);
    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize3(ViewModel eachObject) {
        // Slot 3 copy of setviewsize2; the only difference is that requestLayout runs after setX
        // and setY.
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }

        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage3
                .getLayoutParams();

        lytp.leftMargin = 0;
        lytp.rightMargin = 0;
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }
        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);
        relativeLayoutImage3.setLayoutParams(lytp);

        // From here on, the int locals shadow the margin fields, and this. reads the float values
        // computed above.
        int leftMargin = (int) Math.ceil(this.leftMargin);
        relativeLayoutImage3.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        relativeLayoutImage3.setY(topMargin);


        relativeLayoutImage3.requestLayout();

    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize4(ViewModel eachObject) {
        // Slot 4 variant with the same steps as setviewsize3; it also logs the raw reference width
        // and margins before scaling.
        AndroidAppUtils.showLog(TAG, "GET Width : " + eachObject.getPLAYER_WIDTH() + "  LEft : " + eachObject.getLEFT_MARGIN() + "  Top  :" + eachObject.getTOP_MARGIN());
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }
        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage4
                .getLayoutParams();

        lytp.leftMargin = 0;
        lytp.rightMargin = 0;

        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }

        relativeLayoutImage4.setLayoutParams(lytp);

        int leftMargin = (int) Math.ceil(this.leftMargin);
        relativeLayoutImage4.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        relativeLayoutImage4.setY(topMargin);


        relativeLayoutImage4.requestLayout();


    }

    /**
     * function used to set view size depended on screen height and width
     * @param eachObject
     */
    private void setviewsize5(ViewModel eachObject) {

        // Slot 5 variant with the same steps as setviewsize4; the raw reference values are logged
        // next to the view ID.
        AndroidAppUtils.showLog(TAG, "GET Width : VIEW TYPE : "+eachObject.getCSB_VIEW_ID()+ eachObject.getPLAYER_WIDTH() + "  LEft : " + eachObject.getLEFT_MARGIN() + "  Top  :" + eachObject.getTOP_MARGIN());

        AndroidAppUtils.showLog(TAG, "showing view 5");
        float screenWidth;
        float screenHeight;
        if (eachObject.getPLAYER_SIZE().equals("FULL_SCREEN")) {
            screenWidth = this.screenWidth;

            screenHeight = this.screenHeight;

            leftMargin = 0;
            topMargin = 0;
        } else {
            screenWidth = eachObject.getPLAYER_WIDTH() * this.screenWidth / 1920;
            screenHeight = eachObject.getPLAYER_HEIGHT() * this.screenHeight / (float) 1080;

            leftMargin = eachObject.getLEFT_MARGIN() * this.screenWidth / 1920;
            topMargin = eachObject.getTOP_MARGIN() * this.screenHeight / 1080;
        }

        if(topMargin + screenHeight > this.screenHeight){

            float divergence = (topMargin+screenHeight) - this.screenHeight;
            topMargin = topMargin - divergence;
        }

        if(leftMargin + screenWidth > this.screenWidth){

            float divergence = (leftMargin+screenWidth) - this.screenWidth;
            leftMargin = leftMargin - divergence;
        }

        AndroidAppUtils.showLog(TAG, "VIEW DIMENSIONS AFTER CONV : "+eachObject.getCSB_VIEW_ID()+"    : "+screenWidth +"   : "+screenHeight+"   : "+leftMargin+"  : "+topMargin);

        RelativeLayout.LayoutParams lytp = (RelativeLayout.LayoutParams) relativeLayoutImage5
                .getLayoutParams();

        lytp.leftMargin = 0;
        lytp.rightMargin = 0;
        int height = (int) Math.ceil(screenHeight);
        lytp.height = height;
        int width = (int) Math.ceil(screenWidth);
        lytp.width = width;
        if(lytp.width > this.screenWidth - 5.0F){
            lytp.width = (int)this.screenWidth;
            lytp.height = (int)this.screenHeight;
        }
        relativeLayoutImage5.setLayoutParams(lytp);

        int leftMargin = (int) Math.ceil(this.leftMargin);
        relativeLayoutImage5.setX(leftMargin);
        int topMargin = (int) Math.ceil(this.topMargin);
        relativeLayoutImage5.setY(topMargin);

        relativeLayoutImage5.requestLayout();


    }

  

   


   

    /**
     * Tiles to show, one ViewModel per CSB view; setViewsVisibility reads it in list order.
     */
    private ArrayList<ViewModel> mediaDataList;


    /**
     * Shows the view slots present in mediaDataList, hides the others
     * and computes the index of each visible view
     */
    private void setViewsVisibility() {
        // Every index starts each pass at -1, so a slot missing from the list stays -1, and the
        // chains below treat -1 as absent.
        VIEW1 = -1;
        VIEW2 = -1;
        VIEW3 = -1;
        VIEW4 = -1;
        VIEW5 = -1;
        VIEW6 = -1;

        // Records which slots appeared in this pass; slots still false after the loop are hidden.
        boolean view1 =  false;
        boolean view2 =  false;
        boolean view3 =  false;
        boolean view4 =  false;
        boolean view5 =  false;
        boolean view6 =  false;


        // Entries are matched on CSB view ID, and IDs outside CSB_VIEW_1 to CSB_VIEW_6 are
        // ignored. A tile that is already visible keeps its thumbnail, while its size and position
        // are recomputed on every pass.
        for (ViewModel obModel : mediaDataList) {
            if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_1")) {
                // The placeholder is set only when the tile turns visible, so later passes do not
                // overwrite a loaded bitmap.
                if (relativeLayoutImage1.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage1.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView1, obModel);
                }

                setviewsize(obModel,relativeLayoutImage1);
                // A mirrored source gets the mirror background on every pass, replacing any
                // thumbnail; IS_MIRROR must be non-null.
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView1.setImageResource(R.drawable.mirror_bg);
                }


                VIEW1 = 0;
                view1 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_2")) {

                if (relativeLayoutImage2.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage2.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView2,obModel);
                }
                setviewsize(obModel,relativeLayoutImage2);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView2.setImageResource(R.drawable.mirror_bg);
                }
                // The index chains read only slots already assigned in this pass, so they give
                // list positions when entries arrive in ascending slot order. For example,
                // [CSB_VIEW_2, CSB_VIEW_1] gives both VIEW2 and VIEW1 the value 0.
                if (VIEW1==0)
                    VIEW2 = 1;
                else
                    VIEW2 = 0;

                view2 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_3")) {

                if (relativeLayoutImage3.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage3.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView3,obModel);
                }

                setviewsize(obModel,relativeLayoutImage3);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView3.setImageResource(R.drawable.mirror_bg);
                }

                // With slots 1 and 2 both present VIEW3 is 2, with one of them it is 1, and with
                // neither it is 0.
                if (VIEW1==0 && VIEW2==1)
                    VIEW3 = 2;
                else if(VIEW1==0 || VIEW2==0)
                    VIEW3 = 1;
                else
                VIEW3 = 0;

                view3 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_4")) {

                if (relativeLayoutImage4.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage4.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView4,obModel);
                }
                setviewsize(obModel,relativeLayoutImage4);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView4.setImageResource(R.drawable.mirror_bg);
                }

                // When slot 3 is present, VIEW4 is one past it; otherwise the chain falls back to
                // slots 1 and 2. For example, slots 2 and 4 give VIEW2 = 0 and VIEW4 = 1.
                if (VIEW3==0)
                    VIEW4 = 1;
                else  if (VIEW3==1)
                    VIEW4 = 2;
                else  if (VIEW3==2)
                    VIEW4 = 3;
                    // condition for VIEW1,VIEW2 & VIEW4 = 2
                else  if (VIEW1==0 && VIEW2==1)
                    VIEW4 = 2;
                else if(VIEW1==0 || VIEW2==0 || VIEW3==0)
                    VIEW4 = 1;
                else
                VIEW4 = 0;

                view4 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_5")) {

                if (relativeLayoutImage5.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage5.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView5,obModel);
                }

                setviewsize(obModel,relativeLayoutImage5);
                if(obModel.getIS_MIRROR().equals("1")){
                    imageView5.setImageResource(R.drawable.mirror_bg);
                }

                // Same pattern one slot higher. For slots 1, 3, 5 in order: VIEW1 = 0, then VIEW3
                // = 1, and since VIEW4 is -1, the check VIEW1 == 0 and VIEW3 == 1 sets VIEW5 = 2.
                if (VIEW4==0)
                    VIEW5 = 1;
                else  if (VIEW4==1)
                    VIEW5 = 2;
                else  if (VIEW4==2)
                    VIEW5 = 3;
                else  if (VIEW4==3)
                    VIEW5 = 4;
                else  if(VIEW1==0 && VIEW2==1 && VIEW3==2)
                    VIEW5 = 3;
                else  if(VIEW1==0 && VIEW2==1)
                    VIEW5 = 2;
                else  if(VIEW1==0 && VIEW3==1)
                    VIEW5 = 2;
                else  if(VIEW2==0 && VIEW3==1)
                    VIEW5 = 2;
                else  if(VIEW1==0 || VIEW2==0|| VIEW3==0 || VIEW4==0)
                    VIEW5 = 1;
                else
                    VIEW5 = 0;

                view5 = true;

            } else if (obModel.getCSB_VIEW_ID().equals("CSB_VIEW_6") && obModel.getIS_HDMI_VIEW() == 0) {

                // Slot 6 is shown only for entries with IS_HDMI_VIEW 0; a CSB_VIEW_6 entry with
                // any other value matches no branch, so slot 6 is hidden. Unlike slots 1 to 5, its
                // size and position are not recomputed here.
                if (relativeLayoutImage6.getVisibility() != View.VISIBLE) {

                    relativeLayoutImage6.setVisibility(View.VISIBLE);
                    setthumbnailFirstTimeToView(imageView6,obModel);
                }

                if(obModel.getIS_MIRROR().equals("1")){
                    imageView6.setImageResource(R.drawable.mirror_bg);
                }


                // VIEW6 gets the number of non-view-6 entries counted up to its position
                int cViewCount = 0;
                // The scan covers the whole list, so with several CSB_VIEW_6 entries the last one
                // decides. For example, [CSB_VIEW_1, CSB_VIEW_6, CSB_VIEW_3] gives VIEW6 = 1.
                for (ViewModel obModel1 : mediaDataList) {
                    if (obModel1.getCSB_VIEW_ID().equals("CSB_VIEW_6")) {
                        VIEW6 = cViewCount;
                    } else {
                        cViewCount++;
                    }
                }

               view6 = true;
            }

        }
        // GONE takes the tile out of layout. When a hidden tile returns, it goes through the
        // first-show path again, which resets its placeholder thumbnail.
        if(!view1){
            relativeLayoutImage1.setVisibility(View.GONE);
        }if(!view2){
            relativeLayoutImage2.setVisibility(View.GONE);
        }if(!view3){
            relativeLayoutImage3.setVisibility(View.GONE);
        }if(!view4){
            relativeLayoutImage4.setVisibility(View.GONE);
        }if(!view5){
            relativeLayoutImage5.setVisibility(View.GONE);
        }if(!view6){
            relativeLayoutImage6.setVisibility(View.GONE);
        }
        AndroidAppUtils.showLog(TAG, "VIEW ID : V1" + VIEW1 + " V2" + VIEW2 + " V3" + VIEW3 + " V4" + VIEW4 + " V5" + VIEW5 + " V6" + VIEW6);
    }

    /**
     * set view view object to thumbnail initially based on type
     * @param imageView  target image view
     * @param obModel
     */
    private void setthumbnailFirstTimeToView(ImageView imageView,ViewModel obModel){

        // Checks run in a fixed order, so YOUTUBE wins over the mirror and desktop flags; a
        // mirrored YouTube entry still gets the video thumbnail. Anything unmatched falls back to
        // the video thumbnail, and VIDEO_TYPE and IS_MIRROR must be non-null.
        if(obModel.getVIDEO_TYPE().equals("YOUTUBE")){
            imageView.setImageResource(R.drawable.video_thumbnail);
        }else if(obModel.getIS_MIRROR().equals("1")){
            imageView.setImageResource(R.drawable.mirror_bg);
        }
        else if(obModel.getIS_DESKTOP_VIEW() == 1){
            imageView.setImageResource(R.drawable.desktop_share);
        }else if(obModel.getVIDEO_TYPE().equals("IMAGES")){
            imageView.setImageResource(R.drawable.image_thumbnail);
        }else {
            imageView.setImageResource(R.drawable.video_thumbnail);
        }
    }

}
