package com.evsaza.hayrat.mkuran;

import android.support.v4.app.FragmentActivity;

/**
 * Makes a launcher shortcut for a bookmark.
 */
public class KisayolAktivity extends FragmentActivity {
}
