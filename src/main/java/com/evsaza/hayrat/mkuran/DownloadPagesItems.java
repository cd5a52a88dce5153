/*
 * Lists downloadable items in a spinner, checks each chosen file on external storage against its
 * MD5, and lets the user download it, cancel the download, delete the file or move on to
 * MainActivity. onCreateView wires the views and listeners, then runs dbkontrol, which either
 * prepares the database file or fetches it through the system DownloadManager. That system
 * download is tracked in two ways: a polling thread reads progress by the enqueued id, and
 * mReceiver reacts to the completion broadcast. Items chosen in the spinner are fetched instead
 * through the module DownloadManager, whose listener drives the progress bar. The static item
 * list, SelectIndex and the id field carry state between these paths.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.hayrat.mkuran.modul.DownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class DownloadPagesItems extends Fragment {
    /**
     * Database file built in dbkontrol from the full item list; it is read only there.
     */
    File dbFile;
    /**
     * Module download manager, created anew for each spinner download; it stays null until the
     * first such download, and the cancel button stops the current task through it.
     */
    private com.evsaza.hayrat.mkuran.modul.DownloadManager downloadManager;

    /**
     * Shared by every instance and changed in onCreateView, which puts a placeholder at index 0.
     */
    private static List<DownloadItem> downloadItemList;
    /**
     * Spinner position of the chosen item, or -1 once the placeholder is chosen; the download and
     * delete dialogs read the item at this position.
     */
    static  int SelectIndex=0;

    TextView txtBilgi;


    private Thread threadProgressBar;
    /**
     * Id returned by enqueue in startDownload; mReceiver matches completion broadcasts against it,
     * and the cancel dialog removes the download by it.
     */
    public long id;

    private ProgressBar progressBar;

    /**
     * Loop flag of the polling thread; the thread clears it when the system download ends or
     * disappears.
     */
    boolean downloading = true;
    /**
     * True when the list holds at most two real items; then the title shows, the chosen hat is
     * saved and the continue button may appear.
     */
    boolean kuranIndirme = false;
    /**
     * Kept static so that the static newInstance can fill them; onCreateView overwrites both from
     * the host activity.
     */
    static Context context;
    static Activity activity;
    Button btniptal;
    Button btnindir;
    Button devamEt;
    Spinner spinHat;
    RelativeLayout rliki;
    Button btnSil;
    /**
     * System download service, used for the database download, the query in mReceiver and the
     * removal on cancel.
     */
    DownloadManager mDownloadManager;
    private BroadcastReceiver receiverDownloadComplete;
    private BroadcastReceiver receiverNotificationClicked;
    SharedPreferences preferenceManager;
    /**
     * Task of the latest spinner download; it is non-null only after downlaodTakStartDownload has
     * run.
     */
    com.evsaza.hayrat.mkuran.modul.DownloadTask downloadTask = null;


    /**
     * The activity, its application context and the item list are kept in static fields instead of
     * fragment arguments, so the last call to newInstance decides what every instance shows; a
     * fragment that the system makes again takes the activity and context from its own host.
     */
    public static DownloadPagesItems newInstance(Activity acti, List<DownloadItem> _downloadItemList) {
        DownloadPagesItems fragment = new DownloadPagesItems();
         context = acti.getApplicationContext();
         activity = acti;
         downloadItemList = _downloadItemList;
        return fragment;

    }

    /**
     * Picks the unit from the base-1024 logarithm of the size and scales the size into it, keeping
     * at most one decimal. For 1536 bytes the logarithm is about 1.06, so digitGroups is 1 and the
     * result is 1.5 KB; for 500 bytes it is 0, giving 500 B. Zero or negative sizes return a bare
     * 0 with no unit.
     */
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Fragments need a public no-argument constructor so the system can create them again;
     * newInstance uses it as well.
     */
    public DownloadPagesItems() {}

    /**
     * Reads the activity and application context again from the host and inflates the layout
     * through an inflater cloned with AppBaseTheme. It then wires the spinner, its selection logic
     * and the four buttons, and finally checks the database file with dbkontrol.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = activity.getApplicationContext();
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppBaseTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view =  localInflater.inflate(R.layout.mainsplashdownloadpages, container, false);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar2);
        txtBilgi = (TextView)view.findViewById(R.id.textView11);
        devamEt = (Button) view.findViewById(R.id.button7);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.linerindir);
        rliki = (RelativeLayout) view.findViewById(R.id.rliki);
        btniptal = (Button)view.findViewById(R.id.button5);
        btnindir = (Button)view.findViewById(R.id.button6);
        btnSil = (Button)view.findViewById(R.id.spin_btnSil);
        TextView spin_txt_baslik = (TextView)view.findViewById(R.id.spin_txt_baslik) ;
        mDownloadManager =(DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        preferenceManager= PreferenceManager.getDefaultSharedPreferences(context);

        // This size check leaves out the placeholder that an earlier view of this list inserted,
        // so it counts only the real items passed to newInstance.
        boolean yerTutucuVar = !downloadItemList.isEmpty() && downloadItemList.get(0).usbPathFull.equals("");
        // With the caller's two hat items plus the placeholder, the list size is 3 and
        // yerTutucuVar subtracts 1, giving 2, so Quran mode is on; four real items give 4 and turn
        // it off.
        if (downloadItemList.size() - (yerTutucuVar ? 1 : 0) <=2){
            spin_txt_baslik.setText(context.getString(R.string.KuranHatti));
            kuranIndirme = true;
            spin_txt_baslik.setVisibility(View.VISIBLE);
        }else{
            kuranIndirme = false;
            spin_txt_baslik.setVisibility(View.GONE);
        }





        // A placeholder row is put at index 0 so the spinner opens on a prompt; its empty
        // usbPathFull is what the selection listener uses to tell "nothing chosen" apart from a
        // real item. The list is the shared static one, so the caller's list is changed too, and a
        // view created again finds its placeholder already there.
        DownloadItem ilk = new DownloadItem();
        ilk.usbPathFull ="";
        ilk.showDosyaIsım = getString(R.string.secimyapmalisniz);
        if (!yerTutucuVar)
            downloadItemList.add(0, ilk);

        // The download button starts hidden and is shown only by the selection and dialog handlers
        // below.
        btnindir.setVisibility(View.GONE);

        spinHat = (Spinner) view.findViewById(R.id.spinner);


        // The adapter reads the shared list by position alone; getItem and getItemId return fixed
        // values, so every listener indexes downloadItemList itself.
        spinHat.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return downloadItemList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row;

                // A new row is inflated on every call and convertView is not reused, so each row
                // reflects the file state at the moment it is drawn.
                row = activity.getLayoutInflater().inflate(R.layout.download_maager_item_spinner, parent, false);


                TextView title;
                title = (TextView) row.findViewById(R.id.spin_txt);

                TextView bilgi;
                bilgi = (TextView) row.findViewById(R.id.spin_txtbilgi);

                ImageView imageView = (ImageView) row.findViewById(R.id.spin_img);

                imageView.setImageResource(downloadItemList.get(position).resim);
                title.setText(downloadItemList.get(position).showDosyaIsım);
                // The placeholder at position 0 gets no size text. A real item shows its expected
                // size, which is replaced by the downloaded label when a file of exactly that byte
                // count already exists; a partial file keeps the size text.
                if (position != 0) {
                    bilgi.setText(readableFileSize(downloadItemList.get(position).dosyaBtyte));
                }

                File file = new File(downloadItemList.get(position).usbPathFull);
                if(file.exists())
                {
                    if (file.length()==downloadItemList.get(position).dosyaBtyte)
                    {
                        bilgi.setText(getString(R.string.indirildi));
                    }
                }


                return row;
            }
        });


        // A one-element array lets the anonymous listener change the count. The spinner reports
        // its initial position once by itself, and the check below lets only later, user-made
        // selections act.
        final int[] textspinHat = {0};

        spinHat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                textspinHat[0]++;

                String str = String.valueOf(downloadItemList.get(position).index);

                if (textspinHat[0]>1) {
                    DownloadItem item = downloadItemList.get(position);
                    if (!item.usbPathFull.equals("")){

                        // Only positions 1 and 2 of the Quran hat list are saved as the chosen hat
                        // (position 0 is the placeholder and never gets here). The saved value is
                        // the item's index field, not the spinner position.
                        if (kuranIndirme && position <= 2) {
                            hatSave(str);
                            Tools.yaz("kaydedilen hat ",str);
                        }

                        // Set before the file check, so the download and delete dialogs act on
                        // this item whichever branch follows.
                        SelectIndex = position;

                        Tools.yaz("SelectIndex "+SelectIndex);
                        // An existing file is accepted only when its MD5 matches the item's Md5:
                        // the download panel is hidden, delete is offered, and continue is shown
                        // only in Quran mode. A mismatch deletes the file and shows the download
                        // button. If reading fails, the IOException is logged and the buttons stay
                        // as they were.
                        File file = new File(item.usbPathFull);
                        if(file.exists())
                        {

                            try {
                                FileInputStream fileInputStream = new FileInputStream(file);
                                String md5 = Tools.md5(fileInputStream);
                                fileInputStream.close();
                                Tools.yaz("md5 :" , md5);
                                if (item.Md5.equals(md5)) {

                                    devamEt.setVisibility(View.VISIBLE);
                                    rliki.setVisibility(View.GONE);
                                    btnSil.setVisibility(View.VISIBLE);
                                    if (!kuranIndirme){
                                        devamEt.setVisibility(View.GONE);
                                    }

                                } else {
                                    Tools.yaz("md sağlanamdı : silindi : "+file.getAbsolutePath(),md5);
                                    file.delete();
                                    btnindir.setVisibility(View.VISIBLE);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }



                        }else {
                            // No file yet, so the download panel is shown and any cancel or
                            // progress state left from an earlier item is reset.
                            devamEt.setVisibility(View.GONE);
                            btnSil.setVisibility(View.GONE);
                            rliki.setVisibility(View.VISIBLE);
                            btnindir.setVisibility(View.VISIBLE);
                            btniptal.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }

                    }else {
                        // The placeholder clears the selection to -1 and hides every action.
                        SelectIndex = -1;
                        devamEt.setVisibility(View.GONE);
                        rliki.setVisibility(View.GONE);
                        btnindir.setVisibility(View.GONE);
                        btnSil.setVisibility(View.GONE);

                    }
                }else {
                    // The first, automatic selection only keeps the download button hidden.
                    btnindir.setVisibility(View.GONE);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                devamEt.setVisibility(View.GONE);
                rliki.setVisibility(View.GONE);
            }
        });

        // A saved hat value is logged and parsed to an int; the empty string that hatLoad returns
        // when nothing has been saved skips this block.
        String hatSecimIndex = hatLoad();
        if(!hatSecimIndex.equals("") && !hatSecimIndex.equals(null))
        {
            Tools.yaz("Yüklenen  hat index",hatSecimIndex);
            int index = java.lang.Integer.valueOf(hatLoad());
        }
        boolean[] InapplicationKontrol = new boolean[1];
        InapplicationKontrol[0] = true;



        // Cancel and progress start hidden; they appear only once a download is confirmed.
        btniptal.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // When offline, only a message is shown. When online, a confirmation dialog starts the
        // module download for the item at SelectIndex. This button is made visible only in
        // branches that follow a real item's selection, so that index points at a real item here.
        btnindir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isOnline())   {
                    Tools.ct = context;
                    Tools.Mesaj(getString(R.string.lutfeninternet));

                }else{
                new AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.uyari))
                        .setMessage(getString(R.string.indirmebilgimesaji))
                        .setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                downlaodTakStartDownload(downloadItemList.get(SelectIndex));
                                btnindir.setVisibility(View.GONE);
                                btniptal.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.VISIBLE);
                                // Disabling the spinner keeps SelectIndex fixed while the download
                                // runs; cancel and delete enable it again.
                                spinHat.setEnabled(false);

                            }

                        })
                        .setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing.

                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();

            }
            }

        });

        // A download may have come from either path. So confirming cancel removes the system
        // download by id, stops the module task if one was started, and returns the UI to the
        // download state.
        btniptal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.uyari))
                        .setMessage(getString(R.string.indirmeisleminiiptalet))
                        .setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mDownloadManager.remove(id);
                                Toast.makeText(context, getString(R.string.silindi), Toast.LENGTH_LONG).show();

                                btnindir.setVisibility(View.VISIBLE);
                                btniptal.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                spinHat.setEnabled(true);
                                txtBilgi.setText("");

                                if ((downloadTask!=null) && (downloadManager!=null) ) {
                                    Tools.yaz("silindi....  task");
                                    downloadManager.stop(downloadTask, listener);
                                }

                            }

                        })
                        .setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing.

                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();


            }
        });
        devamEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {




                // Continue leaves this screen for MainActivity; the intent carries no extras from
                // this fragment.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);

            }
        });
        btnSil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Delete asks for confirmation. On yes, it removes the selected item's file if
                // present, puts the buttons back to the download state and interrupts the progress
                // polling thread.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.silmekistedigizdenemin))
                        .setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                            // The int id parameter here shadows the download id field, so that
                            // field cannot be reached by this name inside the callback.
                            public void onClick(DialogInterface dialog, int id) {
                                Tools.ct = context;
                                File file = new File(downloadItemList.get(SelectIndex).usbPathFull);
                                if(file.exists())
                                {
                                    file.delete();
                                    Tools.Mesaj(context.getString(R.string.silindi));


                                }
                                btnindir.setVisibility(View.VISIBLE);
                                btniptal.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                btnSil.setVisibility(View.GONE);
                                devamEt.setVisibility(View.GONE);
                                spinHat.setEnabled(true);

                                if (threadProgressBar!=null)
                                    threadProgressBar.interrupt();
                                dialog.dismiss();

                                }
                                })

                                .setTitle("")
                                .setIcon(R.drawable.alert48);

                                // The message, title and icon are set again on the same builder
                                // with the same values, so the dialog shows them once; this chain
                                // only adds the negative button.
                                builder.setMessage(getString(R.string.silmekistedigizdenemin))
                                .setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                                }
                                })

                                .setTitle("")
                                .setIcon(R.drawable.alert48);
                                AlertDialog alert = builder.create();
                                alert.show();




                                }
                                });


        // This runs on every view creation, so the database file is checked each time the
        // fragment's view is built again.
        dbkontrol();





        return view;
    }

    /**
     * The database file is the item at position 8 of a fresh list from
     * DownloadItem.getDownloadItems. An existing file below a fixed byte count is deleted, and one
     * at or above it is passed to DatabaseKopyalaVeHazirla. A deleted file is fetched only on a
     * later call, when it is found missing. A missing file is downloaded through startDownload
     * when online; when offline, connectionMessage is shown instead.
     */
    private void dbkontrol() {

        dbFile = new File(DownloadItem.getDownloadItems(context).get(8).usbPathFull);
        if (dbFile.exists()){

            if (dbFile.length()<11810816){
                dbFile.delete();


            }else   if(dbFile.length()>=11810816){
                DatabaseHazirla.DatabaseKopyalaVeHazirla(context, dbFile);
            }


        }else {
            Tools.yaz("sd kartta yok Db bulunamadı  inecek");
           if(isOnline()){
             startDownload(DownloadItem.getDownloadItems(context).get(8));
           }else connectionMessage();


        }


    }


    /**
     * Deletes every listed file whose size on disk differs from the item's dosyaBtyte, taking the
     * mismatch as a partial download. For an item of 2000 bytes, a 1500-byte file is deleted and a
     * 2000-byte one is kept. Items with an empty path, such as the spinner placeholder, and files
     * that do not exist are skipped.
     */
    private void yaridakalansayfalarisil(List<DownloadItem> list) {

        for (DownloadItem item: list
             ) {
            if (!item.usbPathFull.equals("")){
                File file = new File(item.usbPathFull);
                if(file.exists())
                {
                    Tools.yaz("bulunan : "+file.getAbsolutePath()+"   "+file.length()+"=="+item.dosyaBtyte);
                    //yarıda kalanlar
                    if(file.length()!=item.dosyaBtyte)
                    { file.delete();
                        Tools.yaz("silindi : "+file.getAbsolutePath());


                    }
                }
            }

        }
    }


    /**
     * The dialog's only button kills this app's process.
     */
    public void connectionMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.lutfeninternet))
                .setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                        dialog.dismiss();

                    }
                })

                .setTitle(getString(R.string.uyari))
                .setIcon(R.drawable.alert48);
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Reads the active network from ConnectivityManager. With no active network the result is null
     * and so false, and a network that is still connecting already counts as online.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Registered for every ACTION_DOWNLOAD_COMPLETE broadcast on the device, so it acts only when
     * the broadcast's id equals the id from startDownload. It queries that download and logs
     * whether its local file exists. On success it shows continue and delete and hides the
     * download panel.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //check status of download

            long doneDownloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);

            // Inside this method the receiver's own context parameter shadows the static context
            // field.
            if (id==doneDownloadId){
                String path="";

                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(id);
                Cursor cursor = mDownloadManager.query(q);

                if(cursor!=null && cursor.getCount() > 0){
                    cursor.moveToFirst();



                    int bytes_downloaded;

                    bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                     path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // The destination was set with Uri.fromFile, so the local URI is a file URI
                    // and its path part names the file on disk.
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    File mFile = new File(Uri.parse(uriString).getPath());

                    try {

                        if(mFile.exists())
                        {
                            Tools.yaz("BroadcastReceiver download complate "+bytes_downloaded+" "+path);

                        }
                        else
                        {
                            Tools.yaz("mReceiver dosya yok "+path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A download that ended without success leaves no file to continue with.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL)
                        return;

                    devamEt.setVisibility(View.VISIBLE);
                    btnSil.setVisibility(View.VISIBLE);
                    rliki.setVisibility(View.GONE);

                    if (!kuranIndirme) {
                        final Intent dbBakcomp = new Intent(context, MainAyar.class);

                    }

                }
            }


        }
    };

    /**
     * All calls share one try block, so a throwing unregister skips every later line, including
     * the thread interrupt, and the catch drops the exception.
     */
    @Override
    public void onStop() {
        super.onStop();
        Tools.yaz("onStop");
        try {
            context.unregisterReceiver(receiverDownloadComplete);
            context.unregisterReceiver(receiverNotificationClicked);
            receiverDownloadComplete = null;
            receiverNotificationClicked = null;
            context.unregisterReceiver(mReceiver);
            if (threadProgressBar!=null)
                threadProgressBar.interrupt();
        }
        catch (Exception e){

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The receiver is registered in onStart and unregistered in onDestroy, together with the
        // end of the progress polling. In onStop and onPause the first unregister call, for a
        // receiver field that is never assigned, throws IllegalArgumentException into the try
        // block, so they release nothing and a download that ends meanwhile is still shown.
        context.registerReceiver(mReceiver, filter);
    }
    /**
     * The null checks let this reach the thread interrupt and the mReceiver unregister. The
     * interrupt comes first, so a failing unregister cannot leave the polling thread running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Tools.yaz("onDestroy");
        try {
            if (receiverDownloadComplete!=null)
                context.unregisterReceiver(receiverDownloadComplete);
            if (receiverNotificationClicked!=null)
                context.unregisterReceiver(receiverNotificationClicked);
            receiverDownloadComplete = null;
            receiverNotificationClicked = null;
            if (threadProgressBar!=null)
                threadProgressBar.interrupt();
            context.unregisterReceiver(mReceiver);
        }
        catch (Exception e){

        }


    }
    /**
     * Same steps as onStop in a different order, again inside one try block whose exception is
     * dropped.
     */
    @Override
    public void onPause() {
        super.onPause();
        Tools.yaz("onPause");
        try {
            context.unregisterReceiver(receiverDownloadComplete);
            context.unregisterReceiver(receiverNotificationClicked);
            receiverDownloadComplete = null;
            receiverNotificationClicked = null;
            if (threadProgressBar!=null)
                threadProgressBar.interrupt();
            context.unregisterReceiver(mReceiver);

        }
        catch (Exception e){

        }


    }

    /**
     * Enqueues the item's URL with the system DownloadManager over Wi-Fi or mobile data but not
     * while roaming, visible in the downloads UI. It then shows the progress bar and starts
     * polling for the new id.
     */
    private void startDownload(DownloadItem downloadItem) {

        Uri srcUri = Uri.parse(downloadItem.URL);
        DownloadManager.Request request = new DownloadManager.Request(srcUri);

        // The file goes to the item's usbPathFull, the HayratKuran folder on external storage where
        // dbkontrol looks for it (HayratKuran is no standard public folder, which
        // setDestinationInExternalPublicDir refuses).
        request.setDestinationUri(Uri.fromFile(new File(downloadItem.usbPathFull)));
        request.setDescription(downloadItem.showDosyaIsım);
        request.setTitle(getString(R.string.kuran));
        request.setAllowedOverRoaming(false);

        request.setVisibleInDownloadsUi(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The returned id is what mReceiver and the cancel button use to match or remove this
        // download.
        id = mDownloadManager.enqueue(request);


        progressBar.setVisibility(View.VISIBLE);
        showdownloadprogress(id);

        Tools.yaz("download manager id : "+id+" "+downloadItem.showDosyaIsım);


    }


    /**
     * Creates a new module task and manager on each call and keeps them in fields so the cancel
     * button can stop them. The task gets the item's URL, file name and full path. It is added and
     * then started with the shared listener, whose callbacks update the progress bar in place of
     * the polling thread.
     */
    private void downlaodTakStartDownload(DownloadItem downloadItem) {


        downloadTask = new com.evsaza.hayrat.mkuran.modul.DownloadTask(context);
        downloadManager = new com.evsaza.hayrat.mkuran.modul.DownloadManager(context);

        downloadTask.setUrl(downloadItem.URL);
        downloadTask.setName(downloadItem.usbDosyaIsim);
        downloadTask.setTitle(getString(R.string.lutfenbekleyiniz));
        downloadTask.setPath(downloadItem.usbPathFull);

        downloadManager.add(downloadTask, listener);
        downloadManager.start(downloadTask, listener);

        progressBar.setVisibility(View.VISIBLE);



    }
    /**
     * Callbacks for module downloads. onProgressUpdate, onSuccess and onError change the screen;
     * the rest only call super or log.
     */
    private DownloadListener listener = new DownloadListener<java.lang.Integer, com.evsaza.hayrat.mkuran.modul.DownloadTask>() {
        @Override
        public void onAdd(com.evsaza.hayrat.mkuran.modul.DownloadTask downloadTask) {

            super.onAdd(downloadTask);
            Log.i("yaz","onAdd()");
        }

        @Override
        public void onDelete(com.evsaza.hayrat.mkuran.modul.DownloadTask downloadTask) {
            super.onDelete(downloadTask);

        }

        @Override
        public void onStop(com.evsaza.hayrat.mkuran.modul.DownloadTask downloadTask) {
            super.onStop(downloadTask);
            Log.i("yaz","onStop()");
        }

        @Override
        public void onDownloaded(com.evsaza.hayrat.mkuran.modul.DownloadTask downloadTask) {
            super.onDownloaded(downloadTask);
            Log.i("yaz","onDownloaded() "+ downloadTask.getUrl());

        }

        // Byte counts go straight into the bar as progress and max, and into the text. For 1536 of
        // 3072 bytes the bar is half full and the text reads 1.5 KB / 3 KB.
        @Override
        public void onProgressUpdate(java.lang.Integer progress, Long cursize, Long size, com.evsaza.hayrat.mkuran.modul.DownloadTask task) {
            super.onProgressUpdate(progress, cursize, size, task);

            progressBar.setProgress(cursize.intValue());
            progressBar.setMax(size.intValue());
            String str =  readableFileSize(cursize.intValue())+" / "+readableFileSize(size.intValue())+" ";
            txtBilgi.setText(str);
        }

        // A new thread waits two seconds on its own monitor, then posts to the UI thread to show
        // continue and delete and hide the download panel and progress bar. An interrupt during
        // the wait skips that update.
        @Override
        public void onSuccess(com.evsaza.hayrat.mkuran.modul.DownloadTask downloadTask)
        {
            super.onSuccess(downloadTask);
            Log.i("yaz", "onSuccess");

            Thread thread = new Thread(){
                @Override
                public void run(){
                    try{
                        synchronized(this){
                            wait(2000);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    {
                                        devamEt.setVisibility(View.VISIBLE);
                                        btnSil.setVisibility(View.VISIBLE);
                                        rliki.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.GONE);


                                    }
                                }
                            });
                        }
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                }
            };

            thread.start();


        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.i("yaz","onCancelled()");
        }

        // Only an error whose message equals the literal text below gets a toast, using the same
        // message resource as the offline check; any other error is only logged.
        @Override
        public void onError(Throwable thr) {
            super.onError(thr);
            String str = thr.getMessage();
            Tools.yaz("yaz onError() "+str);

            if ("İnternet bağlantısı yok!".equals(str))
            {
                Toast.makeText(context,getString(R.string.lutfeninternet),Toast.LENGTH_LONG).show();
            }


        }

        @Override
        public void onFinish() {
            super.onFinish();
            Log.i("onFinish()","");
            Log.i("yaz","onFinish");
        }
    };


    public void showdownloadprogress(final long downloadid){

        // Polls the system DownloadManager for this id once a second, after a first one-second
        // wait. The loop stops once the download has succeeded, failed or is no longer listed,
        // which clears the shared downloading flag, or when the thread is interrupted.
        threadProgressBar = new Thread(){
            @Override
            public void run(){
                try{
                    synchronized(this){
                        // Waiting on the thread's own monitor works as an interruptible sleep. An
                        // interrupt from onDestroy, onPause, onStop or the delete dialog ends the
                        // loop through the catch.
                        wait(1000);
                        Tools.yaz("iniyor..");


                        while(downloading) {

                            DownloadManager.Query q = new DownloadManager.Query();
                            q.setFilterById(downloadid);

                            DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                            Cursor cursor = mgr.query(q);


                            if(cursor!=null && cursor.getCount() > 0){
                                cursor.moveToFirst();



                                // The values are held in final locals so the UI runnable can read
                                // them; the status read next decides whether this is the last
                                // round.
                                final int bytes_downloaded = cursor.getInt(cursor
                                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                                final int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                                if (status == DownloadManager.STATUS_SUCCESSFUL)
                                {   Tools.yaz("indir toplam : "+bytes_total);
                                    downloading = false;
                                }
                                else if (status == DownloadManager.STATUS_FAILED)
                                    downloading = false;


                                progressBar.setMax(bytes_total);
                                // View updates are posted to the UI thread, since this loop runs
                                // on its own thread.
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        progressBar.setProgress(bytes_downloaded);
                                        String str =  readableFileSize(bytes_downloaded)+" / "+readableFileSize(bytes_total)+" ";
                                        txtBilgi.setText(str);

                                    }
                                });

                            }
                            else downloading = false;
                            cursor.close();
                            wait(1000);


                        }
                    }
                }catch(InterruptedException e){
                    Tools.yaz("hata  : "+e.toString());
                    e.printStackTrace();
                }
            }
        };

        threadProgressBar.start();



    }



    /**
     * Stores the chosen hat under the key hatSave in the private CommonPrefs file, not in the
     * default preferences held by preferenceManager; commit writes synchronously.
     */
    public void hatSave(String hatisim)
    {
        String langPref = "hatSave";
        SharedPreferences prefs = context.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, hatisim);
        editor.commit();
    }
    /**
     * Returns the stored hat text, or an empty string when none has been saved.
     */
    public String hatLoad() {
        String langPref = "hatSave";
        SharedPreferences prefs = context.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        return prefs.getString(langPref,"");

    }











}
