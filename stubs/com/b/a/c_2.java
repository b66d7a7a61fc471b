// Stand-in for the colour picker library's picker view; only its wheel types are used here.
package com.b.a;

public class c_2 {
    /** Wheel types. */
    public enum a_2 {
        FLOWER, CIRCLE
    }
}
