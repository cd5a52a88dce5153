package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One DatabaseHelper for the whole process. init may be called any number of times; only the first
 * call opens the helper. getInstance opens it on the application context when nobody called init.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final DatabaseHelper helper;

    private DatabaseManager(Context context) {
        helper = new DatabaseHelper(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds an activity
            // alive.
            instance = new DatabaseManager(context.getApplicationContext());
        }
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            // MecTabApplication sets its context in Application.onCreate, which runs before any
            // activity.
            init(MecTabApplication.getContext());
        }
        return instance;
    }

    public List<SureBilgileri> getSureBilgileriList() {
        return helper.getSureBilgileriList();
    }

    /**
     * The sura whose page range holds the page; null when none does.
     */
    public SureBilgileri getSureBigileriToSayfaNu(int SayfaNu) {
        // This is a linear scan in list order. On a page shared by two suras, the one earlier in
        // the list is returned.
        for (SureBilgileri sure : getSureBilgileriList()) {
            if (sure.getSayfaBas() <= SayfaNu && SayfaNu <= sure.getSayfaBit()) {
                return sure;
            }
        }
        return null;
    }

    /**
     * Opens the reading screen at the page. The activity may be null: the application context then
     * starts it in a new task.
     */
    public void SureGitToSayfaNu(int SayfaNu, Activity activity) {
        // This is shared state: MainActivity.onCreate reads SureAyet.Index to choose its first
        // page.
        SureAyet.Index = SayfaNu;
        Context context = activity != null ? activity : MecTabApplication.getContext();
        Intent intent = new Intent(context, MainActivity.class);
        if (activity == null) {
            // Starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the page as a search hit: Miklep tells whether it is a bookmark, ayetNu is the verse
     * looked for.
     */
    public void SureGitToSayfaNu(int SayfaNu, boolean Miklep, int ayetNu) {
        // These are set before the screen is opened, because the opened screen reads these fields.
        SureAyet.Miklep = Miklep;
        SureAyet.ArananEyetNu = ayetNu;
        SureGitToSayfaNu(SayfaNu, null);
    }

    public List<SonSayfaCikilan> getSonSayfaCikilanList() {
        return helper.getSonSayfaCikilanList();
    }

    public void SonSayfaCikilanCreate(int SayfaNu) throws SQLException {
        helper.SonSayfaCikilanCreate(SayfaNu);
    }

    /**
     * Moves the bookmark SureAyet.Ayrac to page SureAyet.Index; returns the pages moved.
     */
    public int AyracEdit() {
        return helper.AyracEditDao();
    }

    public Ayrac getAyracToAyracId() {
        return helper.getAyracToAyracId();
    }

    public Ayrac getAyracToAyracId(int AyracId) {
        return helper.getAyracToAyracId(AyracId);
    }

    public Dao<Ayrac, Integer> getAyractListDao() {
        return helper.getAyractListDao();
    }

    public void AyracCreate(Ayrac ayrac) {
        helper.AyracCreateDao(ayrac);
    }

    public void AyracUpdate(int AyracId, String Adi) {
        helper.AyracUpdateDao(AyracId, Adi);
    }

    public void AyracDelete(int AyracId) {
        helper.AyracDeleteDao(AyracId);
    }

    public SayfaAyar getSayfaAyar() {
        return helper.getSayfaAyarDao();
    }

    public void SayfaAyarMealFontBoyuUpdate(SayfaAyar sayfaAyar) {
        helper.SayfaAyarMealFooterBilgiUpdate(sayfaAyar);
    }

    public List<Konum> getMehazList(int SayfaNu) {
        return helper.getMehazListDao(SayfaNu);
    }

    public List<Konum> getMehazListToAyetNu(int SayfaNu, int AyetNu) {
        return helper.getMehazListToAyetNuDao(SayfaNu, AyetNu);
    }

    public List<Hizip> getHizipList() {
        return helper.getHizipList();
    }

    public List<MainDinleHocaDinle> getMainDinleHocaDinleList() {
        return helper.getMainDinleHocaDinleList();
    }

    public void MainDinleHocaDinleCreateD(int HocaIndex, int SayfaBas, int SayfaBit, int Tekrar) {
        helper.MainDinleHocaDinleCreateDao(HocaIndex, SayfaBas, SayfaBit, Tekrar);
    }

    public void MainDinleHocaDinleDelete(int MainDinleId) {
        helper.MainDinleHocaDinleDeleteDao(MainDinleId);
    }

    public List<Ayet> getAyetListToMeal(String MealTemiz) {
        List<Ayet> list = helper.getAyetListMealDao(MealTemiz);
        // Callers always get a list, never null. It is empty when nothing matches.
        return list != null ? list : new ArrayList<Ayet>();
    }

    public List<Ayet> getAyetListToHasiye(String HasiyeTemiz) {
        List<Ayet> list = helper.getAyetListHasiyeDao(HasiyeTemiz);
        return list != null ? list : new ArrayList<Ayet>();
    }
}
