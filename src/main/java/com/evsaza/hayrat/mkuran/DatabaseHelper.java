/*
 * Opens the SQLite database named by DATABASE_NAME through OrmLite and offers typed query, insert,
 * update and delete methods over its entity tables. The constructor only logs the result of
 * DatabaseHazirla.checkDataBase, and onCreate and onUpgrade are empty, so every table these
 * methods touch must already exist in the file. Several read methods load a list once and keep it
 * in a field for the helper's lifetime. Most other methods build a DAO per call and, on error, log
 * it and return null, an empty object or zero. The Ayrac methods without an id argument act on the
 * bookmark chosen by SureAyet.Ayrac.AyracId and the page in SureAyet.Index.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Passed to the base helper as the file to open; it is static but not final, so a change
     * affects only helpers built after it.
     */
    public static String DATABASE_NAME = "HayratKuran.db";
    /**
     * Replaced on every getMainDinleHocaDinleList call, so it holds the latest load, or null after
     * a failed one.
     */
    public List<MainDinleHocaDinle> mainDinleHocaDinleList = null;
    public List<SureBilgileri> sureBilgileriList = null;
    /**
     * Filled on the first getayetList call and never reloaded while non-null, so rows added later
     * do not show up here.
     */
    public List<Ayet> ayetListGB = null;
    private Dao<SureBilgileri, Integer> sureListDao = null;
    private Dao<Ayet, Integer> ayetListDao = null;
    private Dao<Ayrac, Integer> ayracListDao = null;
    private Dao<DataBaseDosyaYol, Integer> dataBaseDosyaYolDao = null;
    /**
     * Holds a query result, one AyetHaning row per SayfaNu, not a DAO.
     */
    private List<AyetHaning> ayetHavingListDao = null;
    private List<EksikAyetler> EksikAyetlerList = null;
    private List<Hizip> HizipList = null;
    private Context context;
    private static final int DATABASE_VERSION = 1;
    /**
     * The file check result is only logged; construction goes on whether it is true or false.
     */
    public DatabaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        boolean durum = DatabaseHazirla.checkDataBase(context);
        Tools.yaz("yaz DATABASE_NAME durum:  ", durum); 
    }

    /**
     * Left empty: no tables are created, so the schema has to come with the existing database
     * file.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
    }

    /**
     * Empty, and the version is fixed at 1, so no migration ever runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    public Dao<SureBilgileri, Integer> getSureBilgileriDao() {
        try {
            // OrmLite's helper keeps DAOs per class, so repeated calls are cheap; on failure the
            // previous field value, null at first, is returned.
            sureListDao = getDao(SureBilgileri.class);
        } catch (java.sql.SQLException e) {
            Tools.yaz("doInBackground  dao error getSureBilgileriDao  " + e.toString());

        } catch (Exception e) {
            Tools.yaz("doInBackground  daoerror getSureBilgileriDao  " + e.toString());

        }
        return sureListDao;
    }

    /**
     * Looks up the SureBilgileri row whose SureBilgileriId equals SureNu. No match makes
     * queryForFirst return null, while an exception leaves the blank new object, so callers can
     * get either.
     */
    public SureBilgileri getgetSureBilgileriListToSureNuToDao(int SureNu) {
        SureBilgileri sureBilgileri = new SureBilgileri();
        try {
            sureListDao = getDao(SureBilgileri.class);
            Dao<SureBilgileri, String> scans = DaoManager.createDao(connectionSource, SureBilgileri.class);
            QueryBuilder<SureBilgileri, String> qb = scans.queryBuilder();
            qb.where().eq("SureBilgileriId", SureNu);
            PreparedQuery<SureBilgileri> pq = qb.prepare();
            sureBilgileri = scans.queryForFirst(pq);
        } catch (java.sql.SQLException e) {
            Tools.yaz("doInBackground  dao error getSureBilgileriDao  " + e.toString());

        } catch (Exception e) {
            Tools.yaz("doInBackground  daoerror getSureBilgileriDao  " + e.toString());

        }

        return sureBilgileri;
    }

    public List<AyetHaning> getAyetHavingListDao() {

        // Once a load succeeds the list is reused; after an SQLException it stays null, so the
        // next call queries again.
        if (ayetHavingListDao == null) {
            try {
                ayetHavingListDao = null;
                Dao<AyetHaning, String> scans = DaoManager.createDao(connectionSource, AyetHaning.class);
                QueryBuilder<AyetHaning, String> qb = scans.queryBuilder();
                // GROUP BY SayfaNu collapses the rows to one per page; in SQLite the columns that
                // are not grouped come from one row of each page group.
                qb.groupBy("SayfaNu");

                PreparedQuery<AyetHaning> pq = qb.prepare();
                ayetHavingListDao = scans.query(pq);

            } catch (java.sql.SQLException e) {
                Tools.Log("error getAyetHavingListDao  " + e.toString());
            }
        }
        return ayetHavingListDao;
    }

    public List<Ayet> getAyetListMealDao(String MealTemiz) {
        List<Ayet> ayetListMeal = null;
        try {

            ayetListDao = getDao(Ayet.class);
            Dao<Ayet, String> scans = DaoManager.createDao(connectionSource, Ayet.class);

            QueryBuilder<Ayet, String> qb = scans.queryBuilder();
            // The text is wrapped in % on both sides, so it matches anywhere in MealTemiz; any %
            // or _ inside the argument also acts as a wildcard.
            qb.where().like("MealTemiz", "%" + MealTemiz + "%");

            PreparedQuery<Ayet> pq = qb.prepare();
            ayetListMeal = scans.query(pq);

        } catch (SQLException e) {
            Tools.Log("error getAyetListDao  " + e.toString());
        }
        return ayetListMeal;
    }

    /**
     * Returns the first Secde row for the page, or null when the page has none or the query fails.
     */
    public Secde getSecdeToSayfaNu(int SayfaNu) {

        Secde secde = null;
        try {
            Dao<Secde, String> scans = DaoManager.createDao(connectionSource, Secde.class);
            QueryBuilder<Secde, String> qb = scans.queryBuilder();
            qb.where().eq("SayfaNu", SayfaNu);
            secde = scans.queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Tools.yaz("error getSecdeToSayfaNu  " + e.toString());
        }

        return secde;
    }

    public List<Ayet> getAyetListHasiyeDao(String HasiyeTemiz) {
        List<Ayet> ayetListHasiye = null;
        try {

            ayetListDao = getDao(Ayet.class);
            Dao<Ayet, String> scans = DaoManager.createDao(connectionSource, Ayet.class);

            QueryBuilder<Ayet, String> qb = scans.queryBuilder();
            // Same substring match as the meal search, but against HasiyeTemiz.
            qb.where().like("HasiyeTemiz", "%" + HasiyeTemiz + "%");

            PreparedQuery<Ayet> pq = qb.prepare();
            ayetListHasiye = scans.query(pq);
        } catch (SQLException e) {
            Tools.Log("error getAyetListDao  " + e.toString());
        }
        return ayetListHasiye;
    }

    public List<Ayet> getayetList() {
        if (ayetListGB == null) {
            try {
                // Loads the whole Ayet table in one query; on failure the field stays null and the
                // next call tries again.
                ayetListGB = getAyetListDao().queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return ayetListGB;
    }

    /**
     * Filters the given list in memory without touching the database; SayfaNu is used only in the
     * error log. For example, ayetId 12 with three rows whose MetinAyetID is 12 gives three AyetNu
     * entries in list order.
     */
    public List<AyetNu> getAyetListToMetimAyetId(int ayetId, int SayfaNu, List<Ayet> ayetList) {

        List<AyetNu> linkedList = new LinkedList<AyetNu>();
        try {

            for (Ayet ayet : ayetList) {
                if (ayet.getMetinAyetID() == ayetId) {

                    AyetNu ayetnu = new AyetNu();
                    ayetnu.AyetNu = ayet.getAyetNu();
                    ayetnu.MetinAyetId = ayet.getMetinAyetID();
                    ayetnu.SayfaNu = ayet.getSayfaNu();
                    linkedList.add(ayetnu);
                }
            }
        } catch (Exception e1) {
            Tools.yaz("error getAyetListToMetimAyetId  ", "ayteid", ayetId, "sayfanu", SayfaNu, e1.toString(), e1.getMessage());
        }
        return linkedList;
    }

    public Dao<Ayet, Integer> getAyetListDao() {
        // Lazily set, though the search methods above also assign this field with getDao.
        if (ayetListDao == null) {
            try {
                ayetListDao = getDao(Ayet.class);

            } catch (SQLException e) {
                Tools.Log("error getAyetListDao  " + e.toString());
            }
        }
        return ayetListDao;
    }

    /**
     * Unlike most methods here, failures are thrown to the caller instead of logged.
     */
    public void DatabaseDosyaYolCreate(String fullpath, int DosyaId) throws SQLException {
        Dao<DataBaseDosyaYol, String> dosyaYolDao = DaoManager.createDao(connectionSource, DataBaseDosyaYol.class);
        DataBaseDosyaYol dosyaYol = new DataBaseDosyaYol();
        dosyaYol.UsbFullPath = fullpath;
        dosyaYol.DosyaId = DosyaId;
        dosyaYolDao.create(dosyaYol);
    }

    /**
     * Updates the row whose id is already set on sayfaAyar. Failures, including a null argument,
     * are only logged.
     */
    public void SayfaAyarMealFooterBilgiUpdate(SayfaAyar sayfaAyar) {
        try {
            Dao<SayfaAyar, String> sayfaAyars = DaoManager.createDao(connectionSource, SayfaAyar.class);
            sayfaAyars.update(sayfaAyar);
            Tools.yaz(
                    "ayarlar kaydedildi : bilgi"
                            + sayfaAyar.FooterBilgiGoster + " meal font " + sayfaAyar.MealFontSize +
                            " kuran zdemin " + sayfaAyar.KuranZemin + " meal zemin " + sayfaAyar.MealZemin);


        } catch (Exception ec) {
            Tools.Log("SayfaAyarCreate kaydetme hata  : " + ec.toString());
        }
    }

    public SayfaAyar getSayfaAyarDao() {
        SayfaAyar sayfaAyar = new SayfaAyar();
        try {

            Dao<SayfaAyar, String> sayfaAyars = DaoManager.createDao(connectionSource, SayfaAyar.class);
            // Settings are read from the row with id "1"; the blank default is replaced by
            // whatever queryForId returns.
            sayfaAyar = sayfaAyars.queryForId("1");

            Tools.Log("bulunan ayarlar :  kuran " + sayfaAyar.KuranZemin +
                    "  meal" + sayfaAyar.MealZemin + " font boyu " + sayfaAyar.MealFontSize +
                    " sure bilgisi " + sayfaAyar.FooterBilgiGoster);

        } catch (SQLException e) {
            Tools.Log("error getSayfaAyarDao  " + e.toString());
        }
        return sayfaAyar;
    }

    public void AyracCreateDao(Ayrac _ayrac) {
        try {

            Dao<Ayrac, String> ayracCreate = DaoManager.createDao(connectionSource, Ayrac.class);
            ayracCreate.create(_ayrac);
        } catch (Exception ec) {
            Tools.Log("AyracCreateDao hata  : " + ec.toString());
        }
    }

    /**
     * Reads the bookmark whose id is the current SureAyet.Ayrac.AyracId; returns null if none or
     * on SQLException.
     */
    public Ayrac getAyracToAyracId() {
        Ayrac ayrac = null;
        try {
            Dao<Ayrac, String> ayracCreate = DaoManager.createDao(connectionSource, Ayrac.class);
            String AyracId = String.valueOf(SureAyet.Ayrac.AyracId);
            ayrac = ayracCreate.queryForId(AyracId);


        } catch (SQLException e) {
            e.printStackTrace();
        }


        return ayrac;
    }

    /**
     * Does the same lookup as the no-argument getAyracToAyracId.
     */
    public Ayrac getAyrac() {
        Ayrac ayrac = null;
        try {
            Dao<Ayrac, String> ayracCreate = DaoManager.createDao(connectionSource, Ayrac.class);
            String AyracId = String.valueOf(SureAyet.Ayrac.AyracId);
            ayrac = ayracCreate.queryForId(AyracId);


        } catch (SQLException e) {
            e.printStackTrace();
        }


        return ayrac;
    }

    /**
     * Moves the current bookmark to page SureAyet.Index, stamps today's date and returns the pages
     * moved. Example: bookmark on page 40 and Index 55 give 15; a lower Index gives a negative
     * count; any failure, such as a missing row, returns 0.
     */
    public int AyracEditDao() {
        int ToplamOkunanSayfa = 0;
        try {
            Dao<Ayrac, String> ayracCreate = DaoManager.createDao(connectionSource, Ayrac.class);
            String AyracId = String.valueOf(SureAyet.Ayrac.AyracId);

            Ayrac ayrac = ayracCreate.queryForId(AyracId);
            Tools.yaz("once ", ayrac.SayfaNo);
            // The old page has to be read before SayfaNo is overwritten, since the count below
            // depends on it.
            int ilkSayfa = ayrac.SayfaNo;
            ayrac.SayfaNo = SureAyet.Index;
            ayrac.Tarih = getDateTime();
            ayracCreate.update(ayrac);
            //toplam okunan hesapla
            ToplamOkunanSayfa = SureAyet.Index - ilkSayfa;
            Tools.yaz("ToplamOkunanSayfa", ToplamOkunanSayfa, "ayrac", ayrac.SayfaNo);

        } catch (Exception ec) {
            Tools.Log("AyracEditDao hata  : " + ec.toString());

        }
        return ToplamOkunanSayfa;
    }

    public Ayrac getAyracToAyracId(int _AyracId) {
        Ayrac ayrac = null;
        try {

            Dao<Ayrac, String> ayracCreate = DaoManager.createDao(connectionSource, Ayrac.class);
            String AyracId = String.valueOf(_AyracId);
            ayrac = ayracCreate.queryForId(AyracId);


        } catch (Exception ec) {
            Tools.Log("getAyractoAyracId hata  : " + ec.toString());
        }


        return ayrac;
    }

    private String getDateTime() {
        // Gives a date-only string such as 2-digit month and day after a 4-digit year, formatted
        // with the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    public Dao<Ayrac, Integer> getAyractListDao() {

        try {
            // Calls getDao each time and overwrites the field with the result.
            ayracListDao = getDao(Ayrac.class);

        } catch (SQLException e) {
            Tools.Log("error getAyetListDao  " + e.toString());
        }

        return ayracListDao;
    }


    /**
     * Renames a bookmark by setting OzelIsim; if no row has that id, the null result throws inside
     * the try and is only logged.
     */
    public void AyracUpdateDao(int _AyracId, String Adi) {
        try {

            Dao<Ayrac, String> ayracCreate = DaoManager.createDao(connectionSource, Ayrac.class);
            String AyracId = String.valueOf(_AyracId);
            Ayrac ayrac = ayracCreate.queryForId(AyracId);
            ayrac.OzelIsim = Adi;
            ayracCreate.update(ayrac);

        } catch (Exception ec) {
            Tools.Log("AyracDeleteDao hata  : " + ec.toString());
        }
    }

    public void AyracDeleteDao(int _AyracId) {
        try {
            Dao<Ayrac, String> ayracCreate = DaoManager.createDao(connectionSource, Ayrac.class);
            String AyracId = String.valueOf(_AyracId);
            DeleteBuilder<Ayrac, String> deleteBuilder = ayracCreate.deleteBuilder();

            // Deletes every row whose AyracId matches; if none matches, nothing is removed and no
            // error is raised.
            deleteBuilder.where().eq("AyracId", AyracId);
            deleteBuilder.delete();
        } catch (Exception ec) {
            Tools.Log("AyracDeleteDao hata  : " + ec.toString());
        }

    }

    public Dao<DataBaseDosyaYol, Integer> getDatabaseDoyaYolDao() {

        // Cached after the first successful getDao call.
        if (dataBaseDosyaYolDao == null) {
            try {
                dataBaseDosyaYolDao = getDao(DataBaseDosyaYol.class);

            } catch (SQLException e) {
                Tools.Log("error getSureBilgileriDao  " + e.toString());
            }
        }
        return dataBaseDosyaYolDao;
    }


    public List<EksikAyetler> getEksikAyetlerList() {
        if (EksikAyetlerList == null) {
            try {
                // Loaded once; after an SQLException it stays null and the next call retries.
                EksikAyetlerList = getDao(EksikAyetler.class).queryForAll();
            } catch (SQLException e) {
                Tools.Log("error EksikAyetlerList  " + e.toString());
            }

        }

        return EksikAyetlerList;
    }


    public List<Hizip> getHizipList() {
        if (HizipList == null) {
            try {
                Tools.Log("hizip okundu");
                // Loaded once and reused; a failure leaves it null so it is retried later.
                HizipList = getDao(Hizip.class).queryForAll();

            } catch (SQLException e) {
                Tools.Log("error HizipList  " + e.toString());
            }

        }

        return HizipList;
    }

    public void MainDinleHocaDinleCreateDao(int _HocaIndex, int _SayfaBas, int _SayfaBit, int _Tekrar) {


        try {
            // A new MainDinleHocaDinle row is inserted on every call, even with the same page
            // range and repeat count.
            Dao<MainDinleHocaDinle, String> hocaDinles = DaoManager.createDao(connectionSource, MainDinleHocaDinle.class);
            MainDinleHocaDinle hocaDinle = new MainDinleHocaDinle();
            hocaDinle.HocaIndex = _HocaIndex;
            hocaDinle.SayfaBas = _SayfaBas;
            hocaDinle.SayfaBit = _SayfaBit;
            hocaDinle.Tekrar = _Tekrar;

            hocaDinles.create(hocaDinle);

            Tools.yaz("ayrac eklendi.." +
                    "HocaIndex " + _HocaIndex +
                    " SayfaBas  : " + _SayfaBas +
                    " SayfaBit : " + _SayfaBit +
                    " SayfaBit" + _SayfaBit

            );
        } catch (Exception ec) {
            Tools.yaz("MainDinleHocaDinleCreateDao hata  : " + ec.toString());
        }
    }

    /**
     * Always reloads from the table, so edits made through the create and delete methods show up;
     * returns null if the load fails.
     */
    public List<MainDinleHocaDinle> getMainDinleHocaDinleList() {
        if (mainDinleHocaDinleList != null) {
            mainDinleHocaDinleList = null;
        }
        try {
            Tools.Log("hizip okundu");
            mainDinleHocaDinleList = getDao(MainDinleHocaDinle.class).queryForAll();

            for (MainDinleHocaDinle mmdinle : mainDinleHocaDinleList) {
            }

        } catch (SQLException e) {
            Tools.Log("mainDinleHocaDinleList " + e.toString());
        }

        return mainDinleHocaDinleList;
    }


    public void MainDinleHocaDinleDeleteDao(int _MainDinleId) {
        try {
            Dao<MainDinleHocaDinle, String> MainDinleHocaDinleB = DaoManager.createDao(connectionSource, MainDinleHocaDinle.class);
            String MainDinleId = String.valueOf(_MainDinleId);
            DeleteBuilder<MainDinleHocaDinle, String> deleteBuilder = MainDinleHocaDinleB.deleteBuilder();

            // Removes the saved entry with this MainDinleId; an unknown id deletes nothing.
            deleteBuilder.where().eq("MainDinleId", MainDinleId);
            deleteBuilder.delete();
        } catch (Exception ec) {
            Tools.Log("MainDinleHocaDinleDeleteDao hata  : " + ec.toString());
        }

    }


    /**
     * Inserts a new row on each call and throws SQLException to the caller.
     */
    public void SonSayfaCikilanCreate(int _SayfaNu) throws SQLException {
        Dao<SonSayfaCikilan, String> sonSayfaDao = DaoManager.createDao(connectionSource, SonSayfaCikilan.class);
        SonSayfaCikilan sonSayfa = new SonSayfaCikilan();
        sonSayfa.SayfaNu = _SayfaNu;
        sonSayfaDao.create(sonSayfa);
    }

    public List<SonSayfaCikilan> getSonSayfaCikilanList() {
        List<SonSayfaCikilan> list = new ArrayList<SonSayfaCikilan>();
        try {
            Tools.Log("hizip okundu");
            // Returns an empty list, not null, when the query fails.
            list = getDao(SonSayfaCikilan.class).queryForAll();

        } catch (SQLException e) {
            Tools.Log("mainDinleHocaDinleList " + e.toString());
        }
        return list;
    }

    public List<SureBilgileri> getSureBilgileriList() {
        // Loaded once and reused, including by getAyetHavingListToGroupNameToAyetId.
        if (sureBilgileriList == null) {
            try {
                sureBilgileriList = getDao(SureBilgileri.class).queryForAll();
            } catch (SQLException e) {
                Tools.Log("getSureBilgileriList " + e.toString());
            }

        }
        return sureBilgileriList;
    }


    /**
     * Finds the Ayet with this AyetId whose AyetNu is 1 and returns its SureBilgileri name in
     * upper case, or null. Example: AyetId 8 with AyetNu 1 in Surenu 2 returns row 2's name
     * upper-cased with the default locale, which matters for letters such as Turkish i.
     */
    public String getAyetHavingListToGroupNameToAyetId(Integer AyetId) {
        String GroupName = null;
        try {

            Dao<Ayet, String> scans = DaoManager.createDao(connectionSource, Ayet.class);

            QueryBuilder<Ayet, String> qb = scans.queryBuilder();
            Where<Ayet, String> where = qb.where();
            where.eq("AyetId", String.valueOf(AyetId));
            where.and();
            where.eq("AyetNu", "1");
            PreparedQuery<Ayet> pq = qb.prepare();

            List<Ayet> ayetTemiz = scans.query(pq);
            // Only exactly one match yields a name; zero or several matches leave the result null.
            if (ayetTemiz != null && ayetTemiz.size() == 1) {
                Ayet ayet = ayetTemiz.get(0);


                for (SureBilgileri sureBilgileri : getSureBilgileriList()) {
                    // The loop keeps going after a match, so the last row with the same id wins.
                    if (sureBilgileri.getSureBilgileriId() == ayet.getSurenu()) {
                        GroupName = sureBilgileri.getAdi().toUpperCase();
                    }
                }

            }


        } catch (SQLException e) {
            Tools.Log("error getAyetHavingListToGroupNameToAyetId  " + e.toString());
        }

        return GroupName;
    }

    /**
     * Returns all Konum rows on the page, or null when the query fails.
     */
    public List<Konum> getMehazListDao(int sayfanu) {
        List<Konum> mehaz = null;
        try {
            Dao<Konum, String> scans = DaoManager.createDao(connectionSource, Konum.class);
            QueryBuilder<Konum, String> qb = scans.queryBuilder();
            qb.where().eq("SayfaNu", String.valueOf(sayfanu));
            PreparedQuery<Konum> pq = qb.prepare();
            mehaz = scans.query(pq);
        } catch (SQLException e) {
            Tools.Log("error getMehazListDao  " + e.toString());
        }
        return mehaz;
    }

    /**
     * Filters the page's Konum rows to those with this AyetNu. If the page query fails and returns
     * null, the loop throws and an empty list comes back.
     */
    public List<Konum> getMehazListToAyetNuDao(int sayfanu, int ayetnu) {
        List<Konum> mehaz = new LinkedList<Konum>();
        try {
            Dao<Konum, String> scans = DaoManager.createDao(connectionSource, Konum.class);
            QueryBuilder<Konum, String> qb = scans.queryBuilder();
            List<Konum> konumList = getMehazListDao(sayfanu);
            for (Konum k : konumList
            ) {
                if (k.AyetNu == ayetnu) {
                    Tools.Log("topmam eklenen ayetler   " + ayetnu, k.X1);
                    mehaz.add(k);
                }
            }
        } catch (Exception e) {
            Tools.Log("error getMehazListToAyetNuDao  " + e.toString());
        }
        return mehaz;
    }

}
