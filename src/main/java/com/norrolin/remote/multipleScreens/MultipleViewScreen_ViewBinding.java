/*
 * Wires a multi-view screen's layout to the fields and click handlers of a MultipleViewScreen,
 * then undoes that wiring on request. The constructor finds each required view through the
 * butterknife Finder, casts it to the field's type and stores it on the target. For nine clickable
 * views it also keeps the raw View and attaches a debouncing listener that calls one no-argument
 * method on the target. unbind() later nulls every target field, detaches those nine listeners and
 * clears the target. After that, the binding is spent and cannot be reused.
 */
package com.norrolin.remote.multipleScreens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;
import com.norrolin.remote.view.CustomLinearLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * T is bound to MultipleViewScreen so every assignment below can reach that class's view fields
 * and click methods without a cast.
 */
public class MultipleViewScreen_ViewBinding<T extends MultipleViewScreen> implements Unbinder {
  /**
   * Non-null from construction until unbind() finishes. A null value is how unbind() detects a
   * second call.
   */
  protected T target;

  /**
   * This and the eight similar View fields below are written once in the constructor and read only
   * in unbind(), to remove each click listener.
   */
  private View view2131297077;

  private View view2131297071;

  private View view2131297080;

  private View view2131297072;

  private View view2131297046;

  private View view2131297074;

  private View view2131296575;

  private View view2131296584;

  private View view2131296587;

