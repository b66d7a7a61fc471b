/*
 * A TextView that keeps itself square and sizes its text from its own width. onMeasure lets
 * TextView measure first and then copies the measured width into the height. onSizeChanged and
 * onTextChanged both route through adjustTextSize, which sets a pixel text size only when the
 * width and the text are both non-empty.
 */
package com.sangcomz.fishbun.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.sangcomz.fishbun.R;

public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        this(context, null);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SquareTextView);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height is taken from the width, so the view's height spec is ignored after the first
        // measure pass.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change resizes the text, because the height always follows the width.
        if (w != oldw) {
            adjustTextSize(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // getWidth() is 0 before the first layout, so text set that early is skipped here and
        // sized later by onSizeChanged.
        adjustTextSize(text.toString(), getWidth());
    }

    private void adjustTextSize(String text, int w) {
        if (w > 0 && text != null && text.length() != 0) {
            // Integer division on pixels. For example, a width of 120 with 10 px padding on each
            // side gives (120 - 10 - 10) / 3 = 33 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ( w - getPaddingLeft() - getPaddingRight())/3);
        }
    }
}
