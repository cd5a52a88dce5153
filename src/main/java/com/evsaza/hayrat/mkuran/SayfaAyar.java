/*
 * ORMLite entity for the SayfaAyar table, with SayfaAyarId as the id column and each other public
 * field as one column.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SayfaAyar")
class SayfaAyar {
	@DatabaseField(id = true)
	public int SayfaAyarId;
	@DatabaseField
	public String KuranZemin;
	@DatabaseField
	public String MealZemin;
	@DatabaseField
	public int KuranFontSize;
	@DatabaseField
	public int MealFontSize;
	@DatabaseField
	public int FooterBilgiGoster;
}
