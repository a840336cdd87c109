// Stand-in for the maker's view library, which no registry serves: its popups, menus and lists
// are plain Android dialogs, and the signature check compares the real signing certificate.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

import java.security.MessageDigest;

public class YYSDK {

    private static final YYSDK yySDK = new YYSDK();
    private Context context;

    public static YYSDK getInstance() {
        return yySDK;
    }

    /**
     * The application context, for the toasts.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * True when the MD5 of a certificate this app is signed with is the given hex string.
     */
    public boolean isRightSignString(String md5) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures == null ? new Signature[0] : signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(signature.toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
                if (hex.toString().equalsIgnoreCase(md5)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showPopup(Activity activity, final String[] items, int[] icons, View anchor, final OnSelectListener listener) {
        final ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.setWidth(400);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                listener.onSelect(position, items[position]);
            }
        });
        popup.show();
    }

    public void showBottomListMenu(Activity activity, String title, final String[] items, final OnSelectListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelect(which, items[which]);
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * The picture at path, full screen; a tap closes it.
     */
    public void showBigImg(Activity activity, ImageView imageView, String path, boolean showSave) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView bigImg = new ImageView(activity);
        bigImg.setImageBitmap(BitmapFactory.decodeFile(path));
        bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(bigImg);
        dialog.show();
    }

    public void jumpShareSDK(Activity activity) {
        showList(activity, "第三方SDK列表", new String[]{"Glide", "EventBus", "ZXing", "Tesseract"});
    }

    public void jumpShareList(Activity activity) {
        showList(activity, "个人信息共享清单", new String[]{"意见反馈：手机品牌、型号、系统版本、设备标识"});
    }

    private void showList(Activity activity, String title, String[] items) {
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, null).setPositiveButton("确定", null).show();
    }
}
