package app.fensarex.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.ui.fensarex.bean.DownBean;

/**
 * The group files' download records, table tb_down: a file's url and name, the bytes so far
 * (start), its size (end) and its state, so that a download resumes where it stopped.
 */
public class DownloadDao extends SQLiteOpenHelper {
    public static DownloadDao instance;
    public final Context context;

    public DownloadDao(Context context) {
        super(context, "download.db", null, 1);
        this.context = context;
    }

    /** The records of the running application (a new application gets new ones). */
    public static synchronized DownloadDao getInstance() {
        if (instance == null || instance.context != MyApplication.instance) {
            instance = new DownloadDao(MyApplication.instance);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_down(_id integer primary key autoincrement, url text unique, name text,"
                + " start integer, end integer, state integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public synchronized boolean hasRecord(String url) {
        try (Cursor cursor = getDatabase().rawQuery("select 1 from tb_down where url=?", new String[]{url})) {
            return cursor.moveToFirst();
        }
    }

    /** The record of url, without a task; null where there is none. */
    public synchronized DownBean query(String url) {
        try (Cursor cursor = getDatabase().rawQuery("select name,start,end,state from tb_down where url=?", new String[]{url})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownBean bean = new DownBean();
            bean.url = url;
            bean.name = cursor.getString(0);
            bean.cur = cursor.getLong(1);
            bean.max = cursor.getLong(2);
            bean.state = cursor.getInt(3);
            return bean;
        }
    }

    public synchronized void update(DownBean bean) {
        getDatabase().execSQL("update tb_down set start=?,end=?,state=? where url=?",
                new Object[]{bean.cur, bean.max, bean.state, bean.url});
    }

    public synchronized void delete(String url) {
        getDatabase().execSQL("delete from tb_down where url=?", new Object[]{url});
    }
}
