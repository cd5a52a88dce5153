/*
 * Builds the catalogue of downloadable entries (the Quran data files, reciter audio archives and a
 * database file) from parallel static arrays. Position i in every array describes the same entry.
 * getDownloadItems walks those positions and turns each into a DownloadItem that holds its URL,
 * size, checksum, images, title and path under external storage. A static Context is shared by all
 * items and read by titles(), so it must be set before titles() runs; the constructor and
 * getDownloadItems both set it.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.os.Environment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DownloadItem implements Serializable {

    public static Context context;
    /**
     * Every static array below has nine entries, for positions 0 to 8, and getDownloadItems reads
     * position i from each one, so an entry added or removed in one array must be matched in all
     * of them; images supplies each item's large picture, resimgenis.
     */
    public final static Integer[] images = new Integer[]{
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,

            R.drawable.abdurrahman_es_sudeys,

            R.drawable.ishak_danis,
            R.drawable.kabe_imam,
            R.drawable.medine_imam,
            R.drawable.saad_el_ghamidi,
            R.drawable.abdulbasit_abdussamed,
            R.drawable.mekke,


    };


    /**
     * Byte sizes per position. getDownloadItems casts each one to int before formatting it, which
     * holds for these values because the largest, 430294405, is below Integer.MAX_VALUE
     * (2147483647).
     */
    static final long[] dosyaBtyteList = new long[]{
            90037419, //0
            71347893, //1
            139759609,
            205204012,
            281564716,
            287656417,
            344203846,
            430294405L,
            13604864, //8
    };


    static final String[] md5 = new String[]{
            "08d19022e09a5355742baf6a248482f2", //0
            "ac10a64eb6386564761f7e0799d9b9af", //1
            "4517947c24d4a5b8199dc76dc3c77be4",
            "3f31b1e8174a8fd2c6cb85964f7b3817",
            "9e20e5744a0db0c2a5d56b1460970206",
            "9f091c2c2393c908adccd8ad64fd880a",
            "ccd2d6b20f422794757eac9e0e2b3fa0",
            "d3cc6b1e264c9bc3c307330c74cd5854",
            "db", //8

    };


    /**
     * File names that are joined to the HayratKuran folder to form usbPathFull; HafizModeFragment
     * opens usbPath plus this name to check the file.
     */
    static final String[] usbDosyaIsimList = new String[]{
            "HayratKuranV3.mktp",
            "osmani_kuran_960.mktp",
            "sudeys.mktp",
            "ishakV1.mktp",
            "kabeimamlari.mktp",
            "medineimamlari.mktp",
            "ghamidi.mktp",
            "abdussamed.mktp",
            "HayratKuran.db",
    };

    /**
     * The length of this array sets how many items getDownloadItems builds.
     */
    static final String[] URLList = new String[]{
            "http://mobile.quranfiles.example/HayratKuran/HayratKuranV3.zip",
            "http://mobile.quranfiles.example/HayratKuran/osmani_kuran_960.zip",
            "http://mobile.quranfiles.example/HayratKuran/sudeys.zip",
            "http://mobile.quranfiles.example/HayratKuran/ishakdanis.zip",
            "http://mobile.quranfiles.example/HayratKuran/kabeimamlari.zip",
            "http://mobile.quranfiles.example/HayratKuran/medineimamlari.zip",
            "http://mobile.quranfiles.example/HayratKuran/saadelghamidi.zip",
            "http://mobile.quranfiles.example/HayratKuran/abdussamed.zip",
            "http://mobile.quranfiles.example/HayratKuran/HayratKuran_V2.db",

    };

    static final boolean[] downloadManageList = new boolean[]{
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            false,

    };


    /**
     * Small icon per position, copied into resim.
     */
    public static int[] thumb = {
            R.drawable.ic_launcher,
            R.drawable.ic_launcher,
            R.drawable.abdurrahman_es_sudeys_icon,
            R.drawable.ishak_danis_icon,
            R.drawable.kabe_imam_icon,
            R.drawable.medine_imam_icon,
            R.drawable.saad_el_ghamidi_icon,
            R.drawable.abdulbasit_abdussamed_icon,
            R.drawable.mekke,


    };

    static boolean genelIndirmeVarMi = false;

    /**
     * Reads the static context, so it fails if that has not been set yet. Each call builds a new
     * list of nine titles in array order, and the last one is a fixed literal rather than a
     * resource string.
     */
    static final List<String> titles() {
        List<String> list = new LinkedList();

        list.add(context.getString(R.string.kuran));
        list.add(context.getString(R.string.kuranhattiosmani));
        list.add(context.getString(R.string.abdurrahmanessudeys));
        list.add(context.getString(R.string.ishakdanis));
        list.add(context.getString(R.string.kabeimamlari));
        list.add(context.getString(R.string.medineimamlari));
        list.add(context.getString(R.string.gamidi));
        list.add(context.getString(R.string.abdulbasitabdussamed));
         list.add("Hazırlanıyor..");


        return list;
    }


    public int resim;
    public int resimgenis;

    public long dosyaBtyte;
    public String usbPath;
    public int DosyaId;
    public String usbDosyaIsim;

    /**
     * index and id both receive the item's array position; index still refers to that position
     * after items are removed from a list, and HafizModeFragment stores it in Sesler.HocaIndex.
     */
    int index;
    String URL;
    String showDosyaIsım;
    String artis;
    String aciklamaMB;
    int id;
    boolean indirmeVarMi;
    String md5Checksum;
    boolean downloadManager;

    String usbPathFull;
    String Md5;

    public DownloadItem() {
    }

    /**
     * Assigns the static field, so the newest Context replaces the one seen by all items.
     */
    public DownloadItem(Context _context) {
        this.context = _context;
    }


    /**
     * Returns one item per URLList position, copying entry i of every parallel array; it sets
     * context first because titles() reads it.
     */
    public static List<DownloadItem> getDownloadItems(Context cntx) {
        List<DownloadItem> itemList = new ArrayList<DownloadItem>();
        context = cntx;
        for (int i = 0; i < URLList.length; i++) {
            DownloadItem item = new DownloadItem(cntx);
            item.artis = titles().get(i);
            item.index = i;
            item.downloadManager = downloadManageList[i];
            item.URL = URLList[i];
            item.usbDosyaIsim = usbDosyaIsimList[i];
            item.dosyaBtyte = dosyaBtyteList[i];
            // aciklamaMB is the formatted form of the int-cast byte size.
            item.aciklamaMB = Tools.getStringByteSize((int) dosyaBtyteList[i]);
            item.id = i;
            // usbPath ends with a slash, so usbPath + usbDosyaIsim names the file; usbPathFull
            // builds the same path using getAbsolutePath.
            item.usbPath = Environment.getExternalStorageDirectory().getPath() + "/HayratKuran/";
            item.showDosyaIsım = titles().get(i);
            item.resim = thumb[i];
            item.indirmeVarMi = false;
            item.resimgenis = images[i];
            item.Md5 = md5[i];
            item.usbPathFull = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HayratKuran/" + item.usbDosyaIsim;


            itemList.add(item);

        }


        return itemList;
    }


}
