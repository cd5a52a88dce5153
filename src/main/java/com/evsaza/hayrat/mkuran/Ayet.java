/*
 * ORMLite entity for the Ayet table. AyetId is the key column, and every other private field is a
 * column reached through a getter and setter. The meal and hasiye text each come in Html, Text and
 * Temiz forms.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Ayet")
class Ayet {

    /**
     * id = true without generatedId, so the caller must set AyetId before a row is created.
     */
    @DatabaseField(id = true)
    private int AyetId;

    public int getAyetId() {
        return AyetId;
    }

    public void setAyetId(int ayetId) {
        AyetId = ayetId;
    }

    /**
     * ORMLite names the column after the field, SureNu, not after the getSurenu accessor.
     */
    @DatabaseField
    private int SureNu;

    public int getSurenu() {
        return SureNu;
    }

    public void setSurenu(int surenu) {
        this.SureNu = surenu;
    }

    @DatabaseField
    private int AyetNu;

    public int getAyetNu() {
        return AyetNu;
    }

    public void setAyetNu(int ayetNu) {
        AyetNu = ayetNu;
    }

    /**
     * AyetHaning and AyetNu also map the Ayet table and read this column.
     */
    @DatabaseField
    private int SayfaNu;

    public int getSayfaNu() {
        return SayfaNu;
    }

    public void setSayfaNu(int sayfaNu) {
        SayfaNu = sayfaNu;
    }

    @DatabaseField
    private String MealHtml;

    public String getMealHtml() {
        return MealHtml;
    }

    public void setMealHtml(String mealHtml) {
        MealHtml = mealHtml;
    }

    @DatabaseField
    private String MealText;

    public String getMealText() {
        return MealText;
    }

    public void setMealText(String mealText) {
        MealText = mealText;
    }

    @DatabaseField
    private String MealTemiz;

    public String getMealTemiz() {
        return MealTemiz;
    }

    public void setMealTemiz(String mealTemiz) {
        MealTemiz = mealTemiz;
    }

    @DatabaseField
    private String HasiyeHtml;

    public String getHasiyeHtml() {
        return HasiyeHtml;
    }

    public void setHasiyeHtml(String hasiyeHtml) {
        HasiyeHtml = hasiyeHtml;
    }

    @DatabaseField
    private String HasiyeText;

    public String getHasiyeText() {
        return HasiyeText;
    }

    public void setHasiyeText(String hasiyeText) {
        HasiyeText = hasiyeText;
    }

    @DatabaseField
    private String HasiyeTemiz;

    public String getHasiyeTemiz() {
        return HasiyeTemiz;
    }

    public void setHasiyeTemiz(String hasiyeTemiz) {
        HasiyeTemiz = hasiyeTemiz;
    }

    /**
     * MetinAyetId is a column separate from AyetId. Its accessors are spelled getMetinAyetID and
     * setMetinAyetID, but the column still follows the field name.
     */
    @DatabaseField
    private int MetinAyetId;

    public int getMetinAyetID() {
        return MetinAyetId;
    }

    public void setMetinAyetID(int metinAyetID) {
        this.MetinAyetId = metinAyetID;
    }

}
