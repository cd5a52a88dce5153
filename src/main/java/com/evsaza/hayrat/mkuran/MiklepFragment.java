/*
 * Shows a panel for saving a bookmark on the page this fragment was made for. newInstance stores
 * the name and page number in the arguments bundle, and onCreate reads them back and opens the
 * database. Four category buttons set AyracKategoriId from 0 to 3 and make only the chosen button
 * bold. The add button builds an Ayrac from the category, the displayed text, the current sure
 * from SureAyet, the page and today's date, stores it through DatabaseManager, hides the panel and
 * publishes the record in SureAyet's static fields. Cancel only hides the panel.
 */
package com.evsaza.hayrat.mkuran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MiklepFragment extends Fragment {
	/** Miklep ismi */
	CharSequence MiklepIsim;
	/** miklep olmusken ilgili sayfa numarasi */
	int SayfaNu;
	/** Ayrac Kategori Numarasi */
	int AyracKategoriId;



	/** fragment olusturucu */
	static MiklepFragment newInstance(CharSequence MiklepIsim, int SayfaNu) {
		MiklepFragment f = new MiklepFragment();

		Bundle args = new Bundle();
		args.putCharSequence("durum", MiklepIsim);
		args.putInt("SayfaNu", SayfaNu);
		f.setArguments(args);

		return f;
	}


	@Override
	public void onInflate(Activity activity, AttributeSet attrs,
			Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// argumanlardan al
		Bundle args = getArguments();
		// With no arguments bundle, MiklepIsim stays null and SayfaNu stays 0.
		if (args != null) {
			MiklepIsim = MiklepFragment.getStringFromBundle(args, "durum", "");
			SayfaNu = MiklepFragment.getIntFromBundle(args, "SayfaNu", 0);
		}

		// veritabani kontrolleri
		DatabaseManager.init(getActivity().getApplicationContext());

	}

	private Typeface typeface = null;
	private Button txtEzber;
	private Button txtAsir;
	private Button txtListe;
	private Button txtHatim;

	/** Api den eski cihazlara uygunluk Icin */
	@SuppressLint("NewApi")
	public static String getStringFromBundle(Bundle bundle, String key,
			String defaultValue) {
		String returnValue;
		// The two-argument getString is used only from HONEYCOMB_MR1 on; older devices get the
		// one-argument form, and null is replaced by the default by hand, so a missing key still
		// yields "" as called in onCreate.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			returnValue = bundle.getString(key);
			if (returnValue == null) {
				returnValue = defaultValue;
			}

		} else {
			returnValue = bundle.getString(key, defaultValue);

		}
		return returnValue;
	}

	/** Api den eski cihazlara uygunluk Icin */
	public static Integer getIntFromBundle(Bundle bundle, String key,
			Integer defaultValue) {
		Integer returnValue;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			returnValue = bundle.getInt(key);
			if (returnValue == null) {
				returnValue = defaultValue;
			}

		} else {
			returnValue = bundle.getInt(key, defaultValue);

		}
		return returnValue;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself.
		View v = inflater.inflate(R.layout.mainoku_miklep, container, false);
		// Final so the add listener reads the label's text at click time, not at inflation.
		final TextView tv = ((TextView) v.findViewById(R.id.txtMiklep));
		tv.setText(MiklepIsim);
		Button btnEkle = (Button) v.findViewById(R.id.btnEkle);
		Button btnIptal = (Button) v.findViewById(R.id.btnIptal);
		txtHatim = (Button) v.findViewById(R.id.txtHatim);
		txtEzber = (Button) v.findViewById(R.id.txtEzber);
		txtAsir = (Button) v.findViewById(R.id.txtAsir);
		txtListe = (Button) v.findViewById(R.id.txtListe);

		btnIptal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the panel with GONE; the fragment stays attached and nothing is saved.
				MiklepFragment.this.getView().setVisibility(View.GONE);
			}
		});

		txtHatim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no category button is pressed, AyracKategoriId keeps its field default of 0,
				// the same value this button sets.
				AyracKategoriId = 0;
				txtHatimAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  ",
						AyracKategoriId);
			}
		});
		txtEzber.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AyracKategoriId = 1;
				txtEzberAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  ",
						AyracKategoriId);
			}
		});
		txtAsir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AyracKategoriId = 2;
				txtAsirAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  ",
						AyracKategoriId);
			}
		});

		txtListe.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AyracKategoriId = 3;
				txtListeAktif();
				Tools.yaz(" freagment SureAyet.Ayrac.AyracKategoriId  ",
						AyracKategoriId);
				// Only this category also shows the sabitmiklepekler text as a long toast.
				Toast.makeText(getActivity().getApplicationContext(), getString(R.string.sabitmiklepekler), Toast.LENGTH_LONG).show();
			}
		});

		btnEkle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Ayrac ayrac = new Ayrac();
				ayrac.AyracKategoriId = AyracKategoriId;
				ayrac.OzelIsim = tv.getText().toString();
				// The sure number comes from SureAyet's static state, while the page comes from
				// this fragment's arguments.
				ayrac.SureNu = SureAyet.SureBilgileri.getSureBilgileriId();
				ayrac.SayfaNo = SayfaNu;
				// getDateTime gives the current day as year-month-day with no time part.
				ayrac.Tarih = getDateTime();
				DatabaseManager.getInstance().AyracCreate(ayrac);
				Tools.Mesaj(getString(R.string.miklepeklendi));
				Tools.yaz("Miklep Eklendi.. AyracKategoriId", AyracKategoriId);
				// The panel is hidden before SureAyet is updated; both happen within this one
				// click handler.
				MiklepFragment.this.getView().setVisibility(View.GONE);

				// Other code can read the saved record and the Miklep flag from these static
				// fields after the click.
				SureAyet.Ayrac = ayrac;
				SureAyet.Miklep = true;

			}

		});

		return v;
	}

	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
				java.util.Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Each of the four helpers makes exactly one button bold and the other three normal. Because
	 * typeface is null, each call keeps the default family and changes only the style.
	 */
	private void txtAsirAktif() {
		txtAsir.setTypeface(typeface, Typeface.BOLD);
		txtEzber.setTypeface(typeface, Typeface.NORMAL);
		txtHatim.setTypeface(typeface, Typeface.NORMAL);
		txtListe.setTypeface(typeface, Typeface.NORMAL);
	}

	private void txtEzberAktif() {
		txtAsir.setTypeface(typeface, Typeface.NORMAL);
		txtEzber.setTypeface(typeface, Typeface.BOLD);
		txtHatim.setTypeface(typeface, Typeface.NORMAL);
		txtListe.setTypeface(typeface, Typeface.NORMAL);
	}

	private void txtHatimAktif() {
		txtAsir.setTypeface(typeface, Typeface.NORMAL);
		txtEzber.setTypeface(typeface, Typeface.NORMAL);
		txtHatim.setTypeface(typeface, Typeface.BOLD);
		txtListe.setTypeface(typeface, Typeface.NORMAL);
	}

	private void txtListeAktif() {
		txtAsir.setTypeface(typeface, Typeface.NORMAL);
		txtEzber.setTypeface(typeface, Typeface.NORMAL);
		txtHatim.setTypeface(typeface, Typeface.NORMAL);
		txtListe.setTypeface(typeface, Typeface.BOLD);
	}
}
