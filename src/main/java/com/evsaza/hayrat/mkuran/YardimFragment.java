/*
 * Shows a help screen as a swipeable pager of eleven bundled asset images, each rendered in a
 * WebView from a small generated HTML page. A CirclePageIndicator tracks the current page. The
 * "ayarlar" argument hides the lnKapat panel, and the exit button hides the fragment's root view.
 * newInstance supplies the arguments, and onCreate refreshes the shared activity that onCreateView
 * reads the display from.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class YardimFragment extends Fragment {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	List<String> list;
	List<String> listTitle;
	private String mParam1;
	private String mParam2;
	private CirclePageIndicator mIndicator;
	/**
	 * Static fields keep the latest context and activity passed to newInstance, so they are shared
	 * by all instances; onCreate takes the activity again from the host, as a fragment the system
	 * recreates gets no newInstance call.
	 */
	static Context context;
	static Activity activity;

	/**
	 * param1 must be non-null, because onCreateView calls equals on it; building the fragment
	 * through this method is also what gives it the arguments onCreateView reads.
	 */
	public static YardimFragment newInstance(String param1, String param2,
			Context _context, Activity activity1) {
		YardimFragment fragment = new YardimFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		context = _context;
		activity = activity1;
		return fragment;
	}

	public YardimFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		// Taken from the host, so the display lookup in onCreateView works even without a
		// newInstance call.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.yardim_fragment, container,
				false);

		LinearLayout lnKapat = (LinearLayout) view.findViewById(R.id.lnKapat);
		ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager);
		ImageButton imgCikis = (ImageButton) view.findViewById(R.id.imageButton);
		TextView textView = (TextView) view.findViewById(R.id.textView2);
		
		list = new ArrayList<String>();
		listTitle = new ArrayList<String>();

		Tools.yaz("param", "param1", getArguments().get(ARG_PARAM1));
		// Opened with "ayarlar", the lnKapat panel is hidden; any other value leaves it as the
		// layout defines it.
		if (getArguments().get(ARG_PARAM1).equals("ayarlar")) {
			lnKapat.setVisibility(View.GONE);
		}

		// List order is page order, and the pager shows exactly these eleven entries.
		list.add("faydalibilgiler/hakkinda/images/1.jpg");
		list.add("faydalibilgiler/hakkinda/images/2.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-01.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-02.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-03.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-04.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-05.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-06.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-07.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-08.jpg");
		list.add("faydalibilgiler/hakkinda/images/3-09.jpg");
		
		// Titles line up with the first six pages by index.
		listTitle.add("Ana Sayfa");
		listTitle.add("Ayraç Sayfası");
		listTitle.add("Sure  Dinle");
		listTitle.add("Ayarlar");
		listTitle.add("Okuma Sayfası");
		listTitle.add("Sayfa Ayarları");
		Display display = activity.getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = display.getWidth();

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Page count follows the image list, so adding a path adds a page.
				return (list.size());
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ViewGroup.LayoutParams layParam = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

				View retval = inflater.inflate(R.layout.yardim_items, container,
						false);

				String s = list.get(position);

				WebView img = (WebView) retval.findViewById(R.id.webView);
				
				try
				{
					String path = "file:///android_asset/" + list.get(position);
					Tools.yaz(path);
					String html = "<html><head><title>Example</title><style>img{max-width: auto; height: 95%;}</style></head><body><center><img  src=\""+path+"\" /></center></body></html>";
					img.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
				}
				catch(Exception e)
				{
					Tools.yaz(e.toString());
				}

				((ViewPager) container).addView(retval, 0);
				// The inflated view itself is the page key, which isViewFromObject compares by
				// identity.
				return retval;
			}

			@Override
			public void destroyItem(ViewGroup ssContainer, int ssPosition,
					Object ssObject) {
				((ViewPager) ssContainer).removeView((View) ssObject);
			}

			@Override
			public boolean isViewFromObject(View ssView, Object ssObject) {
				return ssView == ssObject;
			}

			public CharSequence getPageTitle(int position) {
				return listTitle.get(position);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {

			}
		});

		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		// Attached after the adapter is set, so the indicator can read the page count.
		mIndicator.setViewPager(pager);
		mIndicator.setPageColor(Color.DKGRAY);
		mIndicator.setFillColor(Color.RED);
		mIndicator.setRadius(10);
		pager.setCurrentItem(0);
		
		imgCikis.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Only hides the root view; the fragment stays attached and can be shown again.
				getView().setVisibility(View.GONE);
			}
		});
		return view;
	}

}
