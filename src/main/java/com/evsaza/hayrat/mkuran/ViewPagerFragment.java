/*
 * Shows one page image in a SubsamplingScaleImageView and lets the user highlight regions on it. A
 * long press loads the page's stored rectangles from DatabaseManager. If the touch falls inside
 * one, every rectangle sharing its AyetNu is drawn as an overlay child of ortalin, tagged 2, and a
 * confirmed single tap removes those overlays again. The caller builds the fragment with a page
 * number and calls setAsset before the view is created. onCreateView then loads the image, reads
 * the page number, initializes the database and screen width, and routes the image's touches into
 * the gesture detector.
 */
package com.evsaza.hayrat.mkuran;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.LinkedList;
import java.util.List;

public class ViewPagerFragment extends Fragment {

	private GestureDetector onFlingGestureListener;
	private static final String BUNDLE_ASSET = "asset";
	SubsamplingScaleImageView imageView;
	private String asset;
	/**
	 * Page number, default 0; filled from the arguments bundle in onCreateView and used as the key
	 * for both database lookups in onLongPress.
	 */
	private int SayfaNu=0;
	Context context;
	RelativeLayout ortalin;
	ScrollView scrollView;
	/**
	 * Screen width from Tools.EkranGenislik(), set in onCreateView; passed with 1024 to
	 * KonumlariGuncelle for every region before hit testing.
	 */
	int ekranG= 0;
	private boolean PagePortrait;
	@SuppressWarnings("deprecation")
	final GestureDetector mygestureDetector=new GestureDetector(context,
			new GestureDetector.SimpleOnGestureListener() {


		// Always reports the tap as handled; an exception from any child, such as a view with no
		// Integer tag, ends the sweep early and leaves the remaining lower-index children in
		// place.
		public boolean onSingleTapConfirmed(MotionEvent e) {
			try {
				int childcount = ortalin.getChildCount();
				// Iterate backwards so removing a child does not shift the ones still to check
				for (int i = childcount - 1; i >= 0; i--) {
					View vv = ortalin.getChildAt(i);
					if((Integer)vv.getTag()==2)
					{
						ortalin.removeView(vv);
					}
				}
			} catch (Exception ex) {

			}
			return true;
		}

		// Touch coordinates are compared with the converted rectangles, inclusive on both edges;
		// if several regions contain the point, each one adds its own full group of overlays.
		public void onLongPress(MotionEvent event) {

			List<Konum> konumList1 = new LinkedList<Konum>();
			konumList1 = DatabaseManager.getInstance().getMehazList(SayfaNu);
			List<Mehaz> mehazList2 = new LinkedList<Mehaz>();
			for (Konum konum : konumList1) {
				Mehaz mehaz = new Mehaz("test", konum.X1, konum.Y1, konum.X2,
						konum.Y2, konum.AyetNu);
				mehaz.KonumlariGuncelle(1024, ekranG);
				mehazList2.add(mehaz);
			}

			int X = (int) event.getX();
			int Y = (int) event.getY();

			if (mehazList2.size() > 0) {
				for (Mehaz m : mehazList2) {
					if (X >= m.X1() && X <= m.X2()) {
						if (Y >= m.Y1() && Y <= m.Y2()) {
							List<Konum> konumList2 = new LinkedList<Konum>();
							// Second query fetches every region on this page for the hit region's
							// AyetNu; each is converted the same way as in the first pass.
							konumList2 = DatabaseManager.getInstance()
									.getMehazListToAyetNu(SayfaNu, m.AyetNu);
							List<Mehaz> mehazList1 = new LinkedList<Mehaz>();
							for (Konum konum : konumList2) {
								Mehaz mehaz = new Mehaz("test", konum.X1,
										konum.Y1, konum.X2, konum.Y2,
										konum.AyetNu);
								mehaz.KonumlariGuncelle(1024, ekranG);
								mehazList1.add(mehaz);
							}
							for (Mehaz k : mehazList1) {
								if (m.AyetNu ==k.AyetNu)
								{
									ImageView ll = new ImageView(context);
									ll.setBackgroundColor(Color
											.parseColor("#10000000"));
									// Overlay size and position come straight from the converted
									// rectangle: X1=100, X2=300, Y1=50, Y2=90 gives a 200 by 40
									// view at left 100, top 50 inside ortalin.
									RelativeLayout.LayoutParams myLayoutParams = new RelativeLayout.LayoutParams(
											k.X2() - k.X1(), k.Y2() - k.Y1());
									myLayoutParams.leftMargin = k.X1();
									myLayoutParams.topMargin = k.Y1();
									ll.setLayoutParams(myLayoutParams);
									// Tag 2 is what onSingleTapConfirmed looks for when clearing
									// highlights.
									ll.setTag(2);
									ortalin.addView(ll);
								}
							}
						}
					}
				}
			}
		}

		// Double taps are consumed and do nothing.
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
	});

