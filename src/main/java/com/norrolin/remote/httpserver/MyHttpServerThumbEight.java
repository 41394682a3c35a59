package com.norrolin.remote.httpserver;

import java.util.ArrayList;

/**
 * Serves the thumbnail of what is cast (one of the slots on ports 5861 to 5869 and 58610).
 */
public class MyHttpServerThumbEight extends FileServer {

    private static volatile ArrayList<UriInterpretation> files;

    public MyHttpServerThumbEight(int port) {
        super(port);
    }

    public static void SetFiles(ArrayList<UriInterpretation> uris) {
        files = uris;
    }

    @Override
    protected ArrayList<UriInterpretation> getFiles() {
        return files;
    }
}
