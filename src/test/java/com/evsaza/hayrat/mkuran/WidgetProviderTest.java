/*
 * Tests WidgetProvider through ShadowAppWidgetManager. Placing the widget queues its AsyncTask
 * scan on a paused executor; place() runs that scan, drains the main looper and rebuilds the
 * widget view so the list reloads. The tests check the archive rows and their sizes, the empty
 * view, and switching between panels. setUp routes AsyncTask work to the paused executor, and
 * tearDown shuts it down.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    Application app;
    ShadowAppWidgetManager launcher;
    /**
     * Holds AsyncTask work until runAll, so each test decides when the scan runs.
     */
    PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        launcher = shadowOf(AppWidgetManager.getInstance(app));
        // A launcher that inflates the widget afresh from the views it was last given.
        launcher.setAlwaysRecreateViewsDuringUpdate(true);
        // From here on, AsyncTask background work goes to the paused executor instead of running
        // immediately.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        // shutdownNow drops any task a test left unrun, so it cannot spill into the next test.
        background.shutdownNow();
    }

    /** Places the widget (APPWIDGET_UPDATE), runs its scan to the end and lets the host reload the list. */
    int place() {
        int id = launcher.createWidget(WidgetProvider.class, R.layout.widget_layout);
        // Runs the queued scan; its result is then delivered on the main looper by idle().
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Rebuilding the widget view makes the host reload the list adapter from the latest
        // RemoteViews.
        launcher.reconstructWidgetViewAsIfPhoneWasRotated(id);
        return id;
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void updateListsTheReciterArchivesFound() throws Exception {
        Kurulum.koy(app, 2, "sudeys.zip");
        Kurulum.koy(app, 7, "abdussamed.zip");
        ListView list = launcher.getViewFor(place()).findViewById(R.id.listHoca);
        // Two rows are expected, with the sudeys archive first and the abdussamed archive second,
        // each showing its formatted size.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(app.getString(R.string.abdurrahmanessudeys), text(row, R.id.heading));
        assertEquals("133.3 MB", text(row, R.id.content));
        row = list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.abdulbasitabdussamed), text(row, R.id.heading));
        assertEquals("410.4 MB", text(row, R.id.content));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void updateWithNoArchiveShowsTheEmptyView() {
        // Placed with no archive files present.
        View widget = launcher.getViewFor(place());
        assertEquals(0, ((ListView) widget.findViewById(R.id.listHoca)).getAdapter().getCount());
        // With an empty adapter, the empty view is shown and the list itself is GONE.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.listHoca).getVisibility());
    }

    void tap(View widget, int button) {
        widget.findViewById(button).performClick();
        // Idling runs whatever the click posted to the main looper before the widget is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each update recreates the widget views, so the list adapter and the click listeners of both
     * buttons must be set again every time, not only on placement; orta3 stays GONE in both panel
     * states.
     */
    void assertPanels(View widget, int orta1, int orta2) {
        assertEquals(orta1, widget.findViewById(R.id.orta1).getVisibility());
        assertEquals(orta2, widget.findViewById(R.id.orta2).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.orta3).getVisibility());
        assertNotNull(((ListView) widget.findViewById(R.id.listHoca)).getAdapter());
        assertTrue(widget.findViewById(R.id.btnHoca).hasOnClickListeners());
        assertTrue(widget.findViewById(R.id.btnSure).hasOnClickListeners());
    }

    @Test
    public void eachButtonSwitchesThePanelAndTheWidgetKeepsWorking() {
        int id = place();
        // The view is fetched again after each tap, because the recreated views make earlier
        // references outdated.
        tap(launcher.getViewFor(id), R.id.btnSure);
        assertPanels(launcher.getViewFor(id), View.GONE, View.VISIBLE);
        tap(launcher.getViewFor(id), R.id.btnHoca);
        assertPanels(launcher.getViewFor(id), View.VISIBLE, View.GONE);
    }
}
