// Stand-in for the maker's view library, which no registry serves.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;

public class LoadingDialog {

    private static AlertDialog dialog;

    public static void show(Context context, DialogType type, boolean cancelable, String text) {
        dialog = new AlertDialog.Builder(context).setMessage(text).setCancelable(cancelable).show();
    }

    public static void dismiss() {
        dialog.dismiss();
    }

    public enum DialogType {
        CENTER
    }
}
