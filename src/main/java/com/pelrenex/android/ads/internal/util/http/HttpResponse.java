/*
 * Holds the status, message, content type and body of one HTTP exchange as HttpConnector builds
 * it. For a 302, the message field holds the Location header rather than a reason phrase, and
 * getRedirectUrl relies on this. getJson treats a JSON body as an envelope: it decrypts the
 * envelope's "data" string with AesCipher and parses the result again, returning null if any step
 * fails.
 */
package com.pelrenex.android.ads.internal.util.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelrenex.android.ads.internal.util.AesCipher;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpResponse {

    private final String message;
    private final int statusCode;
    private final String contentType;
    private final byte[] body;

    HttpResponse(int statusCode, String message, String contentType, byte[] body) {
        this.message = message;
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.body = body;
    }

    HttpResponse(int statusCode, String message, String contentType) {
        // Responses built without a body get an empty array, so getBody does not return null for
        // them.
        this(statusCode, message, contentType, new byte[0]);
    }

    public final String getMessage() {
        return message;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final byte[] getBody() {
        return body;
    }

    //the Location header if status code is 302, otherwise empty
    @NonNull
    public final String getRedirectUrl() {
        // Returns "" for any status other than 302, and for a 302 that had no Location header.
        return statusCode == HttpURLConnection.HTTP_MOVED_TEMP ? message == null ? "" : message : "";
    }

    @Nullable
    public JSONObject getJson() {
        JSONObject result = null;
        // Matches by substring, so a header such as "application/json;charset=UTF-8" is accepted.
        if (contentType != null && contentType.contains("application/json")) {
            JSONObject canned = parseJson(getBodyText());
            if (canned != null) {
                // The outer object is only an envelope; the payload is the decrypted "data"
                // string, which is parsed a second time.
                String plain = AesCipher.decrypt(canned.optString("data"));
                result = parseJson(plain);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        String desc;
        // The order of checks matters: 302 is handled first, then any status other than 200, and
        // only a 200 is described by its content type.
        if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
            desc = String.format("HTTP Response %s nextJumpUrl = %s", statusCode, getRedirectUrl());
        } else if (statusCode != HttpURLConnection.HTTP_OK) {
            desc = String.format("HTTP Response Error %s %s", statusCode, message);
        } else if (contentType != null) {
            if (contentType.contains("application/json")) {
                // For JSON this prints the decrypted object, so every toString call runs the
                // decryption again.
                desc = String.format("HTTP Response %s Json = %s", statusCode, getJson());
            } else if (contentType.contains("text/html") || contentType.contains("text/plain")) {
                desc = String.format("HTTP Response %s Text/Html = %s", statusCode, getBodyText());
            } else {
                desc = String.format("HTTP Response %s %s", statusCode, contentType);
            }
        } else {
            desc = "HTTP Response Unknown or Empty";
        }
        return desc;
    }

    @Nullable
    private String getBodyText() {
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            //no way
        }
        // UTF-8 is a charset every Java platform must support, so this default-charset fallback is
        // not expected to run.
        return new String(body);
    }

    @Nullable
    private JSONObject parseJson(@Nullable String src) {
        JSONObject result = null;
        if (src != null) {
            try {
                // Any parse failure, including valid JSON text that is not an object, such as an
                // array, leaves the result null.
                result = new JSONObject(src);
            } catch (JSONException ignore) {
                //no way
            }
        }
        return result;
    }
}
