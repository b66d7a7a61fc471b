/*
 * Drives the app's first two screens under Robolectric with native graphics and saves a PNG of
 * each; it asserts nothing, so it fails only when a step throws.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host: launches the manifest's launcher activity, lets the splash wait pass,
 * starts the screen it asked for, and prints and draws (target/NAME.png) each screen that opens.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match; with none, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity splash = open(Class.forName(info.activityInfo.name), launch);
        // Moves the splash looper's clock on by 3 seconds so delayed tasks due by then run; a
        // longer wait would leave next null and make the following line throw.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        open(Class.forName(next.getComponent().getClassName()), next);
    }

    private Activity open(Class<?> screen, Intent intent) throws Exception {
        // setup runs the activity through create, start, resume and becoming visible; idle then
        // runs work posted on its looper before the drawing.
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Draws the whole window; a zero-sized decor view makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must exist.
        try (FileOutputStream out = new FileOutputStream("target/" + screen.getSimpleName() + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getSimpleName());
        return activity;
    }
}
