/*
 * Builds the settings screen. It applies the saved interface language, mounts the help,
 * recommended-apps and download fragments, and wires one spinner per preference. Each spinner gets
 * an anonymous BaseAdapter that inflates R.layout.dilsecme rows. A selection is written either to
 * the shared SayfaAyar object through DatabaseManager or to the private "CommonPrefs"
 * SharedPreferences file through the small save/load helpers at the bottom. Saved values are
 * mapped back to spinner positions with setSelection, and counters held in one-element arrays let
 * most listeners ignore the first callback that this produces, while three header texts act as
 * tabs that choose which panel is visible.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Settings activity; its static helpers reach SharedPreferences through the delege instance
 * instead of a passed context.
 */
public class MainAyar extends FragmentActivity {
    /**
     * Stays null until changeLang receives a non-empty code; String.format in onCreate then gets a
     * null locale, which Java treats as no localization.
     */
    private Locale myLocale;
    public Context context;
    public Intent intentDownloadServie;
    /**
     * Reassigned on every onCreate, so it points at the most recently created settings screen, and
     * static hatSave writes through that instance.
     */
    public static MainAyar delege;
    public List<SureBilgileri> sureBilgileriList;
    Spinner mealspin;
    public static int[] GenelPosiziton;

    LinearLayout genelLayout;
    LinearLayout yardim;
    ScrollView scrollDownload;
    Activity activity;
    ProgressBar progressBarOrj;
    /**
     * Page settings object from DatabaseManager; the listeners read this field at the moment they
     * fire, so they act on whatever object it holds then.
     */
    SayfaAyar sayfaAyar;
    TextView mushaf;
    TextView harf;
    TextView hizip;
    TextView artisMB;
    Spinner spinnerDil;
    Spinner timer;
    Spinner spinbar;
    Spinner spinaltbilgi;
    List<DownloadItem> downloadItemList;
    LinearLayout linearVertical;
    Button btnHakkinda;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mainayar);
        // Runs right after setContentView so the getString calls that follow resolve under the
        // saved language; with nothing saved, changeLang returns at once and the system language
        // stays.
        loadLocale();
        context = getApplicationContext();
        // Published before any listener exists because the hat spinner listener calls the static
        // hatSave, which reads delege.
        delege = this;
        activity = this;
        TextView txtMenu = findViewById(R.id.menu);
        TextView txtMiklep = findViewById(R.id.miklep);
        TextView txtdinle = findViewById(R.id.txtdinle);
        TextView txtIp = findViewById(R.id.ip);
        TextView txtAyarlar = findViewById(R.id.ayarlar);
        spinbar = findViewById(R.id.spinnerBar);
        yardim = findViewById(R.id.yardim);

        spinnerDil = findViewById(R.id.textView6);
        timer = findViewById(R.id.spinnerTimer);
        spinaltbilgi = findViewById(R.id.spinnerAltBilgi);
        genelLayout = findViewById(R.id.downloadGenelLayout);
        yardim = findViewById(R.id.yardim);
        linearVertical = findViewById(R.id.linearVertical);
        mushaf = findViewById(R.id.mushaf);
        harf = findViewById(R.id.harf);
        hizip = findViewById(R.id.hizp);
        btnHakkinda = findViewById(R.id.btnHakkinda);

        // The same view as linearVertical; the tab handlers capture this local to show or hide the
        // download panel.
        LinearLayout indirlayot = findViewById(R.id.linearVertical);
        List<DownloadItem> downloadItemListToKuran = DownloadItem.getDownloadItems(getApplicationContext());
        // Kuran hattı ve hazırlanan öğeler indirme listesinden çıkarılır
        List<DownloadItem> list = new LinkedList<>();
        // The match is exact and case-sensitive, so a name differing in any character is kept; the
        // empty if-branch is what drops a match, and kept items stay in their original order.
        for (DownloadItem item : downloadItemListToKuran) {
            if (item.showDosyaIsım.equals(getString(R.string.kuranhattiosmani)) || item.showDosyaIsım.equals("Hazırlanıyor..") || item.showDosyaIsım.equals(getString(R.string.kuran))) {
            } else {
                list.add(item);
            }
        }
        downloadItemListToKuran = list;

        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // The help fragment goes into the yardim container, which the harf tab makes visible.
        YardimFragment yardimFragment = YardimFragment.newInstance("ayarlar", "", getApplicationContext(), this);
        ft.replace(R.id.yardim, yardimFragment);


        TavsiyeUygulamalarFragment tavsiyeFragment = TavsiyeUygulamalarFragment.newInstance(this);
        ft.replace(R.id.tavsiyeLayout, tavsiyeFragment);

        DownloadPagesItems downloadPagesItems = DownloadPagesItems.newInstance(this, downloadItemListToKuran);
        ft.replace(R.id.linearVertical, downloadPagesItems);
        // Replacing drops the copies the system restores when it recreates this screen, so each
        // panel shows once.
        // All three fragments go in a single transaction. Their views exist only after it runs, so
        // the tab click handlers that call tavsiyeFragment.getView() depend on this commit having
        // executed.
        ft.commit();


        // Loaded before the spinners are built; the footer and font listeners below modify and
        // save this shared object.
        sayfaAyar = DatabaseManager.getInstance().getSayfaAyar();

        try {
            // The version name comes from the installed package; if the lookup fails, the stack
            // trace is printed and the version label keeps its layout text.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String version = String.format(myLocale, "%s", pInfo.versionName);
            TextView txtSurum = findViewById(R.id.txtSurum);
            txtSurum.setText(getString(R.string.surumbilgisi) + ": " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Position 0 means show the footer (FooterBilgiGoster 1) and position 1 means hide it (0);
        // the listener and the restore step below both depend on this order.
        List<String> altBilgiList = new LinkedList<>();
        altBilgiList.add(getString(R.string.goster));
        altBilgiList.add(getString(R.string.gosterme));
        spinaltbilgi.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return altBilgiList.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row;
                row = getLayoutInflater().inflate(R.layout.dilsecme, parent, false);
                TextView title;
                title = row.findViewById(R.id.textView);
                title.setText(altBilgiList.get(position));
                return row;
            }
        });

        // Counts selection callbacks; the first follows the initial or restored selection, so only
        // the second and later ones, which come from user picks, reach the database.
        int[] textAltBilgi = {0};
        spinaltbilgi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textAltBilgi[0]++;
                switch (position) {
                    case 0:
                        // The flag is set in sayfaAyar even on the first callback, but it is saved
                        // only once the counter passes 1. Example: a stored 0 leads to
                        // setSelection(1), and the first callback sets 0 again without saving; a
                        // later user pick of position 0 sets 1 and saves it.
                        sayfaAyar.FooterBilgiGoster = 1;
                        break;
                    case 1:
                        sayfaAyar.FooterBilgiGoster = 0;
                        break;
                    default:
                        sayfaAyar.FooterBilgiGoster = 1;
                        break;
                }
                if (textAltBilgi[0] > 1) {
                    // Passes the whole sayfaAyar object; the footer, font size and background
                    // colour spinners all persist through this same call.
                    DatabaseManager.getInstance().SayfaAyarMealFontBoyuUpdate(sayfaAyar);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Any stored value other than 0 or 1 leaves the spinner at position 0 (show).
        if (sayfaAyar.FooterBilgiGoster == 0) {
            spinaltbilgi.setSelection(1);
        }
        if (sayfaAyar.FooterBilgiGoster == 1) {
            spinaltbilgi.setSelection(0);
        }

        // Each tab passes its own index to Bicim (0 general, 1 help, 2 downloads) and then leaves
        // exactly one of the three panels visible.
        harf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bicim.HeaderAltMenuSekilDoldur(1, activity);
                genelLayout.setVisibility(View.GONE);
                indirlayot.setVisibility(View.GONE);
                yardim.setVisibility(View.VISIBLE);
            }
        });

        btnHakkinda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bold style is applied before leaving and is not reset anywhere in this
                // class.
                btnHakkinda.setTypeface(null, Typeface.BOLD);
                Intent intent = new Intent(getApplicationContext(), MainHatim.class);
                // MainHatim receives 2 under the "index" extra; what that selects is decided by
                // MainHatim.
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });

        // varsayılan açılma
        varsayilanDeger();

        // A second, unfiltered download list kept in the field; the hat spinner below checks only
        // its first element.
        downloadItemList = DownloadItem.getDownloadItems(context);
        mushaf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bicim.HeaderAltMenuSekilDoldur(0, activity);
                genelLayout.setVisibility(View.VISIBLE);
                indirlayot.setVisibility(View.GONE);
                yardim.setVisibility(View.GONE);
                genelLayout.setEnabled(true);
                yardim.setEnabled(false);
                tavsiyeFragment.getView().setVisibility(View.VISIBLE);
            }
        });

        hizip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.yaz("indirme tab");
                Bicim.HeaderAltMenuSekilDoldur(2, activity);
                genelLayout.setVisibility(View.GONE);
                indirlayot.setVisibility(View.VISIBLE);
                yardim.setVisibility(View.GONE);
                genelLayout.setEnabled(false);
                yardim.setEnabled(false);
                // The mushaf and hizip tabs also toggle the recommended-apps fragment, while harf
                // leaves it as it was.
                tavsiyeFragment.getView().setVisibility(View.GONE);
            }
        });

        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        txtMiklep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainMiklep.class));
            }
        });
        txtdinle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainDinle.class));
            }

        });

        txtIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the most recent exit page, taken from the last entry of
                // getSonSayfaCikilanList; the list is fetched twice, once for its size and once
                // for the element.
                int SayfaNu = DatabaseManager.getInstance().getSonSayfaCikilanList().get(DatabaseManager.getInstance().getSonSayfaCikilanList().size() - 1).SayfaNu;
                // Passing -1 tells SureGit not to set any bookmark state.
                SureGit(SayfaNu, -1);
            }
        });

        //// dil seçimi
        mealspin = findViewById(R.id.spinnerMeal);
        // Local pair of display name and locale code; the listener maps spinner positions through
        // its own switch, not through these objects.
        class Dil {
            String ad;
            String kisad;
            int index;

            public Dil(String _ad, String _kisad, int _index) {
                ad = _ad;
                kisad = _kisad;
                index = _index;
            }
        }
        final List<Dil> listDil = new ArrayList<Dil>();
        listDil.add(new Dil(getString(R.string.turkce), "tr", 0));
        listDil.add(new Dil(getString(R.string.ingilizce), "en", 1));
        listDil.add(new Dil(getString(R.string.german), "de", 2));

        spinnerDil.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return listDil.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View row;
                row = getLayoutInflater().inflate(R.layout.dilsecme, parent,
                        false);
                TextView title;
                title = (TextView) row.findViewById(R.id.textView);
                title.setText(listDil.get(position).ad);
                return row;
            }
        });
        final int[] textDurumilk = {0};
        spinnerDil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first callback applies the current language without restarting. Later
                // callbacks come from a user choice; they replace this screen with a new one so
                // every string is reloaded under the new locale.
                textDurumilk[0]++;
                // Because positions are mapped here rather than through listDil, adding or
                // reordering languages needs both places changed: 0 is tr, 1 is en, 2 is de, and
                // anything else falls back to tr.
                switch (position) {
                    case 0:
                        changeLang("tr");
                        break;
                    case 1:
                        changeLang("en");
                        break;
                    case 2:
                        changeLang("de");
                        break;
                    default:
                        changeLang("tr");
                        break;
                }
                if (textDurumilk[0] > 1) {
                    // The new activity's loadLocale reads the code that changeLang just saved, so
                    // the restarted screen inflates under it.
                    startActivity(new Intent(getApplicationContext(), MainAyar.class));
                    finish();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // With nothing stored, or with a code not in listDil, position 0 stays selected; the
        // spinner's first callback then calls changeLang("tr"), which also saves "tr", so a first
        // visit persists Turkish.
        String dilKisaAd = loadDil();
        if (!dilKisaAd.equals("") && !dilKisaAd.equals(null)) {

            Tools.yaz("Yüklenen  dilStr ", dilKisaAd);

            int iindex = 0;
            // The loop does not break, so if two entries shared a code the last one would win.
            for (int i = 0; i < listDil.size(); i++) {
                String item = listDil.get(i).kisad;

                if (item.equals(dilKisaAd)) {
                    iindex = i;
                }
            }
            Tools.yaz("Yüklenen  kaydirSecimIndex  iindex setSelection", iindex);
            spinnerDil.setSelection(iindex);
        }

        Tools.ct = context;
        final List<OkuTimer> timerList = Tools.getOkuTimerList();


        for (OkuTimer okuTimer : timerList) {
            Tools.yaz("timer", okuTimer.isim);
        }

        timer.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return timerList.size();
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
                row = getLayoutInflater().inflate(R.layout.dilsecme, parent,
                        false);
                OkuTimer okuTimer = timerList.get(position);
                TextView title;
                title = (TextView) row.findViewById(R.id.textView);
                title.setText(okuTimer.isim);
                return row;
            }
        });

        // Same first-callback rule as the footer spinner: the restored selection is not written
        // back, and only later picks save the chosen entry's deger value.
        int[] timerSelected = {0};
        timer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timerSelected[0]++;
                if (timerSelected[0] > 1) {
                    // Stored as text by okuTimerSave and parsed back with Integer.valueOf when the
                    // screen is restored.
                    okuTimerSave(timerList.get(position).deger);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the entry whose deger equals the stored value; with no match the spinner stays
        // at position 0. Stored text that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException.
        if (okuTimerLoad() != null && okuTimerLoad() != "") {
            for (int i = 0; i < timerList.size(); i++) {
                int deger = Integer.valueOf(okuTimerLoad());
                if (deger == timerList.get(i).deger) {
                    timer.setSelection(i);
                }
            }
        }

        // Seven meal font sizes, from 8 to 20 in steps of 2, reusing OkuTimer as a label/value
        // pair; every label is the same sample text, so each row previews its own size.
        List<OkuTimer> fontList = new LinkedList<>();
        fontList.add(new OkuTimer(getString(R.string.bismillaherhayrin), 8));
        fontList.add(new OkuTimer(getString(R.string.bismillaherhayrin), 10));
        fontList.add(new OkuTimer(getString(R.string.bismillaherhayrin), 12));
        fontList.add(new OkuTimer(getString(R.string.bismillaherhayrin), 14));
        fontList.add(new OkuTimer(getString(R.string.bismillaherhayrin), 16));
        fontList.add(new OkuTimer(getString(R.string.bismillaherhayrin), 18));
        fontList.add(new OkuTimer(getString(R.string.bismillaherhayrin), 20));

        // Finds the position of the stored MealFontSize. A size not in the list, such as 15,
        // leaves position 0, so the spinner shows 8 while the stored value stays 15 until the user
        // picks a size.
        int melFontPosition = 0;
        for (int i = 0; i < fontList.size(); i++) {
            OkuTimer okuTimer = fontList.get(i);

            if (okuTimer.deger == sayfaAyar.MealFontSize) {
                melFontPosition = i;
            }
        }

        int[] FontSizePoz = {0};
        // The listener is attached before the adapter, and the counter still skips the one
        // callback caused by the initial setSelection further down.
        spinbar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FontSizePoz[0]++;
                if (FontSizePoz[0] > 1) {
                    // The raw size is stored; for example, position 3 saves 14.
                    sayfaAyar.MealFontSize = fontList.get(position).deger;
                    DatabaseManager.getInstance().SayfaAyarMealFontBoyuUpdate(sayfaAyar);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinbar.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return fontList.size();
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
                row = getLayoutInflater().inflate(R.layout.dilsecme, parent, false);
                OkuTimer okuTimer = fontList.get(position);
                TextView title;
                title = (TextView) row.findViewById(R.id.textView);
                title.setText(okuTimer.isim);
                // setTextSize with one argument is in sp, so each row is drawn at the size it
                // offers.
                title.setTextSize(okuTimer.deger);
                return row;
            }
        });
        Tools.yaz("font bulunan ", sayfaAyar.MealFontSize, melFontPosition);
        spinbar.setSelection(melFontPosition);
        Bicim.HeaderMenuSekil(txtAyarlar);
        Bicim.HeaderAltMenuSekilDefault(MainAyar.this);

        // kuran Hatt bulunanlar

        List<DownloadItem> listHatBulunan = new LinkedList<>();

        // Only the first download item is checked; if the file at its usbPathFull is a valid zip
        // it becomes the single hat option, otherwise the hat spinner has no entries.
        if (IndirFragment.isValidZip(new File(downloadItemList.get(0).usbPathFull))) {
            listHatBulunan.add(downloadItemList.get(0));
        }

        Spinner spinHat = findViewById(R.id.textView6Hat);
        spinHat.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return listHatBulunan.size();
            }

            @Override
            public Object getItem(int position) {
                return null;

            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = getLayoutInflater().inflate(
                        R.layout.dilsecme, parent, false);
                TextView showDosyaIsım = view
                        .findViewById(R.id.textView);
                // The placeholder label appears only when the item is null; if the lookup throws,
                // the exception is swallowed and the row keeps the layout's own text.
                String title = "bir " + position;
                try {
                    DownloadItem item = listHatBulunan.get(position);

                    if (item != null) {
                        title = item.showDosyaIsım;
                    }
                    showDosyaIsım.setText(title);
                    Tools.yaz("position " + title);
                } catch (Exception e) {

                }
                return view;
            }
        });

        int[] textspinHat = {0};
        // This listener is not gated by its counter: every callback saves, including the first
        // after layout, so opening the screen with a valid hat writes that item's index to
        // "hatSave".
        spinHat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                textspinHat[0]++;
                try {
                    // The item's index field is saved, not the spinner position.
                    String hatIndex = String.valueOf(listHatBulunan.get(position).index);
                    hatSave(hatIndex);
                    Tools.yaz("kaydedilen hat ", hatIndex);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        String hatSecimIndex = hatLoad();
        if (!hatSecimIndex.equals("") && !hatSecimIndex.equals(null)) {

            Tools.yaz("Yüklenen  hat index", hatSecimIndex);

            // A stored value k selects the position listHatBulunan.get(k).index. A k outside the
            // list, including any k when the list is empty, throws IndexOutOfBoundsException,
            // which the catch swallows, leaving the selection unchanged.
            int hatPoz = Integer.valueOf(hatLoad());

            try {
                spinHat.setSelection(listHatBulunan.get(hatPoz).index);
            } catch (Exception e) {

            }
        }


        // yürütme özelliği

        /////// KAYDIRMA  HIZI SPİN
        final List<String> kaydirmaHiz = new LinkedList<>();
        // Delay choices in seconds. The string itself, not the position, is saved and later
        // matched; for example, picking "9" stores "9", and reopening the screen finds it at
        // position 3.
        kaydirmaHiz.add("3");
        kaydirmaHiz.add("5");
        kaydirmaHiz.add("7");
        kaydirmaHiz.add("9");
        kaydirmaHiz.add("11");
        kaydirmaHiz.add("13");
        kaydirmaHiz.add("15");


        Spinner spinnerSeshiz = findViewById(R.id.spinnerSeshiz);
        spinnerSeshiz.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return kaydirmaHiz.size();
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
                View view = getLayoutInflater().inflate(R.layout.dilsecme, parent, false);
                TextView title = view
                        .findViewById(R.id.textView);

                title.setText(kaydirmaHiz.get(position) + " " + getString(R.string.saniye));
                return view;
            }
        });


        // The first callback is skipped, as with the footer and font spinners, so the restored
        // delay is not rewritten.
        int[] textbekleme = {0};
        spinnerSeshiz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textbekleme[0]++;
                try {
                    String bekleme = kaydirmaHiz.get(position);

                    if (textbekleme[0] > 1) {
                        otomatikYurutmeSave(bekleme);
                        Tools.yaz("kaydedilen text bekleme ", bekleme);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Holds the saved seconds text rather than a position. Non-numeric text makes
        // Integer.valueOf throw before the match loop, and an unmatched number leaves position 0
        // ("3").
        String kaydirSecimIndex = otomatikYurutmeLoad();

        if (!kaydirSecimIndex.equals("") && !kaydirSecimIndex.equals(null)) {
            int kaydirSecimIndexInt = Integer.valueOf(kaydirSecimIndex);
            Tools.yaz("Yüklenen  kaydirSecimIndex ", kaydirSecimIndexInt);

            int iindex = 0;
            for (int i = 0; i < kaydirmaHiz.size(); i++) {
                String item = kaydirmaHiz.get(i);

                if (item.equals(kaydirSecimIndex)) {
                    iindex = i;
                }
            }
            Tools.yaz("Yüklenen  kaydirSecimIndex  iindex setSelection", iindex);
            spinnerSeshiz.setSelection(iindex);
        }

        ////// zemin renk işi
        final String[] kuranRenkItem = {"#ffffff", "#fcf7c3", "#f5ec69"};
        // Reloaded from the database, replacing the object loaded earlier; the footer and font
        // listeners read the field when they fire, so from here on they modify and save this new
        // object.
        sayfaAyar = DatabaseManager.getInstance().getSayfaAyar();
        Spinner spinnerRenk = findViewById(R.id.spinnerSayfaRenk);
        spinnerRenk.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return kuranRenkItem.length;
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
                String renkIsim = "";

                if (position == 0) {
                    renkIsim = "Beyaz";
                }
                if (position == 1) {
                    renkIsim = "Samua";
                }
                if (position == 2) {
                    renkIsim = "Sarı";
                }


                View view = getLayoutInflater().inflate(R.layout.dilsecme, parent, false);
                TextView title = view
                        .findViewById(R.id.textView);

                title.setText(renkIsim);
                return view;


            }
        });
        // There is no counter here, so the callback for the initial selection also saves, writing
        // the selected colour into both KuranZemin and MealZemin. If the stored KuranZemin matches
        // none of the three colours, position 0 stays selected and white is written to both
        // fields.
        spinnerRenk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sayfaAyar.KuranZemin = kuranRenkItem[position];
                sayfaAyar.MealZemin = kuranRenkItem[position];
                DatabaseManager.getInstance().SayfaAyarMealFontBoyuUpdate(sayfaAyar);
                Tools.yaz("update seçilen renk :  " + kuranRenkItem[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only KuranZemin is matched, and MealZemin is not consulted; the listener's first call
        // then makes the two fields equal.
        String renkStr = sayfaAyar.KuranZemin;
        if (!renkStr.equals("") && !renkStr.equals(null)) {

            if (renkStr.equals("#ffffff")) {
                spinnerRenk.setSelection(0);
            }
            if (renkStr.equals("#fcf7c3")) {
                spinnerRenk.setSelection(1);
            }
            if (renkStr.equals("#f5ec69")) {
                spinnerRenk.setSelection(2);
            }
        }


    }

    private void otomatikYurutmeSave(String value) {

        // get shared prefs

        String langPref = "otomatikyurutmebekle";

        // All preference helpers use this private "CommonPrefs" file, one string per key
        // (otomatikyurutmebekle, Language, meal, okutimer, hatSave), and commit writes
        // synchronously before returning.
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(langPref, value);
        editor.commit();
    }

    public String otomatikYurutmeLoad() {


        String langPref = "otomatikyurutmebekle";

        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);

        // Returns "" when nothing has been saved, and callers treat "" as no stored choice.
        return prefs.getString(langPref, "");
    }

    /**
     * Sets the three tab labels from string resources, so they follow the locale applied by
     * loadLocale.
     */
    public void varsayilanDeger() {
        mushaf.setText(getString(R.string.genel));
        harf.setText(getString(R.string.yardim));
        hizip.setText(getString(R.string.indirme));
    }

    /**
     * An AyracId of -1 means no bookmark; any other value sets SureAyet.Miklep and the bookmark id
     * first. DatabaseManager.init runs with the application context before getInstance is used to
     * navigate.
     */
    private void SureGit(int SayfaNu, int AyracId) {
        if (AyracId != -1) {
            SureAyet.Miklep = true;
            SureAyet.Ayrac.AyracId = AyracId;
        }
        DatabaseManager.init(getApplicationContext());
        DatabaseManager.getInstance().SureGitToSayfaNu(SayfaNu, activity);
    }

    public void changeLang(String lang) {

        // An empty code returns before anything changes, which is how loadLocale leaves the system
        // language in place when nothing is saved.
        if (lang.equalsIgnoreCase(""))
            return;

        Tools.yaz("changeLang " + lang);


        // The code is saved, made the JVM default and pushed into the base context's resources, so
        // later getString calls use it; text already on screen is not refreshed, which is why a
        // user's language pick restarts the activity.
        myLocale = new Locale(lang);
        saveLocale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

    }

    public void saveLocale(String lang) {
        String langPref = "Language";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * saveMeal and loadMeal mirror the language helpers under the "meal" key.
     */
    public void saveMeal(String meal) {
        String langPref = "meal";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, meal);
        editor.commit();
    }

    public void loadLocale() {
        String langPref = "Language";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");
        Tools.yaz("bulunan dil", language);
        // Reading and applying happen together, and changeLang saves the same code again through
        // saveLocale.
        changeLang(language);

    }

    public String loadMeal() {

        String langPref = "meal";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        return prefs.getString(langPref, "");
    }

    /**
     * Reads the same "Language" key as loadLocale but only returns the code without applying it;
     * it returns "" when nothing is stored.
     */
    public String loadDil() {

        String langPref = "Language";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");
        Tools.yaz("bulunan dil", language);
        return language;
    }

    public void okuTimerSave(Integer hiz) {
        String langPref = "okutimer";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The Integer is stored as text; a null argument becomes the string "null" through
        // String.valueOf.
        editor.putString(langPref, String.valueOf(hiz));
        editor.commit();
    }

    public String okuTimerLoad() {
        String langPref = "okutimer";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        return prefs.getString(langPref, "");
    }

    public static void hatSave(String hatisim) {
        // get shared prefs
        String langPref = "hatSave";
        // Because it is static, it writes through delege; before any MainAyar has run onCreate,
        // delege is null and this line throws NullPointerException.
        SharedPreferences prefs = delege.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, hatisim);
        editor.commit();
    }

    /**
     * Writes the same "hatSave" key through the given activity, so it works without a MainAyar
     * instance.
     */
    public static void hatSaveA(String hatisim, Activity activity) {
        // get shared prefs
        String langPref = "hatSave";
        SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, hatisim);
        editor.commit();
    }

    public String hatLoad() {
        String langPref = "hatSave";
        SharedPreferences prefs = this.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        // Returns the stored hat index as text, or "" when none has been saved.
        return prefs.getString(langPref, "");
    }

    @Override
    public void onBackPressed() {

        // Starts MainActivity without calling super, so the back press does not finish this
        // activity and it stays in the task.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));

    }
}
