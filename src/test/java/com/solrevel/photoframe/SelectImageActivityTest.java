/*
 * Checks the start screen's four buttons. Gallery opens the FishBun picker stub with request code
 * 2 and passes the picked file on to the frame screen. Camera starts an image capture and passes
 * its output file on, or stores a thumbnail returned with request code 3. Share and more start
 * store intents. Results are fed back with the shadow's receiveResult or a direct onActivityResult
 * call, and assertFrameScreenWith checks the resulting SelectFrameActivity intent and the static
 * AppState.fromCamera flag.
 */
package com.solrevel.photoframe;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.ias.shyarionphotoeditor.R;
import com.sangcomz.fishbun.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    private SelectImageActivity screen;

    @Before
    public void setUp() {
        // A null intent starts the screen with no extras.
        screen = Screens.start(SelectImageActivity.class, null);
    }

    private void assertFrameScreenWith(String imageUri) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(imageUri, next.getStringExtra("imageUri"));
        assertFalse(AppState.fromCamera);
    }

    @Test
    public void galleryPickOpensFramesWithThePickedFile() throws Exception {
        // Granted up front so the picker's storage check passes and it lists media as soon as it
        // is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Adds two image rows to Robolectric's media provider, setting only the name and type, so
        // the picker's grid has exactly two entries.
        for (String name : new String[]{"a.png", "b.png"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        screen.findViewById(R.id.rlgallery).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        // Started with the very intent the screen sent, just as the system would launch it.
        PickerActivity picker = Screens.start(PickerActivity.class, pick.intent);
        ArrayList<View> done = new ArrayList<>();
        // The picker builds its views in code without ids, so Done is found by its text.
        picker.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        assertEquals("Nothing Selected", ShadowToast.getTextOfLatestToast());
        // Done with nothing selected toasts and keeps the picker open instead of returning an
        // empty result.
        assertFalse(picker.isFinishing());

        GridView grid = findGrid(picker);
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter's items are the stored path strings, so this is the path of the second row,
        // which the next line selects.
        String path = (String) grid.getAdapter().getItem(1);
        shadowOf(grid).performItemClick(1);
        done.get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result intent back to the start screen, which then starts the frame
        // screen.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The frame screen must get a file Uri built from the picked path.
        assertFrameScreenWith(Uri.fromFile(new File(path)).toString());
    }

    /**
     * Relies on the picker's layout order: the content view's first child is the vertical root,
     * whose child 0 is the top bar and child 1 the grid.
     */
    private static GridView findGrid(Activity a) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return (GridView) root.getChildAt(1);
    }

    /** The device's media scanner, which the host's media provider lacks: the file keeps its own Uri. */
    public static class Scanner extends ContentProvider {
        /**
         * arg is taken as a file path, and the returned stream is that same file's Uri.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        public boolean onCreate() { return true; }
        /**
         * No table behind it: queries return null and inserts store nothing.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPhotoOpensFramesWithItsFile() throws Exception {
        AppState.fromCamera = true;
        // Registered under the media authority, so the screen's calls to the media provider reach
        // Scanner.
        Robolectric.setupContentProvider(Scanner.class, MediaStore.AUTHORITY);
        screen.findViewById(R.id.rlcamera).performClick();
        IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Cleared so the cancelled-result check below cannot pick up an intent left from an
        // earlier step.
        shadowOf(screen).clearNextStartedActivities();
        // A cancelled capture must start nothing.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Moves a real image to the capture's output path, so the file exists there as if the
        // camera had written it.
        Screens.photo("camera.png", Color.RED, Color.BLUE).renameTo(new File(output.getPath()));
        // A successful capture returns no data intent; the screen must use the output Uri it asked
        // for.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertFrameScreenWith(output.toString());
    }

    @Test
    public void cameraThumbnailIsStoredAndOpensFrames() {
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Called directly with request code 3 and a small bitmap under "data", the way a capture
        // that returns only a thumbnail replies.
        screen.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("data", thumb));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppState.fromCamera);
        // A row that can be read back at AppState.selectedImageUri shows the thumbnail was stored.
        Cursor c = screen.getContentResolver().query(AppState.selectedImageUri, null, null, null, null);
        assertTrue(c.moveToFirst());
        c.close();
    }

    @Test
    public void shareSendsTheAppTextAndMoreOpensTheStoreSearch() {
        screen.findViewById(R.id.rlshare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the store link for this app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + screen.getPackageName()));
        screen.findViewById(R.id.rlmore).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/search?q=pub:"));
    }
}
