/*
 * Writes bitmaps into the app's private files directory as the name plus ".jpg" or ".png" at
 * quality 100 and returns the absolute path; it also shares a stored picture through a
 * FileProvider. A second save under the same name and format overwrites the first.
 */
package com.fenmeza.badpocketscan.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.fenmeza.badpocketscan.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    public static String saveBitmapToAPPJPEG(Bitmap bitmap, String name) {
        return save(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    /**
     * Saves a JPEG with transparent parts turned white.
     */
    public static String saveBitmapToAPPWhite(Bitmap bitmap, String name) {
        Bitmap white = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(white);
        canvas.drawColor(Color.WHITE);
        // The white fill comes first: drawing the source over it blends by alpha, so a fully
        // transparent pixel ends white and a half-transparent black one ends mid-grey, since JPEG
        // keeps no alpha.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return saveBitmapToAPPJPEG(white, name);
    }

    /**
     * Saves a lossless PNG, so the pixels read back are the ones given.
     */
    public static String saveBitmapToAPPFile(Bitmap bitmap, String name) {
        return save(bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    public static void shareImg(String imgPath) {
        Context context = MyApp.getContext();
        // The authority must match a provider declared in the manifest, and the file must lie
        // under a path that provider exposes, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imgPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享到");
        // Needed because the start comes from the application context, not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static String save(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File file = new File(MyApp.getContext().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing threw; the IOException is only printed.
        return file.getAbsolutePath();
    }
}
