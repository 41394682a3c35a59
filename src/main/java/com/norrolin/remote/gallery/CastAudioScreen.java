/*
 * Plays a local audio file, passed in by intent, on an on-screen player and casts it to a remote
 * receiver over the shared web socket. A swipe up or a tap on the cast button starts a fixed
 * chain: sendCastCommand, startServer, populateUriPath, initHttpServer, startServerThumbnail,
 * initHttpServerThumbnail and then castAudio. That chain serves the audio file and a cached PNG
 * thumbnail from embedded HTTP servers and builds an encoded URL for each. It then sends a PLAY
 * command carrying both URLs, the current playback position and the bitrate. The audio and
 * thumbnail steps share the fields selected_file_name, preferredServerUrl and listOfServerUris, so
 * the audio URL must be finished before the thumbnail step overwrites them. Replies come back to
 * the listener built by manageResponse, which shows dialogs or snackbars by command id and error
 * code, but only for replies that name this device's phone id.
 */
package com.norrolin.remote.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.norrolin.remote.utils.AndroidAppUtils;
import com.norrolin.remote.utils.GlobalConstants;
import com.norrolin.remote.utils.WebSocketCommandUtils;
import com.norrolin.remote.view.CSBScanScreen;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GestureInterface so that GestureDetecterClass can report swipes, taps and long
 * presses back to this screen. Only the swipe up and the single tap do anything here.
 */
public class CastAudioScreen extends BaseActivity implements GestureDetecterClass.GestureInterface {

    private static final String TAG = CastAudioScreen.class.getCanonicalName();
    /**
     * Blocks repeated casts. It is set when a cast chain starts and cleared either 1000 ms later
     * by a Handler or as soon as any reply with command id 136 arrives. While it is true, further
     * swipes and cast-button taps are ignored.
     */
    private boolean SWIPE_UP;
    /**
     * Fed by the touch listener on upperView. That listener is registered in initplayer, before
     * init assigns this field. This works because touch events are dispatched on the main thread
     * only after onCreate has returned.
     */
    private GestureDetector mGestureDetector;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton fab_button;
    /**
     * The player used for audio, looked up in initplayer and released in onDestroy. Its current
     * position becomes the seek value of the cast command.
     */
    private EMVideoView emAudioView;
    private boolean isshuffleAudioActive = true;
    private boolean isAudioPlaying = true;
    private boolean isAudioMute = false;
    /**
     * Read from the "audio_name" intent extra. It is the base name of the thumbnail file
     * "<audio_name>.png" in the cache directory and the title sent with the cast command.
     */
    private String audio_name = "";
    private String encoded_img = "";
    /**
     * Bitrate in megabits per second, computed from the metadata bitrate in bits per second
     * divided by 10^6.
     */
    private double bitrate = 0;
    /**
     * Read from the "local_audio" intent extra. It is used both as a URI string for the player and
     * the metadata retriever and as a file path in startServer.
     */
    private String url;
    /**
     * First address reported by the most recently created server. The thumbnail step overwrites
     * it, so final_url is built from the audio server's value before that happens.
     */
    private String preferredServerUrl;
    /**
     * The eight audio server slots are static, so they outlive any single instance of this screen.
     * Slot N listens on port 7760+N and is chosen by GlobalConstants.server_count.
     */
    protected static MyHttpServerOne httpServerOne;
    protected static MyHttpServerTwo httpServerTwo;
    protected static MyHttpServerThree httpServerThree;
    protected static MyHttpServerFour httpServerfour;
    protected static MyHttpServerFive httpServerfive;
    protected static MyHttpServerSix httpServersix;
    protected static MyHttpServerSeven httpServerseven;
    protected static MyHttpServerEight httpServereight;
    /**
     * Full encoded URL of the audio file: server address plus the URL-encoded file path. It is
     * passed to castAudio as the media URL.
     */
    private String final_url;
    /**
     * Newline-joined file paths produced by populateUriPath. The audio step sets it first and the
     * thumbnail step then replaces it with the PNG path.
     */
    private String selected_file_name;
    /**
     * Eight thumbnail server slots on ports 5861 to 5868, chosen by
     * GlobalConstants.server_thumbnail_count independently of the audio slots.
     */
    protected static MyHttpServerThumbOne httpServerThumbOne;
    protected static MyHttpServerThumbTwo httpServerThumbTwo;
    protected static MyHttpServerThumbThree httpServerThumbThree;
    protected static MyHttpServerThumbFour httpServerThumbFour;
    protected static MyHttpServerThumbFive httpServerThumbFive;
    protected static MyHttpServerThumbSix httpServerThumbSix;
    protected static MyHttpServerThumbSeven httpServerThumbSeven;
    protected static MyHttpServerThumbEight httpServerThumbEight;
    /**
     * Encoded thumbnail URL, built the same way as final_url and sent in the cast command.
     */
    private String final_url_thumbnail;
    /**
     * Bitrate formatted to two decimals, for example "0.13". It stays null if getVideoBitmap
     * throws before assigning it, and it is sent in the cast command as it stands.
     */
    private String bitrateValue;
    private CharSequence[] listOfServerUris;
    private Activity mActivityCastAudio;
    /**
     * Set true when a cast command is sent and reset to false by the error branches of the 136
     * reply handling.
     */
    private boolean IS_CASTED_VIEW;
    /**
     * Builder and dialog fields shared by the 518, 519, 520 and 533 reply branches. Each handled
     * reply replaces them with a newly created dialog.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private ImageView homeButton;
    /**
     * MIME type from the media metadata with any "video/" prefix removed. It is only written to
     * the log.
     */
    private String videoFormat;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    CustomTextViewRegular toolbar_title;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    @BindView(R.id.upper_view)
    RelativeLayout upperView;
    /**
     * Thumbnail view that onResume brings in front of the player view before loading the cached
     * PNG into it.
     */
    @BindView(R.id.thumbnail_image)
    ImageView thumbnail;


