/*
 * A process-wide SQLiteOpenHelper over download.db. download_info keeps one row per thread of a
 * URL's download, with its start and end byte and the bytes done, so the download can be resumed.
 * isHasInfors tells whether such rows exist, saveInfos writes them, updataInfos advances one
 * thread's count, getInfos reads them back in thread order, and delete drops them. save_Ok records
 * a URL with its eserid and MD5.
 */
package demo.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import demo.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloader's own database (download.db): the byte ranges of each download with their progress
 * (download_info), and the MD5 of finished files (save_Ok, the columns of demo.entity.save_Ok).
 */
public class Dao extends SQLiteOpenHelper {
    private static Dao dao;

    private Dao(Context context) {
        super(context, "download.db", null, 1);
    }

    /**
     * Being synchronized stops two first callers from making two helpers; only the Context of the
     * first call is kept.
     */
    public static synchronized Dao getInstance(Context context) {
        if (dao == null)
            dao = new Dao(context);
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when download.db does not exist yet. onUpgrade is empty, so the version 1
        // schema is never altered.
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, "
                + "start_pos integer, end_pos integer, compelete_size integer, url text)");
        db.execSQL("create table save_Ok(_id integer PRIMARY KEY AUTOINCREMENT, complete_size integer, "
                + "durum integer, eserid integer, md5 text, url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isHasInfors(String urlstr) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "download_info", "url=?",
                new String[]{urlstr}) > 0;
    }

    /**
     * Inserts one row per DownloadInfo without removing earlier rows of the URL, so calling it
     * twice doubles them.
     */
    public void saveInfos(List<DownloadInfo> infos) {
        SQLiteDatabase db = getWritableDatabase();
        for (DownloadInfo info : infos) {
            ContentValues values = new ContentValues();
            values.put("thread_id", info.getThreadId());
            values.put("start_pos", info.getStartPos());
            values.put("end_pos", info.getEndPos());
            values.put("compelete_size", info.getCompeleteSize());
            values.put("url", info.getUrl());
            db.insert("download_info", null, values);
        }
    }

    public List<DownloadInfo> getInfos(String urlstr) {
        List<DownloadInfo> list = new ArrayList<DownloadInfo>();
        Cursor cursor = getReadableDatabase().rawQuery("select thread_id, start_pos, end_pos, compelete_size "
                + "from download_info where url=? order by thread_id", new String[]{urlstr});
        // Columns are read by index in select order, and every position is read as an int.
        while (cursor.moveToNext())
            list.add(new DownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), urlstr));
        cursor.close();
        return list;
    }

    /**
     * Matches on both thread id and URL, so thread 0 of one URL leaves thread 0 of another alone;
     * with no matching row, nothing changes.
     */
    public void updataInfos(int threadId, int compeleteSize, String urlstr) {
        ContentValues values = new ContentValues();
        values.put("compelete_size", compeleteSize);
        getWritableDatabase().update("download_info", values, "thread_id=? and url=?",
                new String[]{String.valueOf(threadId), urlstr});
    }

    public void delete(String url) {
        getWritableDatabase().delete("download_info", "url=?", new String[]{url});
    }

    /**
     * Sets only url, eserid and md5, so complete_size and durum stay null. The String eserid goes
     * into an integer column, which SQLite converts when the text is numeric.
     */
    public void saveMd5(String url, String eserid, String md5) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("eserid", eserid);
        values.put("md5", md5);
        getWritableDatabase().insert("save_Ok", null, values);
    }

    /**
     * Removes every save_Ok row of the URL, duplicates included.
     */
    public void saveOk_delete(String url) {
        getWritableDatabase().delete("save_Ok", "url=?", new String[]{url});
    }
}
