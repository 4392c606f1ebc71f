package videos.clips.rozbuzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.ViewModelProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.solvivo.lib_apidata.repository.UserDataRepository;
import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's Application as Robolectric hosts it. A device build has its route tables found by a
 * scan of the APK's dex files, which this host lacks, so they are registered here before the app
 * starts the router. The stand-in backend is started (once per JVM; it is the HTTP proxy) and put
 * back to its seed, and the app's singletons that hold the previous test's context are dropped or
 * pointed at this one.
 * This host connects a bound service only to a binder registered with it, so the downloader's
 * service (FileDownloader binds it) is made and registered here, and the last test's one let go;
 * in one process its messages go straight to the app's side, which the service would take over.
 * The device runs the app's screens in one task and reports it (its top screen and how many it
 * holds), which this host otherwise leaves empty; and it has Google Play services.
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
                    "lib_apidata.cache.WebsiteNaviCache#sInstance", "lib_ijkplayer.player.VideoPlayerManager#instance"}) {
                Field field = Class.forName("com.solvivo." + held.split("#")[0]).getDeclaredField(held.split("#")[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // The router starts once per class loader; each test's app starts it again, or it
            // would keep opening screens from the first test's app.
            Field routerStarted = ARouter.class.getDeclaredField("hasInit");
            routerStarted.setAccessible(true);
            routerStarted.set(null, false);
            // The view models' factory keeps the application it was first made with.
            Field viewModelFactory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            viewModelFactory.setAccessible(true);
            viewModelFactory.set(null, null);
            // The last test's screens stay subscribed to the bus (nothing destroys them): a new bus.
            Field bus = EventBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(EventBus.getInstance(), new SerializedSubject<>(PublishSubject.create()));
            // The file provider keeps the folders of each authority, which are the last test's.
            Field fileRoots = FileProvider.class.getDeclaredField("sCache");
            fileRoots.setAccessible(true);
            ((Map<?, ?>) fileRoots.get(null)).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        StandInServer.reset();
        // The device's storage: this host reports no free space unless told how much there is.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        if (FileDownloadHelper.getAppContext() != null) {
            FileDownloader.getImpl().unBindService();
        }
        super.onCreate();
        try {
            // The account manager keeps its one instance in a holder: its repository is this app's.
            Field repository = UserAccountManager.class.getDeclaredField("repository");
            repository.setAccessible(true);
            repository.set(UserAccountManager.getInstance(), new UserDataRepository(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ComponentName downloader = new ComponentName(this, FileDownloadService.SeparateProcessService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(downloader, Robolectric.buildService(
                FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent().setComponent(downloader)));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(getPackageManager()).installPackage(playServices);
        registerActivityLifecycleCallbacks(new TaskReport());
    }

    /** Reports the task of the app's live screens, the last one started on top. */
    private class TaskReport implements ActivityLifecycleCallbacks {
        private final List<Activity> task = new ArrayList<>();

        private void report() {
            List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
            if (!task.isEmpty()) {
                ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
                info.baseActivity = task.get(0).getComponentName();
                info.topActivity = task.get(task.size() - 1).getComponentName();
                info.numActivities = task.size();
                tasks.add(info);
            }
            shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(tasks);
        }

        public void onActivityPreCreated(Activity activity, Bundle state) {
            task.add(activity);
            report();
        }

        public void onActivityDestroyed(Activity activity) {
            task.remove(activity);
            report();
        }

        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }
}
