package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the downloaded database where DatabaseHelper opens it. The copy is made only when the app
 * database is missing or unusable, so bookmarks and settings saved in it survive later starts.
 */
class DatabaseHazirla {

    static void DatabaseKopyalaVeHazirla(Context context, File dbFile) {
        // A usable database is kept as it is, so this copy never overwrites saved bookmarks or
        // settings.
        if (checkDataBase(context)) {
            return;
        }
        File hedef = context.getDatabasePath(DatabaseHelper.DATABASE_NAME);
        // On a first start the databases folder may not exist yet, and FileOutputStream cannot
        // create the folder itself.
        hedef.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(dbFile);
            OutputStream out = new FileOutputStream(hedef);
            byte[] buffer = new byte[64 * 1024];
            int okunan;
            // The file is copied in 64 KB chunks until the end of the stream.
            while ((okunan = in.read(buffer)) > 0) {
                out.write(buffer, 0, okunan);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            Tools.yaz("DatabaseKopyalaVeHazirla hata ", e.toString());
        }
    }

    /**
     * True when the app database exists and holds the SureBilgileri table.
     */
    static boolean checkDataBase(Context context) {
        File db = context.getDatabasePath(DatabaseHelper.DATABASE_NAME);
        if (!db.exists()) {
            return false;
        }
        try {
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // A file that exists but has no SureBilgileri table counts as missing, and so does one
            // that is not a database and throws. Either way it gets replaced.
            long tablo = android.database.DatabaseUtils.queryNumEntries(sqLiteDatabase, "sqlite_master", "name = ?", new String[]{"SureBilgileri"});
            sqLiteDatabase.close();
            return tablo > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
