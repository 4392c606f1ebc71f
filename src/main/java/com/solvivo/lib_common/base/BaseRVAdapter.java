package com.solvivo.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters. A row's view type is the layout id that the adapter gives for
 * its position; an optional header row (view type -1) and footer row (view type -2) are inflated
 * from the layouts set on the adapter. Adapters override one name of each hook: layout
 * (getItemLayoutId, getLayoutId, getItemLayout), holder (createHolder, createViewHolder,
 * onCreateItemHolder, newHolder, onCreateHolder) and bind (bindData, bindViewHolder, onBindItem,
 * bindHolder, onBindData).
 */
public class BaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    protected Context context;
    protected Context mContext;
    /** The hosting activity (under both names), when the adapter was made with one. */
    protected Activity activity;
    protected Activity mActivity;
    /** The hosting fragment, when the adapter was made with one. */
    protected Fragment fragment;
    protected List<T> dataList;
    protected List<T> listData;
    protected List<T> mData;
    private int headerLayout;
    private int footerLayout;

    public BaseRVAdapter(Context context, List<T> data) {
        this.context = context;
        this.mContext = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.mActivity = activity;
        dataList = data != null ? data : new ArrayList<T>();
        listData = dataList;
        mData = dataList;
    }

    public BaseRVAdapter(Fragment fragment, List<T> data) {
        this(fragment.getActivity(), data);
        this.fragment = fragment;
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> data) {
        // A list that only goes on after the shown one (a next page) adds its rows; the shown rows stay.
        int shown = dataList.size();
        if (data != null && data != dataList && shown > 0 && data.size() > shown && data.subList(0, shown).equals(dataList)) {
            addData(data.subList(shown, data.size()));
            return;
        }
        if (data != dataList) {
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        int start = getHeaderCount() + dataList.size();
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void setItem(Object data, int position) {
        dataList.set(getRealPosition(position), (T) data);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        dataList.remove(getRealPosition(position));
        notifyItemRemoved(position);
    }

    public void addHeader(int layoutId) {
        boolean had = headerLayout != 0;
        headerLayout = layoutId;
        if (had) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public void removeHeader() {
        if (headerLayout != 0) {
            headerLayout = 0;
            notifyItemRemoved(0);
        }
    }

    public void addFooter(int layoutId) {
        boolean had = footerLayout != 0;
        footerLayout = layoutId;
        if (had) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooter() {
        if (footerLayout != 0) {
            int last = getItemCount() - 1;
            footerLayout = 0;
            notifyItemRemoved(last);
        }
    }

    public int getHeaderCount() {
        return headerLayout != 0 ? 1 : 0;
    }

    /**
     * The data index of an adapter position: the position less the header row.
     */
    public int getRealPosition(int position) {
        return position - getHeaderCount();
    }

    /**
     * The data index of a holder's row, or below 0 while the holder has no position yet.
     */
    public int getItemPosition(RecyclerView.ViewHolder holder) {
        return getRealPosition(holder.getAdapterPosition());
    }

    /**
     * The place of a data row among the rows of its kind (its view type) before it: for an ad
     * row, which of the ads it shows. 0 for a position outside the data.
     */
    public int getAdIndex(int position) {
        int index = 0;
        if (position >= 0 && position < dataList.size()) {
            int type = getViewType(position);
            for (int i = 0; i < position; i++) {
                if (getViewType(i) == type) {
                    index++;
                }
            }
        }
        return index;
    }

    /** {@link #getAdIndex} of a holder's row (0 before the holder has one). */
    public int getAdIndexOf(RecyclerView.ViewHolder holder) {
        return getAdIndex(getItemPosition(holder));
    }

    @Override
    public int getItemCount() {
        return dataList.size() + getHeaderCount() + (footerLayout != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerLayout != 0 && position == 0) {
            return TYPE_HEADER;
        }
        if (footerLayout != 0 && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getViewType(getRealPosition(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? headerLayout : viewType == TYPE_FOOTER ? footerLayout : viewType;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return createHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            bindData(holder, null, position);
        } else {
            int real = getRealPosition(position);
            bindData(holder, dataList.get(real), real);
        }
    }

    protected int getViewType(int position) {
        return getItemLayoutId(position);
    }

    protected int getItemLayoutId(int position) {
        return getLayoutId(position);
    }

    protected int getLayoutId(int position) {
        return getItemLayout(position);
    }

    protected int getItemLayout(int position) {
        return 0;
    }

    public VH createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    public VH createViewHolder(View view, int viewType) {
        return onCreateItemHolder(view, viewType);
    }

    public VH onCreateItemHolder(View view, int viewType) {
        return newHolder(view, viewType);
    }

    public VH newHolder(View view, int viewType) {
        return onCreateHolder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    public VH onCreateHolder(View view, int viewType) {
        return (VH) new BaseViewHolder(view);
    }

    public void bindData(VH holder, T data, int position) {
        bindViewHolder(holder, data, position);
    }

    public void bindViewHolder(VH holder, T data, int position) {
        onBindItem(holder, data, position);
    }

    public void onBindItem(VH holder, T data, int position) {
        bindHolder(holder, data, position);
    }

    public void bindHolder(VH holder, T data, int position) {
        onBindData(holder, data, position);
    }

    public void onBindData(VH holder, T data, int position) {
    }
}
