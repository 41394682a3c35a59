package com.norrolin.remote.httpserver;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the files of a list on one port: the URL's path is a file's absolute path, URL-encoded.
 * Each named server is this on its own port with its own static file list, so that files served
 * at the same time on different ports don't replace one another.
 */
public abstract class FileServer extends NanoHTTPD {

    private static final String TAG = FileServer.class.getSimpleName();

    // One range only: "bytes=a-b", "bytes=a-" or the last n bytes "bytes=-n".
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    // The server running on each port. The slot counters of the callers wrap, so a new server
    // on a port stops the earlier one and takes the port over.
    private static final Map<Integer, FileServer> RUNNING = new HashMap<>();

    private final int port;

    public FileServer(int port) {
        super(port);
        this.port = port;
        synchronized (RUNNING) {
            FileServer earlier = RUNNING.put(port, this);
            if (earlier != null) {
                earlier.stop();
            }
            try {
                start();
            } catch (IOException e) {
                Log.e(TAG, "Could not serve on port " + port, e);
            }
        }
    }

    /**
     * The files set through the SetFiles of the named server's class.
     */
    protected abstract ArrayList<UriInterpretation> getFiles();

    /**
     * The URL prefix "http://<phone's Wi-Fi address>:<port>/"; callers add the encoded path.
     */
    public CharSequence[] ListOfIpAddresses() {
        WifiManager wifiManager = (WifiManager) Util.context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String address = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        return new CharSequence[]{"http://" + address + ":" + port + "/"};
    }

    @Override
    public Response serve(IHTTPSession session) {
        // NanoHTTPD has decoded the path already; past its leading "/" it is the file's path.
        String path = session.getUri().substring(1);
        ArrayList<UriInterpretation> files = getFiles();
        if (files != null) {
            for (UriInterpretation file : files) {
                if (path.equals(file.getPath())) {
                    return serveFile(new File(path), session.getHeaders().get("range"));
                }
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }

    /**
     * The whole file, or the part a Range header asks for (the box seeks this way).
     */
    private Response serveFile(File file, String range) {
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        long length = file.length();
        Matcher matcher = range == null ? null : RANGE.matcher(range);
        boolean partial = matcher != null && matcher.matches()
                && !(matcher.group(1).isEmpty() && matcher.group(2).isEmpty());
        long start = 0;
        long end = length - 1;
        if (partial) {
            if (matcher.group(1).isEmpty()) {
                start = Math.max(0, length - Long.parseLong(matcher.group(2)));
            } else {
                start = Long.parseLong(matcher.group(1));
                if (!matcher.group(2).isEmpty()) {
                    end = Math.min(end, Long.parseLong(matcher.group(2)));
                }
            }
            if (start > end) {
                Response response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE,
                        MIME_PLAINTEXT, "");
                response.addHeader("Content-Range", "bytes */" + length);
                return response;
            }
        }
        try {
            InputStream in = new FileInputStream(file);
            in.skip(start);
            Response response = newFixedLengthResponse(
                    partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK,
                    mimeType, in, end - start + 1);
            if (partial) {
                response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
    }
}