    /**
     * ButterKnife.bind must run before inittoolbar and initplayer because both use the bound
     * toolbar, upperView and other views. initplayer starts playback, and init then creates the
     * gesture detector that upperView's touch listener calls. setListener is inherited from
     * BaseActivity and receives the floating button and the coordinator layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_audio_screen);
        ButterKnife.bind(this);
        mActivityCastAudio = this;
        inittoolbar();
        initplayer();
        init();
        setListener(fab_button, coordinateLayout);
    }

    /**
     * The same GestureDetecterClass instance serves as the detector's listener. exposeSwipe
     * registers this activity to receive its swipe and tap callbacks.
     */
    private void init() {
        GestureDetecterClass gdc = new GestureDetecterClass();
        mGestureDetector = new GestureDetector(this, gdc);
        gdc.exposeSwipe(this);
    }

    /**
     * Loads cacheDir/dvdo/<audio_name>.png, the same file startServerThumbnail serves, into the
     * thumbnail view. The directory is created if absent. Glide first shows a half-size preview,
     * falls back to small_music_thumbnail when the file is missing or unreadable, and caches both
     * source and result on disk.
     */
    private void loadThumbnail(){
        File dest = new File(getCacheDir(), "dvdo");
        if (!dest.exists())
            dest.mkdirs();
        String file_name = audio_name+".png";
        File file = new File(dest, file_name);
        Glide.with(mActivityCastAudio)
                .load(file.getAbsolutePath())
                .thumbnail(0.5f)
                .crossFade()
                .error(R.drawable.small_music_thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnail);
        AndroidAppUtils.showLog(TAG, "Thumbnail path Cast: "+file.getAbsolutePath());

    }

