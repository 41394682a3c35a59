/*
 * Shows a swipeable pager of videos handed over in the launching intent, and casts the selected
 * one through a WebSocket command. Selecting a page stores that video's path, title, thumbnail
 * file name, format and bitrate in activity fields. A swipe up or the cast button then serves the
 * video and its cached PNG thumbnail from embedded HTTP servers and sends a cast command carrying
 * both URLs. Server slots are picked round-robin from two global counters, so successive casts use
 * eight rotating ports of each kind. Replies reach one listener that shows error dialogs, reports
 * success and toggles a static cast-off button, which sends a stop command for the stored view id.
 */
package com.norrolin.remote.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.controller.GestureDetecterClass;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.gallery.model.VideoModel;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.httpserver.MyHttpServerEight;
import com.norrolin.remote.httpserver.MyHttpServerFive;
import com.norrolin.remote.httpserver.MyHttpServerFour;
import com.norrolin.remote.httpserver.MyHttpServerOne;
import com.norrolin.remote.httpserver.MyHttpServerSeven;
import com.norrolin.remote.httpserver.MyHttpServerSix;
import com.norrolin.remote.httpserver.MyHttpServerThree;
import com.norrolin.remote.httpserver.MyHttpServerThumbEight;
import com.norrolin.remote.httpserver.MyHttpServerThumbFive;
import com.norrolin.remote.httpserver.MyHttpServerThumbFour;
import com.norrolin.remote.httpserver.MyHttpServerThumbOne;
import com.norrolin.remote.httpserver.MyHttpServerThumbSeven;
import com.norrolin.remote.httpserver.MyHttpServerThumbSix;
import com.norrolin.remote.httpserver.MyHttpServerThumbThree;
import com.norrolin.remote.httpserver.MyHttpServerThumbTwo;
import com.norrolin.remote.httpserver.MyHttpServerTwo;
import com.norrolin.remote.httpserver.UriInterpretation;
import com.norrolin.remote.httpserver.Util;
import com.norrolin.remote.iclasses.WebSocketResponseListener;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.multipleScreens.ViewModel;
import com.norrolin.remote.preference.CSBPreferenceManager;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Via this activity user can play and cast video files.
 */

public class VideoSliderScreen extends BaseActivity implements GestureDetecterClass.GestureInterface {


    /**
     * Static, so it is reassigned by every onCreate and read by the response handlers and the page
     * listener; it is visible only while this phone has a cast it may stop.
     */
    public static CustomTextViewRegular castOffButton;
    /**
     * View id sent with the stop command; it is set from a command 197 reply and, in onResume,
     * copied from GlobalConstants.VIEW_ID. It stays null until one of those runs.
     */
    public static String viewId;
    /**
     * Eight video server slots, one per port from 7761 to 7768, filled by initHttpServer as
     * GlobalConstants.server_count rotates. Being static, each slot holds the last server created
     * for it, across activity instances.
     */
    protected static MyHttpServerOne httpServerOne = null;
    protected static MyHttpServerTwo httpServerTwo = null;
    protected static MyHttpServerThree httpServerThree = null;
    protected static MyHttpServerFour httpServerfour = null;
    protected static MyHttpServerFive httpServerfive = null;
    protected static MyHttpServerSix httpServersix = null;
    protected static MyHttpServerSeven httpServerseven = null;
    protected static MyHttpServerEight httpServereight = null;
    /**
     * Eight thumbnail server slots on ports 5861 to 5868, filled by initHttpServerThumbnail as
     * GlobalConstants.server_thumbnail_count rotates, independently of the video slots.
     */
    protected static MyHttpServerThumbOne httpServerThumbOne = null;
    protected static MyHttpServerThumbTwo httpServerThumbTwo = null;
    protected static MyHttpServerThumbThree httpServerThumbThree = null;
    protected static MyHttpServerThumbFour httpServerThumbFour = null;
    protected static MyHttpServerThumbFive httpServerThumbFive = null;
    protected static MyHttpServerThumbSix httpServerThumbSix = null;
    protected static MyHttpServerThumbSeven httpServerThumbSeven = null;
    protected static MyHttpServerThumbEight httpServerThumbEight = null;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton floatingActionButton;
    /**
     * Button on the instruction overlay; its OK dialog turns the overlay off for every later
     * visit, not just this one.
     */
    @BindView(R.id.tv_hide)
    CustomTextViewRegular hideButton;
    /**
     * Overlay shown at start while the saved preference says so; the floating button is made
     * unclickable while it is up.
     */
    @BindView(R.id.rl_instruction)
    RelativeLayout instructionView;
    private String TAG = VideoSliderScreen.class.getSimpleName();
    private ViewPager viewPager;
    private Activity mActivityVideoSlider;
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Page index read from the bundle key "position"; 0 until initialiseData runs.
     */
    private int selectedPosition = 0;
    /**
     * Newline-joined paths of the last list given to populateUriPath. Both URL builders read it,
     * so each must run right after its own populateUriPath call.
     */
    private String selected_file_name = "";
    /**
     * Video URL built by initHttpServer and read later by initHttpServerThumbnail when it calls
     * castVideo.
     */
    private String final_url = "";
    /**
     * First address reported by the server created most recently; used as the prefix of the next
     * URL built.
     */
    private String preferredServerUrl;
    private AlertDialog.Builder builder;
    private Activity activity;
    /**
     * Cast debounce flag: true from a cast until the one-second timer fires or a command 136 reply
     * arrives, whichever is first.
     */
    private boolean SWIPE_UP;
    /**
     * Addresses reported by the server created most recently; only element 0 is read.
     */
    private CharSequence listOfServerUris[];
    private Toolbar toolbar;
    private GestureDetector gestureDetector;
    private GestureDetecterClass gestureDetectorListener;
    private AlertDialog alertDialog;
    /**
     * Thumbnail URL built by initHttpServerThumbnail and passed to castVideo.
     */
    private String final_url_thumbnail;
    /**
     * Null until initialiseData runs, which is 100 ms after onCreate; the pager adapter and
     * displayMetaInfo both index into it.
     */
    private ArrayList<VideoModel> videoList;
    private ImageLoader imageLoader;
    /**
     * File path of the selected page's video, set by displayMetaInfo and used by startServer, the
     * metadata read and the play button.
     */
    private String videoPath = "";
    private String videoName = "";
    private VideoModel videoModel;
    /**
     * Base64 text of the JPEG-compressed thumbnail from fetchThumbnailString; it keeps its
     * previous value when the PNG cannot be decoded.
     */
    private String encoded_img = "";
    /**
     * Thumbnail file name "<title>.png" for the selected video, also passed to the player screen
     * as the "thumb" extra.
     */
    private String fname = "";
    private CSBPreferenceManager csbPreferenceManager;

