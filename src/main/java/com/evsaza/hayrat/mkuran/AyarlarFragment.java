/*
 * Fragment that shows the ayarlarfragment layout. newInstance puts the context and activity in
 * static fields, so the latest call replaces them for every instance. No arguments Bundle is set,
 * so an instance the system recreates gets neither value from one.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class AyarlarFragment extends Fragment {
    /**
     * Set only in newInstance.
     */
    static Context context;
    static Activity activity;
    Spinner mealspin,textspin;
    TextView harf,hizip,mushaf;
    SeekBar seekBarMealFont; 

    SayfaAyar sayfaAyar;
    CheckBox switchSureBilgi;
    Button btnHakkinda,btnFaydali;
    LinearLayout lnSayfaAyar,genelLayout;
    Button btnDiger;
    ScrollView scrollDownload;
    private Locale myLocale;
    List<DownloadItem> downloadItemList;

    public static AyarlarFragment newInstance(Context _context, Activity acti) {
        AyarlarFragment fragment = new AyarlarFragment();
        context=_context;
        activity=acti;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ayarlarfragment, null);
    }


}
