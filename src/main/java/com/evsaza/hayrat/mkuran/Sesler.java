/*
 * Plays page audio through one shared static MediaPlayer. Each load has the page's audio
 * (SureAyet.Index) written to a cache file by Mektep.SesMek.SesiDosyayaYaz, then resets the
 * player, sets it from that file's descriptor and prepares it. MainDinleSesYukle and
 * MainDinleSesCal drive continuous listening: the completion listener moves through the sure's
 * page range and restarts it for repeats until Tekrar passes are done. seekUpdation refreshes the
 * seek bar and time text every second until sesDurationStop. Callers must set context, seekBar and
 * the listener interface before the methods that use them.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

class Sesler {
    /**
     * Milliseconds per hour, minute and second, used by seekUpdation to split player positions;
     * for example 125000 ms gives 2 minutes and 5 seconds.
     */
    static final int HOUR = 3600000;
    static final int MINUTE=60000;
    static final int SECOND= 1000;
    /**
     * Every load calls reset on this player before setDataSource, because setDataSource is only
     * allowed while the player is idle.
     */
    public static MediaPlayer mp=new MediaPlayer();
    /**
     * Total number of passes compared with tekrarCount in the completion listener; with the
     * default -1, tekrarCount >= Tekrar already holds, so playback stops after the last page.
     */
    public static int Tekrar=-1;
    public static int HocaIndex =-1;
    /**
     * Number of the current pass, starting at 1; only the completion listener increments it, and
     * nothing in this class sets it back.
     */
    public static  int tekrarCount=1;
    /**
     * Read by SesYukle, the OTO task and MainDinleSesYukle (for cache paths and strings), so it
     * must be set before any of them runs.
     */
    public static Context context;
    public static String sesFulYol;
    /**
     * Optional; seekUpdation writes the time text only when this is non-null.
     */
    public static TextView txtplaybilgi;

    protected static File file=null;
    static String path =null;
    public static SeekBar seekBar;
    /**
     * Made with the no-argument constructor, so it posts to the looper of the thread that first
     * initialises this class.
     */
    static Handler seekHandler = new Handler();
    public static Application application;
    /**
     * Set to true when the final pass ends so later completions are ignored; each
     * MainDinleSesYukle sets it back to false.
     */
    static boolean stopmu = false;
    /**
     * Gets progress text and the stop call; setdinleInterface must run before MainDinleSesYukle or
     * reset, which call it without a null check.
     */
    private static dinleinterface dinleInterface;
    private static class  SesYukleAsync extends AsyncTask<Integer, Void,String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {

            int HocaIndex = params[0];
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    static List<DownloadItem> downloadItemBulunanList;
    private static List<DownloadItem> _hocaList;
    static List<DownloadItem> downloadItemList;
    static String sesDosyaYolu;
    public static void sesBulSet(List<DownloadItem> hocaList ) {
        _hocaList = hocaList;
    }
    public static List<DownloadItem> sesBulGet() {
        return _hocaList;
    }
    //interface fonksionant ekliyoruz
    public static void setdinleInterface(dinleinterface listener)
    {
        dinleInterface =listener;
    }


    /**
     * Writes the current page's audio into the cache and starts it; a page without audio starts
     * nothing.
     */
    public static void SesYukle(int hocaindex)
    {

        sesDosyaYolu = context.getCacheDir()+ "/ses/ses.mp3";
        Mektep.SesYukle(hocaindex,sesBulGet());
        sesDosyaYolu = context.getCacheDir()+"/ses/ses.mp3";
        Tools.yaz("yol",sesDosyaYolu);
        // Playback starts only if SesiDosyayaYaz reports that it wrote the current page and the
        // file exists; otherwise only a log line is written.
        boolean yazildi = Mektep.SesMek.SesiDosyayaYaz("sag",SureAyet.Index,sesDosyaYolu);
        file = new File(sesDosyaYolu);
        if (yazildi && file.exists()){
            try {
                FileInputStream fis = new FileInputStream(file);
                // Returns a player that has already played to idle; without it, setDataSource
                // throws IllegalStateException.
                Sesler.mp.reset();//DONT FORGET THIS LINE
                Sesler.mp.setDataSource(fis.getFD());
                // The stream can be closed once setDataSource returns, as the player no longer
                // reads through it.
                fis.close();
                // prepare blocks the calling thread until the file is ready to play.
                Sesler.mp.prepare();
                mp.start();
                Tools.yaz("ses yüklendi : sayfaNu "+ SureAyet.Index);
            } catch (Exception e) {
                Tools.yaz("ses okuma hata"+e.toString());
            }

        } else {
            Tools.yaz("ses yok "+sesDosyaYolu);
        }

    }
    /**
     * Runs the same write-and-play sequence as SesYukle, but on the AsyncTask background thread.
     */
    public static void SesYukleOto(int hocaindex){
        Sesler.SesYukleOTOAsync sesAsync = new Sesler.SesYukleOTOAsync();
        sesAsync.execute(hocaindex);
    }
    /**
     * SesAktif works as a toggle: true means the next call plays and sets it to false, false means
     * the next call pauses and sets it to true.
     */
    public static void SesCal()
    {
        if (SureAyet.SesAktif==true) {
            Tools.yaz("ses true");
            SureAyet.SesAktif =false;
            try {
                mp.start();
            } catch (Exception e){
                Tools.yaz("ses çal hata "+e.toString());
            }
        }
        else if (SureAyet.SesAktif ==false){
            Tools.yaz("ses  false");
            mp.pause();
            SureAyet.SesAktif =true;
        }
    }

    /**
     * Loads the current page without starting it; MainDinleSesCal starts it. Each call installs a
     * new completion listener in place of the previous one.
     */
    public  static void MainDinleSesYukle()
    {
        Mektep.SesYukle(HocaIndex,sesBulGet());
        Tools.yaz("hoca index ",HocaIndex,"sayfa nu",SureAyet.Index);
        sesDosyaYolu = application.getCacheDir()+ "/ses/ses.mp3";
        Mektep.SesMek.SesiDosyayaYaz("sag",SureAyet.Index,sesDosyaYolu);
        file = new File(sesDosyaYolu);
        if (file.exists()){
            try {
                FileInputStream fis = new FileInputStream(file);
                Sesler.mp.reset();//DONT FORGET THIS LINE
                Sesler.mp.setDataSource(fis.getFD());
                fis.close();
                Sesler.mp.prepare();
            } catch (Exception e) {
                Tools.yaz("ses okuma hata"+e.toString());
            }

        } else {
            Tools.yaz("ses yok "+sesFulYol);
        }
        dinleInterface.update(context.getString(R.string.tekrar) +" "+ tekrarCount +" "+ context.getString(R.string.okunansayfa) +" "+ SureAyet.Index);
        // Cleared so the listener installed below acts on the next completion.
        stopmu = false;
        // on completion: play the next page, restart the sure for another repeat, or stop
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion( MediaPlayer mp)
            {
                // Trace for pages 5..7 and Tekrar 2: after page 7 ends, Index becomes 8 > 7 and
                // tekrarCount 1 < 2, so Index goes back to 5 and the count becomes 2; after the
                // second page 7, 2 >= 2 stops playback.
                if (stopmu ==false) {
                    SureAyet.Index++;
                    if(SureAyet.Index<= SureAyet.SureBilgileri.getSayfaBit()) {
                        // Set to true so the toggle in MainDinleSesCal starts the new page instead
                        // of pausing it.
                        SureAyet.SesAktif =true;
                        MainDinleSesYukle();
                        MainDinleSesCal();
                        Tools.yaz("QWE*1");
                    }
                    else if (tekrarCount <Sesler.Tekrar ) {
                        SureAyet.Index = SureAyet.SureBilgileri.getSayfaBas();
                        SureAyet.SesAktif =true;
                        tekrarCount++;
                        MainDinleSesYukle();
                        MainDinleSesCal();
                        Tools.yaz("QWE*2");
                    }
                    else if (tekrarCount >=Sesler.Tekrar) {
                        // reset stops the player and tells the interface to stop; the return skips
                        // the progress update below.
                        stopmu = true;
                        reset();
                        Tools.yaz("QWE*3");

                        return;
                    }
                dinleInterface.update("Tekrar: "+tekrarCount +" Okunan Sayfa: "+ SureAyet.Index);
                    Tools.yaz("qwe"+"Tekrar: "+tekrarCount +" Okunan Sayfa: "+ SureAyet.Index + " mvcut tekrr "+Tekrar+" index "+ SureAyet.Index);
                }
            }
        });
    }

    /**
     * Toggles play/pause like SesCal, then sizes the seek bar to the track length and starts the
     * once-a-second refresh loop.
     */
    public static void MainDinleSesCal()
    {
        if (SureAyet.SesAktif ==true) {
            SureAyet.SesAktif =false;

            try {
                Tools.yaz("start");
                mp.start();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (SureAyet.SesAktif ==false){
            mp.pause();
            SureAyet.SesAktif =true;
        }
        seekBar.setProgress(0);
        seekBar.setMax(mp.getDuration());
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; it holds the last progress, which is -1 until the bar moves.
        final int[] poszition = {-1};
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                poszition[0] =progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts; the progress is in milliseconds because the
                // bar's max is the track duration.
                mp.seekTo(poszition[0]);
            }
        });
        seekUpdation();
    }

    public static void SeekBarYukle(SeekBar bar)
    {
        seekBar = bar;
    }
    /**
     * Formats the position as mm:ss/mm:ss; for example, 65000 ms of a 185000 ms track shows
     * 01:05/03:05.
     */
    public static void seekUpdation() {
        int durationInMillis = Sesler.mp.getDuration();
        int durationHours = durationInMillis / HOUR;
        int durationMint =(durationInMillis % HOUR) / MINUTE;
        int durationSec = (durationInMillis % MINUTE) / SECOND;

        int currentInMillis = Sesler.mp.getCurrentPosition();
        int currentHours = currentInMillis / HOUR;
        int currentMint = (currentInMillis % HOUR) / MINUTE;
        int currentSec = (currentInMillis % MINUTE) / SECOND;
        String bilgi = String.format("%02d:%02d/%02d:%02d",currentMint,currentSec,durationMint,durationSec);



        if (txtplaybilgi!=null){
            txtplaybilgi.setText(bilgi);
        }
        // seekBar must already be set through SeekBarYukle, as it is used without a null check.
        seekBar.setMax(Sesler.mp.getDuration());
        seekBar.setProgress(Sesler.mp.getCurrentPosition());

        // Posts run, which calls this method again, so the refresh repeats every second until
        // sesDurationStop removes it.
        seekHandler.postDelayed(run, 1000);
    }

    static Runnable run = new Runnable() {
        @Override
        public void run() {
            Sesler.seekUpdation();
        }
    };

    //sese duraltmayı kaldırır
    public static void sesDurationStop()
    {
        // Removes any pending post of run, which ends the refresh loop.
        seekHandler.removeCallbacks(run);
    }

    /**
     * Writes the audio to cacheDir/ses.mp3, not the /ses/ses.mp3 path SesYukle uses, and starts
     * playback from the background thread. Both branches build the path from context.
     */
    private static class  SesYukleOTOAsync extends AsyncTask<Integer, Void,String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            int HocaIndex = params[0];
            Mektep.SesYukle(HocaIndex,sesBulGet());
            if (application==null){
                sesDosyaYolu = context.getCacheDir().getAbsolutePath()+"/ses.mp3";
            }else{
                sesDosyaYolu = context.getCacheDir().getAbsolutePath()+"/ses.mp3";
            }
            Tools.yaz("yol",sesDosyaYolu);
            boolean yazildi = Mektep.SesMek.SesiDosyayaYaz("sag",SureAyet.Index,sesDosyaYolu);
            file = new File(sesDosyaYolu);
            if (yazildi && file.exists()){
                try {
                    FileInputStream fis = new FileInputStream(file);
                    Sesler.mp.reset();//DONT FORGET THIS LINE
                    Sesler.mp.setDataSource(fis.getFD());
                    fis.close();
                    Sesler.mp.prepare();
                    mp.start();
                    Tools.yaz("ses yüklendi : sayfaNu "+ SureAyet.Index);
                } catch (Exception e) {
                    Tools.yaz("ses okuma hata"+e.toString());
                }

            } else {
                Tools.yaz("ses yok "+sesFulYol);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * stop followed by reset returns the shared player to idle so the next load can set a new data
     * source.
     */
    public static void reset(){
        Sesler.mp.stop();
        Sesler.mp.reset();
        dinleInterface.stop();

    }
}
