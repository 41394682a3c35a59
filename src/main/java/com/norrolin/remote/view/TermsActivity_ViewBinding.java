/*
 * Binds TermsActivity's toolbar, title and three tappable views, and routes taps on those three to
 * onAgreeClick, backwardButtonClick and forwardButtonClick. Each tappable view is also kept in a
 * private field so unbind can detach its listener after nulling the target's fields.
 */
package com.norrolin.remote.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewIcons;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class TermsActivity_ViewBinding<T extends TermsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the agree view until unbind removes its listener; the next two fields do the same for
   * the back and forward arrows.
   */
  private View view2131296950;

  private View view2131296951;

  private View view2131296952;

  public TermsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing; castView then checks
    // the view's type.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'agree' and method 'onAgreeClick'");
    target.agree = finder.castView(view, R.id.tv_agree, "field 'agree'", CustomTextViewRegular.class);
    view2131296950 = view;
    // DebouncingOnClickListener ignores repeat taps that come in before the main thread re-enables
    // it, so a quick double tap saves and finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree_arrow_backward, "field 'leftArrow' and method 'backwardButtonClick'");
    target.leftArrow = finder.castView(view, R.id.tv_agree_arrow_backward, "field 'leftArrow'", CustomTextViewIcons.class);
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backwardButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree_arrow_forward, "field 'rightArrow' and method 'forwardButtonClick'");
    target.rightArrow = finder.castView(view, R.id.tv_agree_arrow_forward, "field 'rightArrow'", CustomTextViewIcons.class);
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardButtonClick();
      }
    });

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.agree = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.toolbar = null;
    target.toolbar_title = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;

    this.target = null;
  }
}
