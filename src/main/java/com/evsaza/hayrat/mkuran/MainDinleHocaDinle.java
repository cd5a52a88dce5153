/*
 * ORMLite entity for the table MainDinleHocaDinle: an id the database generates on insert, plus
 * four plain int columns.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MainDinleHocaDinle")
class MainDinleHocaDinle {

    @DatabaseField(generatedId = true)
    public int MainDinleId;

    @DatabaseField()
    public int SayfaBas;

    @DatabaseField()
    public int SayfaBit;

    @DatabaseField()
    public int Tekrar;

    @DatabaseField()
    public int HocaIndex;


}
