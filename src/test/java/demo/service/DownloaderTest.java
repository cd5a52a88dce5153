package demo.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evsaza.hayrat.mkuran.DownloadItem;

import demo.entity.LoadInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final int[] bytes = {0};
    private final int[] blocks = {0};
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bytes[0] += msg.arg1;
                blocks[0]++;
            }
        }
    };

    @Test
    public void dortParcadaIndirilirDuraklatilirVeKaldigiYerdenDevamEder() throws Exception {
        standin.DownloadServer.start();
        Field list = DownloadItem.class.getDeclaredField("URLList");
        list.setAccessible(true);
        String url = ((String[]) list.get(null))[2];
        File served = standin.DownloadServer.served("sudeys.zip");
        File local = File.createTempFile("sudeys", ".zip");
        local.delete();
        Context context = RuntimeEnvironment.getApplication();

        // First run: the ranges are created; paused at once, so each of the four threads writes one block.
        Downloader first = new Downloader(url, local.getPath(), 4, context, handler, null);
        LoadInfo info = first.getDownloaderInfors();
        assertEquals(served.length(), info.getFileSize());
        assertEquals(0, info.getComplete());
        first.download();
        first.pause();
        bekle(4);
        assertTrue(bytes[0] > 0 && bytes[0] < served.length());

        // Second run: a new Downloader for the same url goes on from the stored progress.
        Downloader second = new Downloader(url, local.getPath(), 4, context, handler, null);
        info = second.getDownloaderInfors();
        assertEquals(served.length(), info.getFileSize());
        assertEquals(bytes[0], info.getComplete());
        second.download();
        while (bytes[0] < served.length())
            bekle(blocks[0] + 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(served.length(), bytes[0]);
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(local.toPath()));
    }

    private void bekle(int blockCount) throws InterruptedException {
        long son = System.currentTimeMillis() + 20000;
        while (blocks[0] < blockCount && System.currentTimeMillis() < son) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("zaman asimi", blocks[0] >= blockCount);
    }
}
