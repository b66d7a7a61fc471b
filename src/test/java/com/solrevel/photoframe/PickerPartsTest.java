/*
 * Covers two picker pieces under Robolectric: a refused storage request ends in the permission
 * toast, and the count view sizes itself square with text scaled to its inner width.
 */
package com.solrevel.photoframe;

import android.content.pm.PackageManager;
import android.view.View;

import com.ias.shyarionphotoeditor.R;
import com.sangcomz.fishbun.PickerActivity;
import com.sangcomz.fishbun.util.SquareTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerPartsTest {
    @Test
    public void refusedStoragePermissionShowsPermissionDeny() {
        SelectImageActivity start = Screens.start(SelectImageActivity.class, null);
        start.findViewById(R.id.rlgallery).performClick();
        // Opens the picker with the exact intent the gallery tile launched for a result.
        PickerActivity picker = Screens.start(PickerActivity.class, shadowOf(start).getNextStartedActivityForResult().intent);
        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        // Answers the picker's own request with code 28, the one PermissionCheck uses, refusing
        // both permissions.
        picker.onRequestPermissionsResult(28, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("permission deny", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void squareTextViewIsSquareWithTextAThirdOfItsInnerWidth() {
        SquareTextView count = new SquareTextView(RuntimeEnvironment.getApplication());
        count.setPadding(15, 0, 15, 0);
        count.setText("1");
        count.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.AT_MOST));
        // Height follows the exact width of 300 even though the height spec allows at most 40.
        assertEquals(300, count.getMeasuredHeight());
        count.layout(0, 0, 300, 300);
        // Text size is the width inside the padding divided by three: 300 minus 15 and 15 is 270,
        // and 270 over 3 is 90.
        assertEquals(90f, count.getTextSize(), 0.01f);
    }
}
