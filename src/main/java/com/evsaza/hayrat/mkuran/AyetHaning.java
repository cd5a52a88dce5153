/*
 * Narrow ORMLite view of the Ayet table, mapping only the SureNu and SayfaNu columns.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Ayet")
class AyetHaning {

    public AyetHaning()
    {

    }
    @DatabaseField
    public int SureNu;

    @DatabaseField
    public int SayfaNu;
}
