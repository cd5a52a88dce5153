/*
 * Stores the application context when the process starts and derives folder paths and the screen
 * width from it. Every static helper here needs onCreate to have run first, or context is null.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * The application: keeps its context for the classes that have none, and names the app's folders.
 */
public class MecTabApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String CacheKlasoru() {
        return context.getCacheDir().getAbsolutePath() + "/";
    }

    /**
     * Creates the kapak folder under internal files on every call; if it already exists, mkdirs
     * returns false and nothing changes.
     */
    public static String KapakKlasoru() {
        File klasor = new File(context.getFilesDir(), "kapak");
        klasor.mkdirs();
        return klasor.getAbsolutePath() + "/";
    }

    public static int EkranGenislik() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
