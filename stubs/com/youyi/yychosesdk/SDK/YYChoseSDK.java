// Stand-in for the maker's picture picker, which no registry serves. This machine has no camera
// and no gallery screen: the public DCIM folder stands for what the camera sees, the public
// Pictures folder for the gallery, and the newest files are picked.
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YYChoseSDK {

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK();
    }

    public void chosePic(boolean isCut, int count, OnSelectListener listener) {
        deliver(pictures(Environment.DIRECTORY_PICTURES), count, isCut, listener);
    }

    public void camera(OnSelectListener listener) {
        deliver(pictures(Environment.DIRECTORY_DCIM), 1, false, listener);
    }

    /**
     * The picture files of a public folder, newest first.
     */
    public static List<File> pictures(String type) {
        File[] files = Environment.getExternalStoragePublicDirectory(type).listFiles();
        List<File> list = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        for (File file : files == null ? new File[0] : files) {
            options.outWidth = 0;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth > 0) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return list;
    }

    private void deliver(List<File> files, int count, boolean isCut, OnSelectListener listener) {
        if (files.isEmpty()) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (File file : files.subList(0, Math.min(count, files.size()))) {
            photos.add(new Photo(file.getPath()));
        }
        listener.onResult(photos, isCut);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isCut);

        void onCancel();
    }
}
