/*
 * ORMLite entity for the SonSayfaCikilan table: one page number per row, with a database-generated
 * id.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SonSayfaCikilan")
class SonSayfaCikilan {

    public SonSayfaCikilan() { }
    @DatabaseField(generatedId = true)
    public int SonSayfaCikilanId;
    @DatabaseField
    public int  SayfaNu;


}
