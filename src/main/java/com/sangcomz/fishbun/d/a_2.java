package com.sangcomz.fishbun.d;

import android.graphics.Color;

public class a_2 {
    public static int a = -1;
    public static int b = 10;
    public static int c = 3;
    public static int d = 0;
    public static boolean e = false;
    public static boolean f = false;
    public static int g = Color.parseColor("#3F51B5");
    public static int h = Color.parseColor("#303F9F");

    public static boolean i = false;
    public static int j = 127;
    public static int k = 128;
    public static int l = 128;

    /**
     * Extra key under which the picked path list comes back; SelectImageActivity reads it by this
     * field, so the two must stay in step.
     */
    public static String m = "intent_path";
    public static String n = "intent_add_path";
    public static String o = "intent_position";

    public static String p = "";
    public static String q = "";

}