    /**
     * Reads the intent extras, starts playback and then reads metadata for the cast command. The
     * metadata read is wrapped in try/catch so that a missing MIME type or bitrate cannot abort
     * onCreate. In that case bitrateValue stays null and videoFormat may be null.
     */
    private void initplayer() {
        emAudioView = (EMVideoView) findViewById(R.id.exoPlayer_1);
        upperView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        if (getIntent() != null) {
            url = getIntent().getStringExtra("local_audio");
            audio_name = getIntent().getStringExtra("audio_name");
        }
        // With an empty URL nothing is loaded; a toast reports the error and the player stays
        // idle.
        if (!url.isEmpty()) {
            emAudioView.setVideoURI(Uri.parse(url));
            // When playback completes, the same URI is set again, which reloads the track in the
            // player.
            emAudioView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    if (!url.isEmpty())
                        emAudioView.setVideoURI(Uri.parse(url));
                }
            });
            emAudioView.start();
        } else {
            AndroidAppUtils.showToast(this, getString(R.string.video_play_error));
        }
        try {
            getVideoBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //Http Server
    private void startServer() {
        // Util.context is a static field that is set before any server object is created.
        // initHttpServer and startServerThumbnail set it again before their own servers.
        Util.context = getApplication();
        ArrayList<UriInterpretation> files_path = new ArrayList<>();

        //audio
        Uri path_audio = Uri.fromFile(new File(url));
        files_path.add(new UriInterpretation(path_audio));

        populateUriPath(files_path);
        initHttpServer(files_path);
    }


    /**
     * Joins the paths with newlines and stores the result in selected_file_name. For example,
     * ["/a.mp3", "/b.mp3"] gives "/a.mp3\n/b.mp3", and a single path is stored unchanged. Both
     * callers here pass one element.
     */
    @Override
    public void populateUriPath(ArrayList<UriInterpretation> paths) {

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (UriInterpretation path : paths) {
            if (first)
                first = false;
            else {
                sb.append("\n");
            }
            sb.append(path.getPath());
        }
        selected_file_name = sb.toString();
    }


    /**
     * Creates the audio server in the slot named by GlobalConstants.server_count and registers the
     * files with it. It then advances the counter, which wraps from 7 back to 0, so eight casts in
     * a row use ports 7761 to 7768 in turn. If the counter holds any other value, no server is
     * created and the previous preferredServerUrl is used. An empty or null list skips everything,
     * including the thumbnail step and the cast.
     */
    @Override
    public void initHttpServer(ArrayList<UriInterpretation> files_path) {

        Util.context = getApplicationContext();
        if (files_path != null && files_path.size() != 0) {

            if (GlobalConstants.server_count == 0) {
                httpServerOne = new MyHttpServerOne(7761);
                listOfServerUris = httpServerOne.ListOfIpAddresses();
                // Takes the first address reported by the new server as the host part of the media
                // URL.
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerOne.SetFiles(files_path);
                GlobalConstants.server_count++;
            } else if (GlobalConstants.server_count == 1) {
                httpServerTwo = new MyHttpServerTwo(7762);
                listOfServerUris = httpServerTwo.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerTwo.SetFiles(files_path);
                GlobalConstants.server_count++;
            } else if (GlobalConstants.server_count == 2) {
                httpServerThree = new MyHttpServerThree(7763);
                listOfServerUris = httpServerThree.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThree.SetFiles(files_path);
                GlobalConstants.server_count++;
            } else if (GlobalConstants.server_count == 3) {
                httpServerfour = new MyHttpServerFour(7764);
                listOfServerUris = httpServerfour.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerFour.SetFiles(files_path);
                GlobalConstants.server_count++;
            } else if (GlobalConstants.server_count == 4) {
                httpServerfive = new MyHttpServerFive(7765);
                listOfServerUris = httpServerfive.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerFive.SetFiles(files_path);
                GlobalConstants.server_count++;

            } else if (GlobalConstants.server_count == 5) {
                httpServersix = new MyHttpServerSix(7766);
                listOfServerUris = httpServersix.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerSix.SetFiles(files_path);
                GlobalConstants.server_count++;

            } else if (GlobalConstants.server_count == 6) {
                httpServerseven = new MyHttpServerSeven(7767);
                listOfServerUris = httpServerseven.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerSeven.SetFiles(files_path);
                GlobalConstants.server_count++;


            } else if (GlobalConstants.server_count == 7) {
                httpServereight = new MyHttpServerEight(7768);
                listOfServerUris = httpServereight.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerEight.SetFiles(files_path);
                GlobalConstants.server_count = 0;

            }

            final_url = preferredServerUrl + selected_file_name;
            // Holds the raw path as a fallback: if encoding throws, final_url keeps the unencoded
            // path and still gets the server prefix below.
            final_url = selected_file_name;
            try {
                // URLEncoder produces form encoding, so spaces become "+" and are swapped for
                // "%20"; slashes are encoded too. For example, "/music/My Song.mp3" becomes
                // "%2Fmusic%2FMy%20Song.mp3", which is appended to the server address.
                final_url = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final_url = preferredServerUrl + final_url;
            AndroidAppUtils.showLog(TAG, "" + final_url);
            // Must come after final_url is finished, because the thumbnail step overwrites
            // selected_file_name, preferredServerUrl and listOfServerUris.
            startServerThumbnail();
        }
    }

    /**
     * Sends the PLAY command only when GlobalConstants.IS_CONNECTED is set and the socket is open.
     * Otherwise it tries to reconnect or shows a toast, and nothing is cast. The progress dialog
     * shown here is hidden by the reply listener, or by onResume.
     */
    private void castAudio(String url, String thumbnail_URL) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                // The local playback position goes out with the command so the receiver can start
                // from the same point.
                int seek = emAudioView.getCurrentPosition();
                AndroidAppUtils.showProgressDialog(mActivityCastAudio, getString(R.string.casting), false);
                IS_CASTED_VIEW = true;

                // The command carries the audio URL, the title, "PLAY", the media type "AUDIO",
                // the seek position, the thumbnail URL and the bitrate string.
                String message = WebSocketCommandUtils.sendCastCommand(this, url, audio_name, "PLAY",
                        true, "AUDIO", " ", 10, seek, thumbnail_URL, bitrateValue, "", 0, 0, 0, 0);
                AndroidAppUtils.showLog(TAG, message);
                // Each send gets a new listener from manageResponse, so replies to this command
                // are handled by that listener.
                AppWebSocketConnectionHandler.getInstance().sendCommand(message, manageResponse(), this, true, true);

                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {

                    if (GlobalConstants.IS_ADMIN) {

                    }
                }
            } else {
                AndroidAppUtils.reconnectSocket(mActivityCastAudio, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityCastAudio, getString(R.string.please_connect_first));
        }
    }

    /**
     * Builds the reply listener used for every command this screen sends. Each reply is parsed for
     * command_id and data.phone_id; if any of these keys is missing, a JSONException skips the
     * rest of the handling. The progress dialog is hidden after every reply, including one that
     * failed to parse. Most branches act only when phone_id equals this device's id, so replies
     * meant for other phones are ignored.
     */
    private WebSocketResponseListener manageResponse() {
        return new WebSocketResponseListener() {
            @Override
            public void onConnectionOpenMode(boolean isConnectionEstablished) {

            }

            @Override
            public void onGetResponseFromWebSocket(String response) {

                try {
                    JSONObject responseObject = new JSONObject(response);
                    String commandId = responseObject.getString("command_id");
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    String receivedPhoneId = dataObject.getString("phone_id");
                    // Command 136 is the reply to the cast command. The error check is a substring
                    // test on the raw reply text; only when it passes is key_error read as an int
                    // and matched against the codes below.
                    if (commandId.equals("136")) {
                        if (response.contains("key_error")) {
                            int errorCode = dataObject.getInt("key_error");
                            // Error 505 for this device shows the guest_pass_changed dialog. Its
                            // OK button opens CSBScanScreen, and the dialog cannot be cancelled.
                            if (errorCode == 505 && receivedPhoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(CastAudioScreen.this, getString(R.string.guest_pass_changed));
                                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(CastAudioScreen.this, CSBScanScreen.class);
                                        startActivity(intent);
                                    }
                                });
                                AlertDialog alert = alertDialog.create();
                                alert.setCancelable(false);
                                try {
                                    alert.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                IS_CASTED_VIEW = false;
                            } else if (errorCode == 518 && receivedPhoneId.equals(AndroidAppUtils.getDeviceID(CastAudioScreen.this))) {
                                int requestId = dataObject.getInt("request_id");
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastAudioScreen.this, getString(R.string.pending_request));
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sendCancelRequest(requestId);
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                IS_CASTED_VIEW = false;

                            } else if (errorCode == 519 && receivedPhoneId.equals(AndroidAppUtils.getDeviceID(CastAudioScreen.this))) {
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastAudioScreen.this, getString(R.string.request_limit_exceed));
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        responseId = errorCode;
                                        emAudioView.pause();
                                        sendCommandToGetAllViews(errorCode);
                                    }
                                });

                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                IS_CASTED_VIEW = false;
                            } else if (errorCode == 520 && receivedPhoneId.equals(AndroidAppUtils.getDeviceID(CastAudioScreen.this))) {
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastAudioScreen.this, getString(R.string.request_media_limit_exceed));
                                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        responseId = errorCode;
                                        emAudioView.pause();
                                        sendCommandToGetAllViews(errorCode);
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    try {
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                IS_CASTED_VIEW = false;

                            }else if (errorCode == 533 && receivedPhoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            AlertDialog.Builder alertDialog;
                            alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity,
                                    GlobalConstants.MODERATOR_SESSION_NAME + " " + mActivity.getString(R.string.moderator_is_not_available));

                            alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AndroidAppUtils.showLog(TAG, " KEY ERROR 532 : ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION" + errorCode + " Response : " + response);

                            CastAudioScreen.this.alertDialog = alertDialog.create();
                            CastAudioScreen.this.alertDialog.setCancelable(false);
                            if (!CastAudioScreen.this.alertDialog.isShowing()) {
                                CastAudioScreen.this.alertDialog.show();
                            }
                        }
                        } else {
                            // A 136 reply without key_error for this device counts as success: a
                            // snackbar confirms it and the local player is paused.
                            if (receivedPhoneId.equals(AndroidAppUtils.getDeviceID(CastAudioScreen.this))) {
                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(upperView, getString(R.string.audio_casted_successfully));
                                emAudioView.pause();
                                AndroidAppUtils.showLog(TAG, getResources().getString(R.string.audio_casted_successfully));

                            }
                        }
                        // Any 136 reply clears the debounce flag at once, so the next cast does
                        // not have to wait for the 1000 ms timer.
                        SWIPE_UP = false;
                    }
                    // Command 197 for this device stores CSB_VIEW_ID in GlobalConstants.VIEW_ID
                    // and marks audio as cast.
                    if (commandId.equals("197")) {
                        if (receivedPhoneId.equals(AndroidAppUtils.getDeviceID(CastAudioScreen.this))) {
                            GlobalConstants.VIEW_ID = dataObject.getString("CSB_VIEW_ID");
                            GlobalConstants.IS_AUDIO_CASTED = true;

                        }
                    }
                    if (commandId.equals("227")) {
                        if (receivedPhoneId.equals(AndroidAppUtils.getDeviceID(CastAudioScreen.this))) {
                        }
                    }
                    // Command 211 is ignored for admins. For other users, the snackbar appears
                    // only when guest_user_phone_id, not phone_id, matches this device.
                    if (commandId.equals("211")) {
                        if (GlobalConstants.IS_ADMIN) {

                        } else {
                            String guest_user_phone_id = dataObject.getString("guest_user_phone_id");
                            if (guest_user_phone_id.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                                AndroidAppUtils.showLog(TAG,"casting_request_sent to moderator");
                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(upperView,mActivity.getString(R.string.casting_request_sent));
                            }
                        }
                    }


                    // Every reply is also passed to manageResponseCastOff, which parses it again
                    // and acts only on command 164.
                    manageResponseCastOff(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AndroidAppUtils.hideProgressDialog();

            }
        };
    }

    /**
     * Sends command 226 with the request id taken from a 518 reply, under the same connection
     * checks as castAudio. Its reply goes through the same manageResponse handling.
     */
    private void sendCancelRequest(int responseId) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String request = WebSocketCommandUtils.sendCancelPendingreqCommand(this, 226, responseId);
                AndroidAppUtils.showLog(TAG, request);
                AppWebSocketConnectionHandler.getInstance().sendCommand(request, manageResponse(), this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityCastAudio, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityCastAudio, getString(R.string.please_connect_first));
        }
    }

    //Calculate the media bit rate

    private void getVideoBitmap() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        AndroidAppUtils.showLog(TAG, "Retriever : " + retriever);
        AndroidAppUtils.showLog(TAG, "Retriever : " + Uri.parse(url));
        retriever.setDataSource(this, Uri.parse(url));
        videoFormat = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        // Only a "video/" prefix is removed; a value such as "audio/mpeg" passes through
        // unchanged.
        videoFormat = videoFormat.replaceAll("video/", "");
        String bitr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        bitrate = Double.parseDouble(bitr) / (Math.pow(10, 6));
        // String.format is given Locale.US, so the decimal separator is always a dot.
        bitrateValue = String.format(Locale.US, "%.2f", bitrate);
        AndroidAppUtils.showLog(TAG, "Codec: "+videoFormat + " bitrate: " + String.format("%.2f", bitrate) + "mbps");
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends command 163 with media type "AUDIO" when the socket is open, otherwise tries to
     * reconnect. Its reply, command 164, is handled by manageResponseCastOff.
     */
    private void sendStopAudioCommand() {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            String stop_audio_id = WebSocketCommandUtils.sendCastOffCommand(this, 163, "AUDIO");
            AndroidAppUtils.showLog(TAG, stop_audio_id);
            AppWebSocketConnectionHandler.getInstance().sendCommand(stop_audio_id, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(mActivityCastAudio, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Handles only command 164. Error 505 for this device shows the same guest-pass dialog as the
     * cast reply. Error 511 shows the no_casted_audio alert without checking phone_id. A reply
     * without key_error shows the all_audios_stopped alert only for this device. Malformed JSON is
     * logged and ignored.
     */
    private void manageResponseCastOff(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String command_ID = jsonObject.getString("command_id");

            if (command_ID.equals("164")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String phone_id_response = dataObject.getString("phone_id");

                if (response.contains("key_error")) {

                    int key_error_code = dataObject.getInt("key_error");
                    if (key_error_code == 505 && phone_id_response.equals(AndroidAppUtils.getDeviceID(mActivity))) {

                        AlertDialog.Builder alertDialog = AndroidAppUtils.showAlertDialogWithButtonControls(CastAudioScreen.this, getString(R.string.guest_pass_changed));
                        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(CastAudioScreen.this, CSBScanScreen.class);
                                startActivity(intent);
                            }
                        });
                        AlertDialog alert = alertDialog.create();
                        alert.setCancelable(false);
                        try {
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (key_error_code == 511) {
                        AndroidAppUtils.showAlertDialog(this, getString(R.string.no_casted_audio), getString(R.string.ok));

                    }
                } else {
                    if (phone_id_response.equals(AndroidAppUtils.getDeviceID(this))) {
                        AndroidAppUtils.showAlertDialog(this, getString(R.string.all_audios_stopped), getString(R.string.ok));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same cacheDir/dvdo/<audio_name>.png path that loadThumbnail reads and creates the
     * directory if needed. The file itself is not checked for existence before it is registered
     * with the server. populateUriPath replaces selected_file_name with this path, which is safe
     * only because final_url has already been built.
     */
    private void startServerThumbnail() {
        Util.context = CastAudioScreen.this.getApplication();
        ArrayList<UriInterpretation> files_path = new ArrayList<>();

        //thumbnail
        String landingZone = getCacheDir().toString();
        File dest = new File(landingZone + "/dvdo");
        if (!dest.exists())
            dest.mkdirs();
        String file_name = audio_name+".png";

        File f = new File(dest, file_name);

        Uri path_audio = Uri.fromFile(f);
        files_path.add(new UriInterpretation(path_audio));

        populateUriPath(files_path);
        initHttpServerThumbnail(files_path);
    }


    /**
     * Mirrors initHttpServer for the thumbnail, using its own counter and ports 5861 to 5868, with
     * the same wrap from 7 to 0. It builds final_url_thumbnail by the same encode-and-prefix
     * steps. The cast command is sent only from the end of this method.
     */
    @Override
    public void initHttpServerThumbnail(ArrayList<UriInterpretation> files_path) {

        Util.context = getApplicationContext();
        if (files_path != null && files_path.size() != 0) {

            if (GlobalConstants.server_thumbnail_count == 0) {
                httpServerThumbOne = new MyHttpServerThumbOne(5861);
                listOfServerUris = httpServerThumbOne.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbOne.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count++;
            } else if (GlobalConstants.server_thumbnail_count == 1) {
                httpServerThumbTwo = new MyHttpServerThumbTwo(5862);
                listOfServerUris = httpServerThumbTwo.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbTwo.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count++;
            } else if (GlobalConstants.server_thumbnail_count == 2) {
                httpServerThumbThree = new MyHttpServerThumbThree(5863);
                listOfServerUris = httpServerThumbThree.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbThree.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count++;
            } else if (GlobalConstants.server_thumbnail_count == 3) {
                httpServerThumbFour = new MyHttpServerThumbFour(5864);
                listOfServerUris = httpServerThumbFour.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbFour.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count++;
            } else if (GlobalConstants.server_thumbnail_count == 4) {
                httpServerThumbFive = new MyHttpServerThumbFive(5865);
                listOfServerUris = httpServerThumbFive.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbFive.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count++;

            } else if (GlobalConstants.server_thumbnail_count == 5) {
                httpServerThumbSix = new MyHttpServerThumbSix(5866);
                listOfServerUris = httpServerThumbSix.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbSix.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count++;

            } else if (GlobalConstants.server_thumbnail_count == 6) {
                httpServerThumbSeven = new MyHttpServerThumbSeven(5867);
                listOfServerUris = httpServerThumbSeven.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbSeven.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count++;


            } else if (GlobalConstants.server_thumbnail_count == 7) {
                httpServerThumbEight = new MyHttpServerThumbEight(5868);
                listOfServerUris = httpServerThumbEight.ListOfIpAddresses();
                preferredServerUrl = listOfServerUris[0].toString();
                MyHttpServerThumbEight.SetFiles(files_path);
                GlobalConstants.server_thumbnail_count = 0;

            }

            final_url_thumbnail = preferredServerUrl + selected_file_name;
            final_url_thumbnail = selected_file_name;
            try {
                final_url_thumbnail = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final_url_thumbnail = preferredServerUrl + final_url_thumbnail;
            AndroidAppUtils.showLog(TAG, "" + final_url_thumbnail);

            // Sends both URLs built by this chain. Because this is the last step, a cast only goes
            // out after both servers have been set up.
            castAudio(final_url,final_url_thumbnail);
        }
    }

    /**
     * The title comes from a separate text view, so the action bar's own title is hidden. The home
     * icon clears the task's activities and opens the home screen, and the navigation arrow acts
     * as the back button.
     */
    private void inittoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(R.string.audio);

        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finishAffinity finishes this activity and those below it in the task
                        // that share its affinity before the home screen starts, so Back from home
                        // does not return here.
                        finishAffinity();
                        startActivity(new Intent(CastAudioScreen.this, HomeNavigationDrawerActivity.class));
                    }
                });
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.menu_icon));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @OnClick(R.id.multiple_scree_fab)
    void openMultipleScreen(){
        Intent intent = new Intent(this, MultipleViewScreen.class);
        startActivity(intent);
    }

    @Override
    public void onLongPress() {

    }

    @Override
    public void onRightSwipe() {

    }

    @Override
    public void onSwipeLeft() {

    }

    /**
     * A swipe up goes through the same debounced path as the cast button.
     */
    @Override
    public void onSwipeUp() {
        sendCastCommand();
    }

    @OnClick(R.id.img_slide_up_grid)
    void onCastButtonClick(){
        sendCastCommand();
    }

    /**
     * Debounce: a swipe at 0 ms starts the chain and sets the flag, and a second swipe at 500 ms
     * is ignored. The posted runnable clears the flag at 1000 ms, or a 136 reply clears it sooner.
     * The Handler is created on the main thread, so the runnable runs there too.
     */
    private void sendCastCommand() {
        if (!SWIPE_UP) {
            SWIPE_UP = true;
            startServer();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SWIPE_UP = false;
                }
            }, 1000);
        }
    }

    @Override
    public void onSwipeDown() {

    }

    /**
     * Restarts playback on every resume, including the first one right after onCreate has already
     * started it. It also reloads the thumbnail on top of the player and hides any progress dialog
     * left open by a cast.
     */
    @Override
    protected void onResume() {
        super.onResume();
        emAudioView.start();
        thumbnail.bringToFront();
        loadThumbnail();
        AndroidAppUtils.hideProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        emAudioView.pause();
    }

    /**
     * A single tap on upperView enables the player and shows its playback controls.
     */
    @Override
    public void onSingleTapUp() {
        emAudioView.setEnabled(true);
        emAudioView.showControls();
    }


    /**
     * Releases the player's resources; the null check covers the case where initplayer never
     * assigned it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (emAudioView != null) {
            emAudioView.release();
        }
    }

}
