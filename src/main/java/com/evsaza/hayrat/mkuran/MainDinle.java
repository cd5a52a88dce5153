/*
 * Lets the user pick one of the downloaded items whose archive file opens as a zip, set a start
 * page, end page and repeat count, and start playback through the static Sesler player. onCreate
 * binds the views and starts TestAsynch, which filters downloadItems on a background thread into
 * HocaItemList. Only after that scan finishes does init() wire the pager, the saved-list tabs and
 * the player buttons, so none of those listeners exist before then. Playback state is shared
 * through static fields of Sesler, SureAyet and Dinle, and this activity registers itself so
 * Sesler can call back through the dinleinterface methods. Saved page ranges live in the database
 * and are listed, shuffled, replayed or deleted through mainDinleHocaDinleList.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class MainDinle extends Activity implements dinleinterface {

	private static ArrayList<DownloadItem> downloadItemBulunanList;
	/**
	 * Static, so it is shared by every instance of this activity; filled in onCreate, then read by
	 * the background scan and by the saved-list adapter.
	 */
	static List<DownloadItem> downloadItems = null;


	ListView listView;
	/**
	 * False means the sound for the current selection has not been loaded yet, so the play button
	 * calls MainDinleSesYukle before playing; reset whenever the selection changes or playback
	 * stops.
	 */
	private static boolean PlayTikSay = false;
	mHocaAdapter _mHocaAdapter;
	CustomListViewAdapter adapter;
	EditText editSayfaBas,editSayfaBit,editTekrar;
	ImageView play,stop,favori;
	SeekBar prses;
	public RelativeLayout lnFooter;
	/**
	 * Id of the context menu's delete entry; onContextItemSelected matches it with the literal 1,
	 * so the two values must stay equal.
	 */
	public int NEW_MENU_ITEM = 1;
	protected String txtFooterBilgi = "";
	TextView textViewBilgi,mushaf,harf,hizip,txtMiklep,txtMenu,txtdinle,txtIp,txtAyarlar; 
	List<items>  rowItems;
	public List<SureBilgileri> sureBilgileriList;
	ViewPager pager;
	public  ImageView footerImage;
	public LinearLayout lnImage;
	public RelativeLayout rlBtn,rlTek;
	Activity activity;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.maindinle);
		// Set before TestAsynch is created at the end of onCreate, because that task builds its
		// ProgressDialog from this field when the task object is constructed.
		activity = this;
		listView = (ListView) findViewById(R.id.listView);
		lnImage = (LinearLayout) findViewById(R.id.lnImage);
		rlTek = (RelativeLayout) findViewById(R.id.rlTek);
		rlBtn = (RelativeLayout) findViewById(R.id.rlBtn);
		lnFooter = (RelativeLayout) findViewById(R.id.lnFooter);
		footerImage = (ImageView) findViewById(R.id.imageView4);
		textViewBilgi = (TextView) findViewById(R.id.textViewBilgi);
		
		txtMenu = (TextView) findViewById(R.id.menu);
		txtMiklep = (TextView) findViewById(R.id.miklep);
		txtdinle = (TextView) findViewById(R.id.txtdinle);
		txtIp = (TextView) findViewById(R.id.ip);
		txtAyarlar = (TextView) findViewById(R.id.ayarlar);
		
		editSayfaBas = (EditText) findViewById(R.id.editText);
		editSayfaBit = (EditText) findViewById(R.id.editText2);
		editTekrar = (EditText) findViewById(R.id.editText3);
		play = (ImageView) findViewById(R.id.play); 
		stop = (ImageView) findViewById(R.id.stop); 
		favori = (ImageView) findViewById(R.id.favori);
		pager = (ViewPager) findViewById(R.id.pager);
		mushaf = (TextView) findViewById(R.id.mushaf);
		harf = (TextView) findViewById(R.id.harf);
		hizip = (TextView) findViewById(R.id.hizp);
		prses = (SeekBar) findViewById(R.id.prses);
		
		// Each header link stops the shared player first, so audio does not keep playing after
		// another screen opens.
		txtMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sesler.mp.stop();
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			}
		});
		
		txtMiklep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sesler.mp.stop();
				startActivity(new Intent(getApplicationContext(), MainMiklep.class));
			}
		});
		
		txtIp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sesler.mp.stop();
                // Takes the last entry of the list of pages left off at, so that list must hold at
                // least one entry; passing -1 tells SureGit not to set a bookmark.
                int En_Son_Cikilan_Sayfa_Nu = DatabaseManager.getInstance().getSonSayfaCikilanList().get(DatabaseManager.getInstance().getSonSayfaCikilanList().size()-1).SayfaNu;
                SureGit(En_Son_Cikilan_Sayfa_Nu,-1);
			}
		});
		
		txtAyarlar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sesler.mp.stop();
				startActivity(new Intent(getApplicationContext(), MainAyar.class));
			}
		});
		
		// goster puts the screen in pager mode while the scan is still running.
		varsayilanDeger();
		goster();
		Bicim.HeaderMenuSekil(txtdinle);
	Bicim.HeaderAltMenuSekilDefault(this);

		
		// Initialised here so DatabaseManager.getInstance() has a context by the time init and the
		// list handlers use it.
		DatabaseManager.init(getApplicationContext());
		downloadItems = DownloadItem.getDownloadItems(getApplicationContext());
		// The two removals run in order on the same list: after index 0 is gone, the database
		// item (index 8) sits at position 7.
		downloadItems.remove(0);
		downloadItems.remove(7);
		
		// The zip checks run off the main thread; the rest of the setup happens in onPostExecute
		// through init.
		TestAsynch ta = new TestAsynch();
		ta.execute();
		
		
		registerForContextMenu(listView);
	

	}


	class ViewHolder {
		TextView txtDesc;
		TextView txtTitle;
		ImageView imageView;
	}


	/**
	 * The generic parameter and progress types go unused: the task reads the downloadItems field
	 * and writes straight into HocaItemList.
	 */
	class TestAsynch extends AsyncTask<List<DownloadItem>, List<DownloadItem>, List<DownloadItem>> {
		/**
		 * Built when the task object is created, so the activity field must already be assigned.
		 */
		ProgressDialog progressDialog = new ProgressDialog(activity);


		@Override
		protected void onPreExecute() {
			progressDialog.setTitle(getString(R.string.yukleniyor));
			progressDialog.show();
		}

		@Override
		protected List<DownloadItem> doInBackground(List<DownloadItem>... arg0) {
			
			for (DownloadItem downloadItem : downloadItems) {
				// Items with index 0 or 1 are never checked or offered. For every other item the
				// archive path is usbPath followed directly by usbDosyaIsim, with no separator
				// added.
				if (downloadItem.index != 0 && downloadItem.index != 1) {
					File f = new File(downloadItem.usbPath + downloadItem.usbDosyaIsim);			
					boolean control = isValidZip(f);
					if(control){
						HocaItemList.add(downloadItem);
					}			

					
				}
			}
			// Returns the field itself; onPostExecute ignores this result and init reads
			// HocaItemList directly.
			return HocaItemList;
		}

		@Override
		protected void onProgressUpdate(List<DownloadItem>... values) {
		}

		@Override
		protected void onPostExecute(List<DownloadItem> result) {
			progressDialog.dismiss();
			// init runs on the main thread once the whole scan is done, so views are touched only
			// from there.
			init();
		}
	}
	
	// A file counts as valid if it can be opened as a zip archive
	static boolean isValidZip(final File f) {
	    // The ZipFile constructor throws for a missing file or one it cannot read as a zip, and
	    // either exception means invalid. The finally block closes an archive that did open, and a
	    // failure while closing is ignored because the answer is already decided.
	    ZipFile zipfile = null;
	    try {
	       
	            zipfile = new ZipFile(f);
	            return true;
	        
	    } catch (ZipException e) {
	        return false;
	    } catch (IOException e) {
	        return false;
	    } finally {
	        if (zipfile != null) {
	            try {
	                zipfile.close();
	            } catch (IOException e) {
	            }
	        }
	    }
	}
	
	
	/**
	 * Filled by TestAsynch with the items whose archives opened; pager positions map one-to-one
	 * onto positions in this list.
	 */
	List<DownloadItem>  HocaItemList = new LinkedList<DownloadItem>();
	/**
	 * The current selection. It stays null until init picks item 0, and the play button refuses to
	 * start while it is null.
	 */
	DownloadItem downloadItem = null;

	private void init() { 
		
		
		sureBilgileriList = DatabaseManager.getInstance().getSureBilgileriList();
		
		// The default range is page 0 to page 1, played once.
		editSayfaBas.setText(String.valueOf(0));
		editSayfaBit.setText(String.valueOf(1));
		editTekrar.setText(String.valueOf(1));
		Sesler.application = getApplication();
		Sesler.context = getApplicationContext();
		// Hands the found items to the player and registers this activity, so Sesler can reach
		// play, stop, pause and update.
		Sesler.sesBulSet(HocaItemList);
		Sesler.setdinleInterface(this);
		// This fresh SureBilgileri holds the page range that the play, list and shuffle handlers
		// write and that the favourite button saves.
		SureAyet.SureBilgileri = new SureBilgileri();

		if (HocaItemList.size()>0){

			
			// Each page shows the item's resimgenis image. instantiateItem returns the inflated
			// view itself, which is why isViewFromObject compares by identity.
			pager.setAdapter(new PagerAdapter() { 

				@Override
				public int getCount() { 
					return HocaItemList.size();
				}

				@Override
				public boolean isViewFromObject(View view, Object object) { 
					return view == object;
				}
				@Override
				public Object instantiateItem(ViewGroup container, int position) {

					DownloadItem rowItem = HocaItemList.get(position);
					LayoutInflater mInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = mInflater.inflate(R.layout.listitemdinle, null);
					ImageView imageView = (ImageView) view.findViewById(R.id.icon);
					imageView.setImageResource(rowItem.resimgenis);
					container.addView(view, 0);
					return view;
				}
				@Override 
				public void destroyItem(ViewGroup ssContainer, int ssPosition, Object ssObject)
				{
					((ViewPager) ssContainer).removeView((View) ssObject);
				}



			});

			// Keeps two pages on each side of the current one alive, so their images are not
			// inflated again on every swipe.
			pager.setOffscreenPageLimit(2);  
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() { 

				@Override
				public void onPageSelected(int position) { 

					// Swiping changes the selection, and PlayTikSay is set to false so the next
					// play press loads the new item's sound before playing.
					downloadItem = HocaItemList.get(position);
					Toast.makeText(getApplicationContext(),downloadItem.showDosyaIsım , Toast.LENGTH_SHORT).show();
					Sesler.HocaIndex = downloadItem.index;
					SureAyet.SesAktif = true;
					goster();
					Bicim.HeaderAltMenuSekilDoldur(0,activity);
					PlayTikSay = false;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
				}

				@Override
				public void onPageScrollStateChanged(int state) { 
				}


			});


			// onPageSelected is not called for the page shown first, so item 0 is selected by hand
			// here.
			Sesler.HocaIndex = HocaItemList.get(0).index;
			SureAyet.SesAktif = true;
			PlayTikSay = false;
			downloadItem = HocaItemList.get(0);


			mushaf.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bicim.HeaderAltMenuSekilDoldur(0,activity);
					goster();
					rlTek.setVisibility(View.VISIBLE);
				}
			});

			harf.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list and shuffle tabs do nothing while no saved ranges exist;
					// HocaListDoldur fills mainDinleHocaDinleList further down, before any click
					// can arrive.
					if (mainDinleHocaDinleList.size()>0){
						Bicim.HeaderAltMenuSekilDoldur(1,activity);
						HocaListDoldur();
						gizle();
						rlTek.setVisibility(View.INVISIBLE);
					}

				}
			});


			hizip.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mainDinleHocaDinleList.size()>0){

						Bicim.HeaderAltMenuSekilDoldur(2,activity);
						goster();
						// Shuffles the saved list in place and then plays its first entry, so each
						// press picks a random saved range; a new adapter shows the new order.
						Collections.shuffle(mainDinleHocaDinleList);
						if(_mHocaAdapter !=null){
							_mHocaAdapter = null;
						}
						_mHocaAdapter = new mHocaAdapter();
						listView.setAdapter(_mHocaAdapter);
						gizle();
						
						
						MainDinleHocaDinle mainDinleHocaDinle = mainDinleHocaDinleList.get(0);
						Sesler.HocaIndex = mainDinleHocaDinle.HocaIndex;
						SureAyet.SesAktif = true;
						
						PlayTikSay = false;

						// The loop variable shadows the field, hence the qualified assignment. If
						// several items share the index the last one wins, and if none matches,
						// the previous selection stays.
						for (DownloadItem downloadItem : HocaItemList) {
							if(downloadItem.index == mainDinleHocaDinle.HocaIndex){
								MainDinle.this.downloadItem = downloadItem;
							}
						}
						
						SureAyet.SesAktif = true;

						int basSayfaNu = mainDinleHocaDinle.SayfaBas;
						int bitisSayfaNu = mainDinleHocaDinle.SayfaBit;
						int tekrar = mainDinleHocaDinle.Tekrar;

						// Past the loop the name refers to the field again, so the log line and
						// the footer use the item just chosen.
						Tools.yaz("bas  : "+basSayfaNu+" bitis "+bitisSayfaNu+"  ekrar "+tekrar+"  isim "+downloadItem.showDosyaIsım +" index "+downloadItem.index);

						editSayfaBas.setText(String.valueOf(basSayfaNu));
						editSayfaBit.setText(String.valueOf(bitisSayfaNu));
						editTekrar.setText(String.valueOf(tekrar));
						SureAyet.SureBilgileri.setSayfaBas(basSayfaNu);
						SureAyet.SureBilgileri.setSayfaBit(bitisSayfaNu);
						Sesler.Tekrar = tekrar;
						SureAyet.Index = basSayfaNu;

						// For pages 3 to 5 and 2 repeats, the footer reads the item name, then
						// "3-5 ", then the arasisayfalartekrar string, then "2".
						txtFooterBilgi = downloadItem.showDosyaIsım+" "+String.valueOf(basSayfaNu)+"-"+String.valueOf(bitisSayfaNu)+" "+getString(R.string.arasisayfalartekrar)+String.valueOf(tekrar);
						textViewBilgi.setText(txtFooterBilgi);

						// The sound is loaded right below, so the play button must not load it
						// again.
						PlayTikSay = true;
						favori.setImageResource(R.drawable.playerfavoriaktif);
						play.setImageResource(R.drawable.pcalpause);
						Sesler.MainDinleSesYukle();
						Sesler.MainDinleSesCal();
						
						rlTek.setVisibility(View.INVISIBLE);

					}

				}
			});

			SeekBar prnext = (SeekBar) findViewById(R.id.prnext);
			Sesler.SeekBarYukle(prnext);

			// Loads the saved ranges now, so the size checks in the tab handlers have a list to
			// test.
			HocaListDoldur();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// position indexes mainDinleHocaDinleList directly, because the adapter shows
					// that list in the same order.
					MainDinleHocaDinle mainDinleHocaDinle = mainDinleHocaDinleList.get(position);
					for (DownloadItem downloadItem : HocaItemList) {
						if (mainDinleHocaDinle.HocaIndex == downloadItem.index){
							MainDinle.this.downloadItem = downloadItem;
						}

					}
					// If no found item carries the saved index, the previous selection is used;
					// this path also sets Dinle.HocaIndex, which the shuffle path does not.
					Sesler.HocaIndex = MainDinle.this.downloadItem.index;
					Dinle.HocaIndex = MainDinle.this.downloadItem.index;
					SureAyet.SesAktif = true;

					int basSayfaNu = mainDinleHocaDinle.SayfaBas;
					int bitisSayfaNu = mainDinleHocaDinle.SayfaBit;
					int tekrar = mainDinleHocaDinle.Tekrar;

					Tools.yaz("bas  : "+basSayfaNu+" bitis "+bitisSayfaNu+"  ekrar "+tekrar+"  isim "+downloadItem.showDosyaIsım +" index "+downloadItem.index);

					editSayfaBas.setText(String.valueOf(basSayfaNu));
					editSayfaBit.setText(String.valueOf(bitisSayfaNu));
					editTekrar.setText(String.valueOf(tekrar));
					SureAyet.SureBilgileri.setSayfaBas(basSayfaNu);
					SureAyet.SureBilgileri.setSayfaBit(bitisSayfaNu);
					Sesler.Tekrar = tekrar;
					SureAyet.Index = basSayfaNu;

					txtFooterBilgi = downloadItem.showDosyaIsım +" "+String.valueOf(basSayfaNu)+"-"+String.valueOf(bitisSayfaNu)+" "+getString(R.string.arasisayfalartekrar)+String.valueOf(tekrar);
					textViewBilgi.setText(txtFooterBilgi);

					PlayTikSay = true;

					Sesler.MainDinleSesYukle();
					Sesler.MainDinleSesCal();

					play.setImageResource(R.drawable.pcalpause);
					favori.setImageResource(R.drawable.playerfavorinoaktif);
				}
			});

			


			play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Any empty field makes the press do nothing. The checks then run in order, so
					// with start 5 and end 3 only the page-order message appears, even if no item
					// is selected.
					if (!editSayfaBas.getText().toString().equals("") && !editSayfaBit.getText().toString().equals("") && !editTekrar.getText().toString().equals("")){
					
						int basSayfaNu = Integer.parseInt(editSayfaBas.getText().toString());
						int bitisSayfaNu = Integer.parseInt(editSayfaBit.getText().toString());
						int tekrar = Integer.parseInt(editTekrar.getText().toString());

						if (basSayfaNu > bitisSayfaNu){
							Toast.makeText(getApplicationContext(), getString(R.string.surebaslangicsayfasibitisayfasindanbuyukolamaz), Toast.LENGTH_LONG).show();
						}

						else if (downloadItem == null){
							Toast.makeText(getApplicationContext(), getString(R.string.hocasecimiyapmalsiiniz), Toast.LENGTH_LONG).show();
						}
						else if (Sesler.HocaIndex == -1){
							Toast.makeText(getApplicationContext(), getString(R.string.hocasecimiyapmalsiiniz), Toast.LENGTH_LONG).show();
						}
						
						else{

	
						SureAyet.SureBilgileri.setSayfaBas(basSayfaNu);
						SureAyet.SureBilgileri.setSayfaBit(bitisSayfaNu);
						Sesler.Tekrar = tekrar;
						SureAyet.Index = basSayfaNu;
						Dinle.SayfaBas = basSayfaNu;
						Dinle.SayfaBit = bitisSayfaNu;
						Dinle.SayfaTekrar = tekrar;
						Dinle.SesAktif = true;

						// Only the first press after a selection change or a stop loads the sound;
						// later presses only call MainDinleSesCal on what is already loaded.
						if (PlayTikSay == false){
							Tools.yaz("ilk defa");
							Sesler.MainDinleSesYukle();
							PlayTikSay = true;
						}


						Sesler.MainDinleSesCal();

						// The icon follows SureAyet.SesAktif as it stands after MainDinleSesCal:
						// true shows pcal, false shows pcalpause.
						if (SureAyet.SesAktif){
							play.setImageResource(R.drawable.pcal);
						}
						else if (SureAyet.SesAktif == false){
							play.setImageResource(R.drawable.pcalpause);
						}

					}
						
						

					}

				}
			});


			final AudioManager audioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// The bar's range is the music stream's own volume steps, so its progress equals the
			// volume index. Progress is set before the listener is attached, so this first value
			// is not written back.
			prses.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			prses.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			prses.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Flags 0 change the volume without showing the system volume panel.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			});

			stop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// stop() then resets the icon, PlayTikSay and the repeat counter, so the next
					// play press reloads the sound from the start.
					Sesler.mp.stop();
					stop();
					play.setImageResource(R.drawable.pcal);
					favori.setImageResource(R.drawable.playerfavorinoaktif);
				}
			});


			favori.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Tools.yaz("bas "+SureAyet.SureBilgileri.getSayfaBas()+" bitis "+SureAyet.SureBilgileri.getSayfaBit());
					// Saves the range as the player currently holds it, not what the text fields
					// show, so edits that were never played are not stored.
					DatabaseManager.getInstance().MainDinleHocaDinleCreateD(Sesler.HocaIndex,
							SureAyet.SureBilgileri.getSayfaBas(),
							SureAyet.SureBilgileri.getSayfaBit(), Sesler.Tekrar);
					favori.setImageResource(R.drawable.playerfavoriaktif);
					Toast.makeText(getApplicationContext(),getString(R.string.listeyeklendi), Toast.LENGTH_LONG).show();
				}
			});
		}
		else{
			// No archive opened: none of the player listeners are attached, and the pager shows a
			// single text page with the same message.
			Toast.makeText(getApplicationContext(), getString(R.string.ayarlarindirmebolumunden), Toast.LENGTH_LONG).show();

			lnImage.setVisibility(View.VISIBLE);
			rlTek.setVisibility(View.VISIBLE);
			rlBtn.setVisibility(View.VISIBLE);
			footerImage.setVisibility(View.GONE);
			lnFooter.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			pager.setAdapter(new PagerAdapter() {

				@Override
				public int getCount() { 
					return 1;
				}

				@Override
				public boolean isViewFromObject(View view, Object object) { 
					return view == object;
				}
				@Override
				public Object instantiateItem(ViewGroup container, int position) {

					TextView uyar = new TextView(MainDinle.this);
					uyar.setText(getString(R.string.ayarlarindirmebolumunden));
					uyar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					uyar.setPadding(40, 40, 40, 40);
					uyar.setTextColor(Color.GRAY);
					uyar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

					ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
					// These WRAP_CONTENT params replace the MATCH_PARENT ones set a few lines
					// above.
					uyar.setLayoutParams(localLayoutParams);

					container.addView(uyar, 0);
					return uyar;
				}


				@Override 
				public void destroyItem(ViewGroup ssContainer, int ssPosition, Object ssObject)
				{
					((ViewPager) ssContainer).removeView((View) ssObject);
				}



			});

		}

	}
	
	/**
	 * Copies the three text fields into SureAyet and Dinle the same way the play button does; each
	 * field must hold an integer for parseInt.
	 */
	private void playinit() {
		int basSayfaNu = Integer.parseInt(editSayfaBas.getText().toString());
		int bitisSayfaNu = Integer.parseInt(editSayfaBit.getText().toString());
		int tekrar = Integer.parseInt(editTekrar.getText().toString());
		
		SureAyet.SureBilgileri.setSayfaBas(basSayfaNu);
		SureAyet.SureBilgileri.setSayfaBit(bitisSayfaNu);
		Sesler.Tekrar = tekrar;
		SureAyet.Index = basSayfaNu;
		Dinle.SayfaBas = basSayfaNu;
		Dinle.SayfaBit = bitisSayfaNu;
		Dinle.SayfaTekrar = tekrar;
		Dinle.SesAktif = true;
	}

	/**
	 * Rebuilds the adapter over a fresh list from the database. It runs at start, on the list tab
	 * and after a delete, so the ListView shows the current rows.
	 */
	private void HocaListDoldur() { 

		mainDinleHocaDinleList = DatabaseManager.getInstance().getMainDinleHocaDinleList();
		if(_mHocaAdapter !=null){
			_mHocaAdapter = null;
		}
		_mHocaAdapter = new mHocaAdapter();
		listView.setAdapter(_mHocaAdapter);

	}

	@Override
	public void play() { 
		play.setImageResource(R.drawable.pcal);
	}


	/**
	 * Resets state only: the caller stops the player. tekrarCount 1 restarts the repeat count for
	 * the next run.
	 */
	@Override
	public void stop() {
		play.setImageResource(R.drawable.pcal);
		PlayTikSay = false;
		SureAyet.SesAktif = true;
		Sesler.tekrarCount = 1;

	}

	@Override
	public void pause() { 
		play.setImageResource(R.drawable.pcalpause);
	}


	/**
	 * Lets Sesler replace the footer text with its own status string.
	 */
	@Override
	public void update(String b) { 
		
			txtFooterBilgi = b;
			textViewBilgi.setText(txtFooterBilgi);

	}
	
		public void varsayilanDeger(){

		mushaf.setText(getString(R.string.hafiz));
		harf.setText(getString(R.string.liste));
		hizip.setText(getString(R.string.karisik));
	}
	/**
	 * Pager mode: the selector, buttons and footer are visible and the saved list is hidden.
	 */
	void goster()
	{
		lnImage.setVisibility(View.VISIBLE);
		rlTek.setVisibility(View.VISIBLE);
		rlBtn.setVisibility(View.VISIBLE);
		footerImage.setVisibility(View.GONE);
		lnFooter.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);


	}

	/**
	 * List mode, the reverse of goster except for lnFooter, which stays visible in both modes.
	 */
	void gizle()
	{
		lnImage.setVisibility(View.GONE);
		rlTek.setVisibility(View.GONE);
		rlBtn.setVisibility(View.GONE);
		footerImage.setVisibility(View.VISIBLE);
		lnFooter.setVisibility(View.VISIBLE);
		pager.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);


	}

	/**
	 * Null until HocaListDoldur runs inside init; the adapter and the click handlers read it.
	 */
	List<MainDinleHocaDinle> mainDinleHocaDinleList = null;

	/**
	 * Reads mainDinleHocaDinleList live, so a new adapter is set whenever that field points to a
	 * new list, as HocaListDoldur does.
	 */
	private class mHocaAdapter extends BaseAdapter{
		@Override
		public int getCount() { 
			return mainDinleHocaDinleList.size();
		}

		@Override
		public MainDinleHocaDinle getItem(int position) {
			return mainDinleHocaDinleList.get(position);
		}

		@Override
		public long getItemId(int position) { 
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 
			try {
				
				MainDinleHocaDinle rowItem = mainDinleHocaDinleList.get(position);
				LayoutInflater mInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				ViewHolder holder = new ViewHolder();

				// Rows are recycled: a view is inflated only when convertView is null; otherwise
				// the holder stored in its tag is reused.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.listitemsuredinle, null);
					holder = new ViewHolder();
					holder.txtDesc = (TextView) convertView.findViewById(R.id.desc);
					holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
					holder.imageView = (ImageView) convertView.findViewById(R.id.icon);


					convertView.setTag(holder);
				} else
					holder = (ViewHolder) convertView.getTag();

				
				
				Tools.yaz("atanan getView Hocandex "+rowItem.HocaIndex);
				
				// downloadItems has lost item 0, so rowItem.HocaIndex sits one position earlier
				// there; DownloadItem.images keeps every item. Any exception here is only logged,
				// and the row keeps whatever text and image it already had.
				holder.txtTitle.setText(downloadItems.get(rowItem.HocaIndex - 1).showDosyaIsım);
				// A saved range of 3 to 7 shows "3 - 7" followed by the sayfa string.
				holder.txtDesc.setText(String.valueOf(rowItem.SayfaBas)+" - "+String.valueOf(rowItem.SayfaBit)+getString(R.string.sayfa));
				holder.imageView.setImageResource(DownloadItem.images[rowItem.HocaIndex]);


			}
			catch (Exception e) {
				Tools.yaz("maindinle getView hata  : "+e.toString());
			}
			
			return convertView;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Seçenekler");
		menu.add(0,NEW_MENU_ITEM, 0, getString(R.string.sil));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Case 1 is NEW_MENU_ITEM; info.position is the long-pressed row of the saved list.
		switch (item.getItemId()) {
		case 1:
			int MainDinleId = mainDinleHocaDinleList.get(info.position).MainDinleId;
			DatabaseManager.getInstance().MainDinleHocaDinleDelete(MainDinleId); 
			Toast.makeText(getApplicationContext(), getString(R.string.silindi),
					Toast.LENGTH_LONG).show();
			// Reloads so the deleted row disappears and row positions match the list again.
			HocaListDoldur();
			break;
		}

		return super.onContextItemSelected(item);
	}
	
	private void SureGit(int En_Son_Cikilan_Sayfa_Nu,int AyracId) {
		// -1 means no bookmark, so only the page jump happens; any other value also sets
		// SureAyet.Miklep and the bookmark id before the jump.
		if (AyracId != -1){
			SureAyet.Miklep = true;
			SureAyet.Ayrac.AyracId = AyracId;
		}
		
		DatabaseManager.init(getApplicationContext());
		DatabaseManager.getInstance().SureGitToSayfaNu(En_Son_Cikilan_Sayfa_Nu,activity);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These static player fields outlive the activity, so playback is stopped and the page
		// index and repeat counter are reset here.
		Sesler.mp.stop();
		SureAyet.Index = 0;
		Sesler.tekrarCount = 1;
	}
	
	@Override
	public void onBackPressed() {
		// Back opens MainActivity instead of calling super, so the back key does not finish this
		// activity.
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
	}
	
	/**
	 * String.valueOf on the class gives "class com.evsaza.hayrat.mkuran.MainDinle", which becomes
	 * the logger name.
	 */
	private final Logger log = Logger.getLogger(String.valueOf(MainDinle.class));
}
