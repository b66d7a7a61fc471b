// Stand-in for the colour picker library's listener for each colour picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
