/*
 * Lazily created single SQLite helper for "draw.db" (version 1) that holds DrawBean rows. It takes
 * its context from MyApp.getContext(), so getInstance() must not run before the application's
 * onCreate. Each write (add, delAll, delByID) posts a new ChangDrawBean on EventBus's default bus
 * so listeners can reload, and searchAllRange() reads every row back as a DrawBean.
 */
package com.fenmeza.badpocketscan.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenmeza.badpocketscan.AD.MyApp;
import com.fenmeza.badpocketscan.Bean.ChangDrawBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DrawBeanSqlUtil extends SQLiteOpenHelper {

    private static final String TABLE = "DrawBean";
    private static DrawBeanSqlUtil sqlUtil;

    private DrawBeanSqlUtil() {
        super(MyApp.getContext(), "draw.db", null, 1);
    }

    public static synchronized DrawBeanSqlUtil getInstance() {
        if (sqlUtil == null) {
            sqlUtil = new DrawBeanSqlUtil();
        }
        return sqlUtil;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order id, drawID, srcPath, imgPath is what searchAllRange reads by index 0 to
        // 3, so the two must change together.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, drawID TEXT, srcPath TEXT, imgPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(DrawBean drawBean) {
        ContentValues values = new ContentValues();
        values.put("drawID", drawBean.getDrawID());
        values.put("srcPath", drawBean.srcPath);
        values.put("imgPath", drawBean.getImgPath());
        // insert returns the new row id, or -1 when the insert fails, and that value is written
        // back into the bean.
        drawBean.id = getWritableDatabase().insert(TABLE, null, values);
        EventBus.getDefault().post(new ChangDrawBean());
    }

    /**
     * Every record, in the order it was stored.
     */
    public List<DrawBean> searchAllRange() {
        List<DrawBean> list = new ArrayList<>();
        // Null columns select all of them in table order, and ordering by id ascending gives
        // insertion order; the cursor closes when the block ends.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new DrawBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }

    public void delAll() {
        getWritableDatabase().delete(TABLE, null, null);
        EventBus.getDefault().post(new ChangDrawBean());
    }

    public void delByID(String drawID) {
        // Deletes every row whose drawID matches, so duplicates go together; the event is posted
        // even when no row matched.
        getWritableDatabase().delete(TABLE, "drawID = ?", new String[]{drawID});
        EventBus.getDefault().post(new ChangDrawBean());
    }
}
