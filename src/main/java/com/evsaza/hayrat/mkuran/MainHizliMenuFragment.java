/*
 * Drives a quick-navigation panel where a search box, two NumberPickers and buttons each turn
 * input into a page number handed to MainActivity.SureBulToSayfaNu. Search text is kept in
 * sorgu[0] and read by AramaYap on submit or from the first Git button. AramaIndex, set by the
 * page and cuz buttons, decides whether that text is a page or a cuz number. The pickers keep
 * cuznu and hizipnu, and the second Git button turns them into a page through
 * MainActivity.HizipBul. All wiring happens in onCreateView; newInstance only stores the static
 * Context and the durum argument.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.TextView;

public class MainHizliMenuFragment extends Fragment {
	String durum;int SayfaNu = -1;
	public static Context context;SearchView searchView;
	private Typeface typeface = null;private Button btnSayfa, btnCuz,btnCuziki,btnHizip,btnGitbir,btnGitiki;
	/**
	 * 0 means the search text is a page number and 1 means a cuz number; only btnSayfa and btnCuz
	 * set it.
	 */
	int AramaIndex=0;
	
	static MainHizliMenuFragment newInstance(Context _context,String durum) {
		MainHizliMenuFragment f = new MainHizliMenuFragment();Bundle b = new Bundle();
		context=_context;
		b.putString("durum",durum);
		f.setArguments(b);
		return f;}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null)
        	durum = getStringFromBundle(args,"durum","");
        DatabaseManager.init(getActivity().getApplicationContext());
    }
	public static String getStringFromBundle(Bundle bundle, String key, String defaultValue) {
	    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
	        String str = bundle.getString(key);
	        return str == null ? defaultValue : str;
	    } else
	        return bundle.getString(key, defaultValue);
	}
	/**
	 * One-element final array, so the anonymous listeners can replace the current query. It stays
	 * null until the box is first edited or submitted.
	 */
	final String[] sorgu={null};
	/**
	 * Both start at 1, the pickers' minimum, so the second Git button works before either picker
	 * is moved.
	 */
	public int cuznu = 1;public int hizipnu = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View v = null;
		try {
		v=inflater.inflate(R.layout.mainhizlimenufragment, container, false);
			searchView = (SearchView)v. findViewById(R.id.searchView);
			searchView.setOnQueryTextListener(new OnQueryTextListener(){
			@Override
			public boolean onQueryTextSubmit(String query)
			{
				if(query!=null){
				sorgu[0]=query;
				
				AramaYap();
				
				}
				// Returning false lets SearchView go on with its default submit action after
				// AramaYap has run.
				return false;
			}
			@Override
			public boolean onQueryTextChange(String newText)
			{
				// Every change is stored, so the first Git button can search the current text
				// without a submit.
				sorgu[0]=newText;
				Tools.yaz(newText);
				return false;
			}
			});
			NumberPicker numberPicker = (NumberPicker)v. findViewById(R.id.numberPicker);
			NumberPicker numberPicker2 = (NumberPicker)v. findViewById(R.id.numberPicker2);
			TextView altbilgi = (TextView)v. findViewById(R.id.textView);
			altbilgi.setText(getString(R.string.hizbayetnininoldugusayfayagidlir));
			// The cuz picker spans 1 to 30, the same range AramaYap accepts for a typed cuz
			// number.
			numberPicker.setMaxValue(30);
			numberPicker.setMinValue(1);
			numberPicker.setOnValueChangedListener(new OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker numberPicker, int oldVal,
						int newVal) {
					cuznu = newVal;
				}
			});
			// Values 1 to 4 choose which HizipBul field gives the page in the second Git button.
			numberPicker2.setMaxValue(4);
			numberPicker2.setMinValue(1);
			numberPicker2.setOnValueChangedListener(new OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker numberPicker2, int oldVal,
						int newVal) {
					hizipnu = newVal;
				}
			});
			btnSayfa = (Button)v. findViewById(R.id.btnSayfa);
			btnCuz = (Button)v. findViewById(R.id.btnCuz);btnCuziki = (Button)v. findViewById(R.id.btnCuziki);
			btnHizip = (Button)v. findViewById(R.id.btnhizip);btnGitbir = (Button)v. findViewById(R.id.buttonGitbir);
			btnGitiki = (Button)v. findViewById(R.id.buttonGitiki);
			// The page and cuz buttons switch the search mode and show the active one in bold.
			btnSayfa.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				AramaIndex=0;btnSayfaAktif();}});
			btnCuz.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				AramaIndex=1;btnCuzAktif();}});
			// These two only toggle bold between themselves and leave AramaIndex unchanged.
			btnCuziki.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				btnCuzikiAktif();}});
			btnHizip.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				btnHizipAktif();}});
			btnGitbir.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				if(sorgu!=null)
				AramaYap();
				}});
			btnGitiki.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				// The SayfaNu passed here is still the previous result, since it is recomputed
				// below.
				Tools.yaz("bulunan sayfa" , SayfaNu,"cuz nu",cuznu,"hizip nu",hizipnu);
				// Each hizipnu from 1 to 4 reads one field of the record for cuznu. For example,
				// cuznu 2 with hizipnu 3 reads HizipBul(2).HizipUc.
				if(hizipnu==1){
					SayfaNu=MainActivity.HizipBul(cuznu).HizipBir;
				}
				if(hizipnu==2){
					SayfaNu=MainActivity.HizipBul(cuznu).HizipIki;
				}
				if(hizipnu==3){
					SayfaNu=MainActivity.HizipBul(cuznu).HizipUc;
				}
				if(hizipnu==4){
					SayfaNu=MainActivity.HizipBul(cuznu).HizipDort;
				}
				MainActivity.SureBulToSayfaNu(SayfaNu);
				}});
		}catch(Exception e){
			
		}
		return v;}
	/**
	 * Text that is not a number (an emptied box) goes nowhere; this runs from listeners outside the
	 * try block, so the NumberFormatException is caught here.
	 */
	private void AramaYap() {
		if(sorgu[0]!=null){
			try{SayfaNu = Integer.valueOf(sorgu[0]);}catch(NumberFormatException e){return;}
		
		Tools.yaz(AramaIndex,SayfaNu);
			if(AramaIndex==0){
			// In page mode the number goes to SureBulToSayfaNu as typed, with no range check here.
			SayfaNu = Integer.valueOf(sorgu[0]);MainActivity.SureBulToSayfaNu(SayfaNu);}
			else if(AramaIndex==1){
				int cuznu=Integer.valueOf(sorgu[0]);
				Tools.yaz(cuznu);
				// Each cuz spans 20 pages: cuz 1 gives page 1, and cuz 3 gives 20*3-19 = 41.
				// Numbers outside 1 to 30 do nothing.
				if(cuznu>=1&&cuznu<=30){
				SayfaNu = ((20*cuznu)-19);MainActivity.SureBulToSayfaNu(SayfaNu);}}}}
	
	private void btnSayfaAktif() {
		// A null typeface keeps the default family and applies only the style.
		btnSayfa.setTypeface(typeface, Typeface.BOLD);
		btnCuz.setTypeface(typeface, Typeface.NORMAL);
	}
	private void btnCuzAktif() {
			btnSayfa.setTypeface(typeface, Typeface.NORMAL);
			btnCuz.setTypeface(typeface, Typeface.BOLD);
	}
	private void btnHizipAktif() {
		btnHizip.setTypeface(typeface, Typeface.BOLD);
		btnCuziki.setTypeface(typeface, Typeface.NORMAL);
	}
	private void btnCuzikiAktif() {
			btnCuziki.setTypeface(typeface, Typeface.BOLD);
			btnHizip.setTypeface(typeface, Typeface.NORMAL);
	}}
