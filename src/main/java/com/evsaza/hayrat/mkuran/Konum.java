/*
 * ORMLite entity for the table Konum; the seven annotated int fields become columns defaulting to
 * 0, while m_Metin has no DatabaseField annotation and is not stored.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Konum")
public class Konum {

    private String m_Metin = "";
    @DatabaseField
    public int SayfaNu = 0;
    @DatabaseField
    public int SureNu = 0;
    @DatabaseField
    public int AyetNu = 0;
    @DatabaseField
    public int X1 = 0;
    @DatabaseField
    public int X2 = 0;
    @DatabaseField
    public int Y1 = 0;
    @DatabaseField
    public int Y2 = 0;

}
