/*
 * Connects SoundGallery's annotated fields and click handler to views in the inflated layout, and
 * undoes that in unbind. The constructor looks up each required view through the Finder, assigns
 * it to the target's field, and wires the button's click to openMutlipleScreen. unbind nulls the
 * same fields, detaches the listener and clears target, so a second unbind throws.
 */
package com.norrolin.remote.gallery;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class SoundGallery_ViewBinding<T extends SoundGallery> implements Unbinder {
  protected T target;

  /**
   * Holds the button so unbind can remove its click listener.
   */
  private View view2131296645;

  public SoundGallery_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'fab_button' and method 'openMutlipleScreen'");
    target.fab_button = finder.castView(view, R.id.multiple_scree_fab, "field 'fab_button'", FloatingActionButton.class);
    view2131296645 = view;
    // The debouncing listener drops rapid repeated clicks before calling openMutlipleScreen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMutlipleScreen();
      }
    });
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    // Fails here if the layout lacks pbLoading, even though SoundGallery checks progressBarCircle
    // for null.
    target.progressBarCircle = finder.findRequiredViewAsType(source, R.id.pbLoading, "field 'progressBarCircle'", ProgressBar.class);
    target.no_img_found_tv = finder.findRequiredViewAsType(source, R.id.no_img_found_tv, "field 'no_img_found_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fab_button = null;
    target.coordinateLayout = null;
    target.progressBarCircle = null;
    target.no_img_found_tv = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
