package com.solvivo.lib_common.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A tab of the main screen, made as the main screen makes it (by its route) and shown in one of the
 * app's screens, which is closed after the test so that the tab leaves the event bus.
 */
public final class TabHost extends ExternalResource {
    private ActivityController<BaseActivity> host;

    @SuppressWarnings("unchecked")
    public <F extends BaseFragment> F show(String route) {
        host = Robolectric.buildActivity(BaseActivity.class).setup();
        F tab = (F) ARouter.getInstance().build(route).navigation(host.get());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The user comes back to the screen from another one that was over it. */
    public void comeBack() {
        host.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    protected void after() {
        if (host != null) {
            host.destroy();
        }
    }
}