	public ViewPagerFragment() {
	}

	/**
	 * Constructs a new fragment for the given page number.
	 */
	public ViewPagerFragment(boolean sayfadik,int sayfaNu, Context context) {
		// Only the page number goes into the arguments bundle; the orientation flag and context
		// are kept in plain fields.
		super();
		this.PagePortrait = sayfadik;
		Bundle args = new Bundle();
		args.putInt("SayfaNu", sayfaNu);
		setArguments(args);
		this.context =context;
	}

	/**
	 * Must run before onCreateView: with no asset set or saved, the view is returned bare, without
	 * image, scroll view or touch handling.
	 */
	public void setAsset(String asset, GestureDetector onFlingGestureListenerToParent,int sayfaNu) {

		this.asset = asset;
		this.onFlingGestureListener = onFlingGestureListenerToParent;
	}

	/**
	 * Null until onCreateView has run with an asset.
	 */
	public ScrollView getScroolView()
	{
		return this.scrollView;
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the main view
		View rootView = inflater.inflate(R.layout.view_pager_page, container,
				false);
		ortalin = (RelativeLayout) rootView.findViewById(R.id.ortalin);
		// Restore asset from the saved state
		if (savedInstanceState != null && asset == null
				&& savedInstanceState.containsKey(BUNDLE_ASSET)) {
			asset = savedInstanceState.getString(BUNDLE_ASSET);
		}
		if (asset != null) {

			scrollView = (ScrollView) rootView.findViewById(R.id.scrollViewS);
			// Show the image from the asset folder
			imageView = (SubsamplingScaleImageView) rootView
					.findViewById(R.id.webViewKuran);
			imageView.setImage(ImageSource.uri(asset));
			imageView.setZoomEnabled(false);
			imageView.setTag(1);
			Tools.ct = this.getActivity().getApplicationContext();
			DisplayMetrics dm = getScreenOrientation();

			if (!PagePortrait) {
				float xscale = dm.widthPixels / (1024f);
				float padding = dm.widthPixels / (1024f) * dm.density;
			}

			// Page number and ekranG are set and DatabaseManager.init runs before the touch
			// listener is attached, so a long press always finds them ready.
			Bundle args = getArguments();
			if (args != null) {
				SayfaNu=args.getInt("SayfaNu", 0);
			}
			context = getActivity();
			DatabaseManager.init(context);
			ekranG = Tools.EkranGenislik();

			imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return mygestureDetector.onTouchEvent(event);
				};
			});

		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		View rootView = getView();
		// The asset is written only while the view exists.
		if (rootView != null) {
			// Save the image url to be retrieve in onCreateView
			outState.putString(BUNDLE_ASSET, asset);
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private DisplayMetrics getScreenOrientation() {
		int rotation = getActivity().getWindowManager()
				.getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
				&& height > width
				|| (rotation == Surface.ROTATION_90
				|| rotation == Surface.ROTATION_270)
				&& width > height) {
			switch (rotation) {
			case Surface.ROTATION_0:
				break;
			case Surface.ROTATION_90:
				break;
			case Surface.ROTATION_180:
				break;
			case Surface.ROTATION_270:
				break;
			default:
				break;
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else {
			switch (rotation) {
			case Surface.ROTATION_0:
				break;
			case Surface.ROTATION_90:
				break;
			case Surface.ROTATION_180:
				break;
			case Surface.ROTATION_270:
				break;
			default:
				break;
			}
		}
		return dm;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
