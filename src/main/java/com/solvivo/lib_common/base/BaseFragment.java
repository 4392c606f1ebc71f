/*
 * Adds a lazy-load hook and an optional event subscription to a support fragment. onLazyLoad runs
 * once both conditions hold: the view is ready (from onActivityCreated until onDestroyView) and
 * the user-visible hint is true, whichever comes second. It runs again on each later true hint
 * while the view exists. Events posted as ArticleEvent reach onEvent on the main thread from
 * onCreate to onDestroy, but only while the fragment is added.
 */
package com.solvivo.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the app's fragments. It tells a fragment when it becomes visible with its view in place
 * ({@link #onLazyLoad()}), and hands it events when it asks for them.
 */
public class BaseFragment extends Fragment {

    /**
     * The latest visible hint. It is also set true in onActivityCreated when the hint was already
     * true.
     */
    protected boolean isVisibleToUser;
    /** The activity the fragment is attached to. */
    protected Activity activity;
    /**
     * Keeps onLazyLoad from running before the views exist, as when a pager sets the hint before
     * the fragment is created.
     */
    private boolean viewReady;
    private Subscription eventSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation; changing the answer of useEventBus later has no effect.
        if (useEventBus()) {
            eventSubscription = EventBus.getInstance().toObservable(ArticleEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArticleEvent>() {
                        @Override
                        public void call(ArticleEvent event) {
                            // Events that arrive while the fragment is detached but not yet
                            // destroyed are dropped.
                            if (isAdded()) {
                                onEvent(event);
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        // Covers a fragment that was already visible when created, whose hint came before its view
        // was ready.
        if (getUserVisibleHint()) {
            isVisibleToUser = true;
            notifyVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A false hint only records the change; no hook is called on hiding.
        if (isVisibleToUser && viewReady) {
            notifyVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so a hint that arrives after this cannot trigger a load into a
        // torn-down view.
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroy();
    }

    private void notifyVisible() {
        onLazyLoad();
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void onEvent(ArticleEvent event) {
    }

    protected void onLazyLoad() {
    }

    public BaseActivity getHostActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null when the
        // fragment is not attached.
        return (BaseActivity) getActivity();
    }
}
