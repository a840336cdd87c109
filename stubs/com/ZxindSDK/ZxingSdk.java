// Stand-in for the maker's QR/barcode scanner, which no registry serves. This machine has no
// camera: the newest picture in the public DCIM folder is what it sees, and ZXing decodes it.
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.youyi.yychosesdk.SDK.YYChoseSDK;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class ZxingSdk {

    public static ZxingSdk getInstance(Context context) {
        return new ZxingSdk();
    }

    public void startScan(boolean tryHarder, OnZxingResultListener listener) {
        List<File> files = YYChoseSDK.pictures(Environment.DIRECTORY_DCIM);
        if (files.isEmpty()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(files.get(0).getPath());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            listener.result(new MultiFormatReader().decode(binaryBitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, tryHarder)).getText());
        } catch (Exception e) {
            Log.d("ZxingSdk", "nothing to decode", e);
        }
    }

    public interface OnZxingResultListener {
        void result(String result);
    }
}
