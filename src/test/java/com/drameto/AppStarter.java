/*
 * A manual launcher that runs as a test but asserts nothing: it only reports what the app shows at
 * the end of the run. The host address comes from the host property and is empty when unset. The
 * run length comes from seconds, 5 when unset, and the image path comes from png.
 */
package com.drameto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drameto.AppPro.ProHandle;
import com.drameto.AppTheme.AppBasicWidget.Basic_Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user of this machine would, with Robolectric standing for Android:
 * mvn -q test -Dtest=AppStarter -Dhost=127.0.0.1:PORT -Dseconds=10
 * It stores the host address, launches the launcher activity on the landscape tablet screen of robolectric.properties, runs
 * the main looper for the seconds given, prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so the app finds the address when it starts;
        // commit writes at once rather than in the background.
        app.getSharedPreferences(ProHandle.AppDefaultKey, Context.MODE_PRIVATE).edit()
                .putString(ProHandle.HostAddrKey, System.getProperty("host", "")).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is read from the package's launch intent rather than named here, so the run
        // starts whatever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 5);
        // Each round sleeps 100 ms of real time and then moves the main looper clock 100 ms. Posts
        // from background threads get run, and delayed posts fall due at about wall-clock pace;
        // with seconds=10 that is about 100 rounds.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the view tree depth first and prints each non-empty label text; an invisible view ends
     * the walk for its whole subtree.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Basic_Label && ((Basic_Label) view).text.length() > 0) {
            System.out.println(((Basic_Label) view).text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
