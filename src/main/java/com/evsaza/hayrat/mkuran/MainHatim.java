/*
 * Shows a bundled HTML page in a WebView, picked by the intent's "index" extra. A custom action
 * bar shows the matching heading and a button that closes the screen. Indexes 0 to 4 each map to
 * an asset and a heading; any other value falls back to the same hatim dua page as 3. The tab
 * listener methods are empty, as no tabs are added.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainHatim extends ActionBarActivity implements
        android.support.v7.app.ActionBar.TabListener {
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String URL = "";
        String baslik = "";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_hatim);
        Intent myIntent = getIntent(); // gets the previously created intent
        // A missing extra gives 0, the Kur'ana Dair page.
        int index = myIntent.getIntExtra("index", 0);
        switch (index) {
            case 0:
                URL = "file:///android_asset/faydalibilgiler/kuranadair.html";
                baslik = "Kur'ana Dair";
                break;
            case 1:
                // This entry points at the asset folder itself rather than at a page.
                URL = "file:///android_asset/";
                baslik = "Diğer Uygulamalar";
                break;
            case 2:
                URL = "file:///android_asset/faydalibilgiler/hakkindaindex.html";
                baslik = "Hakkında";
                break;
            case 3:
                URL = "file:///android_asset/hatimdua/index.html";
                baslik = "Hatim Duası";
                break;
            case 4:
                URL = "file:///android_asset/faydalibilgiler/kuranokumadua.html";
                baslik = "Dua";
                break;
            // Unknown indexes, negative ones included, get the hatim dua page.
            default:
                URL = "file:///android_asset/hatimdua/index.html";
                baslik = "Hatim Duası";
                break;
        }

        actionBar = getSupportActionBar();
        // These flags replace every other display option, so the title set below is not drawn; the
        // custom view carries baslik instead.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getString(R.string.kuran));
        LayoutInflater li = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customActionBarView = li.inflate(R.layout.actionbar_custom, null);
        TextView txtAc = (TextView) customActionBarView.findViewById(R.id.txtAc);
        txtAc.setText(baslik);
        ImageButton btnGo = (ImageButton) customActionBarView.findViewById(R.id.btnGo);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // MATCH_PARENT lets the custom view take the full width and height of the bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        actionBar.setCustomView(customActionBarView, lp);


        WebView browser = (WebView) findViewById(R.id.webView);
        browser.loadUrl(URL);

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }


}
