// Stand-in for the VolleyPlus HTTP library, which no registry serves: a multipart/form-data POST
// of string fields and files over HttpURLConnection, answered with the response body.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleMultiPartRequest extends Request<String> {
    private static final String BOUNDARY = "----SimpleMultiPartRequestBoundary";

    private final Response.Listener<String> mListener;
    private final Map<String, String> mStringParams = new LinkedHashMap<>();
    private final Map<String, String> mFiles = new LinkedHashMap<>();

    public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        // the app only posts (Request.Method.POST)
        super(url, errorListener);
        mListener = listener;
    }

    public void addStringParam(String name, String value) {
        mStringParams.put(name, value);
    }

    public void addFile(String name, String filePath) {
        mFiles.put(name, filePath);
    }

    @Override
    protected String performRequest() throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = connection.getOutputStream();
            for (Map.Entry<String, String> param : mStringParams.entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
            for (Map.Entry<String, String> file : mFiles.entrySet()) {
                File f = new File(file.getValue());
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(f)) {
                    copy(in, out);
                }
                write(out, "\r\n");
            }
            write(out, "--" + BOUNDARY + "--\r\n");
            out.close();

            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new VolleyError("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, body);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            throw new VolleyError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
