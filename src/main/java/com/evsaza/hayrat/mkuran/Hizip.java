/*
 * ORMLite maps the Hizip table to this class, and each row holds HizipId, CuzNu and four int
 * columns, HizipBir to HizipDort.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Hizip")
class Hizip {
    @DatabaseField
    public int HizipId;

    @DatabaseField
    public int CuzNu;
    @DatabaseField
    public int HizipBir;
    @DatabaseField
    public int HizipIki;
    @DatabaseField
    public int HizipUc;
    @DatabaseField
    public int HizipDort;

}
