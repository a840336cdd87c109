package com.fenmeza.badpocketscan.OCR;

/**
 * Shows the photo at "imgPath" and the text of the last OCR run.
 */
public class LanguageActivity extends OCRResultActivity {

    @Override
    protected boolean showImg() {
        return true;
    }
}
