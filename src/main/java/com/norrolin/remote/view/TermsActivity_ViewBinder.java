/*
 * Hands ButterKnife a binding for TermsActivity by building a TermsActivity_ViewBinding that wires
 * its views and clicks.
 */
package com.norrolin.remote.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TermsActivity_ViewBinder implements ViewBinder<TermsActivity> {
  @Override public Unbinder bind(Finder finder, TermsActivity target, Object source) {
    return new TermsActivity_ViewBinding<>(target, finder, source);
  }
}
