package com.pelrenex.android.ads.internal.util.http;

import com.pelrenex.android.ads.internal.util.ThreadPools;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static entry points for GET and POST requests. All of them run on the shared HTTP thread pool.
 */
public final class HttpClient {

    /**
     * Make a sync GET request to url, this call may time out, block until done or
     * be interrupted, thus not recommended to call in ui thread.
     *
     * @param url - url to request
     * @return HttpResponse - the parsed response
     * @throws InterruptedException - if the current thread was interrupted while waiting
     * @throws ExecutionException   - if the request threw an exception
     * @throws TimeoutException     - if the request did not complete within 30 seconds
     */
    public static HttpResponse get(String url) throws InterruptedException, ExecutionException, TimeoutException {
        HttpRequest request = new HttpRequest(url, "GET");
        return executeSync(request);
    }

    /**
     * Make an async GET request to url.
     */
    public static void getAsync(String url, HttpRequest.ResponseCallback callback) {
        HttpRequest request = new HttpRequest(url, "GET");
        executeAsync(request, callback);
    }

    /**
     * Make async a POST request to url with params.
     */
    public static void postAsync(String url, Map<String, Object> params, HttpRequest.ResponseCallback callback) {
        HttpRequest request = new HttpRequest(url, "POST");
        request.setParams(params);
        executeAsync(request, callback);
    }

    /**
     * Make an empty POST request to url, only SDK related parameters will be sent.
     */
    public static void postAsyncEmpty(String url, HttpRequest.ResponseCallback callback) {
        // A null params map is replaced with an empty one in HttpConnector, so the body then holds
        // only the fields that class adds.
        postAsync(url, null, callback);
    }

    //Execute the request in http thread pool and block until done
    private static HttpResponse executeSync(HttpRequest request) throws InterruptedException, ExecutionException, TimeoutException {
        HttpRequest.SyncRequestTask task = new HttpRequest.SyncRequestTask(request);
        // This waits at most 30 s for the result. The connection has its own 30 s connect and read
        // timeouts, so a slow request can still be cut off here first. A timeout does not cancel
        // the submitted task.
        return (HttpResponse) ThreadPools.getHttpExecutor().submit(task).get(30000L, TimeUnit.MILLISECONDS);
    }

    //Execute the request in http thread pool and return immediately
    private static void executeAsync(HttpRequest request, HttpRequest.ResponseCallback callback) {
        HttpRequest.AsyncRequestTask task = new HttpRequest.AsyncRequestTask(request, callback);
        // Results reach the callback on the HTTP pool thread, not the caller's thread.
        ThreadPools.getHttpExecutor().execute(task);
    }

}
