/*
 * Fills a RecyclerView list of casted views, one row per entry of the CastedViewListModel's view
 * details, and lets the user pick a row. The constructor stores the activity, the list, an
 * optional replacement dialog and a listener. It then configures the shared Universal Image
 * Loader, which onBindViewHolder uses to load thumbnails. Each bound row gets a thumbnail, a user
 * name, a content name and a background chosen by its view id. A tap on a row either asks for
 * confirmation and sends a close request, or, inside MultipleViewScreen, reports the view id to
 * the listener; both paths first store that id in the activity's baseViewId and dismiss the
 * replacement dialog.
 */
package com.norrolin.remote.multipleScreens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrolin.remote.R;
import com.norrolin.remote.application.BaseActivity;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.listener.ReplacementPopUpListeler;
import com.norrolin.remote.model.CastedViewListModel;
import com.norrolin.remote.model.CastedViewModel;
import com.norrolin.remote.utils.AndroidAppUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MultipleCastedViewPopUpAdapter extends RecyclerView.Adapter<MultipleCastedViewPopUpAdapter.ListViewHolder> {
    /**
     * Log tag used when showing the confirm dialog throws.
     */
    private final String TAG = MultipleCastedViewPopUpAdapter.class.getSimpleName();
    CastedViewListModel mediaList;
    BaseActivity mActivity;
    /**
     * Optional dialog that hosts this list; it may be null, and it is dismissed after a row choice
     * only if it is showing.
     */
    private Dialog replacementDialog;
    /**
     * Receives the chosen view id when a row is tapped inside MultipleViewScreen; it may be null.
     */
    ReplacementPopUpListeler replacementitemClickedListeneronMultipleViewScreen;
    private ImageLoader imageLoader;
    private DisplayImageOptions thumboptions;
    private DisplayImageOptions thumboptions_media;
    AlertDialog alertDialog;
    /**
     * Replaced with a fresh confirm builder on each row tap outside MultipleViewScreen.
     */
    AlertDialog.Builder builder;


    public MultipleCastedViewPopUpAdapter(BaseActivity mActivity, CastedViewListModel mediaList, Dialog replacementDialog, ReplacementPopUpListeler replacementitemClickedListeneronMultipleViewScreen) {
        this.mediaList = mediaList;
        this.mActivity = mActivity;
        this.replacementDialog = replacementDialog;
        this.replacementitemClickedListeneronMultipleViewScreen = replacementitemClickedListeneronMultipleViewScreen;

        // Runs last so the loader is configured with the stored activity before any row is bound.
        initImageLoader();
    }

    /**
     * Builds two display-option sets that differ only in their fallback drawable, which is shown
     * when a URI is empty or a load fails: image_thumbnail for images and video_thumbnail for
     * other content. Both reset the view before loading, cache in memory and on disk, scale to the
     * exact view size, follow EXIF orientation and fade in over 300 ms.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        thumboptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.image_thumbnail)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.image_thumbnail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        thumboptions_media = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.video_thumbnail)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.video_thumbnail)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Global loader settings keep one size per URI in the memory cache, name disk files by the
        // MD5 of the URI, and cap the disk cache at 50 * 1024 * 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mActivity);
        // Loader threads run at priority 3, below Java's normal priority of 5.
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(50 * 1024 * 1024);
        // LIFO starts the most recently requested image first, so rows just scrolled into view
        // load before rows requested earlier.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        imageLoader.init(builder.build());
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_popup_view_item, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        // The row's model is read straight from the list at this position; getCSB_VIEW_ID and
        // getCONTENT_TYPE must be non-null, because equals is called on them.
        final CastedViewModel model = mediaList.getVIEW_DETAILS().get(position);

        // With a null thumbnail string, this block leaves the image view as it is; mirror and
        // desktop rows still get a picture below.
        if (model.getTHUMBNAIL_STRING() != null) {
            // IMAGES loads with the image fallback, HDMI_VIEW uses a fixed drawable, and any other
            // type loads with the video fallback.
            if (model.getCONTENT_TYPE().equals("IMAGES")) {
                imageLoader.displayImage(model.getTHUMBNAIL_STRING(), holder.thumbNail, thumboptions);
            } else if (model.getCONTENT_TYPE().equals("HDMI_VIEW")) {
                holder.thumbNail.setImageResource(R.drawable.hdmi_bg);
            } else {
                imageLoader.displayImage(model.getTHUMBNAIL_STRING(), holder.thumbNail, thumboptions_media);
            }
        }
        holder.deviceName.setText(model.getUSER_NAME());
        holder.contentName.setText(model.getNAME());

        // Each of the five view ids has its own background; any other id leaves the background
        // untouched.
        if (model.getCSB_VIEW_ID().equals("CSB_VIEW_1")) {
            holder.relativeLayout.setBackgroundResource(R.drawable.view1_bg);
        } else if (model.getCSB_VIEW_ID().equals("CSB_VIEW_2")) {
            holder.relativeLayout.setBackgroundResource(R.drawable.view2_bg);
        } else if (model.getCSB_VIEW_ID().equals("CSB_VIEW_3")) {
            holder.relativeLayout.setBackgroundResource(R.drawable.view3_bg);
        } else if (model.getCSB_VIEW_ID().equals("CSB_VIEW_4")) {
            holder.relativeLayout.setBackgroundResource(R.drawable.view4_bg);
        } else if (model.getCSB_VIEW_ID().equals("CSB_VIEW_5")) {
            holder.relativeLayout.setBackgroundResource(R.drawable.view5_bg);
        }

        // Runs after the steps above, so for MIRROR or DESKTOP_SHARING the fixed drawable and
        // string replace the thumbnail and NAME set earlier. For example, a DESKTOP_SHARING row
        // with a thumbnail string first starts a load with the video options, then gets
        // desktop_share and the desktop_view text.
        if (model.getCONTENT_TYPE().equals("MIRROR")) {
            holder.thumbNail.setImageResource(R.drawable.mirror_bg);
            holder.contentName.setText(mActivity.getString(R.string.mirror_view));
        } else if (model.getCONTENT_TYPE().equals("DESKTOP_SHARING")) {
            holder.thumbNail.setImageResource(R.drawable.desktop_share);
            holder.contentName.setText(mActivity.getString(R.string.desktop_view));
        }
        // Only these two exact content types set the small content icon; other rows leave it
        // unchanged.
        if (model.getCONTENT_TYPE().equals("IMAGES") || model.getCONTENT_TYPE().equals("wants to cast a video"))
            holder.contentThumbnail.setImageResource(R.drawable.user);

        // The listener captures position at bind time and reads the model again from the list when
        // the row is clicked.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside MultipleViewScreen a tap asks for confirmation before closing the view;
                // inside it, the tap picks the view directly.
                if (!(mActivity instanceof MultipleViewScreen)) {
                    builder = AndroidAppUtils.showAlertDialogWithButtonControls(mActivity, mActivity.getString(R.string.want_to_delete));

                    builder.setPositiveButton(mActivity.getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id is stored on the activity before the close request is
                                    // sent, so it names the view at this row.
                                    mActivity.baseViewId = mediaList.getVIEW_DETAILS().get(position).getCSB_VIEW_ID();
                                    if (replacementDialog != null && replacementDialog.isShowing()) {
                                        replacementDialog.dismiss();
                                    }
                                    mActivity.sendCloseViewRequest();
                                }
                            });
                    // No only closes the dialog and leaves baseViewId and the replacement dialog
                    // as they were.
                    builder.setNegativeButton(mActivity.getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alertDialog = builder.create();

                    // A touch outside the dialog does not dismiss it.
                    alertDialog.setCanceledOnTouchOutside(false);
                    if (!alertDialog.isShowing()) {
                        // Showing is skipped on a finishing activity, and any exception from show
                        // is logged under TAG instead of propagating.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            try {
                                alertDialog.show();
                            } catch (Exception e) {
                                AndroidAppUtils.showLog(TAG, e + "");
                            }
                        }
                    }
                } else {
                    // Stores the id the same way as the confirm path, but without asking; the
                    // listener then receives that same value from baseViewId.
                    mActivity.baseViewId = mediaList.getVIEW_DETAILS().get(position).getCSB_VIEW_ID();
                    if (replacementDialog != null && replacementDialog.isShowing()) {
                        replacementDialog.dismiss();
                    }
                    if (replacementitemClickedListeneronMultipleViewScreen != null)
                        replacementitemClickedListeneronMultipleViewScreen.onReplacementWindowClicked(mActivity.baseViewId);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the view-details list, so mediaList must be non-null
        // whenever the RecyclerView asks for it.
        return mediaList.getVIEW_DETAILS().size();
    }

    /**
     * Holds one row's five views; the ButterKnife call fills the annotated fields by their ids.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumbnail)
        ImageView thumbNail;
        @BindView(R.id.rl_parent)
        RelativeLayout relativeLayout;
        @BindView(R.id.tv_content)
        com.norrolin.remote.customviews.CustomTextViewRegular contentName;
        @BindView(R.id.content_icon)
        ImageView contentThumbnail;
        @BindView(R.id.tv_device_name)
        CustomTextViewRegular deviceName;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the fields are set before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

}
