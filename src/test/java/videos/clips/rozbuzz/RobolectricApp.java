package videos.clips.rozbuzz;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.solvivo.lib_common.base.BaseApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;

/**
 * The app's Application as Robolectric hosts it. A device build has its route tables found by a
 * scan of the APK's dex files, which this host lacks, so they are registered here before the app
 * starts the router.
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
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
