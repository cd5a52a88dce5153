/*
 * ORMLite entity for the Ayrac table; AyracId is generated, so the database assigns it when a row
 * is created.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Ayrac")
class Ayrac {

    public Ayrac()
    {

    }

    /**
     * Holds the column name for queries; it matches the field name that ORMLite uses as the column
     * name.
     */
    public static final String AyracKategoriId_FIELD = "AyracKategoriId";

    @DatabaseField(generatedId = true)
    public int AyracId;

    @DatabaseField
    public int AyracKategoriId;

    @DatabaseField
    public String OzelIsim;

    @DatabaseField
    public int SureNu;

    @DatabaseField
    public int SayfaNo;

    @DatabaseField
    public String Tarih;

}