  /**
   * The target parameter is final because the anonymous click listeners capture it. Each listener
   * therefore holds the target for as long as it stays attached to its view.
   */
  public MultipleViewScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view, so it always holds the view most recently found.
    View view;
    // Every lookup is a required lookup whose quoted text names the field in the library's error
    // report. A view that is missing or of the wrong type makes the constructor throw. Fields
    // assigned before that point stay set on the target.
    target.relativeLayoutUpper = finder.findRequiredViewAsType(source, R.id.rl_upper, "field 'relativeLayoutUpper'", RelativeLayout.class);
    target.relativeLayoutLower = finder.findRequiredViewAsType(source, R.id.rl_lower, "field 'relativeLayoutLower'", RelativeLayout.class);
    target.imageView6 = finder.findRequiredViewAsType(source, R.id.imageview6, "field 'imageView6'", ImageView.class);
    target.imageView1 = finder.findRequiredViewAsType(source, R.id.imageview1, "field 'imageView1'", ImageView.class);
    target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageview2, "field 'imageView2'", ImageView.class);
    target.imageView3 = finder.findRequiredViewAsType(source, R.id.imageview3, "field 'imageView3'", ImageView.class);
    target.imageView4 = finder.findRequiredViewAsType(source, R.id.imageview4, "field 'imageView4'", ImageView.class);
    // The six relativeLayoutImage fields are bound as CustomLinearLayout, not RelativeLayout, so
    // the target's fields must be typed to accept that class.
    target.relativeLayoutImage1 = finder.findRequiredViewAsType(source, R.id.rl_image1, "field 'relativeLayoutImage1'", CustomLinearLayout.class);
    target.relativeLayoutImage2 = finder.findRequiredViewAsType(source, R.id.rl_image2, "field 'relativeLayoutImage2'", CustomLinearLayout.class);
    target.relativeLayoutImage3 = finder.findRequiredViewAsType(source, R.id.rl_image3, "field 'relativeLayoutImage3'", CustomLinearLayout.class);
    target.relativeLayoutImage4 = finder.findRequiredViewAsType(source, R.id.rl_image4, "field 'relativeLayoutImage4'", CustomLinearLayout.class);
    target.relativeLayoutImage5 = finder.findRequiredViewAsType(source, R.id.rl_image5, "field 'relativeLayoutImage5'", CustomLinearLayout.class);
    target.relativeLayoutImage6 = finder.findRequiredViewAsType(source, R.id.rl_image6, "field 'relativeLayoutImage6'", CustomLinearLayout.class);
    target.castedSourceName1 = finder.findRequiredViewAsType(source, R.id.tv_name1, "field 'castedSourceName1'", TextView.class);
    target.castedSourceName2 = finder.findRequiredViewAsType(source, R.id.tv_name2, "field 'castedSourceName2'", TextView.class);
    target.castedSourceName3 = finder.findRequiredViewAsType(source, R.id.tv_name3, "field 'castedSourceName3'", TextView.class);
    target.castedSourceName4 = finder.findRequiredViewAsType(source, R.id.tv_name4, "field 'castedSourceName4'", TextView.class);
    target.castedSourceName5 = finder.findRequiredViewAsType(source, R.id.tv_name5, "field 'castedSourceName5'", TextView.class);
    target.imageView5 = finder.findRequiredViewAsType(source, R.id.imageview5, "field 'imageView5'", ImageView.class);
    target.videoProgress = finder.findRequiredViewAsType(source, R.id.tv_video_meter, "field 'videoProgress'", CustomTextViewRegular.class);
    // Clickable views take two steps, unlike plain fields: find the raw View, then cast it into
    // the field. The raw View is kept for unbind() and gets the listener. The quoted text names
    // both the field and the handler method.
    view = finder.findRequiredView(source, R.id.view_play, "field 'play' and method 'onplayPauseButtonClick'");
    target.play = finder.castView(view, R.id.view_play, "field 'play'", ImageView.class);
    view2131297077 = view;
    // The debouncing listener lets the library drop rapid repeat taps. Each accepted tap calls the
    // target method and passes it nothing from the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onplayPauseButtonClick();
      }
    });
    // The volume bar is the library's DiscreteSeekBar while mediaSeekbar is the platform SeekBar.
    // Neither gets a listener here, only a field assignment.
    target.volumeSeekBar = finder.findRequiredViewAsType(source, R.id.view_vol_seekbar, "field 'volumeSeekBar'", DiscreteSeekBar.class);
    target.mediaSeekbar = finder.findRequiredViewAsType(source, R.id.view1_vol_seekbar, "field 'mediaSeekbar'", SeekBar.class);
    view = finder.findRequiredView(source, R.id.view_cross, "field 'crossButton' and method 'onCloseButtonClick'");
    target.crossButton = finder.castView(view, R.id.view_cross, "field 'crossButton'", ImageView.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_volume_bar_icon, "field 'volumeControlButton' and method 'onVolButtonClick'");
    target.volumeControlButton = finder.castView(view, R.id.view_volume_bar_icon, "field 'volumeControlButton'", ImageView.class);
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_fullscreen, "field 'fullScreenButton' and method 'OnFullScreenButtonClick'");
    target.fullScreenButton = finder.castView(view, R.id.view_fullscreen, "field 'fullScreenButton'", ImageView.class);
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFullScreenButtonClick();
      }
    });
    // These two LinearLayouts are bound only as fields, not wired to clicks.
    target.llVolumeSeekBar = finder.findRequiredViewAsType(source, R.id.volume_seekbar_ll, "field 'llVolumeSeekBar'", LinearLayout.class);
    target.llBufferSeekBar = finder.findRequiredViewAsType(source, R.id.volume_seekbar_view1, "field 'llBufferSeekBar'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.view1_videobar_icon, "field 'videoControlButton' and method 'onVideoSeekIconClick'");
    target.videoControlButton = finder.castView(view, R.id.view1_videobar_icon, "field 'videoControlButton'", ImageView.class);
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoSeekIconClick();
      }
    });
    target.progressBar = finder.findRequiredViewAsType(source, R.id.videopb, "field 'progressBar'", ProgressBar.class);
    view = finder.findRequiredView(source, R.id.view_info, "field 'infoButton' and method 'onInfoButtonClick'");
    target.infoButton = finder.castView(view, R.id.view_info, "field 'infoButton'", ImageView.class);
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoButtonClick();
      }
    });
    // The close-all, mute-all and reset-all icons follow the same find, cast, keep and listen
    // pattern as the player controls above.
    view = finder.findRequiredView(source, R.id.iv_close_all, "field 'closeAllButton' and method 'onCloseAllClick'");
    target.closeAllButton = finder.castView(view, R.id.iv_close_all, "field 'closeAllButton'", ImageView.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mute_all, "field 'muteAllButton' and method 'onMuteAllClick'");
    target.muteAllButton = finder.castView(view, R.id.iv_mute_all, "field 'muteAllButton'", ImageView.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteAllClick();
      }
    });
    target.parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'parent'", RelativeLayout.class);
    target.blinking_dot = finder.findRequiredViewAsType(source, R.id.blinking_dot, "field 'blinking_dot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_reset_all, "field 'resetAllViewsIcon' and method 'onResetViewButtonClicked'");
    target.resetAllViewsIcon = finder.castView(view, R.id.iv_reset_all, "field 'resetAllViewsIcon'", ImageView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetViewButtonClicked();
      }
    });
    // This is the last lookup. Only when every lookup succeeds are all fields set and all nine
    // listeners attached.
    target.progressDialogLoad = finder.findRequiredViewAsType(source, R.id.pb_load, "field 'progressDialogLoad'", ProgressBar.class);
  }

  /**
   * Steps run in a fixed order: check that the bindings still exist, null the target's fields,
   * detach and forget the listeners, then clear target. A second call throws IllegalStateException
   * instead of touching null views.
   */
  @Override
  public void unbind() {
    // Reads the field once into a local so the check and the clearing below work on the same
    // object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the target's references to the views. The field list matches the
    // constructor's assignments one for one.
    target.relativeLayoutUpper = null;
    target.relativeLayoutLower = null;
    target.imageView6 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.relativeLayoutImage1 = null;
    target.relativeLayoutImage2 = null;
    target.relativeLayoutImage3 = null;
    target.relativeLayoutImage4 = null;
    target.relativeLayoutImage5 = null;
    target.relativeLayoutImage6 = null;
    target.castedSourceName1 = null;
    target.castedSourceName2 = null;
    target.castedSourceName3 = null;
    target.castedSourceName4 = null;
    target.castedSourceName5 = null;
    target.imageView5 = null;
    target.videoProgress = null;
    target.play = null;
    target.volumeSeekBar = null;
    target.mediaSeekbar = null;
    target.crossButton = null;
    target.volumeControlButton = null;
    target.fullScreenButton = null;
    target.llVolumeSeekBar = null;
    target.llBufferSeekBar = null;
    target.videoControlButton = null;
    target.progressBar = null;
    target.infoButton = null;
    target.closeAllButton = null;
    target.muteAllButton = null;
    target.parent = null;
    target.blinking_dot = null;
    target.resetAllViewsIcon = null;
    target.progressDialogLoad = null;

    // Removing the listener releases the target it captured. The stored View is then nulled so
    // this binding no longer references it either.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;

    // Cleared last, so a repeated unbind() reaches the guard at the top and throws.
    this.target = null;
  }
}
