package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Where a downloaded package file was saved, by its download item id.
 */
@DatabaseTable(tableName = "DataBaseDosyaYol")
class DataBaseDosyaYol {
    /**
     * The database makes this key. DosyaId holds the download item id, not this value.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String UsbFullPath;
    @DatabaseField
    public int DosyaId;
}
