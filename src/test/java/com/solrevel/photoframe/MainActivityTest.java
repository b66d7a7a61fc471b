/*
 * Exercises the editor screen end to end under Robolectric with native graphics. Each test opens
 * it with a two-colour photo and waits until decoding and background work finish. It then clicks
 * controls, feeds touches and results, and checks pixels, visibility, children of the edit layout
 * and started screens. Static state in Glide and AppState is reset before each test because it
 * outlives one application.
 */
package com.solrevel.photoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.ias.shyarionphotoeditor.R;
import com.sangcomz.fishbun.PickerActivity;
import com.sangcomz.fishbun.define.Define;
import com.solrevel.photoframe.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity editor;
    private ViewGroup editLayout;

    /** Opens the editor as the frame screen does, with frame f3 and a red-left, blue-right photo. */
    @Before
    public void setUp() throws Exception {
        // Glide is a process-wide singleton; each test's fresh application needs a fresh one.
        Field glide = Glide.class.getDeclaredField("glide");
        // Nulling the private static instance makes the next Glide use build a new one for this
        // test's application.
        glide.setAccessible(true);
        glide.set(null, null);
        // A static flag left true by cameraThumbnailComesFromAppState would otherwise change how
        // the next test opens.
        AppState.fromCamera = false;
        open(new Intent().putExtra("Drawable", R.drawable.f3)
                .putExtra("imageUri", Uri.fromFile(Screens.photo("p.png", Color.RED, Color.BLUE)).toString()));
    }

    /**
     * Replaces both editor and editLayout, so a test may reopen the screen with another intent.
     */
    private void open(Intent intent) throws Exception {
        editor = Screens.start(MainActivity.class, intent);
        editLayout = editor.findViewById(R.id.rlMain);
        settle();
    }

    /** Waits for the photo and for the background decode that filters and flips start from. */
    @After
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The photo is set and the AsyncTask pool has no running or queued task.
        Screens.waitFor(() -> photo() != null && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        Screens.waitFor(() -> true);
    }

    /**
     * Null while no bitmap drawable is shown, which lets waits poll until the photo arrives.
     */
    private Bitmap photo() {
        Object d = ((ImageView) editor.findViewById(R.id.ivPhto)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    /**
     * Returns null for views that are invisible or gone, so assertNull checks that a panel is
     * hidden.
     */
    private View shown(int id) {
        return editor.findViewById(id).getVisibility() == View.VISIBLE ? editor.findViewById(id) : null;
    }

    /**
     * Waits because RecyclerView creates holders only during layout.
     */
    private static View item(View list, int position) {
        RecyclerView row = (RecyclerView) list;
        Screens.waitFor(() -> row.findViewHolderForAdapterPosition(position) != null);
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * One-pointer event in view coordinates; returns whether the view consumed it.
     */
    private static boolean touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void opensWithTheGivenFrameAndPhotoThatMovesByTouch() {
        assertEquals(R.drawable.f3, shadowOf(((ImageView) editor.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.RED, photo().getPixel(1, photo().getHeight() / 2));
        View photoView = editor.findViewById(R.id.ivPhto);
        touch(photoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photoView, MotionEvent.ACTION_MOVE, 40, 30);
        // Translation equals the drag in x: 40 minus 10 is 30.
        assertEquals(30f, photoView.getTranslationX(), 0.01f);
    }

    @Test
    public void cameraThumbnailComesFromAppState() throws Exception {
        AppState.selectedImageUri = Uri.fromFile(Screens.photo("t.png", Color.GREEN, Color.GREEN));
        AppState.fromCamera = true;
        // An empty intent with fromCamera set takes the photo from AppState and falls back to
        // frame f1.
        open(new Intent());
        assertEquals(Color.GREEN, photo().getPixel(1, 1));
        assertEquals(R.drawable.f1, shadowOf(((ImageView) editor.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void brightnessBarBrightensThePhotoAndZeroLeavesIt() {
        click(R.id.ivBraightness);
        SeekBar bar = (SeekBar) shown(R.id.seekBar1);
        bar.setProgress(60);
        // Each colour channel gains the progress: 0x32 is 50, plus 60 is 110, which is 0x6E; alpha
        // stays 0xFF.
        assertEquals(0xFF6E6E6E, throughPhotoFilter(0xFF323232));
        bar.setProgress(0);
        assertEquals(0xFF323232, throughPhotoFilter(0xFF323232));
        // A second click on the same button hides the bar.
        click(R.id.ivBraightness);
        assertNull(shown(R.id.seekBar1));
    }

    /**
     * Runs one pixel through the colour filter now set on the photo view, which tests the filter
     * without reading the screen.
     */
    private int throughPhotoFilter(int color) {
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap in = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        in.eraseColor(color);
        Paint paint = new Paint();
        paint.setColorFilter(((ImageView) editor.findViewById(R.id.ivPhto)).getColorFilter());
        new Canvas(out).drawBitmap(in, 0, 0, paint);
        return out.getPixel(0, 0);
    }

    @Test
    public void noneShowsTheOriginalAndEffectsReachGpuImage() throws Exception {
        click(R.id.ivEffeccts);
        assertNotNull(shown(R.id.scrollEffects));
        click(R.id.effect_none);
        // None must show exactly the bitmap decoded from p.png in the editor's cache directory.
        Bitmap source = BitmapFactory.decodeFile(new File(editor.getCacheDir(), "p.png").getPath());
        assertTrue(source.sameAs(photo()));
        // With no OpenGL ES in the host, applying sepia throws with the cause nested two levels
        // deep; the message proves the effect reached GPUImage.
        try {
            click(R.id.e_sepia);
            fail("the host has no OpenGL ES");
        } catch (IllegalStateException e) {
            assertEquals("OpenGL ES 2.0 is not supported on this phone.", e.getCause().getCause().getMessage());
        }
    }

    @Test
    public void textDialogAddsStyledTextAndRefusesEmptyText() {
        click(R.id.ivText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> true);
        EditText text = dialog.findViewById(R.id.tatootext);
        // 25sp in pixels: 25 times scaledDensity.
        assertEquals(25 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        int before = editLayout.getChildCount();
        // OK with empty text only shows a toast and adds no view.
        dialog.findViewById(R.id.llokbutton).performClick();
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, editLayout.getChildCount());

        dialog.findViewById(R.id.textstypebold).performClick();
        assertTrue(text.getTypeface().isBold());
        dialog.findViewById(R.id.imgtextcolor).performClick();
        // The fifth colour cell of this picker, clicked next, is expected to give green.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(picker).getView()).getChildAt(4).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> true);
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        text.setText("Hello");
        dialog.findViewById(R.id.llokbutton).performClick();
        // The text goes in as a StickerView appended after the previous children, and the dialog
        // closes.
        assertTrue(editLayout.getChildAt(before) instanceof StickerView);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stickerTapAddsAnOverlayThatItsDeleteHandleRemoves() {
        click(R.id.ivSticker);
        // Taps the first sticker in the list.
        item(shown(R.id.ll_bottomview).findViewById(R.id.rv_sticker), 0).findViewById(R.id.img_display).performClick();
        View overlay = editLayout.getChildAt(editLayout.getChildCount() - 1);
        assertTrue(overlay instanceof StickerView);
        Screens.waitFor(() -> overlay.getWidth() > 0);
        // The 64 by 64 picture sits centred, so its top-left corner, where the delete handle is,
        // lies at half the free space: in a 400 by 600 overlay that is (168, 268).
        float left = (overlay.getWidth() - 64) / 2f, top = (overlay.getHeight() - 64) / 2f;
        assertFalse("a touch off the picture passes through", touch(overlay, MotionEvent.ACTION_DOWN, 1, 1));
        touch(overlay, MotionEvent.ACTION_DOWN, left, top);
        // -1 means the overlay has left the edit layout.
        assertEquals(-1, editLayout.indexOfChild(overlay));
    }

    @Test
    public void flipMirrorsThePhoto() {
        click(R.id.ivFlip);
        // After the flip the left edge shows the blue half.
        assertEquals(Color.BLUE, photo().getPixel(1, photo().getHeight() / 2));
        // None still shows the mirrored photo afterwards.
        click(R.id.effect_none);
        assertEquals(Color.BLUE, photo().getPixel(1, 1));
    }

    @Test
    public void flipBeforeAPhotoHasDecodedDoesNothing() {
        // The missing file never decodes, so the flip has no photo to act on and the photo view
        // stays empty.
        MainActivity early = Screens.start(MainActivity.class, new Intent()
                .putExtra("imageUri", Uri.fromFile(new File(editor.getCacheDir(), "missing.png")).toString()));
        early.findViewById(R.id.ivFlip).performClick();
        assertNull(((ImageView) early.findViewById(R.id.ivPhto)).getDrawable());
    }

    @Test
    public void frameListChangesTheFrame() {
        click(R.id.ivFrameSelect);
        // The fifth frame in the list is f5.
        item(shown(R.id.mRecycleview), 4).findViewById(R.id.ivImage).performClick();
        assertEquals(R.drawable.f5, shadowOf(((ImageView) editor.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void galleryResultReplacesThePhoto() throws Exception {
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(50);
        // Brightness was set to 50 just before, so the last check can see the new photo reset it
        // to 0.
        click(R.id.ivGallery);
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The picker is started for a result with request code 1.
        assertEquals(1, pick.requestCode);
        assertEquals(PickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Screens.photo("g.png", Color.GREEN, Color.GREEN).getPath());
        // Delivers the picked paths to the editor as the picker's result under Define.INTENT_PATH.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Define.INTENT_PATH, paths));
        Screens.waitFor(() -> photo() != null && photo().getPixel(1, photo().getHeight() / 2) == Color.GREEN);
        assertEquals(0, ((SeekBar) editor.findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void saveWritesTheFramedPhotoAndOpensTheSaveScreen() {
        // Saving must hide an open effects panel.
        click(R.id.ivEffeccts);
        click(R.id.txSave);
        assertNull(shown(R.id.scrollEffects));
        Intent save = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        // The saved file's path arrives in the filepath123 extra, inside a folder named by
        // R.string.folder_name.
        File file = new File(save.getStringExtra("filepath123"));
        assertEquals(editor.getString(R.string.folder_name), file.getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Same width as the edit layout, so the saved image is the layout drawn.
        assertEquals(editLayout.getWidth(), saved.getWidth());
        // The first broadcast carries the saved file's URI.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void saveThatCannotWriteOpensNoSaveScreen() throws Exception {
        // A plain file where the folder should go makes writing fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.folder_name)).createNewFile());
        click(R.id.txSave);
        // On failure no screen starts, nothing is broadcast and a toast reports it.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheOpenPanelFirstThenLeaves() {
        click(R.id.ivSticker);
        // Back first hides the open sticker panel and keeps the screen.
        editor.onBackPressed();
        assertNull(shown(R.id.ll_bottomview));
        assertFalse(editor.isFinishing());
        // Only the back button then finishes it.
        click(R.id.ivBack);
        assertTrue(editor.isFinishing());
    }
}
