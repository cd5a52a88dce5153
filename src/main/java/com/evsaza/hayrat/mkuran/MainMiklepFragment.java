/*
 * Lists the saved Ayrac records of one category and opens the chosen one. listDoldur runs an
 * ORMLite query for the rows whose AyracKategoriId equals the selected number. It turns each row
 * into a RowItem with the sura name, cüz and page looked up by page number, sorts categories 1 and
 * 2, and binds a fresh miklepListAdapter to the ListView. The four buttons set AyracKategoriId to
 * a value from 0 to 3, bold their own label and reload the list. A row click reads the page and
 * record id back from the row's text hints, loads that record into SureAyet.Ayrac and calls
 * MainMiklep.SureGit. onCreate has to run DatabaseManager.init before the first listDoldur in
 * onCreateView.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainMiklepFragment extends Fragment {


    // Store instance variables
	public static Context context;
	/**
	 * Read from the "durum" argument in onCreate, defaulting to an empty string when the key is
	 * absent.
	 */
	String durum;
	
	private Button txtHatim, txtEzber, txtArastirma, txtSabit;
	
	/**
	 * The selected category, from 0 to 3, set by the buttons. Its starting value of 0 makes the
	 * first list drawn in onCreateView show the category 0 records, and listDoldur also picks its
	 * sort from this field.
	 */
	int AyracKategoriId = 0;
	
	private ListView listView;
    private miklepListAdapter adapter;
    private ArrayList<RowItem> rowItems;
    private List<Ayrac> AyracList;
    /**
     * Left null, so each setTypeface call below keeps the default font family and only switches
     * between bold and normal style.
     */
    private Typeface typeface = null;

    // newInstance constructor for creating fragment with arguments
    static MainMiklepFragment newInstance(Context _context, String durum) {
    	// The context is kept in a static field shared by every instance. Each call overwrites it,
    	// and onCreate sets it again from the host, as a recreated fragment gets no newInstance call.
    	MainMiklepFragment f = new MainMiklepFragment();
        context = _context;
        Bundle b = new Bundle();
        b.putString("durum", durum);
        f.setArguments(b);
        return f;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null)
        	durum = args.getString("durum","");

        DatabaseManager.init(getActivity().getApplicationContext()); 
        context = getActivity();
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mainmiklepfragment, container, false);
        
        txtHatim = (Button) v.findViewById(R.id.txtHatim);
        txtEzber = (Button) v.findViewById(R.id.txtEzber);
        txtArastirma = (Button) v.findViewById(R.id.txtArastirma);
        txtSabit = (Button) v.findViewById(R.id.txtSabit);
        
        listView = (ListView) v.findViewById(R.id.listViewMiklebim);
        
        // regular hatim başlangıcını getir
        listDoldur(AyracKategoriId);
        
        // Each row carries its page number and record id as hints set in getView (the title hint
        // and the desc hint), so this handler needs no lookup into rowItems by position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView txtId = (TextView)  view.findViewById(R.id.title) ;
				TextView txtAyrac = (TextView)  view.findViewById(R.id.desc) ;
				
				// Integer.valueOf parses the hint text; for a row whose title hint is "45" and
				// desc hint is "7", page 45 and record 7 are opened.
				int SayfaNu = Integer.valueOf(txtId.getHint().toString());
				int AyracId = Integer.valueOf(txtAyrac.getHint().toString());
				
				
				// miklepte kaydedilmiş olandan sayfa ve ayeti göster 
				SureAyet.Ayrac =  DatabaseManager.getInstance().getAyracToAyracId(AyracId);
				
				Tools.yaz("bululnan miklep : AyracId " + SureAyet.Ayrac.AyracId  , "AyracKategoriId "   + SureAyet.Ayrac.AyracKategoriId , 
						"SayfaNo "  + SureAyet.Ayrac.SayfaNo , "SureNu "  + SureAyet.Ayrac.SureNu );
				
				// The record is fetched again by id and stored in the static SureAyet.Ayrac before
				// this call, so SureGit runs with SureAyet.Ayrac already holding the clicked
				// record.
				MainMiklep.SureGit(SayfaNu,AyracId);
			}
        }); 
        
        // The four button handlers follow one pattern: set the category, bold the matching label,
        // log, and rebuild the list. Only the fourth handler also shows a toast before loading.
        txtHatim.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AyracKategoriId = 0;
				txtHatimAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  " ,AyracKategoriId );
				listDoldur(AyracKategoriId);
				
			}
		});
        
        txtEzber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AyracKategoriId = 1;
				txtEzberAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  " ,AyracKategoriId );
				listDoldur(AyracKategoriId);
			}
		});
        
        txtArastirma.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AyracKategoriId = 2;
				txtAsirAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  " ,AyracKategoriId );
				listDoldur(AyracKategoriId);
			}
		});
        
        txtSabit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AyracKategoriId = 3;
				txtListeAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  " ,AyracKategoriId );
				Toast.makeText(getActivity().getApplicationContext(), getString(R.string.sabitmiklepekler), Toast.LENGTH_LONG).show();
				listDoldur(AyracKategoriId);
			}
		});
        
        return v;
    }

    /**
     * Each of these four helpers sets all four buttons, so exactly one label is bold afterwards
     * and the previous selection's bold is cleared.
     */
    private void txtAsirAktif(){
		txtArastirma.setTypeface(typeface, Typeface.BOLD);
		txtEzber.setTypeface(typeface, Typeface.NORMAL);
		txtHatim.setTypeface(typeface, Typeface.NORMAL);
		txtSabit.setTypeface(typeface, Typeface.NORMAL);
    }
    
    private void txtEzberAktif(){
		txtArastirma.setTypeface(typeface, Typeface.NORMAL);
		txtEzber.setTypeface(typeface, Typeface.BOLD);
		txtHatim.setTypeface(typeface, Typeface.NORMAL);
		txtSabit.setTypeface(typeface, Typeface.NORMAL);
    }
    
    private void txtHatimAktif(){
		txtArastirma.setTypeface(typeface, Typeface.NORMAL);
		txtEzber.setTypeface(typeface, Typeface.NORMAL);
		txtHatim.setTypeface(typeface, Typeface.BOLD);
		txtSabit.setTypeface(typeface, Typeface.NORMAL);
    }
    
    private void txtListeAktif(){
		txtArastirma.setTypeface(typeface, Typeface.NORMAL);
		txtEzber.setTypeface(typeface, Typeface.NORMAL);
		txtHatim.setTypeface(typeface, Typeface.NORMAL);
		txtSabit.setTypeface(typeface, Typeface.BOLD);
    }
    
	/**
	 * Rebuilds rowItems from the database on every call and replaces the adapter, so the list
	 * shows the table contents for the given category as they are now.
	 */
	public void listDoldur(int ayrackategoriid)
	{
		
		try
		{
			// dizi listesini doldur
			rowItems = new ArrayList<RowItem>();
	
			Dao<Ayrac, Integer>  list  = DatabaseManager.getInstance().getAyractListDao();
			
			QueryBuilder<Ayrac, Integer> queryBuilder = list.queryBuilder();
			// The category number is compared as its decimal text, so 2 becomes "2"; the result
			// order is whatever the database returns.
			queryBuilder.where().eq("AyracKategoriId", String.valueOf(ayrackategoriid));
			PreparedQuery<Ayrac> preparedQuery = queryBuilder.prepare();
			AyracList = list.query(preparedQuery);
			
			for (Ayrac ayrac : AyracList) {
				 
				// One extra lookup per record maps its page number to sura data; for a record on
				// page 45 in cüz 3, the row description reads "<name> cüz 3 / sayfa 45".
				SureBilgileri sureBilgileri =  DatabaseManager.getInstance().getSureBigileriToSayfaNu(ayrac.SayfaNo);
				
				RowItem item = new RowItem(ayrac.SayfaNo,   ayrac.OzelIsim,   sureBilgileri.getAdi() + " cüz "
						+ sureBilgileri.getCuzNumarasi()+ " / sayfa " + ayrac.SayfaNo, ayrac.AyracId, sureBilgileri.getSureBilgileriId());
				rowItems.add(item);
			}

			// Categories 0 and 3 keep the query order, category 1 sorts by title ignoring case,
			// and category 2 sorts ascending by getSureNu. The choice reads the field, which every
			// caller here also passes in as the argument.
			if (AyracKategoriId == 0 ){
			}

			if (AyracKategoriId == 1 ){
					Collections.sort(rowItems, new Comparator<RowItem>() {
			    	    public int compare(RowItem emp1, RowItem emp2) {
			    	        return emp1.getTitle().compareToIgnoreCase(emp2.getTitle());
			    	    }

			    	});
			}

			if (AyracKategoriId == 2 ){
					Collections.sort(rowItems, new Comparator<RowItem>() {
			    	    public int compare(RowItem emp1, RowItem emp2) {
			    	        // The subtraction gives a negative, zero or positive result; for 2 and
			    	        // 36 it gives -34, which puts sura 2 first.
			    	        return emp1.getSureNu() - emp2.getSureNu();
			    	    }
			    	});
			}
			

		}
		catch (Exception ex) {
			// Any failure is only logged. rowItems then holds the rows built before the failure,
			// possibly none, and those rows are still shown.
			Tools.Log("MainAyrac listDoldur:  hata  : " + ex.toString());
		}
        

        // listeyi doldur
        adapter = new miklepListAdapter(context, R.layout.mikleplistitem, rowItems);
        
        // Replacing the adapter drops any filter state held by the previous one.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
		
		// invalidateViews forces every visible row to be rebuilt through getView.
		listView.scrollBy(0, 0);
		listView.buildDrawingCache();
		listView.invalidateViews();
	}
	
	
	// adapter listesini dolduruyor
	
	private class miklepListAdapter extends ArrayAdapter<RowItem> {
        
		/**
		 * This field shadows the fragment's static context; it holds the one passed to the
		 * constructor and is used for inflating rows.
		 */
		Context context;
		List<RowItem> list;
		List<RowItem> orjinalList;
		private myFilter filter;
		
		 
        public miklepListAdapter(Context context, int resourceId,
                List<RowItem> items) {
            super(context, resourceId, items);
            this.context = context;

            // ArrayAdapter keeps the passed list itself as its items, so these two copies stay
            // apart from the clear and add calls in publishResults. getView reads list, and
            // orjinalList is the unfiltered source for filtering.
            this.list = new ArrayList<RowItem>();
            this.list.addAll(items);
            this.orjinalList = new ArrayList<RowItem>();
            this.orjinalList.addAll(items);
            
        }
        

        private class ViewHolder {
        	TextView txtDesc;
            TextView txtTitle;
         }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows come from list while the row count comes from ArrayAdapter's own items;
            // publishResults refills both with the same rows, so the positions line up.
            RowItem rowItem = list.get(position);
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row already has its ViewHolder in the tag, so findViewById runs only when
            // a row is first inflated.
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
            // These hints hold the two ids that the fragment's click handler parses back with
            // Integer.valueOf.
            holder.txtTitle.setHint(String.valueOf(rowItem.getImageId()));
            holder.txtDesc.setHint(String.valueOf(rowItem.getOptionId()));
            
            return convertView;
        }
        
        @Override
		public Filter getFilter() {
            // One filter is created lazily and reused for later calls.
            if (filter == null)
                filter = new myFilter();
            return filter;
        }
			        
		private class myFilter extends Filter {
			 
			//invoked in a worker thread to filter the data according to the constraint 
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				
				// Upper-casing both sides makes the match case-insensitive; the constraint "ab"
				// matches the title "Cab" because "CAB" contains "AB".
				constraint = constraint.toString().toUpperCase();
				Tools.yaz("constraint " + constraint);
				
				FilterResults result = new FilterResults();
	            if(constraint != null && constraint.toString().length() > 0)  
	            {
	                ArrayList<RowItem> filterList = new ArrayList<RowItem>();
	                for(int i = 0, l = orjinalList.size(); i < l; i++)
	                {
	                    RowItem sure = orjinalList.get(i);
	                    if(sure.getTitle().toUpperCase().contains(constraint) )
	                    {
	                    	Tools.yaz("de ", sure.getDesc());
	                    	Tools.yaz("y ", constraint);
	                    	
	                        filterList.add(sure);
	                    }
	                }
	                result.count = filterList.size();
	                Tools.yaz("count " + result.count);
	                
	                result.values = filterList;
	            }
	            else 
	            {
	                // An empty constraint returns orjinalList itself rather than a copy, so every
	                // row is shown again.
	                synchronized(this)
	                {
	                    result.values = orjinalList;
	                    result.count = orjinalList.size();
	                }
	            }
	            return result;
			     
			}
			 
			 //invoked in the UI thread to publish the filtering results in the user interface 
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				
				 // After this assignment getView reads the filtered rows, and the adapter's own
				 // items are then cleared and refilled in the same order so that getCount matches.
				 list = (ArrayList<RowItem>)results.values;
				 notifyDataSetChanged();
				 clear();
		            for(int i = 0, l = list.size(); i < l; i++)
		                add(list.get(i));
		            // notifyDataSetInvalidated makes the ListView rebuild from the refilled items.
		            notifyDataSetInvalidated();
			}
			
		}
        
    }
}
