/*
 * Binds the moderator fragment's buttons, popup, layouts and floating button to its fields and
 * routes taps on the users, contents and start-session views to its handlers. Required lookups
 * fail, naming their description, if a view is missing. The three click views are also kept here
 * so unbind can detach their listeners after clearing the fragment fields; a second unbind throws.
 */
package com.norrolin.remote.homescreen;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class ModeratorModeFragment_ViewBinding<T extends ModeratorModeFragment> implements Unbinder {
  protected T target;

  private View usersView;

  private View contentsView;

  private View startSessionView;

  public ModeratorModeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One lookup serves both the usersButton field and its click handler, so the description names
    // both.
    View view = finder.findRequiredView(source, R.id.tv_mod_session_users, "field 'usersButton' and method 'onUserButtonClick'");
    target.usersButton = finder.castView(view, R.id.tv_mod_session_users, "field 'usersButton'", CustomTextViewRegular.class);
    usersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mod_session_contents, "field 'contentButton' and method 'onContentButtonClick'");
    target.contentButton = finder.castView(view, R.id.tv_mod_session_contents, "field 'contentButton'", CustomTextViewRegular.class);
    contentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentButtonClick();
      }
    });
    target.popUp = finder.findRequiredViewAsType(source, R.id.rl_popup, "field 'popUp'", RelativeLayout.class);
    target.topView = finder.findRequiredViewAsType(source, R.id.rl_top_view, "field 'topView'", RelativeLayout.class);
    target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
    target.fab_button = finder.findRequiredViewAsType(source, R.id.multiple_screen_btn, "field 'fab_button'", FloatingActionButton.class);
    // The start-session view is bound only for its click; the fragment's static startButton is set
    // separately by its own findViewById in init.
    view = finder.findRequiredView(source, R.id.tv_start_mod_session, "method 'startModSession'");
    startSessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startModSession();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usersButton = null;
    target.contentButton = null;
    target.popUp = null;
    target.topView = null;
    target.coordinateLayout = null;
    target.fab_button = null;

    // Listeners go through this binding's own references because the fragment fields are already
    // null at this point, and startSessionView never had a fragment field.
    usersView.setOnClickListener(null);
    usersView = null;
    contentsView.setOnClickListener(null);
    contentsView = null;
    startSessionView.setOnClickListener(null);
    startSessionView = null;

    this.target = null;
  }
}
