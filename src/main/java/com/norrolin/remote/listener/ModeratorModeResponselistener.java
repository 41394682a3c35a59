package com.norrolin.remote.listener;

import org.json.JSONObject;

/**
 * Receives the moderator session messages (content requests) the box pushes.
 */
public interface ModeratorModeResponselistener {
    void onResponsereceived(JSONObject message);
}
