/*
 * Wires SoftwareUpdateScreen's annotated fields and its update click handler to views found in
 * source, and undoes that on unbind. The constructor resolves each id with required lookups. It
 * also keeps the clicked view so that unbind can detach its listener.
 */
package com.norrolin.remote.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class SoftwareUpdateScreen_ViewBinding<T extends SoftwareUpdateScreen> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the update view.
   */
  private View view2131297018;

  public SoftwareUpdateScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups; the quoted field names label the failure when an id is absent or has
    // another type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
    target.home = finder.findRequiredViewAsType(source, R.id.iv_home_button, "field 'home'", ImageView.class);
    target.installedVersion = finder.findRequiredViewAsType(source, R.id.tv_installed_version_text, "field 'installedVersion'", CustomTextViewRegular.class);
    target.downloadedVersion = finder.findRequiredViewAsType(source, R.id.tv_downloaded_ver_text, "field 'downloadedVersion'", CustomTextViewRegular.class);
    target.availableVersion = finder.findRequiredViewAsType(source, R.id.tv_available_version_text, "field 'availableVersion'", CustomTextViewRegular.class);
    target.descriptionText = finder.findRequiredViewAsType(source, R.id.tv_desciption_text, "field 'descriptionText'", CustomTextViewRegular.class);
    view = finder.findRequiredView(source, R.id.update, "method 'onUpdateClick'");
    view2131297018 = view;
    // Debouncing wrapper, so taps in quick succession reach onUpdateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbar_title = null;
    target.home = null;
    target.installedVersion = null;
    target.downloadedVersion = null;
    target.availableVersion = null;
    target.descriptionText = null;

    // Detaching the listener drops the view's reference to target, so the view no longer keeps the
    // activity reachable.
    view2131297018.setOnClickListener(null);
    view2131297018 = null;

    this.target = null;
  }
}
