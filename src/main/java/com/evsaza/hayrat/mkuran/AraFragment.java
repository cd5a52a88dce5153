/*
 * Builds a search panel with three modes picked by buttons: a number taken directly as SayfaNu, a
 * number taken as a cuz and converted, or a name chosen from an autocomplete list and mapped to
 * its getSayfaBas. Each mode ends in DatabaseManager.SureGitToSayfaNu with the host activity.
 * newInstance stores the arguments, onCreate reads them and reloads the list, and onCreateView
 * builds the name array and wires listeners that share araIndex as the current mode.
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

public class AraFragment extends Fragment {

    /**
     * Static, so every instance shares it; onCreate replaces it with the host activity, which the
     * adapter in name mode uses.
     */
    private static Context context;
    private static Application application;
    /**
     * Must be set before onCreateView, which sizes and fills the name array from it.
     */
    static List<SureBilgileri> sureBilgileriList;
    private CirclePageIndicator mIndicator;

    /**
     * Chooses the layout in onCreateView; it is filled from the "durum" argument.
     */
    CharSequence durum;


    /**
     * araIndex is the mode: 0 by SayfaNu, 1 by cuz, 2 by name. Its int default of 0 makes the
     * first mode active before any button is pressed.
     */
    int SayfaNu,araIndex;
    Button btnsayfa,btncuz,btnsure;

    /**
     * The context, application and sure list go into static fields, so the most recent call
     * replaces them for every instance of this fragment; onCreate takes the context and the list
     * again from the host, as a fragment the system recreates gets no newInstance call. Only the
     * name and page number travel in the arguments Bundle.
     */
    static AraFragment newInstance(CharSequence MiklepIsim, int SayfaNu, Context _context, Application _application, List<SureBilgileri> sureBilgileri) {
        AraFragment f = new AraFragment();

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
            // Read with getString, so the CharSequence given to newInstance is kept only when it
            // is a String; otherwise the empty default is used.
            durum = getStringFromBundle(args, "durum", "");
            SayfaNu = getIntFromBundle(args, "SayfaNu", 0);
        }
        // DatabaseManager.init must run before getInstance. getActivity is non-null here because
        // onCreate runs while the fragment is attached.
        DatabaseManager.init(getActivity().getApplicationContext());
        context = getActivity();
        sureBilgileriList = DatabaseManager.getInstance().getSureBilgileriList();
    }

    /**
     * A missing key yields defaultValue on every API level. The two-argument getString is used
     * from HONEYCOMB_MR1 up, and below that a null result is replaced.
     */
    public static String getStringFromBundle(Bundle bundle, String key, String defaultValue) {

        String value;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            value = bundle.getString(key);
            if(value == null) {
                value = defaultValue;
            }
        } else {
            value = bundle.getString(key, defaultValue);
        }

        return value;
    }

    /**
     * Same split for ints; the two-argument call unboxes defaultValue, so it must not be null.
     */
    public static Integer getIntFromBundle(Bundle bundle, String key, Integer defaultValue) {

        Integer value;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            value = bundle.getInt(key);
            if(value == null) {
                value = defaultValue;
            }
        } else {
            value = bundle.getInt(key, defaultValue);
        }

        return value;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v;

        // Only "anamenu" picks the main-menu layout. Each layout must contain every id looked up
        // below, because the results are used without checks.
        if (durum.equals("anamenu"))
            v = inflater.inflate(
                    R.layout.maninlistmenuaramenu,
                    container, false);
        else
            v = inflater.inflate(
                    R.layout.arafragment,
                    container, false);


        final AutoCompleteTextView sureAraText =(AutoCompleteTextView) v.findViewById(R.id.autoCompleteTextView);

        final SearchView editText=(SearchView) v.findViewById(R.id.editText);

        btnsayfa=(Button)v.findViewById(R.id.btnSayfa);
        btncuz=(Button)v.findViewById(R.id.btnCuz);
        btnsure=(Button)v.findViewById(R.id.btnSure);

        int ii=0;

        // sureIsimler follows list order, so an index into it is also an index into
        // sureBilgileriList.
        final String[] sureIsimler=new String[sureBilgileriList.size()];

        for(SureBilgileri sureBilgileri : sureBilgileriList)
        {
            sureIsimler[ii]=sureBilgileri.getTemizAdi();
            ii++;
        }

        // Each mode button sets araIndex, bolds itself and shows the matching input: the
        // SearchView for the two number modes, or the autocomplete field for names.
        btnsayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                araIndex=0;

                btnsayfa.setTypeface(null, Typeface.BOLD);
                btncuz.setTypeface(null, Typeface.NORMAL);
                btnsure.setTypeface(null, Typeface.NORMAL);

                sureAraText.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);

                // On older releases the keyboard type is left unchanged.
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

                // A fresh adapter over the same names is set on every press.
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

                // The loop keeps the last match, so with repeated names the later entry wins.
                for(int i=0;i<=sureIsimler.length-1;i++)
                {
                    if(sureIsimler[i].equals(itemName))
                        index=i;
                }

                int SayfaNu=sureBilgileriList.get(index).getSayfaBas();

                DatabaseManager.getInstance().SureGitToSayfaNu(SayfaNu, getActivity());
            }
        });

        editText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {


                // Only a number that fits an int is taken; other text opens nothing.
                if (query != null && query.matches("[0-9]{1,9}")) {

                    // Stays 0 in name mode, where this SearchView is hidden.
                    int SayfaNu=0;

                    if(araIndex==0)
                    {
                        SayfaNu=Integer.valueOf(query);
                    }

                    if(araIndex==1)
                    {
                        int CuzNu =Integer.valueOf(query);
                        // Cuz 0 maps to 1; otherwise cuz n starts at n*20-19. For example, 1 gives
                        // 1, 3 gives 41 and 30 gives 581.
                        if(CuzNu==0)
                            SayfaNu=1;
                        else
                            SayfaNu =CuzNu *20-19;
                    }

                    DatabaseManager.getInstance().SureGitToSayfaNu(SayfaNu, getActivity());
                }
                // Returning false leaves SearchView to run its default submit handling as well.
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
