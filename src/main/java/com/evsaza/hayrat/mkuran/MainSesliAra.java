/*
 * Runs a voice search. The button starts the platform speech recognizer, and the first recognized
 * phrase is put in the static Ara.query and handed to MainAra, along with the Ara object this
 * activity received under the "class" extra. A custom action bar view shows the title and a button
 * that closes the activity. Two tabs set the static Ara.AramaIndex to the position of the selected
 * tab. onCreate resets Ara.AramaIndex to 0 after the tabs are added.
 */
package com.evsaza.hayrat.mkuran;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainSesliAra extends ActionBarActivity  implements  ActionBar.TabListener {
	
	/**
	 * Received as a serializable extra and passed on unchanged to MainAra; it is null when the
	 * starting intent carries no "class" extra.
	 */
	Ara ara;
	  
    ActionBar actionBar;
    /**
     * The request code that onActivityResult matches to tell the recognizer's reply apart from
     * other results.
     */
    protected static final int RESULT_SPEECH = 1;
    
    List<AramaClass> aramaClassList;
    List<Ayet> ayetList;
    
    ListView listView; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainara_sesliara);
        
        ara = (Ara) getIntent().getSerializableExtra("class");

        DatabaseManager.init(getApplicationContext());    
        
        
        //--- Action Bar 
        // Get a reference to the ActionBar
        actionBar = getSupportActionBar();
        
        // AYARLAR : Tell the system to display the custom view with the logo
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_USE_LOGO);
        
        actionBar.setDisplayShowHomeEnabled(true);

        // Get a reference to the LayoutInflater
        LayoutInflater inflator = (LayoutInflater) getApplicationContext()
                .getSystemService(getApplicationContext().LAYOUT_INFLATER_SERVICE); 

        // Inflate the custom view
        View customActionBarView = inflator.inflate(R.layout.actionbar_custom, null);
        
        // özellikleri ekle
        TextView textView = (TextView) customActionBarView.findViewById(R.id.txtAc);
    	textView.setText(getString(R.string.sesliarama ));
    	
    	ImageButton btnGo = (ImageButton) customActionBarView.findViewById(R.id.btnGo);
    	btnGo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing the activity returns to the screen below it in the back stack.
				finish();
			}
		});
    	
    	// Show the custom action bar view
        actionBar.setCustomView(customActionBarView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));


        // Add the Tabs to the ActionBar
        ActionBar.Tab tab1 = actionBar
                .newTab().setText(getString(R.string.meal));
        // The tabs appear only once the navigation mode is switched to tabs below; their positions
        // are 0 and 1 in the order they are added.
        tab1.setTabListener(this); 
        actionBar.addTab(tab1);
        
        ActionBar.Tab tab2 = actionBar
                .newTab().setText(getString(R.string.hasiye));
        tab2.setTabListener(this);
        actionBar.addTab(tab2);

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        //--------------------

        
		Button btnAra = (Button)findViewById(R.id.btnAra);
        
        
        // button e tıklayınca konuşturmaya başlar
        btnAra.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
            	PackageManager pm = getApplicationContext().getPackageManager();
            	List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                        0);
                if (activities.size() == 0)
                {
                }

            	
            	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				// The free-form language model suits arbitrary spoken phrases rather than a fixed
				// set of commands.
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM); 
				try { 
				    // When no activity handles the recognition intent, this call throws
				    // ActivityNotFoundException, which is caught below to show a toast instead.
				    startActivityForResult(intent, RESULT_SPEECH); 
				    
				} 
				catch (ActivityNotFoundException e) 
				{ 
					 
				    Toast t = Toast.makeText(getApplicationContext(), 
				            "Sesli Aramayı Kullanabilmek İçin Android Sürümünüzde Google Voice Seach Uygulamasının Yüklü Olması Gerekir !", 
				            Toast.LENGTH_SHORT);
				             
				    t.show(); 
				} 
            	 
			}
		});
		
        // Aramaya yön almak için seçili aramayı sıfırlar
    	Ara.AramaIndex=0;

    }
    
    @Override 	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to the speech request is handled; a cancelled recognition leaves
        // Ara.query unchanged and starts nothing.
        if (requestCode == RESULT_SPEECH && resultCode == RESULT_OK)
        {
            // The recognizer returns its candidate phrases ordered from most to least confident,
            // and only the first is used.
            ArrayList<String> thingsYouSaid = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            
            Tools.yaz(thingsYouSaid.get(0).toString());
            
            // aranaı bulmak için gerekli özellikleri ekle
            
            Ara.query = thingsYouSaid.get(0).toString();
            
            // MainAra receives the same Ara object under the same "class" key, while the spoken
            // text travels through the static Ara.query.
            Intent intentAra = new Intent(getApplicationContext(), MainAra.class);
    		intentAra.putExtra("class",ara);
    		startActivity(intentAra);
            
        }
        // super is called for every result, whether handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }


     
 
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}
 
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // The tab position is stored directly: 0 for the first tab and 1 for the second.
        Ara.AramaIndex = tab.getPosition();
	}
 
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}
  
}
