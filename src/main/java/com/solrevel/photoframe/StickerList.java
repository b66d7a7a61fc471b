/*
 * Returns the names "st_0" through "st_49" in order, 50 entries, because the loop bound 49 is
 * inclusive.
 */
package com.solrevel.photoframe;

import java.util.ArrayList;

public class StickerList {

    public static ArrayList<String> getStickerNames() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 49; i++) {
            list.add("st_" + i);
        }
        return list;
    }
}
