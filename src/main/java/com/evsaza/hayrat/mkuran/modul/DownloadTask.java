package com.evsaza.hayrat.mkuran.modul;

import android.content.Context;

/**
 * One file to download: where from, where to, and the name and title shown for it.
 */
public class DownloadTask {
    private String url;
    private String name;
    private String title;
    private String path;
    /**
     * The field is volatile because stop sets it on one thread and the download thread reads it.
     */
    volatile boolean durdur;

    public DownloadTask(Context context) {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
