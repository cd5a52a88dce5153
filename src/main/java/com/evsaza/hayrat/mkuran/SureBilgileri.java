/*
 * ORMLite entity for the SureBilgileri table. Its primary key SureBilgileriId is set by the
 * caller, not generated. Besides the name, clean name, ayet count, CuzNumarasi and MekkiMi, it
 * stores an inclusive page range, SayfaBas to SayfaBit, that Sesler walks page by page during
 * continuous playback.
 */
package com.evsaza.hayrat.mkuran;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SureBilgileri")
class SureBilgileri {

    /**
     * No-argument constructor that ORMLite uses to build rows read from the table.
     */
    public SureBilgileri(){

    }
    public SureBilgileri(int sureBilgileriId,String adi)
    {
        setSureBilgileriId(sureBilgileriId);
        setAdi(adi);
    }
    /**
     * Sets the id, name, ayet count and page range; the remaining fields keep their defaults until
     * their setters run.
     */
    public SureBilgileri(int sureBilgileriId,String adi,int ayetSayisi,int ilkSayfa,int sonSayfa,boolean mekkiMi,String mealText)
    {
        setSureBilgileriId(sureBilgileriId);
        setAdi(adi);
        setAyetSayisi(ayetSayisi);
        setSayfaBas(ilkSayfa);
        setSayfaBit(sonSayfa);
    }
    public String getTemizAdi() {
        return TemizAdi;
    }

    public void setTemizAdi(String temizAdi) {
        TemizAdi = temizAdi;
    }

    @DatabaseField
    private String TemizAdi;

    @DatabaseField
    private int CuzNumarasi;

    /**
     * Boxed Boolean, so a row without a value reads back as null instead of false.
     */
    @DatabaseField
    private Boolean MekkiMi;

    public int getCuzNumarasi() {
        return CuzNumarasi;
    }

    public void setCuzNumarasi(int cuzNumarasi) {
        CuzNumarasi = cuzNumarasi;
    }

    public Boolean getMekkiMi() {
        return MekkiMi;
    }

    public void setMekkiMi(Boolean mekkiMi) {
        MekkiMi = mekkiMi;
    }

    /**
     * Primary key supplied by the caller; two objects with the same id map to the same row.
     */
    @DatabaseField(id = true)
    private int SureBilgileriId;

    @DatabaseField
    private String Adi;
    
    @DatabaseField
    private int AyetSayisi;

    /**
     * Inclusive bounds: Sesler plays while Index <= SayfaBit and restarts at SayfaBas, so pages
     * 5..7 give three pages per pass.
     */
    @DatabaseField
    private int SayfaBas;

    @DatabaseField
    private int SayfaBit;


    public int getSureBilgileriId() {
        return SureBilgileriId;
    }

    public void setSureBilgileriId(int sureBilgileriId) {
        SureBilgileriId = sureBilgileriId;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public int getAyetSayisi() {
        return AyetSayisi;
    }

    public void setAyetSayisi(int ayetSayisi) {
        AyetSayisi = ayetSayisi;
    }

    public int getSayfaBas() {
        return SayfaBas;
    }

    public void setSayfaBas(int ilkSayfa) {
        SayfaBas = ilkSayfa;
    }

    public int getSayfaBit() {
        return SayfaBit;
    }

    public void setSayfaBit(int sonSayfa) {
        SayfaBit = sonSayfa;
    }
}
