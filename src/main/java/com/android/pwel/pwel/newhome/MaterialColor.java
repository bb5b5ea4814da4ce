/*
 * Keeps a fixed name-to-colour table, filled once in a static block, and offers two things: a
 * random pick among names that match a pattern, and a black-or-white text colour for a named
 * entry. The LinkedHashMap keeps insertion order, so the candidates in random follow the table's
 * order. One shared Random serves every call.
 */
package com.android.pwel.pwel.newhome;

import android.content.Context;
import android.graphics.Color;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The Material palette's primary (500) colours, by name, e.g. "red_500".
 */
public class MaterialColor {
    private static final Map<String, Integer> COLORS = new LinkedHashMap<String, Integer>();
    /**
     * Unseeded, so picks differ from run to run.
     */
    private static final Random RANDOM = new Random();

    static {
        COLORS.put("red_500", 0xFFF44336);
        COLORS.put("pink_500", 0xFFE91E63);
        COLORS.put("purple_500", 0xFF9C27B0);
        COLORS.put("deep_purple_500", 0xFF673AB7);
        COLORS.put("indigo_500", 0xFF3F51B5);
        COLORS.put("blue_500", 0xFF2196F3);
        COLORS.put("light_blue_500", 0xFF03A9F4);
        COLORS.put("cyan_500", 0xFF00BCD4);
        COLORS.put("teal_500", 0xFF009688);
        COLORS.put("green_500", 0xFF4CAF50);
        COLORS.put("light_green_500", 0xFF8BC34A);
        COLORS.put("lime_500", 0xFFCDDC39);
        COLORS.put("yellow_500", 0xFFFFEB3B);
        COLORS.put("amber_500", 0xFFFFC107);
        COLORS.put("orange_500", 0xFFFF9800);
        COLORS.put("deep_orange_500", 0xFFFF5722);
        COLORS.put("brown_500", 0xFF795548);
        COLORS.put("grey_500", 0xFF9E9E9E);
        COLORS.put("blue_grey_500", 0xFF607D8B);
    }

    /**
     * A random colour among those whose name matches nameRegex, as a new entry of name and colour
     * that the caller may change.
     */
    public static Map.Entry<String, Integer> random(Context context, String nameRegex) {
        List<String> names = new ArrayList<String>();
        for (String name : COLORS.keySet()) {
            // String.matches needs the whole name to match; e.g. "red" alone matches nothing,
            // while "red.*" matches red_500.
            if (name.matches(nameRegex)) {
                names.add(name);
            }
        }
        // With no matching name the list is empty, and nextInt(0) throws IllegalArgumentException.
        String name = names.get(RANDOM.nextInt(names.size()));
        // A fresh SimpleEntry, so calling setValue on it leaves the table unchanged.
        return new AbstractMap.SimpleEntry<String, Integer>(name, COLORS.get(name));
    }

    public static String getColorName(Map.Entry<String, Integer> entry) {
        return entry.getKey();
    }

    /**
     * Black for text on a light palette colour, white on a dark one (and on an unknown name).
     */
    public static int getContrastColor(String colorName) {
        Integer color = COLORS.get(colorName);
        if (color == null) {
            return Color.WHITE;
        }
        // The weighted channel sum divided by 255 falls in 0..1; e.g. red, green and blue all at
        // 200 give about 0.78, which is above 0.6, so the text is black.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6 ? Color.BLACK : Color.WHITE;
    }
}
