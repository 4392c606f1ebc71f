package com.solvivo.lib_common.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_common.base.BaseFragment;

import org.robolectric.RuntimeEnvironment;

/**
 * Stands in tests for the screens behind routes that other parts of the app bring: a path with no
 * screen yet opens this plain activity, so a test sees that the route was opened, with its extras;
 * a page (fragment) route with none yet gives an empty {@link Page}.
 */
public class RouteTarget extends Activity {

    public static void standIn(String... paths) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, RouteTarget.class));
        standIn(RouteType.ACTIVITY, RouteTarget.class, paths);
    }

    public static void standInPages(String... paths) {
        standIn(RouteType.FRAGMENT, Page.class, paths);
    }

    private static void standIn(final RouteType type, final Class<?> target, String... paths) {
        for (final String path : paths) {
            try {
                LogisticsCenter.completion(ARouter.getInstance().build(path));
            } catch (NoRouteFoundException missing) {
                ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                        RouteMeta.build(type, target, path, path.split("/")[1], -1, Integer.MIN_VALUE)));
            }
        }
    }

    /** An empty page. */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(inflater.getContext());
        }
    }
}
