// Stand-in for the maker's document scanner, which no registry serves. This machine has no camera:
// each picture in the public DCIM folder is a scanned page, oldest first.
package org.opencv.scan.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.youyi.yychosesdk.SDK.YYChoseSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYScanSDK {

    private static final YYScanSDK scanSDK = new YYScanSDK();

    public static YYScanSDK getInstance() {
        return scanSDK;
    }

    public void cameraScan(Activity activity, OnBitmapListResultListener listener) {
        List<File> files = YYChoseSDK.pictures(Environment.DIRECTORY_DCIM);
        Collections.reverse(files);
        List<Bitmap> pages = new ArrayList<>();
        for (File file : files) {
            pages.add(BitmapFactory.decodeFile(file.getPath()));
        }
        listener.result(!pages.isEmpty(), pages);
    }

    /**
     * The document filter: each pixel turns grey, and light grey, the paper, turns white.
     */
    public void filterImage(Context context, String path, OnBitmapListResultListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            if (grey > 160) {
                grey = 255;
            }
            pixels[i] = Color.rgb(grey, grey, grey);
        }
        Bitmap filtered = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        List<Bitmap> list = new ArrayList<>();
        list.add(filtered);
        listener.result(true, list);
    }

    public interface OnBitmapListResultListener {
        void result(boolean isOK, List<Bitmap> bmps);
    }
}
