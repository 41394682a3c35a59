/*
 * Plays a local video in an ExoMedia view and casts it on a swipe up or a click on the upper view.
 * It serves the video file and its cached PNG thumbnail over two embedded HTTP servers, builds a
 * URL for each, and sends a cast command over the shared WebSocket connection. The chain runs
 * sendCastCommand, startServer, populateUriPath, initHttpServer, startServerThumbnail,
 * populateUriPath again, initHttpServerThumbnail and then castVideo, and each step reads fields
 * written by the step before it. Server slots rotate through eight static instances per kind,
 * chosen by counters held in GlobalConstants, so slot state is process-wide. Replies are parsed by
 * a listener that reacts only to command ids it knows.
 */
package com.norrolin.remote.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.control.AppWebSocketConnectionHandler;
import com.norrolin.remote.controller.GestureDetecterClass;
import com.norrolin.remote.customviews.CustomTextViewRegular;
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
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the gesture callbacks, only onSwipeUp and onSingleTapUp do anything; the other callbacks are
 * empty.
 */
public class CastVideoScreen extends BaseActivity implements GestureDetecterClass.GestureInterface {
    private String TAG = CastVideoScreen.class.getSimpleName();
    private EMVideoView emVideoView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    /**
     * Debounce flag for sendCastCommand. It stays true for 1000 ms after a cast starts, and any
     * swipe or click in that time is ignored.
     */
    private boolean SWIPE_UP;
    /**
     * The server handles are static, so they stay referenced after this activity is destroyed, and
     * a later instance overwrites whichever slot it picks.
     */
    protected static MyHttpServerOne httpServerOne;
    protected static MyHttpServerTwo httpServerTwo;
    protected static MyHttpServerThree httpServerThree;
    /**
     * Holds the addresses reported by the most recently created server. Both the video step and
     * the thumbnail step overwrite it, so after casting it reflects the thumbnail server.
     */
    protected CharSequence[] listOfServerUris;
    /**
     * First entry of listOfServerUris, used as the prefix to which the encoded file path is
     * appended.
     */
    protected String preferredServerUrl;
    protected static MyHttpServerFour httpServerfour;
    protected static MyHttpServerFive httpServerfive;
    protected static MyHttpServerSix httpServersix;
    protected static MyHttpServerSeven httpServerseven;
    protected static MyHttpServerEight httpServereight;
    protected static MyHttpServerThumbOne httpServerThumbOne;
    protected static MyHttpServerThumbTwo httpServerThumbTwo;
    protected static MyHttpServerThumbThree httpServerThumbThree;
    protected static MyHttpServerThumbFour httpServerThumbFour;
    protected static MyHttpServerThumbFive httpServerThumbFive;
    protected static MyHttpServerThumbSix httpServerThumbSix;
    protected static MyHttpServerThumbSeven httpServerThumbSeven;
    protected static MyHttpServerThumbEight httpServerThumbEight;
    private GestureDetector mGestureDetector;
    private Activity mActivityVideo;
    /**
     * Local path from the local_url extra. It is the player source and, through Uri.fromFile, the
     * file that is served.
     */
    String url = "";
    /**
     * Newline-joined paths from the last populateUriPath call. It holds the video path during
     * initHttpServer and the thumbnail path during initHttpServerThumbnail.
     */
    private String selected_file_name = "";
    /**
     * Video URL built in initHttpServer. It is read later, when initHttpServerThumbnail calls
     * castVideo.
     */
    private String final_url = "";
    private String final_url_thumbnail = "";
    /**
     * Sent as the title in the cast command and used as the base of the thumbnail file name.
     */
    private String video_name = "";
    /**
     * File name of the thumbnail inside the cache's "dvdo" folder, derived as
     * video_name + ".png".
     */
    private String thumbNailUrl;
    private ImageView homeButton;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton fab_button;
    @BindView(R.id.upper_view)
    RelativeLayout upperView;
    /**
     * alertDialog and builder hold the most recent response dialog. popup_showing and
     * casted_popup_showing keep a second dialog of the same kind from opening until one of its
     * buttons resets the flag.
     */
    private AlertDialog alertDialog;
    private boolean popup_showing;
    private AlertDialog.Builder builder;
    private boolean casted_popup_showing;
    /**
     * bitrateValue and videoFormat come from the key_bitrate and key_format extras and are passed
     * unchanged into the cast command.
     */
    private String bitrateValue;
    private String videoFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_video_screen);
        // Binding must run before inittoolbar and initplayer, because both use the bound toolbar,
        // title and upper view.
        ButterKnife.bind(this);
        mActivityVideo = this;
        inittoolbar();
        initplayer();
        // The detector is assigned after initplayer. The upper view's touch listener reads
        // mGestureDetector only when an event arrives, so it is set by then.
        GestureDetecterClass gestureDetecter = new GestureDetecterClass();
        mGestureDetector = new GestureDetector(this, gestureDetecter);
        // Registers this activity to receive the swipe and tap callbacks decoded by the detector.
        gestureDetecter.exposeSwipe(this);
        setListener(fab_button, coordinateLayout);
    }

    private void initplayer() {
        if (getIntent() != null) {
            // If local_url is absent, url becomes null rather than staying an empty string.
            url = getIntent().getStringExtra("local_url");
            video_name = getIntent().getStringExtra("video_name");
            bitrateValue = getIntent().getStringExtra("key_bitrate");
            videoFormat= getIntent().getStringExtra("key_format");
            // For example, video_name "clip" gives "clip.png", which is the file
            // startServerThumbnail serves from the dvdo folder.
            thumbNailUrl = video_name + ".png";
        }

        emVideoView = (EMVideoView) findViewById(R.id.exoPlayer_1);
        // The listener returns true, so the upper view consumes every event of a gesture and the
        // detector sees the down event and the moves that follow it.
        upperView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // When playback ends, the same source is set again, so the view is reloaded with the
        // video.
        emVideoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (!url.isEmpty()) {
                    emVideoView.setVideoURI(Uri.parse(url));
                }
            }
        });

        // With an empty url no source is set; only an error toast is shown.
        if (!url.isEmpty()) {
            emVideoView.setVideoURI(Uri.parse(url));
            emVideoView.start();
            emVideoView.setEnabled(true);
        } else {
            AndroidAppUtils.showToast(this, getString(R.string.video_play_error));
        }
    }

    private void inittoolbar() {
        setSupportActionBar(toolbar);
        // The built-in title is hidden and the custom title view shows the video string instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(R.string.video);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it with the same affinity
                // before the home screen starts, so back does not return here.
                finishAffinity();
                startActivity(new Intent(CastVideoScreen.this, HomeNavigationDrawerActivity.class));
            }
        });

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.multiple_scree_fab)
    void openMultipleScreen() {
        // Opens the multiple view screen from the floating action button.
        startActivity(new Intent(this, MultipleViewScreen.class));
    }

    @Override
    public void onSwipeUp() {
        // Takes the same path as a click on the upper view, so sendCastCommand's one-second
        // debounce also covers a swipe and a click that arrive together.
        sendCastCommand();
    }

    @Override
    public void onSwipeDown() {

    }

    @Override
    public void onRightSwipe() {

    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onSingleTapUp() {
        // A single tap enables the player and brings up its playback controls.
        emVideoView.setEnabled(true);
        emVideoView.showControls();
    }

    private void startServer() {
        // Util.context is set before any server is built. initHttpServer sets it again from the
        // application context.
        Util.context = this.getApplication();
        ArrayList<UriInterpretation> newList = new ArrayList<UriInterpretation>();
        // Wraps the local path as a one-item list. populateUriPath stores it in
        // selected_file_name, and initHttpServer then continues on to the thumbnail step.
        Uri mediaUri = Uri.fromFile(new File(url));
        UriInterpretation uriInterpretation = new UriInterpretation(mediaUri);
        newList.add(uriInterpretation);
        populateUriPath(newList);
        initHttpServer(newList);
    }

    /**
     * Second step: serves the thumbnail PNG from the cache's "dvdo" folder, creating the folder if
     * needed. The PNG itself is not created here: the gallery writes it.
     */
    private void startServerThumbnail() {
        Util.context = this.getApplication();
        ArrayList<UriInterpretation> newList = new ArrayList<UriInterpretation>();
        // For example, video_name clip resolves to <cacheDir>/dvdo/clip.png.
        String root = getCacheDir().toString();
        File myDir = new File(root + "/dvdo");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        Uri fileUri = Uri.fromFile(new File(myDir, thumbNailUrl));
        UriInterpretation uriInterpretation = new UriInterpretation(fileUri);
        newList.add(uriInterpretation);
        // This overwrites selected_file_name with the thumbnail path, which
        // initHttpServerThumbnail then encodes. By this point the video URL is already saved in
        // final_url.
        populateUriPath(newList);
        initHttpServerThumbnail(newList);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Guards against events that arrive before onCreate has built the detector. The event
        // reaches super in either case.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes each time the screen returns to the foreground, and any progress dialog
        // left from a cast is closed.
        emVideoView.start();
        AndroidAppUtils.hideProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground, and any open progress dialog
        // is dismissed.
        emVideoView.pause();
        AndroidAppUtils.hideProgressDialog();
    }

    @Override
    public void populateUriPath(ArrayList<UriInterpretation> uriArrayList) {
        // For example, paths /a.mp4 and /b.mp4 give "/a.mp4\n/b.mp4". A single path gives itself,
        // and an empty list gives an empty string.
        boolean isFirst = true;
        StringBuilder pathBuilder = new StringBuilder();
        for (final UriInterpretation uriInterpretation : uriArrayList) {
            if (isFirst) {
                isFirst = false;
            } else {
                pathBuilder.append("\n");
            }

            final String uri = uriInterpretation.getPath();

            pathBuilder.append(uri);
        }

        selected_file_name = pathBuilder.toString();
        AndroidAppUtils.showLog(TAG, " populateUriPath " + selected_file_name);

    }

    @Override
    public void initHttpServer(ArrayList<UriInterpretation> uriArrayList) {

        // Util.context is reset to the application context before the server is created.
        Util.context = this.getApplicationContext();


        // If the list is null or empty, nothing is served or cast, and the thumbnail step is never
        // reached.
        if (uriArrayList == null || uriArrayList.size() == 0) {
            return;
        }

        // The shared counter picks one of eight slots. Slot 0 takes its port from getRandomNumber,
        // slots 1 to 7 use fixed ports 7762 to 7768, and each slot advances the counter by one.
        if (GlobalConstants.server_count == 0) {
            int portServerNumber = AndroidAppUtils.getRandomNumber();
            httpServerOne = new MyHttpServerOne(portServerNumber);
            listOfServerUris = httpServerOne.ListOfIpAddresses();
            // Only the first reported address is used. SetFiles is called on the class, not on the
            // instance that was just built.
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerOne.SetFiles(uriArrayList);
            GlobalConstants.server_count = GlobalConstants.server_count + 1;
        } else if (GlobalConstants.server_count == 1) {
            httpServerTwo = new MyHttpServerTwo(7762);
            listOfServerUris = httpServerTwo.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerTwo.SetFiles(uriArrayList);
            GlobalConstants.server_count = GlobalConstants.server_count + 1;
        } else if (GlobalConstants.server_count == 2) {
            httpServerThree = new MyHttpServerThree(7763);
            listOfServerUris = httpServerThree.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThree.SetFiles(uriArrayList);
            GlobalConstants.server_count = GlobalConstants.server_count + 1;
        } else if (GlobalConstants.server_count == 3) {
            httpServerfour = new MyHttpServerFour(7764);
            listOfServerUris = httpServerfour.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerFour.SetFiles(uriArrayList);
            GlobalConstants.server_count = GlobalConstants.server_count + 1;
        } else if (GlobalConstants.server_count == 4) {
            httpServerfive = new MyHttpServerFive(7765);
            listOfServerUris = httpServerfive.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerFive.SetFiles(uriArrayList);
            GlobalConstants.server_count = GlobalConstants.server_count + 1;
        } else if (GlobalConstants.server_count == 5) {
            httpServersix = new MyHttpServerSix(7766);
            listOfServerUris = httpServersix.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerSix.SetFiles(uriArrayList);
            GlobalConstants.server_count = GlobalConstants.server_count + 1;
        } else if (GlobalConstants.server_count == 6) {
            httpServerseven = new MyHttpServerSeven(7767);
            listOfServerUris = httpServerseven.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerSeven.SetFiles(uriArrayList);
            GlobalConstants.server_count = GlobalConstants.server_count + 1;
        } else if (GlobalConstants.server_count == 7) {
            httpServereight = new MyHttpServerEight(7768);
            listOfServerUris = httpServereight.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerEight.SetFiles(uriArrayList);
            // The last slot wraps the counter to 0, so the ninth cast reuses slot 0 with a fresh
            // random port and replaces httpServerOne.
            GlobalConstants.server_count = 0;
        }

        // This local url shadows the field; the field still holds the local file path.
        String url = preferredServerUrl;

        String path_of_file = selected_file_name;
        try {
            // URLEncoder turns '/' into %2F, a literal '+' into %2B and a space into '+', so the
            // replace only rewrites spaces. For example, /sd/My Clip.mp4 becomes
            // %2Fsd%2FMy%20Clip.mp4.
            path_of_file = URLEncoder.encode(selected_file_name.trim(), "utf-8");
            path_of_file = path_of_file.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the raw file name is appended instead.
            e.printStackTrace();
        }
        // The encoded path is appended straight after the server address, with nothing added
        // between them.
        url = url + path_of_file;
        final_url = url;
        AndroidAppUtils.showLog(TAG, final_url);
        // The video URL must be saved before this call, because the thumbnail step overwrites
        // listOfServerUris, preferredServerUrl and selected_file_name.
        startServerThumbnail();
    }

    @Override
    public void initHttpServerThumbnail(ArrayList<UriInterpretation> uriArrayList) {
        // Util.context is set again before the thumbnail server is created.
        Util.context = this.getApplicationContext();


        // If the list is null or empty, castVideo is never called.
        if (uriArrayList == null || uriArrayList.size() == 0) {
            return;
        }

        // Uses the same rotation as initHttpServer but with its own counter and fixed ports 5861
        // to 5868; the two counters advance independently.
        if (GlobalConstants.server_thumbnail_count == 0) {
            httpServerThumbOne = new MyHttpServerThumbOne(5861);
            listOfServerUris = httpServerThumbOne.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbOne.SetFiles(uriArrayList);
            GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;
        } else if (GlobalConstants.server_thumbnail_count == 1) {
            httpServerThumbTwo = new MyHttpServerThumbTwo(5862);
            listOfServerUris = httpServerThumbTwo.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbTwo.SetFiles(uriArrayList);
            GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;
        } else if (GlobalConstants.server_thumbnail_count == 2) {
            httpServerThumbThree = new MyHttpServerThumbThree(5863);
            listOfServerUris = httpServerThumbThree.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbThree.SetFiles(uriArrayList);
            GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;
        } else if (GlobalConstants.server_thumbnail_count == 3) {
            httpServerThumbFour = new MyHttpServerThumbFour(5864);
            listOfServerUris = httpServerThumbFour.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbFour.SetFiles(uriArrayList);
            GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;
        } else if (GlobalConstants.server_thumbnail_count == 4) {
            httpServerThumbFive = new MyHttpServerThumbFive(5865);
            listOfServerUris = httpServerThumbFive.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbFive.SetFiles(uriArrayList);
            GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;
        } else if (GlobalConstants.server_thumbnail_count == 5) {
            httpServerThumbSix = new MyHttpServerThumbSix(5866);
            listOfServerUris = httpServerThumbSix.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbSix.SetFiles(uriArrayList);
            GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;
        } else if (GlobalConstants.server_thumbnail_count == 6) {
            httpServerThumbSeven = new MyHttpServerThumbSeven(5867);
            listOfServerUris = httpServerThumbSeven.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbSeven.SetFiles(uriArrayList);
            GlobalConstants.server_thumbnail_count = GlobalConstants.server_thumbnail_count + 1;
        } else if (GlobalConstants.server_thumbnail_count == 7) {
            httpServerThumbEight = new MyHttpServerThumbEight(5868);
            listOfServerUris = httpServerThumbEight.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbEight.SetFiles(uriArrayList);
            // Like the video step, the last slot wraps its counter to 0, so the ninth thumbnail
            // reuses slot 0 and replaces httpServerThumbOne.
            GlobalConstants.server_thumbnail_count = 0;
        }

        String url = preferredServerUrl;
        // selected_file_name now holds the thumbnail path set by startServerThumbnail, so this
        // encodes the PNG path rather than the video path.
        String path_of_file = selected_file_name;
        try {
            path_of_file = URLEncoder.encode(selected_file_name.trim(), "utf-8");
            path_of_file = path_of_file.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        url = url + path_of_file;
        final_url_thumbnail = url;
        AndroidAppUtils.showLog(TAG, final_url_thumbnail);
        // Both URLs are ready only at this point, which is why casting starts at the end of the
        // thumbnail step.
        castVideo(final_url, final_url_thumbnail);
    }

    private void castVideo(String videoUrl, String thumbNailUrl) {
        // A cast needs both the app-level connected flag and a live socket. A dropped socket
        // triggers a reconnect instead of a cast, and no connection at all shows a toast.
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showAndHideCastingProgressBar(mActivityVideo);
                // The player's current local playback position is included in the cast command.
                int currentLength = emVideoView.getCurrentPosition();
                String castCommand = WebSocketCommandUtils.sendCastCommand(this, videoUrl, video_name,
                        "PLAY", true, "LOCAL", " ",
                        10, currentLength, thumbNailUrl,bitrateValue,videoFormat, 0, 0, 0, 0);
                AndroidAppUtils.showLog(TAG, castCommand);
                // Replies to the cast command are handled by a new manageResponse listener.
                AppWebSocketConnectionHandler.getInstance().sendCommand(castCommand, manageResponse(), this, true, true);

                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                    if (GlobalConstants.IS_ADMIN) {

                    }
                }
            } else {
                AndroidAppUtils.reconnectSocket(mActivityVideo, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityVideo, getString(R.string.please_connect_first));
        }
    }

    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    // Every reply must carry command_id and data.phone_id. If either is missing,
                    // getString throws, the whole reply is skipped, and only the progress dialog
                    // is hidden.
                    JSONObject jsonObject = new JSONObject(response);
                    String command_id = jsonObject.getString("command_id");
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String phone_id = dataObject.getString("phone_id");

                    // Cast Command
                    if (command_id.equals("136")) {
                        // The key_error check is a substring test on the raw reply; the code
                        // itself is then read from data.
                        if (response.contains("key_error")) {
                            int error_code = dataObject.getInt("key_error");
                            if (error_code == 505) {
                                //Wrong Password
                                if (phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastVideoScreen.this,
                                            getString(R.string.guest_pass_changed));
                                    // OK moves to the scan screen. popup_showing stays true until
                                    // that button is pressed, which also blocks the 519 and 520
                                    // dialogs.
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing = false;
                                            startActivity(new Intent(CastVideoScreen.this, CSBScanScreen.class));
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    popup_showing = true;
                                }
                            } else if (error_code == 518) {

                                if (phone_id.equals(AndroidAppUtils.getDeviceID(CastVideoScreen.this))) {
                                    // request_id is read before the dialog is built, so the OK
                                    // handler can cancel that exact pending request.
                                    final int request_id = dataObject.getInt("request_id");
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastVideoScreen.this,
                                            getString(R.string.pending_request));
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            casted_popup_showing = false;
                                        }
                                    });
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            sendCancelRequest(request_id);
                                            casted_popup_showing = false;
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    // A dialog that was just created is never showing yet, so
                                    // casted_popup_showing is what keeps a second pending-request
                                    // dialog from stacking on the first until Cancel or OK clears
                                    // it.
                                    if (!alertDialog.isShowing() && !casted_popup_showing) {
                                        try {
                                            alertDialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        casted_popup_showing = true;
                                    }
                                }
                            } else if (error_code == 519) {

                                if (phone_id.equals(AndroidAppUtils.getDeviceID(CastVideoScreen.this))) {
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastVideoScreen.this,
                                            getString(R.string.request_limit_exceed));
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing = false;
                                        }
                                    });
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // error_code is assigned only once, so the anonymous
                                            // class can capture it. responseId records which limit
                                            // was hit, local playback pauses, and then the list of
                                            // views is requested.
                                            responseId = error_code;
                                            emVideoView.pause();
                                            sendCommandToGetAllViews(error_code);
                                            popup_showing = false;
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing() && !popup_showing) {
                                        try {
                                            alertDialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        popup_showing = true;
                                    }
                                }
                            } else if (error_code == 520) {

                                if (phone_id.equals(AndroidAppUtils.getDeviceID(CastVideoScreen.this))) {
                                    // Follows the same flow as 519 but with the media-limit
                                    // message. Both share popup_showing, so only one of the two
                                    // dialogs can be open at a time.
                                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastVideoScreen.this,
                                            getString(R.string.request_media_limit_exceed));
                                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            popup_showing = false;
                                        }
                                    });
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            responseId = error_code;
                                            emVideoView.pause();
                                            sendCommandToGetAllViews(error_code);
                                            popup_showing = false;
                                        }
                                    });
                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing() && !popup_showing) {
                                        try {
                                            alertDialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        popup_showing = true;
                                    }
                                }
                            } else if (error_code == 533) {

                                if (phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    // The message begins with the moderator session name from
                                    // GlobalConstants; OK only closes the dialog.
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                            GlobalConstants.MODERATOR_SESSION_NAME + " " +
                                                    mActivity.getString(R.string.moderator_is_not_available));

                                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                                    AndroidAppUtils.showLog(TAG, " KEY ERROR 532 : ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION" + error_code + " Response : " + response);

                                    alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                    }
                                }
                            }
                        } else {
                            if (phone_id.equals(AndroidAppUtils.getDeviceID(CastVideoScreen.this))) {
                                // On success for this device, a snackbar confirms the cast and
                                // local playback pauses.
                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(toolbar, getString(R.string.video_casted_successfully));
                                emVideoView.pause();
                            } else if (!phone_id.equals(AndroidAppUtils.getDeviceID(CastVideoScreen.this))) {
                                // ViewModel
                                JSONArray viewArray = dataObject.getJSONArray("VIEW_DETAILS");

                                ViewModel viewModel = null;
                                // For example, with views A (id 1) and B (id 2), VIEW_ID 1 stops
                                // the loop at A, while VIEW_ID 3 leaves it on B.
                                for (int i = 0; i < viewArray.length(); i++) {
                                    JSONObject viewObject = viewArray.getJSONObject(i);
                                    Gson gson = new Gson();
                                    viewModel = gson.fromJson(viewObject.toString(),
                                            ViewModel.class);
                                    if (viewModel != null) {
                                        if (viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)) {
                                            break;
                                        }
                                    }
                                }
                                if (viewModel != null) {
                                    // IS_VIDEO_CASTED is cleared when the chosen view belongs to a
                                    // different phone; this branch never sets it to true.
                                    if (!viewModel.getUSER_PHONE_ID().equals(AndroidAppUtils.getDeviceID(mActivityVideo))) {
                                        GlobalConstants.IS_VIDEO_CASTED = false;
                                    }
                                }
                            }
                        }
                    }

                    // View Command
                    else if (command_id.equals("197")) {
                        if (phone_id.equals(AndroidAppUtils.getDeviceID(CastVideoScreen.this))) {
                            // The VIEW_ID stored here is what later success replies from other
                            // phones are matched against.
                            GlobalConstants.VIEW_ID = dataObject.getString("CSB_VIEW_ID");
                            GlobalConstants.IS_VIDEO_CASTED = true;
                        }
                    }
                    else if (command_id.equals("211")) {
                        // Only non-admin users whose id matches guest_user_phone_id see the
                        // request-sent snackbar.
                        if (!GlobalConstants.IS_ADMIN) {
                            if (dataObject.getString("guest_user_phone_id").equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AndroidAppUtils.showLog(TAG, "casting_request_sent to moderator");
                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(upperView, mActivity.getString(R.string.casting_request_sent));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every reply, including replies that failed to parse or matched no
                // command.
                AndroidAppUtils.hideProgressDialog();
            }

            @Override
            public void onConnectionOpenMode(boolean connectionOpenMode) {
            }
        };
    }

    private void sendCancelRequest(int request_id) {
        // Uses the same connection checks as castVideo. The cancel command carries the request_id
        // from the pending-request reply, and its reply also goes through manageResponse.
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String castCommand = WebSocketCommandUtils.sendCancelPendingreqCommand(this,
                        226, request_id);
                AndroidAppUtils.showLog(TAG, castCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(castCommand, manageResponse(), this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityVideo, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityVideo, getString(R.string.please_connect_first));
        }
    }

    private WebSocketResponseListener manageResponseCastOff() {
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String command_id = jsonObject.getString("command_id");

                    // Cast off command
                    if (command_id.equals("164")) {
                        // data and phone_id are read only inside the 164 branch, so replies with
                        // other command ids need not carry them.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String phone_id = dataObject.getString("phone_id");
                        if (response.contains("key_error")) {
                            int error_code = dataObject.getInt("key_error");
                            if (error_code == 505) {
                                if (phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                    AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastVideoScreen.this,
                                            getString(R.string.guest_pass_changed));
                                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(CastVideoScreen.this, CSBScanScreen.class));
                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    dialog.setCancelable(false);
                                    try {
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (error_code == 511) {
                                // The 511 alert is shown without checking phone_id.
                                AndroidAppUtils.showAlertDialog(CastVideoScreen.this,
                                        getString(R.string.no_casted_video),
                                        getString(R.string.ok));

                            }
                        } else {
                            // A successful stop is confirmed only when the reply names this
                            // device. Unlike manageResponse, this listener never hides the
                            // progress dialog.
                            if (phone_id.equals(AndroidAppUtils.getDeviceID(CastVideoScreen.this))) {
                                AndroidAppUtils.showAlertDialog(CastVideoScreen.this,
                                        getString(R.string.all_videos_stopped),
                                        getString(R.string.ok));
                            }

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectionOpenMode(boolean connectionOpenMode) {

            }
        };

    }

    @OnClick(R.id.upper_view)
    void onCastButtonClick() {
        // A click on the upper view goes through the same debounced path as a swipe up.
        sendCastCommand();
    }

    private void sendCastCommand() {
        // For example, calls at 0 ms and 400 ms start one cast, and a call at 1200 ms starts
        // another, because the flag was reset at 1000 ms.
        if (!SWIPE_UP) {
            AndroidAppUtils.showLog(TAG, "SWIPE UP");
            SWIPE_UP = true;
            startServer();
            // The Handler is created on the UI thread, so the flag reset also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SWIPE_UP = false;
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (emVideoView != null) {
            // Releases the player's resources; this method does not touch the static HTTP servers.
            emVideoView.release();
        }
    }
}
