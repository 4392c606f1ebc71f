/*
 * Wraps another BaseRVAdapter so that its rows are shown with native ad rows mixed in among them.
 * AdPositionHelper takes its start position, step and max count from configure or the setters. It
 * decides which adapter positions are ads and maps every other position back to an index in the
 * wrapped adapter's data list. View type lookup, holder creation, binding, removal and replacement
 * all go through that mapping. Ad rows use adViewType and are filled by MkitAdHelper.loadAd; every
 * other row is handed to the wrapped adapter.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;

public class AdAdapterWrapper<D, VH extends com.solvivo.lib_common.base.BaseViewHolder> extends BaseRVAdapter {

    private BaseRVAdapter<D, BaseViewHolder> wrappedAdapter;
    private AdPositionHelper positionHelper;
    private int maxShow;
    private String adTag;
    public Context context;
    /**
     * This value is shared by every instance. If the wrapped adapter reports this same view type
     * for its own rows, those rows get ad holders and ad binding.
     */
    public static int adViewType=102;
    private int locId;
    private int adType;
    private MkitAdChannelConfig channelConfig;

    @Override
    public void bindData(RecyclerView.ViewHolder holder, Object data, int position) {
        bindNativeAd((BaseViewHolder) holder, (D) data, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createWrappedViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        handleViewAttached((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        handleViewDetached((BaseViewHolder) holder);
    }

    public AdPositionHelper getPositionHelper() {
        return positionHelper;
    }

    public int getLocId() {
        return locId;
    }

    public int getAdType() {
        // Only loc ids 1, 2, 3, 4 and 8 pass through unchanged as the ad type; any other value,
        // for example 5, falls back to 1. The result is also stored in the adType field.
        switch (getLocId()){
            case 1:adType=1;break;
            case 2:adType=2;break;
            case 3:adType=3;break;
            case 4:adType=4;break;
            case 8:adType=8;break;
            default: adType=1;
        }
        return adType;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    /**
     * @param channelConfig 广告参数配置
     * @param tag    广告的tag,为加载对应广告提供依据
     */
    public void configure(MkitAdChannelConfig channelConfig, String tag) {
        this.channelConfig=channelConfig;
        setLocId(channelConfig.getLocId());
        setStartPos(channelConfig.getStartPos());
        setMaxShow(channelConfig.getMaxShow());
        // A step below 1, such as 0, is raised to 1. The change is written back into the passed
        // config object.
        if (channelConfig.getStep()<1)channelConfig.setStep(1);
        setStep(channelConfig.getStep());
        setAdTag(tag);
    }

    public void setWrappedAdapter(BaseRVAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        // The observer receives the position helper, so positionHelper must already exist when
        // this runs; the constructor creates it before calling here.
        this.wrappedAdapter.registerAdapterDataObserver(new AdAdapterWrapperObserver(this, getPositionHelper()));
    }

    public void setStep(int step) {
        positionHelper.setStep(step);
    }

    public void setStartPos(int startPos) {
        positionHelper.setStartPos(startPos);
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setMaxShow(int maxShow) {
        positionHelper.setMaxShow(maxShow);
        this.maxShow = maxShow;
    }

    public AdAdapterWrapper(Activity context, BaseRVAdapter adapter) {
        // The base adapter is given the wrapped adapter's data list. Until configure is called,
        // the defaults hold: at most 10 ads, tag "0" and loc id 1.
        super(context,adapter.getData());
        positionHelper=new AdPositionHelper();
        maxShow=10;
        adTag="0";
        locId=1;
        this.context=context;
        setWrappedAdapter(adapter);
    }

    public int getDataPosition(int position) {
        // The adapter position goes through getRealPosition first, then to the helper together
        // with the max ad count and the wrapped item count.
        return positionHelper.getDataPosition(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
    }

    @Override
    public void removeItem(int position) {
        int dataPosition=positionHelper.getDataPosition(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
        wrappedAdapter.getData().remove(dataPosition);
        // A full refresh is used because both the ad count and the position mapping take the
        // wrapped item count, and removing a row changes that count.
        notifyDataSetChanged();
    }

    @Override
    protected int getViewType(int position) {
        // Here the raw position goes to the helper, while the binding, removal and replacement
        // paths pass it through getRealPosition first.
        if (positionHelper.isAdPosition(position, maxShow)) {
            return adViewType;
        } else {
            int dataPos = positionHelper.getDataPosition(position, maxShow, wrappedAdapter.getItemCount());
            return wrappedAdapter.getItemViewType(dataPos);
        }
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows inflate the native ad item layout. Every other view type goes through the base
        // class's creation path.
        if (viewType==adViewType) return createWrappedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mkit_ad_native_items, parent, false),viewType);
        return (BaseViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    public BaseViewHolder createWrappedViewHolder(View view, int viewType) {
        if (viewType==adViewType) return new NativeAdViewHolder(view);
        return wrappedAdapter.createHolder(view, viewType);
    }

    public void bindNativeAd(BaseViewHolder holder, D data, int position) {
        // Non-ad holders are ignored, which also keeps the cast below valid.
        if (holder==null||holder.getItemViewType()!=adViewType)return;
        NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
        Log.e("Wtf","33333333333333");
        // The context is cast to Activity. The constructor only accepts an Activity, so the cast
        // holds as long as the public field is not reassigned.
        MkitAdHelper.loadAd(adHolder.adContainer, (Activity) context, getAdType(), getAdTag(), "",getRealPosition(position));
    }

    public void bindItem(@NonNull BaseViewHolder vh, int position) {
        if (vh.getItemViewType()==adViewType) {
            // Ad rows carry no data item, so null is passed as the data.
            bindNativeAd(vh, null, position);
        } else {
            int dataPos = positionHelper.getDataPosition(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
            wrappedAdapter.onBindViewHolder(vh, dataPos);
        }
    }

    @Override
    public int getItemCount() {
        // The total is the helper's ad count, given the max and the wrapped item count, plus the
        // base adapter's own count.
        if (wrappedAdapter != null)return positionHelper.getAdCount(maxShow, wrappedAdapter.getItemCount()) + super.getItemCount();
        return super.getItemCount();
    }

    @Override
    public void setItem(Object data, int position) {
        // The mapped index is replaced in the wrapped list. Only the adapter position is
        // refreshed, because the number of rows does not change.
        wrappedAdapter.getData().set(getDataPosition(position), (D) data);
        notifyItemChanged(position);
    }

    class NativeAdViewHolder extends BaseViewHolder {
        LinearLayout adContainer;
        public NativeAdViewHolder(View itemView) {
            super(itemView);
            // The ll_container view from the ad layout is the view that MkitAdHelper.loadAd fills
            // with the ad.
            adContainer = itemView.findViewById(R.id.ll_container);
        }
    }

    public void handleViewDetached(@NonNull BaseViewHolder holder) {
        // Both the base adapter and the wrapped one are told about attach and detach, so the
        // wrapped adapter's own handling still runs for its rows.
        super.onViewDetachedFromWindow(holder);
        if (wrappedAdapter!=null)wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    public void handleViewAttached(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (wrappedAdapter!=null)wrappedAdapter.onViewAttachedToWindow(holder);
    }

}
