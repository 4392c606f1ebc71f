/*
 * Describes one HTTP call, with its URL, its method and, for POST, a parameter map, and wraps it
 * in tasks that HttpClient runs on the HTTP pool. SyncRequestTask returns the HttpResponse through
 * a Future. AsyncRequestTask sends the outcome to a ResponseCallback: 200 and 302 go to
 * onResponse, other statuses to onHttpError, and any exception to onRequestError. Each task
 * creates its own HttpConnector.
 */
package com.pelrenex.android.ads.internal.util.http;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class HttpRequest {

    /**
     * Not final, because HttpConnector appends device query parameters to it before a POST is
     * sent.
     */
    private String url;
    private final String method;

    //for http POST only
    private Map<String, Object> params;

    /**
     * Only POST starts with an empty map; for a GET request params stays null.
     */
    HttpRequest(@NonNull String url, String method) {
        this.url = url;
        this.method = method;
        if ("POST".equalsIgnoreCase(method)) {
            params = new LinkedHashMap<>();
        }
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getMethod() {
        return method;
    }

    public final Map<String, Object> getParams() {
        return params;
    }

    /**
     * Null is accepted: postAsyncEmpty passes null, and HttpConnector installs a fresh map for a
     * POST whose params is null.
     */
    public final void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        String message = "";
        try {
            // Decodes percent-escapes so the logged URL reads as text. If
            // UnsupportedEncodingException is thrown, the method returns the empty string.
            String decoded = URLDecoder.decode(url, "UTF-8");
            if ("POST".equalsIgnoreCase(method)) {
                message = String.format("HTTP POST %s\nPOST DATA = %s", decoded, params);
            } else {
                message = String.format("HTTP GET %s", decoded);
            }
        } catch (UnsupportedEncodingException ignored) {

        }
        return message;
    }

    /**
     * Because the Callable's result type is Object, HttpClient casts the Future's value back to
     * HttpResponse. An IOException from the connector reaches the caller as an ExecutionException
     * from Future.get.
     */
    static final class SyncRequestTask implements Callable<Object> {

        private final HttpConnector connector;
        private final HttpRequest request;

        @Override
        public Object call() throws IOException {
            return execute();
        }

        SyncRequestTask(HttpRequest request) {
            connector = new HttpConnector();
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            return connector.execute(request);
        }

    }

    static final class AsyncRequestTask implements Runnable {

        private final HttpConnector connector;
        private final HttpRequest request;
        private final ResponseCallback callback;

        AsyncRequestTask(HttpRequest request, ResponseCallback callback) {
            connector = new HttpConnector();
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The try also covers the callback calls, so an exception thrown inside onResponse or
            // onHttpError is passed to onRequestError as well.
            try {
                HttpResponse response = connector.execute(request);
                int statusCode = response.getStatusCode();
                String message = response.getMessage();
                // A 302 counts as success and arrives with an empty body, so callbacks should
                // check the status or getRedirectUrl before treating the body as content.
                switch (statusCode) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                        callback.onResponse(response);
                        break;
                    default:
                        callback.onHttpError(statusCode, message);
                        break;
                }
            } catch (Exception ex) {
                callback.onRequestError(request, ex);
            }
        }
    }

    /**
     * All three methods are called on the HTTP pool thread, not on the main thread; UI work must
     * be posted elsewhere, as ImageCache does.
     */
    public interface ResponseCallback {
        /**
         * When a response with a status other than 200 or 302 is returned.
         *
         * @param status - http status code
         * @param error  - the response message, can be null
         */
        void onHttpError(int status, String error);

        /**
         * When the request fails with an exception.
         *
         * @param request - the original request failed
         * @param ex      - the exception thrown
         */
        void onRequestError(HttpRequest request, Exception ex);

        /**
         * When a 200 or 302 response is returned.
         */
        void onResponse(HttpResponse response);
    }

}
