package com.norrolin.remote.listener;

/**
 * Outcome of a runtime permission request.
 */
public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied();
}
