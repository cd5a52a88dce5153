/*
 * Two static fields shared across the whole process; instances carry no state of their own.
 */
package com.evsaza.hayrat.mkuran;

import java.io.Serializable;

class Ara implements Serializable {
    public static int AramaIndex=0;
    public static String query;
}
