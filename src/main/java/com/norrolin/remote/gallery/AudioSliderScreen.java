/*
 * Shows a swipeable pager of local audio files and casts the selected one to a remote display over
 * the app's WebSocket link. Each page change records that item's path and title and reads its
 * bitrate. A swipe up or a tap on the slider then serves the audio file and a cached PNG thumbnail
 * through two rotating pools of eight local HTTP servers, and sends a PLAY command carrying both
 * URLs. Replies reach a listener built by manageResponse, which reports errors by code, shows the
 * cast-off button and stores the remote view id once the cast is placed, and passes every reply on
 * to manageResponseCastOff. The static castOffButton and viewId, together with flags and counters
 * in GlobalConstants, carry casting state beyond this activity instance.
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
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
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
import com.norrolin.remote.gallery.model.AudioModel;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GestureInterface so the GestureDetecterClass fed by each page's touch listener can
 * call back into onSwipeUp here.
 */
public class AudioSliderScreen extends BaseActivity implements GestureDetecterClass.GestureInterface {
    private String TAG = AudioSliderScreen.class.getSimpleName();
    private Activity mActivityAudioSlider;

    //view pager
    private ViewPager viewPager;
    /**
     * Reads audioList on every call, so it must be attached only after onCreate has loaded the
     * list from the intent.
     */
    private MyViewPagerAdapter myViewPagerAdapter;

    /**
     * Filled once in onCreate from the AUDIO_LIST serializable in the intent's bundle; every page
     * and every metadata lookup indexes into it.
     */
    private ArrayList<AudioModel> audioList;

    //Info & cast off button
    public static TextView castOffButton;
    /**
     * Starts as the position passed in the intent, but instantiateItem overwrites it with each
     * page it builds. After the pager prefetches neighbours it can therefore hold an adjacent page
     * rather than the visible one.
     */
    private int selectedPosition = 0;
    /**
     * Holds the newline-joined path list built by populateUriPath. It is filled first with the
     * audio path and then with the thumbnail path, so each server setup must read it before the
     * next populateUriPath call replaces it.
     */
    private String selected_file_name = "";
    /**
     * Id of the remote view that the current cast occupies, taken from a 197 reply or from
     * GlobalConstants.VIEW_ID in onResume; sendStopVideoCommand sends it to close that view.
     */
    public static String viewId;

    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView homeButton;


    //socket
    private boolean SWIPE_UP;

    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;

    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton floatingActionButton;

    /**
     * Hint overlay; while it is visible the floating button is made unclickable so taps land on
     * the overlay.
     */
    @BindView(R.id.rl_instruction)
    RelativeLayout instructionView;


    @BindView(R.id.tv_hide)
    CustomTextViewRegular hideButton;

