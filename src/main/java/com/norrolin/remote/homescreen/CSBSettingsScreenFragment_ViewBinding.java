/*
 * Fills the view fields of a CSBSettingsScreenFragment from its layout and routes clicks on seven
 * rows to the fragment's handler methods. The constructor does all the work at once, and each
 * lookup throws if its id is missing or the view has another class, so the source must contain
 * every id used here. Rows with a click listener are also kept in private fields so that unbind
 * can detach those listeners. unbind then nulls every bound field and the target, and it may run
 * only once.
 */
package com.norrolin.remote.homescreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class CSBSettingsScreenFragment_ViewBinding<T extends CSBSettingsScreenFragment> implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Admin credentials row, kept only so unbind can remove its listener; the six view fields below
   * serve the same purpose for their rows.
   */
  private View adminCredentialsClickView;

  private View guestCredentialsClickView;

  private View changeTilePassClickView;

  private View accessPointClickView;

  private View softwareUpdateClickView;

  private View factoryResetClickView;

  private View reportBugClickView;

  /**
   * Looks up each view in source through finder, casts it and stores it on target; the quoted
   * strings only name the field or method in the error raised when a required view is absent.
   */
  public CSBSettingsScreenFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Holds the current row while it is cast into a field and given a listener, and is reassigned
    // for each such row.
    View view;
    // Plain field bindings: one typed lookup each, with no listener attached.
    target.rlHDMISelection = finder.findRequiredViewAsType(source, R.id.csb_setting_view, "field 'rlHDMISelection'", RelativeLayout.class);
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.spinnerChannel = finder.findRequiredViewAsType(source, R.id.spinner_channel, "field 'spinnerChannel'", Spinner.class);
    target.internetSelectionSpinner = finder.findRequiredViewAsType(source, R.id.internetSelectionSpinner, "field 'internetSelectionSpinner'", Spinner.class);
    target.internetSelectionView = finder.findRequiredViewAsType(source, R.id.internetSelectionView, "field 'internetSelectionView'", RelativeLayout.class);
    target.channelView = finder.findRequiredViewAsType(source, R.id.csb_channel_view, "field 'channelView'", RelativeLayout.class);
    target.channelViewText = finder.findRequiredViewAsType(source, R.id.csb_channel_text, "field 'channelViewText'", CustomTextViewRegular.class);
    target.channelViewIcon = finder.findRequiredViewAsType(source, R.id.csb_channel_icon, "field 'channelViewIcon'", ImageView.class);
    target.internetSelectionText = finder.findRequiredViewAsType(source, R.id.internetSelectionTxt, "field 'internetSelectionText'", CustomTextViewRegular.class);
    target.internetSelectionIcon = finder.findRequiredViewAsType(source, R.id.internetSelectionIcon, "field 'internetSelectionIcon'", ImageView.class);
    target.enableIpControlSwitch = finder.findRequiredViewAsType(source, R.id.auto_connect_switch, "field 'enableIpControlSwitch'", Switch.class);
    target.ipControlParentLayout = finder.findRequiredViewAsType(source, R.id.rl_ipcontrol, "field 'ipControlParentLayout'", RelativeLayout.class);
    // For rows that are both a field and a click target, the view is found once without a type,
    // then castView checks that it is a RelativeLayout, so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.rl_ac, "field 'adminCreadentialsParentLayout' and method 'adminCredentialsClickEvent'");
    target.adminCreadentialsParentLayout = finder.castView(view, R.id.rl_ac, "field 'adminCreadentialsParentLayout'", RelativeLayout.class);
    adminCredentialsClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so the row keeps the fragment reachable until unbind
        // removes the listener.
        target.adminCredentialsClickEvent();
      }
    });
    // Same find, cast, store and listen pattern for the guest credentials row.
    view = finder.findRequiredView(source, R.id.rl_gc, "field 'guestCredentialsParentLayout' and method 'guestCredentialsClickEvent'");
    target.guestCredentialsParentLayout = finder.castView(view, R.id.rl_gc, "field 'guestCredentialsParentLayout'", RelativeLayout.class);
    guestCredentialsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guestCredentialsClickEvent();
      }
    });
    // Same pattern for the tile password row, with clicks going to onChangeTIlePassClick.
    view = finder.findRequiredView(source, R.id.rl_tilepass, "field 'changeTileNWPassParentLayout' and method 'onChangeTIlePassClick'");
    target.changeTileNWPassParentLayout = finder.castView(view, R.id.rl_tilepass, "field 'changeTileNWPassParentLayout'", RelativeLayout.class);
    changeTilePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTIlePassClick();
      }
    });
    // Same pattern for the network switch row, with clicks going to networkChangeClickEvent.
    view = finder.findRequiredView(source, R.id.rl_networkswitch, "field 'accessPointParentLayout' and method 'networkChangeClickEvent'");
    target.accessPointParentLayout = finder.castView(view, R.id.rl_networkswitch, "field 'accessPointParentLayout'", RelativeLayout.class);
    accessPointClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.networkChangeClickEvent();
      }
    });
    // Same pattern for the software update row.
    view = finder.findRequiredView(source, R.id.rl_software_update, "field 'softwareUpdateParentLayout' and method 'softwareUpdateClickEvent'");
    target.softwareUpdateParentLayout = finder.castView(view, R.id.rl_software_update, "field 'softwareUpdateParentLayout'", RelativeLayout.class);
    softwareUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.softwareUpdateClickEvent();
      }
    });
    // Same pattern for the factory reset row.
    view = finder.findRequiredView(source, R.id.rl_factory_reset, "field 'factoryResetParentLayout' and method 'factoryResetClickEvent'");
    target.factoryResetParentLayout = finder.castView(view, R.id.rl_factory_reset, "field 'factoryResetParentLayout'", RelativeLayout.class);
    factoryResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.factoryResetClickEvent();
      }
    });
    // Text and icon of the tile password row, bound as fields only.
    target.changeTilePasTextView = finder.findRequiredViewAsType(source, R.id.tv_tilepass, "field 'changeTilePasTextView'", CustomTextViewRegular.class);
    target.changetilePassIcon = finder.findRequiredViewAsType(source, R.id.iv_tilepass, "field 'changetilePassIcon'", ImageView.class);
    // Divider lines are bound as plain View, so findRequiredView does no type check on them.
    target.channelIdLine = finder.findRequiredView(source, R.id.v_channel_line, "field 'channelIdLine'");
    target.internetSourceLine = finder.findRequiredView(source, R.id.internetSelectionDivider, "field 'internetSourceLine'");
    target.changePassLine = finder.findRequiredView(source, R.id.cp_border, "field 'changePassLine'");
    target.reportBugLine = finder.findRequiredView(source, R.id.reportbug_border, "field 'reportBugLine'");
    target.tilepassLine = finder.findRequiredView(source, R.id.tilepass_border, "field 'tilepassLine'");
    target.adminCredentialsLine = finder.findRequiredView(source, R.id.ac_border, "field 'adminCredentialsLine'");
    target.guestCredentialLine = finder.findRequiredView(source, R.id.gc_border, "field 'guestCredentialLine'");
    target.softwareUpdateLine = finder.findRequiredView(source, R.id.software_update_border, "field 'softwareUpdateLine'");
    target.networlSwitchLine = finder.findRequiredView(source, R.id.networkswitch_border, "field 'networlSwitchLine'");
    target.tileRebootTimeLine = finder.findRequiredView(source, R.id.tile_reboot_time_border, "field 'tileRebootTimeLine'");
    // tileTime must be a CustomTextViewHelveticaBold; any other widget class under tv_time makes
    // binding throw.
    target.tileTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tileTime'", CustomTextViewHelveticaBold.class);
    target.resetRebootTimeLayout = finder.findRequiredViewAsType(source, R.id.rl_tile_reboot_time, "field 'resetRebootTimeLayout'", RelativeLayout.class);
    // The report bug row gets a click listener but no field on the fragment, so reportBugClickView
    // is the only reference to it kept here.
    view = finder.findRequiredView(source, R.id.rl_reportbug, "method 'onBugReportClick'");
    reportBugClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBugReportClick();
      }
    });
  }

  /**
   * Releases everything the constructor set up; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  public void unbind() {
    // Copied to a local so that the null check and the field clears all use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets those views be collected, and any later use of them
    // fails with a NullPointerException.
    target.rlHDMISelection = null;
    target.spinner = null;
    target.spinnerChannel = null;
    target.internetSelectionSpinner = null;
    target.internetSelectionView = null;
    target.channelView = null;
    target.channelViewText = null;
    target.channelViewIcon = null;
    target.internetSelectionText = null;
    target.internetSelectionIcon = null;
    target.enableIpControlSwitch = null;
    target.ipControlParentLayout = null;
    target.adminCreadentialsParentLayout = null;
    target.guestCredentialsParentLayout = null;
    target.changeTileNWPassParentLayout = null;
    target.accessPointParentLayout = null;
    target.softwareUpdateParentLayout = null;
    target.factoryResetParentLayout = null;
    target.changeTilePasTextView = null;
    target.changetilePassIcon = null;
    target.channelIdLine = null;
    target.internetSourceLine = null;
    target.changePassLine = null;
    target.reportBugLine = null;
    target.tilepassLine = null;
    target.adminCredentialsLine = null;
    target.guestCredentialLine = null;
    target.softwareUpdateLine = null;
    target.networlSwitchLine = null;
    target.tileRebootTimeLine = null;
    target.tileTime = null;
    target.resetRebootTimeLayout = null;

    // Removing each listener drops the anonymous listener that holds target, so the views no
    // longer keep the fragment reachable.
    adminCredentialsClickView.setOnClickListener(null);
    adminCredentialsClickView = null;
    guestCredentialsClickView.setOnClickListener(null);
    guestCredentialsClickView = null;
    changeTilePassClickView.setOnClickListener(null);
    changeTilePassClickView = null;
    accessPointClickView.setOnClickListener(null);
    accessPointClickView = null;
    softwareUpdateClickView.setOnClickListener(null);
    softwareUpdateClickView = null;
    factoryResetClickView.setOnClickListener(null);
    factoryResetClickView = null;
    reportBugClickView.setOnClickListener(null);
    reportBugClickView = null;

    // Cleared last; this is what marks the binding as released for the check above.
    this.target = null;
  }
}
