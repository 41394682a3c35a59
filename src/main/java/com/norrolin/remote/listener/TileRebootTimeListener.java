package com.norrolin.remote.listener;

import android.widget.CheckBox;
import android.widget.TimePicker;

/**
 * Buttons of the box reboot time dialog.
 */
public interface TileRebootTimeListener {

    void onRebootNowClicked(TimePicker timePicker, CheckBox rebootNowCheckbox);

    void onCancelClicked();
}