    private CSBPreferenceManager csbPreferenceManager;
    private GestureDetector gestureDetector;
    private GestureDetecterClass gestureDetectorListener;
    /**
     * Shared by the 518, 519, 520 and 533 reply branches, each of which replaces them with a newly
     * built dialog.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_slider);
        // Must run before init, because init reads instructionView, floatingActionButton and
        // hideButton, which stay null until ButterKnife binds them.
        ButterKnife.bind(this);
        init();
        castOffButton = (TextView) findViewById(R.id.cast_off);
        mActivityAudioSlider = AudioSliderScreen.this;
        inittoolbar();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The intent must carry a Bundle under "bundle" holding AUDIO_LIST and position; without
        // it getBundleExtra returns null and the next line throws.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            audioList = (ArrayList<AudioModel>) bundle.getSerializable("AUDIO_LIST");
            selectedPosition = bundle.getInt("position");
        }

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Jumps to the chosen item and fills audioPath, audioName and bitrate for it before any
        // casting can happen.
        setCurrentItem(selectedPosition);
        // One listener object serves every page; each page builds its own GestureDetector around
        // it, and exposeSwipe registers this activity to receive the swipe callbacks.
        gestureDetectorListener = new GestureDetecterClass();
        gestureDetectorListener.exposeSwipe(this);
        setListener(floatingActionButton, coordinateLayout);

    }

    private void init() {
        csbPreferenceManager = CSBPreferenceManager.getInstance(this);
        // When the stored preference is true the hint overlay covers the screen until dismissed,
        // either by tapping it or through the hide button's dialog.
        if (csbPreferenceManager.getInstructionViewVisbleStatus()) {
            instructionView.setVisibility(View.VISIBLE);
            instructionView.bringToFront();
            floatingActionButton.setClickable(false);
        }
        setListener();
    }

    private void setListener() {
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button set here stores false in the preference, so the overlay
                // stays hidden on later visits; it also removes the overlay and re-enables the
                // floating button.
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(AudioSliderScreen.this,
                        AudioSliderScreen.this.getString(R.string.unhide_instruction));

                builder.setPositiveButton(AudioSliderScreen.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        csbPreferenceManager.setInstructionViewVisbleStatus(false);
                        instructionView.setVisibility(View.GONE);
                        floatingActionButton.setClickable(true);
                    }
                });
                builder.show();
            }
        });
    }

    private void inittoolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = (TextView) findViewById(R.id.toolbar_text);
        toolbar_title.setText(R.string.audio);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and those below it in the task, so the home
                // screen starts as a fresh root instead of landing on the old back stack.
                finishAffinity();
                startActivity(new Intent(AudioSliderScreen.this, HomeNavigationDrawerActivity.class));
            }
        });

        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.menu_icon));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The toolbar's back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setCurrentItem(int position) {
        // Passing false skips the scroll animation.
        viewPager.setCurrentItem(position, false);
        // Called directly so the opening item's path, title and bitrate are set without relying on
        // the page-change listener; in onCreate selectedPosition equals position here.
        displayMetaInfo(selectedPosition);
    }

    /**
     * Path and title of the page last passed to displayMetaInfo. Casting, the thumbnail file name
     * and the play button all read these, so they follow the page last selected.
     */
    private String audioPath = "", audioName = "";

    private void displayMetaInfo(int position) {
        AndroidAppUtils.showLog(TAG, "audioList: " + String.valueOf(audioList.get(position)));

        Util.context = getApplication();
        ArrayList<UriInterpretation> uriInterpretationArrayList = new ArrayList<UriInterpretation>();
        File fUri = new File(audioList.get(position).getFilePath());
        audioPath = audioList.get(position).getFilePath();
        audioName = audioList.get(position).getTitle();
        Uri uri = Uri.fromFile(fUri);
        uriInterpretationArrayList.add(new UriInterpretation(uri));
        // Each page change hides the cast-off button; it reappears only when a 197 reply or
        // onResume records a cast for this device.
        castOffButton.setVisibility(View.INVISIBLE);
        // Refreshes bitrateValue for the newly selected file so the next cast command reports it.
        getVideoBitmap();
    }

    /**
     * cast the audio file to slave device
     */
    @Override
    public void onSwipeUp() {
        // Takes the same debounced path as a tap on the slider.
        sendCastCommand();
    }

    private void startServer() {
        Util.context = getApplication();
        ArrayList<UriInterpretation> uriInterpretationArrayList = new ArrayList<UriInterpretation>();
        File fUri = new File(audioPath);
        Uri uri = Uri.fromFile(fUri);
        uriInterpretationArrayList.add(new UriInterpretation(uri));
        // Sets selected_file_name to the audio file's path before initHttpServer encodes it into
        // final_url.
        populateUriPath(uriInterpretationArrayList);
        // initHttpServer chains to the thumbnail server and from there to castAudio, so this one
        // call drives the whole cast.
        initHttpServer(uriInterpretationArrayList);

    }


