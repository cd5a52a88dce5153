package com.evsaza.hayrat.mkuran;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on external storage, where the packages are saved.
 */
class AvailableSpaceHandler {
    static long getExternalAvailableSpaceInBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Counts the bytes usable by apps, which can be fewer than the free bytes.
        return stat.getAvailableBytes();
    }
}
