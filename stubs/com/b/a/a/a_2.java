// Stand-in for the colour picker library's positive-button listener.
package com.b.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
