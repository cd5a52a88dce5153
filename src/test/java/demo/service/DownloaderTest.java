package demo.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsaza.hayrat.mkuran.DownloadItem;
import com.evsaza.hayrat.mkuran.IndirFragment;
import com.evsaza.hayrat.mkuran.R;

import demo.entity.LoadInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * Running totals that the handler updates and the test reads; they are never reset, so in the
     * first test the second run's counts add onto the first run's.
     */
    private final int[] bytes = {0};
    private final int[] blocks = {0};
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each message with what == 1 counts as one block, and its arg1 is added to the byte
            // total; the assertions below treat arg1 as bytes written.
            if (msg.what == 1) {
                bytes[0] += msg.arg1;
                blocks[0]++;
            }
        }
    };

    @Test
    public void dortParcadaIndirilirDuraklatilirVeKaldigiYerdenDevamEder() throws Exception {
        standin.DownloadServer.start();
        // Reads the private static URLList of DownloadItem by reflection and takes entry 2; the
        // file-size check against sudeys.zip relies on that entry naming it.
        Field list = DownloadItem.class.getDeclaredField("URLList");
        list.setAccessible(true);
        String url = ((String[]) list.get(null))[2];
        File served = standin.DownloadServer.served("sudeys.zip");
        // createTempFile and then delete gives a unique path with no file at it, so the first
        // Downloader starts from nothing.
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
        // Waits until at least four block messages have been handled.
        bekle(4);
        // Strictly between 0 and the full length: something was written, but the pause stopped the
        // rest.
        assertTrue(bytes[0] > 0 && bytes[0] < served.length());

        // Second run: a new Downloader for the same url goes on from the stored progress.
        Downloader second = new Downloader(url, local.getPath(), 4, context, handler, null);
        info = second.getDownloaderInfors();
        assertEquals(served.length(), info.getFileSize());
        // The second Downloader's stored progress must equal exactly what the handler counted, so
        // a block written but not stored (or stored but not reported) fails here.
        assertEquals(bytes[0], info.getComplete());
        second.download();
        // Waits one further block at a time until the total reaches the file length; each wait
        // fails after 20 seconds without progress.
        while (bytes[0] < served.length())
            bekle(blocks[0] + 1);
        // Lets late messages arrive before the equality check, so blocks reported twice show up as
        // an over-count.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(served.length(), bytes[0]);
        // Byte-for-byte equality shows that every range landed at its own offset.
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void indirEkraniErkenDuraklatmaSilipYenidenIndirme() throws Exception {
        standin.DownloadServer.start();
        // StatFs for external storage now reports 100000 blocks, all free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The first start has made the app's folder for the database.
        new File(Environment.getExternalStorageDirectory(), "HayratKuran").mkdirs();
        final List<Runnable> bekleyen = new ArrayList<Runnable>();
        // AsyncTask background work is queued in bekleyen instead of running, so the test chooses
        // when it runs relative to its clicks.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable r) {
                bekleyen.add(r);
            }
        });
        FragmentActivity ekran = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the next line.
        ekran.getSupportFragmentManager().beginTransaction().add(android.R.id.content, IndirFragment.newInstance(ekran, ekran)).commitNow();
        // Runs the held-back list loading, then delivers its results so the list gets rows.
        calistir(bekleyen);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView liste = (ListView) ekran.findViewById(R.id.listindir);
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return liste.getChildCount() > 0;
            }
        }));
        final View satir = liste.getChildAt(0);

        // Pause tapped before the download task has its Downloader: nothing to pause yet, and the
        // download goes on to its end.
        satir.findViewById(R.id.btn_start).performClick();
        satir.findViewById(R.id.btn_pause).performClick();
        // The start task's background part runs only now, after pause was already tapped.
        calistir(bekleyen);
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return satir.findViewById(R.id.btn_sil).getVisibility() == View.VISIBLE;
            }
        }));

        // Deleted and started again, then paused: the row is not taken for finished.
        satir.findViewById(R.id.btn_sil).performClick();
        // Confirms the delete dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        satir.findViewById(R.id.btn_start).performClick();
        calistir(bekleyen);
        final TextView bilgi = (TextView) satir.findViewById(R.id.txtBilgi);
        // Runs main-looper tasks one at a time until the row first shows progress text, so pause
        // comes while the download is in progress rather than after it ends; it stops early if the
        // looper runs dry.
        while (bilgi.getText().length() == 0 && !shadowOf(Looper.getMainLooper()).isIdle())
            shadowOf(Looper.getMainLooper()).runOneTask();
        satir.findViewById(R.id.btn_pause).performClick();
        // The row's text at the moment of pause; a later change marks the row's update after the
        // pause.
        final String ilk = bilgi.getText().toString();
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !bilgi.getText().toString().equals(ilk);
            }
        }));
        // Start shown and delete hidden means the row is in its paused state, not its finished
        // one.
        assertEquals(View.VISIBLE, satir.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.GONE, satir.findViewById(R.id.btn_sil).getVisibility());
    }

    /** Runs the background parts of the screen's tasks that were held back; their results wait on the main looper. */
    private void calistir(List<Runnable> bekleyen) {
        while (!bekleyen.isEmpty())
            bekleyen.remove(0).run();
    }

    /**
     * Polls every 10 ms, idling the main looper so that queued handler messages are delivered,
     * until blockCount blocks have arrived or 20 seconds pass; it then asserts, failing with
     * "zaman asimi" on timeout.
     */
    private void bekle(int blockCount) throws InterruptedException {
        long son = System.currentTimeMillis() + 20000;
        while (blocks[0] < blockCount && System.currentTimeMillis() < son) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("zaman asimi", blocks[0] >= blockCount);
    }
}
