/*
 * Gives an empty body for every download callback, so a subclass overrides only the events it
 * needs. onError and onFinish are each overloaded: one form takes a task, the other takes a
 * Throwable or nothing.
 */
package com.evsaza.hayrat.mkuran.modul;

/**
 * Callers give Integer for Progress and DownloadTask for Task.
 */
public class DownloadListener<Progress, Task> {
    public void onAdd(Task task) {
    }

    public void onDelete(Task task) {
    }

    public void onStop(Task task) {
    }

    public void onError(Task task) {
    }

    public void onStart(Task task) {
    }

    public void onFinish(Task task) {
    }

    /**
     * The sizes arrive as boxed Longs, so unboxing a null one throws NullPointerException.
     */
    public void onProgressUpdate(Progress progress, Long cursize, Long size, Task t) {
    }

    public void onSuccess(Task downloadTask) {
    }

    public void onCancelled() {
    }

    public void onError(Throwable thr) {
    }

    public void onFinish() {
    }

    public void onDownloaded(Task downloadTask) {
    }
}
