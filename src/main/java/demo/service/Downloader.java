/*
 * Splits a remote file into one inclusive byte range per thread, writes each range into a local
 * file at its own offset, and records each range's progress through Dao so that a later Downloader
 * for the same url resumes. getDownloaderInfors must run first: it fills infos either from the
 * stored ranges or by reading the content length, presizing the file and saving new ranges.
 * download() then starts one MyThread per range. The threads share the volatile state that pause()
 * sets. Progress and failures reach the caller only as Handler messages.
 */
package demo.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evsaza.hayrat.mkuran.DownloadItem;

import demo.Dao.Dao;
import demo.entity.DownloadInfo;
import demo.entity.LoadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads urlstr into localfile on threadcount threads, one byte range each. The ranges and their
 * progress are kept in Dao, so a later Downloader for the same url goes on where this one stopped.
 * Every written block is reported to the handler: what 1, obj the url, arg1 the bytes written;
 * a failed connection is reported with what -1.
 */
public class Downloader {
    /**
     * Only DOWNLOADING and PAUSE are ever tested: DOWNLOADING by isdownloading and download, PAUSE
     * by the worker loop after each block.
     */
    private static final int INIT = 1;
    private static final int DOWNLOADING = 2;
    private static final int PAUSE = 3;

    private String urlstr;
    private String localfile;
    private int threadcount;
    private Handler mHandler;
    private DownloadItem downloadItem;
    private Dao dao;
    /**
     * Null until getDownloaderInfors succeeds, and download() does nothing while it is null.
     */
    private List<DownloadInfo> infos;
    /**
     * Volatile so that a pause() from another thread is seen by each worker when it checks state
     * after its current block.
     */
    private volatile int state = INIT;

    public Downloader(String urlstr, String localfile, int threadcount, Context context, Handler mHandler,
                      DownloadItem downloadItem) {
        this.urlstr = urlstr;
        this.localfile = localfile;
        this.threadcount = threadcount;
        this.mHandler = mHandler;
        this.downloadItem = downloadItem;
        dao = Dao.getInstance(context);
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public boolean isdownloading() {
        return state == DOWNLOADING;
    }

    /**
     * The first time: reads the size from the server, creates the local file at that size and stores
     * the ranges. Afterwards: the stored ranges and the sum of their progress. Null if the size cannot
     * be read.
     */
    public LoadInfo getDownloaderInfors() {
        // The sizes are rebuilt from the stored inclusive ranges: 0..332, 333..665 and 666..999
        // give 333 + 333 + 334 = 1000.
        if (dao.isHasInfors(urlstr)) {
            infos = dao.getInfos(urlstr);
            int size = 0;
            int complete = 0;
            for (DownloadInfo info : infos) {
                size += info.getEndPos() - info.getStartPos() + 1;
                complete += info.getCompeleteSize();
            }
            return new LoadInfo(size, complete, urlstr);
        }
        int fileSize;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlstr).openConnection();
            conn.setConnectTimeout(5000);
            // getContentLength gives -1 when the server sends no length, so that case and an empty
            // body both return null without storing ranges.
            fileSize = conn.getContentLength();
            conn.disconnect();
            if (fileSize <= 0)
                return null;
            // The file is presized so each thread can seek to its own offset and write in any
            // order.
            RandomAccessFile file = new RandomAccessFile(localfile, "rw");
            file.setLength(fileSize);
            file.close();
        } catch (IOException e) {
            Log.e("Downloader", "boyut okunamadi " + urlstr, e);
            return null;
        }
        // threadcount must be at least 1, since zero throws ArithmeticException here. With
        // fileSize 1000 and threadcount 3, range is 333, giving 0..332, 333..665 and 666..999, so
        // the last range takes the remainder. With fileSize 2 and threadcount 3, range is 0,
        // giving 0..-1, 0..-1 and 0..1, and run() returns at once for the empty ranges.
        int range = fileSize / threadcount;
        infos = new ArrayList<DownloadInfo>();
        for (int i = 0; i < threadcount; i++)
            infos.add(new DownloadInfo(i, i * range, i == threadcount - 1 ? fileSize - 1 : (i + 1) * range - 1, 0, urlstr));
        // Saving here makes the next call for this url take the stored branch above.
        dao.saveInfos(infos);
        return new LoadInfo(fileSize, 0, urlstr);
    }

    public void download() {
        // A second call while running starts no duplicate threads. After pause() the state is
        // PAUSE, so the call starts threads again.
        if (infos == null || state == DOWNLOADING)
            return;
        state = DOWNLOADING;
        for (DownloadInfo info : infos)
            new MyThread(info).start();
    }

    public void pause() {
        state = PAUSE;
    }

    /** Deletes the local file. */
    public void siltamamen() {
        new File(localfile).delete();
    }

    /** Deletes the stored ranges of url. */
    public void delete(String url) {
        dao.delete(url);
    }

    private class MyThread extends Thread {
        private DownloadInfo info;

        MyThread(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            int compeleteSize = info.getCompeleteSize();
            // Resumes after the bytes already written: a range 333..665 with 100 bytes done
            // requests from 433.
            int startPos = info.getStartPos() + compeleteSize;
            // The range is already complete or empty, so no connection is opened.
            if (startPos > info.getEndPos())
                return;
            HttpURLConnection conn = null;
            RandomAccessFile file = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) new URL(urlstr).openConnection();
                conn.setConnectTimeout(5000);
                // The HTTP Range bounds are inclusive on both ends, matching endPos.
                conn.setRequestProperty("Range", "bytes=" + startPos + "-" + info.getEndPos());
                file = new RandomAccessFile(localfile, "rw");
                // The write position equals the requested start, so the bytes land where they
                // belong in the file.
                file.seek(startPos);
                is = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    file.write(buffer, 0, length);
                    compeleteSize += length;
                    // Stores the running total, not the block size, so a later Downloader starts
                    // from here.
                    dao.updataInfos(info.getThreadId(), compeleteSize, urlstr);
                    // what 1, arg1 the size of this block only, arg2 0, obj the url. The receiver
                    // must add these up for a total.
                    mHandler.sendMessage(mHandler.obtainMessage(1, length, 0, urlstr));
                    // Pause is checked only after the block is written and recorded, so the stored
                    // progress matches the file.
                    if (state == PAUSE)
                        return;
                }
            } catch (IOException e) {
                Log.e("Downloader", "indirme hatasi " + urlstr, e);
                mHandler.sendMessage(mHandler.obtainMessage(-1, urlstr));
            } finally {
                // Errors while closing are ignored. disconnect still runs after them.
                try {
                    if (file != null)
                        file.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
                if (conn != null)
                    conn.disconnect();
            }
        }
    }
}