    /**
     * send cast command to server, reconnecting the socket if needed
     */
    private void castAudio(String url, String thumbnailUrl) {
        // Three outcomes: with the app connected and the socket open the PLAY command is sent;
        // connected but with a closed socket only a reconnect is tried and this cast is not sent;
        // not connected, only a toast appears. sendCancelRequest and sendStopVideoCommand use the
        // same guard.
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                // Shows the casting progress indicator; the reply listener calls
                // AndroidAppUtils.hideProgressDialog once it has handled a reply.
                AndroidAppUtils.showAndHideCastingProgressBar(mActivityAudioSlider);
                // bitrateValue is whatever getVideoBitmap last stored; if reading this file's
                // metadata failed it still holds the previous file's value, or null if no read has
                // succeeded yet.
                String customCommand = WebSocketCommandUtils.sendCastCommand(AudioSliderScreen.this, url, audioName, "PLAY", true,
                        "AUDIO", " ", 10, 0, thumbnailUrl, bitrateValue, "", 0, 0, 0, 0);
                AndroidAppUtils.showLog(TAG, customCommand);
                // A fresh listener from manageResponse receives the replies to this command.
                AppWebSocketConnectionHandler.getInstance().sendCommand(customCommand, manageResponse(), AudioSliderScreen.this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityAudioSlider, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityAudioSlider, getString(R.string.please_connect_first));
        }
    }

    /**
     * Results of the last getVideoBitmap run; videoFormat and bitrate are only logged, while
     * bitrateValue is sent with the cast command.
     */
    private String videoFormat;
    private double bitrate;
    private String bitrateValue;

    private void getVideoBitmap() {
        // Reads the MIME type and bitrate of the file at audioPath. The bitrate key is in bits per
        // second and is divided by 10^6, so 320000 gives 0.32 and bitrateValue "0.32"; Locale.US
        // keeps the decimal separator a dot whatever the device locale.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, Uri.parse(audioPath));
            videoFormat = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

            // Strips a "video/" prefix, so "video/mp4" becomes "mp4", while an audio type such as
            // "audio/mpeg" passes through unchanged. If a key is missing, extractMetadata returns
            // null and the resulting exception lands in the catch, leaving bitrate and
            // bitrateValue as they were.
            videoFormat = videoFormat.replaceAll("video/", "");
            bitrate = (Double.parseDouble(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / Math.pow(10, 6));
            bitrateValue = String.format(Locale.US, "%.2f", bitrate);
            AndroidAppUtils.showLog(TAG, "Codec: " + videoFormat + " bitrate: " + String.format("%.2f", bitrate) + "mbps");

        } catch (Exception e) {
            AndroidAppUtils.showLog(TAG, "" + e);
        } finally {
            // release frees the retriever's native resources whether or not reading succeeded;
            // release can itself throw, so it has its own catch.
            try {
                retriever.release();
            } catch (Exception e) {
                AndroidAppUtils.showLog(TAG, "" + e);
            }
        }
    }

    @Override
    public void initHttpServerThumbnail(ArrayList<UriInterpretation> uriInterpretationFiles) {

        Util.context = getApplicationContext();
        // Same rotation as initHttpServer, but over the eight thumbnail servers on ports 5861 to
        // 5868, driven by GlobalConstants.server_thumbnail_count. A count of 3 creates
        // MyHttpServerThumbFour on 5864 and moves the count to 4; a count of 7 uses 5868 and wraps
        // back to 0. Null or empty input returns before any server or cast is touched.
        if (uriInterpretationFiles == null || uriInterpretationFiles.size() == 0) {
            return;
        } else if (GlobalConstants.server_thumbnail_count == 0) {
            listOfServerUris = new MyHttpServerThumbOne(5861).ListOfIpAddresses();
            // The first address the new server lists becomes the prefix that the encoded file name
            // is appended to.
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbOne.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count++;

        } else if (GlobalConstants.server_thumbnail_count == 1) {
            listOfServerUris = new MyHttpServerThumbTwo(5862).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbTwo.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 2) {
            listOfServerUris = new MyHttpServerThumbThree(5863).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbThree.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 3) {
            listOfServerUris = new MyHttpServerThumbFour(5864).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbFour.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 4) {
            listOfServerUris = new MyHttpServerThumbFive(5865).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbFive.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 5) {
            listOfServerUris = new MyHttpServerThumbSix(5866).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbSix.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 6) {
            listOfServerUris = new MyHttpServerThumbSeven(5867).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbSeven.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 7) {
            listOfServerUris = new MyHttpServerThumbEight(5868).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbEight.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_thumbnail_count = 0;
        }
        // If the counter holds a value outside 0 to 7, no branch runs and the previous
        // preferredServerUrl is reused.
        String ip_addr = preferredServerUrl;
        String file_name = selected_file_name;
        try {
            // Here selected_file_name holds the thumbnail path set by startServerThumbnail.
            // URLEncoder turns spaces into "+" and slashes into "%2F", and a literal "+" into
            // "%2B", so the replace only rewrites former spaces: "/dvdo/My Song.png" becomes
            // "%2Fdvdo%2FMy%20Song.png".
            file_name = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final_url_thumbnail = ip_addr + file_name;
        AndroidAppUtils.showLog(TAG, final_url_thumbnail);
        // When reached through initHttpServer, final_url was just set for the current audio. When
        // a 227 reply triggers startServerThumbnail, the last final_url is reused, so the cast
        // command goes out again with a new thumbnail URL.
        castAudio(final_url, final_url_thumbnail);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // IS_AUDIO_CASTED is consumed only when the cast-off button is actually shown. In
        // moderator mode that happens only for an admin, so for a non-admin the flag stays set.
        if (GlobalConstants.IS_AUDIO_CASTED) {
            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                if (GlobalConstants.IS_ADMIN) {
                    GlobalConstants.IS_AUDIO_CASTED = false;
                    viewId = GlobalConstants.VIEW_ID;
                    castOffButton.setVisibility(View.VISIBLE);
                }
            } else {
                GlobalConstants.IS_AUDIO_CASTED = false;
                viewId = GlobalConstants.VIEW_ID;
                castOffButton.setVisibility(View.VISIBLE);
            }
        }
        // After that the helper rechecks the stop button's visibility, using this screen's reply
        // listener for any reply.
        AndroidAppUtils.checkStopCastButtonVisibility(mActivityAudioSlider, manageResponse());
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Written by both server setup methods, so it holds the address of whichever server was set up
     * last.
     */
    protected String preferredServerUrl;
    private String final_url_thumbnail;

    /**
     * WebSocket response
     */
    private WebSocketResponseListener manageResponse() {
        // Returns a new listener on each call, so every sent command gets its own. Each reply is
        // parsed as an object with command_id and data.phone_id; a missing key throws
        // JSONException, which skips the remaining handling, including manageResponseCastOff.
        return new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String response) {
                AndroidAppUtils.showLog(TAG, "Response of Shuffle screen : " + response);
                JSONObject jsonObjectData;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String commandID = jsonObject.getString("command_id");
                    jsonObjectData = jsonObject.getJSONObject("data");
                    String phoneID = jsonObjectData.getString("phone_id");
                    // 136 answers the cast command. Each error branch reacts only when phone_id
                    // names this device, so replies meant for other phones in the session are
                    // ignored.
                    if (commandID.equals("136")) {
                        // Tests the raw response text, so "key_error" appearing anywhere in it
                        // selects the error path, and getInt then needs the key inside data.
                        if (response.contains("key_error")) {
                            int keyError = jsonObjectData.getInt("key_error");
                            // 505 shows a dialog that cannot be cancelled; its only button opens
                            // the scan screen.
                            if (keyError == 505 && phoneID.equals(AndroidAppUtils.getDeviceID(BaseActivity.mActivity))) {
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(AudioSliderScreen.this,
                                        AudioSliderScreen.this.getString(R.string.guest_pass_changed));
                                builder.setPositiveButton(AudioSliderScreen.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(AudioSliderScreen.this, CSBScanScreen.class));
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else if (keyError == 518 && phoneID.equals(AndroidAppUtils.getDeviceID(AudioSliderScreen.this))) {
                                // 518 reports a request that is already pending. Its request_id is
                                // kept so OK can cancel it with command 226 through
                                // sendCancelRequest, while Cancel just closes the dialog.
                                final int requestId = jsonObjectData.getInt("request_id");
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(AudioSliderScreen.this,
                                        AudioSliderScreen.this.getString(R.string.pending_request));
                                builder.setNegativeButton(AudioSliderScreen.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton(AudioSliderScreen.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //cancel the pending request
                                        sendCancelRequest(requestId);
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    alertDialog.show();
                                }
                            } else if (keyError == 519 && phoneID.equals(AndroidAppUtils.getDeviceID(mActivityAudioSlider))) {
                                // request_id_limit_exceed
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityAudioSlider,
                                        AudioSliderScreen.this.getString(R.string.request_limit_exceed));
                                // 519 and, in the next branch, 520 report request and media
                                // limits; OK stores the code in responseId and passes it to
                                // sendCommandToGetAllViews.
                                builder.setNegativeButton(AudioSliderScreen.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton(AudioSliderScreen.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //request all views
                                        responseId = keyError;
                                        sendCommandToGetAllViews(keyError);
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    alertDialog.show();
                                }

                            } else if (keyError == 520 && phoneID.equals(AndroidAppUtils.getDeviceID(mActivityAudioSlider))) {
                                // request_media_limit_exceed
                                builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivityAudioSlider,
                                        AudioSliderScreen.this.getString(R.string.request_media_limit_exceed));
                                builder.setNegativeButton(AudioSliderScreen.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton(AudioSliderScreen.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //request all views
                                        responseId = keyError;
                                        sendCommandToGetAllViews(keyError);
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    alertDialog.show();
                                }

                            } else if (keyError == 533 && phoneID.equals(AndroidAppUtils.getDeviceID(mActivityAudioSlider))) {
                                // error_key_533
                                //moderator csb not available
                                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(BaseActivity.mActivity, GlobalConstants.MODERATOR_SESSION_NAME + " " + BaseActivity.mActivity.getString(R.string.moderator_is_not_available));
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        return;
                                    }
                                });
                                AndroidAppUtils.showLog(TAG, " KEY ERROR 532 : " + "ERROR_KEY_533_MODERATOR_HAS_NOT_JOINED_SESSION" + keyError + " Response : " + response);
                                alertDialog = builder.create();
                                alertDialog.setCancelable(false);
                                if (!alertDialog.isShowing()) {
                                    alertDialog.show();
                                }
                            }
                        } else {
                            // Without an error, the success message goes only to the phone that
                            // cast.
                            if (phoneID.equals(AndroidAppUtils.getDeviceID(AudioSliderScreen.this))) {
                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(instructionView, AudioSliderScreen.this.getString(R.string.audio_casted_successfully));
                                AndroidAppUtils.showLog(TAG, getResources().getString(R.string.audio_casted_successfully));
                            }
                        }
                        // Clears the swipe lock early, so after any 136 reply the next swipe can
                        // cast without waiting out the one-second delay.
                        SWIPE_UP = false;

                    } else if (commandID.equals("197")) {
                        // 197 reports the view that now shows this device's cast. Storing its
                        // CSB_VIEW_ID here and in GlobalConstants.VIEW_ID lets
                        // sendStopVideoCommand and manageResponseCastOff find it later; in
                        // moderator mode only an admin records it.
                        if (phoneID.equals(AndroidAppUtils.getDeviceID(AudioSliderScreen.this))) {
                            if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                                if (GlobalConstants.IS_ADMIN) {
                                    castOffButton.setVisibility(View.VISIBLE);
                                    viewId = jsonObjectData.getString("CSB_VIEW_ID");
                                    GlobalConstants.VIEW_ID = viewId;
                                }
                            } else {
                                castOffButton.setVisibility(View.VISIBLE);
                                viewId = jsonObjectData.getString("CSB_VIEW_ID");
                                GlobalConstants.VIEW_ID = viewId;
                            }
                        }
                    } else if (commandID.equals("227")) {
                        // 227 for this device restarts thumbnail serving and, through
                        // initHttpServerThumbnail, sends the cast command again.
                        if (phoneID.equals(AndroidAppUtils.getDeviceID(AudioSliderScreen.this))) {
                            startServerThumbnail();
                        }

                    } else if (commandID.equals("211")) {
                        // Only guests act on 211, and only when guest_user_phone_id matches this
                        // device.
                        if (!GlobalConstants.IS_ADMIN) {
                            String guestMacAddress = jsonObjectData.getString("guest_user_phone_id");
                            if (guestMacAddress.equals(AndroidAppUtils.getDeviceID(BaseActivity.mActivity))) {
                                AndroidAppUtils.showLog(TAG, "casting_request_sent to moderator");
                                AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(castOffButton, BaseActivity.mActivity.getString(R.string.casting_request_sent));
                            }

                        }

                    }

                    // Every reply that parsed this far is also checked for stop results.
                    manageResponseCastOff(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether handling succeeded or a JSONException was caught.
                AndroidAppUtils.hideProgressDialog();

            }

            @Override
            public void onConnectionOpenMode(boolean isOpen) {
            }
        };
    }

    private void sendCancelRequest(int requestId) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                // Command 226 asks the server to drop the pending request with this id.
                String customCommand = WebSocketCommandUtils.sendCancelPendingreqCommand(AudioSliderScreen.this, 226, requestId);
                AndroidAppUtils.showLog(TAG, customCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(customCommand, manageResponse(), AudioSliderScreen.this, true, true);

            } else {
                AndroidAppUtils.reconnectSocket(mActivityAudioSlider, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityAudioSlider, getString(R.string.please_connect_first));
        }
    }

    /**
     * send stop command to server
     */
    @OnClick(R.id.cast_off)
    void castOffButtonClick() {
        sendStopVideoCommand();
    }


    /**
     * Tapping the slider runs the same debounced cast as swiping up.
     */
    @OnClick(R.id.slider)
    void onCastButtonClick() {
        sendCastCommand();
    }

    private void sendCastCommand() {
        // SWIPE_UP works as a one-second lock: a second swipe or tap within that time is ignored,
        // so one gesture cannot start two server rotations and two cast commands. The Handler is
        // bound to the calling UI thread, so the unlock runs there as well.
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

    private void sendStopVideoCommand() {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                // Command 282 closes the view stored in viewId, which is null until a 197 reply or
                // onResume has recorded one.
                String customCommand = WebSocketCommandUtils.sendCloseCommand(AudioSliderScreen.this, 282, viewId);
                AndroidAppUtils.showLog(TAG, customCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(customCommand, manageResponse(), AudioSliderScreen.this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityAudioSlider, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityAudioSlider, getString(R.string.please_connect_first));
        }

    }

    @OnClick(R.id.rl_instruction)
    void onInstructionViewClick() {
        // Tapping the overlay hides it for this visit only; unlike the hide button's dialog it
        // leaves the stored preference unchanged.
        instructionView.setVisibility(View.GONE);
        floatingActionButton.setClickable(true);
    }

    /**
     * Handles 138 and 150 replies to the stop request. 505 and 511 are errors that hide the
     * cast-off button for this device. Without an error, VIEW_DETAILS is scanned for the view
     * matching GlobalConstants.VIEW_ID. If no entry is that view of this phone, the cast-off
     * button is hidden and IS_VIDEO_CASTED is cleared.
     */
    private void manageResponseCastOff(String response) {
        JSONObject jsonObjectData;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String commandID = jsonObject.getString("command_id");
            if (commandID.equals("138") || commandID.equals("150")) {
                AndroidAppUtils.showLog(TAG, "Rsponse 138 in SliderAudio : ");
                jsonObjectData = jsonObject.getJSONObject("data");
                String phoneID = jsonObjectData.getString("phone_id");
                if (response.contains("key_error")) {
                    int key_error = jsonObjectData.getInt("key_error");
                    if (key_error == 505) {
                        if (phoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(this,
                                    getString(R.string.guest_pass_changed));
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(AudioSliderScreen.this, CSBScanScreen.class));
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            castOffButton.setVisibility(View.INVISIBLE);
                        }
                    } else if (key_error == 511) {
                        if (phoneID.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                            AndroidAppUtils.showLog(TAG, "Casted video not fount error code : " + key_error);
                            AndroidAppUtils.showAlertDialog(this, getString(R.string.no_casted_audio), getString(R.string.ok));
                            castOffButton.setVisibility(View.INVISIBLE);
                        }

                    }
                } else {
                    JSONArray viewDetailsArray = jsonObjectData.getJSONArray("VIEW_DETAILS");
                    ViewModel viewModel = null;
                    // Stops at the first entry whose CSB_VIEW_ID equals GlobalConstants.VIEW_ID;
                    // with no match viewModel ends as the last entry, and with an empty array it
                    // stays null. For views A, B, C and a stored id B it stops on B; for a stored
                    // id D it ends on C, and the check below hides the button.
                    for (int i = 0; i < viewDetailsArray.length(); i++) {
                        JSONObject jsonObject1 = viewDetailsArray.getJSONObject(i);
                        viewModel = new Gson().fromJson(jsonObject1.toString(), ViewModel.class);
                        if (viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)) {
                            break;
                        }
                    }
                    // The button survives only when the matched view also carries this phone's
                    // USER_PHONE_ID.
                    if (viewModel == null || !viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)
                            || !viewModel.getUSER_PHONE_ID().equals(AndroidAppUtils.getDeviceID(AudioSliderScreen.this.mActivityAudioSlider))) {
                        AndroidAppUtils.showLog(TAG, " Cast off button hidding for video");
                        GlobalConstants.IS_VIDEO_CASTED = false;
                        castOffButton.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * view pager listener to manage the page in view pager
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int currentPage) {
            // Only onPageSelected does work: it refreshes path, title and bitrate for the new page
            // and hides the cast-off button, while the other two callbacks only log.
            AndroidAppUtils.showLog(TAG, "onPageSelected called");
            displayMetaInfo(currentPage);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            AndroidAppUtils.showLog(TAG, "onPageScrolled called");

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            AndroidAppUtils.showLog(TAG, "onPageScrollStateChanged called");

        }
    };


    private void setAudioThumbNail(String audioSelectedItem, ImageView mImageView) {
        // Thumbnails are read from a "dvdo" folder in the app cache, named after the title plus
        // ".png", the same place startServerThumbnail serves from using audioName. The title comes
        // from audioList at selectedPosition, which instantiateItem sets to this page's position
        // just before calling here.
        File outputFile = new File(mActivityAudioSlider.getCacheDir(), "dvdo");
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        String img_name = audioList.get(selectedPosition).getTitle() + ".png";
        File thumbnailFile = new File(outputFile, img_name);

        // Loads a half-size preview first and fades in; a missing or unreadable file shows the
        // default music thumbnail instead.
        Glide.with(mActivityAudioSlider).
                load(thumbnailFile.getAbsolutePath())
                .thumbnail(0.5f)
                .crossFade()
                .error(R.drawable.small_music_thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImageView);
        AndroidAppUtils.showLog(TAG, "Thumbnail path : " + thumbnailFile.getAbsolutePath());
    }


    @Override
    public void populateUriPath(ArrayList<UriInterpretation> uriInterpretationArrayList) {
        // Joins the paths of all entries with newlines, with no leading or trailing one; for the
        // single-entry lists passed in this screen the result is just that one path.
        boolean flag = true;
        StringBuilder urlbuffer = new StringBuilder();
        for (UriInterpretation uri : uriInterpretationArrayList) {
            if (flag) {
                flag = false;
            } else
                urlbuffer.append("\n");
            urlbuffer.append(uri.getPath());
        }
        selected_file_name = urlbuffer.toString();
    }

    @OnClick(R.id.multiple_scree_fab)
    void openMultipleScreen() {
        startActivity(new Intent(AudioSliderScreen.this, MultipleViewScreen.class));
    }


    protected CharSequence[] listOfServerUris;
    private String encoded_img;

    /**
     * initialise http server
     */
    @Override
    public void initHttpServer(ArrayList<UriInterpretation> uriInterpretationFiles) {
        // Picks the next of eight audio servers, ports 7761 to 7768, by
        // GlobalConstants.server_count, a static counter that persists for the life of the
        // process. A count of 0 uses MyHttpServerOne on 7761 and becomes 1; a count of 7 uses
        // MyHttpServerEight on 7768 and resets to 0. Null or empty input returns early and nothing
        // is cast.
        Util.context = getApplicationContext();
        if (uriInterpretationFiles == null || uriInterpretationFiles.size() == 0) {
            return;
        } else if (GlobalConstants.server_count == 0) {
            listOfServerUris = new MyHttpServerOne(7761).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerOne.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count++;

        } else if (GlobalConstants.server_count == 1) {

            listOfServerUris = new MyHttpServerTwo(7762).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerTwo.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count++;
        } else if (GlobalConstants.server_count == 2) {

            listOfServerUris = new MyHttpServerThree(7763).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThree.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count++;
        } else if (GlobalConstants.server_count == 3) {
            listOfServerUris = new MyHttpServerFour(7764).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerFour.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count++;
        } else if (GlobalConstants.server_count == 4) {

            listOfServerUris = new MyHttpServerFive(7765).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerFive.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count++;
        } else if (GlobalConstants.server_count == 5) {

            listOfServerUris = new MyHttpServerSix(7766).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerSix.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count++;
        } else if (GlobalConstants.server_count == 6) {

            listOfServerUris = new MyHttpServerSeven(7767).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerSeven.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count++;
        } else if (GlobalConstants.server_count == 7) {

            listOfServerUris = new MyHttpServerEight(7768).ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerEight.SetFiles(uriInterpretationFiles);
            GlobalConstants.server_count = 0;
        }
        String ip_addr = preferredServerUrl;
        String file_name = selected_file_name;
        try {
            // Here selected_file_name holds the audio path set by startServer, encoded the same
            // way as in initHttpServerThumbnail.
            file_name = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // final_url is fixed before startServerThumbnail overwrites selected_file_name and
        // preferredServerUrl with thumbnail values; swapping these steps would put the thumbnail
        // address into the audio URL.
        final_url = ip_addr + file_name;
        AndroidAppUtils.showLog(TAG, final_url);
        startServerThumbnail();

    }

    private String final_url = "";

    private void startServerThumbnail() {
        Util.context = getApplication();
        ArrayList<UriInterpretation> uriInterpretationArrayList = new ArrayList<UriInterpretation>();
        File outputFile = new File(mActivityAudioSlider.getCacheDir(), "dvdo");
        // Only the folder is ensured here; the PNG path is built from audioName whether or not
        // such a file exists.
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }

        File fUri = new File(outputFile, audioName + ".png");

        Uri uri = Uri.fromFile(fUri);
        uriInterpretationArrayList.add(new UriInterpretation(uri));
        // Switches selected_file_name to the PNG path before the thumbnail server encodes it.
        populateUriPath(uriInterpretationArrayList);
        initHttpServerThumbnail(uriInterpretationArrayList);
    }


    //gesture callbacks not used on this screen
    @Override
    public void onRightSwipe() {

    }

    @Override
    public void onSwipeLeft() {

    }

    @Override
    public void onSwipeDown() {

    }

    @Override
    public void onSingleTapUp() {

    }

    @Override
    public void onLongPress() {

    }

    /**
     * Builds one page per audioList entry from the exoplayer_view layout; isViewFromObject matches
     * because instantiateItem returns the page view itself, which destroyItem later removes.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.exoplayer_view, container, false);
            // Each page replaces the shared gestureDetector field, so every page's touch listener
            // feeds the most recently built detector; all of them wrap the same listener, so the
            // swipe callbacks are the same.
            gestureDetector = new GestureDetector(mActivityAudioSlider, gestureDetectorListener);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning true consumes every touch so the detector sees the full down, move
                    // and up sequence.
                    return true;
                }
            });
            // setAudioThumbNail below reads selectedPosition, so this must be set first.
            selectedPosition = position;
            ImageView playButton = (ImageView) view.findViewById(R.id.play_button);
            TextView audioNameView = (TextView) view.findViewById(R.id.tv_name);
            audioNameView.setText(audioList.get(position).getTitle());
            ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            setAudioThumbNail(audioList.get(position).getFilePath(), thumbnail);

            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes audioPath and audioName, which describe the page last selected rather
                    // than this page's position; the two agree when the tapped page is the visible
                    // one.
                    Intent intent = new Intent(mActivityAudioSlider, CastAudioScreen.class);
                    intent.putExtra("local_audio", audioPath);
                    intent.putExtra("audio_name", audioName);
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                }
            });
            AndroidAppUtils.showLog(TAG, audioList.get(position).getFilePath());
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return audioList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
