/*
 * Connects GuestDetailsScreen to its layout: it assigns the two password EditTexts into the
 * screen's fields and attaches debouncing click listeners that call onBackButtonClick for tv_back,
 * checkValidations for next and onSkipButtonCliick for skip. Every lookup is required, so a layout
 * missing any of these five IDs fails while binding. The three clickable views are kept in fields
 * so unbind can detach their listeners; unbind also nulls the screen's EditText fields, so the
 * screen must not read them afterwards, and a second unbind throws IllegalStateException.
 */
package com.norrolin.remote.csbconfiguration;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class GuestDetailsScreen_ViewBinding<T extends GuestDetailsScreen> implements Unbinder {
  protected T target;

  private View view2131296956;

  private View view2131296666;

  private View view2131296874;

  public GuestDetailsScreen_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the found view is an EditText before assigning it.
    target.guest_pwd_et = finder.findRequiredViewAsType(source, R.id.guest_pwd_et, "field 'guest_pwd_et'", EditText.class);
    target.guest_confirm_pwd_et = finder.findRequiredViewAsType(source, R.id.guest_confirm_pwd_et, "field 'guest_confirm_pwd_et'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackButtonClick'");
    view2131296956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "method 'checkValidations'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkValidations();
      }
    });
    view = finder.findRequiredView(source, R.id.skip, "method 'onSkipButtonCliick'");
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonCliick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guest_pwd_et = null;
    target.guest_confirm_pwd_et = null;

    view2131296956.setOnClickListener(null);
    view2131296956 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;

    this.target = null;
  }
}
