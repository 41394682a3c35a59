package com.norrolin.remote.iclasses;

import android.content.Intent;

/**
 * Callback for a user's accept or decline choice.
 */
public interface OnUserSelectListener {

    /**
     * caseVal identifies which request the user accepted, and data carries that request's Intent.
     */
    void onUserAccept(int caseVal, Intent data);

    /**
     * Decline carries no data.
     */
    void onUserDecline();
}
