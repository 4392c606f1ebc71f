/*
 * Screen opened through its router path that lists push history read from the local cache for the
 * current skin language code. onCreate inflates the layout, binds the views, then loads the list.
 * If the cache returns nothing, the list is hidden and a no-data message is shown instead. The
 * back icon closes the screen through onBackPressed, swipe-back is turned off, and ArticleEvent is
 * ignored.
 */
package com.solvivo.lib_push.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.base.BaseSwipeBackActivity;
import com.solvivo.lib_push.R;
import com.solvivo.lib_push.R2;
import com.solvivo.lib_push.adapter.PushHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/lib_push/views/pushhistoryactivity")
public class PushHistoryActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @BindView(R2.id.recycler_notification_list)
    RecyclerView recyclerNotificationList;

    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.tv_nodata)
    TextView tvNodata;

    PushHistoryAdapter adapter;

    /**
     * Kept so that onDestroy can release the ButterKnife bindings made in onCreate.
     */
    Unbinder unbinder;
    Context context;

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_history);
        // context has to be set before loadHistory, which uses it for the language code, the cache
        // and the adapter.
        context = PushHistoryActivity.this;
        // Binding has to follow setContentView so the views exist, and it has to come before
        // loadHistory, which uses the bound RecyclerView and no-data view.
        unbinder = ButterKnife.bind(this);
        loadHistory();
        ivBack.setOnClickListener(this);
        tvTitle.setText(R.string.notification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

    }


    public void loadHistory() {
        List<PushHistory> serverList = new ArrayList<>();
        String lang = LangUtils.getSkinLangCode(context);
        PushHistoryCache cache = new PushHistoryCache(context);
        List<PushHistory> localList = cache.getPushHistoryData(lang);
        // A layout manager and adapter are only attached when there are entries; with none, the
        // list view is hidden rather than left empty.
        if (localList.size()>0){
            adapter = new PushHistoryAdapter(context, localList);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerNotificationList.setLayoutManager(layoutManager);
            recyclerNotificationList.setItemAnimator(new DefaultItemAnimator());
            recyclerNotificationList.setAdapter(adapter);

        }else {
            tvNodata.setVisibility(View.VISIBLE);
            recyclerNotificationList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only ivBack registers this listener, so any click means go back and the view is not
        // checked.
        PushHistoryActivity.this.onBackPressed();
    }
}
