/*
 * Feed item view for one ad: the constructor inflates a title and photo layout, and bindAd fills
 * them, reports an impression at once and makes the whole view clickable. A click reports with the
 * same tracking data and opens the ad through MkitAdHelper.showSplashAd. bindAd must run before a
 * click can occur, since onClick uses trackingData and itemBean set there.
 */
package com.solvivo.lib_mkit_advertise.rozAd;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_apidata.entities.advertisement.RozAdBean;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_mkit_advertise.AdReporter;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;

import org.json.JSONArray;

/**
 * Roz 广告view
 */

public class RozAdView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private ImageView photoView;
    private RozAdBean adBean;
    private Activity activity;
    private JSONArray trackingData;
    private MkitAdItemBean itemBean;

    public RozAdView(@NonNull Context context) {
        this(context, null);
    }

    public RozAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated once whether the view is built in code
     * or from XML.
     */
    public RozAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true the children are added to this view, and the returned view
        // is this view.
        View view = LayoutInflater.from(context).inflate(R.layout.mkit_ad_roz_item, this, true);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        photoView = (ImageView) view.findViewById(R.id.iv_photo);
    }


    public void bindAd(Activity activity, RozAdBean bean, MkitAdItemBean itemBean) {
        this.activity = activity;
        this.adBean = bean;
        this.itemBean = itemBean;

        String title = bean.getContent();
        // A null or empty title hides the title view rather than showing a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }

        // Assumes the image list is non-empty and loads the first URL with "-400.webp" appended,
        // showing a grey colour resource while it loads.
        ImageLoaderManager.with(context).loadImage(bean.getImageList().get(0).getUrl() + "-400.webp", photoView, R.color.grey_e3);

        // Built from the bean and item settings, with the location id turned into a string by
        // concatenation. The impression is sent on every bindAd call, so rebinding a reused view
        // reports again.
        trackingData = AdReporter.getInstance().buildAdData(String.valueOf(itemBean.getSource()), String.valueOf(adBean.getAdId()), itemBean.getAdKey(), itemBean.getLocationId() + "", "0");
        AdReporter.reportImpression(context, trackingData, itemBean.getChannelId(), itemBean.getTid());

        // The listener is set only after binding, so an unbound view has no click handler.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdReporter.reportClick(context, trackingData, itemBean.getChannelId(), itemBean.getTid());
        MkitAdHelper.showSplashAd(activity, adBean, itemBean.getAdKey());
    }

}
