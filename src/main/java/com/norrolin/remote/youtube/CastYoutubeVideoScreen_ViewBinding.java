/*
 * Looks up the views of a CastYoutubeVideoScreen in the given source, stores them in the target's
 * fields and sends four views' clicks to target methods; unbind later clears those fields and
 * listeners. All lookups happen in the constructor, and each one fails if its id is absent, so the
 * layout must contain every id used here. The binding holds the target and the clickable views
 * until unbind, which may run only once.
 */
package com.norrolin.remote.youtube;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.norrolin.remote.R;
import com.norrolin.remote.customviews.CustomTextViewRegular;

public class CastYoutubeVideoScreen_ViewBinding<T extends CastYoutubeVideoScreen> implements Unbinder {
    protected T target;
    /**
     * Each of these four fields holds a view whose click listener is set here; it is kept only so
     * unbind can remove that listener and drop the reference.
     */
    private View view2131296645;
    private View view2131296786;
    private View view2131296342;
    private View view2131296959;

    public CastYoutubeVideoScreen_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = finder.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_title'", CustomTextViewRegular.class);
        target.upperView = finder.findRequiredViewAsType(source, R.id.upper_view, "field 'upperView'", RelativeLayout.class);
        target.coordinateLayout = finder.findRequiredViewAsType(source, R.id.coordintor_layout, "field 'coordinateLayout'", CoordinatorLayout.class);
        // One lookup serves both the field and the click handler, and the description names both,
        // so a failed lookup reports everything that needed this view.
        View view = finder.findRequiredView(source, R.id.multiple_scree_fab, "field 'fab_button' and method 'openMultipleScreen'");
        target.fab_button = finder.castView(view, R.id.multiple_scree_fab, "field 'fab_button'", FloatingActionButton.class);
        this.view2131296645 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // openMultipleScreen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openMultipleScreen();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_instruction, "field 'instructionView' and method 'hideInstructionView'");
        target.instructionView = finder.castView(view, R.id.rl_instruction, "field 'instructionView'", RelativeLayout.class);
        this.view2131296786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideInstructionView();
            }
        });
        // hideButton is bound as a field only and gets no listener here, so unbind only has to
        // null it.
        target.hideButton = finder.findRequiredViewAsType(source, R.id.tv_hide, "field 'hideButton'", CustomTextViewRegular.class);
        // cast_off and tv_cast_on are bound for their clicks only; the target has no field for
        // them, so this object is the only one here that keeps them.
        this.view2131296342 = finder.findRequiredView(source, R.id.cast_off, "method 'onCastOffClick'");
        this.view2131296342.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCastOffClick();
            }
        });
        this.view2131296959 = finder.findRequiredView(source, R.id.tv_cast_on, "method 'onCastButtonClick'");
        this.view2131296959.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCastButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of working
        // on views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.toolbar = null;
        target.toolbar_title = null;
        target.upperView = null;
        target.coordinateLayout = null;
        target.fab_button = null;
        target.instructionView = null;
        target.hideButton = null;
        // Each listener is removed before its reference is dropped, so the views no longer hold
        // handlers that point back at the target.
        this.view2131296645.setOnClickListener(null);
        this.view2131296645 = null;
        this.view2131296786.setOnClickListener(null);
        this.view2131296786 = null;
        this.view2131296342.setOnClickListener(null);
        this.view2131296342 = null;
        this.view2131296959.setOnClickListener(null);
        this.view2131296959 = null;
        this.target = null;
    }
}
