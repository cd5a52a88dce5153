/*
 * Robolectric tests of the reading screen, drawn with native graphics. setUp puts the database and
 * page archive in place through Kurulum and resets the statics of SureAyet and others. Each test
 * builds MainActivity through an ActivityController and drives it with clicks, touches, pager
 * moves and lifecycle steps. It then checks the views, the shared static fields and the rows read
 * back through DatabaseManager. Main-looper time moves only through idle, and conditions that rest
 * on background work are polled with bekle. Some tests hold AsyncTask work in a
 * PausedExecutorService and release it with runAll at chosen points.
 */
package com.evsaza.hayrat.mkuran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import standin.DownloadServer;
import standin.Phone;

/** The reading screen as the app starts it: database and page archive in place, as the splash leaves them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 300 ms duration and no preparation delay, so an idle(300)
        // lets a started track finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The database goes first, because veritabani drops the DatabaseManager of an earlier
        // test.
        Kurulum.veritabani(app);
        Kurulum.koy(app, 0, "HayratKuranV3.zip");
        // A new process: nothing read yet, no bookmark, no splash in this run.
        SureAyet.Index = 0;
        SureAyet.Miklep = false;
        SureAyet.Ayrac = new Ayrac();
        SureAyet.SonrakiSayfa = false;
        MainSplash.cachedir = null;
        MainMiklep.activity = null;
    }

    /**
     * Advances the paused main looper's clock and runs every message that falls due in that span,
     * including delayed posts.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fails the test when Phone.waitFor reports that the condition never became true.
     */
    static void bekle(Callable<Boolean> kosul) throws Exception {
        assertTrue(Phone.waitFor(kosul));
    }

    ActivityController<MainActivity> ac(Intent intent) {
        // setup() runs create, start, resume and makes the window visible. The idle then runs what
        // those steps posted.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(100);
        return c;
    }

    MainActivity ac() {
        return ac(new Intent(app, MainActivity.class)).get();
    }

    /** The activity that the last jump started, opened as Android would; its page. */
    int acilanSayfa() {
        // getNextStartedActivity removes the intent from the queue and returns null when none is
        // left.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity b = ac(next).get();
        // Pager items count from 0 and SureAyet.Index from 1, so page 50 is item 49.
        assertEquals(SureAyet.Index, ((ViewPager) b.findViewById(R.id.sayfalar)).getCurrentItem() + 1);
        return SureAyet.Index;
    }

    static ViewPagerFragment sayfa(MainActivity a, int sayfaNu) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their SayfaNu argument, because the pager keeps several
            // pages alive.
            if (f instanceof ViewPagerFragment && f.getArguments().getInt("SayfaNu") == sayfaNu) {
                return (ViewPagerFragment) f;
            }
        }
        return null;
    }

    static void dokun(View v, int action, long down, long zaman, float y) {
        // obtain(downTime, eventTime, action, x, y, metaState), with x fixed at 160.
        MotionEvent e = MotionEvent.obtain(down, zaman, action, 160, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static int isaretler(ViewPagerFragment f) {
        int n = 0;
        for (int i = 0; i < f.ortalin.getChildCount(); i++) {
            // Counts only the children whose tag equals the Integer 2. A long press on a two-line
            // verse raises this to 2, and a tap brings it back to 0.
            n += Integer.valueOf(2).equals(f.ortalin.getChildAt(i).getTag()) ? 1 : 0;
        }
        return n;
    }

    /** The shown text view with the text, or null. */
    static View shown(View v, String yazi) {
        // Depth-first search in which the first match wins. isShown is false if the view or any
        // ancestor is not visible.
        if (v instanceof TextView && v.isShown() && yazi.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View bulunan = shown(((ViewGroup) v).getChildAt(i), yazi);
            if (bulunan != null) {
                return bulunan;
            }
        }
        return null;
    }

    @Test
    public void sayfaGosterilirCevrilirAyetIsaretlenir() throws Exception {
        final MainActivity a = ac();
        ViewPager pager = (ViewPager) a.findViewById(R.id.sayfalar);
        TextView footer = (TextView) a.findViewById(R.id.txtFooter);
        assertEquals(1, SureAyet.Index);
        String fatiha = DatabaseManager.getInstance().getSureBilgileriList().get(0).getAdi();
        // The footer has the form "sura name - cüz 1 - sayfa 1", with both labels taken from
        // string resources.
        assertEquals(fatiha + " - " + app.getString(R.string.cuz) + " 1 - " + app.getString(R.string.sayfa) + " 1", footer.getText().toString());
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(Color.parseColor("#fcf7c3"), ((ColorDrawable) pager.getBackground()).getColor());
        bekle(() -> shown(a.getWindow().getDecorView(), app.getString(R.string.ayarlarindirmebolumunden)) != null);

        // The page image comes out of the archive into the image cache and is drawn on the screen.
        final ViewPagerFragment bir = sayfa(a, 1);
        // setUp cleared MainSplash.cachedir, so the screen itself set it and extracted 1.png
        // there.
        byte[] bayt = Files.readAllBytes(new File(MainSplash.cachedir, "1.png").toPath());
        Bitmap syf = BitmapFactory.decodeByteArray(bayt, 0, bayt.length);
        View decor = a.getWindow().getDecorView();
        Bitmap ekran = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The page view decodes its image once it is drawn.
        bekle(() -> {
            // Drawing happens inside the poll because, per the comment above, the page view starts
            // decoding only when drawn.
            decor.draw(new Canvas(ekran));
            return bir.imageView.isImageLoaded();
        });
        idle(100);
        decor.draw(new Canvas(ekran));
        // Saves the drawn screen as a PNG file. No assertion reads it.
        FileOutputStream png = new FileOutputStream("/tmp/mainactivity.png");
        ekran.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        int[] yer = new int[2];
        // The sampled point lies inside the page view: its horizontal centre, 100 px below its
        // top.
        bir.imageView.getLocationInWindow(yer);
        // The page view draws in RGB_565, so each channel may be a few steps off.
        int renk = syf.getPixel(0, 0), gorulen = ekran.getPixel(yer[0] + bir.imageView.getWidth() / 2, yer[1] + 100);
        // Shifts 0, 8 and 16 compare blue, green and red, each within 6. Alpha is not compared.
        for (int kaydir = 0; kaydir < 24; kaydir += 8) {
            assertEquals(renk >> kaydir & 0xFF, gorulen >> kaydir & 0xFF, 6);
        }

        // Long press marks every line of the pressed verse of this page (Fatiha 1: 2 lines); a tap clears them.
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t. An up at t + 1000 ends the long press, and the next pair,
        // 50 ms apart, is a tap.
        dokun(bir.imageView, MotionEvent.ACTION_DOWN, t, t, 50);
        // Idling 1000 ms with the finger still down passes the long-press delay.
        idle(1000);
        assertEquals(2, isaretler(bir));
        dokun(bir.imageView, MotionEvent.ACTION_UP, t, t + 1000, 50);
        t = SystemClock.uptimeMillis();
        dokun(bir.imageView, MotionEvent.ACTION_DOWN, t, t, 50);
        dokun(bir.imageView, MotionEvent.ACTION_UP, t, t + 50, 50);
        idle(1000);
        assertEquals(0, isaretler(bir));

        // Cleared first, so the true read after the page turn shows that the turn set it.
        PlayFragment.SesSayaci = false;
        // Item 1 is page 2.
        pager.setCurrentItem(1);
        assertEquals(2, SureAyet.Index);
        assertEquals(2, SureAyet.SureBilgileri.getSureBilgileriId());
        assertTrue(PlayFragment.SesSayaci);
        assertTrue(footer.getText().toString().endsWith(app.getString(R.string.sayfa) + " 2"));
    }

    @Test
    public void menudenSayfaCuzVeHizbeGidilir() throws Exception {
        MainActivity a = ac();
        a.findViewById(R.id.menu).performClick();
        idle(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.menuPanel).getVisibility());
        View hizli = a.findViewById(R.id.hizliPanel);
        SearchView arama = (SearchView) hizli.findViewById(R.id.searchView);
        // submit true runs the query at once.
        arama.setQuery("50", true);
        assertEquals(50, acilanSayfa());
        // An emptied box goes nowhere.
        arama.setQuery("", false);
        hizli.findViewById(R.id.buttonGitbir).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // After btnCuz the same box takes a cüz number, and cüz 3 opens page 41.
        hizli.findViewById(R.id.btnCuz).performClick();
        arama.setQuery("3", true);
        assertEquals(41, acilanSayfa());

        // Cüz 3, second hizb quarter: the Hizip row's HizipIki.
        secim((NumberPicker) hizli.findViewById(R.id.numberPicker), 3);
        secim((NumberPicker) hizli.findViewById(R.id.numberPicker2), 2);
        hizli.findViewById(R.id.buttonGitiki).performClick();
        assertEquals(MainActivity.HizipBul(3).HizipIki, acilanSayfa());
        assertEquals(46, SureAyet.Index);

        // The panels' pagers keep their own pages (search: 2; memorising: the first 2 of 5).
        for (int panel : new int[]{R.id.araPanel, R.id.dinlePanel}) {
            assertEquals(2, ((ViewGroup) a.findViewById(panel).findViewById(R.id.pager)).getChildCount());
        }
        a.findViewById(R.id.menu).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.menuPanel).getVisibility());
    }

    /** Types the value into the picker's field, as the user does. */
    static void secim(NumberPicker picker, int deger) {
        // The NumberPicker's own text field is looked up by its framework id. Clearing focus
        // afterwards commits the typed value.
        EditText input = (EditText) picker.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
        input.requestFocus();
        input.setText(String.valueOf(deger));
        input.clearFocus();
        assertEquals(deger, picker.getValue());
    }

    @Test
    public void ciftDokunusSayfayaMiklepEkler() throws Exception {
        ActivityController<MainActivity> c = ac(new Intent(app, MainActivity.class));
        MainActivity a = c.get();
        ((ViewPager) a.findViewById(R.id.sayfalar)).setCurrentItem(2);
        idle(1000);
        // A double tap on the page opens a new bookmark panel for it.
        View ekran = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        dokun(ekran, MotionEvent.ACTION_DOWN, t, t, 300);
        dokun(ekran, MotionEvent.ACTION_UP, t, t + 50, 300);
        // The second down comes 100 ms after the first up, inside the platform's double-tap
        // window.
        dokun(ekran, MotionEvent.ACTION_DOWN, t + 150, t + 150, 300);
        dokun(ekran, MotionEvent.ACTION_UP, t + 150, t + 200, 300);
        idle(500);
        View panel = a.findViewById(R.id.miklepPanel);
        EditText isim = (EditText) panel.findViewById(R.id.txtMiklep);
        // The default name is the second sura's name, the sura of page 3.
        assertEquals(DatabaseManager.getInstance().getSureBilgileriList().get(1).getAdi(), isim.getText().toString());
        isim.setText("okuma");
        panel.findViewById(R.id.txtEzber).performClick();
        panel.findViewById(R.id.btnEkle).performClick();
        assertEquals(app.getString(R.string.miklepeklendi), ShadowToast.getTextOfLatestToast());
        Ayrac ayrac = DatabaseManager.getInstance().getAyractListDao().queryForAll().get(0);
        // Category 1 after txtEzber, then the typed name, sura 2 and page 3.
        assertEquals("1 okuma 2 3", ayrac.AyracKategoriId + " " + ayrac.OzelIsim + " " + ayrac.SureNu + " " + ayrac.SayfaNo);
        assertEquals(View.GONE, ((ViewGroup) panel).getChildAt(0).getVisibility());
        assertTrue(SureAyet.Miklep);
        // It is the bookmark this screen reads on now: leaving on page 5 moves it there.
        ((ViewPager) a.findViewById(R.id.sayfalar)).setCurrentItem(4);
        // Leaving through pause and stop writes the current page, 5, into that bookmark.
        c.pause().stop();
        assertEquals(5, DatabaseManager.getInstance().getAyracToAyracId(ayrac.AyracId).SayfaNo);
    }

    @Test
    public void okuyucuSayfayiCalarDuraklatirVeSurekliSayfaCevirir() throws Exception {
        // The reciter archive goes to download item 2, which the wait below expects as HocaIndex.
        Kurulum.koy(app, 2, "sudeys.zip");
        // Opens on page 5.
        SureAyet.Index = 5;
        final MainActivity a = ac();
        bekle(() -> SureAyet.HocaIndex == 2 && PlayFragment.SesSayaci);
        ImageButton play = (ImageButton) a.findViewById(R.id.imgPlay);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Sesler.mp).getState());
        // getCreatedFromResId tells which drawable resource the background was built from, so it
        // shows the pause or play icon.
        assertEquals(R.drawable.pcalpause, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(Sesler.mp).getState());
        assertEquals(R.drawable.pcal, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Sesler.mp).getState());

        a.findViewById(R.id.imgFavori).performClick();
        MainDinleHocaDinle favori = DatabaseManager.getInstance().getMainDinleHocaDinleList().get(0);
        // Reciter 2, pages 5 to 5.
        assertEquals("2 5 5", favori.HocaIndex + " " + favori.SayfaBas + " " + favori.SayfaBit);

        // Continuous mode: at the end of the track the next page is shown and its audio plays.
        a.findViewById(R.id.imgDevam).performClick();
        assertTrue(SureAyet.SonrakiSayfa);
        // 300 ms is the track length set in setUp, so the track ends and the screen moves on.
        idle(300);
        assertEquals(6, SureAyet.Index);
        // Item 5 is page 6.
        assertEquals(5, ((ViewPager) a.findViewById(R.id.sayfalar)).getCurrentItem());
        bekle(() -> Sesler.mp.isPlaying());
        assertFalse(PlayFragment.SesSayaci);
        assertEquals(R.drawable.pcalpause, shadowOf(play.getBackground()).getCreatedFromResId());
        // The icon is only the background. The button holds no image drawable.
        assertNull(play.getDrawable());

        // Without it the track ends on its page, and one press plays the page again.
        a.findViewById(R.id.imgDevam).performClick();
        idle(300);
        assertEquals(6, SureAyet.Index);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Sesler.mp).getState());
    }

    /** A reciter archive at download item index holding only the pages' audio of the served one. */
    static void sesArsivi(Context app, int index, String served, int... sayfalar) throws Exception {
        // Reads the full archive from the server copy. koy has already placed a copy at the item's
        // path, and the FileOutputStream truncates it, so only the listed entries stay. For
        // example, page 4 becomes the entry sag-ses/004.ses.
        ZipFile z = new ZipFile(DownloadServer.served(served));
        ZipOutputStream o = new ZipOutputStream(new FileOutputStream(Kurulum.koy(app, index, served)));
        for (int sayfa : sayfalar) {
            String ad = String.format("sag-ses/%03d.ses", sayfa);
            o.putNextEntry(new ZipEntry(ad));
            o.write(z.getInputStream(z.getEntry(ad)).readAllBytes());
        }
        o.close();
        z.close();
    }

    @Test
    public void sesiOlmayanSayfadaOkuyucuCalmaz() throws Exception {
        // AsyncTask work now waits until runAll, so each step below picks the point where
        // background results arrive.
        PausedExecutorService arka = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(arka);
        // Only pages 4 and 5 have audio, and the test opens on page 6.
        sesArsivi(app, 2, "sudeys.zip", 4, 5);
        // A new process: nothing played yet.
        Sesler.sesFulYol = null;
        Sesler.mp.reset();
        SureAyet.Index = 6;
        final MainActivity a = ac();
        // runAll does the background work first. The idle then runs its results on the main
        // thread.
        arka.runAll();
        idle(100);
        ImageButton play = (ImageButton) a.findViewById(R.id.imgPlay);
        play.performClick();
        assertFalse(Sesler.mp.isPlaying());
        // Continuous reading from page 4: page 5 plays, page 6 does not play page 5 again.
        ViewPager pager = (ViewPager) a.findViewById(R.id.sayfalar);
        // Item 3 is page 4.
        pager.setCurrentItem(3);
        play.performClick();
        a.findViewById(R.id.imgDevam).performClick();
        idle(300);
        arka.runAll();
        assertTrue(Sesler.mp.isPlaying());
        // Page 5's 300 ms track ends. Page 6 has no audio, so nothing plays.
        idle(300);
        arka.runAll();
        assertEquals(6, SureAyet.Index);
        assertFalse(Sesler.mp.isPlaying());
        // Nor does its play button play page 4 again.
        pager.setCurrentItem(4);
        pager.setCurrentItem(5);
        play.performClick();
        assertFalse(Sesler.mp.isPlaying());
    }

    @Test
    public void surekliOkumadaSecilenHocaOkur() throws Exception {
        Kurulum.koy(app, 2, "sudeys.zip");
        // Placed at item 3, the second reciter entry in the spinner.
        File ishak = Kurulum.koy(app, 3, "ishakdanis.zip");
        SureAyet.Index = 5;
        final MainActivity a = ac();
        bekle(() -> SureAyet.HocaIndex == 2 && PlayFragment.SesSayaci);
        a.findViewById(R.id.imgPlay).performClick();
        a.findViewById(R.id.imgDevam).performClick();
        // The second reciter picked while page 5 plays reads page 6.
        ((Spinner) a.findViewById(R.id.spinHocam)).setSelection(1);
        idle(300);
        assertEquals(3, SureAyet.HocaIndex);
        assertEquals(6, SureAyet.Index);
        bekle(() -> Sesler.mp.isPlaying());
        ZipFile z = new ZipFile(ishak);
        // The audio extracted to the cache must be the second reciter's entry for page 6.
        assertArrayEquals(z.getInputStream(z.getEntry("sag-ses/006.ses")).readAllBytes(),
                Files.readAllBytes(new File(app.getCacheDir(), "ses.mp3").toPath()));
        z.close();
    }

    @Test
    public void okuyucuTaramasiBitmedenCikilir() throws Exception {
        PausedExecutorService arka = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(arka);
        Kurulum.koy(app, 2, "sudeys.zip");
        // A category 1 bookmark named ezber at page 10, taken as the current one.
        SureAyet.Ayrac = DatabaseManager.getInstance().getAyracToAyracId(MainMiklepTest.save(1, "ezber", 10));
        SureAyet.Miklep = true;
        // Left on page 1 before the reciter scan ends, then opened again: the player shows the
        // bookmark, moved to page 1.
        ac(new Intent(app, MainActivity.class)).pause().stop().destroy();
        // The scan's results arrive after the first screen is destroyed.
        arka.runAll();
        idle(100);
        MainActivity a = ac();
        arka.runAll();
        idle(100);
        TextView ayrac = (TextView) a.findViewById(R.id.txtayracim);
        assertEquals(View.VISIBLE, ayrac.getVisibility());
        // The bookmark now ends on page 1, where the first screen was left.
        assertTrue(ayrac.getText().toString().endsWith("/ezber/1"));
    }

    @Test
    public void yeniSurecteSayfaVeOkuyucuCalisir() throws Exception {
        Kurulum.koy(app, 2, "sudeys.zip");
        ActivityController<MainActivity> c = ac(new Intent(app, MainActivity.class));
        bekle(() -> SureAyet.HocaIndex == 2 && PlayFragment.SesSayaci);
        // The system kills the process behind the stopped screen and restores it later.
        Bundle durum = new Bundle();
        // The state is saved between pause and stop, as the platform does.
        c.pause().saveInstanceState(durum).stop();
        // Clears PlayFragment's non-final object statics and the database instance, so the
        // restored screen rebuilds them.
        Kurulum.yeniSurec(PlayFragment.class);
        // Reset, so the wait below only passes once the new scan sets it again.
        SureAyet.HocaIndex = 0;
        // setup(durum) hands the saved bundle to the new activity.
        MainActivity b = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup(durum).get();
        idle(100);
        // The header player's reciter scan ends; the page's long press marks the verse.
        bekle(() -> SureAyet.HocaIndex == 2);
        ViewPagerFragment bir = sayfa(b, 1);
        long t = SystemClock.uptimeMillis();
        dokun(bir.imageView, MotionEvent.ACTION_DOWN, t, t, 50);
        idle(1000);
        assertEquals(2, isaretler(bir));
        // The header player shows and plays.
        View play = b.findViewById(R.id.imgPlay);
        assertTrue(play.isShown());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Sesler.mp).getState());
    }

    static int sonSayfa() {
        List<SonSayfaCikilan> son = DatabaseManager.getInstance().getSonSayfaCikilanList();
        // Takes the last row of the list.
        return son.get(son.size() - 1).SayfaNu;
    }

    /** Opens the row of the bookmark list as a tap does; the reading screen it starts. */
    ActivityController<MainActivity> satirAc(MainMiklep m, int kategoriDugmesi) {
        // The category button filters the list first. The row tap then starts a reading screen,
        // which is popped from the queue.
        m.findViewById(kategoriDugmesi).performClick();
        idle(100);
        shadowOf((ListView) m.findViewById(R.id.listMiklep)).performItemClick(0);
        return ac(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cikistaGosterilenSayfaKaydedilir() throws Exception {
        int ezber = MainMiklepTest.save(1, "ezber", 10);
        // Opened from the bookmark list, read to page 61, then page 200 from the menu, in a phone's
        // order: this screen paused, the next one created, this one stopped.
        SureAyet.Ayrac = DatabaseManager.getInstance().getAyracToAyracId(ezber);
        // SureGit starts the reading screen, and the next line takes that intent from the queue.
        MainMiklep.SureGit(10, ezber);
        ActivityController<MainActivity> c = ac(shadowOf(app).getNextStartedActivity());
        MainActivity a = c.get();
        ((ViewPager) a.findViewById(R.id.sayfalar)).setCurrentItem(60);
        a.findViewById(R.id.menu).performClick();
        idle(100);
        ((SearchView) a.findViewById(R.id.hizliPanel).findViewById(R.id.searchView)).setQuery("200", true);
        c.pause();
        ActivityController<MainActivity> b = ac(shadowOf(app).getNextStartedActivity());
        c.stop();
        assertEquals(61, sonSayfa());
        assertEquals(61, DatabaseManager.getInstance().getAyracToAyracId(ezber).SayfaNo);

        // Back: page 61 is the current one again, and leaving records it.
        b.pause();
        c.restart().resume();
        b.stop().destroy();
        assertEquals(61, SureAyet.Index);
        // The current sura follows the restored page 61.
        assertEquals(DatabaseManager.getInstance().getSureBigileriToSayfaNu(61), SureAyet.SureBilgileri);
        c.pause().stop();
        assertEquals(61, sonSayfa());

        // In a reading screen opened at page 1, "ip" opens the last page read.
        SureAyet.Index = 1;
        ac().findViewById(R.id.ip).performClick();
        assertEquals(61, acilanSayfa());
    }

    @Test
    public void cikistaOkunanMiklepTasinirSabitKalir() throws Exception {
        // Categories 0, 1 and 3, at pages 5, 10 and 20.
        int hatim = MainMiklepTest.save(0, "hatim", 5), ezber = MainMiklepTest.save(1, "ezber", 10), sabit = MainMiklepTest.save(3, "sabit", 20);
        MainMiklep m = Robolectric.buildActivity(MainMiklep.class).setup().get();
        ActivityController<MainActivity> c = satirAc(m, R.id.txtEzber);
        MainActivity a = c.get();
        bekle(() -> a.findViewById(R.id.txtayracim).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) a.findViewById(R.id.txtayracim)).getText().toString().endsWith("/ezber/10"));

        // Read to 12, Bookmarks, its Memorize tab looked at: the bookmark read on moves, no other.
        ((ViewPager) a.findViewById(R.id.sayfalar)).setCurrentItem(11);
        a.findViewById(R.id.miklep).performClick();
        c.pause();
        m = Robolectric.buildActivity(MainMiklep.class, shadowOf(app).getNextStartedActivity()).setup().get();
        m.findViewById(R.id.txtEzber).performClick();
        c.stop();
        assertEquals(12, DatabaseManager.getInstance().getAyracToAyracId(ezber).SayfaNo);
        // The bookmark in the other category keeps page 5.
        assertEquals(5, DatabaseManager.getInstance().getAyracToAyracId(hatim).SayfaNo);

        // A fixed bookmark stays where it was saved.
        c = satirAc(m, R.id.txtListe);
        ((ViewPager) c.get().findViewById(R.id.sayfalar)).setCurrentItem(27);
        c.pause().stop();
        assertEquals(28, sonSayfa());
        // The category 3 bookmark keeps page 20 after leaving from page 28.
        assertEquals(20, DatabaseManager.getInstance().getAyracToAyracId(sabit).SayfaNo);
    }
}
