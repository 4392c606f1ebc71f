package videos.clips.rozbuzz;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.standin.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;

/**
 * The app's Application as Robolectric hosts it. A device build has its route tables found by a
 * scan of the APK's dex files, which this host lacks, so they are registered here before the app
 * starts the router. The stand-in backend is started (once per JVM; it is the HTTP proxy) and put
 * back to its seed, and the app's singletons that hold the previous test's context are dropped.
 */
public class RobolectricApp extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (URL u : Collections.list(getClassLoader().getResources("com/alibaba/android/arouter/routes"))) {
                for (String f : new File(u.toURI()).list()) {
                    if (f.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                        register.invoke(null, "com.alibaba.android.arouter.routes." + f.replace(".class", ""));
                    }
                }
            }
            for (String held : new String[]{"lib_apidata.db.DBHelper#daoSession", "lib_apidata.http.ApiClient#sRetrofit",
                    "lib_apidata.cache.WebsiteNaviCache#sInstance"}) {
                Field field = Class.forName("com.solvivo." + held.split("#")[0]).getDeclaredField(held.split("#")[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // ARouter starts once per sandbox; its routes then start activities from this test's app.
            Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            routerContext.setAccessible(true);
            routerContext.set(null, this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StandInServer.reset();
        super.onCreate();
    }
}
