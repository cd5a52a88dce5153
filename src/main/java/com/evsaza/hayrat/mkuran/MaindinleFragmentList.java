package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Pager fragment whose pages take their context, activity and list from static fields set
 * in newInstance, and context, activity and application again from the host in onCreate. Each
 * new instance overwrites the fields for all existing ones.
 */
public class MaindinleFragmentList extends Fragment {

    private CirclePageIndicator mIndicator;
    int SayfaNu=0;
    CharSequence durum;
    public static Context context=null;
    public static FragmentManager fragmentManager=null;
    public static Application application=null;
    public static Activity activity=null;
    static List<DownloadItem> hocaList=null;

    /**
     * Create a new instance of MaindinleFragmentList, providing "durum" and "SayfaNu"
     * as arguments.
     */
    static MaindinleFragmentList newInstance(CharSequence MiklepIsim,int SayfaNu,Context _context,FragmentManager _fragmentManager,Application _application,List<DownloadItem> _hocaList,Activity activity1) {
        MaindinleFragmentList f = new MaindinleFragmentList();

        // Supply durum and SayfaNu as arguments.
        Bundle b = new Bundle();
        b.putCharSequence("durum",MiklepIsim);
        b.putInt("SayfaNu",SayfaNu);
        f.setArguments(b);
        context=_context;
        fragmentManager=_fragmentManager;
        application=_application;
        hocaList=_hocaList;
        activity=activity1;

        return f;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

    }

    /**
     * When creating, retrieve this instance's values from its arguments and its host.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            durum = args.getCharSequence("durum", durum);
            SayfaNu = args.getInt("SayfaNu", SayfaNu);
        }
        context = getActivity();
        activity = getActivity();
        application = getActivity().getApplication();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.maindinlefragmentlist, container, false);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.pager);


        final LayoutInflater systemService = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                // The page count is fixed at 5, and every position returns a HafizModeFragment
                // built with the same arguments, so the pages do not differ by position.
                return 5;
            }

            // Returns the fragment to display for that page
            @Override
            public Fragment getItem(int position) {

                return HafizModeFragment.newInstance("anamenu",1,context,activity,hocaList,application);
            }


        });
        viewPager.setCurrentItem(0);

        mIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        mIndicator.setViewPager(viewPager);
        mIndicator.setPageColor(Color.WHITE);
        mIndicator.setFillColor(Color.DKGRAY);
        // The radius is in pixels, so the dots are the same pixel size on every screen density.
        mIndicator.setRadius(10);
        return v;
    }

}
