/*
 * Hands the task list and resource id 0 to ArrayAdapter, which holds the tasks.
 */
package com.evsaza.hayrat.mkuran.modul;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter over the download tasks.
 */
public class DownloadTaskAdapter extends ArrayAdapter<DownloadTask> {
    public DownloadTaskAdapter(Context context, List<DownloadTask> list) {
        super(context, 0, list);
    }
}
