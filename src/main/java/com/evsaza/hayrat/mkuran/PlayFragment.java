/*
 * Builds the audio control header shown above a page. When the view is created, a background task
 * scans the download items and keeps those whose file exists and opens as a zip, skipping index 0,
 * 1 and 8. It passes the kept items to init, which fills a reciter spinner, stores the chosen
 * index in SureAyet.HocaIndex and wires the play/pause, continue and favourite buttons. Playback
 * state is shared through static flags: SesSayaci (true means the next press loads audio afresh),
 * SureAyet.SesAktif (true means paused or ended, so the next press resumes) and
 * SureAyet.SonrakiSayfa (move to the next page on completion). The host activity must implement
 * playDurum, because onCreate casts it and the listeners call its play, pause and birSonrakiSayfa.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PlayFragment extends Fragment {

    /**
     * Static, so every instance shares it. It is reset to true by init and by a reciter change,
     * and set to false once audio has been loaded.
     */
    public static boolean SesSayaci = true;
    CharSequence MiklepIsim;
    int SayfaNu;
    TextView txtAyrac;
    LinearLayout lnSesHeader;
    LayoutInflater inflate;
    Spinner spinHoca;
    RelativeLayout view1;
    private ImageButton imgplay;
    private ImageButton imgdevam;
    private ImageButton imgfavori;

    /**
     * Static and overwritten by each scan; it holds every download item, not only the valid ones.
     */
    private static List<DownloadItem> downloadItemList;
    /**
     * This field is reassigned on the worker thread in doInBackground, which returns this same
     * list, so the list init hands to Sesler.sesBulSet matches the spinner's result.
     */
    private List<DownloadItem> HocaItemList;
    private DownloadItem downloadItemSes;
    private static Context context;
    private static Application application;
    private CirclePageIndicator mIndicator;

    static playDurum playDurum;
    View v;

    /**
     * The context, application and playDurum go into static fields shared by every instance, so
     * the newest call wins for all pages; only the name and page number go into the arguments
     * Bundle, and onCreate takes the others from the host again when the system recreates it.
     */
    static PlayFragment newInstance(CharSequence MiklepDurum, int _SayfaNu, Context _context, Application _application, playDurum _playDurum) {
        PlayFragment f = new PlayFragment();

        Bundle b = new Bundle();
        b.putCharSequence("durum", MiklepDurum);
        b.putInt("SayfaNu", _SayfaNu);
        f.setArguments(b);
        context = _context;
        application = _application;
        playDurum = _playDurum;
        return f;
    }

    public PlayFragment() {
        // Required empty public constructor
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            MiklepIsim = PlayFragment.getStringFromBundle(args, "durum", "");
            SayfaNu = PlayFragment.getIntFromBundle(args, "SayfaNu", 0);
        }
        // The statics are refreshed from the host here, after any values newInstance stored, so a
        // recreated fragment gets the live activity.
        context = getActivity();
        application = getActivity().getApplication();
        // Throws ClassCastException if the host activity does not implement playDurum.
        playDurum = (playDurum) getActivity();
        // Must run before the DatabaseManager.getInstance calls made by the favourite button and
        // the bookmark lookup in init.
        DatabaseManager.init(getActivity().getApplicationContext());
    }

    /**
     * Bundle.getString with a default exists only from HONEYCOMB_MR1, so older versions read the
     * plain value and swap null for the default; for example, a missing "durum" yields "".
     */
    public static String getStringFromBundle(Bundle bundle, String key, String defaultValue) {

        String strval;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {

            strval = bundle.getString(key);

            if (strval == null) {
                strval = defaultValue;
            }
        } else {
            strval = bundle.getString(key, defaultValue);
        }

        return strval;
    }

    /**
     * From HONEYCOMB_MR1 on, the two-argument getInt is used, which unboxes defaultValue, so a
     * null default would throw there. Older versions use getInt(key), which gives 0 for a missing
     * key.
     */
    public static Integer getIntFromBundle(Bundle bundle, String key, Integer defaultValue) {

        Integer intval;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {

            intval = bundle.getInt(key);

            if (intval == null) {
                intval = defaultValue;
            }
        } else {
            intval = bundle.getInt(key, defaultValue);
        }

        return intval;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        v = inflater.inflate(R.layout.playheader, container, false);

        view1 = (RelativeLayout) v.findViewById(R.id.view1);
        lnSesHeader = (LinearLayout) v.findViewById(R.id.lnSesHeader);
        inflate = inflater;

        imgplay = (ImageButton) v.findViewById(R.id.imgPlay);
        imgfavori = (ImageButton) v.findViewById(R.id.imgFavori);
        imgdevam = (ImageButton) v.findViewById(R.id.imgDevam);
        spinHoca = (Spinner) v.findViewById(R.id.spinHocam);
        txtAyrac = (TextView) v.findViewById(R.id.txtayracim);
        // Sesler gets the context before the scan starts, and init sets it again once the scan
        // ends.
        Sesler.context = context;

        // This gives the field a value at once; doInBackground replaces it with its own list when
        // the scan runs.
        HocaItemList = new LinkedList<DownloadItem>();
        Tools.yaz("PlayFragment onCreateView");
        new Hocatask("").execute("");
        return v;

    }

    //////////////////////////////////////////// SES BULMA ///////////////////////////////////////////////////////////////////

    private class Hocatask extends AsyncTask<String, String, List<DownloadItem>> {

        private PagerAdapter adapter;
        ProgressDialog mProgressDialog;
        PagerAdapter pagerAdapter;
        String renk = "";

        public Hocatask(String renk) {
            this.renk = renk;
        }

        @Override
        protected List<DownloadItem> doInBackground(String... params) {
            // This runs off the UI thread because it touches the file system and opens every
            // candidate archive.
            HocaItemList = new LinkedList<DownloadItem>();
            downloadItemList = DownloadItem.getDownloadItems(context);
            for (DownloadItem downloadItem : downloadItemList)
            {
                // Items with index 0, 1 or 8 are never offered as reciters, whatever files exist.
                if(downloadItem.index == 0 || downloadItem.index == 1 || downloadItem.index==8)
                    continue;
                // The path is plain concatenation, so usbPath must already end with a separator
                // for the file to be found.
                String filePath = downloadItem.usbPath + downloadItem.usbDosyaIsim;
                File file = new File(filePath);
                if (!file.exists())
                    continue;
                Tools.yaz("downloadItemdoInBackground 1",downloadItem.showDosyaIsım,downloadItem.index);
                // A file that exists but cannot be opened as a zip is dropped, just like a missing
                // one.
                boolean durum =isValidZip(file);
                if(durum)
                {
                    Tools.yaz("downloadItemdoInBackground 2",downloadItem.showDosyaIsım);
                    HocaItemList.add(downloadItem);
                }
            }
            return HocaItemList;

        }

        @Override
        protected void onPostExecute(final List<DownloadItem> result) {
            // A fragment left (or rotated away) before the scan ended wires nothing.
            if (isAdded()) init(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. A non-empty result makes its first item the
     * default reciter; an empty one swaps the header for a message. The media player and button
     * listeners below are attached in both cases.
     */
    private void init(final List<DownloadItem> result) {
        if (result.size() > 0) {

            // For example, if the scan kept items with index 3 and 5, HocaIndex becomes 3 and the
            // spinner shows position 0.
            downloadItemSes = result.get(0);
            final String title = downloadItemSes.showDosyaIsım;
            Tools.yaz("title : " + title);
            // The shared state is reset so that the first play press loads fresh audio for this
            // reciter and auto-advance starts off.
            Sesler.sesBulSet(HocaItemList);
            SureAyet.HocaIndex = downloadItemSes.index;
            SureAyet.SesAktif = false;
            SesSayaci = true;
            Sesler.context = context;
            Sesler.application = application;
            SureAyet.SonrakiSayfa = false;

            spinHoca.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return result.size();
                }

                @Override
                public Object getItem(int position) {
                    // This returns the position rather than the item, so the code reads items
                    // through result.get(position) instead.
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new row is inflated on each call, showing the item's showDosyaIsım.
                    final View view1 = inflate.inflate(R.layout.dilsecme, parent, false);
                    final TextView title = (TextView) view1.findViewById(R.id.textView);
                    final String tt = result.get(position).showDosyaIsım;
                    Tools.yaz(" getView ttile  : " + tt);
                    title.setText(tt);
                    return view1;
                }
            });
            // the first selection comes from setSelection(0) and is ignored
            final boolean[] isFirsSelection = {true};
            spinHoca.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Tools.yaz("onItemSelected " + position);
                    if (isFirsSelection[0]) {
                        isFirsSelection[0] = false;
                    } else {
                        // A real user choice switches HocaIndex and sets SesSayaci true, so the
                        // next play press loads this reciter's audio; the icon goes back to the
                        // play image.
                        downloadItemSes = result.get(position);
                        SureAyet.HocaIndex = downloadItemSes.index;
                        Tools.yaz("Hoca " + downloadItemSes.showDosyaIsım + " HocaIndex " + SureAyet.HocaIndex);
                        SureAyet.SesAktif = false;
                        SesSayaci = true;
                        imgplay.setBackgroundDrawable(context.getResources().getDrawable(
                                R.drawable.pcal));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Tools.yaz("spinHoca onNothingSelected");
                }
            });
            spinHoca.setSelection(0);

        } else {
            // When no reciter is found, every header control is removed and the
            // anasyafa_header_uyari layout is shown with the ayarlarindirmebolumunden text.
            LinearLayout lnSesHeader = (LinearLayout) v.findViewById(R.id.lnSesHeader);
            lnSesHeader.removeAllViews();
            View mainView = inflate.inflate(R.layout.anasyafa_header_uyari, null);
            TextView txtMesaj = (TextView) mainView.findViewById(R.id.textView);
            txtMesaj.setText(R.string.ayarlarindirmebolumunden);
            lnSesHeader.addView(mainView);
            Tools.yaz("Hoca bulunamadı ");
        }

        // The listener is installed on the shared Sesler.mp player, so it replaces any listener
        // set there before and also runs for later pages.
        Sesler.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imgplay.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.pcal));
                if (SureAyet.SonrakiSayfa) // dinlediği veri hakkında devam et TRUE false durdur
                {
                    // With auto-advance on, the host moves to the next page and SesYukleOto loads
                    // audio for the current HocaIndex. Then playback starts, leaving SesSayaci and
                    // SesAktif false so that the next press pauses.
                    Sesler.sesDurationStop();
                    playDurum.birSonrakiSayfa();
                    Tools.yaz("yüklenecek ses SayfaNu :" + SureAyet.Index);
                    Sesler.SesYukleOto(SureAyet.HocaIndex);
                    imgplay.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.pcalpause));
                    playDurum.play();
                    SesSayaci = false;
                    SureAyet.SesAktif = false;
                } else {
                    Sesler.sesDurationStop();
                    // Stopped at the end: the next press plays the page again.
                    SureAyet.SesAktif = true;
                }
            }
        });

        imgplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.yaz("kontrol", SureAyet.SonrakiSayfa, SureAyet.SesAktif, SesSayaci);
                // This is a three-state toggle. For example, the first press loads and plays, the
                // second pauses (SesAktif becomes true), and the third resumes (SesAktif becomes
                // false).
                if (SesSayaci) {
                    Sesler.SesYukle(SureAyet.HocaIndex);
                    SesSayaci = false;
                    SureAyet.SesAktif = false;
                    imgplay.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.pcalpause));
                    playDurum.play();
                } else {
                    if (!SesSayaci) {
                        if (SureAyet.SesAktif == false) {
                            Tools.yaz("pause");
                            imgplay.setBackgroundDrawable(context.getResources().getDrawable(
                                    R.drawable.pcal));
                            Sesler.mp.pause();
                            SureAyet.SesAktif = true;
                            playDurum.pause();
                        } else if (SureAyet.SesAktif == true) {
                            imgplay.setBackgroundDrawable(context.getResources().getDrawable(
                                    R.drawable.pcalpause));
                            Sesler.mp.start();
                            SureAyet.SesAktif = false;
                            Tools.yaz("start");
                            playDurum.play();
                        }
                    }
                }
            }

        });

        imgdevam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each press flips auto-advance; the toast appears only when it is switched on.
                if (SureAyet.SonrakiSayfa) {
                    imgdevam.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.pkarisik));
                    SureAyet.SonrakiSayfa = false;
                } else if (!SureAyet.SonrakiSayfa) {
                    Toast.makeText(context, getString(R.string.sonrakisayfayagececek), Toast.LENGTH_LONG).show();
                    imgdevam.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.imgdevamaktif));
                    SureAyet.SonrakiSayfa = true;
                }
            }
        });

        imgfavori.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.yaz("Sesler.HocaIndex " + Sesler.HocaIndex);
                // This records the current reciter with SureAyet.Index passed for both page
                // arguments and 1 as the last argument; each press makes the call again.
                DatabaseManager.getInstance().MainDinleHocaDinleCreateD(SureAyet.HocaIndex, SureAyet.Index, SureAyet.Index, 1);

                Toast.makeText(context, getString(R.string.listeyeklendi), Toast.LENGTH_LONG).show();
                imgfavori.setBackgroundDrawable(context.getResources().getDrawable(
                        R.drawable.pfavaktif));
            }
        });
        // The bookmark line is drawn only when SureAyet.Ayrac is set and SureAyet.Miklep is true;
        // otherwise txtAyrac keeps its layout state.
        if (SureAyet.Ayrac != null && SureAyet.Miklep)
        { // şayet miklep ise ayracı çizdiriyoruz...
            Ayrac ayrac = DatabaseManager.getInstance().getAyracToAyracId();
            if (ayrac != null) {
                String ayracText = "";
                String kategoriIsim = "";
                // Only category ids 0 to 3 have a name. Any other id leaves kategoriIsim empty;
                // for example, id 5 with page 12 gives the miklepbilgi text + ": /" + OzelIsim +
                // "/12".
                if (ayrac.AyracKategoriId == 0)
                    kategoriIsim = getString(R.string.hatim);
                if (ayrac.AyracKategoriId == 1)
                    kategoriIsim = getString(R.string.ezber);
                if (ayrac.AyracKategoriId == 2)
                    kategoriIsim = getString(R.string.arastirma);
                if (ayrac.AyracKategoriId == 3)
                    kategoriIsim = getString(R.string.sabit);
                ayracText = context.getString(R.string.miklepbilgi) + ": " + kategoriIsim + "/" + ayrac.OzelIsim + "/" + String.valueOf(ayrac.SayfaNo);
                Tools.yaz("ayracText " + ayracText);
                txtAyrac.setText(ayracText);
                txtAyrac.setVisibility(View.VISIBLE);

                Tools.ct = context;
                Tools.yaz(ayracText);
            }
        }

    }

    /////////////////////////////////  zip kontrol ////////////////////////////////////////////////////////////////////////////////
    static boolean isValidZip(File f) {
        boolean result = false;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(f);
            result = true;
        } catch (ZipException e_zip) {
        } catch (IOException e_io) {
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                    zipfile = null;
                }
            } catch (IOException e_io) {
            }
        }

        return result;
    }

}
