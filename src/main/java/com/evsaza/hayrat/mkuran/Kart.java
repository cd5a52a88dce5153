/*
 * Static helpers for device state. They report whether the primary external storage is mounted or
 * writable and measure its free and total space through StatFs. They also check network
 * connectivity through ConnectivityManager and resolve string resources by name. The methods do
 * not depend on each other, apart from the GB total building on the MB total.
 * downloadModulDevredenCikar reads the public static fields dosyaisim and myPath and writes
 * getDosyaFulisim, so callers must set dosyaisim before calling it.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class Kart {

    /**
     * Full file path, set by downloadModulDevredenCikar as myPath + "/" + dosyaisim.
     */
    public static String getDosyaFulisim = "";
    public static String dosyaisim = "";
    public static long dosyaBoyutByte;

    /**
     * Double unit multipliers, each 1024 times the previous: KB 1024, MB 1048576, GB 1073741824,
     * TB 1099511627776.
     */
    public final static double SPACE_KB = 1024;
    public final static double SPACE_MB = 1024 * SPACE_KB;
    public final static double SPACE_GB = 1024 * SPACE_MB;
    public final static double SPACE_TB = 1024 * SPACE_GB;
    /**
     * Long versions of the units; SIZE_KB is a long literal, so SIZE_GB is computed in long
     * arithmetic.
     */
    public final static long SIZE_KB = 1024L;
    public final static long SIZE_MB = SIZE_KB * SIZE_KB;
    public final static long SIZE_GB = SIZE_KB * SIZE_MB;
    public static double dosyaBoyutMb = 0;
    public static double dosyaBoyutKb = 0;
    public static String file_url;
    public static String myPath = "";
    public static final String CONFIGURATION_FILENAME = "my.config";
    public static String dahiliKart;
    public static String hariciKart;
    public static String bulunanExtCart = "";

    /**
     * True for both MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY, so a true result does not mean the
     * storage can be written; dahiliKartYazilabilirmi checks that.
     */
    public static boolean dahiliKartKullanilabilirmi() {
        String durum = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(durum)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(durum)) {
            return true;
        }

        return false;

    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only mounted storage returns false.
     */
    public static boolean dahiliKartYazilabilirmi() {
        String durum = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(durum)) {
            return true;
        }

        return false;

    }


    public static void DosyaListele(String yol) {
        File f = new File(yol);

        if (f.isDirectory()) {
            File[] dosyalar = f.listFiles();

            for (int i = 0; dosyalar != null && i < dosyalar.length; i++) {

            }

        }
    }

    public static void dahiliKartDosyaListele() {
        File f = new File("/mnt/");
        if (f.isDirectory()) {
            File[] dosyalar = f.listFiles();

            for (int i = 0; dosyalar != null && i < dosyalar.length; i++) {

            }

        }
    }

    /**
     * mkdirs also creates missing parent directories; it returns false when the directory already
     * exists or cannot be created.
     */
    public static boolean KlasorOlustur(String dosyaUrl) {
        File yol = new File(dosyaUrl);
        return yol.mkdirs();
    }


    /**
     * Returns -1 when StatFs throws, and the exception is swallowed. Both factors are cast to long
     * before multiplying because an int product overflows: 1,000,000 blocks × 4096 bytes =
     * 4,096,000,000.
     */
    public static long getExternalAvailableSpaceInBytes() {
        long availableSpace = -1L;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());

            availableSpace = (long) stat.getAvailableBlocks()
                    * (long) stat.getBlockSize();
        } catch (Exception e) {
        }

        return availableSpace;
    }

    /**
     * Integer division: a -1 failure result from the bytes method becomes 0 here and in the MB and
     * GB variants.
     */
    public static long getExternalAvailableSpaceInKB() {
        return getExternalAvailableSpaceInBytes() / 1024;
    }

    public static long getExternalAvailableSpaceInMB() {
        return getExternalAvailableSpaceInBytes() / (1024 * 1024);
    }

    public static long getExternalAvailableSpaceInGB() {
        // 1024 * 1024 * 1024 = 1073741824 still fits in an int, so the divisor does not overflow.
        return getExternalAvailableSpaceInBytes() / (1024 * 1024 * 1024);
    }

    /**
     * Returns a count of free blocks, not bytes, or -1 after printing the stack trace if StatFs
     * fails.
     */
    public static long getExternalStorageAvailableBlocks() {
        long sonuc = -1;

        try {
            String sdcardpath = Environment.getExternalStorageDirectory()
                    .getPath();

            StatFs istatistik = new StatFs(sdcardpath);

            sonuc = istatistik.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sonuc;
    }

    /**
     * Unlike the methods above, there is no try block, so a StatFs exception reaches the caller.
     * Example: 4,000,000 blocks × 4096 bytes = 16,384,000,000 bytes / 1048576 = 15625 MB.
     */
    public static long TotalMemoryInMB() {

        final StatFs statFs = new StatFs(
                Environment.getExternalStorageDirectory().getAbsolutePath());

        return ((long) statFs.getBlockCount()
                * (long) statFs.getBlockSize()) / (1024 * 1024);
    }

    public static double TotalMemoryInGB() {

        final StatFs statFs = new StatFs(
                Environment.getExternalStorageDirectory().getAbsolutePath());


        // Divides by 1024.0 so the fraction survives: 15625 MB gives about 15.26 GB.
        return TotalMemoryInMB() / 1024.0;
    }

    /**
     * Returns available blocks × block size, a value in bytes; casting the block size to long
     * makes the whole product long.
     */
    public static long FreeMemoryInKb() {
        final StatFs statFs = new StatFs(
                Environment.getExternalStorageDirectory().getAbsolutePath());

        return (statFs.getAvailableBlocks() * (long) statFs
                .getBlockSize());
    }

    public static long FreeMemoryInMb() {
        final StatFs statFs = new StatFs(
                Environment.getExternalStorageDirectory().getAbsolutePath());

        return (statFs.getAvailableBlocks() * (long) statFs
                .getBlockSize()) / (1024 * 1024);
    }

    /**
     * Total and Free are each truncated to whole MB before subtracting, so the result can differ
     * by 1 from the exact used space.
     */
    public static long BusyMemoryInMb() {
        final StatFs statFs = new StatFs(
                Environment.getExternalStorageDirectory().getAbsolutePath());

        final long Total = ((long) statFs.getBlockCount()
                * (long) statFs.getBlockSize()) / (1024 * 1024);

        final long Free = (statFs.getAvailableBlocks() * (long) statFs
                .getBlockSize()) / (1024 * 1024);

        return Total - Free;
    }

    public static long FreeMemoryInGb() {
        final StatFs statFs = new StatFs(
                Environment.getExternalStorageDirectory().getAbsolutePath());
        return FreeMemoryInMb() * 1024 * 1024;
    }

    /**
     * Sizes count as complete when the found size is at least the source size: 500 vs 500 gives
     * true, 499 vs 500 gives false.
     */
    public static Boolean dosyaButunluguKontrolEt(long bulunanDosya,
                                                  long kaynakDosya) {
        return bulunanDosya >= kaynakDosya ? true : false;
    }

    public static boolean internetVarmi(Context ct) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ct
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active; that case yields false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {

            return true;
        } else {

            return false;
        }
    }

    public static boolean wifiEtkin(Context ct) {
        ConnectivityManager connMgr = (ConnectivityManager) ct
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Checks only whether Wi-Fi is available, not whether it is connected or the active
        // network.
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifi != null && wifi.isAvailable()) {

            return true;
        } else {
            return false;

        }

    }

    public static String getStringResourceByName(String aString, Context ct) {
        String packageName = ct.getPackageName();
        int resId = ct.getResources().getIdentifier(aString, "string",
                packageName);
        // getIdentifier returns 0 when no string resource has that name; the name itself is then
        // returned as the text.
        if (resId == 0) {
            return aString;
        } else {
            return ct.getString(resId);
        }
    }

    public static void downloadModulDevredenCikar() {

        // Overwrites the shared myPath with this fixed directory before building the full path.
        myPath = "/mnt/emmc/MecTab";

        getDosyaFulisim = myPath + "/" + dosyaisim;

        File ff = new File(getDosyaFulisim);
        if (ff.exists()) {

        }
    }


}
