// Stand-in for the VolleyPlus HTTP library, which no registry serves: the listeners a request
// answers on the main thread.
package com.android.volley;

import com.android.volley.error.VolleyError;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
