/*
 * Splash activity that makes sure the Quran database file and page archive exist before the rest
 * of the app opens. onCreate prepares the image cache and the language, builds download tasks for
 * download items 0 and 8 and a progress dialog. It then either prepares an existing database file
 * of sufficient size, starts the database download through DownloadManager, or, when offline,
 * shows a dialog whose button ends the process. The shared listener feeds progress into the dialog
 * and passes finished tasks to indirmeBittiAcilisaGit, which chains the database download after
 * the archive or prepares the database and calls AcilisEkrani. AcilisEkrani waits three seconds,
 * then shows the archive download fragment or starts MainActivity, depending on the archive's
 * size.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.hayrat.mkuran.modul.DownloadListener;
import com.evsaza.hayrat.mkuran.modul.DownloadManager;
import com.evsaza.hayrat.mkuran.modul.DownloadTask;
import com.evsaza.hayrat.mkuran.modul.DownloadTaskAdapter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MainSplash extends FragmentActivity {

    int indexDB = 7;

    private DownloadManager downloadManager = null;
    private List<DownloadTask> list = null;
    private DownloadTaskAdapter adapter = null;

    /**
     * kuranFile and dbFile point at usbPathFull of items 0 and 8; kuranFile's length later decides
     * which screen follows the splash.
     */
    File kuranFile = null;
    File dbFile = null;
    DownloadTask taskKuran = null;
    DownloadTask taskDatabase = null;
    public NotificationCompat.Builder mBuilder;
           ProgressBar hayratkuranSyf_progBar;
    public NotificationManager mNotifyManager;
    public static List<DownloadItem> downloadItemBulunanList = null;
    public static boolean isServisWorking = false;
    public Intent intentDownloadServie;
    public int id = 1;
    private NotificationHelper mNotificationHelper;
    DownloadItem downloadItemKuran;
    public static List<DownloadItem> downloadItemList;
    private Locale locale;
    /**
     * Set in onCreate to the app cache directory plus "/img"; it is public and static so other
     * classes can read the image cache path.
     */
    public static String cachedir;
    DownloadItem downloadItemDb;
    /**
     * Progress dialog built in onCreate; the listener fills and shows it, and AcilisEkrani hides
     * it before showing the download fragment.
     */
    Dialog mydialog;
     /**
      * The unit is picked by the integer part of the base-1024 logarithm, so 1536 bytes gives
      * digitGroups 1 and 1536 / 1024 = 1.5, formatted as "1.5 KB" with at most one decimal and the
      * default locale's grouping. Zero or negative sizes return "0" with no unit, which also keeps
      * log10 away from zero.
      */
     public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Reads the language code stored under "Language" in the private "CommonPrefs" file, returning
     * "" when none was saved.
     */
    public String loadLocale(){
        String langPref = "Language";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");
        Tools.yaz("bulunan dil",language);
        return language;
    }
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        try {
            setContentView(R.layout.mainsplash);
            TextView txtTevafuklu, txtKuran, txtHusrev, txtNesriyat;
            txtTevafuklu = (TextView) findViewById(R.id.txtTevafuklu);
            txtKuran = (TextView) findViewById(R.id.txtKuran);
            txtHusrev = (TextView) findViewById(R.id.txtHusrev);
            txtNesriyat = (TextView) findViewById(R.id.txtNesriyat);

            // conf is the resources configuration in use; its locale is replaced below when a
            // language was stored.
            Configuration conf = getResources().getConfiguration();
            locale = conf.locale;
            cachedir = getApplicationContext().getCacheDir().getAbsolutePath() + "/img";
            File CacheFile = new File(cachedir);
            boolean durum = false;
            // An existing cache directory is trimmed by Tools.trimCache and mkdirs is then called
            // again, so the directory is there afterwards even if trimming removed it.
            if (!CacheFile.exists()) {
                durum = CacheFile.mkdirs();
                Tools.yaz("resim ön bellek oluşturma:    " + durum);
            } else {
                Tools.trimCache(cachedir);
                Tools.yaz("resim ön bellek temizlendi  " + durum);
                durum = CacheFile.mkdirs();
                Tools.yaz("resim ön bellek oluşturma:    " + durum);
            }
            Tools.yaz("cachedir :    " + cachedir);
             MainAyar.hatSaveA("0", MainSplash.this);
            // A stored language overrides the device locale; the labels are set only after
            // updateConfiguration so that getString returns text in that language.
            String myLocalStr = loadLocale();
            if (!myLocalStr.equals("") && myLocalStr != null) {
                locale = new Locale(myLocalStr);
                conf.locale = locale;
                getResources().updateConfiguration(conf, null);
            }
            txtTevafuklu.setText(getString(R.string.tevafuklu));
            txtKuran.setText(getString(R.string.kuran));
            txtHusrev.setText(getString(R.string.ahmedhusrevaltinbasakhatti));
            txtNesriyat.setText(getString(R.string.hayretnesriyat));
            downloadItemList = DownloadItem.getDownloadItems(getApplicationContext());
          

            // Transparent-background dialog for download progress; it is built here and is shown
            // from onProgressUpdate.
            mydialog = new Dialog(this);
            mydialog.setContentView(R.layout.progress_splash);
            mydialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView textViewBaslik = (TextView) mydialog.findViewById(R.id.textView2);
            textViewBaslik.setText(getString(R.string.tevafuklukuranikerimsayfalariindiriliyor));



            Tools.ct = getApplicationContext();
            downloadManager = new DownloadManager(this);
            list = new ArrayList<DownloadTask>();
            adapter = new DownloadTaskAdapter(this, list);
            // Both items are looked up by fixed position in the list from
            // DownloadItem.getDownloadItems: item 0 is the page archive and item 8 the database.
            downloadItemKuran = DownloadItem.getDownloadItems(getApplicationContext()).get(0);
            downloadItemDb = DownloadItem.getDownloadItems(getApplicationContext()).get(8);

            // The archive task is registered with the manager, but onCreate starts only the
            // database task; indirmeBittiAcilisaGit tells the two apart by URL.
            taskKuran = new DownloadTask(this);
            taskKuran.setUrl(downloadItemKuran.URL);
            taskKuran.setName("HayratKuranV3.mktp");
            taskKuran.setTitle(getString(R.string.lutfenbekleyiniz));
            taskKuran.setPath(downloadItemKuran.usbPathFull);
            downloadManager.add(taskKuran, listener);
            kuranFile = new File(downloadItemKuran.usbPathFull);


            taskDatabase = new DownloadTask(this);
            taskDatabase.setUrl(downloadItemDb.URL);
            taskDatabase.setName("HayratKuran.db");
            downloadManager.add(taskDatabase, listener);
            taskDatabase.setTitle(getString(R.string.lutfenbekleyiniz));
            taskDatabase.setPath(downloadItemDb.usbPathFull);
            downloadManager.add(taskDatabase, listener);
            dbFile = new File(downloadItemDb.usbPathFull);

            boolean kuranDosyaVarmi = ((IndirFragment.isValidZip(kuranFile)));
            Tools.yaz("kuranDosyaVarmi " + kuranDosyaVarmi);
            long boy = kuranFile.length();
            Tools.yaz("kuranFile.length() " + boy + " " + kuranFile.length());
            boolean dbDurum= true;
            // A database file of at least 13604864 bytes is prepared and the splash moves on; a
            // shorter one is deleted and dbDurum becomes false, so the block below downloads it
            // again. A missing file is downloaded directly and dbDurum stays true, so the second
            // block does not start it a second time.
            if (dbFile.exists()) {
                if (dbFile.length() < 13604864) {
                    dbFile.delete();
                    dbDurum = false;
                } else if (dbFile.length() >= 13604864) {
                    DatabaseHazirla.DatabaseKopyalaVeHazirla(getApplicationContext(), dbFile);
                    AcilisEkrani();
                }
            } else {
                Tools.yaz("sd kartta yok Db bulunamadı  inecek");
                if (isOnline() == true) {
                    downloadManager.start(taskDatabase, listener);
                } else {
                    connectionMessage();
                }
            }
            if(dbDurum==false) {

                if (isOnline() == true) {
                    downloadManager.start(taskDatabase, listener);
                } else {
                    connectionMessage();
                }
            }
        } catch (Exception ex) {
            // Any exception during setup is only logged, and the splash stays on screen.
            ex.printStackTrace();
            Tools.yaz(" hata splash ",ex.toString());
        }
    }

    /**
     * One listener serves both tasks. onDownloaded and onSuccess both hand the task to
     * indirmeBittiAcilisaGit, and the other callbacks only log.
     */
    private DownloadListener listener = new DownloadListener<Integer, DownloadTask>() {


        @Override
        public void onAdd(DownloadTask downloadTask) {
            super.onAdd(downloadTask);
            Log.i("yaz", "onAdd()");
        }

        @Override
        public void onDelete(DownloadTask downloadTask) {
            super.onDelete(downloadTask);
            Log.i("yaz", "onDelete()");
        }

        @Override
        public void onStop(DownloadTask downloadTask) {
            super.onStop(downloadTask);
            Log.i("yaz", "onStop()");
        }


        @Override
        public void onDownloaded(DownloadTask downloadTask) {
            super.onDownloaded(downloadTask);
            Log.i("yaz", "onDownloaded() " + downloadTask.getUrl());
            indirmeBittiAcilisaGit(downloadTask);

        }

        @Override
        public void onProgressUpdate(Integer progress, Long cursize, Long size, DownloadTask task) {
            super.onProgressUpdate(progress, cursize, size, task);

            TextView textView = (TextView) mydialog.findViewById(R.id.hayratKuranDB_txt);
            hayratkuranSyf_progBar = (ProgressBar) mydialog.findViewById(R.id.hayratkuranSyf_progBar);
            mydialog.setCancelable(false);
            String boyut = MainSplash.readableFileSize(size);
            String bilgi = getString(R.string.lutfenbekleyiniz) + " " + readableFileSize(cursize) + " / " + boyut;
            textView.setText(bilgi);
            hayratkuranSyf_progBar.setProgress(cursize.intValue());
            hayratkuranSyf_progBar.setMax(size.intValue());
            mydialog.show();

        }

        @Override
        public void onSuccess(DownloadTask downloadTask) {
            super.onSuccess(downloadTask);
            Log.i("yaz", "onSuccess");
            indirmeBittiAcilisaGit(downloadTask);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.i("yaz", "onCancelled()");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            String errMessage = e.getMessage();
            Tools.yaz("yaz onError() " + errMessage);


                Toast.makeText(getApplicationContext(),   getString(R.string.lutfeninternet), Toast.LENGTH_LONG).show();


                if ("İnternet bağlantısı yok!".equals(errMessage)) {
                } else if ("Dosya çok büyük inmiş!".equals(errMessage)) {

                }

        }

        @Override
        public void onFinish() {
            super.onFinish();
            Log.i("onFinish()", "");
            Log.i("yaz", "onFinish");
        }
    };






    /**
     * Chooses by URL suffix. When the archive finishes, the database download starts. Any other
     * task is taken to be the database, which is copied and prepared before AcilisEkrani runs. The
     * two conditions negate each other, so exactly one branch runs.
     */
    public void indirmeBittiAcilisaGit(DownloadTask downloadTask) {
        if (downloadTask.getUrl().endsWith(downloadItemKuran.URL)) {
            Tools.yaz("indirme başlıyor db");
            downloadManager.start(taskDatabase, listener);
        }
        if (!downloadTask.getUrl().endsWith(downloadItemKuran.URL)) {
            DatabaseHazirla.DatabaseKopyalaVeHazirla(getApplicationContext(), dbFile);
            AcilisEkrani();
        }
    }


    /**
     * Reads the value under "hatSave" in "CommonPrefs", or "" when unset.
     */
    public String hatLoad(){
        String langPref = "hatSave";
        SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        return prefs.getString(langPref, "");
    }

    /**
     * The three-second pause runs on a background thread so the UI stays responsive. wait requires
     * holding the thread's own monitor, hence synchronized(this); without it wait throws
     * IllegalMonitorStateException. Hiding the dialog and changing fragments are posted with
     * runOnUiThread because they must run on the main thread. If the thread is interrupted, the
     * error is logged and no navigation happens.
     */
    private void AcilisEkrani(){
        Thread timer2 = new Thread(){
            public void run() {
                try {

                    synchronized(this){
                        wait(3000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When the page archive is not complete, the download fragment for
                                // item 0 goes into R.id.indir, in place of one the system restored
                                // after a turn; otherwise MainActivity starts.
                                if (dahaevvekkuranindirmevar() == false) {


                                    // A one-element list holding item 0, so the download fragment
                                    // offers only the page archive.
                                    List<DownloadItem> downloadItemListToKuran = new LinkedList<DownloadItem>();
                                    downloadItemListToKuran.add(DownloadItem.getDownloadItems(getApplicationContext()).get(0));

                                    mydialog.hide();
                                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                    DownloadPagesItems downloadPagesItems = DownloadPagesItems.newInstance(MainSplash.this, downloadItemListToKuran);
                                    ft.replace(R.id.indir, downloadPagesItems);
                                    ft.commit();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                }
                            }});

                    }

                } catch (InterruptedException e) {
                    Tools.yaz("hata  : " + e.toString());
                    e.printStackTrace();
                }
            }
        };
        timer2.start();
    }

    /**
     * Returns true only when the archive's length is exactly 90037419 bytes; any other size gives
     * false, including a missing file whose length is 0. Every call also deletes the file of item
     * 1 if it exists, whatever the result.
     */
    private boolean dahaevvekkuranindirmevar(){
        File kuranHattiOsmani = new File(DownloadItem.getDownloadItems(getApplicationContext()).get(1).usbPathFull);
        boolean indirmis = false;
        if (kuranFile.length()==90037419){
indirmis = true;
        }

        if(kuranHattiOsmani.exists()) {
            kuranHattiOsmani.delete();
        }

        return indirmis;
    }
    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network, netInfo is null and the result is false. A connecting network counts as online, so
     * a later download can still fail and reach onError.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Shows the given text in a warning dialog whose OK button kills the app's own process.
     */
    public void message(String mesaj){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(mesaj)
                .setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                        dialog.dismiss();
                    }
                });
        builder.setTitle(getString(R.string.uyari)).setIcon(R.drawable.alert48);
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Same dialog with the fixed internet message; onCreate uses it when no network is available
     * for the database download.
     */
    public void connectionMessage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.lutfeninternet))
                .setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                        dialog.dismiss();
                    }
                });


        builder.setTitle(getString(R.string.uyari)).setIcon(R.drawable.alert48);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * When a file already exists at usbPath/usbDosyaIsim, free external space is compared with
     * that file's length; otherwise it is compared with the declared dosyaBtyte. For example, with
     * no file, 40,000,000 bytes free and dosyaBtyte 50,000,000, the result is false. finalI must
     * be a valid index into downloadItemList, which onCreate fills.
     */
    public boolean isAvailableStorage(int finalI){
        Tools.yaz("alan : " +  String.valueOf(AvailableSpaceHandler.getExternalAvailableSpaceInBytes()) + " < " + downloadItemList.get(finalI).dosyaBtyte);

        boolean durum = false;

        File f = new File(downloadItemList.get(finalI).usbPath, downloadItemList.get(finalI).usbDosyaIsim);
        if (f.exists()) {

            if (AvailableSpaceHandler.getExternalAvailableSpaceInBytes() >= f.length()) {
                durum = true;

            }
        } else {
            if (AvailableSpaceHandler.getExternalAvailableSpaceInBytes() >= downloadItemList.get(finalI).dosyaBtyte) {
                durum = true;

            }
        }
        return durum;
    }

    /**
     * The needed size is appended in whole megabytes by integer division, so 5,500,000 bytes shows
     * as 5. OK only closes the dialog.
     */
    public void storageMessage(int finalI){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.yeterlihafizayok)+"\n"+downloadItemList.get(finalI).dosyaBtyte / 1024 / 1024)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setTitle(getString(R.string.uyari)).setIcon(R.drawable.alert48);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
