/*
 * The constructor finds each view by id in the source and stores it in the activity's fields; a
 * required view that is missing throws. It also attaches click listeners that forward to the
 * activity's handlers. unbind reverses this: it nulls the fields, detaches the listeners and
 * clears target. A second unbind therefore throws instead of acting on released views.
 */
package com.norrolin.remote.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomEditTextViewHelvetica;
import com.norrolin.remote.customviews.CustomTextViewHelveticaBold;
import com.norrolin.remote.customviews.CustomTextViewRegular;

/**
 * Binds the CSBScanScreen views and its three click handlers (the two tabs and the typed-IP
 * connect button); it keeps the clicked views so unbind can remove their listeners.
 */
public class CSBScanScreen_ViewBinding<T extends CSBScanScreen> implements Unbinder {
  protected T target;

  private View viewDiscover;

  private View viewEnterIp;

  /**
   * The connect button is bound only for its click and has no field on the target, so this is the
   * only reference through which unbind can reach it.
   */
  private View viewConnect;

  public CSBScanScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerViewTile = finder.findRequiredViewAsType(source, R.id.tile_recyclerview, "field 'recyclerViewTile'", RecyclerView.class);
    target.ll_refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'll_refresh'", ImageView.class);
    // The view is both stored in a field and given a click listener, so the description names the
    // field and the method for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_discover, "field 'discoverText' and method 'onDiscoverClick'");
    target.discoverText = finder.castView(view, R.id.tv_discover, "field 'discoverText'", CustomTextViewRegular.class);
    viewDiscover = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // onDiscoverClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscoverClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter_ip, "field 'enterIPText' and method 'onEnterIPClick'");
    target.enterIPText = finder.castView(view, R.id.tv_enter_ip, "field 'enterIPText'", CustomTextViewRegular.class);
    viewEnterIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterIPClick();
      }
    });
    target.rlRefresh = finder.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rlRefresh'", RelativeLayout.class);
    target.relativeLayoutIP = finder.findRequiredViewAsType(source, R.id.rl_ip, "field 'relativeLayoutIP'", RelativeLayout.class);
    target.ipField = finder.findRequiredViewAsType(source, R.id.et_ip, "field 'ipField'", CustomEditTextViewHelvetica.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.progressBarsmallToolbar = finder.findRequiredViewAsType(source, R.id.progress_small, "field 'progressBarsmallToolbar'", ProgressBar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewHelveticaBold.class);
    target.spinnerInternerOptionSelection = finder.findRequiredViewAsType(source, R.id.spinner_internet_option_selection, "field 'spinnerInternerOptionSelection'", Spinner.class);
    // The description names only the method, since the connect button is not stored on the target.
    view = finder.findRequiredView(source, R.id.connect, "method 'onGoButtonClick'");
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoButtonClick();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewTile = null;
    target.ll_refresh = null;
    target.discoverText = null;
    target.enterIPText = null;
    target.rlRefresh = null;
    target.relativeLayoutIP = null;
    target.ipField = null;
    target.toolbar = null;
    target.back = null;
    target.progressBarsmallToolbar = null;
    target.toolbar_title = null;
    target.spinnerInternerOptionSelection = null;

    // Listeners are removed as well as the fields nulled, so a late click cannot call into an
    // activity whose view fields are already null.
    viewDiscover.setOnClickListener(null);
    viewDiscover = null;
    viewEnterIp.setOnClickListener(null);
    viewEnterIp = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;

    this.target = null;
  }
}
