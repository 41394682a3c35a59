/*
 * Assigns OtherSettingsFragment's six bound view fields from the source by ID and clears them all
 * again on unbind.
 */
package com.norrolin.remote.settings;

import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norrolin.remote.R;

public class OtherSettingsFragment_ViewBinding<T extends OtherSettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Each required lookup fails with the quoted field description if its view is missing or of the
   * wrong type, so the layout must contain all six IDs.
   */
  public OtherSettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.auto_connect_switch = finder.findRequiredViewAsType(source, R.id.auto_connect_switch, "field 'auto_connect_switch'", Switch.class);
    target.instruction_view_switch = finder.findRequiredViewAsType(source, R.id.instruction_view_switch, "field 'instruction_view_switch'", Switch.class);
    target.info_bar_switch = finder.findRequiredViewAsType(source, R.id.info_bar_view_switch, "field 'info_bar_switch'", Switch.class);
    target.airplay_switch = finder.findRequiredViewAsType(source, R.id.air_play_view_switch, "field 'airplay_switch'", Switch.class);
    target.rl_airplay_settings = finder.findRequiredViewAsType(source, R.id.rl_airplay_settings, "field 'rl_airplay_settings'", RelativeLayout.class);
    // view_airplay is declared as a plain View, so it needs no type check.
    target.view_airplay = finder.findRequiredView(source, R.id.view_airplay, "field 'view_airplay'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.auto_connect_switch = null;
    target.instruction_view_switch = null;
    target.info_bar_switch = null;
    target.airplay_switch = null;
    target.rl_airplay_settings = null;
    target.view_airplay = null;

    this.target = null;
  }
}
