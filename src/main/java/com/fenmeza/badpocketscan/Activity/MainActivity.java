/*
 * Home screen of a document-scanning app: it launches scan, crop, watermark, OCR,
 * translation-style OCR and barcode flows from buttons, and stores the resulting images as
 * DrawBean records through DrawBeanSqlUtil. Each flow first asks for a permission through
 * YYPerUtils, then chains SDK callbacks (pick or capture, crop or filter, save, then OCR or
 * insert). The image grid is rebuilt from the database by showListView on every onResume, on each
 * ChangDrawBean EventBus event, and after scans finish. A side drawer holds settings entries
 * (version, feedback mail, sharing, web pages, exit) wired up in initSetting. OCR text travels to
 * the next screen through the static DataUtil.ocrResult rather than the intent.
 */
package com.fenmeza.badpocketscan.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.fenmeza.badpocketscan.AD.ADSDK;
import com.fenmeza.badpocketscan.AD.MyApp;
import com.fenmeza.badpocketscan.Bean.ChangDrawBean;
import com.fenmeza.badpocketscan.Bean.SQL.DrawBean;
import com.fenmeza.badpocketscan.Bean.SQL.DrawBeanSqlUtil;
import com.fenmeza.badpocketscan.OCR.LanguageActivity;
import com.fenmeza.badpocketscan.OCR.OCRResultActivity;
import com.fenmeza.badpocketscan.OCR.OCRSDK;
import com.fenmeza.badpocketscan.R;
import com.fenmeza.badpocketscan.Util.ActivityUtil;
import com.fenmeza.badpocketscan.Util.DataUtil;
import com.fenmeza.badpocketscan.Util.DebugUtli;
import com.fenmeza.badpocketscan.Util.ImgUtil;
import com.fenmeza.badpocketscan.Util.LayoutDialogUtil;
import com.fenmeza.badpocketscan.Util.TimeUtils;
import com.fenmeza.badpocketscan.wxapi.AboutUsActivity;
import com.fenmeza.badpocketscan.wxapi.PhoneUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.youyi.yywaterimgviewlibrary.SDK.YYWaterViewSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.scan.SDK.YYScanSDK;

