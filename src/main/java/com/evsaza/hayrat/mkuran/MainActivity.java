package com.evsaza.hayrat.mkuran;

import android.support.v4.app.FragmentActivity;

/**
 * The reading screen.
 */
public class MainActivity extends FragmentActivity {

    static Hizip HizipBul(int cuzNu) {
        for (Hizip hizip : DatabaseManager.getInstance().getHizipList()) {
            if (hizip.CuzNu == cuzNu) {
                return hizip;
            }
        }
        return null;
    }

    static void SureBulToSayfaNu(int SayfaNu) {
        MainAraFragment.SureBulToSayfaNu(SayfaNu);
    }
}
