/*
 * Fills and clears the four VideoGallery fields marked with @BindView, looking each view up by id
 * in source and casting it to the field's type.
 */
package com.norrolin.remote.gallery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class VideoGallery_ViewBinding<T extends VideoGallery> implements Unbinder {
  protected T target;

  public VideoGallery_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type stops binding with an
    // exception that names the field.
    target.no_img_found_tv = finder.findRequiredViewAsType(source, R.id.no_img_found_tv, "field 'no_img_found_tv'", TextView.class);
    target.fab_button = finder.findRequiredViewAsType(source, R.id.multiple_scree_fab, "field 'fab_button'", FloatingActionButton.class);
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.progressBarCircle = finder.findRequiredViewAsType(source, R.id.pbLoading, "field 'progressBarCircle'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails instead of passing silently, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released with the layout.
    target.no_img_found_tv = null;
    target.fab_button = null;
    target.coordinateLayout = null;
    target.progressBarCircle = null;

    this.target = null;
  }
}
