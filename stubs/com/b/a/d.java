// Stand-in for the colour picker library's listener for each colour picked.
package com.b.a;

public interface d {
    void a(int selectedColor);
}
