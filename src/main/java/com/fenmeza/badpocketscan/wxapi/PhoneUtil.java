/*
 * Static lookups of device facts from Build, the telephony device id and this app's versionName;
 * the two lookups that can fail return "" instead of throwing.
 */
package com.fenmeza.badpocketscan.wxapi;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.fenmeza.badpocketscan.AD.MyApp;

public class PhoneUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id where the system gives it to this app, else "".
     */
    public static String getIMEI(Context context) {
        try {
            // Without phone-state permission getDeviceId throws a SecurityException, which the
            // catch turns into "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersion() {
        try {
            Context context = MyApp.getContext();
            // Uses MyApp's context, so this also gives "" if it is called before the application
            // exists.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