/**
 * Registers itself as the click listener for the feature buttons and the toolbar icons, and
 * subscribes to EventBus for the lifetime between onCreate and onDestroy.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mTopLeft;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private ImageView mTopSetting;
    /**
     * Shown only when the database has no records; showListView toggles it.
     */
    private LinearLayout mIdEmptyLayout;
    private GridView mIdListview;
    private LinearLayout mBtScan;
    private LinearLayout mBtIcon;
    private LinearLayout mBtIdcard;
    private LinearLayout mBtOcr;
    private LinearLayout mBtLanguage;
    private LinearLayout mBtZxing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before initSetting, because initSetting calls methods on the drawer
        // views that initView looks up; reversing them would throw a NullPointerException.
        initView();
        initSetting();
        initFirstData();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // Outside debug builds, the app exits when YYSDK's signature check against this fixed
        // string fails; debug builds skip the check entirely.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSignString("32455f9d83d406bad87cbc0a49835ada")) {
            MyApp.getInstance().exit();
        }


    }

    /**
     * Clears the first-launch flag on the first run; nothing else is done with it here.
     */
    private void initFirstData() {
        if (DataUtil.getFirstData(this)) {
            DataUtil.setFirstData(this, false);
        }
    }

    /**
     * Refreshing here makes records added by screens launched from this one, such as the watermark
     * editor, appear when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    private void initView() {
        mTopLeft = findViewById(R.id.top_left);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mTopSetting = findViewById(R.id.top_setting);
        mIdEmptyLayout = findViewById(R.id.id_empty_layout);
        mIdListview = findViewById(R.id.id_listview);
        mBtScan = findViewById(R.id.bt_scan);
        mBtIcon = findViewById(R.id.bt_icon);
        mBtIdcard = findViewById(R.id.bt_idcard);
        mBtOcr = findViewById(R.id.bt_ocr);
        mBtLanguage = findViewById(R.id.bt_language);
        mBtZxing = findViewById(R.id.bt_zxing);


        mBtScan.setOnClickListener(this);
        mBtIcon.setOnClickListener(this);
        mBtIdcard.setOnClickListener(this);
        mBtOcr.setOnClickListener(this);
        mBtLanguage.setOnClickListener(this);
        mBtZxing.setOnClickListener(this);

        mTopLeft.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        // Drawer views used by initSetting; only the two share entries use this activity's
        // onClick, the rest get their own listeners there.
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; ids that were never given this listener simply never arrive here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.bt_zxing:
                zxingMethod();
                break;
            case R.id.bt_language:
                languageMethod();
                break;
            case R.id.bt_ocr:
                ocrMethod();
                break;
            case R.id.bt_idcard:
                idCardMethod();
                break;
            case R.id.bt_icon:
                iconMethod();
                break;
            case R.id.bt_scan:
                scanMethod();
                break;
            case R.id.top_left:
                // Slides the drawer in from the start edge, left in left-to-right layouts.
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.top_setting:
                // Popup index 0 clears every record after confirmation, index 1 exits the app.
                String[] strings = {"清空数据", "退出系统"};
                YYSDK.getInstance().showPopup(this, strings, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                // The query is made only to test for emptiness, so the user gets a
                                // warning instead of a pointless confirmation dialog when nothing
                                // is stored.
                                List<DrawBean> noteBeans = DrawBeanSqlUtil.getInstance().searchAllRange();
                                if (noteBeans.size() == 0) {
                                    ToastUtil.warning("请先添加内容");
                                    return;
                                }
                                // The dialog's second button text is the confirm choice; only a
                                // true result deletes, and the deletion cannot be undone.
                                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "清空后将无法恢复，您确定要清空么？", true, true, "取消", "确定清空", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean b) {
                                        if (b) {
                                            DrawBeanSqlUtil.getInstance().delAll();
                                        }
                                    }
                                });
                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Watermark flow: after storage permission, pick one picture, open the watermark editor on it,
     * and store the edited image as a new record.
     */
    private void idCardMethod() {
        //弹出权限说明
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isOk, String permissionContent) {
                if (isOk) {
                    // The callback reads only the first photo, so this relies on the picker
                    // returning at least one entry.
                    YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isCut) {
                            String imgPath = photos.get(0).path;
                            // Decodes the full-size file into memory before handing it to the
                            // watermark editor.
                            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                            YYWaterViewSDK.getInstance().startMarkByBitmap(MainActivity.this, bitmap, new YYWaterViewSDK.OnMarkListener() {
                                @Override
                                public void result(boolean isOk, Bitmap bitmap) {
                                    if (isOk) {
                                        // Two separate createID calls are made, one for the file
                                        // name and one for the record id, so the two values need
                                        // not match.
                                        String imgPath = ImgUtil.saveBitmapToAPPJPEG(bitmap, TimeUtils.createID());
                                        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), imgPath, imgPath));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Barcode flow: the scan result is shown in a dialog whose confirm button copies the text to
     * the clipboard.
     */
    private void zxingMethod() {
        ZxingSdk.getInstance(this).startScan(true, new ZxingSdk.OnZxingResultListener() {
            @Override
            public void result(final String result) {
                Log.d("MainActivity899", result);
                // The result callback may not run on the main thread, so the dialog is posted to
                // the UI thread before it touches any views.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LayoutDialogUtil.showSureDialog(MainActivity.this, "识别结果", result, true, true, "确定", "复制到剪切板", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOK) {
                                // isOK is true only for the "copy" button; the other button just
                                // closes the dialog.
                                if (isOK) {
                                    setCopyText(MainActivity.this, result);
                                }
                            }
                        });
                    }
                });


            }
        });
    }

    /**
     * Camera OCR flow: after camera permission, take one photo and pass its path to cutImg for
     * cropping and recognition.
     */
    private void ocrMethod() {
        //弹出权限说明
        YYPerUtils.cameraThree(this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isOk, String permissionContent) {
                if (isOk) {
                    YYChoseSDK.getInstance(MainActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isCut) {
                            String imgPath = photos.get(0).path;
                            //剪切图片
                            cutImg(imgPath);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        });
    }

    /**
     * Shared by the camera OCR and gallery flows: crops to a rectangle, saves the crop as a JPEG,
     * runs OCR on that file and opens OCRResultActivity.
     */
    private void cutImg(final String s) {
        YYCutSDK.getInstance(MainActivity.this).cut(s, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean isOK, String msg, Bitmap bitmap) {
                if (isOK) {
                    // The saved crop path is final because the OCR callback below captures it for
                    // the intent.
                    final String imgPath = ImgUtil.saveBitmapToAPPJPEG(bitmap, TimeUtils.createID());
                    OCRSDK.getInstance().startOCR(MyApp.getContext(), imgPath, new OCRSDK.OnOCRResultListener() {
                        @Override
                        public void result(String text) {
                            ToastUtil.success("识别成功!");
                            // The recognized text is handed over through this static field, not as
                            // an intent extra, so the result screen must read DataUtil.ocrResult
                            // before another OCR run overwrites it.
                            DataUtil.ocrResult = text;
                            Intent intent = new Intent(MyApp.getInstance(), OCRResultActivity.class);
                            intent.putExtra("imgPath",imgPath);
                            intent.putExtra("showJiao", true);
                            // Starting from the application context requires
                            // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP reuses an existing result screen
                            // in that task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApp.getContext().startActivity(intent);
                        }

                    });
                }
            }
        });
    }

    /**
     * Same capture, crop and OCR chain as cutImg, but the result opens LanguageActivity instead.
     */
    private void languageMethod() {
        YYPerUtils.cameraThree(this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isOk, String permissionContent) {
                if (isOk) {
                    YYChoseSDK.getInstance(MainActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isCut) {
                            final String imgPath = photos.get(0).path;
                            YYCutSDK.getInstance(MainActivity.this).cut(imgPath, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                                @Override
                                public void result(boolean isOK, String msg, Bitmap bitmap) {
                                    if (isOK) {
                                        // OCR runs on this saved crop, while the intent below
                                        // carries imgPath, the uncropped camera file.
                                        String showImgPath = ImgUtil.saveBitmapToAPPJPEG(bitmap, TimeUtils.createID());
                                        OCRSDK.getInstance().startOCR(MyApp.getContext(), showImgPath, new OCRSDK.OnOCRResultListener() {
                                            @Override
                                            public void result(String text) {
                                                ToastUtil.success("识别成功!");
                                                DataUtil.ocrResult = text;
                                                Intent intent = new Intent(MyApp.getInstance(), LanguageActivity.class);
                                                intent.putExtra("imgPath", imgPath);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                MyApp.getContext().startActivity(intent);
                                            }

                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        });
    }

    /**
     * Gallery OCR flow: after storage permission, pick one picture and run it through cutImg like
     * a camera photo.
     */
    private void iconMethod() {
        //弹出权限说明
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean isOk, String permissionContent) {
                if (isOk) {
                    YYChoseSDK.getInstance(MainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isCut) {
                            String imgPath = photos.get(0).path;
                            cutImg(imgPath);//剪切
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Document scan flow: after camera permission, the scan SDK returns one or more page bitmaps,
     * which resolveBitmapList stores.
     */
    private void scanMethod() {
        Log.d("MainActivity", "scanMethod");
        //弹出权限说明
        YYPerUtils.cameraThree(this, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean isOk, String permissionContent) {
                if (isOk) {
                    // The callback may return several pages, and resolveBitmapList handles one or
                    // many.
                    YYScanSDK.getInstance().cameraScan(MainActivity.this, new YYScanSDK.OnBitmapListResultListener() {
                        @Override
                        public void result(boolean isOK, List<Bitmap> bmps) {
                            if (isOK) {
                                resolveBitmapList(bmps);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores scanned pages by one of two paths: a single page is filtered first, several pages are
     * saved in the background without filtering.
     */
    private void resolveBitmapList(final List<Bitmap> bitmapListSrc) {
        // Exactly one page takes the filter path; any other count, including zero, takes the bulk
        // path, which with zero pages saves nothing but still shows the saved toast.
        if (bitmapListSrc.size() == 1) {//单张图片先做滤镜处理再保存
            // filterImage works from a file path, so the bitmap is written to a fixed "temp" file
            // first, which is overwritten on each single-page scan.
            String imgPath = ImgUtil.saveBitmapToAPPFile(bitmapListSrc.get(0), "temp");
            YYScanSDK.getInstance().filterImage(MyApp.getContext(), imgPath, new YYScanSDK.OnBitmapListResultListener() {
                @Override
                public void result(boolean isOK, List<Bitmap> bmps) {
                    if (isOK) {
                        // Only the first filtered bitmap is kept even if the filter returns more.
                        saveBitmap(bmps.get(0));
                        showListView();
                    }
                }
            });
        } else {
            // The dialog is created with false, and it is dismissed only in the UI-thread runnable
            // after every page is saved.
            LoadingDialog.show(MainActivity.this, LoadingDialog.DialogType.CENTER, false, "保存中……");
            // Saving pages does file and database work, so the loop runs off the main thread; for
            // three pages, saveBitmap runs three times and adds three records.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < bitmapListSrc.size(); i++) {
                        Bitmap bitmap = bitmapListSrc.get(i);
                        saveBitmap(bitmap);
                    }
                    // Dismissing the dialog, toasting and rebuilding the grid touch views, so they
                    // are posted back to the UI thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismiss();
                            ToastUtil.success("已保存");
                            showListView();
                        }
                    });
                }
            });
        }
    }

    /**
     * Writes the bitmap through saveBitmapToAPPWhite and inserts a record with an empty third
     * field and the saved path as the image path the grid loads.
     */
    private void saveBitmap(Bitmap bitmap) {
        String imgPath = ImgUtil.saveBitmapToAPPWhite(bitmap, TimeUtils.createID());

        DrawBeanSqlUtil.getInstance().add(new DrawBean(null, TimeUtils.createID(), "", imgPath));
    }

    /**
     * Unregisters so EventBus stops delivering events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Opens a mail app with a feedback message prefilled with device brand, model, Android version
     * and PhoneUtil.getIMEI output, and the app version in the subject.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.pbb));
            builder.append(PhoneUtil.getBrand());
            builder.append("\n");
            builder.append(getString(R.string.pdn));
            builder.append(PhoneUtil.getModel());
            builder.append("\n");
            builder.append("【手机版本】: " + "Android" + PhoneUtil.getSystemVersion());
            builder.append("\n");
            builder.append("【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()));
            builder.append("\n");
            builder.append(getString(R.string.qsn));
            // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps.
            data.setData(Uri.parse("mailto:" + "feedback@support.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            data.putExtra(Intent.EXTRA_TEXT, builder.toString());
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * 分享安装包
     */
    private void shareapk() {
        Intent intent = new Intent();
        intent.setType("text/plain"); // 纯文本
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + this.getPackageName());
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Reads versionName from the package manager, returning an empty string if the lookup throws,
     * so the mail subject still builds.
     */
    private String getVersion() {
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the grid can be rebuilt directly
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangDrawBean eventBean) {
        showListView();
    }

    /**
     * Reloads every record, reverses the query order for display, toggles the empty placeholder
     * and installs a fresh adapter each time.
     */
    private void showListView() {
        List<DrawBean> list = DrawBeanSqlUtil.getInstance().searchAllRange();
        if (list.size() > 0) {
            // Reversal happens in place on the list returned by the query, which the adapter then
            // holds.
            Collections.reverse(list);
            mIdEmptyLayout.setVisibility(View.GONE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
        }
        // An empty list empties the grid too.
        mIdListview.setAdapter(new NoteAdapter(list));
    }

    /**
     * Reused by the server and privacy entries; each click replaces it with a new intent before
     * starting it.
     */
    private Intent mIntent;
    //设置专用
    private LinearLayout mIdGdtLayout;
    private ScrollView mIdScrollvewi;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private MyNameDetailView mIdPrivate;
    private MyNameDetailView mIdAboutUs;
    private TextView mIdBtExit;
    private MyNameDetailView mBtShareList;
    private MyNameDetailView mBtShareSdk;

    /**
     * Depends on initView having filled the drawer fields; wires the version label and each
     * settings entry to its action.
     */
    private void initSetting() {
        //显示当前版本
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());

        // The exit entry gets its own listener here, since this view is not registered with the
        // activity's onClick.
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.getInstance().exit();
            }
        });

        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Both web entries open WebViewActivity with a title and a page path appended to
                // ADSDK.HOST.
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        // Tapping the version entry opens the app's store page through openByMarket.
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                openByMarket(MainActivity.this, getPackageName());
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });


        //发送邮件
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        //分享安装包
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }


    /*
     * 判断当前网络是否可用
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Returns true only when a context is given, an active network exists and it reports
        // itself available; every other case yields false.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 用第三方应用商店打开并评论应用
     */
    public void openByMarket(Context context, String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));
            // The context may not be an activity, so NEW_TASK is added to allow the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享安装包
     */
    private void ShareApk() {
        // Shares a plain-text store link built from this app's package name through the system
        // chooser.
        Intent intent = new Intent();
        intent.setType("text/plain"); // 纯文本
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + this.getPackageName());
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Puts the text on the clipboard as a plain-text clip; any failure is logged and the copy is
     * silently skipped.
     */
    public void setCopyText(Context context, String copyString) {

        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", copyString);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grid adapter over the list passed in; one cell per DrawBean, each cell opening a menu to
     * view, share or delete that image.
     */
    private class NoteAdapter extends BaseAdapter {

        List<DrawBean> mList;

        /**
         * Keeps the caller's list by reference; showListView builds a new adapter instead of
         * updating this one.
         */
        public NoteAdapter(List<DrawBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a new cell on every call instead of reusing the recycled view, trading
         * scrolling speed for simpler code.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = View.inflate(MainActivity.this, R.layout.item_mark, null);
            final RoundedImageView img = view.findViewById(R.id.id_img);

            final DrawBean drawBean = mList.get(i);
            // Memory and disk caching are both off, so a file rewritten at the same path is
            // decoded again instead of showing a stale cached image.
            Glide.with(MyApp.getContext())
                    .load(drawBean.getImgPath())
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
                    .into(img);
            // img and drawBean are final so the click listener and menu callback can capture them
            // for this exact cell.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] strings = {"查看大图", "分享图片", "删除图片"};
                    YYSDK.getInstance().showBottomListMenu(MainActivity.this, "请选择一个操作", strings, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0:
                                    // Passes the cell's image view to showBigImg along with the
                                    // path.
                                    YYSDK.getInstance().showBigImg(MainActivity.this, img, drawBean.getImgPath(), false);
                                    break;
                                case 1:
                                    ImgUtil.shareImg(drawBean.getImgPath());
                                    break;
                                case 2:
                                    // Deletes the record by its draw id from the database.
                                    DrawBeanSqlUtil.getInstance().delByID(drawBean.getDrawID());
                                    break;

                            }
                        }
                    });
                }
            });
            return view;
        }
    }

}
