package com.fenmeza.badpocketscan.Util;

public class TimeUtils {

    private static long lastID;

    /**
     * A new id on every call: the current time in milliseconds, moved on past the last id given
     * when two calls fall in the same millisecond.
     */
    public static synchronized String createID() {
        lastID = Math.max(System.currentTimeMillis(), lastID + 1);
        return String.valueOf(lastID);
    }
}
