/*
 * Every server call passes through here. init must run once before post or get, since both add to
 * the static queue it creates. Each call becomes a GsonRequest: its URL is rewritten by serverUrl
 * when it is built, the session cookie is attached to every request and checked on every response,
 * and the body is parsed into the caller's class. Parse failures reach the error listener, and
 * results are delivered on the main thread.
 */
package com.android.pwel.pwel.util;

import android.content.Context;

import com.android.pwel.pwel.PWApplication;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's one way to its backend: form POSTs (and one GET) on a Volley queue, the session
 * cookie sent and kept, the JSON answer turned by Gson into the caller's class on the main thread.
 * The system property "pwel.server" (scheme://host:port), when set, replaces the scheme, host and
 * port of every URL; path and query stay.
 */
public class NetworkRequest {

    /**
     * Null until init runs; post and get depend on it.
     */
    private static RequestQueue sQueue;

    public static void init(Context context) {
        // NoCache means every request goes to the network; start launches the queue's worker
        // threads.
        sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        sQueue.start();
    }

    public static <T> void post(String url, Map<String, String> params, Class<T> cls,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        sQueue.add(new GsonRequest<T>(Request.Method.POST, url, params, cls, listener, errorListener));
    }

    public static <T> void get(String url, Class<T> cls, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // A GET sends no form parameters, so getParams returns null for it.
        sQueue.add(new GsonRequest<T>(Request.Method.GET, url, null, cls, listener, errorListener));
    }

    static String serverUrl(String url) {
        String server = System.getProperty("pwel.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        // A URL with no path after its host gets a single "/".
        return server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    private static class GsonRequest<T> extends Request<T> {
        private final Map<String, String> mParams;
        private final Class<T> mClass;
        private final Response.Listener<T> mListener;

        GsonRequest(int method, String url, Map<String, String> params, Class<T> cls,
                Response.Listener<T> listener, Response.ErrorListener errorListener) {
            // The rewrite happens once here, so setting the property later has no effect on
            // requests already built.
            super(method, serverUrl(url), errorListener);
            mParams = params;
            mClass = cls;
            mListener = listener;
        }

        @Override
        protected Map<String, String> getParams() {
            return mParams;
        }

        @Override
        public Map<String, String> getHeaders() {
            // A fresh header map per request, filled only with what addSessionCookie puts in it.
            Map<String, String> headers = new HashMap<String, String>();
            PWApplication.getApplication().addSessionCookie(headers);
            return headers;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            // Checked before the body is read, so the session cookie is kept even when parsing
            // then fails.
            PWApplication.getApplication().checkSessionCookie(response.headers);
            try {
                String json = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // Gson returns null for an empty body, which is why the listeners test for a null
                // response.
                return Response.success(new Gson().fromJson(json, mClass),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // Volley delivers this on the main thread, so listeners can touch views and show
            // toasts directly.
            mListener.onResponse(response);
        }
    }
}
