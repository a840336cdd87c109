// Stand-in for the maker's watermark editor, which no registry serves: a dialog asks for the text,
// which is drawn across a copy of the picture.
package com.youyi.yywaterimgviewlibrary.SDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

public class YYWaterViewSDK {

    private static final YYWaterViewSDK waterViewSDK = new YYWaterViewSDK();

    public static YYWaterViewSDK getInstance() {
        return waterViewSDK;
    }

    public void startMarkByBitmap(Activity activity, final Bitmap bitmap, final OnMarkListener listener) {
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("输入水印文字")
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true, mark(bitmap, editText.getText().toString()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, null);
                    }
                })
                .show();
    }

    private static Bitmap mark(Bitmap bitmap, String text) {
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(128, 255, 0, 0));
        paint.setTextSize(marked.getWidth() / 8f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.rotate(-30, marked.getWidth() / 2f, marked.getHeight() / 2f);
        canvas.drawText(text, marked.getWidth() / 2f, marked.getHeight() / 2f, paint);
        return marked;
    }

    public interface OnMarkListener {
        void result(boolean isOk, Bitmap bitmap);
    }
}
