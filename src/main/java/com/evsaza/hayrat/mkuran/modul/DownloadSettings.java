/*
 * Groups task and thread limits, each 10 by default, with a storage path.
 */
package com.evsaza.hayrat.mkuran.modul;

@Deprecated
public class DownloadSettings {
    private int max_tasks = 10;
    private int max_threads = 10;
    private String storage_path = "";
}
