/*
 * ORMLite maps the EksikAyetler table to this class, with one row per verse number (AyetNu) and
 * its page and sura numbers.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "EksikAyetler")
class EksikAyetler {

    @DatabaseField
    public int AyetNu;
    @DatabaseField
    public int SayfaNu;
    @DatabaseField
    public int SureNu;

}
