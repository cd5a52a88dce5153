/*
 * Mutable record; new instances hold empty strings and -1 in each int.
 */
package com.evsaza.hayrat.mkuran;

class AramaClass {

    public AramaClass()
    {
        bilgi="";
        dipnot="";
        sayfaNu=-1;
        sureNu=-1;
        ayetNu=-1;
    }

    public String bilgi;
    public int sayfaNu,sureNu,ayetNu;
    public String dipnot;
}
