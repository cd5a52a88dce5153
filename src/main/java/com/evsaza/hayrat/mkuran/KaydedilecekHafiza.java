/*
 * Chooses a storage directory that can hold a file of a given byte size. It collects fixed mount
 * paths, two environment variables and the primary external storage path, and keeps those that are
 * existing directories. It then drops entries that repeat a path or report the same free MB, and
 * drops entries with zero total space. The directory with the most free MB is tried first, then a
 * fallback, each needing more free MB than the file and write permission; otherwise null is
 * returned. Working state lives in two static lists that are shared across calls.
 */
package com.evsaza.hayrat.mkuran;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KaydedilecekHafiza {

    public final static long SIZE_KB = 1024L;
    public final static long SIZE_MB = SIZE_KB * SIZE_KB;
    /**
     * These lists are static; each call clears them before it fills them again.
     */
    static List<String> yollar = new ArrayList<String>();
    static List<String> bulunanyollar = new ArrayList<String>();

    /**
     * dosyaByte is unboxed when converted to MB, so a null argument throws NullPointerException.
     */
    public static String kaydedilecekHafizaBul(Long dosyaByte) {
        yollar.clear();
        bulunanyollar.clear();
        yollar.add("/mnt/ext_sdcard");
        yollar.add("/mnt/extSdCard");
        yollar.add("/mnt/sdcard1");
        yollar.add("/mnt/external_sd");
        yollar.add("/mnt/extsd");
        yollar.add("/mnt/sdcard2");
        yollar.add("/mnt/external1");
        yollar.add("/Removable/MicroSD");
        yollar.add("/mnt/sdcard-ext");
        yollar.add("/mnt/Removable/MicroSD");
        yollar.add("/sdcard/sd");

        // getenv returns null for an unset variable; such entries stay in the list and are skipped
        // by the null check below.
        yollar.add(System.getenv("SECONDARY_STORAGE"));

        yollar.add(System.getenv("EXTERNAL_STORAGE"));
        yollar.add(Environment.getExternalStorageDirectory().getPath());

        for (String yol : yollar) {
            if (yol != null) {
                File f = new File(yol);
                if (f.isDirectory()) {
                    bulunanyollar.add(yol);

                }
            }
        }

        Tools.Log("****************Bununanlar*****************");
        for (String yol : bulunanyollar) {
            Tools.Log(yol);
        }

        // ayni isim veya boyutta olanlari sil
        for (int i = 0; i < bulunanyollar.size(); i++) {
            for (int j = 0; j < bulunanyollar.size(); j++) {
                if (i != j) {
                    // Two entries are treated as the same storage when their free MB match or
                    // their strings are equal. A path where StatFs fails gives -1 / 1048576 = 0
                    // MB, so two such paths also match.
                    if (getExternalAvailableSpaceInMB(bulunanyollar.get(i)) == getExternalAvailableSpaceInMB(bulunanyollar
                            .get(j))
                            || bulunanyollar.get(i).equals(bulunanyollar.get(j))) {
                        // j-- after removal makes the next iteration examine the element that
                        // shifted into slot j.
                        bulunanyollar.remove(j--);
                    }
                }
            }
        }

        // toplam alani olmayanlari sil
        for (int i = 0; i < bulunanyollar.size(); i++) {
            File f = new File(bulunanyollar.get(i));
            // getTotalSpace returns 0 for a path it cannot query; i-- keeps the shifted element
            // from being skipped.
            if (f.getTotalSpace() == 0) {
                bulunanyollar.remove(i--);
            }
        }

        Tools.Log("*************Ayni isim veya boyuttakiler silindi******************");
        for (String yol : bulunanyollar) {
            Tools.Log(yol);
        }

        // En buyuk Alan

        Tools.Log("**************En buyuk Alan***************");
        String buyukHafizaPath = "";
        long buyukHafiza = 0;

        String kucukHafizaPath = "";
        long kucukHafiza = 0;

        // Tracks the largest free space in MB. Whichever path held the previous maximum, or the
        // last smaller path seen, becomes the fallback, used only if the file fits there too.
        for (int i = 0; i < bulunanyollar.size(); i++) {
            File f = new File(bulunanyollar.get(i));

            Tools.Log("hafiza   hafiza      hafiza   KB         " + bulunanyollar.get(i) + "  : "
                    + f.getFreeSpace());

            // Comparison is strict, so a later path with equal free MB takes the else branch.
            // Example with 3000, 8000, 2000 MB: the largest ends at 8000, the fallback is set to
            // 3000, then overwritten by 2000.
            if (f.getFreeSpace() / SIZE_MB > buyukHafiza) {

                kucukHafiza = buyukHafiza;
                kucukHafizaPath = buyukHafizaPath;

                buyukHafiza = f.getFreeSpace() / SIZE_MB;
                buyukHafizaPath = bulunanyollar.get(i);

            } else {
                kucukHafizaPath = bulunanyollar.get(i);
                kucukHafiza = f.getFreeSpace() / SIZE_MB;
            }
        }
        Tools.Log("--------------------------------------------------------");
        Tools.Log("buyuk " + buyukHafizaPath + " : " + buyukHafiza);
        Tools.Log("kucuk " + kucukHafizaPath + " : " + kucukHafiza);

        String kullanilacakHafiza = null;
        // Truncating division: 1,500,000 bytes gives 1 MB, and a file under 1 MB gives 0, so any
        // candidate with at least 1 MB free passes the strict check.
        long dosyaByteMB = dosyaByte / SIZE_MB;

        // A null result means no candidate both fits the file and is writable.
        if (buyukHafiza > dosyaByteMB) {
            if (usbKartKullanilabilirmi(buyukHafizaPath)) {
                kullanilacakHafiza = buyukHafizaPath;
                Tools.Log("             buyuk " + kullanilacakHafiza + " dosya boyut MB :  " + dosyaByteMB
                        + "  byte : " + dosyaByte);
            } else if (kucukHafiza > dosyaByteMB && usbKartKullanilabilirmi(kucukHafizaPath)) {
                kullanilacakHafiza = kucukHafizaPath;
                Tools.Log("             kuckk " + kullanilacakHafiza);
            } else {
                kullanilacakHafiza = null;
            }
        } else {
            kullanilacakHafiza = null;
        }

        return kullanilacakHafiza;
    }

    public static boolean usbKartKullanilabilirmi(String yol) {

        File f = new File(yol);
        // canWrite is false for a missing path as well as for one without write permission.
        return f.canWrite();

    }

    /**
     * Returns -1 when StatFs throws for the path; the exception is swallowed.
     */
    public static long getExternalAvailableSpaceInBytes(String yol) {
        long availableSpace = -1L;
        try {
            StatFs stat = new StatFs(yol);
            availableSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (Exception e) {
        }
        return availableSpace;
    }

    public static long getExternalAvailableSpaceInMB(String yol) {
        // Integer division turns the -1 failure value into 0 MB.
        return getExternalAvailableSpaceInBytes(yol) / SIZE_MB;
    }
}
