/*
 * Returns one shared Typeface per asset font name: it is created from the app's assets on the
 * first request, and the same object is served afterwards from a static map that lives as long as
 * the process.
 */
package com.rensavex.tool.metaldetector.pl.instruments.metal.detector;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Loads each asset font once and then keeps it. */
public class FontCache {
    public static HashMap<String, Typeface> fonts = new HashMap<>();

    public static Typeface get(Context context, String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            fonts.put(name, typeface);
        }
        return typeface;
    }
}
