/*
 * Drives a popup that previews a pending cast request and lets the moderator allow, deny or
 * dismiss it. The constructor stores the request data and calls initViews, which binds the
 * dialog's views, sets the header, builds three image option sets, configures the shared image
 * loader and then calls filterTypeOfContent. That method maps the numeric content type to a phrase
 * through AndroidAppUtils.getContentType and picks a preview: the player for video and audio, the
 * image loader for images and desktop share, a fixed background for mirroring, or a YouTube path
 * that picks a stream URL through a static listener and falls back to a DASH URL. A button tap
 * dismisses the dialog; allow and deny also pass the request id back to the activity.
 */
package com.norrolin.remote.moderator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.norrolin.remote.R;
import com.norrolin.remote.controller.ExoplayerController;
import com.norrolin.remote.homescreen.ContentListActivity;
import com.norrolin.remote.listener.CreateYouTubeUrlListener;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.youtube.YouTubeUriProcess;
import com.norrolin.remote.youtube.Youtubedl.GenerateDashURL;
import com.norrolin.remote.youtube.Youtubedl.YoutubeDashURLCreateListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public class ModeratorRequestVerifyPopUp implements View.OnClickListener {
    private String TAG = ModeratorRequestVerifyPopUp.class.getSimpleName();
    /**
     * Global root view in which all child views are added.
     */
    private View view;
    /**
     * Must already hold the popup layout, since initViews looks up every child view here, not in
     * view, and calls methods on the buttons straight away.
     */
    private Dialog dialog;
    private EMVideoView exo_player;
    private Button popUpAllowButton;
    private Button popUpDenyButton;
    private Button popUpDismissButton;
    private ImageView popUp_ImageView;
    private ImageView audio_thumb_image;
    private TextView popUpHeaderTextView;
    private String content_url;
    /**
     * The only final field; it gives the audio thumbnail and the video preview image.
     */
    private final String thumb_url;
    private String popUpHeaderText;
    /**
     * Passed back unchanged to the activity when allow or deny is tapped.
     */
    private int requestId;
    private ContentListActivity contentListActivity;
    /**
     * A numeric code read only through AndroidAppUtils.getContentType, whose returned phrase each
     * preview branch compares against.
     */
    private int contentType;
    private ImageLoader mImageLoader;
    /**
     * The three option sets share every setting except the placeholder drawable shown while
     * loading, on failure and for an empty URI.
     */
    private DisplayImageOptions thumboptions;
    private DisplayImageOptions thumboptionsDesktopShare;
    private DisplayImageOptions thumboptionsMedia;


    /**
     * Does all setup in the constructor: when it returns, the views are bound, the listeners set
     * and media loading already started.
     */
    public ModeratorRequestVerifyPopUp(View view, Dialog dialog, String content_url, String popUpHeaderText,
                                       int requestId, ContentListActivity contentListActivity, int contentType, String thumb_url) {
        this.view = view;
        this.dialog = dialog;
        this.content_url = content_url;
        this.thumb_url = thumb_url;
        AndroidAppUtils.showLog(TAG, "$$$$ content_url in ModeratorRequestVerifyPopUp:: " + content_url);
        this.popUpHeaderText = popUpHeaderText;
        this.requestId = requestId;
        AndroidAppUtils.showLog(TAG, "$$$$ Request id in ModeratorRequestVerifyPopUp is:: " + requestId);
        this.contentListActivity = contentListActivity;
        AndroidAppUtils.showLog(TAG, "$$$$ instance of ContentListActivity is:: " + contentListActivity);
        this.contentType = contentType;
        AndroidAppUtils.showLog(TAG, "$$$$ contentType in ModeratorRequestVerifyPopUp is:: " + contentType);
        // Called last, so the header text, content type, URL and thumbnail fields are all set
        // before initViews and filterTypeOfContent read them.
        initViews();
    }//End of ModeratorRequestVerifyPopUp().


    /**
     * Initialize all the GUI components in popup.
     */
    private void initViews() {

        exo_player = (EMVideoView) dialog.findViewById(R.id.popup_exo_player);

        popUpAllowButton = (Button) dialog.findViewById(R.id.popup_button_allow);
        // The popup handles all three buttons itself; onClick tells them apart by view id.
        popUpAllowButton.setOnClickListener(this);

        popUp_ImageView = (ImageView) dialog.findViewById(R.id.popup_image_view);

        audio_thumb_image = (ImageView) dialog.findViewById(R.id.audio_thumb);

        popUpHeaderTextView = (TextView) dialog.findViewById(R.id.popup_header_text_view);

        popUpDenyButton = (Button) dialog.findViewById(R.id.popup_button_deny);
        popUpDenyButton.setOnClickListener(this);

        popUpDismissButton = (Button) dialog.findViewById(R.id.popup_button_dismiss);
        popUpDismissButton.setOnClickListener(this);

        //Set headerText
        setHeaderText();

        /**
         * Initialize the image loader.
         */

        thumboptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.image_thumbnail)//set default
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.image_thumbnail)// N set default
                .showImageForEmptyUri(R.drawable.image_thumbnail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        // Same settings as thumboptions, but it shows the desktop_share drawable; used only for
        // desktop share previews.
        thumboptionsDesktopShare = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.desktop_share)//set default
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.desktop_share)// N set default
                .showImageForEmptyUri(R.drawable.desktop_share)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();

        // Shows video_thumbnail as the placeholder; used for the audio thumbnail in
        // showImageThumb.
        thumboptionsMedia = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.video_thumbnail)//set default
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.video_thumbnail)// N set default
                .showImageForEmptyUri(R.drawable.video_thumbnail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();

        // ImageLoader is a shared singleton, so the configuration built below goes to the same
        // instance that every popup uses.
        mImageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(contentListActivity);
        // NORM_PRIORITY is 5, so loader threads run at 5 - 2 = 3, below normal threads.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps one decoded size per image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 hash of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 100 * 1024 * 1024 = 104,857,600 bytes for the disk cache.
        config.diskCacheSize(100 * 1024 * 1024); // 100 MiB
        // The image asked for most recently loads first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        mImageLoader.init(config.build());


        //Check which content is to be casted.
        filterTypeOfContent(contentType, content_url);

    }//End of initViews().


    /**
     * Resolves the YouTube URL and shows the player.
     *
     * @param content_url
     */
    private void sendYoutubeUrl(String content_url) {
        // The resolver gets null as its third argument; the callbacks this popup handles are set
        // on YouTubeUriProcess's static listener field by manageListner, which runs after the
        // resolver is created.
        AndroidAppUtils.showLog(TAG, "sendYoutubeUrl() called:: " + content_url);
        new YouTubeUriProcess(contentListActivity, content_url, null);
        // The player is shown before any stream URL is known; ExoplayerController gets the URL
        // later.
        exo_player.setVisibility(View.VISIBLE);
        manageListner();
    }//End of sendYoutubeUrl().

    private void manageListner() {
        // A static field: this assignment replaces any listener an earlier popup left there, so
        // only the latest popup's callbacks stay registered.
        YouTubeUriProcess.mCreateYouTubeUrlListener = new CreateYouTubeUrlListener() {
            public void onYouTubeURLSuccess(HashMap<String, String> formats) {
                AndroidAppUtils.showLog(TAG, "URL Data:" + formats);
                // Reset on each result so a pick from an earlier call can't carry over, and so the
                // 360p check calls isEmpty on "" rather than on the field's first value, null.
                url = "";
                // Keeps the highest of 1080p, 720p and 360p: 1080p ends the loop, 720p replaces a
                // lower pick, and 360p is taken only when nothing else was. If none match, url
                // stays empty and the DASH fallback is tried instead.
                for (String quality : formats.keySet()) {
                    if (quality.equals("1080p")) {
                        url = formats.get(quality);
                        break;
                    } else if (quality.equals("720p")) {
                        url = formats.get(quality);
                    } else if (quality.equals("360p")) {
                        if (url.isEmpty()) {
                            url = formats.get(quality);
                        }
                    } else {
                        // Logged once for each key that is not one of the three qualities, even
                        // when another key matches.
                        AndroidAppUtils.showLog(TAG, "NO RESOLUTION YOUTUBE URL FOUND");
                    }
                }

                // Empty when none of 1080p, 720p or 360p was a key; a chosen key that maps to an
                // empty string also ends up here.
                if (url.isEmpty()) {
                    // The DASH fallback works from the content_url field, the link first given to
                    // the popup.
                    getDashUrlUsingYoutubeDl();
                } else {
                    // Hands the chosen stream to ExoplayerController with the player view that
                    // sendYoutubeUrl made visible.
                    new ExoplayerController(exo_player, url, contentListActivity);
                }
            }

            public void onYouTubeURLFail() {
                // Falls back to building a DASH URL from the source link.
                getDashUrlUsingYoutubeDl();
                AndroidAppUtils.showLog(TAG, "YouTube Video loadning fails");
                AndroidAppUtils.showLog(TAG, " YouTube URL Fail.");
            }
        };
    }//End of manageListner().

    /**
     * Shared by the quality pick and the DASH callback; it starts null until one of them sets it.
     */
    String url;

    //Build DASH Video from youtube url.
    private void getDashUrlUsingYoutubeDl() {

        //Get Dash url from youtube url.
        new GenerateDashURL(new YoutubeDashURLCreateListener() {
            @Override
            public void onDashURLCreated(final String dash_url) {

                // Views may be changed only on the UI thread, so player setup is posted there in
                // case the callback runs on another thread.
                contentListActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //Get the Dash URL.
                        url = dash_url;
                        new ExoplayerController(exo_player, dash_url, contentListActivity);
                        AndroidAppUtils.showLog(TAG, " Dash URL executed successfully.");

                    }
                });
            }

            @Override
            public void onDashURLCreationFailed() {
                //Throw error in case url conversion failed.
                AndroidAppUtils.showLog(TAG, " Dash URL is not created.");

                if (contentListActivity == null
                        || contentListActivity.isFinishing()) {
                    //Prevents the crash if the activity no longer exists.
                    return;
                }
                // Any exception while building or posting the alert is caught and printed, so it
                // does not leave the callback.
                try {
                    final AlertDialog.Builder builder =
                            AndroidAppUtils.showAlertDialogWithButtonControls(contentListActivity, contentListActivity.getString(R.string.youyube_error_msg));
                    // Pressing OK finishes the content list activity itself, leaving that screen
                    // rather than only closing the alert.
                    builder.setPositiveButton(contentListActivity.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog1, int which) {
                                    if (null != contentListActivity) {
                                        contentListActivity.finish();
                                    } else {
                                        AndroidAppUtils.showLog(TAG, " Content List Activity is null.");
                                    }//End of if-else.
                                }
                            });

                    if (null != contentListActivity) {
                        // The builder is final so this Runnable can capture it; the alert is shown
                        // on the UI thread.
                        contentListActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                builder.show();

                            }
                        });
                    }//End of if statement.
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, content_url);
    }//End of getDashUrlUsingYoutubeDl().

    /**
     * Calls AndroidAppUtils.getContentType again for each branch it tries and needs an exact
     * match, so these phrases must stay the same as what that method returns; a phrase that
     * matches nothing only logs.
     */
    private void filterTypeOfContent(int contentType, String childDataUrl) {

        // A null URL skips every preview, even the mirror background, which does not use the URL.
        if (childDataUrl != null) {
            if (AndroidAppUtils.getContentType(contentType).equals("wants to cast a video")) {
                player(childDataUrl);
            } else if (AndroidAppUtils.getContentType(contentType).equals("wants to cast an audio")) {
                // Audio plays through the same player; its image goes into the separate
                // audio_thumb_image, as player leaves the preview image alone for audio.
                player(childDataUrl);
                showImageThumb(thumb_url);
            } else if (AndroidAppUtils.getContentType(contentType).equals("wants to cast an image")) {
                // Images load with thumboptions, so image_thumbnail shows while loading or if the
                // load fails.
                showImage(childDataUrl);
            } else if (AndroidAppUtils.getContentType(contentType).equals("wants to mirror")) {
                // Mirroring ignores the URL and shows a fixed background.
                popUp_ImageView.setImageResource(R.drawable.mirror_bg);
                popUp_ImageView.setVisibility(View.VISIBLE);



            } else if (AndroidAppUtils.getContentType(contentType).equals("wants to share Desktop")) {
                AndroidAppUtils.showLog(TAG, "If condition for Desktop condition verified:: ");
                showImageDesktop(childDataUrl);
            } else if (AndroidAppUtils.getContentType(contentType).equals("wants to cast a YouTube video")) {
                AndroidAppUtils.showLog(TAG, "If condition for YoutubeURL verified:: ");
                // YouTube links are not played straight away; sendYoutubeUrl first has to pick a
                // stream URL.
                sendYoutubeUrl(childDataUrl);
            } else {
                AndroidAppUtils.showLog(TAG, "URL NOT MATCH");
            }
        }//End of if() statement.
        else {
            AndroidAppUtils.showLog(TAG, " URL is null ");
        }
    }//End of filterTypeOfContent().


    /**
     * Method is used to set the Header text in the popup.
     */
    private void setHeaderText() {
        popUpHeaderTextView.setText(popUpHeaderText);
    }//End of setHeaderText().


    /**
     * Method is used to update image on the ImageView.
     */
    private void showImage(String childDataUrl) {
        AndroidAppUtils.showLog(TAG, "show image called for desktopShare:: ");
        // Loads into the main popup image view, the view that desktop share and mirror also use.
        mImageLoader.displayImage(childDataUrl, popUp_ImageView, thumboptions);
        popUp_ImageView.setVisibility(View.VISIBLE);
    }//End of showImage().

    /**
     * Method is used to update image on the ImageView.
     */
    private void showImageDesktop(String childDataUrl) {
        AndroidAppUtils.showLog(TAG, "show image called for desktopShare:: ");
        mImageLoader.displayImage(childDataUrl, popUp_ImageView, thumboptionsDesktopShare);
        popUp_ImageView.setVisibility(View.VISIBLE);
    }//End of showImageDesktop().

    /**
     * Method is used to update image on the ImageView.
     */
    private void showImageThumb(String childDataUrl) {
        AndroidAppUtils.showLog(TAG, "show image called for desktopShare:: ");
        // Loads into audio_thumb_image, separate from the main popup image view.
        mImageLoader.displayImage(childDataUrl, audio_thumb_image, thumboptionsMedia);
        audio_thumb_image.setVisibility(View.VISIBLE);
    }//End of showImageThumb().

    /**
     * Plays the given media URL in the popup player.
     *
     * @param URL
     */
    private void player(String URL) {
        // Shared by video and audio; the thumbnail step at the end sets a preview image only for
        // content other than audio.
        exo_player.setVisibility(View.VISIBLE);
        //Set URI of the video into the player.
        exo_player.setVideoURI(Uri.parse(URL));
        exo_player.setEnabled(true);


        //Replay the video when it completes.
        exo_player.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion() {

                // Sets the same URI again when playback ends; the lambda-like inner class can
                // capture URL because the parameter is never reassigned.
                exo_player.setVideoURI(Uri.parse(URL));
            }
        });

        //Load thumbnail image in the video player.
        if (!(thumb_url == null) && !AndroidAppUtils.getContentType(contentType).equals("wants to cast an audio")) {

            // Loads with a listener rather than an option set, so the video_thumbnail fallback is
            // set by hand when loading fails or is cancelled.
            mImageLoader.displayImage(thumb_url, exo_player.getPreviewImageView(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    exo_player.getPreviewImageView().setImageResource(R.drawable.video_thumbnail);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) exo_player.getPreviewImageView().getLayoutParams();
                    // The loaded bitmap becomes the player's preview image.
                    exo_player.setPreviewImage(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    exo_player.getPreviewImageView().setImageResource(R.drawable.video_thumbnail);
                }
            });

        } else {
            // With no thumbnail URL, content other than audio gets the default video_thumbnail
            // preview; audio keeps its preview as it was.
            if (!(AndroidAppUtils.getContentType(contentType).equals("wants to cast an audio"))) {
                exo_player.getPreviewImageView().setImageResource(R.drawable.video_thumbnail);
                AndroidAppUtils.showLog(TAG, "ThumbURL is null in ModeratorRequest POPUP:: ");
            }
        }
    }//End of player().


    @Override
    public void onClick(View v) {
        // Every button dismisses the dialog first; allow and deny then report the request id to
        // the activity, while dismiss reports nothing.
        switch (v.getId()) {

            //Popup Allow button.
            case R.id.popup_button_allow:

                //Dismiss the dialog.
                dialog.dismiss();

                // The dialog is closed before this call, so it stays closed even if the activity
                // call fails.
                contentListActivity.sendAllowCommand(requestId);
                Log.d(TAG, "sendAllowCommand called successful:: ");
                break;

            //Popup Deny button.
            case R.id.popup_button_deny:

                //Dismiss the dialog.
                dialog.dismiss();

                // Same order as allow: close first, then send the deny command for this request
                // id.
                contentListActivity.sendDenyCastingCommand(requestId);

                break;

            //Popup Dismiss button.
            case R.id.popup_button_dismiss:

                //Dismiss the dialog.
                dialog.dismiss();
                // Closes the popup without a command, so the activity hears no allow or deny for
                // this request.
                break;

            // Taps from other views do nothing here.
            default:
                break;

        }

    }//End of onClick().


}
