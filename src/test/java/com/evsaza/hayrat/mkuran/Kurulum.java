package com.evsaza.hayrat.mkuran;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.DownloadServer;

/**
 * Where the tests start from: a new process, with the served files put where the app keeps them.
 */
class Kurulum {
    /** Copies a served file to where download item index is kept, and returns it. */
    static File koy(Context app, int index, String served) throws IOException {
        // usbPathFull of that item is the path the app reads the file from.
        File f = new File(DownloadItem.getDownloadItems(app).get(index).usbPathFull);
        f.getParentFile().mkdirs();
        Files.copy(DownloadServer.served(served).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /** What a new process lacks: the classes' static fields (constants and flags aside) and the open database. */
    static void yeniSurec(Class<?>... siniflar) throws Exception {
        for (Class<?> k : siniflar) {
            for (Field f : k.getDeclaredFields()) {
                // Field.set with null throws on a primitive field, so primitives keep their
                // values. Static finals cannot be set this way either.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // This is cleared whichever classes are passed, so a call with none, as from veritabani,
        // still drops the open database.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The database prepared as the splash does it. Robolectric gives each test new folders while
     * the process keeps one DatabaseManager, so the one of an earlier test is dropped first.
     */
    static void veritabani(Context app) throws Exception {
        yeniSurec();
        // Item 8's path is where the database file is copied before it is prepared.
        DatabaseHazirla.DatabaseKopyalaVeHazirla(app, koy(app, 8, "HayratKuran_V2.db"));
    }
}
