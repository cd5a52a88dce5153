/*
 * Declares three no-argument callbacks that implementers must supply: birSonrakiSayfa, pause and
 * play.
 */
package com.evsaza.hayrat.mkuran;

interface playDurum {
    void birSonrakiSayfa();
    void pause();
    void play();
}
