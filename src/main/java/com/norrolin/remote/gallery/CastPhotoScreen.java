/*
 * Casting runs as a chain of calls. A tap on the cast button or a swipe up passes the one-second
 * guard in sendCastCommand and reaches startServer, which writes the thumbnail, serves the photo
 * in initHttpServer, serves the thumbnail in initHttpServerThumbnail and finally sends both URLs
 * in castPhoto. The steps hand data through fields rather than parameters: photoPath, photoName
 * and the image size come from the page shown, selected_file_name and listOfServerUris are
 * overwritten by each step, and final_url must be set by the photo step before the thumbnail step
 * reads it. Every reply is handled by the listener from manageResponse, which shows cast errors,
 * records the view id from 197 and reveals or hides the static castOffButton; onResume hands that
 * same listener to checkStopCastButtonVisibility.
 */
package com.norrolin.remote.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.norrolin.remote.gallery.model.PhotoModel;
import com.norrolin.remote.homescreen.HomeNavigationDrawerActivity;
import com.norrolin.remote.httpserver.MyHttpServer1;
import com.norrolin.remote.httpserver.MyHttpServer10;
import com.norrolin.remote.httpserver.MyHttpServer2;
import com.norrolin.remote.httpserver.MyHttpServer3;
import com.norrolin.remote.httpserver.MyHttpServer4;
import com.norrolin.remote.httpserver.MyHttpServer5;
import com.norrolin.remote.httpserver.MyHttpServer6;
import com.norrolin.remote.httpserver.MyHttpServer7;
import com.norrolin.remote.httpserver.MyHttpServer8;
import com.norrolin.remote.httpserver.MyHttpServer9;
import com.norrolin.remote.httpserver.MyHttpServerThumbEight;
import com.norrolin.remote.httpserver.MyHttpServerThumbFive;
import com.norrolin.remote.httpserver.MyHttpServerThumbFour;
import com.norrolin.remote.httpserver.MyHttpServerThumbOne;
import com.norrolin.remote.httpserver.MyHttpServerThumbSeven;
import com.norrolin.remote.httpserver.MyHttpServerThumbSix;
import com.norrolin.remote.httpserver.MyHttpServerThumbThree;
import com.norrolin.remote.httpserver.MyHttpServerThumbTwo;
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
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through PictureGallery.images and casts the photo shown. A cast writes a JPEG thumbnail
 * of the photo, serves the photo on the next photo server (9961..9970, counter
 * GlobalConstants.server_count_photo) and the thumbnail on the next thumbnail server (5861..5868,
 * counter server_thumbnail_count, shared with the video and audio screens), then sends both URLs
 * with command 135. The cast-off button closes the view the box reported in 197 (command 282).
 */
public class CastPhotoScreen extends BaseActivity implements GestureDetecterClass.GestureInterface {
    private String TAG = CastPhotoScreen.class.getSimpleName();

