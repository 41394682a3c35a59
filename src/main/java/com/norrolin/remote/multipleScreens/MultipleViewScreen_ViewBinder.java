/*
 * Hands ButterKnife a binder for MultipleViewScreen; each bind call returns a new
 * MultipleViewScreen_ViewBinding built from the target, finder and source.
 */
package com.norrolin.remote.multipleScreens;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultipleViewScreen_ViewBinder implements ViewBinder<MultipleViewScreen> {
  @Override
  public Unbinder bind(Finder finder, MultipleViewScreen target, Object source) {
    return new MultipleViewScreen_ViewBinding<>(target, finder, source);
  }
}
