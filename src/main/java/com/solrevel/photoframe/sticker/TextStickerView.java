package com.solrevel.photoframe.sticker;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A text overlay; in edit it shows a light background to mark it as selected. */
public class TextStickerView extends TextView {

    public TextStickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        // White at alpha 0x55, about a third opaque. Leaving edit sets it transparent, replacing
        // any other background.
        setBackgroundColor(inEdit ? 0x55FFFFFF : Color.TRANSPARENT);
    }
}
