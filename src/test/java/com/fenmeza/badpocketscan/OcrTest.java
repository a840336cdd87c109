package com.fenmeza.badpocketscan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.badpocketscan.OCR.LanguageActivity;
import com.fenmeza.badpocketscan.OCR.OCRResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OcrTest extends AppTest {

    private Intent recognise(int button, String type) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        picture(type, "text.png", "POCKET SCAN 2026");
        activity.findViewById(button).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("识别成功!", ShadowToast.getTextOfLatestToast());
        return started[0];
    }

    private Activity show(Class<? extends Activity> screen, Intent intent) {
        Activity result = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(((TextView) result.findViewById(R.id.id_text)).getText().toString().contains("POCKET SCAN 2026"));
        assertNotNull(((ImageView) result.findViewById(R.id.id_img)).getDrawable());
        return result;
    }

    @Test
    public void galleryPictureIsCroppedAndRead() throws Exception {
        Intent intent = recognise(R.id.bt_icon, Environment.DIRECTORY_PICTURES);
        assertEquals(OCRResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("showJiao", false));
        show(OCRResultActivity.class, intent);
    }

    @Test
    public void cameraPhotoIsCroppedAndRead() throws Exception {
        Intent intent = recognise(R.id.bt_ocr, Environment.DIRECTORY_DCIM);
        assertEquals(OCRResultActivity.class.getName(), intent.getComponent().getClassName());
        show(OCRResultActivity.class, intent);
    }

    @Test
    public void languageShowsUncroppedPhotoAndText() throws Exception {
        Intent intent = recognise(R.id.bt_language, Environment.DIRECTORY_DCIM);
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("imgPath").endsWith("DCIM/text.png"));
        show(LanguageActivity.class, intent);
    }
}
