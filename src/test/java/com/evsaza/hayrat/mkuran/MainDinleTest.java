/*
 * Robolectric tests, run with Turkish resources, of the listening screen MainDinle and its
 * memorising panels. setUp makes every media source report 300 ms and makes the shadow of the
 * shared static player Sesler.mp reject calls made in the wrong state. A test therefore moves
 * playback one page at a time by advancing the main looper's clock by SES, and reads the player's
 * state through durum(). Status text is compared after colons are stripped and it is lower-cased,
 * either by bilgi or in the listener that panelEvi installs. That listener records updates in
 * durumlar and the ends of runs in bitti, and Kurulum.koy puts reciter archives in place before a
 * screen lists them.
 */
package com.evsaza.hayrat.mkuran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/** Listening and memorising: MainDinle as the app starts it, and HafizModeFragment in a host that gives Sesler its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class MainDinleTest {
    /**
     * Equal to the 300 ms length the media provider reports, so one advance by SES lets exactly
     * one page's sound finish.
     */
    static final Duration SES = Duration.ofMillis(300);
    Context ctx;
    /**
     * DownloadItem's list; tests use its positions as reciter indices, such as 2, 3 and 7, and its
     * paths as file locations.
     */
    List<DownloadItem> items;
    /**
     * Messages the panel's listener received, normalised like bilgi. JUnit builds a new test
     * instance for each test, so this list starts empty and bitti starts at zero.
     */
    final List<String> durumlar = new ArrayList<String>();
    /**
     * Counts the listener's stop calls, that is, runs that ended.
     */
    int bitti = 0;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The phone's media service knows a sound's length (every page's sound lasts 300 ms) and,
        // like a real player, fails a call made in the wrong state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        shadowOf(Sesler.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        items = DownloadItem.getDownloadItems(ctx);
        Kurulum.veritabani(ctx);
    }

    /**
     * Runs the main looper every 20 ms until the pager has an adapter or 20 s have passed; the
     * last idle runs whatever the adapter's arrival posted. On timeout it returns quietly, and a
     * later getAdapter call then sees null.
     */
    static void bekle(View pager) throws Exception {
        long son = System.currentTimeMillis() + 20000;
        while (((ViewPager) pager).getAdapter() == null && System.currentTimeMillis() < son) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void ilerle(Duration d) {
        // idleFor moves the main looper's clock forward and runs every task that falls due,
        // including the player's completion callback.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    static State durum() {
        return shadowOf(Sesler.mp).getState();
    }

    /**
     * Fills in the start page, end page and repeat count as decimal text.
     */
    static void form(View v, int bas, int bit, int tekrar) {
        ((EditText) v.findViewById(R.id.editText)).setText(String.valueOf(bas));
        ((EditText) v.findViewById(R.id.editText2)).setText(String.valueOf(bit));
        ((EditText) v.findViewById(R.id.editText3)).setText(String.valueOf(tekrar));
    }

    MainDinle dinle() throws Exception {
        MainDinle a = Robolectric.buildActivity(MainDinle.class).setup().get();
        bekle(a.findViewById(R.id.pager));
        return a;
    }

    String bilgi(MainDinle a) {
        // Colons are removed and the text is lower-cased with the Turkish locale, so dotted and
        // dotless i are mapped the Turkish way.
        return ((TextView) a.findViewById(R.id.textViewBilgi)).getText().toString().replace(":", "").toLowerCase(new Locale("tr"));
    }

    static void tikla(View v, int id) {
        // Each click is followed by a main-looper idle so its effects are visible to the next
        // check.
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hocaSayfasiIndirilmisGecerliHocalariGosterirYoksaUyarir() throws Exception {
        // With no reciter archive present, the screen warns with a toast and its pager holds one
        // page.
        MainDinle bos = dinle();
        assertEquals(ctx.getString(R.string.ayarlarindirmebolumunden), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) bos.findViewById(R.id.pager)).getAdapter().getCount());

        Kurulum.koy(ctx, 2, "sudeys.zip");
        Kurulum.koy(ctx, 7, "abdussamed.zip");
        // Index 3 gets a three-byte file that is not a valid archive, so only reciters 2 and 7 are
        // listed, in index order.
        Files.write(new File(items.get(3).usbPathFull).toPath(), new byte[]{1, 2, 3});
        MainDinle a = dinle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, a.HocaItemList.get(0).index);
        assertEquals(7, a.HocaItemList.get(1).index);
        // Moving to page 1 selects reciter 7, announces it with a toast and sets Sesler.HocaIndex.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.abdulbasitabdussamed), ShadowToast.getTextOfLatestToast());
        assertEquals(7, Sesler.HocaIndex);
    }

    @Test
    public void ezberFormuSayfalariSiraylaVeTekrarlaCalarDuraklatirDurdurur() throws Exception {
        Kurulum.koy(ctx, 7, "abdussamed.zip");
        MainDinle a = dinle();
        assertEquals(7, Sesler.HocaIndex);
        View v = a.getWindow().getDecorView();
        // Start page 3 after end page 2 is refused with a toast, and nothing plays, so the status
        // line stays empty.
        form(v, 3, 2, 1);
        tikla(v, R.id.play);
        assertEquals(ctx.getString(R.string.surebaslangicsayfasibitisayfasindanbuyukolamaz), ShadowToast.getTextOfLatestToast());
        assertEquals("", bilgi(a));

        // Pages 1 to 2, played twice, give four steps: repeat 1 page 1, repeat 1 page 2, repeat 2
        // page 1 and repeat 2 page 2. Each SES finishes one step, and after the fourth the player
        // is back to IDLE.
        form(v, 1, 2, 2);
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
        assertEquals("tekrar 1 okunan sayfa 1", bilgi(a));
        // The progress bar's maximum is the sound's 300 ms length.
        assertEquals(300, ((SeekBar) a.findViewById(R.id.prnext)).getMax());
        for (String beklenen : new String[]{"tekrar 1 okunan sayfa 2", "tekrar 2 okunan sayfa 1", "tekrar 2 okunan sayfa 2"}) {
            ilerle(SES);
            assertEquals(beklenen, bilgi(a));
            assertEquals(State.STARTED, durum());
        }
        ilerle(SES);
        assertEquals(State.IDLE, durum());

        // A first play click starts playback and a second one pauses it; while paused, time passes
        // without the status moving on. Stop leaves the player STOPPED, and play after stop begins
        // again at repeat 1 page 1.
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
        tikla(v, R.id.play);
        assertEquals(State.PAUSED, durum());
        ilerle(SES);
        assertEquals("tekrar 1 okunan sayfa 1", bilgi(a));
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
        tikla(v, R.id.stop);
        assertEquals(State.STOPPED, durum());
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
        assertEquals("tekrar 1 okunan sayfa 1", bilgi(a));

        // Leaving through the header stops the sound; the screen opened again plays anew.
        tikla(v, R.id.menu);
        // A fresh MainDinle must be able to play, even though the earlier screen stopped the
        // shared player.
        v = dinle().getWindow().getDecorView();
        form(v, 1, 1, 1);
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
    }

    @Test
    public void favoriKaydedilirListedenCalinirKarisikCalarVeSilinir() throws Exception {
        Kurulum.koy(ctx, 2, "sudeys.zip");
        Kurulum.koy(ctx, 7, "abdussamed.zip");
        MainDinle a = dinle();
        View v = a.getWindow().getDecorView();
        // The first favourite is reciter 2 on pager page 0, pages 1 to 2, played twice. The second
        // is reciter 7 on page 1, page 3 only, played once. Records are compared in the form that
        // kayit builds.
        form(v, 1, 2, 2);
        tikla(v, R.id.play);
        tikla(v, R.id.favori);
        assertEquals(ctx.getString(R.string.listeyeklendi), ShadowToast.getTextOfLatestToast());
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        form(v, 3, 3, 1);
        tikla(v, R.id.play);
        tikla(v, R.id.favori);
        tikla(v, R.id.stop);
        List<MainDinleHocaDinle> kayitlar = DatabaseManager.getInstance().getMainDinleHocaDinleList();
        assertEquals(2, kayitlar.size());
        assertEquals("2 1 2 2", kayit(kayitlar.get(0)));
        assertEquals("7 3 3 1", kayit(kayitlar.get(1)));

        // The list tab shows the favourites that were there when the screen opened.
        MainDinle b = dinle();
        v = b.getWindow().getDecorView();
        tikla(v, R.id.harf);
        // The 50 ms advance lets the list tab finish appearing before its rows are counted.
        ilerle(Duration.ofMillis(50));
        ListView liste = (ListView) b.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, liste.getVisibility());
        assertEquals(2, liste.getChildCount());
        assertEquals(ctx.getString(R.string.abdurrahmanessudeys), baslik(liste, 0));
        assertEquals(ctx.getString(R.string.abdulbasitabdussamed), baslik(liste, 1));
        // Clicking row 1 plays that favourite at once: reciter 7 from page 3.
        liste.performItemClick(liste.getChildAt(1), 1, 1);
        assertEquals(7, Sesler.HocaIndex);
        assertEquals(State.STARTED, durum());
        assertEquals("tekrar 1 okunan sayfa 3", bilgi(b));

        tikla(v, R.id.hizp);
        // hizp starts a favourite taken from the screen's own list. The test reads that list's
        // first entry rather than assuming which record it is, and expects the form and status to
        // follow it.
        MainDinleHocaDinle ilk = b.mainDinleHocaDinleList.get(0);
        assertEquals(ilk.HocaIndex, Sesler.HocaIndex);
        assertEquals(String.valueOf(ilk.SayfaBas), ((EditText) v.findViewById(R.id.editText)).getText().toString());
        assertEquals(State.STARTED, durum());
        assertEquals("tekrar 1 okunan sayfa " + ilk.SayfaBas, bilgi(b));

        ilerle(Duration.ofMillis(50));
        // Long-pressing row 0 opens a dialog whose item 0 deletes the entry. The remaining record
        // is not the one hizp started, so row 0 held that first entry, and the adapter drops to
        // one row.
        liste.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.silindi), ShadowToast.getTextOfLatestToast());
        kayitlar = DatabaseManager.getInstance().getMainDinleHocaDinleList();
        assertEquals(1, kayitlar.size());
        assertTrue(kayitlar.get(0).MainDinleId != ilk.MainDinleId);
        assertEquals(1, liste.getAdapter().getCount());
    }

    static String kayit(MainDinleHocaDinle k) {
        // Joins a record's reciter, start page, end page and repeat count with single spaces, e.g.
        // "2 1 2 2".
        return k.HocaIndex + " " + k.SayfaBas + " " + k.SayfaBit + " " + k.Tekrar;
    }

    static String baslik(ListView liste, int satir) {
        // Reads the title of a laid-out row, so the row must be a visible child of the list.
        return ((TextView) liste.getChildAt(satir).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void geriVeBaslikDigerEkranlariAcar() throws Exception {
        MainDinle a = dinle();
        View v = a.getWindow().getDecorView();
        // Back and the header items each start a screen; acilan takes the started intents one by
        // one, in click order.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), acilan(a));
        tikla(v, R.id.menu);
        assertEquals(MainActivity.class.getName(), acilan(a));
        tikla(v, R.id.miklep);
        assertEquals(MainMiklep.class.getName(), acilan(a));
        tikla(v, R.id.ayarlar);
        assertEquals(MainAyar.class.getName(), acilan(a));
        // Index is cleared before ip, so the value 1 seen afterwards comes from this click; this
        // test saved no last page.
        SureAyet.Index = 0;
        tikla(v, R.id.ip);
        assertEquals(MainActivity.class.getName(), acilan(a));
        assertEquals(1, SureAyet.Index);
    }

    static String acilan(Activity a) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row yield two
        // different starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A host for the reading screen's memorising panel (its container keeps its id when the system
     * builds the screen again); like the reading screen, it hands Sesler a listener.
     */
    ActivityController<FragmentActivity> panelEvi(Bundle durum) {
        // create gets the saved bundle, or null on a first start.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).create(durum);
        FrameLayout kap = new FrameLayout(c.get());
        // The container gets R.id.dinlePanel before content is set, so fragments restored from a
        // bundle find the same container id.
        kap.setId(R.id.dinlePanel);
        c.get().setContentView(kap);
        // The reading screen hands Sesler its listener for the status line and the end of a run.
        Sesler.setdinleInterface(new dinleinterface() {
            public void play() {
            }

            public void pause() {
            }

            public void stop() {
                bitti++;
            }

            public void update(String msj) {
                durumlar.add(msj.replace(":", "").toLowerCase(new Locale("tr")));
            }
        });
        // The rest of the lifecycle runs, with the same bundle passed to postCreate.
        return c.start().postCreate(durum).resume().visible();
    }

    ActivityController<FragmentActivity> dinlePaneli() throws Exception {
        // Two reciter archives are put in place first, so the panel's memorising page can list
        // them.
        Kurulum.koy(ctx, 2, "sudeys.zip");
        Kurulum.koy(ctx, 7, "abdussamed.zip");
        ActivityController<FragmentActivity> c = panelEvi(null);
        FragmentActivity host = c.get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.dinlePanel, MaindinleFragmentList.newInstance("anamenu", 1,
                host, host.getSupportFragmentManager(), host.getApplication(), items, host)).commitNow();
        // commitNow attached the panel synchronously, so its views exist when the controller is
        // returned.
        return c;
    }

    /** The memorising page at that place in the panel, once its reciters are listed. */
    static View hafizSayfasi(FragmentActivity host, int sayfa) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = host.getSupportFragmentManager().findFragmentById(R.id.dinlePanel);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the page at position sayfa in the panel's child fragment manager.
        View v = panel.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + sayfa).getView();
        bekle(v.findViewById(R.id.pager));
        return v;
    }

    static int hocaSayisi(View sayfa) {
        return ((ViewPager) sayfa.findViewById(R.id.pager)).getAdapter().getCount();
    }

    @Test
    public void hafizPaneliSayfaDegisipDonunceHocalariBirKezGosterir() throws Exception {
        FragmentActivity host = dinlePaneli().get();
        assertEquals(2, hocaSayisi(hafizSayfasi(host, 0)));
        ViewPager paneller = (ViewPager) host.findViewById(R.id.dinlePanel).findViewById(R.id.pager);
        // Moving the outer pager to page 3 and back without scrolling must still list two
        // reciters, not duplicates added on return.
        paneller.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        paneller.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, hocaSayisi(hafizSayfasi(host, 0)));
    }

    @Test
    public void hafizPaneliYeniSurecteGeriGelirVeCalar() throws Exception {
        ActivityController<FragmentActivity> c = dinlePaneli();
        // Page 0 is allowed to list its reciters before the state is saved.
        hafizSayfasi(c.get(), 0);
        Bundle kayit = new Bundle();
        c.saveInstanceState(kayit).pause().stop().destroy();
        // A new process: the panels' static fields and the database instance are gone.
        Kurulum.yeniSurec(MaindinleFragmentList.class, HafizModeFragment.class);

        // panelEvi(kayit) rebuilds the host from the saved bundle. The restored page has to list
        // both reciters again and be able to play.
        View v = hafizSayfasi(panelEvi(kayit).get(), 0);
        assertEquals(2, hocaSayisi(v));
        form(v, 1, 1, 1);
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
    }

    @Test
    public void hafizPaneliDurdurulduktanVeBittiktenSonraYenidenCalar() throws Exception {
        Kurulum.koy(ctx, 2, "sudeys.zip");
        Kurulum.koy(ctx, 7, "abdussamed.zip");
        FragmentActivity host = panelEvi(null).get();
        // The memorising fragment is added on its own here, without the outer panel list.
        HafizModeFragment f = HafizModeFragment.newInstance("anamenu", 1, host, host, null, host.getApplication());
        host.getSupportFragmentManager().beginTransaction().add(R.id.dinlePanel, f).commitNow();
        View v = f.getView();
        bekle(v.findViewById(R.id.pager));
        assertEquals(2, f.HocaItemList.size());
        assertEquals(7, f.HocaItemList.get(1).index);

        // Start page 2 after end page 1 is refused, and the toast carries the Turkish message
        // because the resources are Turkish.
        form(v, 2, 1, 1);
        tikla(v, R.id.play);
        assertEquals("Sure başlangıç sayfası bitiş sayfasından büyük olamaz", ShadowToast.getTextOfLatestToast());
        // Page 1 is played twice. After the first SES the listener reports repeat 2 page 1; after
        // the second the run ends, stop is called once and the player is no longer started.
        form(v, 1, 1, 2);
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
        ilerle(SES);
        assertEquals("tekrar 2 okunan sayfa 1", durumlar.get(durumlar.size() - 1));
        ilerle(SES);
        assertEquals(1, bitti);
        assertTrue(durum() != State.STARTED);

        // Play after a finished run starts over at repeat 1.
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
        assertEquals("tekrar 1 okunan sayfa 1", durumlar.get(durumlar.size() - 1));
        // Stop clears the start page field, so the form must be filled in again before the next
        // play.
        tikla(v, R.id.stop);
        assertEquals(State.STOPPED, durum());
        assertEquals("", ((EditText) v.findViewById(R.id.editText)).getText().toString());
        form(v, 1, 1, 1);
        tikla(v, R.id.play);
        assertEquals(State.STARTED, durum());
    }
}
