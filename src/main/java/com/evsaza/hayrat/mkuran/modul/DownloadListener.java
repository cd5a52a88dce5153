package com.evsaza.hayrat.mkuran.modul;

/**
 * Type parameters named Integer and DownloadTask shadow java.lang.Integer and the DownloadTask
 * class; inside this class both are generic type variables, though Long is the real type.
 */
public class DownloadListener<Integer, DownloadTask> {
    /**
     * Every callback has an empty body, so subclasses override only the events they need.
     */
    public void onAdd(DownloadTask task) {
    }

    public void onDelete(DownloadTask task) {
    }

    public void onStop(DownloadTask task) {
    }

    public void onError(DownloadTask task) {
    }

    public void onStart(DownloadTask task) {
    }

    public void onFinish(DownloadTask task) {
    }

    public void onProgressUpdate(Integer progress, Long cursize, Long size, DownloadTask t) {
    }

    public void onSuccess(DownloadTask downloadTask) {
    }

    public void onCancelled() {
    }

    public void onError(Throwable thr) {
    }

    public void onFinish() {
    }

    public void onDownloaded(DownloadTask downloadTask) {
    }
}
