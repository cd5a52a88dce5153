/*
 * Holds one mutable static int, durum, shared across the process, starting at zero.
 */
package com.evsaza.hayrat.mkuran;

class wigGetServices {
    public static int durum = 0;
}
