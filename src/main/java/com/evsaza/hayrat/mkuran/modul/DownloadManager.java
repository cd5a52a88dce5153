/*
 * Streams a URL into a file and posts every callback through a main-looper Handler. add registers
 * a task once and reports it. start clears the stop flag and runs indir on a new thread, and stop
 * sets the flag that indir checks after each buffer. Any exception out of indir reaches onError,
 * and a size check after the copy decides between success and an error.
 */
package com.evsaza.hayrat.mkuran.modul;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads each started task on a thread of its own into the task's path and reports back to its
 * DownloadListener on the main thread: onProgressUpdate with the byte counts, then onSuccess, or
 * onError with a message.
 */
public class DownloadManager {
    private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadManager(Context context) {
    }

    /**
     * tasks keeps each task once, compared with equals, but onAdd fires on every call, repeats
     * included.
     */
    public void add(DownloadTask task, DownloadListener listener) {
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
        listener.onAdd(task);
    }

    public void start(final DownloadTask task, final DownloadListener listener) {
        task.durdur = false;
        new Thread() {
            @Override
            public void run() {
                try {
                    indir(task, listener);
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Only sets the flag. The download thread notices it after its next read, while onStop is
     * reported at once.
     */
    public void stop(DownloadTask task, DownloadListener listener) {
        task.durdur = true;
        listener.onStop(task);
    }

    private void indir(final DownloadTask task, final DownloadListener listener) throws Exception {
        HttpURLConnection connection;
        InputStream in;
        try {
            connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            in = connection.getInputStream();
        } catch (IOException e) {
            throw new Exception("İnternet bağlantısı yok!", e);
        }
        // This is -1 when the server sends no length, and the progress and size checks then work
        // from the bytes read.
        final long size = connection.getContentLengthLong();
        File file = new File(task.getPath());
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[64 * 1024];
        long cursize = 0;
        int oncekiYuzde = -1;
        int okunan;
        try {
            while ((okunan = in.read(buffer)) > 0) {
                // A stop returns without onSuccess or onError. The finally block still closes both
                // streams, and the partial file is left in place.
                if (task.durdur) {
                    return;
                }
                out.write(buffer, 0, okunan);
                cursize += okunan;
                // Dividing by the larger of size and bytes read keeps the value at or below 100
                // and avoids -1 when the length is unknown. For example, 32768 of 131072 bytes
                // gives 25.
                final int yuzde = (int) (cursize * 100 / Math.max(size, cursize));
                // Posts only when the whole percent changes. simdiki freezes cursize for the
                // posted Runnable.
                if (yuzde != oncekiYuzde) {
                    oncekiYuzde = yuzde;
                    final long simdiki = cursize;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressUpdate(yuzde, simdiki, size, task);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        // With a known length, too many or too few bytes raises an error, which start turns into
        // onError.
        if (size >= 0 && cursize > size) {
            throw new Exception("Dosya çok büyük inmiş!");
        }
        if (size >= 0 && cursize < size) {
            throw new Exception("Eksik indi: " + cursize + " / " + size);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(task);
            }
        });
    }
}
