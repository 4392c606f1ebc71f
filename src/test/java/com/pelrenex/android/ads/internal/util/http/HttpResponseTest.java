/*
 * Checks that HttpResponse decrypts a body whose data field holds AesCipher-encrypted JSON.
 * getJson should return the inner object, not the envelope.
 */
package com.pelrenex.android.ads.internal.util.http;

import static org.junit.Assert.assertEquals;

import com.pelrenex.android.ads.internal.util.AesCipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpResponseTest {

    @Test
    public void theDataEnvelopeDecrypts() throws Exception {
        // The body is a JSON object whose only field, data, holds the encrypted form of a small
        // object with msg set to ok.
        String sealed = new JSONObject().put("data", AesCipher.encrypt("{\"code\":0,\"msg\":\"ok\"}")).toString();
        HttpResponse response = new HttpResponse(200, "OK", "application/json; charset=utf-8",
                sealed.getBytes(StandardCharsets.UTF_8));

        assertEquals("ok", response.getJson().getString("msg"));
    }
}
