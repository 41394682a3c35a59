package com.norrolin.remote.listener;

/**
 * Told when the BLE network reset of a box has been written.
 */
public interface BLEScanListener {
    void onResetCompeleted();
}
