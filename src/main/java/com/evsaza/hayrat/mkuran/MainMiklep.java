/*
 * Shows the Ayrac records of one AyracKategoriId in a list, lets the user sort, search, rename,
 * delete or make a shortcut for them, and opens a chosen page. onCreate wires the header links,
 * four category buttons (AyracKategoriId 0 to 3), three sort headers (KategoriIndex 0 to 2) and
 * three search tabs (konuIndex 0 to 2). Each change ends in listDoldur, which queries through
 * getAyracList, sorts, builds a fresh miklepListAdapter and applies the SearchView text to it
 * again. The adapter's filter narrows its orjinalList copy by konuIndex. Navigation goes through
 * the static SureGit, which sets SureAyet state and passes the page to DatabaseManager together
 * with the static activity reference.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MainMiklep extends Activity {
    Button btnHatim;
    Button btnEzber;
    Button btnAsir;
    Button txtListe;
    ListView miklepListItems;
    /**
     * Sort mode read by listDoldur: 0 keeps query order, 1 sorts by title ignoring case, 2 sorts
     * by SureNu. The mushaf, harf and hizip headers set it.
     */
    int KategoriIndex = 0;
    miklepListAdapter adapter;
    String[] dataObjects;
    TextView mushaf;
    TextView harf;
    TextView hizip;
    TextView txtKonuAra;
    TextView txtSayfaAra;
    TextView txtSureAra;
    private Typeface typeface;

    private String dil;
    /**
     * Category that getAyracList queries. The four buttons set it to 0 to 3, and it also decides
     * which button listDoldur shows in bold.
     */
    private int AyracKategoriId = 0;
    /**
     * Search mode read by myFilter: 0 matches titles, 1 matches an exact page number, 2 matches
     * sure names.
     */
    private int konuIndex = 0;
    /**
     * Set in onCreate so the static SureGit can give DatabaseManager a Context. It holds the most
     * recently created instance.
     */
    static Activity activity;
    /**
     * Records from the last successful query, in database order. onContextItemSelected searches
     * them by id.
     */
    List<Ayrac> AyracList;
    public List<SureBilgileri> sureBilgileriList;
    /**
     * Rows built by getAyracList. listDoldur sorts this list in place before the adapter receives
     * it.
     */
    List<RowItem> rowItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmiklep);
        activity = this;
        dil = Locale.getDefault().getLanguage();
        TextView txtMenu = (TextView) findViewById(R.id.menu);
        TextView txtMiklep = (TextView) findViewById(R.id.miklep);
        TextView txtdinle = (TextView) findViewById(R.id.txtdinle);
        TextView txtIp = (TextView) findViewById(R.id.ip);
        TextView txtAyarlar = (TextView) findViewById(R.id.ayarlar);
        mushaf = (TextView) findViewById(R.id.mushaf);
        harf = (TextView) findViewById(R.id.harf);
        hizip = (TextView) findViewById(R.id.hizp);
        btnHatim = (Button) findViewById(R.id.txtHatim);
        btnEzber = (Button) findViewById(R.id.txtEzber);
        btnAsir = (Button) findViewById(R.id.txtAsir);
        txtListe = (Button) findViewById(R.id.txtListe);
        miklepListItems = (ListView) findViewById(R.id.listMiklep);
        txtKonuAra = (TextView) findViewById(R.id.textView3);
        txtSayfaAra = (TextView) findViewById(R.id.textView4);
        txtSureAra = (TextView) findViewById(R.id.textView5);
        final SearchView aramaText = (SearchView) findViewById(R.id.editText);


        DatabaseManager.init(this);


        varsayilanDeger();

        dataObjects = new String[]{
                "Hatim",
                "Ezber",
                "Aşırlar"
        };
        // Loads category 0, the starting value of AyracKategoriId, in query order.
        listDoldur(0);
        //Sayfa Kategori
        mushaf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each header passes its index to Bicim for styling, sets the sort mode and
                // reloads the same category. The adapter set here is replaced inside listDoldur.
                Bicim.HeaderAltMenuSekilDoldur(0, activity);
                miklepListItems.setAdapter(adapter);
                KategoriIndex = 0;
                listDoldur(AyracKategoriId);
            }
        });
        // Harf Kategori
        harf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bicim.HeaderAltMenuSekilDoldur(1, activity);
                KategoriIndex = 1;
                listDoldur(AyracKategoriId);
            }
        });
        // sure Kategori
        hizip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bicim.HeaderAltMenuSekilDoldur(2, activity);
                KategoriIndex = 2;
                listDoldur(AyracKategoriId);
            }
        });

        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
        txtMiklep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainMiklep.class);
                startActivity(intent);
            }
        });
        txtdinle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainDinle.class);
                startActivity(intent);
            }
        });
        txtIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int SayfaNu = 0;
                // Takes the last element of getSonSayfaCikilanList, so that list must hold at
                // least one entry.
                SonSayfaCikilan sonSayfa = DatabaseManager.getInstance().getSonSayfaCikilanList().get(DatabaseManager.getInstance().getSonSayfaCikilanList().size() - 1);
                SayfaNu = sonSayfa.SayfaNu;
                // Clearing SureAyet.Ayrac and Miklep, then passing -1, makes SureGit skip its
                // Ayrac branch, so the page opens with no record attached.
                SureAyet.Ayrac = null;
                SureAyet.Miklep = false;
                SureGit(SayfaNu, -1);
            }
        });
        txtAyarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainAyar.class);
                startActivity(intent);

            }
        });

        Bicim.HeaderMenuSekil(txtMiklep);
        Bicim.HeaderAltMenuSekilDefault(this);

        // Hatim starts bold to match AyracKategoriId 0. After that, listDoldur keeps the bold
        // state in step with the category.
        btnHatim.setTypeface(null, Typeface.BOLD);
        btnHatim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AyracKategoriId = 0;
                listDoldur(AyracKategoriId);
            }
        });
        btnEzber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AyracKategoriId = 1;
                listDoldur(AyracKategoriId);
            }
        });
        btnAsir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AyracKategoriId = 2;
                listDoldur(AyracKategoriId);
            }
        });
        txtListe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AyracKategoriId = 3;
                listDoldur(AyracKategoriId);
            }
        });

        // Lets a long press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(miklepListItems);

        DatabaseManager.init(this);
        sureBilgileriList = DatabaseManager.getInstance().getSureBilgileriList();
        miklepListItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                /*
                 * SayfaNo ve AyracId satırdaki hint alanlarından okunur
                 */
                int SayfaNu = 0;
                int AyracId = 0;
                TextView txtId = (TextView) view.findViewById(R.id.title);
                TextView txtAyrac = (TextView) view.findViewById(R.id.desc);
                // getView writes both hints as decimal strings from getImageId and getOptionId,
                // and Integer.valueOf parses them back here.
                SayfaNu = Integer.valueOf(txtId.getHint().toString());

                AyracId = Integer.valueOf(txtAyrac.getHint().toString());
                // SureAyet.Ayrac must be set before SureGit runs, because SureGit writes AyracId
                // into it.
                SureAyet.Ayrac = DatabaseManager.getInstance().getAyracToAyracId(AyracId);
                Tools.yaz("bululnan miklep : AyracId " + SureAyet.Ayrac.AyracId, ("AyracKategoriId " + SureAyet.Ayrac.AyracKategoriId), ("SayfaNo " + SureAyet.Ayrac.SayfaNo), ("SureNu " + SureAyet.Ayrac.SureNu));
                SureGit(SayfaNu, AyracId);
            }
        });
        txtKonuAra.setText(getString(R.string.konu));
        txtSayfaAra.setText(getString(R.string.sayfa));
        txtSureAra.setText(getString(R.string.sure));
        txtKonuAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtKonuAra.setTypeface(null, Typeface.BOLD);
                txtSayfaAra.setTypeface(null, Typeface.NORMAL);
                txtSureAra.setTypeface(null, Typeface.NORMAL);
                konuIndex = 0;
                Tools.yaz("konuIndex", konuIndex);
                // The input type is switched only on HONEYCOMB_MR2 or newer. Older versions keep
                // the text type that is set after these listeners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    aramaText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                aramaText.setQueryHint("Konu Arama");
            }
        });
        txtSayfaAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtKonuAra.setTypeface(null, Typeface.NORMAL);
                txtSayfaAra.setTypeface(null, Typeface.BOLD);
                txtSureAra.setTypeface(null, Typeface.NORMAL);
                konuIndex = 1;
                Tools.yaz("konuIndex", konuIndex);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    // Page search expects digits, so the number keyboard is requested.
                    aramaText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                aramaText.setQueryHint("Sayfa Arama");

            }
        });
        txtSureAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtKonuAra.setTypeface(null, Typeface.NORMAL);
                txtSayfaAra.setTypeface(null, Typeface.NORMAL);
                txtSureAra.setTypeface(null, Typeface.BOLD);
                konuIndex = 2;
                Tools.yaz("konuIndex", konuIndex);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    aramaText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                aramaText.setQueryHint("Sure Arama");
            }
        });
        aramaText.setInputType(InputType.TYPE_CLASS_TEXT);
        DatabaseManager.init(getApplicationContext());
        aramaText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling. Filtering
                // has already run in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the current adapter; a reload filters its new adapter
                // with the same text.
                adapter.getFilter().filter(newText);
                return false;
            }


        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing, so any extras bundle leads to a lookup
            // with that value. The found record's SayfaNo is the page that opens.
            Integer AyracId=0;
            AyracId = extras.getInt("AyracId");
            if (AyracId != null) {
                Tools.yaz("miklep degerler", AyracId);
                SureAyet.Ayrac = DatabaseManager.getInstance().getAyracToAyracId(AyracId);
                SureGit(SureAyet.Ayrac.SayfaNo, AyracId);
            }

        }
    }

    private void konuAra() {
        for (Ayrac ayrac : DatabaseManager.getInstance().getAyractListDao()) {
        }

    }


    /**
     * For any id other than -1, sets Miklep and stores the id into SureAyet.Ayrac, which the
     * caller must already have set. It then asks DatabaseManager to open SayfaNu through the
     * static activity. Example: SureGit(25, 7) sets Miklep true and Ayrac.AyracId to 7, while
     * SureGit(25, -1) leaves both unchanged.
     */
    public static void SureGit(int SayfaNu, int AyracId) {
        if (AyracId != -1) {
            SureAyet.Miklep = true;
            SureAyet.Ayrac.AyracId = AyracId;
        }
        DatabaseManager.getInstance().SureGitToSayfaNu(SayfaNu, activity);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmiklepitemdeletemenu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // liste sıralanmış ya da süzülmüş olabilir; ayraç satırdaki AyracId ile bulunur
        RowItem secilenItem = adapter.getItem(info.position);
        // Fallback used when no id matches: the record at the same position in the unsorted query
        // result.
        Ayrac secilenAyrac = AyracList.get(info.position);
        for (Ayrac ayrac : AyracList) {
            if (ayrac.AyracId == secilenItem.getOptionId()) {
                secilenAyrac = ayrac;
                break;
            }
        }
        if (item.getItemId() == R.id.mnsil) {
            Tools.Log("position " + info.position + " AyracId : " + secilenAyrac.AyracId + " _________ " + secilenAyrac.OzelIsim + " " + secilenAyrac.SayfaNo + ". sayfa");
            // Deletes by id, then reloads so the row disappears. listDoldur applies the current
            // search text again.
            DatabaseManager.getInstance().AyracDelete(secilenAyrac.AyracId);
            Tools.Mesaj(getString(R.string.silindi));
            listDoldur(AyracKategoriId);
            return true;
        } else if (item.getItemId() == R.id.mnduzenle) {
            OzelIsimDuzenle(secilenAyrac);
            return true;
        } else if (item.getItemId() == R.id.mnkisayol) {
            // Passes the record's page, name and id to KisayolAktivity, plus the olustur extra.
            Intent intet = new Intent(getApplicationContext(), KisayolAktivity.class);
            intet.putExtra("SayfaNu", secilenAyrac.SayfaNo);
            intet.putExtra("OzelIsim", secilenAyrac.OzelIsim);
            intet.putExtra("AyracId", secilenAyrac.AyracId);
            intet.putExtra("olustur", "olustur");
            startActivity(intet);
            return true;
        } else {
            // Items this menu does not handle go to the default handling.
            return super.onContextItemSelected(item);
        }

    }

    /**
     * Shows a dialog whose EditText hint is the current OzelIsim. The positive button writes the
     * new name through AyracUpdate, reloads and toggles the soft keyboard. The negative button
     * only dismisses the dialog.
     */
    private void OzelIsimDuzenle(final Ayrac secliAyrac) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String SesliNotmetin = "";
        final EditText textView = new EditText(getApplicationContext());
        textView.setFocusable(true);
        textView.setTextColor(getResources().getColor(R.color.custom_theme_color_gri_3));
        textView.setBackgroundColor(getResources().getColor(R.color.custom_theme_color_gri_2));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setHint(secliAyrac.OzelIsim);
        builder.setTitle(getString(R.string.miklepduzenle));
        builder.setView(textView);
        builder.setMessage(SesliNotmetin).setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface _dialog, int id) {
                Tools.yaz("yeni özel isim : ", textView.getText());
                // An empty entry keeps the current name.
                if (textView.getText().length() > 0)
                    DatabaseManager.getInstance().AyracUpdate(secliAyrac.AyracId, textView.getText().toString());
                // The reload runs even when the name was left empty, so the list is rebuilt from
                // the database either way.
                listDoldur(AyracKategoriId);
                // toggleSoftInput switches the soft keyboard between its shown and hidden states.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            }
        }).setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();


    }


    /**
     * Rebuilds rowItems from the Ayrac rows whose AyracKategoriId equals the field; the value is
     * passed to the query as a string. For each row it looks up the SureBilgileri for the row's
     * page. If the query throws, AyracList keeps its previous contents.
     */
    public List<RowItem> getAyracList() {
        rowItems = new LinkedList<RowItem>();
        Dao<Ayrac, Integer> ayracDao = DatabaseManager.getInstance().getAyractListDao();
        QueryBuilder<Ayrac, Integer> qb = ayracDao.queryBuilder();
        try {
            qb.where().eq("AyracKategoriId", String.valueOf(AyracKategoriId));
            PreparedQuery<Ayrac> pq = qb.prepare();
            AyracList = ayracDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Ayrac ayrac : AyracList) {
            SureBilgileri sureBilgileri = DatabaseManager.getInstance().getSureBigileriToSayfaNu(ayrac.SayfaNo);
            String title = sureBilgileri.getAdi();
            // For the English locale, the title comes from Tools.getEnglishSuretitle indexed by
            // getSureBilgileriId() - 1, so sure id 1 reads element 0.
            if (Locale.getDefault().getLanguage().equals("en")) {
                title =Tools.getEnglishSuretitle()[sureBilgileri.getSureBilgileriId() - 1];

            }

            // The description joins the title, the cuz label, the cuz number from
            // MainOku.cuzBulToSayfa, the page label and the page. SayfaNo is the first and sixth
            // argument, AyracId the fourth, sure id the fifth, and the untranslated getAdi the
            // last.
            RowItem item = new RowItem(ayrac.SayfaNo, ayrac.OzelIsim, title + " " + getString(R.string.cuz) + " " + MainOku.cuzBulToSayfa(ayrac.SayfaNo) + " /  " + getString(R.string.sayfa) + " " + ayrac.SayfaNo, ayrac.AyracId, sureBilgileri.getSureBilgileriId(), ayrac.SayfaNo, sureBilgileri.getAdi());
            rowItems.add(item);
        }


        return rowItems;
    }

    /**
     * The list is chosen by the AyracKategoriId field that getAyracList reads, then sorted by
     * KategoriIndex, then put into a new adapter.
     */
    public void listDoldur(int ayrackategoriid) {
        try {

            // getAyracList assigns rowItems before it queries. If it throws midway, the rows added
            // so far stay in rowItems and are still shown below.
            rowItems = getAyracList();
            if (KategoriIndex == 1)
                Collections.sort(rowItems, new Comparator<RowItem>() {
                    @Override
                    public int compare(final RowItem emp1, final RowItem emp2) {
                        // Case-insensitive title order, so "a" and "A" compare equal and keep
                        // their query order, because Collections.sort is stable.
                        return emp1.getTitle().compareToIgnoreCase(emp2.getTitle());
                    }
                });
            if (KategoriIndex == 2)
                Collections.sort(rowItems, new Comparator<RowItem>() {
                    @Override
                    public int compare(final RowItem emp1, final RowItem emp2) {
                        // Ascending SureNu. Comparing sure 2 with sure 114 gives -112, which puts
                        // 2 first.
                        return emp1.getSureNu() - emp2.getSureNu();
                    }
                });
        } catch (Exception ex) {
            // A failure is only logged; the adapter is still built from whatever rowItems holds.
            Tools.Log("MainAyrac listDoldur:  hata  : " + ex.toString());
        }

        // A new adapter is made on every reload, and the search text is applied to it again.
        adapter = new miklepListAdapter(this, R.layout.mikleplistitem, rowItems);
        miklepListItems.setAdapter(adapter);
        // getQuery returns the SearchView's current text. An empty query gives back the full list,
        // so the new adapter matches what the user typed.
        adapter.getFilter().filter(((SearchView) findViewById(R.id.editText)).getQuery());
        adapter.notifyDataSetChanged();
        miklepListItems.scrollBy(0, 0);
        miklepListItems.buildDrawingCache();
        miklepListItems.invalidateViews();
        // typeface is never assigned in this class, so these calls pass null and get the default
        // family in the given style. Exactly one of the four buttons ends up bold.
        if (AyracKategoriId == 0) {

            btnHatim.setTypeface(typeface, Typeface.BOLD);
            btnAsir.setTypeface(typeface, Typeface.NORMAL);
            btnEzber.setTypeface(typeface, Typeface.NORMAL);
            txtListe.setTypeface(typeface, Typeface.NORMAL);
        }
        if (AyracKategoriId == 1) {

            btnHatim.setTypeface(typeface, Typeface.NORMAL);
            btnAsir.setTypeface(typeface, Typeface.NORMAL);
            btnEzber.setTypeface(typeface, Typeface.BOLD);
            txtListe.setTypeface(typeface, Typeface.NORMAL);
        }
        if (AyracKategoriId == 2) {
            btnHatim.setTypeface(typeface, Typeface.NORMAL);
            btnAsir.setTypeface(typeface, Typeface.BOLD);
            btnEzber.setTypeface(typeface, Typeface.NORMAL);
            txtListe.setTypeface(typeface, Typeface.NORMAL);
        }
        if (AyracKategoriId == 3) {
            btnHatim.setTypeface(typeface, Typeface.NORMAL);
            btnAsir.setTypeface(typeface, Typeface.NORMAL);
            btnEzber.setTypeface(typeface, Typeface.NORMAL);
            txtListe.setTypeface(typeface, Typeface.BOLD);
        }
        //SesliAra
        ImageButton imgAra = (ImageButton) findViewById(R.id.imgAra);
        // The listener is set again on every reload; each click opens MainSesliAra.
        imgAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SesliAra();

            }
        });

    }

    private void SesliAra() {
        Intent intent = new Intent(getApplicationContext(), MainSesliAra.class);
        startActivity(intent);
    }


    /**
     * Fills the three sort header labels from string resources. onCreate calls it before the first
     * listDoldur.
     */
    public void varsayilanDeger() {
        mushaf.setText(getString(R.string.kayittarih));
        harf.setText(getResources().getString(R.string.alfabe));
        hizip.setText(getResources().getString(R.string.sure));
    }


    /**
     * Starts MainActivity without calling super, so the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * Keeps three lists. The first is the one given to super, which drives getCount and is
     * rewritten by publishResults. The second is list, which getView reads. The third is
     * orjinalList, the copy that every filter pass searches.
     */
    private class miklepListAdapter extends ArrayAdapter<RowItem> {
        Context context;
        private myFilter filter;
        List<RowItem> list;
        List<RowItem> orjinalList;

        public miklepListAdapter(Context context, int resourceId,
                                 List<RowItem> items) {
            super(context, resourceId, items);
            this.context = context;
            // Copies are taken so that filtering, which clears the adapter's own list, leaves
            // orjinalList whole.
            list = new ArrayList<RowItem>();
            list.addAll(items);
            orjinalList = new ArrayList<RowItem>();
            orjinalList.addAll(items);
        }

        private class ViewHolder {
            TextView txtDesc;
            TextView txtTitle;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Reads from list, which publishResults keeps the same size as the adapter's count.
            RowItem rowItem = list.get(position);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Row views are recycled, and the ViewHolder tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mikleplistitem, null);
                holder = new ViewHolder();
                holder.txtDesc = (TextView) convertView.findViewById(R.id.desc);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            holder.txtDesc.setText(rowItem.getDesc());
            holder.txtTitle.setText(rowItem.getTitle());
            // The hints carry the page and id that onItemClick parses. A hint is not displayed
            // while its TextView has text.
            holder.txtTitle.setHint(String.valueOf(rowItem.getImageId()));
            holder.txtDesc.setHint(String.valueOf(rowItem.getOptionId()));

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created lazily, one per adapter. Because listDoldur makes a new adapter, each reload
            // also gets a new filter.
            if (filter == null) {
                filter = new myFilter();
            }
            return filter;
        }

        private class myFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                constraint = constraint.toString().toLowerCase();
                Tools.yaz("constraint " + constraint);
                FilterResults result = new FilterResults();
                if (constraint != null && constraint.toString().length() > 0) {
                    ArrayList<RowItem> filteredItems = new ArrayList<RowItem>();
                    // konuya göre arama
                    if (konuIndex == 0) {
                        for (int i = 0, l = orjinalList.size(); i < l; i++) {
                            RowItem sure = orjinalList.get(i);
                            // Case-insensitive substring match: the query "ab" matches a title
                            // "xAby".
                            if (sure.getTitle().toLowerCase().contains(constraint))
                                filteredItems.add(sure);
                        }
                    }
                    // sayfaya göre arama
                    // Page search parses the whole query as an int; a query that is no such
                    // number (e.g. text typed on the topic tab) matches no row.
                    if (konuIndex == 1 && constraint.toString().matches("[0-9]{1,9}")) {
                        for (int i = 0, l = orjinalList.size(); i < l; i++) {
                            RowItem sure = orjinalList.get(i);

                            // The regex limits the query to nine digits, so parseInt cannot
                            // overflow: 999999999 is below 2147483647. For example, "25" keeps the
                            // rows whose getSayfaNu() is 25.
                            int SayfaNu = Integer.parseInt(String.valueOf(constraint));
                            Tools.yaz("konuIndex gelen ", konuIndex, SayfaNu);
                            if (sure.getSayfaNu() == SayfaNu) {
                                Tools.yaz("sayfada arama", SayfaNu);
                                filteredItems.add(sure);
                            }
                        }
                    }
                    // sureye göre arama
                    if (konuIndex == 2) {
                        for (int i = 0, l = orjinalList.size(); i < l; i++) {
                            RowItem sure = orjinalList.get(i);
                            // Same substring test, but on getSureAdi, lower-cased.
                            if (sure.getSureAdi().toLowerCase().contains(constraint))
                                filteredItems.add(sure);
                        }
                    }

                    result.count = filteredItems.size();
                    Tools.yaz("count " + result.count);
                    result.values = filteredItems;
                } else {
                    synchronized (this) {
                        // With no query, the full copy is returned unchanged.
                        result.values = orjinalList;
                        result.count = orjinalList.size();
                    }
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. list takes the result, then clear and add rebuild the
                // ArrayAdapter's own list, so getCount equals list.size() and getView's index
                // stays in range.
                list = (ArrayList<RowItem>) results.values;
                notifyDataSetChanged();
                // When the result is orjinalList, list and orjinalList are the same object. clear
                // acts on the adapter's separate list, so that copy survives.
                clear();
                for (int i = 0, l = list.size(); i < l; i++) {

                    add(list.get(i));
                }
                notifyDataSetInvalidated();
            }
        }
    }
}
