/*
 * Binds the home screen fragment's coordinator layout and floating button to its fields and routes
 * taps on the button and five cards to the fragment's open methods. Each click target is also
 * stored in a private field of this binding, because the cards have no field on the fragment and
 * unbind needs them to detach listeners. unbind may run only once; it clears the two fragment
 * fields, removes all six listeners, then drops the target.
 */
package com.norrolin.remote.homescreen;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class HomeScreenFragment_ViewBinding<T extends HomeScreenFragment> implements Unbinder {
  protected T target;

  private View multipleScreenView;

  /**
   * The card fields are named by position, not by id: cardView1View holds card_view, and the
   * others match card_view2 to card_view5.
   */
  private View cardView5View;

  private View cardView3View;

  private View cardView1View;

  private View cardView2View;

  private View cardView4View;

  public HomeScreenFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    // The floating button is both a field and a click target, so one lookup is cast for the field
    // and also given the listener.
    View view = finder.findRequiredView(source, R.id.multiple_screen_btn, "field 'fab_button' and method 'openMultipleViewScreen'");
    target.fab_button = finder.castView(view, R.id.multiple_screen_btn, "field 'fab_button'", FloatingActionButton.class);
    multipleScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMultipleViewScreen();
      }
    });
    // The cards are found only for their clicks; the description names just the method, since no
    // fragment field receives them.
    view = finder.findRequiredView(source, R.id.card_view5, "method 'openVideoSelectionScreen'");
    cardView5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideoSelectionScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.card_view3, "method 'openPhotoSection'");
    cardView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhotoSection();
      }
    });
    view = finder.findRequiredView(source, R.id.card_view, "method 'openMirrorScreen'");
    cardView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMirrorScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.card_view2, "method 'openAudioListScreen'");
    cardView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAudioListScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.card_view4, "method 'openYoutubeScreen'");
    cardView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openYoutubeScreen();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinateLayout = null;
    target.fab_button = null;

    // The target fields are already null here, so listeners are removed through this binding's own
    // references.
    multipleScreenView.setOnClickListener(null);
    multipleScreenView = null;
    cardView5View.setOnClickListener(null);
    cardView5View = null;
    cardView3View.setOnClickListener(null);
    cardView3View = null;
    cardView1View.setOnClickListener(null);
    cardView1View = null;
    cardView2View.setOnClickListener(null);
    cardView2View = null;
    cardView4View.setOnClickListener(null);
    cardView4View = null;

    this.target = null;
  }
}
