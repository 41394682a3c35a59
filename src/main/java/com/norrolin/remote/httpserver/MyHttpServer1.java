package com.norrolin.remote.httpserver;

import java.util.ArrayList;

/**
 * Serves the photo being cast (one of the slots on ports 9961 to 9970).
 */
public class MyHttpServer1 extends FileServer {

    private static volatile ArrayList<UriInterpretation> files;

    public MyHttpServer1(int port) {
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
