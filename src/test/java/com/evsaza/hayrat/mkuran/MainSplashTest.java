/*
 * Robolectric tests that drive MainSplash through its start paths. On a first start it fetches the
 * database and the page archive from DownloadServer; the pages screen must survive a rotation; a
 * later start without network must keep the saved database; with files in place it goes straight
 * to MainActivity; and with no network or an unreachable server it shows the connect message.
 * setUp starts DownloadServer and caches the Application before every test. The helpers build a
 * fully set-up splash, poll through Phone.waitFor, and wait until Phone.pagesScreen yields a
 * screen before a test touches its views.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.DownloadServer;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainSplashTest {
    Application app;

    @Before
    public void setUp() {
        // Runs before every test, and the unreachable-server test calls it again in its finally
        // block after changing http.proxyPort, so each test begins with the server started.
        DownloadServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Turns the usbPathFull of the download item at the given index into a File. The first test
     * reads index 0 to check the size of the fetched archive.
     */
    File item(int index) {
        return new File(DownloadItem.getDownloadItems(app).get(index).usbPathFull);
    }


    /**
     * setup() takes the activity through create, start and resume, so its start logic has already
     * run when this returns.
     */
    MainSplash splash() {
        return Robolectric.buildActivity(MainSplash.class).setup().get();
    }

    /**
     * Callers always wrap this in assertTrue, so a false result from Phone.waitFor fails the test
     * instead of letting it continue on a missing view.
     */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return Phone.waitFor(condition);
    }

    /**
     * Fails unless Phone.pagesScreen becomes non-null within Phone.waitFor's polling, then queries
     * it once more for the screen it returns.
     */
    static DownloadPagesItems pages(final Activity splash) throws Exception {
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Phone.pagesScreen(splash) != null;
            }
        }));
        return Phone.pagesScreen(splash);
    }

    @Test
    public void firstStartDownloadsDatabaseThenPageArchiveAndOpensReader() throws Exception {
        final MainSplash splash = splash();
        DownloadPagesItems screen = pages(splash);
        // The latest dialog holds the download progress bar; getProgress equal to getMax means the
        // database transfer ran to completion.
        ProgressBar bar = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.hayratkuranSyf_progBar);
        assertEquals(bar.getMax(), bar.getProgress());
        // Byte-for-byte comparison of the file the server handed out with the database file the
        // app stored.
        assertTrue(Arrays.equals(Files.readAllBytes(DownloadServer.served("HayratKuran_V2.db").toPath()),
                Files.readAllBytes(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).toPath())));
        // Reading 114 rows through DatabaseManager shows the stored file is also usable, not just
        // present.
        assertEquals(114, DatabaseManager.getInstance().getSureBilgileriList().size());

        final View page = screen.getView();
        ((Spinner) page.findViewById(R.id.spinner)).setSelection(1);
        // Idling lets the spinner's selection reach its listener before button6 is clicked.
        Phone.idle();
        page.findViewById(R.id.button6).performClick();
        Phone.idle();
        // Confirming the prompt starts the archive download; the wait below ends only once button7
        // appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.button7).getVisibility() == View.VISIBLE;
            }
        }));
        // The file behind item 0 must reach exactly the byte length this test expects.
        assertEquals(90037419, item(0).length());
        page.findViewById(R.id.button7).performClick();
        // getNextStartedActivity consumes the recorded intent, which must target MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pagesScreenTurnedShowsOnePromptAndLetsGoOfTheOldScreen() throws Exception {
        // Kurulum.veritabani runs before the activity is built, so the splash starts from whatever
        // it leaves in place.
        Kurulum.veritabani(app);
        final ActivityController<MainSplash> turned = Robolectric.buildActivity(MainSplash.class).setup();
        pages(turned.get());
        // recreate() stands in for a configuration change such as rotation: the activity is
        // destroyed and rebuilt from saved state.
        turned.recreate();
        final DownloadPagesItems screen = Phone.pagesScreen(turned.get());
        View page = screen.getView();
        Spinner spinner = (Spinner) page.findViewById(R.id.spinner);
        assertEquals(2, spinner.getCount());
        // Exactly one ACTION_DOWNLOAD_COMPLETE receiver may remain; if the screen from before the
        // rotation kept its receiver, the count would be 2.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size());
        spinner.setSelection(1);
        Phone.idle();
        page.findViewById(R.id.button6).performClick();
        // The download prompt belongs to the screen shown, not to the one turned away.
        Context owner = ShadowAlertDialog.getLatestAlertDialog().getContext();
        // The dialog's context can be wrapped, for example in a theme wrapper, so the loop peels
        // ContextWrappers until it reaches the Activity. A context that is neither would end in a
        // ClassCastException.
        while (!(owner instanceof Activity))
            owner = ((ContextWrapper) owner).getBaseContext();
        assertSame(turned.get(), owner);
        // The splash made again puts its own pages screen in place of the restored one.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Phone.pagesScreen(turned.get()) != screen;
            }
        }));
        // The indir container must hold a single child, so the replaced screen is not left stacked
        // beneath the new one.
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.indir)).getChildCount());
    }

    @Test
    public void laterStartWithoutNetworkKeepsTheSavedDatabase() throws Exception {
        Kurulum.veritabani(app);
        // A bookmark row created before going offline; if the database file were replaced, this
        // row would be lost.
        Ayrac ayrac = new Ayrac();
        ayrac.OzelIsim = "kalir";
        DatabaseManager.getInstance().AyracCreate(ayrac);
        offline();
        MainSplash splash = splash();
        assertNotNull(pages(splash));
        // No alert appears, unlike the first start without network, which asks the user to
        // connect.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Opens the file directly and read-only, bypassing DatabaseManager, so the count reflects
        // what is actually on disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "Ayrac"));
        db.close();
    }

    @Test
    public void withArchiveInPlaceOpensReader() throws Exception {
        // With both files placed by Kurulum.koy, the splash is expected to move on to the reader
        // without showing the pages screen.
        Kurulum.koy(app, 8, "HayratKuran_V2.db");
        Kurulum.koy(app, 0, "HayratKuranV3.zip");
        final MainSplash splash = splash();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity leaves the intent recorded, so getNextStartedActivity
                // below still finds it.
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        }));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkAsksToConnect() {
        // A null active network makes the splash report that there is no connection; the alert is
        // checked right after setup, without waiting.
        offline();
        splash();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.lutfeninternet), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void unreachableServerShowsTheConnectMessage() throws Exception {
        // Binding to port 0 gets a free port, and closing the socket leaves nothing listening
        // there; pointing http.proxyPort at it makes HTTP connections fail.
        ServerSocket kapali = new ServerSocket(0);
        kapali.close();
        System.setProperty("http.proxyPort", String.valueOf(kapali.getLocalPort()));
        try {
            splash();
            assertTrue(waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.getLatestToast() != null;
                }
            }));
            assertEquals(app.getString(R.string.lutfeninternet), ShadowToast.getTextOfLatestToast());
            // File.length() is 0 both for a missing file and for an empty one, so either way no
            // database content was written.
            assertTrue(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).length() == 0);
        } finally {
            // Restarts DownloadServer even when an assertion fails.
            DownloadServer.start();
        }
    }

    /**
     * Clears the active network in the shadow ConnectivityManager, making the app see no
     * connection.
     */
    void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
