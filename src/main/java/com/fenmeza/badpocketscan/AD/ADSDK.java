package com.fenmeza.badpocketscan.AD;

public class ADSDK {
    // The agreement and privacy pages ship in the app's assets.
    public static final String HOST = "file:///android_asset";
}
