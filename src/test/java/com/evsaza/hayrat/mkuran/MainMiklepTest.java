/*
 * Robolectric tests of the bookmark screen MainMiklep and of the reading screen's bookmark panel
 * MainMiklepFragment. setUp resets the static bookmark state in SureAyet and MainMiklep.activity,
 * prepares the database and sets Tools.ct. It then saves four bookmarks: three in category 0 and
 * one in category 1. Tests read list titles from the adapter's RowItem entries, switch sort and
 * search tabs by clicking, and use the long-press dialog. They then check what opening a bookmark
 * leaves behind: the started MainActivity intent, plus SureAyet.Index, SureAyet.Miklep and
 * SureAyet.Ayrac.
 */
package com.evsaza.hayrat.mkuran;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMiklepTest {
    Application app;
    /**
     * AyracIds of the three category-0 bookmarks, kept so tests can tell which one was opened,
     * renamed or deleted.
     */
    int cuma, bayram, aksam;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new process: no bookmark state.
        SureAyet.Ayrac = new Ayrac();
        SureAyet.Miklep = false;
        MainMiklep.activity = null;
        // What the splash does before any other screen: prepare the database, keep the context.
        Kurulum.veritabani(app);
        Tools.ct = app;
        cuma = save(0, "Cuma", 2);      // sura 2
        bayram = save(0, "Bayram", 210); // sura 10
        aksam = save(0, "Akşam", 50);    // sura 3
        // Category 1 on page 440; only the txtEzber tab lists it.
        save(1, "Ezber", 440);
    }

    /** Saves a bookmark with the fields MiklepFragment's "ekle" fills; returns its AyracId. */
    static int save(int kategori, String isim, int sayfa) {
        Ayrac ayrac = new Ayrac();
        ayrac.AyracKategoriId = kategori;
        ayrac.OzelIsim = isim;
        // SureNu comes from the sura record found for the page number.
        ayrac.SureNu = DatabaseManager.getInstance().getSureBigileriToSayfaNu(sayfa).getSureBilgileriId();
        ayrac.SayfaNo = sayfa;
        ayrac.Tarih = "2024-03-07";
        DatabaseManager.getInstance().AyracCreate(ayrac);
        // AyracId is read after AyracCreate, so the returned id is the one that call assigned.
        return ayrac.AyracId;
    }

    /** As the header's "miklep" item opens it. */
    MainMiklep open() {
        MainMiklep miklep = Robolectric.buildActivity(MainMiklep.class, new Intent(app, MainMiklep.class)).setup().get();
        Phone.idle();
        return miklep;
    }

    static ListView list(MainMiklep miklep) {
        return (ListView) miklep.findViewById(R.id.listMiklep);
    }

    static List<String> titles(MainMiklep miklep) {
        List<String> titles = new ArrayList<String>();
        // Titles come from the adapter's items rather than its child views, so rows that are not
        // laid out count too.
        for (int i = 0; i < list(miklep).getAdapter().getCount(); i++) {
            titles.add(((RowItem) list(miklep).getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    static void click(MainMiklep miklep, int id) {
        miklep.findViewById(id).performClick();
        Phone.idle();
    }

    static void assertOpens(MainMiklep miklep, int sayfa, int ayracId) {
        // Consumes the next started intent and checks it, then checks the static state left for
        // the reading screen: the page, the bookmark flag and the bookmark itself.
        Intent next = shadowOf(miklep).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(sayfa, SureAyet.Index);
        assertTrue(SureAyet.Miklep);
        assertEquals(ayracId, SureAyet.Ayrac.AyracId);
    }

    /** Long-presses a row and picks an item of the context menu it shows. */
    static void contextMenu(MainMiklep miklep, int row, int item) {
        // performLongClick returns true only when a listener handled the press.
        assertTrue(list(miklep).getChildAt(row).performLongClick());
        Phone.idle();
        String title = miklep.getString(item);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu item is found by its text rather than its position, and every item with that
        // text is clicked.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (menu.getListView().getAdapter().getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
            }
        }
        Phone.idle();
    }

    @Test
    public void listsCategoryInRecordAlphabetAndSuraOrder() {
        MainMiklep miklep = open();
        // The default order is insertion order. Row 1 is Bayram on page 210, and its description
        // ends with the cuz string, 11, a slash, two spaces, the sayfa string and 210.
        assertEquals(Arrays.asList("Cuma", "Bayram", "Akşam"), titles(miklep));
        RowItem row = (RowItem) list(miklep).getAdapter().getItem(1);
        assertTrue(row.getDesc(), row.getDesc().endsWith(" " + miklep.getString(R.string.cuz) + " 11 /  "
                + miklep.getString(R.string.sayfa) + " 210"));
        click(miklep, R.id.harf);
        // harf sorts alphabetically, and hizp sorts by sura, so suras 2, 3 and 10 give Cuma,
        // Akşam, Bayram. txtEzber lists category 1 only.
        assertEquals(Arrays.asList("Akşam", "Bayram", "Cuma"), titles(miklep));
        click(miklep, R.id.hizp);
        assertEquals(Arrays.asList("Cuma", "Akşam", "Bayram"), titles(miklep));
        click(miklep, R.id.txtEzber);
        assertEquals(Arrays.asList("Ezber"), titles(miklep));
    }

    @Test
    public void searchFiltersByTopicPageAndSura() throws Exception {
        MainMiklep miklep = open();
        // Each label selects a search field: topic text matched regardless of case, page number,
        // and sura name.
        filter(miklep, R.id.textView3, "BAY", "Bayram");
        filter(miklep, R.id.textView4, "50", "Akşam");
        filter(miklep, R.id.textView5, "bakara", "Cuma");
        click(miklep, R.id.imgAra);
        // The imgAra button starts MainSesliAra.
        assertEquals(MainSesliAra.class.getName(), shadowOf(miklep).getNextStartedActivity().getComponent().getClassName());
    }

    static void filter(final MainMiklep miklep, int label, String query, final String only) throws Exception {
        // The list may update after setQuery returns, so the check waits through Phone.waitFor
        // until the list holds exactly that one title.
        click(miklep, label);
        ((SearchView) miklep.findViewById(R.id.editText)).setQuery(query, false);
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return titles(miklep).equals(Arrays.asList(only));
            }
        }));
    }

    @Test
    public void textFromTopicTabOnPageTabListsNoRow() throws Exception {
        final MainMiklep miklep = open();
        filter(miklep, R.id.textView3, "Bay", "Bayram");
        // Text that matched on the topic tab, then typed as "Bay2" on the page tab, must leave the
        // list empty.
        click(miklep, R.id.textView4);
        ((SearchView) miklep.findViewById(R.id.editText)).setQuery("Bay2", false);
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return titles(miklep).isEmpty();
            }
        }));
    }

    @Test
    public void tappingRowOpensItsPageAsBookmark() {
        MainMiklep miklep = open();
        // In insertion order row 1 is Bayram, so page 210 opens with that bookmark.
        shadowOf(list(miklep)).performItemClick(1);
        assertOpens(miklep, 210, bayram);
    }

    @Test
    public void headerOpensListeningSettingsAndLastPage() {
        MainMiklep miklep = open();
        click(miklep, R.id.txtdinle);
        assertEquals(MainDinle.class.getName(), shadowOf(miklep).getNextStartedActivity().getComponent().getClassName());
        click(miklep, R.id.ayarlar);
        assertEquals(MainAyar.class.getName(), shadowOf(miklep).getNextStartedActivity().getComponent().getClassName());
        // ip opens the reading screen at page 1 and clears the bookmark, since this test saved no
        // last page.
        click(miklep, R.id.ip);
        assertEquals(MainActivity.class.getName(), shadowOf(miklep).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SureAyet.Index);
        assertNull(SureAyet.Ayrac);
    }

    @Test
    public void deleteRemovesBookmark() {
        MainMiklep miklep = open();
        // Deleting row 1 removes Bayram from both the list and the database, and announces it with
        // a toast.
        contextMenu(miklep, 1, R.string.sil);
        assertEquals(Arrays.asList("Cuma", "Akşam"), titles(miklep));
        assertNull(DatabaseManager.getInstance().getAyracToAyracId(bayram));
        assertEquals(app.getString(R.string.silindi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameSavesNameFromDialog() {
        MainMiklep miklep = open();
        // Sorted by sura, row 1 is Akşam, whose current name is shown as the dialog's hint.
        click(miklep, R.id.hizp);
        contextMenu(miklep, 1, R.string.miklepduzenle);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText isim = (EditText) shadowOf(dialog).getView();
        assertEquals("Akşam", isim.getHint().toString());
        isim.setText("İkindi");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertEquals("İkindi", DatabaseManager.getInstance().getAyracToAyracId(aksam).OzelIsim);
        // After saving, the renamed bookmark keeps its place in the sura order.
        assertEquals(Arrays.asList("Cuma", "İkindi", "Bayram"), titles(miklep));
    }

    @Test
    public void shortcutMenuAsksLauncherForBookmarkShortcut() {
        MainMiklep miklep = open();
        // The shortcut item starts KisayolAktivity, and the test replays that intent.
        contextMenu(miklep, 1, R.string.kisayololustur);
        Intent kisayol = shadowOf(miklep).getNextStartedActivity();
        assertEquals(KisayolAktivity.class.getName(), kisayol.getComponent().getClassName());
        FragmentActivity aktivite = Robolectric.buildActivity(KisayolAktivity.class, kisayol).setup().get();
        // KisayolAktivity finishes during setup after showing the name. Its last broadcast is the
        // launcher's INSTALL_SHORTCUT, carrying the name and an intent that reopens MainMiklep
        // with the AyracId extra.
        assertTrue(aktivite.isFinishing());
        TextView panel = (TextView) aktivite.findViewById(R.id.txtMiklep);
        assertEquals("Bayram", panel.getText().toString());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Bayram", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent acilis = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainMiklep.class.getName(), acilis.getComponent().getClassName());
        assertEquals(bayram, acilis.getIntExtra("AyracId", -1));
    }

    @Test
    public void startedByShortcutOpensBookmarksPage() {
        // The intent that KisayolAktivity puts into the launcher shortcut.
        Intent acilis = new Intent(app, MainMiklep.class).setAction(Intent.ACTION_MAIN).putExtra("AyracId", bayram);
        // Started this way, the screen goes straight to the bookmark's page.
        MainMiklep miklep = Robolectric.buildActivity(MainMiklep.class, acilis).setup().get();
        assertOpens(miklep, 210, bayram);
    }

    @Test
    public void readingScreenPanelSortsBySuraAndOpensPage() {
        // Two category-2 bookmarks are saved with the later sura first.
        save(2, "On", 210);
        int iki = save(2, "Iki", 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainMiklepFragment.newInstance(host, "miklep")).commitNow();
        // txtArastirma shows the panel's list sorted by sura, so Iki on page 2 leads.
        host.findViewById(R.id.txtArastirma).performClick();
        Phone.idle();
        ListView panel = (ListView) host.findViewById(R.id.listViewMiklebim);
        assertEquals("Iki", ((RowItem) panel.getAdapter().getItem(0)).getTitle());
        assertEquals("On", ((RowItem) panel.getAdapter().getItem(1)).getTitle());
        // Row 0 opens page 2 as that bookmark.
        shadowOf(panel).performItemClick(0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, SureAyet.Index);
        assertEquals(iki, SureAyet.Ayrac.AyracId);
    }

    @Test
    public void readingScreenPanelWorksAfterTheSystemRecreatesIt() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainMiklepFragment.newInstance(c.get(), "miklep")).commitNow();
        Bundle state = new Bundle();
        // State is saved and the activity torn down; Kurulum.yeniSurec then clears the listed
        // classes' static state, as a new process would.
        c.saveInstanceState(state).pause().stop().destroy();
        Kurulum.yeniSurec(MainMiklepFragment.class, MainMiklep.class);
        // The rebuilt host restores the panel from the bundle without a new transaction.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        ListView panel = (ListView) host.findViewById(R.id.listViewMiklebim);
        // Row 1 is built through getView because the list may not have laid out its children yet;
        // its title must be Bayram.
        assertEquals("Bayram", ((TextView) panel.getAdapter().getView(1, null, panel).findViewById(R.id.title)).getText().toString());
        shadowOf(panel).performItemClick(1);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(210, SureAyet.Index);
        assertEquals(bayram, SureAyet.Ayrac.AyracId);
    }
}
