/*
 * Shows a grid of nine recommended apps, each with a fixed icon and label, and opens the app's
 * store page when its icon is tapped. onCreateView inflates the layout, fills linkList with nine
 * URLs in grid order and installs an adapter whose getView picks the icon and label by position.
 * Each icon's click listener looks up linkList at the same position and passes the URL to git,
 * which starts an ACTION_VIEW intent. The grid count, the branches in getView and the URL list
 * must stay in the same order and size.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class TavsiyeUygulamalarFragment extends Fragment {
    /**
     * The context is kept in a static field shared by every instance; onCreateView takes it again
     * from the host, as a fragment the system recreates gets no newInstance call.
     */
    public static TavsiyeUygulamalarFragment newInstance(Context _context) {
        TavsiyeUygulamalarFragment fragment = new TavsiyeUygulamalarFragment();
        context = _context;
        return fragment;
    }
    /**
     * Static and shared by every instance; getView uses it to get the LayoutInflater.
     */
    static Context context;
    public TavsiyeUygulamalarFragment() {
    }
    GridView tavsiyeUygulamalar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Refreshed from the host activity on every view creation, so getView inflates with the
        // current activity.
        context = getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tavsiyeuygulamalarfragment, container, false);
        tavsiyeUygulamalar = ((GridView) view.findViewById(R.id.gridView));

        // A new list on every onCreateView; entry i is the link for grid position i.
        linkList = new LinkedList<>();
        linkList.add("https://play.google.com/store/apps/details?id=org.hayratvakfi.elifba");
        linkList.add("https://play.google.com/store/apps/details?id=com.evsaza.hayrat.osmanlicaelifba&hl=tr");
        linkList.add("https://play.google.com/store/apps/details?id=com.hayrat.osmanlicaklavye&hl=tr");
        linkList.add("https://play.google.com/store/apps/details?id=com.evsaza.hayrat.cevsen&hl=tr");
        linkList.add("https://play.google.com/store/apps/details?id=com.tesbihat3.app&hl=tr");
        linkList.add("https://play.google.com/store/apps/details?id=com.evsaza.YasinCuzProject&hl=tr");
        linkList.add("https://play.google.com/store/apps/details?id=com.evsaza.sevimliharfler&hl=tr");
        linkList.add("https://play.google.com/store/apps/details?id=com.evsaza.kuranharflerim&hl=tr");
        linkList.add("https://play.google.com/store/apps/details?id=com.hayratarge.iftardualari&hl=tr");

        tavsiyeUygulamalar.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Must equal linkList's size; a larger count would make linkList.get throw
                // IndexOutOfBoundsException on a tap.
                return 9;
            }

            @Override
            public Object getItem(int position) {
                // No item objects or ids are exposed, because taps are handled on each cell's
                // image.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LayoutInflater mInflater ;
                mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Recycles convertView when the grid passes one back and inflates only when it is
                // null.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.tavsiyeuygulamalaritems, null);
                }
                final ImageView tavsiyeImage;
                TextView txtBilgi;
                tavsiyeImage = (ImageView)convertView. findViewById(R.id.tavsiyeImage);
                txtBilgi = (TextView) convertView. findViewById(R.id.txtTavsiyeBilgi);
                // Each position from 0 to 8 sets both the image and the text, so a recycled cell
                // never keeps the previous cell's content.
                if (position ==0) {
                    tavsiyeImage.setImageResource(R.drawable.elifba);
                    txtBilgi.setText("Elifba");
                }
                if (position ==1) {
                    tavsiyeImage.setImageResource(R.drawable.osmanlicaelifba);
                    txtBilgi.setText("Os. Elifba");
                }
                if (position ==2) {
                    tavsiyeImage.setImageResource(R.drawable.osmanlicaklavye);
                    txtBilgi.setText("Os. Klavye");
                }
                if (position ==3) {
                    tavsiyeImage.setImageResource(R.drawable.cevsen);
                    txtBilgi.setText("Cevşen");
                }
                if (position ==4) {
                    tavsiyeImage.setImageResource(R.drawable.tesbihat);
                    txtBilgi.setText("Tesbihat");
                }
                if (position ==5) {
                    tavsiyeImage.setImageResource(R.drawable.yasin);
                    txtBilgi.setText("Yasin");
                }
                if (position ==6) {
                    tavsiyeImage.setImageResource(R.drawable.sevimliharfler);
                    txtBilgi.setText("Servimli Harf.");
                }
                if (position ==7) {
                    tavsiyeImage.setImageResource(R.drawable.kuranharflerim);
                    txtBilgi.setText("Kuran Harf.");
                }
                if (position ==8) {
                    tavsiyeImage.setImageResource(R.drawable.iftardualari);
                    txtBilgi.setText("İftar Dua.");
                }
                // A new listener is set on every bind and replaces the one a recycled cell
                // carried, so the captured final position matches the cell's current position.
                tavsiyeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = linkList.get(position);
                        Tools.yaz("git url : "+url);

                        git(url);
                    }
                });
                return convertView;
            }
        });
        // Empty: setOnClickListener makes each image clickable, so the image takes the touches
        // inside its bounds.
        tavsiyeUygulamalar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        return view;

    }
    /**
     * Null until onCreateView fills it; clicks can only happen after that.
     */
    List<String> linkList =null ;
    public void  git(String url)
    {
        // An empty URL starts nothing; any other string is parsed and sent to the app that handles
        // ACTION_VIEW. If no app can handle it, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        if (url.equals("") || url .equals(null))
        {

        }
        else {
            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }
}
