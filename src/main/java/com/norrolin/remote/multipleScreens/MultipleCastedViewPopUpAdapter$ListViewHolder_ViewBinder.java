/*
 * Hands ButterKnife a binder for MultipleCastedViewPopUpAdapter.ListViewHolder: each bind call
 * builds a new ListViewHolder_ViewBinding, which looks up the holder's five views and is returned
 * as the Unbinder.
 */
package com.norrolin.remote.multipleScreens;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultipleCastedViewPopUpAdapter$ListViewHolder_ViewBinder
        implements ViewBinder<MultipleCastedViewPopUpAdapter.ListViewHolder> {

    @Override
    public Unbinder bind(Finder finder, MultipleCastedViewPopUpAdapter.ListViewHolder target,
                         Object source) {
        return new MultipleCastedViewPopUpAdapter$ListViewHolder_ViewBinding<>(target, finder, source);
    }
}
