package com.norrolin.remote.csbconfiguration;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that connects the OK button to onClick.
 */
@SuppressWarnings("unchecked") // Generated code is always type-safe in the way it's used by user.
public final class EthernetInfoScreen_ViewBinder implements ViewBinder<EthernetInfoScreen> {
  @Override
  public Unbinder bind(Finder finder, EthernetInfoScreen target, Object source) {
    return new EthernetInfoScreen_ViewBinding<>(target, finder, source);
  }
}
