/*
 * Lists the device's external-storage audio files in a three-column grid and shows a spinner until
 * the list is ready. onCreate binds the views and sets up the toolbar. Loading starts 500 ms after
 * the first onResume, either directly below API 23 or through the storage-permission helper and
 * its callbacks. loadAdapter runs loaddata, which reads the media store into audioArrayList; then
 * loadAdapterData, on the UI thread, builds the grid or shows the no-audio text. A denied
 * permission shows a dialog that offers the settings page or closes the screen.
 */
package com.norrolin.remote.gallery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.gallery.adapter.SoundGalleryAdapter;
import com.norrolin.remote.gallery.model.AudioModel;
import com.norrolin.remote.listener.PermissionListener;
import com.norrolin.remote.multipleScreens.MultipleViewScreen;
import com.norrolin.remote.utils.AndroidAppUtils;

import java.util.ArrayList;

public class SoundGallery extends BaseActivity implements PermissionListener
{

    private static final String TAG = "SoundGallery";

    private Toolbar toolbar;
    private ImageView homeButton;
    private SoundGalleryAdapter mAdapter;
    private TextView toolbar_title;

    @BindView(R.id.no_img_found_tv)
    TextView no_img_found_tv;

    @BindView(R.id.multiple_scree_fab)
    FloatingActionButton fab_button;

    @BindView(R.id.pbLoading)
    ProgressBar progressBarCircle;

    @BindView(R.id.coordintor_layout)
    CoordinatorLayout coordinateLayout;

    private RecyclerView recyclerView;
    private ProgressDialog pDialog;

    @OnClick(R.id.multiple_scree_fab)
    void openMutlipleScreen() {
        startActivity(new Intent(SoundGallery.this, MultipleViewScreen.class));
    }

    /**
     * Filled by loaddata and read by loadAdapterData; updateList replaces it wholesale.
     */
    private ArrayList<AudioModel> audioArrayList;
    /**
     * False until the first delayed load attempt in onResume has run; once it is set, later
     * resumes skip loading.
     */
    private boolean isFirstTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_screen);
        // Must come after setContentView so the annotated fields resolve, and before initViews,
        // which uses fab_button and progressBarCircle.
        ButterKnife.bind(this);

        initViews();
        inittoolbar();
        setListener(fab_button,coordinateLayout);
    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        pDialog = new ProgressDialog(this);
        audioArrayList = new ArrayList<AudioModel>();
        fab_button.setOnTouchListener(this);

        // The spinner stays visible until loadAdapterData hides it for an empty list; when there
        // is data, the spinner is handed to the adapter.
        if (progressBarCircle != null) {
            progressBarCircle.setVisibility(View.VISIBLE);
        }
    }

    private void loadAdapter()
    {
        // The Runnable is kept in a field but run at once on the calling thread, so loading
        // finishes before loadAdapter returns.
        runnableLoadData = new Runnable() {
            public void run() {
                loaddata();
            }
        };
        runnableLoadData.run();
    }

    private void loadAdapterData() {
        // The null check covers a null list passed to updateList; null and empty both lead to the
        // no-audio state.
        if (audioArrayList != null && audioArrayList.size() > 0) {
            AndroidAppUtils.showLog(TAG, "Audio list size : " + audioArrayList.size());
            // Receives the activity, not the application context, along with the spinner.
            mAdapter = new SoundGalleryAdapter(SoundGallery.this, audioArrayList, progressBarCircle);
            GridLayoutManager layoutManeger = new GridLayoutManager(getApplicationContext(), 3);
            recyclerView.setLayoutManager(layoutManeger);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
        }
        else {

            if (progressBarCircle != null) {
                progressBarCircle.setVisibility(View.GONE);
            }
            // Reuses the no-image text view to show the audio message.
            no_img_found_tv.setText(getString(R.string.no_audio));
            no_img_found_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps in the given list; nothing is redrawn until loadAdapterData runs.
     */
    public void updateList(ArrayList<AudioModel> transformedValue) {
        audioArrayList = transformedValue;
    }

    private void inittoolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title = (TextView) findViewById(R.id.toolbar_text);
        toolbar_title.setText(R.string.audio);
        homeButton = (ImageView) findViewById(R.id.iv_home_button);
        homeButton.setVisibility(View.VISIBLE);
        // Both the home icon and the navigation arrow go through onBackPressed rather than
        // finish(), so any back-press handling also applies.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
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
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delays the first load by 500 ms after resume. The Handler is created on the main thread,
        // so the load also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFirstTime) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AndroidAppUtils.showLog(TAG, " Runtime permission requesting for location services.");
                            AndroidAppUtils.checkPermissioStorage(mActivity, SoundGallery.this);
                        } else {
                            loadAdapter();
                        }
                    } catch (Exception e) {
                        AndroidAppUtils.showLog(TAG, "Exception checkWifiEnabled" + e.toString());
                        e.printStackTrace();
                    }
                    // Set even when an exception was caught, so a failed attempt is not retried on
                    // a later resume.
                    isFirstTime = true;
                }
            }
        }, 500);

    }

    @Override
    public void onPermissionGranted() {
        // Entry point for loading when the permission helper reports a grant through this
        // listener.
        loadAdapter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 111 is handled; an empty grantResults counts as a denial.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAdapter();
                AndroidAppUtils.showLog(TAG, " Permision granted.");
            } else {
                // On denial, the user chooses between the permission settings page and closing
                // this screen.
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
    public void onPermissionDenied() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return for request code 123 runs the storage permission check again.
        if (requestCode == 123) {
            AndroidAppUtils.checkPermissioStorage(mActivity, this);
        }
    }

    private ArrayList<AudioModel> loaddata() {
        ArrayList<AudioModel> listOfAllAudio = new ArrayList<AudioModel>();
        // Only DATA, TITLE and DISPLAY_NAME are read from each row below.
        String[] STAR = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.YEAR
        };
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here. A
        // null cursor leaves both lists unchanged and still leads to the empty state.
        Cursor audioCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STAR, null, null, null);
        if (audioCursor != null) {
            // moveToLast returns false on an empty cursor, so no row is read. Otherwise,
            // moveToPrevious walks the rows in reverse provider order.
            if (audioCursor.moveToLast()) {
                do {
                    AudioModel audioModel = new AudioModel();
                    // getColumnIndexOrThrow throws for a missing column, and this method does not
                    // catch it.
                    audioModel.setFilePath(audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                    audioModel.setTitle(audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                    audioModel.setDisplay_name(audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                    AndroidAppUtils.showLog(TAG, "Loading Audio Data  : " + audioModel.getDisplay_name() + " List size : " + audioArrayList.size());
                    listOfAllAudio.add(audioModel);
                    // Each row goes into both the local result and audioArrayList. The field is
                    // appended to, not cleared, so a repeated call adds the rows again.
                    audioArrayList.add(audioModel);
                } while (audioCursor.moveToPrevious());
            }
        }

        // loadAdapterData changes views, so it is sent to the UI thread; when the caller is
        // already on that thread, runOnUiThread runs it immediately.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidAppUtils.showLog(TAG,"Setting Adapter : ");
                loadAdapterData();
            }
        });


        return listOfAllAudio;
    }

    private Runnable runnableLoadData;

}
