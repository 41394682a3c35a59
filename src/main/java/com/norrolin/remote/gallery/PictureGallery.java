/*
 * Shows the device's external-storage images in a three-column grid and opens another screen for
 * the tapped picture. onCreate binds the views. initViews then reads the "Screen" extra and either
 * loads images at once (below API 23) or first calls the storage-permission helper, after which
 * onPermissionGranted or onRequestPermissionsResult calls loadImages. loadImages fills the static
 * images list from getImagesPath and wires the adapter and tap handling. The "Screen" value read
 * at start decides whether a tap leads to CastPhotoScreen or SetAsBackgroundScreen. A denied
 * permission shows a dialog that offers the settings page or closes the screen.
 */
package com.norrolin.remote.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.gallery.adapter.PictureGalleryAdapter;
import com.norrolin.remote.gallery.model.PhotoModel;
import com.norrolin.remote.listener.PermissionListener;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.settings.SetAsBackgroundScreen;
import com.norrolin.remote.utils.AndroidAppUtils;

import java.util.ArrayList;

public class PictureGallery extends BaseActivity implements PermissionListener {

    private String TAG = PictureGallery.class.getSimpleName();

    private Toolbar toolbar;
    private ImageView homeButton;
    private PictureGalleryAdapter mAdapter;
    private TextView toolbar_title;
    /**
     * Static, so the list outlives this instance and can be reached from other classes; a tap
     * sends only the tapped position onward, not the photo itself.
     */
    public static ArrayList<PhotoModel> images;
    /**
     * Copied from the "Screen" int extra. A value of 0 sends taps to CastPhotoScreen; any other
     * value sends them to SetAsBackgroundScreen.
     */
    private int isFromHomeScreen;
    @BindView(R.id.no_img_found_tv)
    TextView no_img_found_tv;
    private RecyclerView recyclerView;
    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton fab_button;

    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;


    @OnClick(R.id.multiple_scree_fab)
    void openMutlipleScreen() {
        startActivity(new Intent(PictureGallery.this, MultipleViewScreen.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_screen);
        // Must come after setContentView so the annotated fields can be found in the inflated
        // layout, and before initViews, which uses fab_button and no_img_found_tv.
        ButterKnife.bind(this);

        initViews();
        inittoolbar();
        setListener(fab_button,coordinateLayout);
    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Precondition: the starting intent carries an int extra "Screen". With no extras at all,
        // getExtras() returns null and this throws; a missing key yields null, which the unboxing
        // cast to int also rejects with a NullPointerException.
        isFromHomeScreen = (int) getIntent().getExtras().get("Screen");
        // Resets the static list so it holds nothing from an earlier instance until loadImages
        // replaces it.
        images = new ArrayList<PhotoModel>();

        try {
            // From API 23, storage access is a runtime permission, so loading is left to the
            // permission callbacks. Older versions grant it at install, so images load straight
            // away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AndroidAppUtils.showLog(TAG, " Runtime permission requesting for location services.");
                AndroidAppUtils.checkPermissioStorage(mActivity, this);
            } else {
                loadImages();
            }
        } catch (Exception e) {
            AndroidAppUtils.showLog(TAG, "Exception checkWifiEnabled" + e.toString());
            e.printStackTrace();
        }
        // The activity itself, through BaseActivity, serves as the button's touch listener.
        fab_button.setOnTouchListener(this);
    }

    private void loadImages() {
        // Replaces the static list with a fresh query result on each call.
        images = getImagesPath(this);

        // An empty result, including one where getImagesPath caught a failure, shows the no-image
        // text instead of building the grid.
        if (images.size() > 0) {
            mAdapter = new PictureGalleryAdapter(getApplicationContext(), images);
            // Three columns per row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            // Taps are detected by the adapter's RecyclerTouchListener on the RecyclerView, and
            // the position it reports is the index into images.
            recyclerView.addOnItemTouchListener(new PictureGalleryAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new PictureGalleryAdapter.ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    if (isFromHomeScreen == 0) {
                        // Both targets receive the position and Screen 0 inside a Bundle stored
                        // under the "bundle" extra, not as top-level extras.
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("Screen", 0);
                        startActivity(new Intent(PictureGallery.this, CastPhotoScreen.class).putExtra("bundle", bundle));
                    }

                    else {

                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("Screen", 0);
                        startActivity(new Intent(PictureGallery.this, SetAsBackgroundScreen.class).putExtra("bundle", bundle));

                    }
                }

                // Long presses do nothing.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        } else {
            no_img_found_tv.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onPermissionGranted() {
        // Entry point for loading when the permission helper reports a grant through this
        // listener.
        loadImages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 111 is handled; results for other codes are ignored. An empty
        // grantResults, which Android delivers when the request is cancelled, counts as a denial.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
                AndroidAppUtils.showLog(TAG, " Permision granted.");
            } else {
                // On denial, the user chooses between the app's permission settings page and
                // closing this screen.
                AlertDialog.Builder builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, getString(R.string.permission_denied));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AndroidAppUtils.openPermissionSettingsPage(mActivity);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                // Showing the dialog can throw if the window is no longer valid; the exception is
                // printed and swallowed.
                try {
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AndroidAppUtils.showLog(TAG, "onActivityResult called");
        super.onActivityResult(requestCode, resultCode, data);
        // When an activity started with request code 123 returns, the storage permission is
        // checked again, which can lead to loading through the callbacks above.
        if (requestCode == 123) {
            AndroidAppUtils.checkPermissioStorage(mActivity, this);
        }
    }

    /**
     * Left empty; denial is handled in onRequestPermissionsResult.
     */
    @Override
    public void onPermissionDenied() {

    }

    /**
     * Returns images newest-row-first by walking the cursor from last to first; the title is the
     * file name after the last '/'. Any failure, including a null cursor or an empty table, is
     * caught and yields whatever was collected so far, possibly an empty list. The cursor is
     * closed before returning.
     */
    public static ArrayList<PhotoModel> getImagesPath(Activity activity) {
        ArrayList<PhotoModel> listOfAllImages = new ArrayList<PhotoModel>();
        Uri uriExternal = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the file path and bucket name columns are requested; the title is built from the
        // path below.
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // No selection or sort order is given, so the row order is whatever the provider returns.
        Cursor cursor = activity.getContentResolver().query(uriExternal, projection, null, null, null);
        try {
            int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            int imageTitleIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            // On an empty cursor, moveToLast returns false and the getString that follows throws,
            // which lands in the catch with an empty list.
            cursor.moveToLast();
            do {
                String imagePath = cursor.getString(dataColumnIndex);
                // For "/sdcard/DCIM/a.jpg", lastIndexOf gives 12 and the title is "a.jpg". A path
                // without '/' gives -1 + 1 = 0, so the whole path becomes the title. A null path
                // throws here and ends the walk with the rows gathered so far.
                String fname = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                PhotoModel photoModel = new PhotoModel();
                photoModel.setFilePath(imagePath);
                photoModel.setTitle(fname);
                listOfAllImages.add(photoModel);
            } while (cursor.moveToPrevious());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Needed because query can return null; the try block has already turned that case
            // into a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return listOfAllImages;
    }

    private void inittoolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The custom toolbar text carries the title, so the built-in action bar title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = (TextView) findViewById(R.id.toolbar_text);
        toolbar_title.setText(R.string.photo);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        // Both this home icon and the navigation arrow below close the screen with finish(),
        // returning to whatever started it.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.menu_icon));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
