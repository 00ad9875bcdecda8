/*
 * Runs the launch test as a plain program and saves a picture of the first screen. main hands the
 * output path to the test through a system property, runs the class under JUnit so the Robolectric
 * runner and its screen qualifiers apply, prints failure traces and exits with the result. The
 * test resolves the manifest's launcher activity, brings it to the resumed state, drains the main
 * looper, then lays the window out at display size and renders it into a PNG.
 */
package com.peldania.assist.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.peldania.assist.testing.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (`mvn -q test-compile exec:java [-Dexec.args=shot.png]`): does the host's part. It
 * starts the replacement server, points the app at it, launches the launcher activity from the
 * manifest under Robolectric and writes what the screen shows to target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        // The property is the only path from main to the test instance, which JUnitCore creates
        // itself; with no arguments the path is target/screenshots/launch.png, the same default
        // the test uses.
        System.setProperty("assist.screenshot", args.length > 0 ? args[0] : "target/screenshots/launch.png");
        Result result = new JUnitCore().run(LaunchApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric leaves threads running that would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Called only for what it sets up before the app starts; its return value is not kept.
        TestServer.get();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line then fails with a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named component is not an Activity; setup()
        // takes it through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs work the activity posted during setup, so the drawn view tree includes it.
        shadowOf(Looper.getMainLooper()).idle();

        // With the xhdpi qualifier (density 2), 360x640 dp becomes 720x1280 pixels.
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the full screen size; without measure and layout
        // it would draw at zero size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, display.widthPixels, display.heightPixels);
        // At 4 bytes per pixel, 720x1280 takes 3,686,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));

        // The default applies only when the test runs directly rather than through main.
        File file = new File(System.getProperty("assist.screenshot", "target/screenshots/launch.png"));
        // getAbsoluteFile gives a bare name such as shot.png a parent directory; on the relative
        // path getParentFile would return null.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown; screenshot: " + file.getAbsolutePath());
    }
}
