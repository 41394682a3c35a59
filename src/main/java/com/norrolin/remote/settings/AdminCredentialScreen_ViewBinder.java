/*
 * Gives ButterKnife a binder that creates AdminCredentialScreen_ViewBinding for the given target
 * activity, finder and source.
 */
package com.norrolin.remote.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdminCredentialScreen_ViewBinder implements ViewBinder<AdminCredentialScreen> {
  @Override public Unbinder bind(Finder finder, AdminCredentialScreen target, Object source) {
    return new AdminCredentialScreen_ViewBinding<>(target, finder, source);
  }
}
