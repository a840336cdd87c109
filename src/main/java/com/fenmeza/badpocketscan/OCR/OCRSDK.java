/*
 * Each startOCR call starts a new thread that builds a Tesseract instance, reads the file at
 * imgPath, trims the text and posts it to the listener on the main thread. On any failure the
 * error is logged and the listener is not called, so callers get no callback at all.
 */
package com.fenmeza.badpocketscan.OCR;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.sourceforge.tess4j.Tesseract;

import java.io.File;

/**
 * Reads the text of a picture with Tesseract (Chinese and English), off the main thread.
 */
public class OCRSDK {

    // Where Debian's tesseract-ocr packages put the language data.
    private static final String DATA_PATH = "/usr/share/tesseract-ocr/5/tessdata";
    private static final OCRSDK ocrSDK = new OCRSDK();

    public static OCRSDK getInstance() {
        return ocrSDK;
    }

    public void startOCR(Context context, final String imgPath, final OnOCRResultListener listener) {
        // Bound to the main looper rather than the caller's, so the listener may touch views
        // whichever thread called startOCR.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Tesseract tesseract = new Tesseract();
                    tesseract.setDatapath(DATA_PATH);
                    tesseract.setLanguage("chi_sim+eng");
                    final String text = tesseract.doOCR(new File(imgPath)).trim();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.result(text);
                        }
                    });
                } catch (Throwable e) {
                    Log.e("OCRSDK", "OCR failed: " + imgPath, e);
                }
            }
        }).start();
    }

    public interface OnOCRResultListener {
        void result(String text);
    }
}
