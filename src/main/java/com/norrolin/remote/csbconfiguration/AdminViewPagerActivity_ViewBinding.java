/*
 * Assigns the pager and indicator views from source into the activity and attaches a debounced
 * click listener on the skip view that calls onNextButtonClick. unbind nulls those fields,
 * detaches the listener, and throws if it is called a second time.
 */
package com.norrolin.remote.csbconfiguration;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.viewpagerindicator.CirclePageIndicator;

public class AdminViewPagerActivity_ViewBinding<T extends AdminViewPagerActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the skip view only so unbind can detach its click listener.
   */
  private View view2131296874;

  public AdminViewPagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // These assignments make viewPager and indicator non-null when the activity's onCreate
    // continues after ButterKnife.bind and sets the adapter.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    view = finder.findRequiredView(source, R.id.skip, "method 'onNextButtonClick'");
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.indicator = null;

    view2131296874.setOnClickListener(null);
    view2131296874 = null;

    this.target = null;
  }
}
