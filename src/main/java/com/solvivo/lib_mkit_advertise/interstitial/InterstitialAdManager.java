/*
 * Preloads and shows interstitial ads from Facebook Audience Network (source 1) or AdMob (source
 * 2); other sources are ignored. Loaded ads are kept in one static map per network, keyed by ad
 * key, and a newer load for a key replaces the older entry. showAd plays a cached, ready ad at
 * once and then loads a fresh one for the cache; with nothing cached, the fresh ad plays when it
 * arrives. preloadAd only loads when nothing is cached for the key. A single static flag, shared
 * by both networks and all keys, tells each pending load whether to play on arrival.
 */
package com.solvivo.lib_mkit_advertise.interstitial;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdManager {
    private static Map<String,InterstitialAd> interstitialAds=new HashMap<>();
    private static Map<String,com.facebook.ads.InterstitialAd> facebookAds=new HashMap<>();
    /**
     * The flag is read inside onAdLoaded when the load finishes, so a later call for any key or
     * network can change what an earlier pending load does. An ad plays on arrival only if this
     * flag is set and its own call passed show as true.
     */
    private static boolean showWhenLoaded=true;
    public static void preloadAd(final Activity activity, final MkitAdItemBean itemBean, final MkitAdHelper.MkitAdStatusListener listener){
        // Passes show as false, so nothing is played, and a key that is already cached skips
        // loading entirely.
        dispatchBySource(activity,false,listener,itemBean);
    }

    public static void showAd(final Activity activity, final MkitAdItemBean itemBean, final MkitAdHelper.MkitAdStatusListener listener){
        dispatchBySource(activity,true,listener,itemBean);
    }

    /**
     * Drops the cached interstitials, which belong to the activity that loaded them.
     */
    public static void releaseAll(){
        // Each cached Facebook ad is destroyed before both maps are emptied.
        for (com.facebook.ads.InterstitialAd facebookAd:facebookAds.values()) {
            facebookAd.destroy();
        }
        facebookAds.clear();
        interstitialAds.clear();
    }

    private static void dispatchBySource(final Activity activity,final boolean show, MkitAdHelper.MkitAdStatusListener listener,final MkitAdItemBean itemBean){
        switch (itemBean.getSource()){
            case 1:
                loadFacebookInterstitial(activity,show,listener,itemBean);
                break;
            case 2:
                loadAdMobInterstitial(activity,show,listener,itemBean);
                break;
            default: break;
        }
    }

    private static void loadFacebookInterstitial(final Activity activity, final boolean show, final MkitAdHelper.MkitAdStatusListener listener, final MkitAdItemBean itemBean){
        // 如果已经存在广告对象了就直接展示出来，然后新创建一个并保存
        if(!show&&facebookAds.containsKey(itemBean.getAdKey())){
            return;
        }
        if (facebookAds.containsKey(itemBean.getAdKey())) {
            final com.facebook.ads.InterstitialAd interstitialAd= facebookAds.get(itemBean.getAdKey());
            // A cached Facebook ad is shown only if it has finished loading and has not been
            // invalidated. Even when it is not shown, the flag below is still cleared, so this
            // call plays nothing.
            if (interstitialAd!=null&&interstitialAd.isAdLoaded()&&!interstitialAd.isAdInvalidated()){
                interstitialAd.show();
                if (listener!=null){
                    listener.completeShow(itemBean,"");
                }
            }
            showWhenLoaded = false;
        } else {
            // With nothing cached, a fresh ad is shown on arrival if one was asked for
            showWhenLoaded = true;
        }
        // A new ad object is created on every call that gets this far, whether or not a cached ad
        // was shown.
        final com.facebook.ads.InterstitialAd facebookAd=new com.facebook.ads.InterstitialAd(activity, itemBean.getAdKey());
        facebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener!=null){
                    listener.closeAd(itemBean,"");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (listener!=null){
                    listener.downloadError(itemBean,"",adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is stored under its placement id, which is the item's ad key, and
                // replaces any earlier ad for that key, including one that was just shown.
                facebookAds.put(facebookAd.getPlacementId(),facebookAd);
                // A fresh ad is shown on arrival when one was asked for and no cached one was shown
                if (showWhenLoaded&&show) {
                    //显示
                    facebookAd.show();
                    if (listener!=null){
                        listener.completeShow(itemBean,"");
                    }
                }
                if (listener!=null){
                    listener.completeDownload(itemBean,"");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener!=null){
                    listener.clickView(itemBean,"");
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookAd.loadAd();
    }

    private static void loadAdMobInterstitial(final Activity activity, final boolean show, final MkitAdHelper.MkitAdStatusListener listener, final MkitAdItemBean itemBean){
        // 如果已经存在广告对象了就直接展示出来，然后新创建一个并保存
        if(!show&&interstitialAds.containsKey(itemBean.getAdKey())){
            return;
        }
        if (interstitialAds.containsKey(itemBean.getAdKey())) {
            InterstitialAd interstitialAd = interstitialAds.get(itemBean.getAdKey());
            // Only a finished ad is shown. A cached ad that is still loading still clears the flag
            // below, so neither it nor the fresh ad is played by this call.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                if (listener!=null){
                    listener.completeShow(itemBean,"");
                }
            }
            showWhenLoaded = false;
        } else {
            // With nothing cached, a fresh ad is shown on arrival if one was asked for
            showWhenLoaded = true;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(itemBean.getAdKey());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (listener!=null){
                    listener.closeAd(itemBean,"");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {//将加载失败也原样返回
                if (listener!=null){
                    listener.downloadError(itemBean,"",errorCode);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (listener!=null){
                    listener.clickView(itemBean,"");
                }
            }

            @Override
            public void onAdLoaded() {
                // The ad is stored under the ad unit id set above, which is the item's ad key, and
                // replaces any earlier entry for that key.
                interstitialAds.put(interstitialAd.getAdUnitId(), interstitialAd);
                // A fresh ad is shown on arrival when one was asked for and no cached one was shown
                if (showWhenLoaded&&show) {
                    //显示
                    interstitialAd.show();
                    if (listener!=null){
                        listener.completeShow(itemBean,"");
                    }
                }
                if (listener!=null){
                    listener.completeDownload(itemBean,"");
                }
            }

            @Override
            public void onAdOpened(){

            }
        });
        // A default request is built here, not the one from MkitAdHelper.createAdRequest that the
        // banner path uses.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