    /**
     * Static, read by ManageBaseResponse; looked up in onCreate, not bound.
     */
    public static CustomTextViewRegular castOffButton;
    /**
     * CSB_VIEW_ID of this phone's photo, from 197; sent by the cast-off button.
     */
    public static String viewId;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.tv_cast_on)
    CustomTextViewRegular castButton;
    /**
     * While this overlay is shown, the floating button is made unclickable.
     */
    @BindView(R.id.rl_instruction)
    RelativeLayout instructionView;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    @BindView(R.id.tv_msg)
    CustomTextViewRegular dialogMessage;
    @BindView(R.id.tv_ok)
    CustomTextViewRegular ok;
    @BindView(R.id.dialog_view)
    RelativeLayout alertDialogView;
    @BindView(R.id.tv_hide)
    CustomTextViewRegular hideButton;

    private CSBPreferenceManager csbPreferenceManager;
    /**
     * Empty until init takes PictureGallery.images, the same list object, when that is non-null.
     */
    private ArrayList<PhotoModel> images = new ArrayList<>();
    private int selectedPosition = 0;
    /**
     * Path and title of the photo on the current page; set by setCurrentItem and onPageSelected
     * and read by the cast steps.
     */
    private String photoPath = "";
    private String photoName = "";
    /**
     * Name of the thumbnail under cacheDir/dvdo; empty after a failed write, which makes
     * startServer stop.
     */
    private String thumbnailName = "";
    /**
     * Full resolution of the decoded photo, sent as width*height, for example 4000*3000.
     */
    private int imageWidth, imageHeight;
    /**
     * Newline-joined paths of the list being served; written by populateUriPath before each server
     * step and URL-encoded into that step's URL.
     */
    private String selected_file_name = "";
    /**
     * Photo URL kept between the photo step and the thumbnail step.
     */
    private String final_url = "";
    /**
     * Addresses reported by the server just created; only the first entry is used.
     */
    private CharSequence[] listOfServerUris;
    private String preferredServerUrl;
    /**
     * True for one second after a cast starts, and cleared early by a 136 reply; it blocks
     * repeated casts.
     */
    private boolean SWIPE_UP;
    private GestureDetector gestureDetector;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_background_screen);
        ButterKnife.bind(this);
        castOffButton = (CustomTextViewRegular) findViewById(R.id.cast_off);
        inittoolbar();
        init();
        // This two-argument setListener is BaseActivity's draggable-button setup; the no-argument
        // one called in init belongs to this class.
        setListener(floatingActionButton, coordinateLayout);
    }

    private void init() {
        csbPreferenceManager = CSBPreferenceManager.getInstance(this);
        // The overlay shows until the user hides it through the hide button's dialog, which stores
        // false.
        if (csbPreferenceManager.getInstructionViewVisbleStatus()) {
            instructionView.setVisibility(View.VISIBLE);
            instructionView.bringToFront();
            floatingActionButton.setClickable(false);
        }
        if (PictureGallery.images != null) {
            images = PictureGallery.images;
        }
        // The launching intent must carry a "bundle" extra; a missing "position" key gives 0, the
        // first photo.
        selectedPosition = getIntent().getBundleExtra("bundle").getInt("position");
        GestureDetecterClass gestureDetecterClass = new GestureDetecterClass();
        // Passes this screen, whose onSwipeUp casts, to the gesture class.
        gestureDetecterClass.exposeSwipe(this);
        gestureDetector = new GestureDetector(this, gestureDetecterClass);
        viewPager.setAdapter(new MyViewPagerAdapter());
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Also fills photoPath and photoName for the start page, checked against images.size().
        setCurrentItem(selectedPosition);
        setListener();
    }

    private void setListener() {
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(CastPhotoScreen.this, getString(R.string.unhide_instruction));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored as false so that init skips the overlay on later visits.
                        csbPreferenceManager.setInstructionViewVisbleStatus(false);
                        instructionView.setVisibility(View.GONE);
                    }
                });
                builder.show();
            }
        });
    }

    private void inittoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_text);
        toolbar_title.setText(R.string.photo);
        ImageView homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and those below it with the same affinity before opening
                // the home screen, so back does not return here.
                finishAffinity();
                startActivity(new Intent(CastPhotoScreen.this, HomeNavigationDrawerActivity.class));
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
        startActivity(new Intent(CastPhotoScreen.this, MultipleViewScreen.class));
    }

    @OnClick(R.id.rl_instruction)
    void onInstructionViewClick() {
        instructionView.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_instruction)
    void hideInstructionView() {
        instructionView.setVisibility(View.GONE);
        floatingActionButton.setClickable(true);
    }

    @OnClick(R.id.tv_cast_on)
    void onCastButtonClick() {
        sendCastCommand();
    }

    @Override
    public void onSwipeUp() {
        sendCastCommand();
    }

    @OnClick(R.id.cast_off)
    void castOffButtonClick() {
        sendStopPhotoCommand();
    }

    /**
     * Casts the photo shown, ignoring repeated triggers within a second.
     */
    private void sendCastCommand() {
        // For example, a swipe at t=0 casts, a tap at 0.5 s is ignored, and a tap at 1.2 s casts
        // again.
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

    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        // Out-of-range positions move the pager but leave the previous path and name.
        if (images.size() > position) {
            photoPath = images.get(position).getFilePath();
            photoName = images.get(position).getTitle();
        }
    }

    /**
     * Writes the thumbnail, then serves the photo; initHttpServer goes on to the thumbnail.
     */
    private void startServer() {
        // compressImage sets thumbnailName and the size; an empty name means the photo could not
        // be decoded or written, so nothing is served.
        compressImage();
        if (thumbnailName.isEmpty()) {
            return;
        }
        Util.context = getApplication();
        ArrayList<UriInterpretation> uriList = new ArrayList<UriInterpretation>();
        uriList.add(new UriInterpretation(Uri.fromFile(new File(photoPath))));
        // populateUriPath sets selected_file_name from this list, and initHttpServer encodes it
        // into final_url.
        populateUriPath(uriList);
        initHttpServer(uriList);
    }

    /**
     * Writes <cacheDir>/dvdo/thumb_<name>: a JPEG at most 400 px on its longer side, and reads the
     * photo's resolution.
     */
    private void compressImage() {
        try {
            // decodeFile returns null for a file it cannot decode; the NullPointerException that
            // follows is caught below and clears thumbnailName.
            Bitmap photo = BitmapFactory.decodeFile(photoPath);
            imageWidth = photo.getWidth();
            imageHeight = photo.getHeight();
            // The longer side is capped at 400 px and never enlarged: 4000x3000 gives scale 0.1
            // and 400x300, while 300x200 gives min(1, 1.33) = 1 and stays 300x200.
            float scale = Math.min(1f, 400f / Math.max(imageWidth, imageHeight));
            // Math.max(1, …) keeps a very thin photo from scaling to zero, so 4000x5 becomes
            // 400x1.
            Bitmap thumbnail = Bitmap.createScaledBitmap(photo, Math.max(1, (int) (imageWidth * scale)), Math.max(1, (int) (imageHeight * scale)), true);
            File folder = new File(getCacheDir(), "dvdo");
            folder.mkdirs();
            thumbnailName = "thumb_" + photoName;
            FileOutputStream out = new FileOutputStream(new File(folder, thumbnailName));
            // JPEG quality is 80; the file name is thumb_ plus the photo title, whatever the
            // title's extension.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty name stops startServer before any server is started.
            thumbnailName = "";
        }
    }

    private void startServerThumbnail() {
        Util.context = getApplication();
        ArrayList<UriInterpretation> uriList = new ArrayList<UriInterpretation>();
        // Same folder and name that compressImage wrote.
        uriList.add(new UriInterpretation(Uri.fromFile(new File(new File(getCacheDir(), "dvdo"), thumbnailName))));
        populateUriPath(uriList);
        initHttpServerThumbnail(uriList);
    }

    @Override
    public void populateUriPath(ArrayList<UriInterpretation> uriList) {
        // With one entry the result is just its path; several entries would be joined by newlines.
        StringBuilder strBuilder = new StringBuilder();
        for (UriInterpretation uri : uriList) {
            if (strBuilder.length() > 0) {
                strBuilder.append("\n");
            }
            strBuilder.append(uri.getPath());
        }
        selected_file_name = strBuilder.toString();
    }

    /**
     * Serves the photo on the slot of GlobalConstants.server_count_photo (wraps after 10).
     */
    @Override
    public void initHttpServer(ArrayList<UriInterpretation> uriList) {
        Util.context = getApplicationContext();
        // An empty list returns without starting a server, advancing the counter or casting.
        if (uriList == null || uriList.size() == 0) {
            return;
        } else if (GlobalConstants.server_count_photo == 0) {
            // Slot n uses port 9961 + n: count 0 starts MyHttpServer1 on 9961, count 8 starts
            // MyHttpServer9 on 9969, and 9 or any other value starts MyHttpServer10 on 9970.
            listOfServerUris = new MyHttpServer1(9961).ListOfIpAddresses();
            MyHttpServer1.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 1) {
            listOfServerUris = new MyHttpServer2(9962).ListOfIpAddresses();
            MyHttpServer2.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 2) {
            listOfServerUris = new MyHttpServer3(9963).ListOfIpAddresses();
            MyHttpServer3.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 3) {
            listOfServerUris = new MyHttpServer4(9964).ListOfIpAddresses();
            MyHttpServer4.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 4) {
            listOfServerUris = new MyHttpServer5(9965).ListOfIpAddresses();
            MyHttpServer5.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 5) {
            listOfServerUris = new MyHttpServer6(9966).ListOfIpAddresses();
            MyHttpServer6.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 6) {
            listOfServerUris = new MyHttpServer7(9967).ListOfIpAddresses();
            MyHttpServer7.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 7) {
            listOfServerUris = new MyHttpServer8(9968).ListOfIpAddresses();
            MyHttpServer8.SetFiles(uriList);
        } else if (GlobalConstants.server_count_photo == 8) {
            listOfServerUris = new MyHttpServer9(9969).ListOfIpAddresses();
            MyHttpServer9.SetFiles(uriList);
        } else {
            listOfServerUris = new MyHttpServer10(9970).ListOfIpAddresses();
            MyHttpServer10.SetFiles(uriList);
        }
        // Advances the shared slot so the next cast gets the next server; after 9 it wraps to 0.
        GlobalConstants.server_count_photo = (GlobalConstants.server_count_photo + 1) % 10;
        // The encoded path is appended to the first address; for example, My Photo.jpg under
        // /sdcard becomes %2Fsdcard%2FMy%20Photo.jpg.
        preferredServerUrl = listOfServerUris[0].toString();
        final_url = preferredServerUrl + encodedFileName();
        AndroidAppUtils.showLog(TAG, final_url);
        // final_url is set: the thumbnail step ends by casting both URLs
        startServerThumbnail();
    }

    /**
     * Serves the thumbnail on the slot of GlobalConstants.server_thumbnail_count (wraps after 8,
     * as on the video and audio screens), then casts.
     */
    @Override
    public void initHttpServerThumbnail(ArrayList<UriInterpretation> uriList) {
        Util.context = getApplicationContext();
        if (uriList == null || uriList.size() == 0) {
            return;
        } else if (GlobalConstants.server_thumbnail_count == 0) {
            // Slot n uses port 5861 + n; 7 and any other value fall to MyHttpServerThumbEight on
            // 5868.
            listOfServerUris = new MyHttpServerThumbOne(5861).ListOfIpAddresses();
            MyHttpServerThumbOne.SetFiles(uriList);
        } else if (GlobalConstants.server_thumbnail_count == 1) {
            listOfServerUris = new MyHttpServerThumbTwo(5862).ListOfIpAddresses();
            MyHttpServerThumbTwo.SetFiles(uriList);
        } else if (GlobalConstants.server_thumbnail_count == 2) {
            listOfServerUris = new MyHttpServerThumbThree(5863).ListOfIpAddresses();
            MyHttpServerThumbThree.SetFiles(uriList);
        } else if (GlobalConstants.server_thumbnail_count == 3) {
            listOfServerUris = new MyHttpServerThumbFour(5864).ListOfIpAddresses();
            MyHttpServerThumbFour.SetFiles(uriList);
        } else if (GlobalConstants.server_thumbnail_count == 4) {
            listOfServerUris = new MyHttpServerThumbFive(5865).ListOfIpAddresses();
            MyHttpServerThumbFive.SetFiles(uriList);
        } else if (GlobalConstants.server_thumbnail_count == 5) {
            listOfServerUris = new MyHttpServerThumbSix(5866).ListOfIpAddresses();
            MyHttpServerThumbSix.SetFiles(uriList);
        } else if (GlobalConstants.server_thumbnail_count == 6) {
            listOfServerUris = new MyHttpServerThumbSeven(5867).ListOfIpAddresses();
            MyHttpServerThumbSeven.SetFiles(uriList);
        } else {
            listOfServerUris = new MyHttpServerThumbEight(5868).ListOfIpAddresses();
            MyHttpServerThumbEight.SetFiles(uriList);
        }
        // Advanced before casting, so even a cast the box refuses moves the next cast to the next
        // thumbnail server.
        GlobalConstants.server_thumbnail_count = (GlobalConstants.server_thumbnail_count + 1) % 8;
        preferredServerUrl = listOfServerUris[0].toString();
        // selected_file_name now holds the thumbnail path, written by the populateUriPath call in
        // startServerThumbnail.
        String final_url_thumbnail = preferredServerUrl + encodedFileName();
        AndroidAppUtils.showLog(TAG, final_url_thumbnail);
        // final_url comes from the photo step that led to this call.
        castPhoto(final_url, final_url_thumbnail);
    }

    /**
     * selected_file_name URL-encoded, spaces as %20.
     */
    private String encodedFileName() {
        try {
            // URLEncoder form-encodes, turning spaces into + and / into %2F; each + is then
            // rewritten as %20, while a literal + in the name is already %2B and stays as it is.
            return URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return selected_file_name;
        }
    }

    private void castPhoto(String photoUrl, String thumbnailUrl) {
        // Without IS_CONNECTED only a toast is shown; with it but a closed socket, a reconnect is
        // started instead of the cast.
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showAndHideCastingProgressBar(this);
                String command = WebSocketCommandUtils.sendCastPhotoCommand(CastPhotoScreen.this, photoUrl, photoName, "PLAY", true, "IMAGES", " ", 10, 0,
                        thumbnailUrl, "", "", 0, 0, 0, photoName, imageWidth + "*" + imageHeight, AndroidAppUtils.getDeviceName());
                AndroidAppUtils.showLog(TAG, command);
                // Replies go to manageResponse, whose 136 handling clears SWIPE_UP.
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(this, getString(R.string.please_connect_first));
        }
    }

    /**
     * Closes this phone's photo view (282); the box answers 138.
     */
    private void sendStopPhotoCommand() {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showLog(TAG, "VIEW ID STOP VIEW :" + viewId);
                // viewId is static and holds the id from the latest 197 for this phone, so it
                // survives leaving and reopening this screen.
                String command = WebSocketCommandUtils.sendCloseCommand(CastPhotoScreen.this, 282, viewId);
                AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(this, getString(R.string.please_connect_first));
        }
    }

    /**
     * Withdraws the request waiting for the moderator (226).
     */
    private void sendCancelRequest(int requestId) {
        if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
            // requestId is the one the 518 reply carried.
            String command = WebSocketCommandUtils.sendCancelPendingreqCommand(CastPhotoScreen.this, 226, requestId);
            AppWebSocketConnectionHandler.getInstance().sendCommand(command, manageResponse(), this, true, true);
        } else {
            AndroidAppUtils.reconnectSocket(this, AppWebSocketConnectionHandler.getInstance());
        }
    }

    /**
     * Replies to the cast (197, 136), to a guest's request in moderator mode (211) and, through
     * manageResponseCastOff, to the cast-off and view list requests (138, 150).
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
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    // A reply without data.phone_id throws here, so no branch and no
                    // manageResponseCastOff runs for it; the progress dialog is still hidden.
                    String request_id = dataJsonObject.getString("phone_id");
                    String commandId = jsonObject.getString("command_id");
                    // Replies for other phones reach the same listener, so each branch checks
                    // whether the reply is this phone's.
                    boolean ownReply = request_id.equals(AndroidAppUtils.getDeviceID(CastPhotoScreen.this));

                    if (commandId.equals("136")) {
                        // Looks for key_error anywhere in the raw text, not just in data.
                        if (response.contains("key_error")) {
                            if (ownReply) {
                                showCastError(dataJsonObject);
                            }
                        } else if (ownReply) {
                            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(coordinateLayout, getString(R.string.photo_casted_successfully));
                        }
                        // Cleared on every 136, this phone's or another's, which ends the
                        // one-second guard early.
                        SWIPE_UP = false;
                    } else if (commandId.equals("197") && ownReply) {
                        // Copied to GlobalConstants.VIEW_ID, which manageResponseCastOff matches
                        // against the view list.
                        viewId = dataJsonObject.getString("CSB_VIEW_ID");
                        GlobalConstants.VIEW_ID = viewId;
                        // in moderator mode only an admin may take the photo off
                        if (GlobalConstants.IS_MODERATOR_MODE_ON != 1 || GlobalConstants.IS_ADMIN) {
                            castOffButton.setVisibility(View.VISIBLE);
                        }
                    } else if (commandId.equals("211") && !GlobalConstants.IS_ADMIN) {
                        if (dataJsonObject.getString("guest_user_phone_id").equals(AndroidAppUtils.getDeviceID(CastPhotoScreen.this))) {
                            AndroidAppUtils.showSnackBarMessageWithCoordinatorLayout(coordinateLayout, getString(R.string.casting_request_sent));
                        }
                    }
                    // Runs for every parsed reply and returns at once unless the command is 138 or
                    // 150.
                    manageResponseCastOff(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed outside the try so that a malformed reply still clears the progress
                // dialog.
                AndroidAppUtils.hideProgressDialog();
            }
        };
    }

    /**
     * key_error of a 136 meant for this phone: 505 guest password changed, 518 a request already
     * waits for the moderator, 519/520 view or media limit (OK lists the views to close), 533 no
     * moderator in the session.
     */
    private void showCastError(JSONObject dataJsonObject) throws JSONException {
        int error = dataJsonObject.getInt("key_error");
        // Reset so that an unlisted code shows no dialog.
        builder = null;
        if (error == 505) {
            builder = AndroidAppUtils.showAlertDialogWithButtonControls(this, getString(R.string.guest_pass_changed));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CastPhotoScreen.this, CSBScanScreen.class));
                }
            });
        } else if (error == 518) {
            // The pending request's id is kept for the cancel command sent on OK.
            final int requestId = dataJsonObject.getInt("request_id");
            builder = AndroidAppUtils.showAlertDialogWithButtonControls(this, getString(R.string.pending_request));
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendCancelRequest(requestId);
                }
            });
        } else if (error == 519 || error == 520) {
            final int code = error;
            builder = AndroidAppUtils.showAlertDialogWithButtonControls(this, getString(error == 519 ? R.string.request_limit_exceed : R.string.request_media_limit_exceed));
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stores the error in responseId before asking; the non-zero code makes
                    // sendCommandToGetAllViews ask for the views that may be closed.
                    responseId = code;
                    sendCommandToGetAllViews(code);
                }
            });
        } else if (error == 533) {
            builder = AndroidAppUtils.showAlertDialogWithButtonControls(this, GlobalConstants.MODERATOR_SESSION_NAME + " " + getString(R.string.moderator_is_not_available));
            builder.setPositiveButton(R.string.ok, null);
        }
        if (builder != null) {
            alertDialog = builder.create();
            // Not cancelable, so the user has to pick a button.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * 138 (cast off) and 150 (view list): hides the cast-off button once the view GlobalConstants.VIEW_ID
     * is no longer this phone's photo; 505 and 511 addressed to this phone are shown.
     */
    private void manageResponseCastOff(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String commandId = jsonObject.getString("command_id");
        if (!commandId.equals("138") && !commandId.equals("150")) {
            return;
        }
        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
        String deviceId = AndroidAppUtils.getDeviceID(this);
        // Without key_error the reply lists the views shown; a missing VIEW_DETAILS makes
        // getJSONArray throw.
        if (!response.contains("key_error")) {
            JSONArray viewArray = dataJsonObject.getJSONArray("VIEW_DETAILS");
            boolean ownViewShown = false;
            for (int i = 0; i < viewArray.length(); i++) {
                ViewModel viewModel = new Gson().fromJson(viewArray.getJSONObject(i).toString(), ViewModel.class);
                // Only a view with the remembered VIEW_ID and this phone's id keeps the button; if
                // the list holds only views of other phones, the button is hidden.
                if (viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID) && viewModel.getUSER_PHONE_ID().equals(deviceId)) {
                    ownViewShown = true;
                }
            }
            if (!ownViewShown) {
                // GONE removes the button from the layout, while the error cases below use
                // INVISIBLE and keep its space.
                castOffButton.setVisibility(View.GONE);
            }
        } else if (dataJsonObject.getString("phone_id").equals(deviceId)) {
            int error = dataJsonObject.getInt("key_error");
            if (error == 505) {
                showCastError(dataJsonObject);
                castOffButton.setVisibility(View.INVISIBLE);
            } else if (error == 511) {
                AndroidAppUtils.showAlertDialog(this, getString(R.string.no_casted_photo), getString(R.string.ok));
                castOffButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidAppUtils.hideProgressDialog();
        // the 150 answer hides the cast-off button when the photo is no longer this phone's
        AndroidAppUtils.checkStopCastButtonVisibility(this, manageResponse());
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // the cast-off button belongs to the photo cast, not to the one now shown
            castOffButton.setVisibility(View.INVISIBLE);
            // The next cast uses the page now shown.
            photoPath = images.get(position).getFilePath();
            photoName = images.get(position).getTitle();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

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
    public void onSwipeDown() {
    }

    @Override
    public void onRightSwipe() {
    }

    /**
     * One full-screen page per photo; touches go to the swipe detector.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            // Every touch on the page goes to gestureDetector, so a swipe up on the photo casts
            // it.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            // Loads a half-size preview first, then the full image, caching both the original and
            // the resized data on disk.
            Glide.with(CastPhotoScreen.this).load(images.get(position).getFilePath()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewPreview);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The page object returned by instantiateItem is the view itself.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
