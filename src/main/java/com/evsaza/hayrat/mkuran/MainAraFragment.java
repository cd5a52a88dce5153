/*
 * Fragment with a search box and three labels. Tapping the meal or haşiye label sets AramaIndex to
 * 0 or 1 and bolds that label; the third label and the image button both start voice search in
 * MainSesliAra. Submitting a query opens MainAra with a serialized Ara carrying the query and
 * index. When AramaIndex is 2, the query is read instead as a page number, and SureBulToSayfaNu
 * goes to that page through DatabaseManager. Context and activity live in static fields set by
 * newInstance, and SureBulToSayfaNu depends on activity having been set there.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainAraFragment extends Fragment {

    /**
     * Static fields set by newInstance and shared by every instance, so the latest call wins;
     * onCreate takes the context again from the host, as a recreated fragment gets no newInstance call.
     */
    static Context context;
    static Activity activity;
    TextView txtMeal, txtHasiye, txtSayfa;
    /**
     * Search target: 0 for meal (the int default), 1 for haşiye, 2 for a page number. It starts at
     * 0 in each new fragment instance.
     */
    private int AramaIndex;
    /**
     * Argument "durum" as read in onCreate, or an empty string when it is missing.
     */
    private String durum;

    /**
     * durum goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment; context and activity go into the static fields instead.
     */
    static MainAraFragment newInstance(Context _context, String durum, Activity activity1) {

        MainAraFragment f = new MainAraFragment();
        context = _context;
        activity = activity1;
        Bundle b = new Bundle();

        b.putString("durum", durum);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            durum = getStringFromBundle(args, "durum", "");


        }
        DatabaseManager.init(getActivity().getApplicationContext());
        // From here on, searches and voice search start their activities from the hosting
        // activity.
        context = getActivity();
    }

    /**
     * Bundle.getString with a default exists only from API 12 (HONEYCOMB_MR1), so on older
     * versions a null result is mapped to defaultValue by hand.
     */
    public static String getStringFromBundle(Bundle bundle, String key,
                                             String defaultValue) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            String b = bundle.getString(key);
            return (b == null) ? defaultValue : b;
        } else {
            return bundle.getString(key, defaultValue);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mainarafragment, container, false);

        txtMeal = (TextView) v.findViewById(R.id.textView3);
        txtHasiye = (TextView) v.findViewById(R.id.textView4);
        txtSayfa = (TextView) v.findViewById(R.id.textView5);
        final SearchView aramaText = (SearchView) v.findViewById(R.id.editText);

        txtMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AramaIndex = 0;
                // Bold marks the active target; the other two labels are set back to normal.
                txtMeal.setTypeface(null, Typeface.BOLD);
                txtSayfa.setTypeface(null, Typeface.NORMAL);
                txtHasiye.setTypeface(null, Typeface.NORMAL);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    aramaText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

            }
        });
        txtHasiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AramaIndex = 1;
                txtMeal.setTypeface(null, Typeface.NORMAL);
                txtHasiye.setTypeface(null, Typeface.BOLD);
                txtSayfa.setTypeface(null, Typeface.NORMAL);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    aramaText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

            }
        });
        txtSayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SesliAra();
            }
        });

        aramaText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {

                if (query != null) {
                    if (AramaIndex == 2) {
                        // Non-numeric text makes Integer.valueOf throw NumberFormatException.
                        final int sayfa = Integer.valueOf(query);
                        SureBulToSayfaNu(sayfa);
                    } else {
                        // Only indexes 0 and 1 are copied into the request. The query is passed as
                        // typed, and MainAra lowercases it.
                        Ara ara = new Ara();
                        if (AramaIndex == 0) {
                            ara.AramaIndex = 0;
                        }
                        if (AramaIndex == 1) {
                            ara.AramaIndex = 1;
                        }
                        ara.query = query;
                        Intent intent = new Intent(context, MainAra.class);
                        intent.putExtra("class", ara);
                        startActivity(intent);
                    }
                }

                // Returning false leaves SearchView to carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });


        ImageButton imgAra = (ImageButton) v.findViewById(R.id.imgAra);
        imgAra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SesliAra();
            }
        });


        return v;
    }


    /**
     * Clears SureAyet.Ayrac and SureAyet.Miklep before the page jump, using the static activity
     * saved by newInstance.
     */
    public static void SureBulToSayfaNu(int sayfaNu) {
        SureAyet.Ayrac = null;
        SureAyet.Miklep = false;
        DatabaseManager.getInstance().SureGitToSayfaNu(sayfaNu, activity);

    }

    /**
     * Only MainSesliAra is started, with no extras.
     */
    private void SesliAra() {
        Ara ara = new Ara();
        if (AramaIndex == 0) {
            ara.AramaIndex = 0;
        }
        if (AramaIndex == 1) {
            ara.AramaIndex = 1;
        }
        ara.query = "";
        Intent intent = new Intent(context, MainAra.class);
        intent.putExtra("class", ara);
        Intent sesliIntent = new Intent(context, MainSesliAra.class);


        startActivity(sesliIntent);
    }


}
