// Stand-in for the colour picker library's dialog builder: a row of evenly spaced hues to pick from.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private int selected;
    private int density;
    private OnColorSelectedListener listener;
    private Integer[] colors;
    private LinearLayout row;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** The title. */
    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /** The colour selected at the start. */
    public ColorPickerDialogBuilder initialColor(int initialColor) {
        selected = initialColor;
        return this;
    }

    /** The wheel type; every type shows the same swatch row here. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The wheel type is ignored in this stub; the library draws a flower or circle wheel
        // according to it.
        return this;
    }

    /** How many colours are offered. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    /** Told of each colour picked. */
    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** The positive button, handed the selected colour and all offered colours. */
    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, selected, colors));
        return this;
    }

    /** The negative button. */
    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog: one swatch per offered colour, the selected one bordered. */
    public AlertDialog build() {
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
                listener.onColorSelected(color);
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
