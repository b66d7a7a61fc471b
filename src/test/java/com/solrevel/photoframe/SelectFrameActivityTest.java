/*
 * Checks the frame picker: it lists 30 frames, previews the tapped one, and its Next button starts
 * MainActivity with the photo Uri and the chosen frame's drawable id. Back finishes the screen.
 */
package com.solrevel.photoframe;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ias.shyarionphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {
    private static final String PHOTO = "file:///sdcard/p.png";

    private SelectFrameActivity open() {
        // AppState.fromCamera is static, so it is set here instead of relying on whatever an
        // earlier test left in it.
        AppState.fromCamera = false;
        return Screens.start(SelectFrameActivity.class, new Intent().putExtra("imageUri", PHOTO));
    }

    /**
     * Shared Next check: it clicks Next, requires MainActivity to get the same imageUri, and
     * returns that intent so each test can check the "Drawable" extra.
     */
    private Intent next(SelectFrameActivity screen) {
        screen.findViewById(R.id.txNext).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PHOTO, main.getStringExtra("imageUri"));
        return main;
    }

    @Test
    public void tappedFrameIsPreviewedAndSentToTheEditor() {
        SelectFrameActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.mRecycleview);
        assertEquals(30, list.getAdapter().getItemCount());
        // Adapter positions start at 0, so position 2 is the third frame, f3.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivImage).performClick();
        // The Robolectric shadow records which resource a drawable was built from, which is how
        // the preview is matched to the frame.
        assertEquals(R.drawable.f3, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.f3, next(screen).getIntExtra("Drawable", 0));
    }

    @Test
    public void nextWithoutATapSendsTheFirstFrameAndBackLeaves() {
        SelectFrameActivity screen = open();
        // With no tap, the first frame, f1, is sent by default.
        assertEquals(R.drawable.f1, next(screen).getIntExtra("Drawable", 0));
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
