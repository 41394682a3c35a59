// Stand-in for the VolleyPlus HTTP library, which no registry serves: a request that a
// RequestQueue runs on a background thread and whose answer it delivers on the main thread.
package com.android.volley;

import com.android.volley.error.VolleyError;

public abstract class Request<T> {

    public interface Method {
        int POST = 1;
    }

    private final String mUrl;
    private final Response.ErrorListener mErrorListener;

    public Request(String url, Response.ErrorListener errorListener) {
        mUrl = url;
        mErrorListener = errorListener;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Sends the request and reads its answer; runs on a background thread. */
    protected abstract T performRequest() throws VolleyError;

    protected abstract void deliverResponse(T response);

    protected void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
