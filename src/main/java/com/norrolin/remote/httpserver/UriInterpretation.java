package com.norrolin.remote.httpserver;

import android.net.Uri;

/**
 * A file to serve, given by its file:// Uri.
 */
public class UriInterpretation {

    private Uri uri;

    public UriInterpretation(Uri uri) {
        this.uri = uri;
    }

    /**
     * The absolute path of the file; the servers answer the URL that ends in this path encoded.
     */
    public String getPath() {
        return uri.getPath();
    }
}
