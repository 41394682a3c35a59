/*
 * Hands ButterKnife a SoftwareUpdateScreen_ViewBinding for each bind of a SoftwareUpdateScreen.
 */
package com.norrolin.remote.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoftwareUpdateScreen_ViewBinder implements ViewBinder<SoftwareUpdateScreen> {
    /**
     * The returned Unbinder clears those bindings again.
     */
    @Override public Unbinder bind(Finder finder, SoftwareUpdateScreen target, Object source) {
        return new SoftwareUpdateScreen_ViewBinding<>(target, finder, source);
    }
}
