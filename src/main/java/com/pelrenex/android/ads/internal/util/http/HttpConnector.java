/*
 * Performs one blocking HTTP exchange over HttpURLConnection for an HttpRequest and turns the
 * result into an HttpResponse. For POST, execute first appends device fields to the URL as query
 * parameters and adds platform, uuid and key to the body map, then sends that map as a UTF-8 JSON
 * body. GET requests go out unchanged. A 200 reads the whole body, a 302 keeps the Location header
 * in the response's message slot, and any other status carries only its status, message and
 * content type.
 */
package com.pelrenex.android.ads.internal.util.http;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import com.pelrenex.android.ads.internal.data.PolicyCache;
import com.pelrenex.android.ads.internal.util.AdIdHelper;
import com.pelrenex.android.ads.internal.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class HttpConnector {

    /**
     * Perform a http request
     */
    @NonNull
    HttpResponse execute(HttpRequest request) throws IOException {
        HttpResponse response;
        System.currentTimeMillis();
        // Must run before the connection is opened, because it rewrites the URL that
        // openConnection2 reads. It changes the caller's request itself, so sending the same
        // request object as a second POST appends the query parameters again.
        addDeviceParams(request);
        HttpURLConnection conn = openConnection2(request);
        try {
            // The JSON content type is set for every method, GET included.
            conn.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
            if ("POST".equalsIgnoreCase(request.getMethod())) {
                conn.setDoOutput(true);
                // The body has to be written before getResponseCode sends the request;
                // writeJsonBody closes the stream. addDeviceParams has already made sure that
                // params is non-null for POST.
                writeJsonBody(request.getParams(), conn.getOutputStream());
            }
            int statusCode = conn.getResponseCode();
            String contentType = conn.getContentType();
            String message = conn.getResponseMessage();
            switch (statusCode) {
                case HttpURLConnection.HTTP_MOVED_TEMP:
                    String url = conn.getHeaderField("Location");
                    // The Location value is stored as the message, which is what
                    // HttpResponse.getRedirectUrl returns for a 302.
                    response = new HttpResponse(statusCode, url, contentType);
                    break;
                case HttpURLConnection.HTTP_OK:
                    byte[] data = readAll(conn.getInputStream());
                    response = new HttpResponse(statusCode, message, contentType, data);
                    break;
                // Bodies are not read for any status other than 200; these responses get an empty
                // byte array.
                default:
                    response = new HttpResponse(statusCode, message, contentType);
                    break;
            }
        } finally {
            // disconnect runs even when writing or reading throws; the IOException then propagates
            // to the calling task.
            conn.disconnect();
        }
        return response;
    }

    private HttpURLConnection openConnection2(HttpRequest request) throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connecting and reading get 30 s each, the same as the wait in HttpClient's synchronous
        // call.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(request.getMethod());
        conn.setUseCaches(true);
        return conn;
    }

    private void addDeviceParams(HttpRequest request) {
        if ("POST".equalsIgnoreCase(request.getMethod())) {
            SimpleArrayMap<String, Object> query = new SimpleArrayMap<>(7);
            query.put("dvid", AdIdHelper.getAdvertisingId());
            query.put("osvs", Build.VERSION.SDK_INT);
            query.put("svs", 112);
            query.put("osid", DeviceUtil.getAndroidId());
            query.put("avs", DeviceUtil.getAppVersionName());
            query.put("op", DeviceUtil.getSimOperator());
            String queryUrl = buildQueryUrl(request.getUrl(), query);
            request.setUrl(queryUrl);

            if (request.getParams() == null) {
                request.setParams(new LinkedHashMap<String, Object>());
            }
            // These three keys overwrite any caller entries with the same names.
            request.getParams().put("platform", "android");
            request.getParams().put("uuid", PolicyCache.getInstance().getUuid());
            request.getParams().put("key", PolicyCache.getInstance().getApp());
        }
    }

    public static String buildQueryUrl(String url, SimpleArrayMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            int size = params.size();
            for (int i = 0; i < size; i++) {
                sb.append(URLEncoder.encode(params.keyAt(i), "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(params.valueAt(i).toString(), "UTF-8"));
                sb.append("&");
            }
        } catch (UnsupportedEncodingException ignored) {
            //no way
        }
        return url.concat(url.contains("?") ? "&" : "?").concat(sb.toString());
    }

    private void writeJsonBody(Map<String, Object> params, OutputStream out) throws IOException {
        JSONObject jsonObject = new JSONObject(params);
        try {
            String data = jsonObject.toString();
            out.write(data.getBytes("UTF-8"));
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    private byte[] readAll(InputStream inputStream) throws IOException {
        // Reads in chunks of up to 1024 bytes until the stream returns -1. The input stream is
        // left open here; execute's disconnect follows.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, read);
        }
        baos.flush();
        byte[] data = baos.toByteArray();
        baos.close();
        return data;
    }

}
