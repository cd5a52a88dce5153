/*
 * Builds a header panel: a ViewPager with a circle page indicator, whose pages are child fragments
 * made from data passed to newInstance. newInstance puts the label and page number into the
 * argument Bundle, which onCreate reads back with defaults. It also writes the Context,
 * Application, playDurum and SureBilgileri list into static fields that every instance shares.
 * getItem reads those statics when the pager builds a page, so newInstance must run before the
 * view is created. A later call replaces the values for all instances.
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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class MainHeaderFragment extends Fragment {
	CharSequence MiklepIsim;
	int SayfaNu;
	int AyracKategoriId;
    private CirclePageIndicator mIndicator;
    static List<SureBilgileri> sureBilgileriList;
	/**
	 * Static, so the adapter's getItem can reach them without the arguments Bundle; each
	 * newInstance call overwrites them.
	 */
	public static Context context;public static FragmentManager fragmentManager;public static Application application;
	static playDurum playDurum ;
    public static Activity activity;
    
    static MainHeaderFragment newInstance(CharSequence MiklepIsim,int SayfaNu,Context _context
    		,FragmentManager _fragmentManager,Application _application,List<SureBilgileri> _sureBilgileriList
    		,playDurum _playdurum) {
    	MainHeaderFragment f = new MainHeaderFragment();
    	Bundle b = new Bundle();
    	b.putCharSequence("durum", MiklepIsim);
    	b.putInt("SayfaNu", SayfaNu);
    	f.setArguments(b);
    	context=_context;fragmentManager=_fragmentManager;application=_application;
    	sureBilgileriList=_sureBilgileriList;playDurum=_playdurum;
        return f;
    }
    private Button txtListe, txtEzber, txtHatim, txtAsir;
	@Override
	public void onInflate(Activity activity, AttributeSet attrs,Bundle savedInstanceState) {
	    super.onInflate(activity, attrs, savedInstanceState);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Bundle args = getArguments();
	    if(args != null) {
	    	// Missing keys fall back to an empty label and page 0.
	    	MiklepIsim = getStringFromBundle(args,"durum","");
	    	SayfaNu = getIntFromBundle(args, "SayfaNu", 0);
	    }
	    DatabaseManager.init(getActivity().getApplicationContext());
	}
	/**
	 * Below HONEYCOMB_MR1 the two-argument getString does not exist, so a null lookup is mapped to
	 * the default by hand. From that level on, the Bundle applies the default itself.
	 */
	public static String getStringFromBundle(Bundle bundle, String key, String defaultValue) {
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
	        String str = bundle.getString(key);
	        return str == null ? defaultValue : str;
	    } else
	        return bundle.getString(key, defaultValue);
	}
	public static Integer getIntFromBundle(Bundle bundle, String key, Integer defaultValue) {
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
	        Integer value = bundle.getInt(key);
	        return value == null ? defaultValue : value;
	    } else
	        return bundle.getInt(key, defaultValue);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.mainheadermiklep, container, false);
		ViewPager viewPager = (ViewPager) v.findViewById(R.id.pager);
		viewPager.setCurrentItem(1);
	    // getChildFragmentManager ties the page fragments to this fragment rather than to the
	    // activity.
	    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
	        @Override   
	        public int getCount() {
	            // One page only: the pager requests position 0, which getItem turns into a
	            // PlayFragment.
	            return 1;
	        }
	        @Override
	        public Fragment getItem(int i) {
	            Fragment fragment = null;
	            switch(i) {
	                case 0: 
	                	fragment = PlayFragment.newInstance("", 1, context, application, playDurum);
	                    break;
	                case 1:
	                	fragment =AraFragment.newInstance("", 1, context, application, sureBilgileriList);
	                    break;
	                default:
	                    fragment = PlayFragment.newInstance("", 1, context, application, playDurum);
	                    break;
	            }
	            return fragment;
	        }
	    });
	    Tools.yaz("yüklendi  mainhaedar fragman");
	    mIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
	    // Bound after setAdapter, because the indicator needs the pager's adapter to read the page
	    // count.
	    mIndicator.setViewPager(viewPager);
		mIndicator.setPageColor(Color.WHITE);
	    mIndicator.setFillColor(Color.GRAY);
	    mIndicator.setRadius(6);
        viewPager.setVisibility(View.VISIBLE);
		return v;
	}

}
