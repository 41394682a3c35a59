package com.norrolin.remote.listener;

/**
 * Starts mirroring once a view was freed from the replacement list, and once the phone's stream
 * server is up.
 */
public interface StartMirrorFromReplacementLestener {

    void onStartMirrorFromReplacementList();

    void onTCPServerStartedForMirroring();
}
