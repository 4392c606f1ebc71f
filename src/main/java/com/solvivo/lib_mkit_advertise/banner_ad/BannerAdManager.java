/*
 * Loads and shows banner ads from Facebook Audience Network (source 1) or AdMob (source 2), chosen
 * by the item's source; source 4 and any other value load nothing. Loaded views are kept in a
 * static list shared by every instance and matched by ad key. A show first takes a cached view
 * with the same key, puts it in the container and removes it from the list. A new banner is then
 * always requested, and showOnLoad decides whether it goes into the container on arrival or is
 * only cached for the next show. The listener is told about load errors, loads, impressions and
 * clicks.
 */
package com.solvivo.lib_mkit_advertise.banner_ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdSize;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerAdManager {
    /**
     * The list is static, so banners cached through one instance can be taken by any other. Each
     * entry holds either an AdMob view or a Facebook view, and the other one is null.
     */
    private static List<CachedBanner> cachedBanners=new ArrayList<>();
    /**
     * The load listener reads this field when the load finishes, not when the load was requested.
     * A later show call on the same instance can therefore change what an earlier pending load
     * does.
     */
    private boolean showOnLoad;

    public void showBanner(Activity activity,final ViewGroup adBannerContainer,MkitAdItemBean adItemBean,MkitAdHelper.MkitAdStatusListener listener) {
        dispatchBySource(activity,adBannerContainer,adItemBean,listener);
    }

    public void loadBanner(Activity activity,MkitAdItemBean adItemBean,MkitAdHelper.MkitAdStatusListener listener) {
        // This call passes no container. The Facebook path then returns at once, while the AdMob
        // path still loads a view and caches it without showing it.
        dispatchBySource(activity,null,adItemBean,listener);
    }

    /**
     * Drops the cached banners, whose views belong to the activity that loaded them.
     */
    public static void releaseAll(){
        for (CachedBanner cachedBanner:cachedBanners) {
            if (cachedBanner.getFacebookView()!=null)cachedBanner.getFacebookView().destroy();
        }
        cachedBanners.clear();
    }

    private void dispatchBySource(Activity activity,ViewGroup adBannerContainer,MkitAdItemBean adItemBean,MkitAdHelper.MkitAdStatusListener listener){
        switch (adItemBean.getSource()){
            case 1:
                loadFacebookBanner(activity,adBannerContainer,adItemBean,listener);
                break;
            case 2:
                loadAdMobBanner(activity,adBannerContainer,adItemBean,listener);
                break;
            case 4:
                loadReservedBanner(activity, adBannerContainer, adItemBean, listener);
                break;
            default: break;
        }
    }

    private void loadReservedBanner(Activity activity, ViewGroup adBannerContainer, MkitAdItemBean adItemBean, MkitAdHelper.MkitAdStatusListener listener) {

    }

    private void loadFacebookBanner(Activity activity,final ViewGroup adBannerContainer,final MkitAdItemBean adItemBean,final MkitAdHelper.MkitAdStatusListener listener) {
        // Without a container there is nowhere to show the banner, so no Facebook banner is loaded
        // or cached.
        if (adBannerContainer==null)return;
        if (cachedBanners.size()>0){
            CachedBanner tmp=null;
            for (CachedBanner cachedBanner:cachedBanners) {
                // The first entry whose key equals the item's key is used. TextUtils.equals treats
                // two null keys as equal.
                if (TextUtils.equals(cachedBanner.getAdKey(),adItemBean.getAdKey())){
                    adBannerContainer.setVisibility(View.VISIBLE);
                    adBannerContainer.removeAllViews();
                    // A View can have only one parent, and addView throws if the child already has
                    // one. So the cached view's old parent is emptied before the view is added
                    // here.
                    ViewGroup parent= (ViewGroup) (cachedBanner.getFacebookView().getParent());
                    if (parent!=null)parent.removeAllViews();
                    adBannerContainer.addView(cachedBanner.getFacebookView());
                    tmp=cachedBanner;
                    break;
                }
            }
            if (tmp!= null) {
                // The used entry is removed so it cannot be handed to a second container. The
                // banner requested below then only refills the cache.
                cachedBanners.remove(tmp);
                this.showOnLoad =false;
            }else {
                this.showOnLoad = true;
            }
        }else {
            // With an empty cache, the banner loaded below is shown as soon as it arrives.
            this.showOnLoad=true;
        }
        com.facebook.ads.AdSize size;
        // Show type 1 gives the 250-high rectangle, 2 the 90-high banner and 3 the 50-high banner;
        // anything else gives the 90-high banner.
        switch (adItemBean.getShowType()){
            case 1:size=com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;break;
            case 2:size= com.facebook.ads.AdSize.BANNER_HEIGHT_90;break;
            case 3:size= com.facebook.ads.AdSize.BANNER_HEIGHT_50;break;
            default:size= com.facebook.ads.AdSize.BANNER_HEIGHT_90;break;
        }
        final AdView facebookView=new AdView(activity,adItemBean.getAdKey(),size);
        facebookView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener!=null){
                    listener.downloadError(adItemBean,"",adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (showOnLoad){
                    adBannerContainer.setVisibility(View.VISIBLE);
                    adBannerContainer.removeAllViews();
                    ViewGroup parent1= (ViewGroup) (facebookView.getParent());
                    if (parent1!=null)parent1.removeAllViews();
                    adBannerContainer.addView(facebookView);
                }
                // Every loaded banner is cached, whether or not it was shown. The key is the
                // placement id the view was created with, which is the item's ad key.
                cacheBanner(null,facebookView,ad.getPlacementId());
                if (listener!=null){
                    listener.completeDownload(adItemBean,"");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener!=null){
                    listener.clickView(adItemBean,"");
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("banner","onLoggingImpression: ");
                if (listener!=null){
                    listener.completeShow(adItemBean,"");
                }
            }
        });
        facebookView.loadAd();
    }

    private void loadAdMobBanner(Activity activity, final ViewGroup adBannerContainer,final MkitAdItemBean adItemBean, final MkitAdHelper.MkitAdStatusListener listener) {
        // With no container, the AdMob view is still created and loaded so that it can be cached
        // for a later show.
        if (adBannerContainer==null) {
            createAdMobView(activity, adBannerContainer, adItemBean, listener);
            return;
        }
        if (cachedBanners.size()>0){
            CachedBanner tmp=null;
            for (CachedBanner cachedBanner:cachedBanners) {
                if (TextUtils.equals(cachedBanner.getAdKey(),adItemBean.getAdKey())){
                    Log.d("keith","cache banner------"+adItemBean.getAdKey());
                    adBannerContainer.setVisibility(View.VISIBLE);
                    adBannerContainer.removeAllViews();
                    // The same detach step as in the Facebook path applies: the cached view's old
                    // parent is emptied before the view is moved into this container.
                    ViewGroup parent= (ViewGroup) (cachedBanner.getAdMobView().getParent());
                    if (parent!=null)parent.removeAllViews();
                    adBannerContainer.setVisibility(View.VISIBLE);
                    adBannerContainer.addView(cachedBanner.getAdMobView());
                    tmp=cachedBanner;
                    break;
                }
            }
            if (tmp!= null) {
                cachedBanners.remove(tmp);
                showOnLoad=false;
            }else {
                showOnLoad=true;
            }
        }else {
            showOnLoad=true;
        }
        // A new view is requested even after a cached one was shown. This keeps a banner ready for
        // the next show with this key.
        createAdMobView(activity, adBannerContainer, adItemBean, listener);
    }

    private void createAdMobView(Activity activity, final ViewGroup adBannerContainer, final MkitAdItemBean adItemBean, final MkitAdHelper.MkitAdStatusListener listener) {
        final com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(activity);
        // Show type 1 gives a medium rectangle and 3 the standard banner; any other value,
        // including 2, gives the large banner.
        if (adItemBean.getShowType()==1){
            adMobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }else if (adItemBean.getShowType()==3){
            adMobView.setAdSize(AdSize.BANNER);
        }else {
            adMobView.setAdSize(AdSize.LARGE_BANNER);
        }
        adMobView.setAdUnitId(adItemBean.getAdKey());
        // The request comes from MkitAdHelper.createAdRequest, so any request settings are built
        // there.
        adMobView.loadAd(MkitAdHelper.createAdRequest());
        adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener!=null){
                    listener.downloadError(adItemBean,"",errorCode);
                }
            }

            @Override
            public void onAdLoaded() {
                // The container check is needed because this view may have been created for
                // loadBanner, which passes no container.
                if (adBannerContainer!=null&&showOnLoad){
                    Log.d("keith","cache banner------"+adItemBean.getAdKey());
                    adBannerContainer.setVisibility(View.VISIBLE);
                    adBannerContainer.removeAllViews();
                    ViewGroup parent= (ViewGroup) (adMobView.getParent());
                    if (parent!=null)parent.removeAllViews();
                    adBannerContainer.addView(adMobView);
                }
                // The banner is cached under the ad unit id set above, which is the item's ad key.
                cacheBanner(adMobView,null,adMobView.getAdUnitId());
                if (listener!=null){
                    // A successful load is reported to the listener as both a completed download
                    // and a completed show.
                    listener.completeDownload(adItemBean,"");
                    listener.completeShow(adItemBean,"");
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (listener!=null){
                    listener.completeShow(adItemBean,"");
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (listener!=null){
                    // Leaving the app after a tap is reported to the listener as a click.
                    listener.clickView(adItemBean,"");
                }
            }
        });
    }

    private void cacheBanner(com.google.android.gms.ads.AdView adMobView,AdView facebookView,String adKey){
        // Each call appends a new entry even when one with the same key is already cached. The
        // list can therefore hold several banners for one key, and a show takes the first match.
        CachedBanner cachedBanner=new CachedBanner(adMobView);
        cachedBanner.setAdKey(adKey);
        cachedBanner.setFacebookView(facebookView);
        cachedBanners.add(cachedBanner);
    }

    /**
     * Pairs a loaded banner view with its key. cacheBanner fills exactly one of the two view
     * fields and leaves the other null.
     */
    public class CachedBanner {
        public com.google.android.gms.ads.AdView adMobView;
        public String adKey;
        public AdView facebookView;

        public CachedBanner(com.google.android.gms.ads.AdView adMobView) {
            this.adMobView = adMobView;
        }

        public com.google.android.gms.ads.AdView getAdMobView() {
            return adMobView;
        }

        public String getAdKey(){
            return adKey;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public AdView getFacebookView() {
            return facebookView;
        }

        public void setFacebookView(AdView facebookView) {
            this.facebookView = facebookView;
        }
    }
}
