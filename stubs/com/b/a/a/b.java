// Stand-in for the colour picker library's dialog builder: a row of evenly spaced hues to pick from.
package com.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.b.a.c_2;
import com.b.a.d;

public class b {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selected;
    private int density;
    private d listener;
    private Integer[] colors;
    private LinearLayout row;

    private b(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** The title. */
    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The colour selected at the start. */
    public b a(int initialColor) {
        selected = initialColor;
        return this;
    }

    /** The wheel type; every type shows the same swatch row here. */
    public b a(c_2.a_2 wheelType) {
        return this;
    }

    /** How many colours are offered. */
    public b b(int density) {
        this.density = density;
        return this;
    }

    /** Told of each colour picked. */
    public b a(d listener) {
        this.listener = listener;
        return this;
    }

    /** The positive button, handed the selected colour and all offered colours. */
    public b a(String text, a_2 listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.a(dialog, selected, colors));
        return this;
    }

    /** The negative button. */
    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog: one swatch per offered colour, the selected one bordered. */
    public AlertDialog a() {
        colors = new Integer[density];
        row = new LinearLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            colors[i] = color;
            View swatch = new View(context);
            swatch.setOnClickListener(v -> {
                selected = color;
                mark();
                listener.a(color);
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        mark();
        return builder.setView(row).create();
    }

    private void mark() {
        for (int i = 0; i < density; i++) {
            boolean isSelected = colors[i] == selected;
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(colors[i]);
            swatch.setStroke(isSelected ? 6 : 0, Color.BLACK);
            row.getChildAt(i).setBackground(swatch);
            row.getChildAt(i).setSelected(isSelected);
        }
    }
}
