// Stand-in for the maker's permission library, which no registry serves.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reports true when the permissions are granted; otherwise asks Android for them and reports false.
 */
public class YYPerUtils {

    private static final String[] STORAGE = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        String[] permissions = new String[STORAGE.length + 1];
        permissions[0] = Manifest.permission.CAMERA;
        System.arraycopy(STORAGE, 0, permissions, 1, STORAGE.length);
        check(activity, reason, permissions, listener);
    }

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        check(activity, reason, STORAGE, listener);
    }

    private static void check(Activity activity, String reason, String[] permissions, OnPerListener listener) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, 1);
                listener.result(false, reason);
                return;
            }
        }
        listener.result(true, reason);
    }
}
