/*
 * ORMLite maps this class to the Ayar table; each public int field is one column.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Ayar")
class Ayar {

    @DatabaseField
    public int SureNu;

    @DatabaseField
    public int AyetNu;

    @DatabaseField
    public int SayfaNu;
}
