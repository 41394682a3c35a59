/*
 * Bridges ButterKnife's bind call to NetworkSelectionScreen_ViewBinding and returns it as the
 * Unbinder that later releases the views.
 */
package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NetworkSelectionScreen_ViewBinder implements ViewBinder<NetworkSelectionScreen> {
  @Override
  public Unbinder bind(Finder finder, NetworkSelectionScreen target, Object source) {
    return new NetworkSelectionScreen_ViewBinding<>(target, finder, source);
  }
}
