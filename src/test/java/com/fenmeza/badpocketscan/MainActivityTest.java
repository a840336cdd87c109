/*
 * Robolectric tests that launch MainActivity the way the launcher does and drive it through its
 * buttons, drawer and popup. Pictures written into the public DCIM or Pictures folders are what
 * the app's camera, gallery and scanner paths pick up. Records are read back through
 * DrawBeanSqlUtil and the grid adapter, and dialogs, toasts and started intents through
 * Robolectric shadows. launch() runs before each test and close() after it, and close() must also
 * reset the database singleton and Glide so the next test starts clean. Work the app moves off the
 * main thread is awaited with waitFor().
 */
package com.fenmeza.badpocketscan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmeza.badpocketscan.Activity.MainActivity;
import com.fenmeza.badpocketscan.Activity.WebViewActivity;
import com.fenmeza.badpocketscan.Bean.SQL.DrawBean;
import com.fenmeza.badpocketscan.Bean.SQL.DrawBeanSqlUtil;
import com.fenmeza.badpocketscan.OCR.LanguageActivity;
import com.fenmeza.badpocketscan.OCR.OCRResultActivity;
import com.fenmeza.badpocketscan.Util.DataUtil;
import com.fenmeza.badpocketscan.Util.ImgUtil;
import com.fenmeza.badpocketscan.Util.TimeUtils;
import com.fenmeza.badpocketscan.wxapi.AboutUsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make Canvas, Paint and BitmapFactory produce real pixels, which the pixel, QR
 * and OCR checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts the app as Android does, from the manifest's launcher entry. */
    @Before
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        // Closing and nulling the static helper matters because each test gets a new application,
        // and a kept instance would still hold the previous application's context.
        DrawBeanSqlUtil.getInstance().close();
        Field sqlUtil = DrawBeanSqlUtil.class.getDeclaredField("sqlUtil");
        sqlUtil.setAccessible(true);
        sqlUtil.set(null, null);
        // Resets Glide's singleton so the next test does not reuse state bound to the old
        // application.
        Glide.tearDown();
    }

    private static Bitmap bitmap(String text) {
        // A 900 by 240 white picture with 72-pixel text on a baseline at y 150, large enough for
        // OCR to read.
        Bitmap bitmap = Bitmap.createBitmap(900, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        new Canvas(bitmap).drawText(text, 40, 150, paint);
        return bitmap;
    }

    /** Puts a picture where the camera (DCIM) or the gallery (Pictures) finds it. */
    private static void save(String type, String name, Bitmap bitmap) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // The public folder may not exist yet in a fresh test environment.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG keeps the pixels exact, so the picture read back is the one drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void idle() {
        // Runs every main-looper task that is due now, such as results posted by background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for work that goes off the main thread. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each turn idles the main looper, then sleeps 100 ms; after 600 failed checks, about 60
        // seconds, the assertion fails with "timed out".
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 600);
            idle();
            Thread.sleep(100);
        }
    }

    private void click(int id) {
        // Idling after the click lets any work the click posted run before the test asserts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void grant() {
        // Without these grants the scan button asks for permission instead, as
        // refusedPermissionEndsQuietly checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static List<DrawBean> records() {
        return DrawBeanSqlUtil.getInstance().searchAllRange();
    }

    /** A saved page, stored as the app stores one. */
    private static void addRecord(String name) {
        // The name serves both as drawID and as the JPEG file name; add() fills in the null id,
        // and the empty srcPath marks a scanned page.
        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, name, "", ImgUtil.saveBitmapToAPPJPEG(bitmap(name), name)));
    }

    private GridView grid() {
        return activity.findViewById(R.id.id_listview);
    }

    private static Intent started() {
        // Each call removes and returns the next started intent, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static AlertDialog dialog() {
        // Null while no alert dialog has been shown, which clearAllWarnsWhenEmptyAndEmptiesTheGrid
        // relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private void setting(int position) {
        // Opens the settings popup and clicks the row at the given position; the tests use 0 to
        // clear all records and 1 to exit.
        click(R.id.top_setting);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, 0);
    }

    @Test
    public void launchShowsMainScreenAndDrawerOpens() {
        assertTrue(activity.findViewById(R.id.top_left).isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty_layout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.id_bt_update)).getText().toString().endsWith("当前版本1.0"));
        // The first-run flag is already cleared once the main screen has launched.
        assertFalse(DataUtil.getFirstData(activity));
        // Not debuggable and not signed with the matching certificate: the app exits.
        assertTrue(activity.isFinishing());

        DrawerLayout drawer = activity.findViewById(R.id.id_drawlayout);
        click(R.id.top_left);
        // Robolectric draws no frames: each frame's scroll step is run here.
        for (int i = 0; i < 50; i++) {
            // Fifty 20 ms steps advance one second of clock time, enough for the drawer to finish
            // opening.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void onePageIsFilteredAndSaved() throws Exception {
        grant();
        Bitmap page = bitmap("PAGE");
        // eraseColor repaints the whole bitmap, text included, which gives a plain light page.
        page.eraseColor(Color.rgb(200, 190, 180));
        save(Environment.DIRECTORY_DCIM, "page.png", page);
        // A single picture is saved as part of the click's own work, so the record exists as soon
        // as that work has run.
        click(R.id.bt_scan);
        assertEquals(1, records().size());
        // In the pixel check below, OR-ing 0x010101 sets the lowest bit of each colour channel, so
        // a JPEG value of 254 still counts as white: 0xFFFEFEFE | 0x010101 = 0xFFFFFFFF.
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty_layout).getVisibility());
        // The light grey page turned white.
        assertEquals(Color.WHITE, BitmapFactory.decodeFile(records().get(0).getImgPath()).getPixel(5, 5) | 0x010101);
    }

    @Test
    public void severalPagesAreSavedInTheBackground() throws Exception {
        grant();
        save(Environment.DIRECTORY_DCIM, "one.png", bitmap("ONE"));
        save(Environment.DIRECTORY_DCIM, "two.png", bitmap("TWO"));
        click(R.id.bt_scan);
        // With two pages the app shows a progress dialog and saves in the background, so the test
        // waits for the saved toast and then finds the dialog dismissed.
        assertEquals("保存中……", shadowOf(dialog()).getMessage());
        waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        assertEquals(2, grid().getAdapter().getCount());
    }

    // Several pages are saved in one loop, each under its own id.
    @Test
    public void idsAreUniqueWithinOneMillisecond() {
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            // HashSet.add returns false for a repeat, so any id handed out twice in the loop fails
            // the test.
            assertTrue(ids.add(TimeUtils.createID()));
        }
    }

    @Test
    public void refusedPermissionEndsQuietly() throws Exception {
        save(Environment.DIRECTORY_DCIM, "page.png", bitmap("PAGE"));
        // Permissions were not granted, so the click only requests them and nothing is stored.
        click(R.id.bt_scan);
        assertTrue(records().isEmpty());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private Activity recognise(int button, String type, Class<? extends Activity> screen) throws Exception {
        grant();
        save(type, "text.png", bitmap("POCKET SCAN 2026"));
        click(button);
        // A one-element array lets the lambda keep the intent it took, since a lambda cannot
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // Recognition runs on a background thread, so the result screen starts only after a later
        // main-looper turn.
        waitFor(() -> (intent[0] = started()) != null);
        assertEquals("识别成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        // The result screen is built from the intent the app sent, so it reads the same extras.
        Activity result = Robolectric.buildActivity(screen, intent[0]).setup().get();
        assertEquals("POCKET SCAN 2026", ((TextView) result.findViewById(R.id.id_text)).getText().toString());
        assertNotNull(((ImageView) result.findViewById(R.id.id_img)).getDrawable());
        return result;
    }

    @Test
    public void galleryPictureIsCroppedAndRead() throws Exception {
        recognise(R.id.bt_icon, Environment.DIRECTORY_PICTURES, OCRResultActivity.class);
    }

    @Test
    public void cameraPhotoIsCroppedAndRead() throws Exception {
        recognise(R.id.bt_ocr, Environment.DIRECTORY_DCIM, OCRResultActivity.class);
    }

    @Test
    public void languageShowsUncroppedPhotoAndText() throws Exception {
        Activity result = recognise(R.id.bt_language, Environment.DIRECTORY_DCIM, LanguageActivity.class);
        // The language path passes the original DCIM photo's path rather than a copy.
        assertTrue(result.getIntent().getStringExtra("imgPath").endsWith("DCIM/text.png"));
    }

    @Test
    public void watermarkIsSavedOnlyWhenConfirmed() throws Exception {
        grant();
        save(Environment.DIRECTORY_PICTURES, "card.png", bitmap("CARD"));
        click(R.id.bt_idcard);
        // Cancelling the watermark dialog stores nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(records().isEmpty());

        click(R.id.bt_idcard);
        ((EditText) shadowOf(dialog()).getView()).setText("MARK");
        // Confirming with text entered saves one record, written as JPEG.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, grid().getAdapter().getCount());
        assertTrue(records().get(0).getImgPath().endsWith(".jpg"));
    }

    @Test
    public void qrCodeIsDecodedAndCopied() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("pocket scan", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copies the QR matrix into pixels, black for set modules, so ZXing can decode it from the
        // saved DCIM picture.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        save(Environment.DIRECTORY_DCIM, "code.png", code);
        click(R.id.bt_zxing);
        assertEquals("识别结果", shadowOf(dialog()).getTitle().toString());
        // The positive button copies the decoded text to the clipboard.
        press(AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pocket scan", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void clearAllWarnsWhenEmptyAndEmptiesTheGrid() {
        setting(0);
        // With no records, the clear option only shows a toast and opens no dialog.
        assertEquals("请先添加内容", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());

        addRecord("a");
        assertEquals(1, grid().getAdapter().getCount());
        setting(0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, grid().getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty_layout).getVisibility());
    }

    // The popup's exit and the drawer's exit row
    @Test
    public void exitFinishesEveryActivity() {
        // A second open activity shows that exit reaches activities beyond MainActivity, through
        // MyApp's tracked list.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        setting(1);
        assertTrue(about.isFinishing());
        about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        click(R.id.id_bt_exit);
        assertTrue(about.isFinishing());
    }

    @Test
    public void gridItemMenuViewsSharesAndDeletesNewestFirst() {
        addRecord("old");
        addRecord("new");
        // Position 0 is the newest record, so the delete below removes "new" and leaves "old".
        View item = grid().getAdapter().getView(0, null, grid());
        item.performClick();
        // The menu rows are view, share and delete in that order; viewing opens a dialog that is
        // not an AlertDialog.
        shadowOf(dialog()).clickOnItem(0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        item.performClick();
        shadowOf(dialog()).clickOnItem(1);
        // The started intent is a chooser whose EXTRA_INTENT holds the send intent with the image
        // stream.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        item.performClick();
        shadowOf(dialog()).clickOnItem(2);
        assertEquals("old", records().get(0).getDrawID());
        assertEquals(1, grid().getAdapter().getCount());
    }

    @Test
    public void drawerRowsStartTheirScreens() {
        click(R.id.id_bt_quetion);
        Intent mail = started();
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("【手机版本】: Android"));
        // Makes Robolectric fail any start that resolves to no activity, so the second feedback
        // click shows R.string.pnsp as a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.id_bt_quetion);
        assertEquals(activity.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(R.id.id_bt_update);
        // The update row opens the store page for this package.
        assertEquals("market://details?id=com.fenmeza.badpocketscan", started().getDataString());
        click(R.id.id_bt_share);
        assertTrue(((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("com.fenmeza.badpocketscan"));
        click(R.id.id_server);
        assertTrue(started().getStringExtra("url").endsWith("/server.html"));
        click(R.id.id_private);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, started()).setup().get();
        assertEquals("《隐私政策》", ((TextView) web.findViewById(R.id.id_title)).getText().toString());
        // The privacy row's URL is built on ADSDK.HOST, the asset folder.
        assertEquals("file:///android_asset/private.html", shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
        click(R.id.id_about_us);
        assertEquals(AboutUsActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.bt_share_sdk);
        assertEquals("第三方SDK列表", shadowOf(dialog()).getTitle().toString());
        click(R.id.bt_share_list);
        assertEquals("个人信息共享清单", shadowOf(dialog()).getTitle().toString());
    }
}
