/*
 * Base class for the author page's list tabs. Subclasses give the item kind and an adapter; this
 * class sets up the list, fetches the author's items of that kind once and fills the adapter. The
 * adapter field also serves as the loaded flag. onLazyLoad does nothing while it is set, and
 * onDestroyView clears it along with the request, so a recreated view loads again. Responses are
 * handled on the main thread.
 */
package com.solvivo.module_user.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.module_user.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A tab of the author page: the author's (argument "tid") items of one kind in a list. It loads
 * when first shown, or at once with the argument "forceLoad".
 */
abstract class UserWeMediaListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Non-null once a load has started for the current view.
     */
    private BaseRVAdapter adapter;
    /**
     * The pending request. Unsubscribing it in onDestroyView stops a late response from reaching
     * the adapter after it has been cleared to null.
     */
    private Subscription subscription;

    /** The kind of items the tab lists ("video", "post"). */
    protected abstract String kind();

    protected abstract BaseRVAdapter createAdapter();

    /**
     * Null before the first load and after the view is destroyed, so callers must check for null.
     */
    protected BaseRVAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_wemedia_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_wemedia_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tab given "forceLoad" loads at once instead of waiting to be shown. Without an
        // arguments bundle, loading is lazy only.
        if (getArguments() != null && getArguments().getBoolean("forceLoad")) {
            onLazyLoad();
        }
    }

    @Override
    protected void onLazyLoad() {
        // Stops a second fetch when the tab is shown again.
        if (adapter != null) {
            return;
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // Needs the "tid" argument. The adapter is attached before the request, so the list stays
        // empty until data arrives.
        subscription = new UserDataRepository(getActivity()).getUserItems(getArguments().getString("tid"), kind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<List<NewsFeedItem>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<NewsFeedItem>> result) {
                        // A response without data leaves the list empty.
                        if (result.getData() != null) {
                            adapter.setData(result.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clearing the adapter lets the next view load afresh.
        adapter = null;
        super.onDestroyView();
    }
}
