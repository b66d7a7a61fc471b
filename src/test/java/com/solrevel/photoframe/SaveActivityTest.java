/*
 * Checks the save-and-share screen under Robolectric, running against the ad stubs, where every ad
 * load reports no fill. setUp writes a small red and blue PNG with Screens.photo and starts
 * SaveActivity with that file's path in the "filepath123" extra. Each test then clicks views and
 * inspects the intents, toasts and dialogs the screen leaves behind. chosen() is the shared check
 * for both share buttons: it takes the next started activity, requires a chooser, and requires the
 * wrapped intent to carry the saved file as its stream.
 */
package com.solrevel.photoframe;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.ias.shyarionphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    /**
     * Rebuilt by setUp before every test, so no test sees another's started activities or dialogs.
     */
    private SaveActivity screen;
    private String path;

    @Before
    public void setUp() throws Exception {
        // The file lands in the app's cache directory, and only its plain path is handed on.
        path = Screens.photo("saved.png", Color.RED, Color.BLUE).getPath();
        // The extra key must match the one the screen reads, or the image view stays empty and
        // showsTheImageAndSharesIt fails.
        screen = Screens.start(SaveActivity.class, new Intent().putExtra("filepath123", path));
    }

    private Intent chosen() {
        // getNextStartedActivity removes the intent it returns, so call chosen() once per click; a
        // second call would see the next intent or null.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected stream is the bare path parsed as a Uri, with no file scheme, so a screen
        // sending Uri.fromFile(path) would fail here.
        assertEquals(Uri.parse(path), inner.getParcelableExtra(Intent.EXTRA_STREAM));
        return inner;
    }

    @Test
    public void showsTheImageAndSharesIt() {
        // A non-null drawable shows the screen decoded the file named in the extra.
        assertNotNull(((ImageView) screen.findViewById(R.id.ivImage)).getDrawable());
        screen.findViewById(R.id.ivShare).performClick();
        assertEquals("image/*", chosen().getType());
    }

    @Test
    public void whatsAppSharesOnlyWhenInstalled() {
        screen.findViewById(R.id.ivWhats).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // Without the package installed, the click only toasts and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager is what lets the second click go
        // ahead.
        shadowOf(screen.getPackageManager()).installPackage(whatsApp);
        screen.findViewById(R.id.ivWhats).performClick();
        assertEquals("com.whatsapp", chosen().getPackage());
    }

    @Test
    public void eachMoreAppsLinkOpensItsStorePage() {
        // Parallel arrays, seven entries each: links[i] must open the store page for apps[i], so
        // keep the two in the same order.
        int[] links = {R.id.more_birthday, R.id.more_wedding, R.id.more_video, R.id.more_sunset,
                R.id.more_waterfall, R.id.more_hoarding, R.id.more_nature};
        String[] apps = {"happybirthdayphotoframe", "anniversaryphotoframe", "skyvideoeditor", "sunsetphotoframe",
                "waterfallphotoframes", "hoarding.photo.frame", "naturephotoframe"};
        for (int i = 0; i < links.length; i++) {
            screen.findViewById(links[i]).performClick();
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // For example, i = 0 expects the id com.example.happybirthdayphotoframe.
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i], view.getDataString());
        }
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void interstitialWithNoFillNeverBlocksTheScreen() {
        // Advances the main looper's clock by four seconds, running everything posted for that
        // time; no dialog exists yet.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowDialog.getLatestDialog());
        // By five seconds a dialog has been created, but the stub interstitial never loads, so the
        // test requires it to be closed already rather than left over the screen.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotNull(wait);
        assertFalse(wait.isShowing());
    }
}
