/*
 * Robolectric tests that drive the settings screen MainAyar as a user would: a test opens it,
 * changes a spinner or clicks a view, calls Phone.idle(), and then checks what reached the
 * CommonPrefs preferences or DatabaseManager's SayfaAyar, and what a freshly opened screen shows.
 * setUp runs before each test, so DownloadServer has been started and Kurulum.veritabani has run
 * against the application context before any screen is built. The download tests compare the files
 * written under DownloadItem paths byte for byte with what DownloadServer.served returns. The
 * navigation tests read the intents the screen starts through its Robolectric shadow, taking one
 * intent per getNextStartedActivity call.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.DownloadServer;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAyarTest {
    /**
     * The Robolectric application, set in setUp; the helpers use it to build intents, resolve
     * strings and reach the preferences.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        DownloadServer.start();
        // The application is fetched before Kurulum.veritabani, which takes it as its argument.
        app = RuntimeEnvironment.getApplication();
        Kurulum.veritabani(app);
    }

    /**
     * Opens the screen with a plain explicit intent that carries no extras.
     */
    MainAyar open() {
        return open(new Intent(app, MainAyar.class));
    }

    MainAyar open(Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible;
        // Phone.idle() follows, so the checks run only after the screen has started.
        MainAyar ayar = Robolectric.buildActivity(MainAyar.class, intent).setup().get();
        Phone.idle();
        return ayar;
    }

    /** Picks an entry as the user does, then opens the screen again and returns that spinner. */
    Spinner pick(int spinner, int position) {
        ((Spinner) open().findViewById(spinner)).setSelection(position);
        Phone.idle();
        // The selection is made on one instance and read back from a second. The returned spinner
        // therefore reflects what was saved and restored, not only the first instance's in-memory
        // choice. The idle before it lets the selection listener run first.
        return (Spinner) open().findViewById(spinner);
    }

    static String shown(Spinner spinner) {
        // Reads the label of the selected row; that row's view has to be a TextView, and an empty
        // spinner has no selected view.
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. The file name has to match the one the screens write, or
        // every lookup here returns the empty-string default the tests pass.
        return app.getSharedPreferences("CommonPrefs", 0);
    }

    @Test
    public void footerInfo() {
        // Position 1 of the footer spinner is stored as FooterBilgiGoster 0 and shown as the
        // gosterme string.
        Spinner spinner = pick(R.id.spinnerAltBilgi, 1);
        assertEquals(0, DatabaseManager.getInstance().getSayfaAyar().FooterBilgiGoster);
        assertEquals(app.getString(R.string.gosterme), shown(spinner));
    }

    @Test
    public void readingTimer() {
        // Position 3 is stored as the string "40" under okutimer, and the reopened screen restores
        // position 3.
        Spinner spinner = pick(R.id.spinnerTimer, 3);
        assertEquals("40", prefs().getString("okutimer", ""));
        assertEquals(3, spinner.getSelectedItemPosition());
    }

    @Test
    public void mealFontSize() {
        // Before anything is picked the font spinner stands at position 3; picking position 5
        // stores MealFontSize 18.
        assertEquals(3, ((Spinner) open().findViewById(R.id.spinnerBar)).getSelectedItemPosition());
        Spinner spinner = pick(R.id.spinnerBar, 5);
        assertEquals(18, DatabaseManager.getInstance().getSayfaAyar().MealFontSize);
        assertEquals(5, spinner.getSelectedItemPosition());
    }

    @Test
    public void autoAdvanceWait() {
        // Position 4 is stored as "11", and the label joins that number, a space and the saniye
        // string.
        Spinner spinner = pick(R.id.spinnerSeshiz, 4);
        assertEquals("11", prefs().getString("otomatikyurutmebekle", ""));
        assertEquals("11 " + app.getString(R.string.saniye), shown(spinner));
    }

    @Test
    public void pageColour() {
        // One colour choice sets both backgrounds, KuranZemin and MealZemin, to the same string.
        Spinner spinner = pick(R.id.spinnerSayfaRenk, 2);
        SayfaAyar ayar = DatabaseManager.getInstance().getSayfaAyar();
        assertEquals("#f5ec69", ayar.KuranZemin);
        assertEquals("#f5ec69", ayar.MealZemin);
        assertEquals("Sarı", shown(spinner));
    }

    @Test
    public void pageScriptOfferedFromArchivesPresent() throws Exception {
        // With no archive in place the script spinner is empty. After Kurulum.koy puts the archive
        // at download index 0, a reopened screen offers one entry, selects it without any user
        // choice and saves "0" as hatSave.
        assertEquals(0, ((Spinner) open().findViewById(R.id.textView6Hat)).getCount());
        Kurulum.koy(app, 0, "HayratKuranV3.zip");
        Spinner spinner = (Spinner) open().findViewById(R.id.textView6Hat);
        assertEquals(1, spinner.getCount());
        assertEquals("0", prefs().getString("hatSave", ""));
        assertEquals(app.getString(R.string.kuran), shown(spinner));
    }

    @Test
    public void languageSwitchReopensInThatLanguageAndSoDoesTheNextStart() throws Exception {
        MainAyar ayar = open();
        ((Spinner) ayar.findViewById(R.id.textView6)).setSelection(2);
        // Position 2 of the language spinner saves "de" and makes the screen start an intent,
        // which the test replays into a new MainAyar.
        Phone.idle();
        assertEquals("de", prefs().getString("Language", ""));
        MainAyar again = open(shadowOf(ayar).getNextStartedActivity());
        assertEquals("Allgemein", ((TextView) again.findViewById(R.id.mushaf)).getText().toString());
        assertEquals("Über", ((TextView) again.findViewById(R.id.btnHakkinda)).getText().toString());
        assertEquals("Deutsch", shown((Spinner) again.findViewById(R.id.textView6)));
        // Opened with a saved language, it starts nothing by itself.
        assertNull(shadowOf(again).getNextStartedActivity());

        // The next start is a new process: the phone's own language again, the saved one in the prefs.
        RuntimeEnvironment.setQualifiers("en-rUS");
        // Resources resolve in English again here, so the German title the splash shows below can
        // only come from the Language value kept in the preferences.
        assertEquals("The Holy Quran", app.getString(R.string.kuran));
        final MainSplash splash = Robolectric.buildActivity(MainSplash.class).setup().get();
        assertEquals("Der Heilige Koran", ((TextView) splash.findViewById(R.id.txtKuran)).getText().toString());
        // Lets the splash end its flow (it shows the page download) before the next test.
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Phone.pagesScreen(splash) != null;
            }
        }));
    }

    @Test
    public void reciterDownloadInDownloadTab() throws Exception {
        MainAyar ayar = open();
        // The hizp header item brings up the download panel hosted in linearVertical; its spinner
        // lists seven entries.
        ayar.findViewById(R.id.hizp).performClick();
        Phone.idle();
        final View page = ayar.findViewById(R.id.linearVertical);
        assertTrue(page.isShown());
        Spinner spinner = (Spinner) page.findViewById(R.id.spinner);
        assertEquals(7, spinner.getCount());
        // Entry 1 of this spinner is the archive that DownloadItem keeps at index 2, the file
        // compared below.
        spinner.setSelection(1);
        Phone.idle();
        // button6 asks for confirmation. The dialog's positive button starts the fetch, and the
        // delete button turning visible marks its end.
        page.findViewById(R.id.button6).performClick();
        Phone.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.spin_btnSil).getVisibility() == View.VISIBLE;
            }
        }));
        File served = DownloadServer.served("sudeys.zip");
        File sudeys = new File(DownloadItem.getDownloadItems(app).get(2).usbPathFull);
        // The saved file must equal the served one byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(served.toPath()), Files.readAllBytes(sudeys.toPath())));
        String size = DownloadPagesItems.readableFileSize(served.length());
        // The progress line shows the same readable size on both sides of the slash, followed by a
        // space.
        assertEquals(size + " / " + size + " ", ((TextView) page.findViewById(R.id.textView11)).getText().toString());
        // Once the download is complete the progress bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.progressBar2).getVisibility());
        // A reciter is no page script: the reader's script choice stays as it was.
        assertEquals("", prefs().getString("hatSave", ""));

        // Picked again, the file fails the MD5 check of the original archive and is deleted.
        ayar = open();
        ayar.findViewById(R.id.hizp).performClick();
        Phone.idle();
        View again = ayar.findViewById(R.id.linearVertical);
        ((Spinner) again.findViewById(R.id.spinner)).setSelection(1);
        Phone.idle();
        // Selecting the entry again checks the file already on disk; it fails that check, so the
        // file is gone and the download button is offered again.
        assertFalse(sudeys.exists());
        assertEquals(View.VISIBLE, again.findViewById(R.id.button6).getVisibility());
    }

    @Test
    public void databaseDownloadInDownloadTabGoesOnWhilePausedAndEndsWhenItFails() throws Exception {
        // The database copy on the card is gone: the tab fetches it with the system's download manager.
        new File(DownloadItem.getDownloadItems(app).get(8).usbPathFull).delete();
        // Item 8's file is deleted before the screen is built, so the tab starts a DownloadManager
        // request and keeps its id in tab.id.
        ActivityController<MainAyar> screen = Robolectric.buildActivity(MainAyar.class).setup();
        Phone.idle();
        // The fragment attached to the linearVertical container is the download tab; its id field
        // is read after setup.
        DownloadPagesItems tab = (DownloadPagesItems) screen.get().getSupportFragmentManager().findFragmentById(R.id.linearVertical);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // After a full pause, stop, start and resume cycle, the request must still be queued.
        screen.pause().stop().start().resume();
        assertNotNull(downloads.getRequest(tab.id));

        // It fails: nothing is offered to continue with or delete, and its progress is no longer polled.
        shadowOf(downloads.getRequest(tab.id)).setStatus(DownloadManager.STATUS_FAILED);
        // The request is marked failed first; then the completion broadcast for its id is sent, as
        // the system does when a download ends.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, tab.id));
        Phone.idle();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.button7).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.spin_btnSil).getVisibility());
        // The 2500 ms wait gives a polling thread time to end. Afterwards no live thread may
        // belong to a nested or anonymous class of DownloadPagesItems, whose class names start
        // with its name and "$".
        Thread.sleep(2500);
        for (Thread t : Thread.getAllStackTraces().keySet())
            assertFalse(t.getClass().getName().startsWith(DownloadPagesItems.class.getName() + "$"));
    }

    @Test
    public void helpPager() {
        MainAyar ayar = open();
        // The harf item replaces the download layout with the help panel.
        ayar.findViewById(R.id.harf).performClick();
        View yardim = ayar.findViewById(R.id.yardim);
        assertTrue(yardim.isShown());
        assertEquals(View.GONE, ayar.findViewById(R.id.downloadGenelLayout).getVisibility());
        // Opened from the settings, the help has no close bar.
        assertEquals(View.GONE, yardim.findViewById(R.id.lnKapat).getVisibility());
        ViewPager pager = (ViewPager) yardim.findViewById(R.id.viewpager);
        assertEquals(11, pager.getAdapter().getCount());
        // A ViewPager also keeps neighbouring pages as children, so the test does not ask which
        // child holds page 3. The loop passes if any WebView child loaded HTML that contains that
        // image.
        pager.setCurrentItem(3);
        Phone.idle();
        boolean shown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown |= shadowOf((WebView) pager.getChildAt(i)).getLastLoadDataWithBaseURL().data
                    .contains("src=\"file:///android_asset/faydalibilgiler/hakkinda/images/3-02.jpg\"");
        }
        assertTrue(shown);
    }

    @Test
    public void headerOpensScreensAndBackOpensReader() throws Exception {
        // Saves page 200 as the last page left, which the ip header item must carry into
        // SureAyet.Index.
        DatabaseManager.getInstance().SonSayfaCikilanCreate(200);
        MainAyar ayar = open();
        int[] header = {R.id.menu, R.id.miklep, R.id.txtdinle, R.id.ip};
        Class<?>[] screens = {MainActivity.class, MainMiklep.class, MainDinle.class, MainActivity.class};
        for (int i = 0; i < header.length; i++) {
            // Each click pushes one intent, and reading the next one right after the click pairs
            // each header view with the screen it opens.
            ayar.findViewById(header[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(ayar).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(200, SureAyet.Index);
        // Back leaves the settings for the reading screen.
        ayar.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(ayar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionLineAndAboutPage() throws Exception {
        String surum = app.getString(R.string.surumbilgisi);
        MainAyar ayar = open();
        // The version comes from the package's PackageInfo, i.e. the manifest's versionName.
        assertEquals(surum + ": 1.0", ((TextView) ayar.findViewById(R.id.txtSurum)).getText().toString());
        // The about button starts MainHatim with index 2. Building MainHatim with that same intent
        // loads the about page and sets its action bar title.
        ayar.findViewById(R.id.btnHakkinda).performClick();
        Intent intent = shadowOf(ayar).getNextStartedActivity();
        assertEquals(MainHatim.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index", 0));
        MainHatim hatim = Robolectric.buildActivity(MainHatim.class, intent).setup().get();
        assertEquals("file:///android_asset/faydalibilgiler/hakkindaindex.html", shadowOf((WebView) hatim.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Hakkında", ((TextView) hatim.getSupportActionBar().getCustomView().findViewById(R.id.txtAc)).getText().toString());
    }

    @Test
    public void rotatedShowsHelpRecommendedAppsAndDownloadsOnce() {
        // recreate() destroys and rebuilds the activity as a rotation does. Each of the three
        // panels must then hold exactly one child, so nothing is added a second time on rebuild.
        MainAyar ayar = Robolectric.buildActivity(MainAyar.class, new Intent(app, MainAyar.class)).setup().recreate().get();
        Phone.idle();
        for (int panel : new int[]{R.id.yardim, R.id.tavsiyeLayout, R.id.linearVertical}) {
            assertEquals(1, ((ViewGroup) ayar.findViewById(panel)).getChildCount());
        }
    }

    @Test
    public void recommendedAppOpensStorePage() {
        GridView grid = (GridView) open().findViewById(R.id.gridView);
        // getChildAt(3) needs at least four laid-out tiles. The ACTION_VIEW intent that the image
        // starts is read from the application's shadow.
        grid.getChildAt(3).findViewById(R.id.tavsiyeImage).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evsaza.hayrat.cevsen&hl=tr", intent.getDataString());
    }
}
