/*
 * Holds app-wide static state: the current page Index, the play/pause toggle SesAktif that Sesler
 * flips, the selected SureBilgileri whose page range bounds continuous playback, and several view
 * and search flags.
 */
package com.evsaza.hayrat.mkuran;

import android.app.ProgressDialog;

class SureAyet {
    public static int Index;
    public static Boolean SesAktif = false;
    public static Ayrac Ayrac = new Ayrac();
    public static SureBilgileri SureBilgileri;
    public static boolean KuranGoster = true;
    public static boolean Miklep = false;
    public static String MealText = null;
    public static String KuranText = null;
    public static ProgressDialog progress;
    public static int ViewPagerORIENTATION = 0;
    public static  int HocaIndex = 0;
    public static  boolean SonrakiSayfa = false;
    public static boolean FooterBilgiGoster = true;
    public static int ArananEyetNu = -1;
    public static SayfaAyar sayfaAyar;
}
