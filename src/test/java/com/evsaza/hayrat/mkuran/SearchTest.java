/*
 * Robolectric tests for the search panels. They cover number search by page and by cuz, name
 * search with autocomplete, meal and hasiye word search shown in MainAra, voice search through
 * MainSesliAra, and panels restored after the system rebuilds them. setUp prepares the database
 * with Kurulum.veritabani and builds a focused FragmentActivity host, and show() attaches each
 * panel fragment to it. A search ends in a started intent: number searches are read through
 * SureAyet.Index, while word searches are replayed into a MainAra activity whose list rows are
 * read back as "text | location" strings.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    Application app;
    FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Kurulum.veritabani(app);
        // A phone's window manager shows the window and gives it focus: the name list drops down only then.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().windowFocusChanged(true).get();
        // The property is cleared straight after the host is built, so only the host is marked
        // visible.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    View show(Fragment f) {
        // commitNow attaches the fragment synchronously, so getView is non-null right away; a
        // plain commit would leave it pending.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    /**
     * Each call attaches another AraFragment to the host, built with the surah list loaded from
     * the database.
     */
    View araPanel() {
        return show(AraFragment.newInstance("anamenu", 1, host, app, DatabaseManager.getInstance().getSureBilgileriList()));
    }

    /** The page the started intent opens the reading screen at. */
    int openedPage(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The page is taken from the static SureAyet.Index set by the search, not from the
        // intent's extras.
        return SureAyet.Index;
    }

    /**
     * Clicks the mode button, then submits the query with submit set to true, which fires the
     * submit listener. If nothing is started, getNextStartedActivity returns null and openedPage
     * throws.
     */
    int numberSearch(int mode, String typed) {
        View v = araPanel();
        v.findViewById(mode).performClick();
        ((android.widget.SearchView) v.findViewById(R.id.editText)).setQuery(typed, true);
        return openedPage(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void pageModeOpensTypedPage() {
        assertEquals(45, numberSearch(R.id.btnSayfa, "45"));
    }

    @Test
    public void cuzModeOpensFirstPageOfCuz() {
        // Cuz 3 opens page 41, 0 is not rejected and opens page 1, and 30 opens page 581. Each
        // call consumes its own started intent, so the reads do not mix.
        assertEquals(41, numberSearch(R.id.btnCuz, "3"));
        assertEquals(1, numberSearch(R.id.btnCuz, "0"));
        assertEquals(581, numberSearch(R.id.btnCuz, "30"));
    }

    @Test
    public void numberTooLongForAPageOpensNothing() {
        View v = araPanel();
        ((android.widget.SearchView) v.findViewById(R.id.editText)).setQuery("99999999999", true);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The reading screen's search panel and the second search panel, back in a new process. */
    @Test
    public void searchPanelsWorkAfterTheSystemRecreatesThem() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity a = c.get();
        // Both panels are added in one transaction: index 0 of the restored fragment list is
        // MainAraFragmentList and index 1 is AraikiFragment.
        a.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MainAraFragmentList.newInstance("anamenu", 1, a, a.getSupportFragmentManager(), app,
                        DatabaseManager.getInstance().getSureBilgileriList()))
                .add(android.R.id.content, AraikiFragment.newInstance("", 1, a, app, DatabaseManager.getInstance().getSureBilgileriList()))
                .commitNow();
        // Idling lets the pager create its child page fragments before state is saved.
        Phone.idle();
        Bundle state = new Bundle();
        // The saved Bundle is all the new activity gets; the old activity is torn down completely.
        c.saveInstanceState(state).pause().stop().destroy();
        // Kurulum.yeniSurec is given all four fragment classes before the activity is rebuilt from
        // the Bundle.
        Kurulum.yeniSurec(MainAraFragmentList.class, AraFragment.class, AraikiFragment.class, MainAraFragment.class);
        a = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        Fragment list = a.getSupportFragmentManager().getFragments().get(0);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages; position 0 holds the number panel and position 1 the word panel.
        View[] panels = {list.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView(),
                a.getSupportFragmentManager().getFragments().get(1).getView()};
        for (View v : panels) {
            v.findViewById(R.id.btnSure).performClick();
            // The name list must again hold all 114 surahs after restoration.
            assertEquals(114, ((AutoCompleteTextView) v.findViewById(R.id.autoCompleteTextView)).getAdapter().getCount());
            v.findViewById(R.id.btnSayfa).performClick();
            ((android.widget.SearchView) v.findViewById(R.id.editText)).setQuery("45", true);
            assertEquals(45, openedPage(shadowOf(a).getNextStartedActivity()));
        }
        View words = list.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        ((android.support.v7.widget.SearchView) words.findViewById(R.id.editText)).setQuery("rahmet", true);
        assertEquals(2, rows(results(shadowOf(a).getNextStartedActivity())));
    }

    @Test
    public void sureModeOffersNamesAndOpensFirstPage() throws Exception {
        View v = araPanel();
        v.findViewById(R.id.btnSure).performClick();
        final AutoCompleteTextView names = (AutoCompleteTextView) v.findViewById(R.id.autoCompleteTextView);
        // The name field is shown only after btnSure switches the panel into name mode.
        assertEquals(View.VISIBLE, names.getVisibility());
        // The field needs focus for the typed text to filter and drop the list down.
        names.requestFocus();
        names.setText("al-i");
        assertTrue(Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names.isPopupShowing();
            }
        }));
        // "al-i" matches a single name; picking it through performCompletion opens page 49.
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("al-i imran", names.getAdapter().getItem(0));
        names.setListSelection(0);
        names.performCompletion();
        assertEquals(49, openedPage(shadowOf(host).getNextStartedActivity()));
    }

    MainAra search(int tab, String words) {
        // tab is the view id of the search mode: textView3 is used for meal searches and textView4
        // for hasiye searches.
        View v = show(MainAraFragment.newInstance(host, "anamenu", null));
        v.findViewById(tab).performClick();
        ((android.support.v7.widget.SearchView) v.findViewById(R.id.editText)).setQuery(words, true);
        return results(shadowOf(host).getNextStartedActivity());
    }

    MainAra results(Intent intent) {
        assertEquals(MainAra.class.getName(), intent.getComponent().getClassName());
        // Building MainAra from the started intent runs the search that the intent describes.
        return Robolectric.buildActivity(MainAra.class, intent).setup().get();
    }

    View row(MainAra ara, int i) {
        ListView list = (ListView) ara.findViewById(R.id.listAra);
        // Asks the adapter for row i directly with no recycled view, so rows can be read whether
        // or not the ListView has laid them out.
        return list.getAdapter().getView(i, null, list);
    }

    String text(MainAra ara, int i) {
        View row = row(ara, i);
        // Joins the two row texts with " | ", for example "3) O, rahmet ve merhamet sahibidir. |
        // Fâtiha / 1. Sayfa".
        return ((TextView) row.findViewById(R.id.textView1)).getText() + " | " + ((TextView) row.findViewById(R.id.textView2)).getText();
    }

    int rows(MainAra ara) {
        return ((ListView) ara.findViewById(R.id.listAra)).getAdapter().getCount();
    }

    @Test
    public void mealSearchListsVersesHoldingTheWords() {
        // "Rahmet" matches verses written with a lowercase "rahmet", so matching ignores case.
        MainAra ara = search(R.id.textView3, "Rahmet");
        assertEquals(2, rows(ara));
        assertEquals("3) O, rahmet ve merhamet sahibidir. | Fâtiha / 1. Sayfa", text(ara, 0));
        assertEquals("5) Onlar Rablerinden bir rahmet üzerindedirler. | Bakara / 2. Sayfa", text(ara, 1));
        // The action bar's custom view echoes the search term as typed.
        assertEquals("Aranan Kelime: Rahmet", ((TextView) ara.getSupportActionBar().getCustomView().findViewById(R.id.txtAc)).getText());
    }

    @Test
    public void searchWithoutHitShowsEmptyList() {
        assertEquals(0, rows(search(R.id.textView3, "yokboylekelime")));
    }

    @Test
    public void hasiyeSearchListsHasiyeTexts() {
        MainAra ara = search(R.id.textView4, "işaret");
        assertEquals(2, rows(ara));
        assertEquals("Besmele üzerine bir işaret. | Fâtiha / 1. Sayfa", text(ara, 0));
        assertEquals("Gayb kelimesine dair bir işaret. | Bakara / 2. Sayfa", text(ara, 1));
        // A hasiye search opens MainAra on navigation index 1, while a meal search opens on index
        // 0.
        assertEquals(1, ara.getSupportActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void resultTabsSwitchBetweenMealAndHasiyeHits() {
        // "bir" gives 2 meal hits and 3 hasiye hits; the list shows whichever tab is selected.
        MainAra ara = search(R.id.textView3, "bir");
        assertEquals(0, ara.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals("2) Bu kitap, yol gösteren bir rehberdir. | Bakara / 2. Sayfa", text(ara, 0));
        assertEquals(2, rows(ara));
        // The tab's label sits in the tab view, which takes the tap.
        ((View) MainActivityTest.shown(ara.getWindow().getDecorView(), "Haşiye").getParent()).performClick();
        assertEquals(1, ara.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals(3, rows(ara));
        assertEquals("Sabah aydınlığı üzerine kısa bir haşiye. | Felak / 604. Sayfa", text(ara, 2));
        // Tapping row 2 starts the reader at page 604; the intent is recorded on the application,
        // not on the MainAra activity.
        row(ara, 2).performClick();
        assertEquals(604, openedPage(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void tappingHitOpensReaderAtVerseAndBtnGoCloses() {
        MainAra ara = search(R.id.textView3, "rahmet");
        // Row 1 is the Bakara hit, which sets the page to 2, the verse number to 5, and Miklep to
        // false.
        row(ara, 1).performClick();
        assertEquals(2, openedPage(shadowOf(app).getNextStartedActivity()));
        assertEquals(5, SureAyet.ArananEyetNu);
        assertEquals(false, SureAyet.Miklep);
        ara.getSupportActionBar().getCustomView().findViewById(R.id.btnGo).performClick();
        assertTrue(ara.isFinishing());
    }

    @Test
    public void voiceSearchSearchesFirstRecognisedPhrase() {
        // imgAra opens the voice search screen, MainSesliAra.
        show(MainAraFragment.newInstance(host, "anamenu", null)).findViewById(R.id.imgAra).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MainSesliAra.class.getName(), intent.getComponent().getClassName());
        MainSesliAra sesli = Robolectric.buildActivity(MainSesliAra.class, intent).setup().get();
        // Tab 1 is selected before speaking; the rows checked below are the hasiye hits for
        // "işaret".
        sesli.getSupportActionBar().getTabAt(1).select();
        sesli.findViewById(R.id.btnAra).performClick();
        Intent recognise = shadowOf(sesli).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        // The recognizer returns two phrases; only the first, "işaret", is searched, as the two
        // hasiye rows show.
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("işaret", "rahmet")));
        shadowOf(sesli).receiveResult(recognise, Activity.RESULT_OK, said);
        MainAra ara = results(shadowOf(sesli).getNextStartedActivity());
        assertEquals(2, rows(ara));
        assertEquals("Besmele üzerine bir işaret. | Fâtiha / 1. Sayfa", text(ara, 0));
    }
}
