package com.norrolin.remote.httpserver;

import android.content.Context;

/**
 * The context the servers read the phone's Wi-Fi address from; callers set it before each use.
 */
public class Util {

    public static Context context;
}
