package com.norrolin.remote.listener;

/**
 * Told which casted view the user picked in the replace-a-view popup.
 */
public interface ReplacementPopUpListeler {
    void onReplacementWindowClicked(String csbViewId);
}
