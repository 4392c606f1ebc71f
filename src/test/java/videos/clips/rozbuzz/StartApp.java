package videos.clips.rozbuzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.cache.MkitAdCache;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The app's start (README: {@code mvn -B test -Pstart}), outside the tests: opens the manifest's
 * launcher screen with the stand-in server running, runs the main looper until the screen after
 * the splash, prints the screens with their visible texts (and the dialogs over them) and writes
 * the last one's picture to target/start.png.
 * It starts the app as a returning user: the first_install setting is off, and the user has
 * started it twice before (the main screen then fetched the ad slots, the next splash the splash
 * ad's image), so the splash shows the ad that the server has. -Dstart.firstInstall=true starts a
 * new install instead, which goes to the language screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        if (!Boolean.getBoolean("start.firstInstall")) {
            SharedPrefUtil.saveBoolean(app, "first_install", false);
            AppStart.launch();
            AppStart.open(AppStart.runToNextScreen(10));
            settle(() -> !new MkitAdCache(app).queryAdWithLocation(7, "").isEmpty());
            AppStart.launch();
            settle(() -> !DBHelper.getDaoSession(app).getRozAdBeanDao().loadAll().isEmpty());
            AppStart.runToNextScreen(10);
            System.out.println("(two earlier starts of a returning user)");
        }
        show(AppStart.launch());
        Intent next = AppStart.runToNextScreen(10);
        if (next == null) {
            System.out.println("No screen opened after the splash.");
            return;
        }
        Activity screen = AppStart.open(next);
        settle(() -> false);
        show(screen);
        View root = screen.getWindow().getDecorView().getRootView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream(new File("target/start.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /** Runs the main looper while the app's background work goes on, until done or 5 s passed. */
    private static void settle(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("  " + texts(screen.getWindow().getDecorView()).trim());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                System.out.println("  Dialog: " + texts(dialog.getWindow().getDecorView()).trim());
            }
        }
    }

    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            return text.isEmpty() ? "" : text + " | ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
