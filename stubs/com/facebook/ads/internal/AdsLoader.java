package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Audience Network ad server and the SDK's request to it; the network is not
 * rebuilt. It answers on the main thread from the request alone: a placement id that contains
 * "error" gets error 1001 (no fill); any other gets adCount ads whose texts are made from the
 * placement id and the ad's number, with the stand-in server's icon.png and, for plain native
 * ads, cover.png as images. A paused or destroyed loader answers nothing; extra hints do not
 * change the answer.
 */
public class AdsLoader {

    public interface Listener {
        void onError(AdErrorInfo error);

        void onAdsLoaded(List<NativeAdData> ads);
    }

    private static final String FILES = "http://media.app.example/files/";
    private static int requests;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdType adType;
    private final int adCount;
    private Listener listener;
    private boolean paused;
    private boolean destroyed;

    /**
     * size is the ad size of a banner or an interstitial, null for native ads.
     */
    public AdsLoader(Context context, String placementId, AdType adType, AdSizeType size, int adCount) {
        this.placementId = placementId;
        this.adType = adType;
        this.adCount = adCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setExtraHints(String extraHints) {
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
    }

    public void load() {
        final int request = ++requests;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!paused && !destroyed && listener != null) {
                    answer(request);
                }
            }
        });
    }

    private void answer(int request) {
        if (placementId == null || placementId.contains("error")) {
            listener.onError(new AdErrorInfo(1001, "No fill for placement " + placementId));
            return;
        }
        List<NativeAdData> ads = new ArrayList<>();
        try {
            for (int i = 1; i <= adCount; i++) {
                JSONObject ad = new JSONObject()
                        .put("placement_id", placementId)
                        .put("title", "Ad " + i + " of " + placementId)
                        .put("body", "Sponsored content number " + i + " for " + placementId)
                        .put("social_context", "Advertiser " + i)
                        .put("advertiser_name", "Advertiser " + i)
                        .put("call_to_action", "Learn More")
                        .put("ad_choices_text", "AdChoices")
                        .put("url", "http://ad.app.example/click/" + placementId + "/" + i)
                        .put("request_id", placementId + "-" + request)
                        .put("tracking_token", placementId + "-" + request + "-" + i)
                        .put("icon", new JSONObject().put("url", FILES + "icon.png").put("width", 16).put("height", 16));
                if (adType == AdType.NATIVE_UNKNOWN) {
                    ad.put("image", new JSONObject().put("url", FILES + "cover.png").put("width", 32).put("height", 18));
                }
                ads.add(new NativeAdData(ad));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onAdsLoaded(ads);
    }
}
