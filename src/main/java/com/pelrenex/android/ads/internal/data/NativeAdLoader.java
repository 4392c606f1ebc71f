package com.pelrenex.android.ads.internal.data;

import android.support.annotation.Nullable;

import com.pelrenex.android.ads.internal.model.AdModel;
import com.pelrenex.android.ads.internal.util.Logger;
import com.pelrenex.android.ads.internal.util.http.HttpClient;
import com.pelrenex.android.ads.internal.util.http.HttpRequest;
import com.pelrenex.android.ads.internal.util.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the ad server for native ads and stores them. The server sends the ads of a placement in
 * the order to show them; without a placement it sends the app's default ads, which are shown
 * when the server cannot be reached.
 */
public final class NativeAdLoader {

    /** The error code when the server cannot be reached and no ad is stored. */
    public static final int ERROR_NETWORK = -1;
    /** The error code when the answer is no readable envelope. */
    public static final int ERROR_BAD_ANSWER = -2;

    private static final NativeAdLoader instance = new NativeAdLoader();

    public static NativeAdLoader getInstance() {
        return instance;
    }

    /** The outcome of a load, on an HTTP pool thread. */
    public interface Callback {
        void onAdLoaded(AdModel ad, boolean fromCache);

        void onError(int code);
    }

    /** Refreshes the stored default ads. */
    public void fetchDefaultAds() {
        load(null, null);
    }

    /** Loads the ads of placement pubId (null: the default ads), stores them and gives the first. */
    public void load(@Nullable String pubId, @Nullable final Callback callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (pubId != null) {
            params.put("pub_id", pubId);
        }
        HttpClient.postAsync(PolicyCache.SERVER_URL + "native", params, new HttpRequest.ResponseCallback() {
            @Override
            public void onHttpError(int status, String error) {
                fail(status, error);
            }

            @Override
            public void onRequestError(HttpRequest request, Exception ex) {
                Logger.error("%s: %s", request, ex);
                AdModel stored = AdDao.getInstance().getLatestAd();
                if (stored == null) {
                    fail(ERROR_NETWORK, String.valueOf(ex));
                } else if (callback != null) {
                    callback.onAdLoaded(stored, true);
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                JSONObject answer = response.getJson();
                List<AdModel> ads = parseAds(answer == null ? null : answer.optJSONArray("ads"));
                if (answer != null && answer.optInt("code") != 0) {
                    fail(answer.optInt("code"), answer.optString("msg"));
                } else if (ads.isEmpty()) {
                    fail(ERROR_BAD_ANSWER, response.toString());
                } else {
                    AdDao.getInstance().saveAds(ads);
                    if (callback != null) {
                        callback.onAdLoaded(ads.get(0), false);
                    }
                }
            }

            private void fail(int code, String message) {
                Logger.warn("native ads failed: %s %s", code, message);
                if (callback != null) {
                    callback.onError(code);
                }
            }
        });
    }

    private static List<AdModel> parseAds(JSONArray list) {
        List<AdModel> ads = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            AdModel ad = new AdModel();
            ad.setAdId(item.optString("adid"));
            ad.setPackageName(item.optString("pkg"));
            ad.setClickUrl(item.optString("url"));
            ad.setTitle(item.optString("title"));
            ad.setIconUrl(item.optString("icon_url"));
            ad.setShortDesc(item.optString("short_desc"));
            ad.setBigImageUrl(item.optString("big_img_url", null));
            ad.setOpenType(item.optInt("ot"));
            ad.setNeedsRedirect(item.optBoolean("nr"));
            ad.setDeepLink(item.optInt("dl"));
            ad.setButtonText(item.optString("btn_text", ad.getButtonText()));
            ad.setCreateTime(System.currentTimeMillis());
            ads.add(ad);
        }
        return ads;
    }
}
