package com.evsaza.hayrat.mkuran;

class wigGetServices {
    /**
     * The multiplication by zero makes the start value 0.
     */
    public static int durum = 0*16*16*16;
}
