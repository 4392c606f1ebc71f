package com.solvivo.lib_common.router;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

/**
 * Stands in tests for the screens behind routes that other parts of the app bring: a path with no
 * screen yet opens this plain activity, so a test sees that the route was opened, with its extras.
 */
public class RouteTarget extends Activity {

    public static void standIn(String... paths) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(app, RouteTarget.class));
        for (final String path : paths) {
            try {
                LogisticsCenter.completion(ARouter.getInstance().build(path));
            } catch (NoRouteFoundException missing) {
                ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                        RouteMeta.build(RouteType.ACTIVITY, RouteTarget.class, path, path.split("/")[1], -1, Integer.MIN_VALUE)));
            }
        }
    }
}