    /**
     * Order matters: the content view must exist before ButterKnife binds, and castOffButton is
     * looked up before init so the response handlers and page listener can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_slider);
        // Binding must follow setContentView so the annotated fields and click handlers find their
        // views in the inflated layout.
        ButterKnife.bind(this);
        castOffButton = (CustomTextViewRegular) findViewById(R.id.cast_off);
        inittoolbar();
        init();
        setListener(floatingActionButton, coordinateLayout);
    }

    //---------------------------------------------------------------------------------------

    /**
     * Initialize the widget variable.
     */
    private void init() {

        // The preference manager is kept in a field because the hide dialog writes the overlay
        // flag through it later.
        csbPreferenceManager = CSBPreferenceManager.getInstance(VideoSliderScreen.this);

        // While the overlay is on, the floating button is made unclickable and the overlay is
        // raised above the other children so it receives touches first.
        if (csbPreferenceManager.getInstructionViewVisbleStatus()) {
            instructionView.setVisibility(View.VISIBLE);
            instructionView.bringToFront();
            floatingActionButton.setClickable(false);
        }
        mActivityVideoSlider = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (getIntent() != null) {
            // The data load is posted 100 ms later on the main thread's looper, so it runs after
            // onCreate returns; until then videoList, the adapter and the gesture listener are not
            // set.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    initialiseData();
                }
            }, 100);

        }

        // Universal Image Loader is initialised with its default configuration for this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        setListener();
    }

    /**
     * Wires the overlay's hide button; unlike a tap on the overlay itself, confirming here changes
     * the saved preference.
     */
    private void setListener() {
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The builder comes back without buttons set here; only an OK button is added, so
                // the dialog can be dismissed without changing anything.
                AlertDialog.Builder builders = AndroidAppUtils.showAlertDialogWithButtonControls(VideoSliderScreen.this, getString(R.string.unhide_instruction));

                builders.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing OK turns the overlay off for good through the saved preference;
                        // it hides the overlay and makes the button clickable again.
                        csbPreferenceManager.setInstructionViewVisbleStatus(false);
                        instructionView.setVisibility(View.GONE);
                        floatingActionButton.setClickable(true);
                    }
                });
                // Showing the builder creates and shows a new dialog on each click.
                builders.show();
            }
        });

    }

    /**
     * Opens the multi-screen view; it responds only once the overlay has restored the button's
     * clickability.
     */
    @OnClick(R.id.multiple_scree_fab)
    void openMultipleScreen() {

        startActivity(new Intent(VideoSliderScreen.this, MultipleViewScreen.class));
    }

    /**
     * A tap on the overlay hides it for this screen only; the preference is left unchanged, so the
     * overlay returns next time.
     */
    @OnClick(R.id.rl_instruction)
    void onInstructionViewClick() {

        instructionView.setVisibility(View.GONE);
        floatingActionButton.setClickable(true);
    }

    @BindView(R.id.toolbar_text)
    TextView toolbar_title;
    private ImageView homeButton;

    /**
     * Sets the toolbar as the action bar with the built-in title hidden, shows a custom title and
     * home icon, and uses a back arrow for navigation.
     */
    private void inittoolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar_title = (TextView) findViewById(R.id.toolbar_text);
        toolbar_title.setText(R.string.videos);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so the home screen then starts on a cleared stack.
                finishAffinity();

                startActivity(new Intent(VideoSliderScreen.this, HomeNavigationDrawerActivity.class));
            }
        });
        // Replaces the overflow menu icon with the app's own drawable.
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.menu_icon));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        // The navigation arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    //---------------------------------------------------------------------------------------

    /**
     * Set view pager currentItem
     */

    private void setCurrentItem(int position) {
        // Jumps without animation. ViewPager calls onPageSelected only when the item changes, so
        // for position 0 this explicit call is what loads the first video's metadata; for other
        // positions both paths run.
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    /***
     * Store the selected video's details and fetch its bitrate.
     */
    private void displayMetaInfo(int position) {

        AndroidAppUtils.showLog(TAG, "videoList: " + videoList.get(position));

        // Assigned again before each server start, as the start-server methods also do.
        Util.context = getApplication();

        videoModel = videoList.get(position);

        videoPath = videoList.get(position).getFilePath();

        videoName = videoList.get(position).getTitle();

        // For a video titled "clip" this gives "clip.png", the same name setVideoThumbNail and
        // fetchThumbnailString look up.
        fname = videoName + ".png";

        // The metadata read runs synchronously on the main thread on every page change.
        getVideoBitrate();

    }

    /**
     * Called through the GestureInterface callback registered in initialiseData; it shares the
     * cast debounce with the button.
     */
    @Override
    public void onSwipeUp() {

        sendCastCommand();
    }

    /**
     * Routes to the same debounced cast path as a swipe up.
     */
    @OnClick(2131296959)
    void onCastButtonClick() {

        sendCastCommand();
    }

    /**
     * Starts the servers and casts the video, ignoring repeated calls within a second.
     */
    private void sendCastCommand() {

        // Example: a swipe at 0 ms casts and sets the flag, a second at 300 ms is ignored, and one
        // at 1200 ms casts again because the timer has cleared the flag.
        if (!SWIPE_UP) {

            SWIPE_UP = true;

            // The whole chain runs synchronously here: video server, thumbnail server, then the
            // cast command.
            startServer();

            // The Handler binds to the main looper, so the reset runs on the UI thread like every
            // other write to the flag.
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    SWIPE_UP = false;
                }
            }, 1000);
        }
    }

    /**
     * Loads "<title>.png" from the cache subfolder, creating the folder if absent; two videos with
     * the same title share one thumbnail file.
     */
    private void setVideoThumbNail(VideoModel videoModel, ImageView thumbnail) {

        File folder = new File(getCacheDir(), "dvdo");

        if (!folder.exists()) {

            folder.mkdirs();
        }

        String fname = videoModel.getTitle() + ".png";
        File file = new File(folder, fname);

        // Glide first shows a half-size version, then the full image; when the file is missing or
        // unreadable it shows the default video drawable instead.
        Glide.with(this).load(file.getAbsolutePath())
                .thumbnail(0.5f)
                .crossFade()
                .error(R.drawable.video_thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnail);
    }

    /**
     * Populate the uri path.
     */
    @Override
    public void populateUriPath(ArrayList<UriInterpretation> uris) {

        // Joins every path with a newline: for paths "/a.mp4" and "/b.png" the result is
        // "/a.mp4\n/b.png"; one path gives just that path, and an empty list gives "". Callers in
        // this class always pass a single entry.
        StringBuilder fileNameList = new StringBuilder();

        boolean firstTime = true;

        for (UriInterpretation uri : uris) {

            if (firstTime)
                firstTime = false;
            else
                fileNameList.append("\n");

            fileNameList.append(uri.getPath());

        }

        selected_file_name = fileNameList.toString();
    }

    /**
     * Starts a local server.
     */
    @Override
    public void initHttpServer(ArrayList<UriInterpretation> uris) {

        // A null or empty list does nothing at all, so no thumbnail server starts and no cast is
        // sent.
        Util.context = getApplicationContext();

        if (null != uris) {

            if (0 < uris.size()) {

                // The global counter picks the slot: for example, at 2 it creates
                // MyHttpServerThree on port 7763 and moves to 3; at 7 it creates MyHttpServerEight
                // on 7768 and wraps to 0. With any other value no server is created and the prefix
                // from an earlier call is reused.
                if (GlobalConstants.server_count == 0) {

                    httpServerOne = new MyHttpServerOne(7761);
                    listOfServerUris = httpServerOne.ListOfIpAddresses();
                    // Only the first reported address becomes the URL prefix.
                    preferredServerUrl = listOfServerUris[0].toString();
                    // SetFiles is a static call on the server class, so the file list belongs to
                    // the class, not just to the instance above.
                    MyHttpServerOne.SetFiles(uris);
                    GlobalConstants.server_count = GlobalConstants.server_count + 1;

                } else if (GlobalConstants.server_count == 1) {

                    httpServerTwo = new MyHttpServerTwo(7762);
                    listOfServerUris = httpServerTwo.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerTwo.SetFiles(uris);
                    GlobalConstants.server_count = GlobalConstants.server_count + 1;

                } else if (GlobalConstants.server_count == 2) {

                    httpServerThree = new MyHttpServerThree(7763);
                    listOfServerUris = httpServerThree.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThree.SetFiles(uris);
                    GlobalConstants.server_count = GlobalConstants.server_count + 1;

                } else if (GlobalConstants.server_count == 3) {

                    httpServerfour = new MyHttpServerFour(7764);
                    listOfServerUris = httpServerfour.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerFour.SetFiles(uris);
                    GlobalConstants.server_count = GlobalConstants.server_count + 1;

                } else if (GlobalConstants.server_count == 4) {

                    httpServerfive = new MyHttpServerFive(7765);
                    listOfServerUris = httpServerfive.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerFive.SetFiles(uris);
                    GlobalConstants.server_count = GlobalConstants.server_count + 1;

                } else if (GlobalConstants.server_count == 5) {

                    httpServersix = new MyHttpServerSix(7766);
                    listOfServerUris = httpServersix.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerSix.SetFiles(uris);
                    GlobalConstants.server_count = GlobalConstants.server_count + 1;

                } else if (GlobalConstants.server_count == 6) {

                    httpServerseven = new MyHttpServerSeven(7767);
                    listOfServerUris = httpServerseven.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerSeven.SetFiles(uris);
                    GlobalConstants.server_count = GlobalConstants.server_count + 1;

                } else if (GlobalConstants.server_count == 7) {

                    httpServereight = new MyHttpServerEight(7768);
                    listOfServerUris = httpServereight.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerEight.SetFiles(uris);
                    GlobalConstants.server_count = 0;
                }

                // Prefix is whichever address the branch above stored.
                String prefix = preferredServerUrl;

                String selected_file = selected_file_name;
                // URLEncoder turns spaces into "+", which is rewritten to "%20": "/sdcard/My
                // Video.mp4" becomes "%2Fsdcard%2FMy%20Video.mp4", appended straight after the
                // prefix.
                try {
                    selected_file = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The URL must be stored now, because the thumbnail step below overwrites
                // selected_file_name and preferredServerUrl.
                final_url = prefix + selected_file;

                AndroidAppUtils.showLog(TAG, final_url);

                // Continues the chain; the thumbnail step is the one that finally calls castVideo
                // with both URLs.
                startServerThumbnail();

            }
        }
    }

    //-----------------------------websocket-----------------

    private void castVideo(String localUrl, String genratedThumbnailUrl) {

        if (GlobalConstants.IS_CONNECTED) {

            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {

                // Shows the casting progress indicator; hideProgressDialog runs when a reply
                // reaches manageResponse.
                AndroidAppUtils.showAndHideCastingProgressBar(mActivityVideoSlider);

                // Title, bitrate and format come from the selected page's fields; bitrate and
                // format are null when the metadata could not be read.
                String command = WebSocketCommandUtils.sendCastCommand(VideoSliderScreen.this
                        , localUrl
                        , videoName
                        , "PLAY"
                        , true
                        , "LOCAL"
                        , " "
                        , 10
                        , 0
                        , genratedThumbnailUrl
                        , bitrateValue
                        , videoFormat
                        , 0
                        , 0
                        , 0
                        , 0);

                AndroidAppUtils.showLog(TAG, command);

                // Each send gets a fresh listener from manageResponse, which handles the reply.
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);

                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {

                    if (GlobalConstants.IS_ADMIN) {
                    }
                }
            } else {

                AndroidAppUtils.reconnectSocket(mActivityVideoSlider, AppWebSocketConnectionHandler.getInstance());
            }
        } else {

            AndroidAppUtils.showToast(mActivityVideoSlider, getString(R.string.please_connect_first));
        }
    }


    /**
     * Both are null when the file's metadata cannot be read; they go into the cast command and the
     * play intent unchanged.
     */
    private String videoFormat, bitrateValue;
    /**
     * Bitrate in megabits per second from the last successful read.
     */
    private double bitrate;

    /***
     * Fetch the bitrate for the video.
     */
    private void getVideoBitrate() {

        // Cleared first so a failed read never leaves the previous video's values behind.
        videoFormat = null;
        bitrateValue = null;

        MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

        try {

            mRetriever.setDataSource(this, Uri.parse(videoPath));

            // If the file has no mime type or no bitrate metadata, extractMetadata returns null
            // and the call that follows throws. The catch then leaves whichever of videoFormat and
            // bitrateValue was not read as null, since both are cleared before the read.
            videoFormat = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE).replaceAll("video/", "");

            // The bitrate metadata is in bits per second. It is scaled to megabits and shown with
            // two decimals, so for example "4500000" becomes 4.5 and is stored as "4.50".
            // String.format uses Locale.US, so the decimal separator is always a dot.
            bitrate = Double.parseDouble(mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / Math.pow(10, 6);

            bitrateValue = String.format(Locale.US, "%.2f", bitrate);

            AndroidAppUtils.showLog(TAG, "Codec: " + bitrate + "        " + bitrateValue + " bitrate: " + String.format("%.2f", bitrate) + "mbps");

        } catch (Exception  e) {

            e.printStackTrace();
        } finally {

            // Release runs in finally so the retriever is freed after a failed read too; its own
            // try keeps a release failure to a logged trace.
            try {
                mRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * Start server to get the current selected video.
     */
    private void startServer() {

        // Serves the selected video: it refreshes the Base64 thumbnail, records the path for URL
        // building, then starts a server, which chains on to the thumbnail and the cast.
        Util.context = getApplication();

        ArrayList<UriInterpretation> uris = new ArrayList<>();

        File fileFromPath = new File(videoPath);

        ///Thumb
        fetchThumbnailString();

        // Uri.fromFile makes a file URI from the stored path.
        Uri uri = Uri.fromFile(fileFromPath);

        uris.add(new UriInterpretation(uri));

        populateUriPath(uris);

        initHttpServer(uris);
    }

    /**
     * This function will initialize server.
     */
    private void startServerThumbnail() {

        // Serves the cached PNG for the selected video; the file is not checked for existence
        // before being handed to the server.
        Util.context = getApplication();

        ArrayList<UriInterpretation> uris = new ArrayList<>();

        File folder = new File(getCacheDir(), "dvdo");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Same folder and "<title>.png" rule as setVideoThumbNail and fetchThumbnailString, so all
        // three point at one file.
        File fileFromPathThumb = new File(folder, videoModel.getTitle() + ".png");

        Uri uri1 = Uri.fromFile(fileFromPathThumb);

        uris.add(new UriInterpretation(uri1));

        populateUriPath(uris);

        initHttpServerThumbnail(uris);
    }


    /**
     * Encodes the thumbnail associated with the video file as Base64.
     */
    private void fetchThumbnailString() {

        // Creates the cache subfolder if needed and refreshes fname for the selected video.
        File folder = new File(getCacheDir(), "dvdo");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        fname = videoModel.getTitle() + ".png";

        File fileTo = new File(folder, fname);

        Bitmap bitmap = null;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Asks the decoder for 32-bit colour with alpha.
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // decodeFile returns null when the file is missing or cannot be decoded, and then
        // encoded_img is left unchanged.
        bitmap = BitmapFactory.decodeFile(fileTo.getAbsolutePath(), bitmapOptions);

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        if (bitmap != null) {

            // JPEG quality 10 out of 100 keeps the payload small; Base64.DEFAULT inserts line
            // breaks into the output.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bao);
            byte[] ba = bao.toByteArray();
            encoded_img = Base64.encodeToString(ba, Base64.DEFAULT);
            AndroidAppUtils.showLog(TAG, encoded_img);
        }
    }

    /**
     * Share the thumbnail file using server.
     */
    @Override
    public void initHttpServerThumbnail(ArrayList<UriInterpretation> uris) {

        // Same rotation as initHttpServer on its own counter: at 0 it creates MyHttpServerThumbOne
        // on port 5861 and moves to 1; at 7 it creates MyHttpServerThumbEight on 5868 and wraps to
        // 0. A null or empty list stops the chain before the cast.
        Util.context = getApplicationContext();

        if (null != uris) {

            if (0 < uris.size()) {

                if (GlobalConstants.server_thumbnail_count == 0) {

                    httpServerThumbOne = new MyHttpServerThumbOne(5861);
                    listOfServerUris = httpServerThumbOne.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbOne.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;

                } else if (GlobalConstants.server_thumbnail_count == 1) {

                    httpServerThumbTwo = new MyHttpServerThumbTwo(5862);
                    listOfServerUris = httpServerThumbTwo.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbTwo.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;

                } else if (GlobalConstants.server_thumbnail_count == 2) {

                    httpServerThumbThree = new MyHttpServerThumbThree(5863);
                    listOfServerUris = httpServerThumbThree.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbThree.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;

                } else if (GlobalConstants.server_thumbnail_count == 3) {

                    httpServerThumbFour = new MyHttpServerThumbFour(5864);
                    listOfServerUris = httpServerThumbFour.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbFour.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;

                } else if (GlobalConstants.server_thumbnail_count == 4) {

                    httpServerThumbFive = new MyHttpServerThumbFive(5865);
                    listOfServerUris = httpServerThumbFive.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbFive.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;

                } else if (GlobalConstants.server_thumbnail_count == 5) {

                    httpServerThumbSix = new MyHttpServerThumbSix(5866);
                    listOfServerUris = httpServerThumbSix.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbSix.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;

                } else if (GlobalConstants.server_thumbnail_count == 6) {

                    httpServerThumbSeven = new MyHttpServerThumbSeven(5867);
                    listOfServerUris = httpServerThumbSeven.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbSeven.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;

                } else if (GlobalConstants.server_thumbnail_count == 7) {

                    httpServerThumbEight = new MyHttpServerThumbEight(5868);
                    listOfServerUris = httpServerThumbEight.ListOfIpAddresses();
                    preferredServerUrl = listOfServerUris[0].toString();
                    MyHttpServerThumbEight.SetFiles(uris);
                    GlobalConstants.server_thumbnail_count = 0;
                }


                // The prefix is now the thumbnail server's address, since the branch above
                // replaced preferredServerUrl.
                String prefix = preferredServerUrl;

                String selected_file = selected_file_name;
                try {
                    // selected_file_name now holds the PNG path set by startServerThumbnail,
                    // encoded the same way as the video path.
                    selected_file = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final_url_thumbnail = prefix + selected_file;

                AndroidAppUtils.showLog(TAG, final_url_thumbnail);

                // final_url was fixed earlier by initHttpServer, so the command pairs the video
                // URL with this thumbnail URL.
                castVideo(final_url, final_url_thumbnail);

            }
        }

    }


    /**
     * Builds a new listener per send. Every reply must carry a data object with phone_id and a
     * command_id; if any key read throws, the rest is skipped, including manageResponseCastOff,
     * but the progress dialog is still hidden.
     */
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean result) {
            }

            @Override
            public void onGetResponseFromWebSocket(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataJsonObject = (JSONObject) jsonObject.getJSONObject("data");
                    String request_id = dataJsonObject.getString("phone_id");

                    String commandId = jsonObject.getString("command_id");

                    // Reply to a cast. The key_error check is a text search of the whole response
                    // string, so the word anywhere in it selects the error branch.
                    if (commandId.equals("136")) {
                        AndroidAppUtils.showLog(TAG, "COMMAND_ID_136");

                        if (response.contains("key_error")) {
                            int error = dataJsonObject.getInt("key_error");

                            // Error 505 for this device shows a dialog that cannot be cancelled;
                            // OK opens the scan screen.
                            if (error == 505 && request_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                final AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(VideoSliderScreen.this, getString(R.string.guest_pass_changed));

                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(VideoSliderScreen.this, CSBScanScreen.class));
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else if (error == 518 && request_id.equals(AndroidAppUtils.getDeviceID(VideoSliderScreen.this))) {

                                // Error 518 carries the request id needed to cancel the pending
                                // request.
                                final int requestId = dataJsonObject.getInt("request_id");

                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(VideoSliderScreen.this, getString(R.string.pending_request));

                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // OK cancels the pending request; Cancel only closes the
                                        // dialog.
                                        sendCancelRequest(requestId);
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(false);

                                if (!alertDialog.isShowing()) {

                                    alertDialog.show();
                                }
                            } else if (error == 519 && request_id.equals(AndroidAppUtils.getDeviceID(VideoSliderScreen.this))) {

                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(VideoSliderScreen.this, getString(R.string.request_limit_exceed));

                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        responseId = 519;

                                        sendCommandToGetAllViews(519);
                                    }
                                });

                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);

                                if (!alertDialog.isShowing()) {

                                    alertDialog.show();
                                }
                            } else if (error == 520 && request_id.equals(AndroidAppUtils.getDeviceID(VideoSliderScreen.this))) {

                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(VideoSliderScreen.this, getString(R.string.request_media_limit_exceed));

                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        responseId = 520;

                                        sendCommandToGetAllViews(520);
                                    }
                                });

                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);

                                if (!alertDialog.isShowing()) {

                                    alertDialog.show();
                                }
                            } else if (error == 533 && request_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                                // Error 533 shows the moderator session name followed by the
                                // not-available message, with only an OK button.
                                final AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, GlobalConstants.MODERATOR_SESSION_NAME + " " + mActivity.getString(R.string.moderator_is_not_available));

                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                AndroidAppUtils.showLog(TAG, " KEY ERROR 532 : ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION" + error + " Response : " + response);

                                alertDialog = builder.create();

                                alertDialog.setCancelable(false);


                                if (!alertDialog.isShowing()) {

                                    alertDialog.show();
                                }
                            }
                        } else {

                            // No error and this phone's id: the cast succeeded, reported by a
                            // snackbar anchored to the cast-off button.
                            if (request_id.equals(AndroidAppUtils.getDeviceID(VideoSliderScreen.this))) {


                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(castOffButton, getString(R.string.video_casted_successfully));
                            } else if (!request_id.equals(AndroidAppUtils.getDeviceID(mActivityVideoSlider))) {

                                // Another phone cast: after the loop viewModel holds the entry
                                // whose id equals GlobalConstants.VIEW_ID or, when none matches,
                                // the last entry; it stays null only for an empty array.
                                JSONArray jsonArray = dataJsonObject.getJSONArray("VIEW_DETAILS");

                                ViewModel viewModel = null;

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject viewJsonObject = jsonArray.getJSONObject(i);

                                    viewModel = new Gson().fromJson(viewJsonObject.toString(), ViewModel.class);

                                    if (viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)) {

                                        break;
                                    } else {
                                        continue;
                                    }

                                }

                                // The button is hidden when that entry belongs to a different
                                // phone, since this phone's view has been taken over.
                                if (null != viewModel && !viewModel.getUSER_PHONE_ID().equals(AndroidAppUtils.getDeviceID(mActivityVideoSlider))) {

                                    AndroidAppUtils.showLog(TAG, " Cast off button hidding for video");

                                    GlobalConstants.IS_VIDEO_CASTED = false;

                                    castOffButton.setVisibility(View.GONE);

                                }
                            }
                        }

                        // Any 136 reply clears the debounce, so the next cast is accepted without
                        // waiting for the one-second timer.
                        SWIPE_UP = false;

                    } else if (commandId.equals("197")) {
                        // Command 197 for this phone supplies the view id later sent by the stop
                        // command.
                        try {
                            if (request_id.equals(AndroidAppUtils.getDeviceID(VideoSliderScreen.this))) {

                                viewId = dataJsonObject.getString("CSB_VIEW_ID");

                                GlobalConstants.VIEW_ID = viewId;

                                // In moderator mode only an admin gets the cast-off button;
                                // outside it any device that sent the cast does.
                                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {

                                    if (GlobalConstants.IS_ADMIN) {

                                        AndroidAppUtils.showLog(TAG, " Showing Video CastOff Button on VideoSlider Activity 1");

                                        castOffButton.setVisibility(View.VISIBLE);

                                    }
                                } else {

                                    AndroidAppUtils.showLog(TAG, " Showing Video CastOff Button on VideoSlider Activity 1");

                                    castOffButton.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (commandId.equals("227")) {

                        if (request_id.equals(AndroidAppUtils.getDeviceID(VideoSliderScreen.this))) {


                        }

                    } else if (commandId.equals("211")) {

                        // Command 211 is shown only on non-admin devices, and only when the guest
                        // id in the reply is this device.
                        if (!GlobalConstants.IS_ADMIN) {

                            String guestUserId = dataJsonObject.getString("guest_user_phone_id");

                            if (guestUserId.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                                AndroidAppUtils.showLog(TAG, "casting_request_sent to moderator");

                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(castOffButton, mActivity.getString(R.string.casting_request_sent));
                            }
                        }

                    }

                    // Every reply is passed on as well, so commands 138 and 150 are handled there
                    // whatever the branch above did.
                    manageResponseCastOff(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every reply, including one that failed to parse.
                AndroidAppUtils.hideProgressDialog();
            }
        };
    }

    /**
     * Send cancellation request in case no moderator is available.
     *
     * @param requestId
     */
    private void sendCancelRequest(int requestId) {

        // Sends command 226 with the server-issued request id, gated like castVideo.
        if (GlobalConstants.IS_CONNECTED) {

            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {

                String command = WebSocketCommandUtils.sendCancelPendingreqCommand(VideoSliderScreen.this, 226, requestId);

                AndroidAppUtils.showLog(TAG, command);

                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
            } else {

                AndroidAppUtils.reconnectSocket(mActivityVideoSlider, AppWebSocketConnectionHandler.getInstance());
            }
        } else {

            AndroidAppUtils.showToast(mActivityVideoSlider, getString(R.string.please_connect_first));
        }
    }

    //------------------------------------------------------

    @OnClick(R.id.cast_off)
    void castOffButtonClick() {

        // The cast-off button always sends the stop command for the stored view id.
        sendStopVideoCommand();

    }

    @Override
    protected void onResume() {
        // A pending cast flag shows the cast-off button and consumes the flag. In moderator mode a
        // non-admin leaves the flag set and the button untouched.
        super.onResume();

        if (GlobalConstants.IS_VIDEO_CASTED) {

            AndroidAppUtils.showLog(TAG, "showing cast off view");

            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {

                if (GlobalConstants.IS_ADMIN) {
                    viewId = GlobalConstants.VIEW_ID;
                    GlobalConstants.IS_VIDEO_CASTED = false;

                    AndroidAppUtils.showLog(TAG, " Showing Video CastOff Button on VideoSlider Activity onResume");

                    castOffButton.setVisibility(View.VISIBLE);
                }
            } else {

                viewId = GlobalConstants.VIEW_ID;
                GlobalConstants.IS_VIDEO_CASTED = false;

                AndroidAppUtils.showLog(TAG, " Showing Video CastOff Button on VideoSlider Activity onResume");

                castOffButton.setVisibility(View.VISIBLE);
            }
        }

        AndroidAppUtils.hideProgressDialog();

        // Asks for the current cast state; the reply goes to a fresh manageResponse listener,
        // which can hide the button again.
        AndroidAppUtils.checkStopCastButtonVisibility(mActivityVideoSlider, manageResponse());

        AndroidAppUtils.showLog(TAG, "not showing cast off view");
    }

    //-----------------------------------------------------------------------------
    //-----------------------------------------------------------------------------

    /**
     * Initialize data.
     */
    private void initialiseData() {
        /*
         * get the bundle and get the list object and the selected position.
         */
        Bundle bundle = getIntent().getBundleExtra("bundle");

        videoList = (ArrayList<VideoModel>) bundle.getSerializable("VIDEO_LIST");
        selectedPosition = bundle.getInt("position");

        /**
         * Initialise {@link GestureDetecterClass} to detect gesture.
         * */
        gestureDetectorListener = new GestureDetecterClass();
        // Registers this activity for the swipe callbacks; the pages' touch listeners feed
        // gestures to this listener.
        gestureDetectorListener.exposeSwipe(this);

        /**
         * Initialise view pager and set the view pager adapter.
         */
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);

        /**
         * Listen for view pager page changes.
         */
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        /***
         *  Set the current video.
         */
        setCurrentItem(selectedPosition);
    }


    /**
     * This function will send stop casting the video.
     */
    private void sendStopVideoCommand() {

        // Sends command 282 with viewId, gated like castVideo; viewId is null if no 197 reply or
        // resumed cast set it.
        if (GlobalConstants.IS_CONNECTED) {

            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {

                AndroidAppUtils.showLog(TAG, "VIEW ID STOP VIEW :" + viewId);

                String commandToStopVideo = WebSocketCommandUtils.sendCloseCommand(VideoSliderScreen.this, 282, viewId);

                AndroidAppUtils.showLog(TAG, commandToStopVideo);

                AppWebSocketConnectionHandler.getInstance().sendCommand(commandToStopVideo, manageResponse(), this, true, true);
            } else {

                AndroidAppUtils.reconnectSocket(mActivityVideoSlider, AppWebSocketConnectionHandler.getInstance());
            }
        } else {

            AndroidAppUtils.showToast(mActivityVideoSlider, getString(R.string.please_connect_first));
        }
    }


    /**
     * This function will handle the response.
     *
     * @param response Response from the server.
     */
    private void manageResponseCastOff(String response) {
        // Handles commands 138 and 150; other ids are ignored. Missing keys end the handling
        // through the logged JSONException.
        try {
            JSONObject jsonObject = new JSONObject(response);

            String commandId = jsonObject.getString("command_id");


            // Commands 138 and 150 are handled the same way. Without key_error, the button is
            // hidden when no entry is this phone's current view; with error 505 or 511 for this
            // device, a dialog is shown and the button is made invisible.
            if (commandId.equals("138") || commandId.equals("150")) {

                AndroidAppUtils.showLog(TAG, "Rsponse 138 in SliderAudio : ");

                JSONObject dataJsonObject = (JSONObject) jsonObject.getJSONObject("data");
                String request_id = dataJsonObject.getString("phone_id");

                if (!response.contains("key_error")) {

                    JSONArray jsonArray = dataJsonObject.getJSONArray("VIEW_DETAILS");

                    ViewModel viewModel = null;

                    // After the loop viewModel is the matching entry, or the last one when none
                    // matches, or null for an empty array.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        viewModel = new Gson().fromJson(jsonObject1.toString(), ViewModel.class);

                        if (viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)) {
                            break;
                        } else {
                            continue;
                        }
                    }

                    // Hidden when nothing matched or the match is owned by another phone: with
                    // entries A and B and VIEW_ID equal to neither, viewModel is B and fails the
                    // id check.
                    if (null == viewModel || !viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)
                            || !viewModel.getUSER_PHONE_ID().equals(AndroidAppUtils.getDeviceID(mActivityVideoSlider))) {

                        AndroidAppUtils.showLog(TAG, " Cast off button hidding for video");

                        GlobalConstants.IS_VIDEO_CASTED = false;

                        castOffButton.setVisibility(View.GONE);
                    }
                } else {

                    int error = dataJsonObject.getInt("key_error");

                    if (error == 505 && request_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        final AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(VideoSliderScreen.this, getString(R.string.guest_pass_changed));

                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(VideoSliderScreen.this, CSBScanScreen.class));
                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();

                        // INVISIBLE hides the button but keeps its layout space, unlike GONE.
                        castOffButton.setVisibility(View.INVISIBLE);
                    } else if (error == 511 && request_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                        AndroidAppUtils.showLog(TAG, "Casted video not fount error code : " + error);

                        AndroidAppUtils.showAlertDialog(VideoSliderScreen.this, getString(R.string.no_casted_video), getString(R.string.ok));

                        castOffButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * View pager page change listener.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Leaving a page clears the cast state, since the button refers to the previous video,
        // then loads the new page's details.
        @Override
        public void onPageSelected(int position) {

            AndroidAppUtils.showLog(TAG, "onPageSelected called");

            castOffButton.setVisibility(View.INVISIBLE);

            GlobalConstants.IS_VIDEO_CASTED = false;

            /***
             * Store the selected video's details.
             */
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * This and the other empty gesture callbacks satisfy GestureInterface; only a swipe up does
     * anything here.
     */
    @Override
    public void onSingleTapUp() {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onSwipeLeft() {
    }

    @Override
    public void onRightSwipe() {
    }

    @Override
    public void onSwipeDown() {
    }

    /**
     * Nothing is stopped on pause; the servers stay in their static slots.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    //-------------------------------------------------------------------------
    /**
     * View Pager Adapter.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        @Override
        public int getCount() {
            // Throws if videoList is null, which is why the adapter is attached in initialiseData.
            return videoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.video_exoplayer_view, container, false);

            // Each page replaces the shared detector field; touches on any page then go to the
            // newest detector, all built on the same gesture listener.
            gestureDetector = new GestureDetector(mActivityVideoSlider, gestureDetectorListener);

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Consuming every event lets the detector see complete gesture sequences,
                    // including swipes.
                    return true;
                }
            });

            ImageView videoPlayButton = (ImageView) view.findViewById(R.id.play_button);

            ImageView videoThumbNail = (ImageView) view.findViewById(R.id.thumbnail);

            // The thumbnail here uses this page's own video, unlike the play button's extras.
            setVideoThumbNail(videoList.get(position), videoThumbNail);

            videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mActivityVideoSlider, CastVideoScreen.class);

                    // These extras come from the activity fields set by displayMetaInfo for the
                    // selected page, not from this page's position.
                    intent.putExtra("local_url", videoPath);
                    intent.putExtra("video_name", videoName);
                    intent.putExtra("key_bitrate", bitrateValue);
                    intent.putExtra("key_format", videoFormat);
                    intent.putExtra("thumb", fname);

                    startActivity(intent);
                }
            });

            AndroidAppUtils.showLog(TAG, videoList.get(position).getFilePath());

            // The page must be added to the container before it is returned, as PagerAdapter
            // expects.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

}
