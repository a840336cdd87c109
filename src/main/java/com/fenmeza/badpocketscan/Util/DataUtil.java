package com.fenmeza.badpocketscan.Util;

import android.content.Context;

public class DataUtil {

    private static final String SP_NAME = "data";
    private static final String FIRST = "first";

    // The text of the last OCR run, read by the result screens.
    public static String ocrResult;

    public static boolean getFirstData(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(FIRST, true);
    }

    public static void setFirstData(Context context, boolean first) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(FIRST, first).apply();
    }
}
