/*
 * Holds settings and intent keys as public static fields that any code can read or reassign at run
 * time, so a change made by one screen is seen by every later reader in the process.
 */
package com.sangcomz.fishbun.define;

import android.graphics.Color;

public class Define {
    public static int a = -1;
    public static int MAX_COUNT = 10;
    public static int PHOTO_SPAN_COUNT = 3;
    public static int d = 0;
    public static boolean IS_CAMERA = false;
    public static boolean f = false;
    /**
     * Both colours are parsed from hex text once, when the class loads.
     */
    public static int ACTIONBAR_COLOR = Color.parseColor("#3F51B5");
    public static int STATUSBAR_COLOR = Color.parseColor("#303F9F");

    public static boolean i = false;
    public static int j = 127;
    public static int k = 128;
    public static int l = 128;

    public static String INTENT_PATH = "intent_path";
    public static String INTENT_ADD_PATH = "intent_add_path";
    public static String INTENT_POSITION = "intent_position";

    public static String MESSAGE_LIMIT_REACHED = "";
    public static String MESSAGE_NOTHING_SELECTED = "";

}
