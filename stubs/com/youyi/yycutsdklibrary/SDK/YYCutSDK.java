// Stand-in for the maker's crop library, which no registry serves. There is no crop screen here:
// the whole picture is the crop.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK();
    }

    public void cut(String path, boolean showGrid, CutShape shape, OnYYCutListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.result(false, "图片读取失败", null);
        } else {
            listener.result(true, "裁剪成功", bitmap);
        }
    }

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        void result(boolean isOK, String msg, Bitmap bitmap);
    }
}
