package com.solrevel.photoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The editor's photo; its touch listener moves and zooms it under the frame. */
public class CollageView extends ImageView {

    /**
     * Both constructors only defer to ImageView; the AttributeSet one is what layout inflation
     * calls.
     */
    public CollageView(Context context) {
        super(context);
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
