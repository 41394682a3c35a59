// Stand-in for the VolleyPlus HTTP library, which no registry serves: the error a request hands
// to its ErrorListener.
package com.android.volley.error;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
