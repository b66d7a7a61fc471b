// Stand-in for the colour picker library's picker view; only its wheel types are used here.
package com.flask.colorpicker;

public class ColorPickerView {
    /** Wheel types. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
