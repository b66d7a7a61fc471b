package com.solrevel.photoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start a screen as the host does, wait for background work, write a two-colour photo. */
class Screens {
    /**
     * setup() takes the screen through create, start, resume and visible, so it is ready for
     * clicks when returned.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until {@code done} holds, at least once. */
    static void waitFor(BooleanSupplier done) {
        // 500 rounds of about 10 ms each, so it fails after roughly 5 s of parking plus the time
        // spent idling.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            LockSupport.parkNanos(10_000_000);
        }
        fail("timed out");
    }

    /** A 40x20 PNG whose left half is {@code left} and right half {@code right}. */
    static File photo(String name, int left, int right) throws Exception {
        // Fill the whole bitmap with the right colour, then paint columns 0 to 19, which is 20 of
        // the 40 columns, with the left colour.
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(right);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) b.setPixel(x, y, left);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
