package com.norrolin.remote.httpserver;

import java.util.ArrayList;

/**
 * Serves the video or audio file being cast (one of the slots on ports 7761 to 7768).
 */
public class MyHttpServerSix extends FileServer {

    private static volatile ArrayList<UriInterpretation> files;

    public MyHttpServerSix(int port) {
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
