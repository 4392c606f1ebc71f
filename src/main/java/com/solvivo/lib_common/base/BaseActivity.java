package com.solvivo.lib_common.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.router.AppRouter;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.AppRouter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the app's screens. A screen that asks for events gets every {@link ArticleEvent} on the
 * main thread through {@link #onEvent(ArticleEvent)}.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Context context;
    private Subscription eventSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        if (useEventBus()) {
            eventSubscription = EventBus.getInstance().toObservable(ArticleEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArticleEvent>() {
                        @Override
                        public void call(ArticleEvent event) {
                            dispatchEvent(event);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        super.onDestroy();
    }

    private void dispatchEvent(ArticleEvent event) {
        if (isDestroyed()) {
            return;
        }
        onEvent(event);
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void onEvent(ArticleEvent event) {
    }

    protected boolean isTopBarEnabled() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean useStatusBarColor() {
        return false;
    }

    /**
     * Leaves this screen; when it is the only one of the task (opened from a push or a link), the
     * main screen opens first so that leaving does not close the app.
     */
    protected void exitPage() {
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!tasks.isEmpty() && tasks.get(0).numActivities == 1) {
            AppRouter.openMainActivity(true);
        }
        finish();
    }

    /** Opens the system page of this app's settings, where the user grants what was refused. */
    protected void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    /**
     * Called by a fragment of this screen when its work is done.
     */
    public void beforeFinish() {
        finish();
    }
}
