/*
 * Picks an ad network from the config's source number, draws a native ad into the caller's
 * container, and reports load, show, click and error events to an optional listener. showAd hides
 * the container, then each network path inflates a layout, requests an ad and fills the views when
 * the ad arrives. Facebook and Google requests work ahead of need: a call that finds a spare with
 * the same key renders it at once, and the ad its own request loads is stored as the next spare.
 * The spares sit in a static list that release and releaseAll empty. Roz ads are kept per key in a
 * static map. The Google path also keeps its views in instance fields that inflateGoogleView sets
 * and the bind methods read.
 */
package com.solvivo.lib_mkit_advertise.native_ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrenex.android.ads.PelrenexAdError;
import com.pelrenex.android.ads.PelrenexAdLoader;
import com.pelrenex.android.ads.formats.PelrenexNativeAd;
import com.pelrenex.android.ads.view.PelrenexAdChoicesView;
import com.pelrenex.android.ads.view.PelrenexMediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_apidata.http.MkitSubscriber;
import com.solvivo.lib_apidata.repository.AdRepository;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;
import com.solvivo.lib_mkit_advertise.rozAd.RozAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NativeAdRenderer {
    /**
     * Views from the Google layout, set by inflateGoogleView and read by renderAdData; they always
     * point at the layout from the latest inflateGoogleView call on this instance.
     */
    private TextView nameView, bodyView, callToActionView, etcView;

    /**
     * Google ad view wrappers from the same layout; bindAppInstallAd uses the first and
     * bindContentAd the second.
     */
    private NativeAppInstallAdView appInstallAdView;
    private NativeContentAdView contentAdView;
    /**
     * Inner LinearLayout of the Google layout, not the container the methods receive; renderAdData
     * makes both visible.
     */
    private LinearLayout container;
    private ImageView logoView, imageView;
    private RelativeLayout nativeRoot;
    private ProgressBar progressView;

    /**
     * Spare Facebook and Google ads shared by every renderer instance; lookups walk it in
     * insertion order and take the first unused entry whose key matches.
     */
    private static List<CachedAd> cachedAds = new ArrayList<CachedAd>();
    /**
     * Last Roz ad returned for each adKey argument; every successful query writes it, but only
     * location 1 reads it.
     */
    private static Map<String, RozAdBean> rozAdCache = new HashMap<String, RozAdBean>();
    /**
     * True while the caller's container waits for the ad now loading. The cache lookup sets it and
     * the load callbacks read it to choose between rendering and caching. Example: a first call
     * with key K and an empty cache sets it true, so the arriving ad is rendered. A second call
     * with K finds that spare missing, so it is true again; a third call that does find a spare
     * renders it, sets the flag false, and its own new ad is cached. With a null container it
     * keeps its old value, but the callbacks still cache.
     */
    private boolean awaitingAd;

    /**
     * Hides a non-null container first, so it becomes visible only once something is drawn. Source
     * 1 goes to Facebook, 2 to Google, 3 to the Pelrenex loader and 4 to the Roz repository; any
     * other value does nothing and leaves the container hidden. A null adConfig throws at
     * getSource.
     */
    public void showAd(Activity activity, ViewGroup containerView, MkitAdItemBean adConfig, String adKey, MkitAdHelper.MkitAdStatusListener listener) {
        if (null != containerView) {
            containerView.setVisibility(View.GONE);
        }
        switch (adConfig.getSource()) {
            case 1:
                showFacebookAd(activity, containerView, adConfig, listener);
                break;
            case 2:
                if(null != containerView){
                    // Only the Google path inflates here, before the request, because its bind
                    // methods read the fields this sets. With a null container nothing is
                    // inflated, and the callbacks never bind because they also require a
                    // container.
                    inflateGoogleView(activity, containerView, adConfig);
                }
                showGoogleAd(activity, containerView, adConfig, listener);
                break;
            case 3:
                showAiarAd(activity, containerView, adConfig, listener);
                break;
            case 4:
                showRozAd(activity, containerView, adConfig, adKey, listener);
                break;
        }
    }

    /**
     * With a null containerView nothing happens, not even a listener call. Location 1 shows a
     * divider and may reuse the Roz ad remembered for adKey, returning without a query; other
     * locations always query.
     */
    private void showRozAd(Activity activity, ViewGroup containerView, MkitAdItemBean adConfig, String adKey, MkitAdHelper.MkitAdStatusListener listener) {
        if (null != containerView) {
            int layoutRes = R.layout.mkit_ad_native_roz_big;
            // Inflated without a parent, so the layout root's layout_ attributes are not applied.
            View view = LayoutInflater.from(activity).inflate(layoutRes, null);
            View viewDivide=view.findViewById(R.id.view_divide);
            containerView.removeAllViews();
            containerView.addView(view);
            if(adConfig.getLocationId()==1){
                viewDivide.setVisibility(View.VISIBLE);
            }else{
                viewDivide.setVisibility(View.GONE);
            }
            if(adConfig.getLocationId()==1){
                // Keyed by the adKey argument while the query uses adConfig.getAdKey(), so a hit
                // needs an earlier successful query made with the same adKey argument.
                RozAdBean rozAdBean=rozAdCache.get(adKey);
                if(null != rozAdBean){
                    containerView.setVisibility(View.VISIBLE);
                    RozAdView rozAdView=view.findViewById(R.id.view_roz_ad);
                    rozAdView.bindAd(activity,rozAdBean,adConfig);
                    return;
                }
            }
            //query
            new AdRepository(activity.getApplicationContext()).queryRozAdByAdKey(adConfig.getAdKey())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                        @Override
                        protected void onFailure(Exception e) {
                            // A failed query reports error code 5, and the container stays hidden.
                            if (listener != null) {
                                listener.downloadError(adConfig, "", 5);
                            }
                        }

                        @Override
                        protected void onResponse(BaseEntity<List<RozAdBean>> data) {
                            onRozAdResponse(data);
                        }

                        protected void onRozAdResponse(BaseEntity<List<RozAdBean>> data) {
                            // Only the first bean of a non-empty list is shown and remembered;
                            // null or empty data leaves the container hidden and sends no listener
                            // event.
                            if(null!=data&&null!=data.getData()&&data.getData().size()>0){
                                containerView.setVisibility(View.VISIBLE);
                                RozAdView rozAdView=view.findViewById(R.id.view_roz_ad);
                                rozAdView.bindAd(activity,data.getData().get(0),adConfig);
                                // Stored for every location, though only location 1 reads it back.
                                rozAdCache.put(adKey,data.getData().get(0));
                            }
                        }
                    });

        }
    }

    /**
     * The layout is attached and made visible before the ad loads, so an empty frame shows until
     * onAdLoaded fills it; a load error hides it again. With a null containerView the ad still
     * loads into views that are never attached.
     */
    private void showAiarAd(Activity activity, ViewGroup containerView, MkitAdItemBean adConfig, MkitAdHelper.MkitAdStatusListener listener) {
        int layoutRes = R.layout.mkit_ad_native_aiar_big;
        // showType 2 selects the small layout; any other value keeps the big one.
        if (adConfig.getShowType() == 2) {
            layoutRes = R.layout.mkit_ad_native_aiar_small;
        }
        View adRoot = LayoutInflater.from(activity).inflate(layoutRes, null);
        ViewGroup nativeAdView = adRoot.findViewById(R.id.ad_aiar_parent);
        PelrenexAdChoicesView adChoicesView = (PelrenexAdChoicesView) adRoot.findViewById(R.id.ad_choices_container);
        PelrenexMediaView nativeAdMediaView = (PelrenexMediaView) adRoot.findViewById(R.id.native_ad_media);
        TextView nativeAdTitleView = (TextView) adRoot.findViewById(R.id.native_ad_title);
        TextView nativeAdBodyView = (TextView) adRoot.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) adRoot.findViewById(R.id.native_ad_call_to_action);
        final ImageView nativeAdSponsorIcon = (ImageView) adRoot.findViewById(R.id.ad_sponsor_icon);

        if (null != containerView) {
            containerView.removeAllViews();
            containerView.addView(adRoot);
            containerView.setVisibility(View.VISIBLE);
        }
        PelrenexAdLoader pelrenexAdLoader = new PelrenexAdLoader();
        // Maps each ad asset to a view in the inflated layout so the loader can fill and register
        // them.
        PelrenexNativeAd.ViewAdapter viewAdapter = new PelrenexNativeAd.ViewAdapter.Builder()
                .withAdMediaView(nativeAdMediaView)
                .withNativeAdView(nativeAdView)
                .withAdTitleView(nativeAdTitleView)
                .withAdShortDescView(nativeAdBodyView)
                .withAdTitleView(nativeAdTitleView)
                .withAdChoicesView(adChoicesView)
                .withAdActionButton(nativeAdCallToAction)
                .withAdIconView(nativeAdSponsorIcon)
                .build();
        pelrenexAdLoader.registerNativeAdViewAdapter(viewAdapter);

        pelrenexAdLoader.registerNativeAdListener(new PelrenexNativeAd.AdListener() {
            @Override
            public void onAdLoaded(@Nullable PelrenexNativeAd pelrenexNativeAd) {
                super.onAdLoaded(pelrenexNativeAd);
                // A null ad skips filling the text but still reports download and show.
                if (null != pelrenexNativeAd) {
                    nativeAdTitleView.setText(pelrenexNativeAd.getTitle());
                    nativeAdBodyView.setText(pelrenexNativeAd.getShortDesc());
                    nativeAdCallToAction.setText(pelrenexNativeAd.getButtonText());
                    // The button is hidden when the ad supplies no button text.
                    nativeAdCallToAction.setVisibility(TextUtils.isEmpty(pelrenexNativeAd.getButtonText()) ? View.GONE : View.VISIBLE);
                }
                if (listener != null) {
                    // This path reports download and show together, both on load.
                    listener.completeDownload(adConfig, "");
                    listener.completeShow(adConfig, "");
                }
            }

            @Override
            public void onAdClicked(PelrenexNativeAd pelrenexNativeAd) {
                super.onAdClicked(pelrenexNativeAd);
                if (listener != null) {
                    listener.clickView(adConfig, "");
                }
            }

            @Override
            public void onLoadError(PelrenexAdError pelrenexAdError) {
                super.onLoadError(pelrenexAdError);
                // Hides the frame that was made visible before the request.
                if (null != containerView) {
                    containerView.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.downloadError(adConfig, "", pelrenexAdError.getErrorCode());
                }
            }
        });
        pelrenexAdLoader.loadNativeAd(activity, adConfig.getAdKey());
    }

    /**
     * With a container it first tries a cached spare. Either way it then requests a new Facebook
     * ad, so every call starts one more load.
     */
    private void showFacebookAd(Activity activity, ViewGroup container, MkitAdItemBean mkitAdItemBean, MkitAdHelper.MkitAdStatusListener listener) {
        if (container != null) {
            // Reuse an unused cached ad with the same ad key
            if (cachedAds.size() > 0) {
                CachedAd ad = null;
                Iterator iterator = cachedAds.iterator();

                while(iterator.hasNext()) {
                    CachedAd candidate = (CachedAd)iterator.next();
                    // TextUtils.equals treats two null keys as equal. The match is removed only
                    // after the loop ends, so the iterator is not changed while it walks.
                    if (TextUtils.equals(mkitAdItemBean.getAdKey(), candidate.getAdKey()) && !candidate.used) {
                        ad = candidate;
                        com.facebook.ads.NativeAd fAd = ad.getFbAd();
                        Log.d("nativead_dev", "cache: " + mkitAdItemBean.getLocationId() + "-----" + mkitAdItemBean.getAdKey());
                        if (listener != null) {
                            // A cached ad reports show at once, before it is rendered; the
                            // download event comes later from the new request.
                            listener.completeShow(mkitAdItemBean, "");
                        }
                        this.renderFacebookAd(activity, container, fAd, mkitAdItemBean);
                        break;
                    }
                }

                // A hit ends the wait so the new ad is cached; a miss makes the new ad render into
                // this container.
                if (ad != null) {
                    cachedAds.remove(ad);
                    this.awaitingAd = false;
                }else{
                    this.awaitingAd = true;
                }
            }else{
                this.awaitingAd = true;
            }
        }

        com.facebook.ads.b_2.a();
        // The new ad is final so the listener can compare the callback's ad against it.
        final com.facebook.ads.NativeAd fbAd = new com.facebook.ads.NativeAd(activity, mkitAdItemBean.getAdKey());
        fbAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
                Log.d("nativead_dev", "facebook native: media download");
                // Callbacks for any other ad object are ignored. Rendering happens here on media
                // download, not in onAdLoaded, which only logs.
                if (fbAd == ad) {
                    if (NativeAdRenderer.this.awaitingAd && container != null) {
                        if (listener != null) {
                            listener.completeShow(mkitAdItemBean, "");
                        }

                        NativeAdRenderer.this.renderFacebookAd(activity, container, fbAd, mkitAdItemBean);
                    } else {
                        // Only an ad that was not rendered is cached, so the one on screen is
                        // never handed to another call with this key.
                        NativeAdRenderer.this.cacheAd(activity, null, fbAd, mkitAdItemBean.getAdKey());
                    }

                    // Download is reported after whichever of the render or cache paths ran.
                    if (listener != null) {
                        listener.completeDownload(mkitAdItemBean, "");
                    }
                }
            }

            // Errors only report the code; nothing is rendered or cached, and the container stays
            // as showAd left it.
            public void onError(Ad ad, AdError errorInfo) {
                Log.d("nativead_dev", "facebook native: " + errorInfo.getErrorMessage());
                if (listener != null) {
                    listener.downloadError(mkitAdItemBean, "", errorInfo.getErrorCode());
                }

            }

            public void onAdLoaded(Ad ad) {
                Log.d("nativead_dev", "facebook native: download");
            }

            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.clickView(mkitAdItemBean, "");
                }

            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        fbAd.loadAd();
    }

    /**
     * Same cache lookup as the Facebook path, but it binds by the cached ad's concrete type and
     * sends no show event itself; onAdImpression reports show for Google ads.
     */
    private void showGoogleAd(Activity activity, ViewGroup container, MkitAdItemBean mkitAdItemBean, MkitAdHelper.MkitAdStatusListener listener) {
        if (container != null) {
            // Reuse an unused cached ad with the same ad key
            if (cachedAds.size() > 0) {
                CachedAd ad = null;
                Iterator iterator = cachedAds.iterator();

                while(iterator.hasNext()) {
                    CachedAd candidate = (CachedAd)iterator.next();
                    if (TextUtils.equals(mkitAdItemBean.getAdKey(), candidate.getAdKey()) && !candidate.used) {
                        ad = candidate;
                        NativeAd nAd = ad.getGoogleAd();
                        Log.d("nativead_dev", "cache: " + mkitAdItemBean.getLocationId() + "-----" + mkitAdItemBean.getAdKey());
                        // Populate the view according to the cached ad's type.
                        if (nAd instanceof NativeAppInstallAd) {
                            this.bindAppInstallAd((NativeAppInstallAd)nAd, activity, container);
                        } else if (nAd instanceof NativeContentAd) {
                            this.bindContentAd((NativeContentAd)nAd, activity, container);
                        }
                        break;
                    }
                }

                if (ad != null) {
                    cachedAds.remove(ad);
                    this.awaitingAd = false;
                }else{
                    this.awaitingAd = true;
                }
            }else{
                this.awaitingAd = true;
            }
        }

        // Always requests, even after a cache hit, so a spare is refilled for the next call with
        // this key.
        this.requestGoogleAd(activity, container, mkitAdItemBean, listener);
    }

    /**
     * The Google SDK decides whether an install ad or a content ad arrives. Only the matching
     * listener fires, and it renders the ad, if awaited, or else caches it.
     */
    private void requestGoogleAd(final Activity activity, final ViewGroup container, final MkitAdItemBean mkitAdItemBean, final MkitAdHelper.MkitAdStatusListener listener) {
        AdLoader adLoader = (new AdLoader.Builder(activity, mkitAdItemBean.getAdKey()))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        // Show the app install ad.
                        if (NativeAdRenderer.this.awaitingAd && container != null) {
                            Log.d("nativead_dev", "load: " + mkitAdItemBean.getLocationId() + "-----" + mkitAdItemBean.getAdKey());
                            NativeAdRenderer.this.bindAppInstallAd(appInstallAd, activity, container);
                        } else {
                            NativeAdRenderer.this.cacheAd(activity, appInstallAd, null, mkitAdItemBean.getAdKey());
                        }
                    }
                }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        // Show the content ad.
                        if (NativeAdRenderer.this.awaitingAd && container != null) {
                            Log.d("nativead_dev", "load: " + mkitAdItemBean.getLocationId() + "-----" + mkitAdItemBean.getAdKey());
                            NativeAdRenderer.this.bindContentAd(contentAd, activity, container);
                        } else {
                            NativeAdRenderer.this.cacheAd(activity, contentAd, null, mkitAdItemBean.getAdKey());
                        }
                    }
                }).withAdListener(new AdListener() {
                    // Failure only reports the code; no view changes here.
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e("tag", "----------->>==异常-->>" + errorCode);
                        if (null != listener) {
                            listener.downloadError(mkitAdItemBean, "", errorCode);
                        }
                    }

                    // Reported when the SDK has an ad, whether the ad was then rendered or cached.
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("tag", "----------->>==异常-->>onAdLoaded");
                        if (listener != null) {
                            listener.completeDownload(mkitAdItemBean, "");
                        }
                    }

                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.e("tag", "----------->>==异常-->>onAdClicked");
                        if (listener != null) {
                            listener.clickView(mkitAdItemBean, "");
                        }
                    }

                    // Show follows impressions, so a cached Google ad reports show only when the
                    // SDK counts an impression, not when it is bound.
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.e("tag", "----------->>==异常-->>onAdImpression");
                        if (listener != null) {
                            listener.completeShow(mkitAdItemBean, "");
                        }
                    }
                }).withNativeAdOptions((new NativeAdOptions.Builder()).setAdChoicesPlacement(1).build())
                .build();
        // Each call builds a fresh loader and request; nothing here retries.
        adLoader.loadAd((new AdRequest.Builder()).build());
    }

    /**
     * Entries are created unused. Whichever slot is not passed is stored as null. An ad that
     * arrives after its activity closed is not kept, as nothing would release it.
     */
    private void cacheAd(Activity activity, NativeAd adAd, com.facebook.ads.NativeAd fAd, String key) {
        if (activity.isDestroyed()) {
            return;
        }
        // Named apart from CachedAd's fields, which would hide them inside the entry's body.
        this.cachedAds.add(new CachedAd(adAd) {
            {
                this.setAdKey(key);
                this.setUsed(false);
                this.setFbAd(fAd);
                // owner lets release find the entries tied to this activity.
                this.owner = activity;
            }
        });
    }

    /**
     * Drops the cached ads that the activity loaded, which hold it; called when it closes.
     */
    public static void release(Activity activity) {
        // Removing through the iterator lets entries drop out during the walk without a
        // ConcurrentModificationException.
        Iterator<CachedAd> iterator = cachedAds.iterator();
        while (iterator.hasNext()) {
            CachedAd cachedAd = iterator.next();
            // Compared by identity, so only entries cached for this exact activity object go.
            if (cachedAd.owner == activity) {
                if (cachedAd.getFbAd() != null) {
                    // Only Facebook ads are destroyed; Google entries are simply removed from the
                    // list.
                    cachedAd.getFbAd().destroy();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Drops every cached ad, whichever activity loaded it.
     */
    public static void releaseAll() {
        // Facebook ads are destroyed before the list is cleared; Google ads are only dropped.
        for (CachedAd cachedAd : cachedAds) {
            if (cachedAd.getFbAd() != null) {
                cachedAd.getFbAd().destroy();
            }
        }
        cachedAds.clear();
    }


    /**
     * Inflates the Google layout into the caller's container and stores its views in the instance
     * fields, so it must run on this instance before any bind or render call.
     */
    private void inflateGoogleView(Activity activity, ViewGroup container, MkitAdItemBean adConfig) {
        Log.e("tag", "----------》》》" + Constants.APP_PACKAGENAME);
        Log.e("tag", "----------》》》" + Constants.APP_NAME);

        int layoutRes = R.layout.mkit_ad_native_google_big;
        if (adConfig.getShowType() == 2) {
            layoutRes = R.layout.mkit_ad_native_google_small;
        }
        // When Constants.APP_NAME equals "Snap", the vidcast big layout is used instead of the one
        // chosen above, whatever the showType.
        View view = View.inflate(activity, (Constants.APP_NAME.equals("Snap") ? R.layout.mkit_ad_native_google_vidcast_big : layoutRes), null);

        nativeRoot = (RelativeLayout) view.findViewById(R.id.view_native_root);
        appInstallAdView = (NativeAppInstallAdView) view.findViewById(R.id.admobAppInstallRootView);
        contentAdView = (NativeContentAdView) view.findViewById(R.id.admobContentRootView);
        progressView = (ProgressBar) view.findViewById(R.id.progressView);
        this.container = (LinearLayout) view.findViewById(R.id.view_container);

        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        bodyView = (TextView) view.findViewById(R.id.tv_body);
        imageView = (ImageView) view.findViewById(R.id.iv_image);
        etcView = (TextView) view.findViewById(R.id.tv_etc);
        callToActionView = (TextView) view.findViewById(R.id.tv_call_to_action);
        // Here container is the parameter, which hides the field; the field was just set to the
        // inner LinearLayout.
        container.removeAllViews();
        container.addView(view);
        //分割线

        LinearLayout blankSeperate = view.findViewById(R.id.blank_seperate);
        // The blank separator shows only for location 1, as the Roz divider does.
        if (adConfig.getLocationId() == 1) {
            blankSeperate.setVisibility(View.VISIBLE);
        } else {
            blankSeperate.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the ad's assets into an AdContentHolder, leaving absent ones null, then renders them
     * and attaches the ad. A null ad does nothing.
     */
    private void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd, Context context, ViewGroup container) {
        if (nativeAppInstallAd != null) {
            AdContentHolder adHolder = new AdContentHolder();
            if (null != nativeAppInstallAd.getIcon()) {
                adHolder.setLogoUrl(nativeAppInstallAd.getIcon().getUri().toString());
                adHolder.setLogoDrawable(nativeAppInstallAd.getIcon().getDrawable());
            }
            if (null != nativeAppInstallAd.getHeadline()) {
                adHolder.setTitle(nativeAppInstallAd.getHeadline().toString());
            }

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // Only the first image is used; a null or empty list leaves the image fields null.
            if (images != null && images.size() > 0) {
                adHolder.setImageUrl(nativeAppInstallAd.getImages().get(0).getUri().toString());
                adHolder.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
            }
            if (null != nativeAppInstallAd.getBody()) {
                adHolder.setBody(nativeAppInstallAd.getBody().toString());
            }
            if (null != nativeAppInstallAd.getCallToAction()) {
                adHolder.setCallToAction(nativeAppInstallAd.getCallToAction().toString());
            }
            if (null != nativeAppInstallAd.getStore()) {
                adHolder.setStore(nativeAppInstallAd.getStore().toString());
            }
            // renderAdData can return early for a closing activity, but the ad is still attached
            // to the view below.
            renderAdData(adHolder, container, context);
            //setting the nativeRoot as the body layout
            appInstallAdView.setBodyView(nativeRoot);
            appInstallAdView.setNativeAd(nativeAppInstallAd);
        }


    }

    //A content ad is a collection of resources related to a specific topic.
    private void bindContentAd(NativeContentAd nativeContentAd, Context context, ViewGroup container) {
        if (nativeContentAd != null) {
            AdContentHolder adHolder = new AdContentHolder();
            if (null != nativeContentAd.getLogo()) {
                adHolder.setLogoUrl(nativeContentAd.getLogo().getUri().toString());
                adHolder.setLogoDrawable(nativeContentAd.getLogo().getDrawable());
            }
            if (null != nativeContentAd.getHeadline()) {
                adHolder.setTitle(nativeContentAd.getHeadline().toString());
                // Each asset view is registered only when the ad supplies that asset.
                contentAdView.setHeadlineView(nameView);
            }


            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images != null && images.size() > 0) {
                adHolder.setImageUrl(nativeContentAd.getImages().get(0).getUri().toString());
                adHolder.setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
                contentAdView.setImageView(imageView);
            }

            if (null != nativeContentAd.getBody()) {
                adHolder.setBody(nativeContentAd.getBody().toString());
                contentAdView.setBodyView(bodyView);
            }
            if (null != nativeContentAd.getCallToAction()) {
                adHolder.setCallToAction(nativeContentAd.getCallToAction().toString());
                contentAdView.setCallToActionView(callToActionView);
            }
            // The advertiser name fills the store slot, so it shows in etcView.
            if (null != nativeContentAd.getAdvertiser()) {
                adHolder.setStore(nativeContentAd.getAdvertiser().toString());
            }
            renderAdData(adHolder, container, context);
            contentAdView.setNativeAd(nativeContentAd);
        }
    }

    /**
     * Fills the stored Google views from the holder. The container is made visible before the
     * activity check, so an early return leaves it shown with the views unfilled.
     */
    private void renderAdData(AdContentHolder adHolder, ViewGroup container, Context context) {
        container.setVisibility(View.VISIBLE);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so older versions check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            } else if (activity.isFinishing()) {
                return;
            }

        }
        String imageUrl, iconUrl, title, body, store, callToAction;

        //Logo
        if (null == adHolder.getLogoDrawable()) {
            iconUrl = adHolder.getLogoUrl();
            ImageLoaderManager.with(context).loadImage(iconUrl, logoView);
        } else {
            logoView.setImageDrawable(adHolder.getLogoDrawable());
        }
        //Name
        title = adHolder.getTitle();
        nameView.setText(title);
        //image
        if (null == adHolder.getImageDrawable()) {
            imageUrl = adHolder.getImageUrl();
            ImageLoaderManager.with(context).loadImage(imageUrl, imageView);
        } else {
            imageView.setImageDrawable(adHolder.getImageDrawable());
        }

        //Body
        body = adHolder.getBody();
        bodyView.setText(body);

        //etc
        store = adHolder.getStore();
        // A null or empty store hides etcView entirely.
        if (TextUtils.isEmpty(store)) {
            etcView.setVisibility(View.GONE);
        } else {
            etcView.setVisibility(View.VISIBLE);
            etcView.setText(store);
        }

        //CallToAction
        if (TextUtils.isEmpty(adHolder.getCallToAction())) {
            callToActionView.setVisibility(View.GONE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(adHolder.getCallToAction());
        }


        // Showing the root and inner container and hiding the progress bar marks the ad as drawn.
        nativeRoot.setVisibility(View.VISIBLE);
        this.container.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Does nothing for a null container. Otherwise it replaces the container's content with a
     * fresh big or small layout, chosen by showType, and registers the ad with it.
     */
    private void renderFacebookAd(Activity activity, ViewGroup container, com.facebook.ads.NativeAd fAd, MkitAdItemBean mkitAdItemBean) {
        if (null != container) {
            container.removeAllViews();
            // Clears any earlier view registration of this ad before it is registered with the new
            // layout.
            fAd.unregisterView();
            int layoutRes = R.layout.mkit_ad_fb_native_big_layout;
            if (mkitAdItemBean.getShowType() == 2) {
                layoutRes = R.layout.mkit_ad_fb_native_small_layout;
            }
            View adRoot = LayoutInflater.from(activity).inflate(layoutRes, null);
            container.setVisibility(View.VISIBLE);

            container.addView(adRoot);

            NativeAdLayout nativeAdLayout = (NativeAdLayout) adRoot.findViewById(R.id.native_ad_container);
            LayoutInflater.from(activity);

            LinearLayout adChoicesContainer = (LinearLayout) adRoot.findViewById(R.id.ad_choices_container);
            // Built against the NativeAdLayout and placed first in the cleared choices container.
            AdOptionsView adOptionsView = new AdOptionsView(activity, fAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = (TextView) adRoot.findViewById(R.id.native_ad_title);

            MediaView nativeAdMedia = (MediaView) adRoot.findViewById(R.id.native_ad_media);

            TextView nativeAdSocialContext = (TextView) adRoot.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adRoot.findViewById(R.id.native_ad_body);

            TextView nativeAdCallToAction = (TextView) adRoot.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(fAd.getAdTitle());
            nativeAdBody.setText(fAd.getAdBody());
            nativeAdSocialContext.setText(fAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space when there is no call to action.
            nativeAdCallToAction.setVisibility(fAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(fAd.getAdCallToAction());

            // Only the title and button are passed as clickable; adRoot and the media view are
            // passed separately to registerViewForInteraction.
            List<View> clickableViews = new ArrayList();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            fAd.registerViewForInteraction(adRoot, nativeAdMedia, clickableViews);
        }
    }


    /**
     * Holds one Google ad's assets between the bind methods and renderAdData; fields that are
     * never set stay null, and a null drawable makes renderAdData load the matching URL.
     */
    class AdContentHolder {
        String logoUrl;
        String title;
        String imageUrl;
        String body;
        String callToAction;
        String store;
        Drawable logoDrawable;
        Drawable imageDrawable;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setLogoDrawable(Drawable logoDrawable) {
            this.logoDrawable = logoDrawable;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getCallToAction() {
            return callToAction;
        }

        public void setCallToAction(String callToAction) {
            this.callToAction = callToAction;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public Drawable getImageDrawable() {
            return imageDrawable;
        }

        public void setImageDrawable(Drawable imageDrawable) {
            this.imageDrawable = imageDrawable;
        }

        public Drawable getLogoDrawable() {
            return logoDrawable;
        }

    }

    /**
     * used starts false and is only ever set to false by the code shown here. Entries leave the
     * list only by being removed when reused, with their owner by release, or all at once by
     * releaseAll.
     */
    class CachedAd {
        boolean used = false;
        Activity owner;
        NativeAd googleAd;
        com.facebook.ads.NativeAd fbAd;
        String adKey;

        /**
         * Takes only the Google ad; cacheAd sets the Facebook ad, key, flag and owner in its
         * initializer.
         */
        public CachedAd(NativeAd googleAd) {
            this.googleAd = googleAd;
        }

        public NativeAd getGoogleAd() {
            return googleAd;
        }

        public com.facebook.ads.NativeAd getFbAd() {
            return fbAd;
        }

        public void setFbAd(com.facebook.ads.NativeAd fbAd) {
            this.fbAd = fbAd;
        }

        public String getAdKey() {
            return adKey;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }
    }
}
