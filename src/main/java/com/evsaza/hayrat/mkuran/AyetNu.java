/*
 * Maps three Ayet table columns, MetinAyetId, AyetNu and SayfaNu; ORMLite builds instances through
 * the empty constructor.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Ayet")
class AyetNu {

    public AyetNu()
    {

    }

    @DatabaseField
    public int MetinAyetId;

    @DatabaseField
    public int AyetNu;

    @DatabaseField
    public int SayfaNu;
}
