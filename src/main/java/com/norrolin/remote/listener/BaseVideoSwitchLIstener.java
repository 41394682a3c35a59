package com.norrolin.remote.listener;

/**
 * Told when the box enables (1) or disables (0) switching the HDMI view with a casted view.
 */
public interface BaseVideoSwitchLIstener {
    void onEnableOrDisableBaseViewSwitch(int value);
}
