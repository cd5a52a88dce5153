/*
 * Static holder for opened mktp archives. KuranYukle opens the archive of the selected download
 * item into mek, SayfaGosterByte reads one page image from mek, and SesYukle opens another archive
 * into SesMek. KuranYukle must run before SayfaGosterByte, because mek is null until then.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class Mektep
{
    private static String urlSayfa;
    public static mktpFileFormat mek;
    public static mktpFileFormat SesMek;
    public static byte[] resByte;
    public static Context context;

    public static void KuranYukle(String hatindex, FrameLayout frameLayout,FragmentActivity activity) {


            int hatPozIndex=0;

            // An empty index keeps item 0. Any other text must parse as an integer and index
            // hocaList, or NumberFormatException or IndexOutOfBoundsException is thrown.
            if (hatindex.equals("") || hatindex.equals(null)) {
                // Default.

            }
            else {
                Tools.yaz("Yüklenen  hat index", hatindex);
                hatPozIndex = Integer.valueOf(hatindex);
            }


            List<DownloadItem> hocaList = DownloadItem.getDownloadItems(activity.getApplicationContext());
            DownloadItem downloadItem = hocaList.get(hatPozIndex);



            File file = new File(downloadItem.usbPathFull);

        // When the file is missing, the download fragment for that item is added, but mek is still
        // built from the missing path below.
        if(!file.exists()){

            List<DownloadItem> downloadItemListToKuran = new LinkedList<DownloadItem>();
            downloadItemListToKuran.add(downloadItem);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            DownloadPagesItems downloadPagesItems = DownloadPagesItems.newInstance(activity,downloadItemListToKuran);
            ft.add(frameLayout.getId(), downloadPagesItems);
            ft.commit();
        }


        Tools.yaz("usbPathFull " + downloadItem.usbPathFull);
                mek = new mktpFileFormat(downloadItem.usbPathFull);
    }

    /**
     * Verilen sayfa numarasındaki mektep ders malzeme sayfasını döndürür.
     */


    public static byte[] SayfaGosterByte(int syf, Locale dil ,Context ct)

    {
        Locale tr = new Locale("tr");

        // The fixed "tr" locale keeps the number format independent of the device language. Page 7
        // becomes "sag/007.syf", while 1234 keeps all four digits.
        urlSayfa = String.format(tr, "%s%s%03d.syf", "sag", File.separator, syf);


        mek.context=ct;
        resByte = mek.ResimGetirByte(urlSayfa);

        return resByte;
    }

    /**
     * The path is external storage plus "/HayratKuran/" plus the file name of the item whose index
     * matches. If several items match, the last one wins; if none match, FullPath stays null.
     */
    public static void SesYukle(int index,List<DownloadItem> hocaList) {
        String FullPath=null;
        for (DownloadItem downloadItem : hocaList) {
            if(downloadItem.index==index){
                FullPath = Environment.getExternalStorageDirectory().getPath()
                        + "/HayratKuran/" + downloadItem.usbDosyaIsim;

            }
        }

        SesMek = new mktpFileFormat(FullPath);
    }


}
