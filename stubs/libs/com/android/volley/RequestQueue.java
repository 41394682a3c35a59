// Stand-in for the VolleyPlus HTTP library, which no registry serves: runs each added request on a
// background thread and hands its answer or error to the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

public class RequestQueue {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T response = request.performRequest();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(response);
                        }
                    });
                } catch (final VolleyError error) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(error);
                        }
                    });
                }
            }
        }, "volley-request").start();
        return request;
    }
}
