/*
 * No field carries DatabaseField; the class groups an Ayet, an id list, two strings and a flag
 * that starts false.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "Ayet")
class AyetTekrar {

    public AyetTekrar()
    {
        SecdeMi=false;
    }

    public List<Integer> TekrarAyetIds;    // tekrar edilen ayet idleri
    public Ayet Ayet;
    public String SureAnaBaslik = "";
    public String MealText;
    public boolean SecdeMi;
}
