/*
 * Static page range, repeat count, HocaIndex and SesAktif values shared by all callers.
 */
package com.evsaza.hayrat.mkuran;

class Dinle {

    public static int SayfaBas = -1;
    public static int SayfaBit = -1;
    public static int SayfaTekrar = -1;
    public static boolean SesAktif = false;
    public static int HocaIndex = -1;
}
