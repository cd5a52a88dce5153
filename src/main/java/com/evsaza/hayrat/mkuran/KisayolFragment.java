/*
 * Fragment that shows a text passed in at creation. newInstance stores the text under "durum" and
 * a page number under "SayfaNu" in the argument Bundle. onCreate reads them back into fields and
 * initialises DatabaseManager with the application context. onCreateView then inflates the layout
 * and puts the text into txtMiklep. It also looks up the buttons, keeping four of them in fields.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class KisayolFragment extends Fragment {

    private Button txtEzber;
    private Button txtAsir;
    private Button txtListe;
    private Button txtHatim;
    CharSequence MiklepIsim;
    int SayfaNu;
    int AyracKategoriId;

    /**
     * Creates a new instance with the given text and page number as arguments.
     */
    static KisayolFragment newInstance(CharSequence miklepIsim, int sayfaNu) {
        // Values go through setArguments so they are restored when the system recreates the
        // fragment with its no-argument constructor.
        KisayolFragment f = new KisayolFragment();
        Bundle args = new Bundle();
        args.putCharSequence("durum", miklepIsim);
        args.putInt("SayfaNu", sayfaNu);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    /**
     * When creating, retrieve the text and page number from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a missing key leaves the field unchanged
            // (initially null or 0).
            MiklepIsim = args.getCharSequence("durum", MiklepIsim);
            SayfaNu = args.getInt("SayfaNu", SayfaNu);
        }

        // Uses the application context rather than the activity; getActivity is non-null here
        // because onCreate runs after attachment.
        DatabaseManager.init(this.getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mainoku_miklep, container,
                false);
        TextView tv = (TextView) view.findViewById(R.id.txtMiklep);

        Button btnEkle = (Button) view.findViewById(R.id.btnEkle);
        Button btnIptal = (Button) view.findViewById(R.id.btnIptal);

        txtHatim = (Button) view.findViewById(R.id.txtHatim);
        txtEzber = (Button) view.findViewById(R.id.txtEzber);
        txtAsir = (Button) view.findViewById(R.id.txtAsir);
        txtListe = (Button) view.findViewById(R.id.txtListe);

        // If no arguments were supplied, MiklepIsim is null and TextView shows empty text.
        tv.setText(MiklepIsim);

        return view;
    }

}
