package com.solrevel.photoframe.sticker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Panel for editing overlay text; it reports text changes to its listener. */
public class OverlayPanel extends FrameLayout {

    /**
     * Receives the view whose text changed and its new text.
     */
    public interface TextListener {
        void onTextChanged(View baseView, String textString);
    }

    private TextListener textListener;

    public OverlayPanel(Context context) {
        super(context);
    }

    /**
     * The panel holds a single listener; a later call replaces it, and null is accepted.
     */
    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }
}
