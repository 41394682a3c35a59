package com.norrolin.remote.utils;

import com.norrolin.remote.iclasses.OnAccessTokenFound;

/**
 * Values handed between classes that don't hold each other.
 */
public class AppHelper {

    /**
     * IP of the box the socket was last opened to; reconnects reuse it.
     */
    public static String WebSocketConnectionIPAddress = "";

    /**
     * Told when the YouTube sign-in gets its access token.
     */
    public static OnAccessTokenFound mOnAccessTokenFound;
}
