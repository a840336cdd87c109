/*
 * Result screen that always shows DataUtil.ocrResult, so that static must be filled before the
 * screen starts. It shows the picture from the "imgPath" extra only when showImg() is true;
 * otherwise the image view is removed from the layout.
 */
package com.fenmeza.badpocketscan.OCR;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.badpocketscan.Activity.BaseActivity;
import com.fenmeza.badpocketscan.R;
import com.fenmeza.badpocketscan.Util.DataUtil;

/**
 * Shows the text of the last OCR run, beside the picture at "imgPath" when "showJiao" is set.
 */
public class OCRResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        ImageView img = findViewById(R.id.id_img);
        if (showImg()) {
            // decodeFile gives null for a missing or unreadable file, which leaves the view empty.
            img.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
        } else {
            img.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.id_text)).setText(DataUtil.ocrResult);
    }

    protected boolean showImg() {
        return getIntent().getBooleanExtra("showJiao", false);
    }
}
