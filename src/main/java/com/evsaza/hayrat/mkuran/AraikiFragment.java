/*
 * The same three-mode search panel as AraFragment, but always drawn from the araikifragment layout
 * whatever name is passed. Buttons set araIndex and swap between a numeric SearchView and a name
 * autocomplete. A submitted number, taken as SayfaNu or converted from a cuz, or a picked name
 * mapped through getSayfaBas, is handed to DatabaseManager.SureGitToSayfaNu. onCreate must run
 * before onCreateView so that the list filling the name array is loaded.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.SearchView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class AraikiFragment extends Fragment {

    /**
     * Static and shared by all instances; the adapter in name mode is built from it.
     */
    private static Context context;
    private static Application application;
    /**
     * onCreate reloads it from DatabaseManager, so the value passed to newInstance is replaced
     * before the view is built.
     */
    static List<SureBilgileri> sureBilgileriList;
    private CirclePageIndicator mIndicator;

    /**
     * Stored from the "durum" argument; the layout choice here does not depend on it.
     */
    CharSequence MiklepIsim;
    /**
     * araIndex: 0 SayfaNu, 1 cuz, 2 name. It starts at 0, so the number mode is active first.
     */
    int SayfaNu,araIndex;
    Button btnsayfa,btncuz,btnsure;

    /**
     * The arguments are stored under the key "durum" and read back into MiklepIsim. The context
     * and list are kept in static fields, so the latest call replaces them for every instance;
     * onCreate takes them again from the host, as a recreated fragment gets no newInstance call.
     */
    static AraikiFragment newInstance(CharSequence MiklepIsim, int SayfaNu, Context _context, Application _application, List<SureBilgileri> sureBilgileri) {
        AraikiFragment f = new AraikiFragment();

        Bundle b = new Bundle();

        b.putCharSequence("durum", MiklepIsim);
        b.putInt("SayfaNu", SayfaNu);
        f.setArguments(b);

        context = _context;
        application = _application;
        sureBilgileriList = sureBilgileri;

        return f;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
    {
        super.onInflate(activity, attrs, savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getCharSequence returns the stored value whatever its CharSequence type. The field's
            // current value, null on a fresh instance, is the default.
            MiklepIsim = args.getCharSequence("durum", MiklepIsim);
            // A missing key leaves SayfaNu at 0 on a fresh instance.
            SayfaNu = args.getInt("SayfaNu", SayfaNu);
        }
        // init comes before getInstance; the activity is attached while onCreate runs, so
        // getActivity is non-null.
        DatabaseManager.init(getActivity().getApplicationContext());
        context = getActivity();
        sureBilgileriList = DatabaseManager.getInstance().getSureBilgileriList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.araikifragment,
                container, false);

        final AutoCompleteTextView sureAraText =(AutoCompleteTextView) v.findViewById(R.id.autoCompleteTextView);

        final SearchView editText=(SearchView) v.findViewById(R.id.editText);

        btnsayfa=(Button)v.findViewById(R.id.btnSayfa);
        btncuz=(Button)v.findViewById(R.id.btnCuz);
        btnsure=(Button)v.findViewById(R.id.btnSure);

        int ii=0;

        // Names follow list order, so position i here matches sureBilgileriList.get(i).
        final String[] sureIsimler=new String[sureBilgileriList.size()];

        for(SureBilgileri sureBilgileri : sureBilgileriList)
        {
            sureIsimler[ii]=sureBilgileri.getTemizAdi();
            ii++;
        }

        // Each button sets the mode, makes itself bold and the others normal, then shows the input
        // that mode uses.
        btnsayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                araIndex=0;

                btnsayfa.setTypeface(null, Typeface.BOLD);
                btncuz.setTypeface(null, Typeface.NORMAL);
                btnsure.setTypeface(null, Typeface.NORMAL);

                sureAraText.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        });

        btncuz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                araIndex=1;

                btnsayfa.setTypeface(null, Typeface.NORMAL);
                btncuz.setTypeface(null, Typeface.BOLD);
                btnsure.setTypeface(null, Typeface.NORMAL);

                sureAraText.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        });


        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                araIndex=2;

                btnsayfa.setTypeface(null, Typeface.NORMAL);
                btncuz.setTypeface(null, Typeface.NORMAL);
                btnsure.setTypeface(null, Typeface.BOLD);

                // Built anew on each press from the same names and the static context.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.arafragment_items, sureIsimler);
                sureAraText.setAdapter(adapter);

                editText.setVisibility(View.GONE);
                sureAraText.setVisibility(View.VISIBLE);
                sureAraText.setFocusable(true);

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                    sureAraText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        });

        sureAraText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {

                String itemName = (String) adapterView.getItemAtPosition(position);

                int index=-1;

                // The selected text came from sureIsimler, so a match exists; with duplicate names
                // the last index wins.
                for(int i=0;i<=sureIsimler.length-1;i++)
                {
                    if(sureIsimler[i].equals(itemName))
                        index=i;
                }

                // The matched entry's getSayfaBas is the target, passed along with the host
                // activity.
                int SayfaNu=sureBilgileriList.get(index).getSayfaBas();

                DatabaseManager.getInstance().SureGitToSayfaNu(SayfaNu, getActivity());
            }
        });

        editText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                // Only a number that fits an int is taken; other text opens nothing.
                if (query != null && query.matches("[0-9]{1,9}")) {

                    // Left at 0 in name mode, because the SearchView is hidden then.
                    int SayfaNu=0;

                    if(araIndex==0)
                    {
                        SayfaNu=Integer.valueOf(query);
                    }

                    if(araIndex==1)
                    {
                        int CuzNu =Integer.valueOf(query);
                        // Cuz 0 becomes 1, else CuzNu*20-19: cuz 2 gives 21 and cuz 10 gives 181.
                        if(CuzNu==0)
                            SayfaNu=1;
                        else
                            SayfaNu =CuzNu *20-19;
                    }

                    DatabaseManager.getInstance().SureGitToSayfaNu(SayfaNu, getActivity());
                }
                // False lets SearchView carry on with its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        return  v;
    }

}
