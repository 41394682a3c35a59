/*
 * Hands the binding of a CastYoutubeVideoScreen to CastYoutubeVideoScreen_ViewBinding, whose
 * constructor looks up the views and wires the click handlers straight away.
 */
package com.norrolin.remote.youtube;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CastYoutubeVideoScreen_ViewBinder implements ViewBinder<CastYoutubeVideoScreen> {
    @Override
    public Unbinder bind(Finder finder, CastYoutubeVideoScreen castYoutubeVideoScreen, Object obj) {
        return new CastYoutubeVideoScreen_ViewBinding<>(castYoutubeVideoScreen, finder, obj);
    }
}
