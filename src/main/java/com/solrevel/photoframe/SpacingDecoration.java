package com.solrevel.photoframe;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts a fixed gap after each item of a horizontal list. */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right edge is set, so the last item also gets the gap and the first has none on
        // its left. spacing is in pixels.
        outRect.right = spacing;
    }
}
