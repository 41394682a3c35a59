/*
 * Shows the photos from the gallery's static list in a full-screen pager. When the user taps the
 * cast label or swipes up, it asks the connected device over the web socket to use the current
 * photo as its background. A cast trigger runs through sendCastCommand, displayMetaInfo,
 * compressImages, populateUriPath and initHttpServer, which serves the photo from one of ten local
 * HTTP servers chosen by a static rotating counter and sends the served URL with command id 315.
 * The current photo's file, path and name are shared fields that setCurrentItem and the
 * page-change listener set, and every later step reads them. Replies reach the listener from
 * manageResponse, which closes the progress dialog. A second chain, startServerThumbnail to
 * initHttpServerThumbnail to castPhoto, serves the thumbnail and sends a cast command carrying
 * both URLs.
 */
package com.norrolin.remote.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.norrolin.remote.gallery.PictureGallery;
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
import com.norrolin.remote.httpserver.MyHttpServerThumbNine;
import com.norrolin.remote.httpserver.MyHttpServerThumbOne;
import com.norrolin.remote.httpserver.MyHttpServerThumbSeven;
import com.norrolin.remote.httpserver.MyHttpServerThumbSix;
import com.norrolin.remote.httpserver.MyHttpServerThumbTen;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAsBackgroundScreen extends BaseActivity implements GestureDetecterClass.GestureInterface {
    private String TAG = SetAsBackgroundScreen.class.getSimpleName();
    /**
     * Same object as this activity, assigned in onCreate before init runs. init builds the
     * progress dialog only when it is non-null, and it is the Context for dialogs, toasts, the
     * cache directory and Glide.
     */
    private Activity mActivityPhoto;
    /**
     * Photos shown by the pager. init replaces the empty list with PictureGallery.images when that
     * static list exists, so the adapter, setCurrentItem and the page-change listener all index
     * into that shared list.
     */
    private ArrayList<PhotoModel> images;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ImageView homeButton;
    CSBPreferenceManager csbPreferenceManager;
    /**
     * Index of the photo to open first, read from the intent's "bundle" extra under the key
     * "position".
     */
    private int selectedPosition = 0;
    private MyViewPagerAdapter myViewPagerAdapter;
    private ProgressDialog progressDialog;
    /**
     * photoPath, photoName and file describe the photo on screen. setCurrentItem and
     * onPageSelected refresh all three together, and the cast chain reads them.
     */
    private String photoPath;
    /**
     * Newline-joined paths of the last list passed to populateUriPath. initHttpServer and
     * initHttpServerThumbnail URL-encode it into the path part of the URL they build, so it must
     * be set from the matching list just before either runs.
     */
    private String selected_file_name = "";
    /**
     * Full photo URL built by initHttpServer. initHttpServerThumbnail passes it to castPhoto, so
     * it stays empty until a photo has been served at least once.
     */
    private String final_url = "";
    /**
     * Addresses reported by the most recently created server; only the first entry is used, copied
     * into preferredServerUrl as the base of each URL.
     */
    protected CharSequence[] listOfServerUris;
    protected String preferredServerUrl;
    private String url = "";

    /**
     * One slot per photo server. initHttpServer replaces the instance in the slot chosen by
     * GlobalConstants.server_count_photo, and because these fields are static the references
     * outlive this activity.
     */
    protected static MyHttpServer1 httpServerOne;
    protected static MyHttpServer2 httpServerTwo;
    protected static MyHttpServer3 httpServerThree;
    protected static MyHttpServer4 httpServerfour;
    protected static MyHttpServer5 httpServerfive;
    protected static MyHttpServer6 httpServersix;
    protected static MyHttpServer7 httpServerseven;
    protected static MyHttpServer8 httpServereight;
    protected static MyHttpServer9 httpServernine;
    protected static MyHttpServer10 httpServerten;

    /**
     * Thumbnail counterparts of the photo slots, chosen by GlobalConstants.server_thumbnail_count
     * in initHttpServerThumbnail.
     */
    protected static MyHttpServerThumbOne httpServerThumbOne;
    protected static MyHttpServerThumbTwo httpServerThumbTwo;
    protected static MyHttpServerThumbThree httpServerThumbThree;
    protected static MyHttpServerThumbFour httpServerThumbFour;
    protected static MyHttpServerThumbFive httpServerThumbFive;
    protected static MyHttpServerThumbSix httpServerThumbSix;
    protected static MyHttpServerThumbSeven httpServerThumbSeven;
    protected static MyHttpServerThumbEight httpServerThumbEight;
    protected static MyHttpServerThumbNine httpServerThumbNine;
    protected static MyHttpServerThumbTen httpServerThumbTen;

    private String photoName = "";
    /**
     * Public static view id that sendStoPhotoCommand sends with the close command; this class only
     * reads it.
     */
    public static String viewId;
    /**
     * initHttpServerThumbnail builds final_url_thumbnail. compressImages sets thumbnailName and
     * thumbNailPath to the JPEG it writes in the cache's "dvdo" folder, and startServerThumbnail
     * rebuilds that file from thumbnailName, so compressImages has to run first.
     */
    private String final_url_thumbnail;
    private String thumbnailName;
    private String thumbNailPath;
    /**
     * Gate for initHttpServer inside displayMetaInfo. sendCastCommand sets it true,
     * displayMetaInfo clears it after serving, and the menu handlers also set or clear it.
     */
    private boolean singleCast;
    /**
     * Debounce flag that stays true for one second after an accepted cast trigger, so repeated
     * taps or swipes in that window are dropped.
     */
    private boolean SWIPE_UP;
    /**
     * Starts true, is turned off in onCreate when moderator mode is 1, and is toggled by the two
     * menu handlers.
     */
    private boolean castAll = true;
    /**
     * Records which of the two menu icons is checked; each menu handler flips it and swaps the
     * check marks.
     */
    private boolean singleCastIcon;
    MenuItem allCastItem, singleCastItem;
    /**
     * sendCastCommand sets it before displayMetaInfo checks it, and any menu change of cast mode
     * clears it.
     */
    public boolean isCastingStarted;
    /**
     * Raised by one on each accepted cast trigger; onPageSelected sets it to 1 once casting has
     * started.
     */
    private int isFirstTime = -1;
    private GestureDetector mGestureDetector;
    private GestureDetecterClass gestureDetecterClass;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    @BindView(R.id.dialog_view)
    RelativeLayout alertDialogView;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    private File file;
    @BindView(R.id.rl_instruction)
    RelativeLayout instructionView;
    @BindView(R.id.tv_ok)
    CustomTextViewRegular ok;
    @BindView(R.id.tv_msg)
    CustomTextViewRegular dialogMessage;
    @BindView(R.id.tv_hide)
    CustomTextViewRegular hideButton;
    @BindView(R.id.tv_cast_on)
    CustomTextViewRegular castButton;
    /**
     * Static, so onCreate looks it up with findViewById instead of ButterKnife binding it.
     * onPageSelected and manageResponseCastOff change its visibility.
     */
    public static CustomTextViewRegular castOffButton;

    /**
     * Moderator mode equal to 1 starts with castAll off. The two-argument setListener with the FAB
     * and coordinator layout is inherited and is separate from the private no-argument setListener
     * below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_background_screen);
        mActivityPhoto = SetAsBackgroundScreen.this;
        castOffButton = (CustomTextViewRegular) findViewById(R.id.cast_off);
        if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
            castAll = false;
        }
        // Binding must happen before inittoolbar and init, because both touch views that
        // ButterKnife fills in.
        ButterKnife.bind(this);
        inittoolbar();
        init();
        setListener(floatingActionButton, coordinateLayout);
    }

    /**
     * Hides the instruction overlay when its OK label is tapped.
     */
    @OnClick(R.id.tv_ok)
    void onInstructionViewClick() {
        instructionView.setVisibility(View.GONE);
    }

    /**
     * Order matters here. The gesture detector must exist before the adapter creates pages that
     * forward touches to it. The adapter and page listener must be attached before setCurrentItem
     * moves the pager. The progress dialog must exist before any cast trigger shows it.
     */
    private void init() {
        csbPreferenceManager = CSBPreferenceManager.getInstance(SetAsBackgroundScreen.this);
        // While the stored preference says the overlay is visible, the FAB is made unclickable
        // until hideInstructionView makes it clickable again.
        if (csbPreferenceManager.getInstructionViewVisbleStatus()) {
            instructionView.setVisibility(View.VISIBLE);
            floatingActionButton.setClickable(false);
        }
        images = new ArrayList<>();
        gestureDetecterClass = new GestureDetecterClass();
        // Passes this activity, which implements GestureInterface, to the gesture class that the
        // detector below is fed with.
        gestureDetecterClass.exposeSwipe(SetAsBackgroundScreen.this);
        mGestureDetector = new GestureDetector(SetAsBackgroundScreen.this, gestureDetecterClass);
        isCastingStarted = false;
        if (getIntent() != null) {
            Intent intent = getIntent();
            Bundle extras = intent.getBundleExtra("bundle");
            // The list is taken by reference from PictureGallery, not copied. If the static list
            // is null, the empty list stays and the pager has no pages.
            if (PictureGallery.images != null) {
                images = PictureGallery.images;
            }
            selectedPosition = extras.getInt("position");
        }
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        if (mActivityPhoto != null) {
            progressDialog = new ProgressDialog(mActivityPhoto);
            progressDialog.setMessage(mActivityPhoto.getString(R.string.processing));
            progressDialog.setCancelable(false);
        }
        // setCurrentItem fills file, photoPath and photoName directly. A photo is therefore
        // selected even when the pager reports no page change, as when the start position is 0.
        setCurrentItem(selectedPosition);
        setListener();
    }

    // ======================================
    // Show/hide Set as background progress dialog
    // ======================================
    private void showSetBgProgressDialog() {
        // Exceptions from showing the dialog, for example when progressDialog was never built, are
        // printed and ignored.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback that closes the dialog after 10000 ms in case no reply with command id 316
        // arrives to close it earlier through manageResponse. Any exception from dismissing is
        // caught.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 10000);
    }

    private void hideSetBGProgressDialog() {
        // Called from the reply listener when command id 316 arrives; errors from dismissing are
        // printed and swallowed.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hide label on the instruction overlay. Confirming the dialog stores false, so init leaves
     * the overlay hidden on later launches, and hides the overlay now.
     */
    private void setListener() {
        hideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(SetAsBackgroundScreen.this, getString(R.string.unhide_instruction));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        csbPreferenceManager.setInstructionViewVisbleStatus(false);
                        instructionView.setVisibility(View.GONE);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Also makes the FAB clickable again after init turned that off while the overlay was showing.
     */
    @OnClick(R.id.tv_ok)
    void hideInstructionView() {
        instructionView.setVisibility(View.GONE);
        floatingActionButton.setClickable(true);
    }

    /**
     * Opens MultipleViewScreen on top of this activity.
     */
    @OnClick(R.id.multiple_scree_fab)
    void openMultipleScreen() {
        startActivity(new Intent(SetAsBackgroundScreen.this, MultipleViewScreen.class));
    }

    @OnClick(R.id.tv_cast_on)
    void onCastButtonClick() {
        // The progress dialog is shown before the debounced cast chain runs. onSwipeUp follows the
        // same two steps.
        showSetBgProgressDialog();
        sendCastCommand();
    }

    private void sendCastCommand() {
        // ignore repeated triggers within one second
        if (!SWIPE_UP) {
            // Setting isCastingStarted and singleCast here means displayMetaInfo always goes on to
            // initHttpServer, whatever the menu handlers left in those flags.
            isFirstTime++;
            SWIPE_UP = true;
            isCastingStarted = true;
            singleCast = true;
            displayMetaInfo();
            // Example: triggers at 0 ms and 600 ms run the chain once; a trigger at 1200 ms runs
            // it again because the posted runnable has cleared SWIPE_UP by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SWIPE_UP = false;
                }
            }, 1000);
        }
    }

    private void inittoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar shows a fixed title text from resources instead of the activity title, which
        // is hidden.
        TextView textView_title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        textView_title.setText(R.string.set_as_bcg);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity. The home screen therefore opens as a fresh start rather than
                // stacking on the gallery screens.
                finishAffinity();
                startActivity(new Intent(SetAsBackgroundScreen.this, HomeNavigationDrawerActivity.class));
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The navigation icon acts like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        allCastItem = menu.findItem(R.id.all_photo_cast);
        singleCastItem = menu.findItem(R.id.single_photo_cast);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Two menu items toggle between all-photo and single-photo cast mode. They swap check icons on
     * allCastItem and singleCastItem and update castAll, singleCast and singleCastIcon. Both clear
     * isCastingStarted, which sendCastCommand sets again on the next trigger.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.all_photo_cast: {
                // singleCastIcon false means all-photo is currently checked. This branch switches
                // to single-photo and clears singleCast; the else branch switches back and sets
                // singleCast.
                if (!singleCastIcon) {
                    item.setIcon(getResources().getDrawable(R.drawable.uncheck));
                    singleCastItem.setIcon(getResources().getDrawable(R.drawable.check));
                    castAll = false;
                    singleCastIcon = true;
                    singleCast = false;
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.check));
                    singleCastItem.setIcon(getResources().getDrawable(R.drawable.uncheck));
                    castAll = true;
                    singleCast = true;
                    singleCastIcon = false;
                }
                isCastingStarted = false;
                return true;
            }
            case R.id.single_photo_cast: {
                // Same toggle started from the single-photo item. When moving into single mode
                // this branch leaves singleCast unchanged, and moving back clears it.
                if (!singleCastIcon) {
                    item.setIcon(getResources().getDrawable(R.drawable.check));
                    allCastItem.setIcon(getResources().getDrawable(R.drawable.uncheck));
                    castAll = false;
                    singleCastIcon = true;
                } else {
                    item.setIcon(getResources().getDrawable(R.drawable.uncheck));
                    allCastItem.setIcon(getResources().getDrawable(R.drawable.check));
                    castAll = true;
                    singleCast = false;
                    singleCastIcon = false;
                }
                isCastingStarted = false;
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setCurrentItem(int position) {
        // Moves without animation. The size check leaves the photo fields unchanged when the index
        // is out of range, for example position 5 with 3 images.
        viewPager.setCurrentItem(position, false);
        if (images.size() > position) {
            file = new File(images.get(position).getFilePath());
            photoPath = images.get(position).getFilePath();
            photoName = images.get(position).getTitle();
        }
    }

    /**
     * Writes a reduced JPEG copy of the photo to the cache's "dvdo" folder as "thumb_" plus
     * photoName, and records its folder and name in thumbNailPath and thumbnailName. The original
     * is decoded in full and measured by getPhotoSize. A quality and a longest-side limit are then
     * picked from size bands.
     */
    private void compressImages(String photoPath) {
        try {
            AndroidAppUtils.showLog(TAG, " Image Thumbnail is compressing. photoPath " + photoPath);
            Bitmap photoScaleTemp = BitmapFactory.decodeFile(new File(photoPath).getAbsolutePath());
            long photoSize = getPhotoSize(photoScaleTemp);
            AndroidAppUtils.showLog(TAG, " Image Size : " + photoSize);
            int scalRatio = 100;
            int maxSize = 400;

            // Bands use the byte size at JPEG quality 100. Example: 3,000,000 bytes is above
            // 2,048,000, giving quality 60 and side 400. 600,000 gives quality 90. 300,000 keeps
            // quality 100 and side 400. Above 5,248,000 both drop, to quality 30 and side 300.
            if (photoSize > 5248000) {
                maxSize = 300;
                scalRatio = 30;
            } else if (photoSize > 2048000) {
                scalRatio = 60;
            } else if (photoSize > 1536000) {
                scalRatio = 70;
            } else if (photoSize > 1024000) {
                scalRatio = 80;
            } else if (photoSize > 512000) {
                scalRatio = 90;
            } else if (photoSize <= 100000) {
                maxSize = 500;
            }
            AndroidAppUtils.showLog(TAG, " maxSize " + maxSize + " scalRatio " + scalRatio);
            // Only photos above 200,000 bytes are resized. Smaller ones keep their pixel size and
            // are only re-encoded at the chosen quality.
            if (photoSize > 200000) {
                photoScaleTemp = getResizedBitmap(photoScaleTemp, maxSize);
            }
            // mkdirs returns false without error when the folder already exists. An older
            // thumbnail with the same name is deleted so the new one replaces it.
            File mediaStorageDir = new File(mActivityPhoto.getCacheDir(), "dvdo");
            mediaStorageDir.mkdirs();
            String imageName = "thumb_" + photoName;
            File file = new File(mediaStorageDir, imageName);
            Log.i(TAG, file + "");
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // The thumbnail fields are set as soon as the output stream opens, before
                // compression runs, so a failed compress still leaves them naming the file.
                thumbNailPath = mediaStorageDir.getPath();
                thumbnailName = file.getName();
                AndroidAppUtils.showLog(TAG, "Compressed image path and name thumbNailPath " + thumbNailPath + " thumbnailName " + thumbnailName);
                photoScaleTemp.compress(Bitmap.CompressFormat.JPEG, scalRatio, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a file that cannot be decoded, is printed, and the method
            // returns without touching the thumbnail fields from an earlier call.
            e.printStackTrace();
        }

    }

    /**
     * Measures a bitmap by encoding it to JPEG at quality 100 in memory and counting the bytes.
     * The result reflects compressed size, not pixel count, and each call costs a full encode.
     */
    private long getPhotoSize(Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] photoSize = bytes.toByteArray();
        long sizeInBytes = photoSize.length;
        return sizeInBytes;
    }

    /**
     * Scales so the longer side equals maxSize, keeps the aspect ratio and truncates the other
     * side. 4000x3000 with 400 gives 400x300, and 3000x4000 gives 300x400. A square 1000x1000 has
     * ratio 1, takes the else branch and becomes 400x400. Images smaller than maxSize are
     * enlarged.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Cast step after the debounce. The thumbnail is written first, then a one-item list holding
     * the current photo's Uri sets selected_file_name. When both flags are set, initHttpServer
     * serves the photo. singleCast is cleared afterwards, so a later call that does not come
     * through sendCastCommand does not serve again.
     */
    private void displayMetaInfo() {
        compressImages(photoPath);
        AndroidAppUtils.showLog(TAG, "videoList: " + photoPath);
        Util.context = getApplication();
        ArrayList<UriInterpretation> uriList = new ArrayList<UriInterpretation>();
        final Uri uri = Uri.fromFile(file);
        uriList.add(new UriInterpretation(uri));
        populateUriPath(uriList);
        if (isCastingStarted) {
            if (singleCast) {
                initHttpServer(uriList);
                singleCast = false;
            }
        }

    }

    /**
     * Joins the paths of the list with newlines into selected_file_name. One Uri gives its bare
     * path, and an empty list gives an empty string. Both URL builders read this field, so the
     * latest call decides which file the next URL names.
     */
    @Override
    public void populateUriPath(ArrayList<UriInterpretation> userUri) {
        StringBuilder strBuilder = new StringBuilder();
        boolean isFirstItem = true;
        for (UriInterpretation uri : userUri) {
            if (isFirstItem) {
                isFirstItem = false;
            } else {
                strBuilder.append("\n");
            }
            strBuilder.append(uri.getPath());
        }
        selected_file_name = strBuilder.toString();
    }

    /**
     * Takes the next photo server slot from GlobalConstants.server_count_photo and starts a server
     * on that slot's port with the list as its files. The first reported address becomes the base
     * URL. The encoded selected_file_name is appended, and the result is sent as the
     * set-as-background command.
     */
    @Override
    public void initHttpServer(ArrayList<UriInterpretation> uriList) {
        Util.context = getApplicationContext();
        // A null or empty list returns before the counter moves or anything is sent.
        if (uriList == null || uriList.size() == 0) {
            return;
        }
        // The original photo's resolution is read here, and castPhoto later reports it.
        getImageResolution(photoPath);
        //photo: rotates through ten servers, one port each
        if (GlobalConstants.server_count_photo == 0) {
            httpServerOne = new MyHttpServer1(9961);
            listOfServerUris = httpServerOne.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer1.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 1) {
            httpServerTwo = new MyHttpServer2(9962);
            listOfServerUris = httpServerTwo.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer2.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 2) {
            httpServerThree = new MyHttpServer3(9963);
            listOfServerUris = httpServerThree.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer3.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 3) {
            httpServerfour = new MyHttpServer4(9964);
            listOfServerUris = httpServerfour.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer4.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 4) {
            httpServerfive = new MyHttpServer5(9965);
            listOfServerUris = httpServerfive.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer5.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 5) {
            httpServersix = new MyHttpServer6(9966);
            listOfServerUris = httpServersix.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer6.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 6) {
            httpServerseven = new MyHttpServer7(9967);
            listOfServerUris = httpServerseven.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer7.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 7) {
            httpServereight = new MyHttpServer8(9968);
            listOfServerUris = httpServereight.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer8.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 8) {
            httpServernine = new MyHttpServer9(9969);
            listOfServerUris = httpServernine.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer9.SetFiles(uriList);
            GlobalConstants.server_count_photo++;
        } else if (GlobalConstants.server_count_photo == 9) {
            httpServerten = new MyHttpServer10(9970);
            listOfServerUris = httpServerten.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServer10.SetFiles(uriList);
            GlobalConstants.server_count_photo = 0;
        }
        String url = preferredServerUrl;
        // Used as it is, untrimmed, if encoding throws.
        String file = selected_file_name;
        try {
            // URLEncoder turns spaces into '+', which is then replaced with %20; slashes are
            // encoded too. Example: "/sdcard/My Pic.jpg" becomes "%2Fsdcard%2FMy%20Pic.jpg", which
            // is appended directly to the server base URL.
            file = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final_url = url + file;
        AndroidAppUtils.showLog(TAG, final_url);
        sendCommandToSetAsBackground(final_url);
    }

    /**
     * Sends command id 315 with the photo URL only when the app is marked connected and the web
     * socket is established. With the socket down, nothing is sent and a reconnect is requested.
     * Without a connection, a toast is shown. Replies go to a listener from manageResponse.
     */
    private void sendCommandToSetAsBackground(String final_url) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance() != null && AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String sendBackgroundCommand = WebSocketCommandUtils.sendBackgroundCommand(mActivityPhoto, 315, final_url);
                AndroidAppUtils.showLog(TAG, sendBackgroundCommand);
                AppWebSocketConnectionHandler.getInstance().sendCommand(sendBackgroundCommand, manageResponse(), SetAsBackgroundScreen.this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityPhoto, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityPhoto, getString(R.string.please_connect_first));
        }
    }

    /**
     * Thumbnail counterpart of initHttpServer. It picks a slot from
     * GlobalConstants.server_thumbnail_count, each slot with its own fixed port starting at 5861,
     * serves the list, builds final_url_thumbnail the same way and then casts with both URLs. It
     * relies on final_url from an earlier initHttpServer call and on selected_file_name having
     * been set from the thumbnail list.
     */
    @Override
    public void initHttpServerThumbnail(ArrayList<UriInterpretation> uriList) {
        Util.context = getApplicationContext();
        if (uriList == null || uriList.size() == 0) {
            return;
        }
        if (GlobalConstants.server_thumbnail_count == 0) {
            httpServerThumbOne = new MyHttpServerThumbOne(5861);
            listOfServerUris = httpServerThumbOne.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbOne.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 1) {
            httpServerThumbTwo = new MyHttpServerThumbTwo(5862);
            listOfServerUris = httpServerThumbTwo.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbTwo.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 2) {
            httpServerThumbThree = new MyHttpServerThumbThree(5863);
            listOfServerUris = httpServerThumbThree.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbThree.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 3) {
            httpServerThumbFour = new MyHttpServerThumbFour(5864);
            listOfServerUris = httpServerThumbFour.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbFour.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 4) {
            httpServerThumbFive = new MyHttpServerThumbFive(5865);
            listOfServerUris = httpServerThumbFive.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbFive.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 5) {
            httpServerThumbSix = new MyHttpServerThumbSix(5866);
            listOfServerUris = httpServerThumbSix.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbSix.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 6) {
            httpServerThumbSeven = new MyHttpServerThumbSeven(5867);
            listOfServerUris = httpServerThumbSeven.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbSeven.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 7) {
            httpServerThumbEight = new MyHttpServerThumbEight(5868);
            listOfServerUris = httpServerThumbEight.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbEight.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 8) {
            httpServerThumbNine = new MyHttpServerThumbNine(5869);
            listOfServerUris = httpServerThumbNine.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbNine.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        } else if (GlobalConstants.server_thumbnail_count == 9) {
            httpServerThumbTen = new MyHttpServerThumbTen(58610);
            listOfServerUris = httpServerThumbTen.ListOfIpAddresses();
            preferredServerUrl = listOfServerUris[0].toString();
            MyHttpServerThumbTen.SetFiles(uriList);
            GlobalConstants.server_thumbnail_count++;
        }
        String url = preferredServerUrl;
        String file = selected_file_name;
        try {
            file = URLEncoder.encode(selected_file_name.trim(), "utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final_url_thumbnail = url + file;
        AndroidAppUtils.showLog(TAG, final_url_thumbnail);
        castPhoto(final_url, final_url_thumbnail);
    }

    /**
     * Serves the thumbnail that compressImages wrote, so it needs thumbnailName from an earlier
     * compressImages call. populateUriPath runs first so that selected_file_name names the
     * thumbnail before initHttpServerThumbnail encodes it.
     */
    private void startServerThumbnail() {
        Util.context = getApplication();
        ArrayList<UriInterpretation> uriList = new ArrayList<UriInterpretation>();
        File mediaStorageDir = new File(mActivityPhoto.getCacheDir(), "dvdo");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        final Uri uri = Uri.fromFile(new File(mediaStorageDir, thumbnailName));
        uriList.add(new UriInterpretation(uri));
        populateUriPath(uriList);
        initHttpServerThumbnail(uriList);
    }

    // ======================================
    // Cast image
    // ======================================
    private void castPhoto(String photo_url, String thumbnail_url) {
        // Uses the same connection checks as sendCommandToSetAsBackground. The cast command
        // carries the photo URL, photo name, thumbnail URL, the resolution as width*height from
        // getImageResolution (for example "4000*3000") and the device name.
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance() != null && AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showAndHideCastingProgressBar(mActivity);
                String photoCommandJson = WebSocketCommandUtils.sendCastPhotoCommand(SetAsBackgroundScreen.this, photo_url, photoName, "PLAY", true, "IMAGES", " ", 10, 0,
                        thumbnail_url, "", "", 0, 0, 0, photoName, imageWidth + "*" + imageHeight, AndroidAppUtils.getDeviceName());
                AndroidAppUtils.showLog(TAG, photoCommandJson);
                AppWebSocketConnectionHandler.getInstance().sendCommand(photoCommandJson, manageResponse(), SetAsBackgroundScreen.this, true, true);
                if (GlobalConstants.IS_MODERATOR_MODE_ON == 1) {
                    if (GlobalConstants.IS_ADMIN) {
                    }
                }
            } else {
                AndroidAppUtils.reconnectSocket(mActivityPhoto, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityPhoto, getString(R.string.please_connect_first));
        }
    }


    /**
     * Builds a new listener for each command. A reply is parsed as JSON with a top-level
     * "command_id" and a "data" object holding "phone_id". Only "316" is acted on: it closes the
     * progress dialog for any phone and logs success when phone_id matches this device. Bad JSON
     * or missing keys throw JSONException, which is printed and the reply ignored, so the dialog
     * then closes only through the 10-second fallback.
     */
    private WebSocketResponseListener manageResponse() {
        WebSocketResponseListener listener = new WebSocketResponseListener() {
            @Override
            public void onGetResponseFromWebSocket(String arg0) {
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    String phoneId = dataJsonObject.getString("phone_id");
                    String command_id = jsonObject.getString("command_id");
                    if (command_id.equals("316")) {
                        hideSetBGProgressDialog();
                        if (phoneId.equals(AndroidAppUtils.getDeviceID(mActivityPhoto))) {
                            AndroidAppUtils.showLog(TAG, getResources()
                                    .getString(R.string.backgound_set_successfully));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Changes in connection state are not handled by this listener.
            @Override
            public void onConnectionOpenMode(boolean isConnectedOPen) {
            }
        };
        return listener;
    }

    /**
     * Sends command id 226 with request_id when connected and the socket is established; otherwise
     * it requests a reconnect or shows a toast.
     */
    private void sendCancelRequest(int request_id) {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                String cancelCommandJson = WebSocketCommandUtils.sendCancelPendingreqCommand(SetAsBackgroundScreen.this, 226, request_id);
                AndroidAppUtils.showLog(TAG, cancelCommandJson);
                AppWebSocketConnectionHandler.getInstance().sendCommand(cancelCommandJson, manageResponse(), SetAsBackgroundScreen.this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityPhoto, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityPhoto, getString(R.string.please_connect_first));
        }
    }

    /**
     * Sends command id 282 with the static viewId; the cast-off label triggers it.
     */
    private void sendStoPhotoCommand() {
        if (GlobalConstants.IS_CONNECTED) {
            if (AppWebSocketConnectionHandler.getInstance().isWebSocketConnectionEstablished()) {
                AndroidAppUtils.showLog(TAG, "VIEW ID STOP VIEW :" + SetAsBackgroundScreen.viewId);
                String closeCommandJson = WebSocketCommandUtils.sendCloseCommand(SetAsBackgroundScreen.this, 282, viewId);
                AndroidAppUtils.showLog(TAG, closeCommandJson);
                AppWebSocketConnectionHandler.getInstance().sendCommand(closeCommandJson, manageResponse(), SetAsBackgroundScreen.this, true, true);
            } else {
                AndroidAppUtils.reconnectSocket(mActivityPhoto, AppWebSocketConnectionHandler.getInstance());
            }
        } else {
            AndroidAppUtils.showToast(mActivityPhoto, getString(R.string.please_connect_first));
        }
    }

    @OnClick(R.id.cast_off)
    void castOffButtonClick() {
        sendStoPhotoCommand();
    }

    /**
     * Handles replies with command id 138 or 150. When "key_error" appears nowhere in the raw
     * text, it scans VIEW_DETAILS for the entry whose CSB_VIEW_ID equals GlobalConstants.VIEW_ID.
     * With no match the loop ends on the last entry, and an empty array leaves null. If that
     * entry's phone id is not this device's, the video-cast flag is cleared and the cast-off label
     * hidden.
     */
    private void manageResponseCastOff(String arg0) {
        try {
            JSONObject jsonObject = new JSONObject(arg0);
            String command_id = jsonObject.getString("command_id");
            if (command_id.equals("138") || command_id.equals("150")) {
                AndroidAppUtils.showLog(TAG, "Rsponse 138 in SliderAudio : ");
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                String phoneId = dataJsonObject.getString("phone_id");
                if (!arg0.contains("key_error")) {
                    JSONArray viewArray = dataJsonObject.getJSONArray("VIEW_DETAILS");
                    ViewModel viewModel = null;
                    for (int i = 0; i < viewArray.length(); i++) {
                        JSONObject view_details = viewArray.getJSONObject(i);
                        viewModel = new Gson().fromJson(view_details.toString(), ViewModel.class);
                        if (viewModel != null && viewModel.getCSB_VIEW_ID().equals(GlobalConstants.VIEW_ID)) {
                            break;
                        }
                    }
                    if (viewModel != null && !viewModel.getUSER_PHONE_ID().equals(AndroidAppUtils.getDeviceID(mActivityPhoto))) {
                        AndroidAppUtils.showLog(TAG, " Cast off button hidding for video");
                        GlobalConstants.IS_VIDEO_CASTED = false;
                        castOffButton.setVisibility(View.GONE);
                    }
                } else {
                    // Error replies act only when phone_id is this device. Code 505 shows a
                    // non-cancelable dialog whose OK opens CSBScanScreen, and 511 shows a plain
                    // alert. Both make the cast-off label invisible; other codes do nothing.
                    int error_code = dataJsonObject.getInt("key_error");
                    if (error_code == 505 && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        AlertDialog.Builder mAlertBuilder = AndroidAppUtils.showAlertDialogWithButtonControls(SetAsBackgroundScreen.this, getString(R.string.guest_pass_changed));
                        mAlertBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(SetAsBackgroundScreen.this, CSBScanScreen.class));
                            }
                        });
                        AlertDialog dialog = mAlertBuilder.create();
                        dialog.setCancelable(false);
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        castOffButton.setVisibility(View.INVISIBLE);
                    } else if (error_code == 511 && phoneId.equals(AndroidAppUtils.getDeviceID(mActivity))) {
                        AndroidAppUtils.showLog(TAG, "Casted video not fount error code : " + error_code);
                        AndroidAppUtils.showAlertDialog(SetAsBackgroundScreen.this, getString(R.string.no_casted_photo), getString(R.string.ok));
                        castOffButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Every return to the screen clears the shared progress dialog in AndroidAppUtils and asks
        // it to check the stop-cast label, with replies routed to a new manageResponse listener.
        super.onResume();
        AndroidAppUtils.hideProgressDialog();
        AndroidAppUtils.checkStopCastButtonVisibility(mActivityPhoto, manageResponse());
    }

    @Override
    protected void onDestroy() {
        if (castOffButton != null && castOffButton.getContext() == this) {
            castOffButton = null;
        }
        super.onDestroy();
    }


    /**
     * Keeps file, photoPath and photoName in step with the page on screen and hides the cast-off
     * label on every page change. Once casting has started, it sets isFirstTime to 1.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            file = new File(images.get(position).getFilePath());
            photoPath = images.get(position).getFilePath();
            photoName = images.get(position).getTitle();
            castOffButton.setVisibility(View.INVISIBLE);
            if (isCastingStarted) {
                isFirstTime = 1;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Pager adapter that creates one full-screen page for each entry in images.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            RelativeLayout rlImage = (RelativeLayout) view.findViewById(R.id.upper_view);
            // Each page forwards every touch to the shared gesture detector and returns true,
            // consuming the event on the page view, so a swipe up reaches onSwipeUp through
            // GestureDetecterClass.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    mGestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            // Glide loads from the file path, shows a half-size thumbnail first and caches both
            // the source and the transformed result on disk.
            Glide.with(mActivityPhoto).load(images.get(position).getFilePath()).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageViewPreview);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The page count is read from images on each call.
            return images.size();
        }

        /**
         * Each page's key is the inflated view itself, so an identity comparison matches a page to
         * its key.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == ((View) obj);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container.
            View view = (View) object;
            container.removeView(view);
        }
    }


    /**
     * Pixel size of the photo last measured by getImageResolution, reported by castPhoto as
     * width*height.
     */
    private int imageHeight;
    private int imageWidth;

    /**
     * Decodes the whole file with default options, which fills outWidth and outHeight as a side
     * effect; the decoded bitmap itself is discarded.
     */
    private void getImageResolution(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath(), options);

        imageHeight = options.outHeight;
        imageWidth = options.outWidth;


    }

    /**
     * Taps, long presses and every swipe other than up are ignored.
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
    public void onSwipeDown() {

    }

    @Override
    public void onRightSwipe() {

    }

    /**
     * Swipe up does the same as tapping the cast label: it shows the progress dialog, then runs
     * the debounced cast chain.
     */
    @Override
    public void onSwipeUp() {
        showSetBgProgressDialog();
        sendCastCommand();
    }
}
