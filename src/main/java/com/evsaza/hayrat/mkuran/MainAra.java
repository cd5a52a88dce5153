/*
 * Lists search results for a query handed over in the launching intent as a serialized Ara. Two
 * action-bar tabs choose between meal text and haşiye text. onCreate builds a custom action bar
 * showing the query and a close button, adds the tabs and calls doldur. doldur selects the tab
 * matching ara.AramaIndex, runs the matching DatabaseManager search with the lowercased query,
 * turns each Ayet into an AramaClass row and sets a new myAdapter on the list. Picking another tab
 * writes its position into ara.AramaIndex and reruns doldur, so ara is the state the tabs and the
 * list share.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainAra extends ActionBarActivity implements
        android.support.v7.app.ActionBar.TabListener {

    ActionBar actionBar;
    ListView listView;
    /**
     * Search request from the intent extra "class". AramaIndex 0 searches meal and 1 searches
     * haşiye; query is the searched text.
     */
    Ara ara;
    /**
     * Rows shown by the list, built fresh on each doldur call.
     */
    List<AramaClass> aramaClassList;
    /**
     * Stays null until onCreate assigns it after the tabs are shown; doldur then replaces it with
     * each search result.
     */
    List<Ayet> ayetList;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_ara);
        listView = (ListView) findViewById(R.id.listAra);

        Intent intent = getIntent();
        ara = (Ara) intent.getSerializableExtra("class");



        DatabaseManager.init(getApplicationContext());

        actionBar = getSupportActionBar();
        // These flags replace every other display option, so the default title is off and the
        // custom view below serves as the heading.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        LayoutInflater li = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customActionBarView = li.inflate(R.layout.actionbar_custom, null);
        TextView txtAc = (TextView) customActionBarView.findViewById(R.id.txtAc);
        txtAc.setText("Aranan Kelime: " + ara.query);
        ImageButton btnGo = (ImageButton) customActionBarView.findViewById(R.id.btnGo);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(customActionBarView, lp);


        actionBar.addTab(actionBar.newTab().setText("Meal").setTabListener(this));
        actionBar.addTab(actionBar.newTab().setText("Haşiye").setTabListener(this));
        // Showing the tabs selects the first one, and onTabSelected sets ara.AramaIndex to 0; the
        // incoming index is put back, and doldur selects its tab.
        int aramaIndex = ara.AramaIndex;
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ara.AramaIndex = aramaIndex;

        ayetList = new ArrayList<Ayet>();
        DatabaseManager.init(getApplicationContext());

        doldur();


    }

    public void doldur() {
        // Selecting a tab that is not current calls onTabSelected, which runs doldur again for
        // that tab. Selecting the current one only reaches onTabReselected, which does nothing.
        if (ara.AramaIndex == 0) {
            actionBar.getTabAt(0).select();
        } else {
            actionBar.getTabAt(1).select();
        }

        aramaClassList = new ArrayList<AramaClass>();

        // During setNavigationMode in onCreate, onTabSelected reaches this point before ayetList
        // is assigned, so that first call selects a tab but runs no search.
        if (ayetList != null) {
            if (ara.AramaIndex == 0) {
                Tools.yaz("ayetde arama yapılıyor query " + ara.query.toString().toLowerCase());
                ayetList = DatabaseManager.getInstance().getAyetListToMeal(ara.query.toString().toLowerCase());

                for (Ayet ayet : ayetList) {
                    AramaClass aramaClass = new AramaClass();
                    // Meal rows put the verse number in front, so verse 7 reads "7) " followed by
                    // its meal text.
                    aramaClass.bilgi = ayet.getAyetNu() + ") " + ayet.getMealText();
                    aramaClass.sayfaNu = ayet.getSayfaNu();
                    aramaClass.sureNu = ayet.getSurenu();
                    aramaClass.ayetNu = ayet.getAyetNu();
                    aramaClassList.add(aramaClass);
                }

            } else if (ara.AramaIndex == 1) {
                Tools.yaz("haşiyede arama yapılıyor query " + ara.query.toString().toLowerCase());
                ayetList = DatabaseManager.getInstance().getAyetListToHasiye(ara.query.toString().toLowerCase());

                for (Ayet ayet : ayetList) {
                    AramaClass aramaClass = new AramaClass();
                    // Haşiye rows show only the note text, without the verse-number prefix.
                    aramaClass.bilgi = ayet.getHasiyeText();
                    aramaClass.sayfaNu = ayet.getSayfaNu();
                    aramaClass.sureNu = ayet.getSurenu();
                    aramaClass.ayetNu = ayet.getAyetNu();
                    aramaClassList.add(aramaClass);
                }
            }

            // A new adapter replaces the old one, so the previous tab's rows disappear.
            myAdapter adapter = new myAdapter(getApplicationContext(), aramaClassList);
            listView.setAdapter(adapter);


        }


    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

        // Tab position 0 (Meal) or 1 (Haşiye) matches the AramaIndex values doldur checks.
        ara.AramaIndex = tab.getPosition();
        doldur();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Adapter over AramaClass rows. Each getView inflates a new row view instead of reusing
     * convertView, and fetches the sura list from DatabaseManager again.
     */
    public class myAdapter extends ArrayAdapter {
        private int resource = R.layout.aramaitems;
        private LayoutInflater inflater;
        private Context context;
        private List<AramaClass> list;

        public myAdapter(Context ctx, List<AramaClass> _ayetListBulunan) {
            super(ctx, R.layout.aramaitems, _ayetListBulunan);
            inflater = LayoutInflater.from(ctx);
            this.context = ctx;
            this.list = _ayetListBulunan;


        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = (LinearLayout) inflater.inflate(resource, null);


            List<SureBilgileri> sureBilgileri = DatabaseManager.getInstance().getSureBilgileriList();
            SureBilgileri sb = null;

            // Scans every sura for the row's sureNu; if several ids matched, the last one would be
            // kept.
            for (SureBilgileri sureBilgileri1 : sureBilgileri) {
                if (sureBilgileri1.getSureBilgileriId() == aramaClassList.get(position).sureNu) {
                    sb = sureBilgileri1;
                }
            }

            TextView tv = (TextView) rowView.findViewById(R.id.textView1);
            TextView txtDipnot = (TextView) rowView.findViewById(R.id.textView2);

            tv.setText(list.get(position).bilgi);
            // The footnote gives the sura name and then the page, e.g. "<name> / 12. Sayfa" for
            // page 12.
            txtDipnot.setText(sb.getAdi() + " / " + list.get(position).sayfaNu + ". Sayfa");
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is final, so on click the listener reads the row it was built for.
                    int sayfaNu = list.get(position).sayfaNu;
                    int ayetNu = list.get(position).ayetNu;


                    Tools.yaz("list.get(position).sayfaNu ", sayfaNu, " ayet nu ", ayetNu);
                    DatabaseManager.getInstance().SureGitToSayfaNu(sayfaNu, false, ayetNu);

                }
            });

            return rowView;
        }
    }

    /**
     * Fills a row's two text views from an AraPoz: the verse text chosen by ara.AramaIndex, and a
     * footnote with the sura name and page. Any exception is caught and dropped, the result is
     * always null, and onPostExecute does nothing.
     */
    private static class PageTask extends AsyncTask<AraPoz, Void, String> {


        @Override
        protected String doInBackground(AraPoz... params) {

            try {
                AraPoz pos = params[0];
                int position = pos.posiztion;

                List<SureBilgileri> sureBilgileri = DatabaseManager.getInstance().getSureBilgileriList();
                SureBilgileri sb = null;

                for (SureBilgileri sureBilgileri1 : sureBilgileri) {
                    // Same last-match sura lookup as myAdapter, keyed on the verse's sura number.
                    if (sureBilgileri1.getSureBilgileriId() == pos.ayetList.get(position).getSurenu()) {
                        sb = sureBilgileri1;
                    }
                }


                TextView tv = (TextView) pos.convertView.findViewById(R.id.textView1);
                TextView txtDipnot = (TextView) pos.convertView.findViewById(R.id.textView2);

                // 0 shows meal text; any other index shows haşiye text.
                if (pos.ara.AramaIndex == 0) {
                    tv.setText(pos.ayetList.get(position).getMealText());
                } else {
                    tv.setText(pos.ayetList.get(position).getHasiyeText());
                }

                // This footnote takes the form "<name> Sayfa: 12", unlike the adapter's.
                txtDipnot.setText(sb.getAdi() + " Sayfa: " + pos.ayetList.get(position).getSayfaNu());
            } catch (Exception ex) {
            }

            return null;


        }

        @Override
        protected void onPostExecute(String s) {

        }

    }

    /**
     * Bundles the row view, its position, the search request and the verse list into the single
     * parameter PageTask takes.
     */
    class AraPoz {
        public View convertView;
        public int posiztion;
        public Ara ara;
        public List<Ayet> ayetList;
    }

}
