/*
 * Shows the device's videos in a three-column grid once storage access is settled. onCreate
 * inflates the layout and binds the annotated views, then initViews starts the spinner. On API 23
 * and up it asks for storage permission; on older versions it fetches at once. The permission
 * callbacks and the return from the settings page all lead back to fetchData. loadAdapterData then
 * either attaches an adapter to the RecyclerView or hides the spinner and shows a no-video
 * message. A denied request opens a dialog that leads either to the settings page or out of the
 * screen.
 */
package com.norrolin.remote.gallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.gallery.adapter.VideoGalleryAdapter;
import com.norrolin.remote.gallery.model.VideoModel;
import com.norrolin.remote.listener.PermissionListener;
import com.norrolin.remote.utils.AndroidAppUtils;

import java.util.ArrayList;

public class VideoGallery extends BaseActivity implements PermissionListener {
    private Cursor cursor;
    private VideoGalleryAdapter mAdapter;
    private Toolbar toolbar;
    private ImageView homeButton;
    private TextView toolbar_title;
    private int screenWidth, screenHeight;
    @BindView(R.id.no_img_found_tv)
    TextView no_img_found_tv;
    private RecyclerView recyclerView;
    private boolean isFirstTime;
    private static String TAG = "VideoGallery";
    @BindView(R.id.pbLoading)
    ProgressBar progressBarCircle;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton fab_button;
    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;
    /**
     * Starts empty in initViews and is replaced as a whole by loadAdapterData, not appended to.
     */
    ArrayList<VideoModel> videoArraylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_screen);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout. It must also precede initViews, which uses progressBarCircle straight away.
        ButterKnife.bind(this);
        initViews();
        inittoolbar();
        setListener(fab_button, coordinateLayout);

    }

    private void initViews() {
        getScreenSize();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        videoArraylist = new ArrayList<>();
        progressBarCircle.setVisibility(View.VISIBLE);
        isFirstTime = false;
        try {
            // From Marshmallow on, storage access is a runtime grant, so the fetch waits for
            // onPermissionGranted or onRequestPermissionsResult. Older versions hold the
            // permission from install and fetch directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AndroidAppUtils.showLog(TAG, " Runtime permission requesting for location services.");
                AndroidAppUtils.checkPermissioStorage(mActivity, this);
            } else {
                fetchData();
            }
        } catch (Exception e) {
            // The exception is only logged; the spinner stays visible and no list is loaded.
            AndroidAppUtils.showLog(TAG, "Exception checkWifiEnabled" + e.toString());
            e.printStackTrace();
        }
    }

    private void fetchData() {
        FetchData fetchData = new FetchData(this);
        fetchData.run();
    }

    /**
     * The request code onRequestPermissionsResult matches on; results carrying any other code fall
     * through that method untouched.
     */
    public static final int PERMISSIONS_REQUEST_STORAGE = 111;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchData();
                AndroidAppUtils.showLog(TAG, " Permision granted.");
            } else {
                // show dialog
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.permission_denied));
                // Positive goes to the app's permission settings; negative closes the screen,
                // since it has nothing to show without storage access.
                builder.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AndroidAppUtils.openPermissionSettingsPage(mActivity);
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close this screen
                                finish();
                            }
                        });
                // A failure to build or show the dialog is only printed, and the screen stays open
                // without it.
                try {
                    AlertDialog alert = builder.create();
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the permission settings page
        if (requestCode == 123) {
            // Rechecking rather than fetching directly sends a grant made in settings through the
            // same listener path as a normal grant.
            AndroidAppUtils.checkPermissioStorage(mActivity, this);
        }
    }
    /*
     get the device screen dimension
     */

    public void getScreenSize() {

        // WINDOW_SERVICE is the static Context constant, here reached through an instance.
        WindowManager wm = (WindowManager) getSystemService(getApplicationContext().WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        // Fills size with the display width and height in pixels, which the two fields then copy.
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        Log.d("Screen Dimension", "Screen Width  : " + screenWidth + "Screen Height :  " + screenHeight);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    void loadAdapterData(ArrayList<VideoModel> videoModelArrayList) {
        this.videoArraylist = videoModelArrayList;
        // The list must not be null. A non-empty list gets a fresh adapter on a three-column grid,
        // so ten videos fill four rows (3+3+3+1). An empty list hides the spinner and shows the
        // no-video text instead.
        if (videoArraylist.size() > 0) {
            // The spinner is handed to the adapter here instead of being hidden, unlike the empty
            // branch.
            mAdapter = new VideoGalleryAdapter(this, videoArraylist, progressBarCircle);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        } else {
            progressBarCircle.setVisibility(View.INVISIBLE);
            no_img_found_tv.setText(getString(R.string.no_video));
            no_img_found_tv.setVisibility(View.VISIBLE);
        }
    }

    /*
   Initialise the toolbar
    */
    private void inittoolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = (TextView) findViewById(R.id.toolbar_text);
        toolbar_title.setText(R.string.videos);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        // Both the custom home icon and the toolbar navigation icon below act as back.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Replaces the default three-dot overflow icon with the app's menu drawable.
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.menu_icon));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor only if one was set, so a screen that never opened one shuts down
        // without error.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onPermissionGranted() {
        AndroidAppUtils.showLog(TAG, " Permission granted : ");
        fetchData();
    }

    @Override
    public void onPermissionDenied() {

    }
}
