package com.solvivo.lib_mkit_advertise.splashAd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_mkit_advertise.AdReporter;

import org.json.JSONArray;

/**
 * The splash ad's picture: shows the downloaded image of an own ad and reports its impression;
 * a tap reports the click and hands the ad to the listener.
 */
public class SplashMobView extends ImageView implements View.OnClickListener {
    /**
     * 0 while no ad is shown, 1 once one is.
     */
    private int state;
    private RozAdBean adBean;
    private MkitAdItemBean itemBean;
    private JSONArray trackingData;
    private splashViewClicked listener;

    public SplashMobView(Context context) {
        this(context, null);
    }

    public SplashMobView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface splashViewClicked {
        void splashImageViewClicked(String imgpath, RozAdBean adBean);
    }

    public void setSplashViewListener(splashViewClicked listener) {
        this.listener = listener;
    }

    /**
     * Shows the ad's image; an image that can't be read leaves the view without an ad.
     */
    public void bindAd(Context context, MkitAdItemBean itemBean, RozAdBean adBean) {
        Bitmap image = BitmapFactory.decodeFile(adBean.getImagePath());
        if (image == null) {
            return;
        }
        this.itemBean = itemBean;
        this.adBean = adBean;
        setImageBitmap(image);
        state = 1;
        trackingData = AdReporter.getInstance().buildAdData(String.valueOf(itemBean.getSource()), String.valueOf(adBean.getAdId()), itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
        AdReporter.reportImpression(context, trackingData, itemBean.getChannelId(), itemBean.getTid());
        setOnClickListener(this);
    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View v) {
        AdReporter.reportClick(getContext(), trackingData, itemBean.getChannelId(), itemBean.getTid());
        if (listener != null) {
            listener.splashImageViewClicked(adBean.getImagePath(), adBean);
        }
    }
}
