/*
 * Fragment holding a two-page ViewPager with a circle indicator. Page 0 is an AraFragment, page 1
 * is a MainAraFragment, and the pager opens on page 1. newInstance stores the menu name and page
 * number in the arguments. It puts the shared context, fragment manager, application and sura list
 * in static fields, which onCreate refreshes from the host. The pages are built from these static
 * values when the adapter first asks for them.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class MainAraFragmentList extends Fragment {

    /**
     * Static fields filled by newInstance, so every instance shares the most recent values;
     * onCreate takes the context, application and list again from the host, as a fragment the
     * system recreates gets no newInstance call. activity is never assigned in this class.
     */
    public static Context context;
    public static FragmentManager fragmentManager;
    public static Application application;
    public static Activity activity;
    
    static List<SureBilgileri> sureBilgileriList;
    /**
     * Menu name from the "durum" argument, read back as a String.
     */
    CharSequence durum;
    /**
     * Page number from the "SayfaNu" argument, 0 when absent.
     */
    int SayfaNu;
    private CirclePageIndicator mIndicator;

    static MainAraFragmentList newInstance(CharSequence MiklepIsim , int SayfaNu, Context _context,FragmentManager _fragmentManager,Application _application,List<SureBilgileri> _sureBilgileriList) {

        MainAraFragmentList f = new MainAraFragmentList();
        Bundle b = new Bundle();

        b.putCharSequence("durum", MiklepIsim);
        b.putInt("SayfaNu",SayfaNu);

        f.setArguments(b);
        context = _context;
        fragmentManager = _fragmentManager;
        application = _application;
        sureBilgileriList = _sureBilgileriList;
        return f;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            durum = getStringFromBundle(args, "durum", "");
            SayfaNu = getIntFromBundle(args, "SayfaNu", 0);

        }

        DatabaseManager.init(getActivity().getApplicationContext());
        context = getActivity();
        application = getActivity().getApplication();
        // Reloads the sura list, so AraFragment still gets one when newInstance was not called
        // before this instance.
        sureBilgileriList = DatabaseManager.getInstance().getSureBilgileriList();
    }


    public static String getStringFromBundle(Bundle bundle, String key,
                                             String defaultValue) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            String b = bundle.getString(key);
            return (b == null) ? defaultValue : b;
        } else {
            return bundle.getString(key, defaultValue);
        }
    }

    /**
     * Same version split as getStringFromBundle, applied to int values.
     */
    public static Integer getIntFromBundle(Bundle bundle, String key,
                                           Integer defaultValue) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            Integer b = bundle.getInt(key);

            return (b == null) ? defaultValue : b;
        } else {
            return bundle.getInt(key, defaultValue);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mainheadermiklep, container, false);

        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // The child fragment manager nests both pages under this fragment; FragmentPagerAdapter
        // calls getItem only when a page is first needed.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                Fragment fragment;
                switch (i) {
                    case 0: fragment= AraFragment.newInstance("anamenu",1, context,application, sureBilgileriList); break;
                    case 1: fragment=  MainAraFragment.newInstance(context, "anamenu",activity );break;



                    // getCount is 2, so only positions 0 and 1 reach getItem.
                    default: fragment=  MainAraFragment.newInstance(context, "anamenu",activity ); break;

                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;

            }
        });
        // Opens on the MainAraFragment search page; the AraFragment page is reached by paging
        // back.
        pager.setCurrentItem(1);

        Tools.yaz("MainAraFragmentList sayfa git meal ara burada yapılır");
        mIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        // The indicator draws one circle per pager page, white for the others and gray for the
        // current one.
        mIndicator.setViewPager(pager);
        mIndicator.setPageColor(Color.WHITE);
        mIndicator.setFillColor(Color.GRAY);
        mIndicator.setRadius(6);

        if (durum .equals( "anamenu") )
        {

        }

        return v;
    }


}
