// Stand-in for the maker's view library, which no registry serves.
// A window needs an activity, and callers hand in the application context: the "dialog" is a
// toast, which goes away by itself.
package com.youyi.yyviewsdklibrary;

import android.content.Context;
import android.widget.Toast;

public class LoadingDialog {

    public static void show(Context context, DialogType type, boolean cancelable, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public enum DialogType {
        CENTER
    }
}
