/*
 * Shows stored push notifications as RecyclerView rows and opens the matching detail screen when a
 * row is tapped. The overridden onCreateViewHolder and onBindViewHolder pass the work to
 * createItemView and bindItem. Each bind fills in the title, the date, the title colour for read
 * or unread, and the image, then records in PushHistoryCache that the item was shown. A tap turns
 * the title grey, records the item as read, picks a detail screen by the item's atype and reports
 * a "p_h_click" log event.
 */
package com.solvivo.lib_push.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_common.report.ReportLogger;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.utils.DateUtil;
import com.solvivo.lib_push.R;
import com.solvivo.lib_push.R2;

import java.util.Date;
import java.util.List;

public class PushHistoryAdapter extends RecyclerView.Adapter{

    private List<PushHistory> histories;
    private Context context;
    /**
     * One cache is made in the constructor and used by every bind and every click, so show and
     * read updates all go through the same instance.
     */
    PushHistoryCache cache;
    public PushHistoryAdapter(Context context, List<PushHistory> histories) {
        this.context=context;
        this.histories=histories;
        cache=new PushHistoryCache(context);
    }

    @NonNull
    public MyViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_history_row, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItem(@NonNull final MyViewHolder holder, final int position) {
        final PushHistory history =  histories.get(position);
        // three days in milliseconds
        long threeDays = 3*24 * 60 * 60 * 1000;

        holder.tvTitle.setText(history.getTitle());

        Long now=new Date().getTime();
        Long age=now-history.getDatetime();
        // The datetime is in milliseconds. For example, an item from two days ago has an age of
        // 172,800,000, which is below 259,200,000, so it gets a relative label; an item four days
        // old gets a formatted date.
        if (age<threeDays){
            // The relative-time helper is given seconds (datetime / 1000), while formatDate in the
            // other branch gets the raw milliseconds.
            holder.tvDate.setText(DateUtil.getTimeAgo(history.getDatetime()/1000));
        }else {
            holder.tvDate.setText(DateUtil.formatDate(history.getDatetime()));
        }

        // The colour is set in both branches because a recycled row may still carry the colour of
        // the item it showed before.
        if (history.getReadStatus()){
            holder.tvTitle.setTextColor(Color.GRAY);
        }else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black_30));
        }

        Glide.with(context).load(history.getImg()).into(holder.ivNewz);
        // This runs on every bind, so an item is marked shown again each time it scrolls back into
        // view.
        cache.updateShowStatus(history.getTid());

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is greyed here directly because the row is not rebound after the read
                // status changes in the cache.
                holder.tvTitle.setTextColor(Color.GRAY);
                cache.updateReadStatus(history.getTid());
                openItem(histories.get(position));
                new ReportLogger.ReportLoggerBuilder().build(context).reportLog("p_h_click","","1");
            }
        });
    }

    // Opens the detail screen that matches the item's atype
    private void openItem(PushHistory pushHistory) {
        // Atypes "0", "2" and any unlisted value open an article detail from the PGC conversion.
        // "3" to "7" open UGC detail, "8" opens show detail and "9" opens video detail, each from
        // the plain news-item conversion.
        switch (pushHistory.getAtype()) {
            case "0":
            case "2":
                AppRouter.openArticleDetail(PushHistory.convertToPgcNewsItem(pushHistory), "push_history", 0,-1);
                break;
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
                AppRouter.openUgcDetail(PushHistory.convertToNewsItem(pushHistory), false, "push_history",-1,0L,false);
                break;
            case "8":
                AppRouter.openShowDetail(PushHistory.convertToNewsItem(pushHistory), "push_history",-1,false);
                break;
            case "9":
                AppRouter.openVideoDetail(PushHistory.convertToNewsItem(pushHistory), "push_history", -1,0L,false);
                break;
            default:
                AppRouter.openArticleDetail(PushHistory.convertToPgcNewsItem(pushHistory), "push_history", 0,-1);
                break;
        }
    }
    @Override
    public int getItemCount() {
        return histories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only ever returns MyViewHolder instances.
        bindItem((MyViewHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent,viewType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_date)
        TextView tvDate;
        @BindView(R2.id.rl_container)
        RelativeLayout rlContainer;
        @BindView(R2.id.iv_newz)
        ImageView ivNewz;

        public MyViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from the inflated row, using the R2 ids that the
            // annotations require.
            ButterKnife.bind(this, view);
        }
    }
}
