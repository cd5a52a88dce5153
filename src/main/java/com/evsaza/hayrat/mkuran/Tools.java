/*
 * Static helpers shared across the app: logcat and toast output, file writing and recursive
 * deletion, XML attribute reads with defaults, screen metrics, launcher shortcut broadcasts,
 * language and "meal" preferences in the "CommonPrefs" SharedPreferences file, SureBilgileri
 * records parsed from a JSON asset, and MD5 hex digests. The static field ct is the one piece of
 * shared state, used by the toast, home, shortcut, screen-size, density, asset, meal and
 * timer-list helpers, so it must hold a live Context before any of them runs. Sure records flow
 * from loadJSONFromAsset through getSureBilgileri() into the lookup by number. Language flows from
 * loadLocale into changeLang, which stores the value again through saveLocale. Both MD5 helpers
 * finish through hex.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

public class Tools {
	/**
	 * Tag for every Log overload that ends in Log(String); the varargs Log uses it too but at
	 * warning level.
	 */
	public final static String TAG = "kay";
	/**
	 * Shared Context for the helpers that need one; nothing in this class assigns it, so a call
	 * made before it is set fails with a NullPointerException.
	 */
	static Context ct;
	public static void Log(String mesaj) {
		Log.d(TAG, mesaj);
	}
	public static void Log(int mesaj) {
		Log(Integer.toString(mesaj));
	}
	/**
	 * Prefixes the value with a label, so Log("size", 5) writes "size : 5" at debug level.
	 */
	public static void Log(String OnEk, int mesaj) {
		Log(OnEk + " : " + Integer.toString(mesaj));
	}
	public static void Log(String msn, Object mesaj) {
		// Only mesaj is written; toString() on a null mesaj throws NullPointerException.
		Log(mesaj.toString());
	}

	public static void Log(float mesaj) {
		Log(Float.toString(mesaj));
	}

	public static void Log(String OnEk, float mesaj) {
		Log(OnEk + " : " + Float.toString(mesaj));
	}

	public static void Log(double mesaj) {
		Log(Double.toString(mesaj));
	}

	public static void Log(String OnEk, double mesaj) {
		Log(OnEk + " : " + Double.toString(mesaj));
	}

	/**
	 * Short form that always overwrites an existing file.
	 */
	public static void WriteByteArray(byte[] fileBytes, String nereye) {
		WriteByteArray(fileBytes, nereye, true);
	}

	/**
	 * Creates missing parent folders, then writes all bytes in one buffered pass; errors are
	 * logged and swallowed, so the caller gets no signal of failure.
	 */
	public static void WriteByteArray(byte[] fileBytes, String nereye,
			boolean UzerineYaz) {
		File file = new File(nereye);
		// The boolean from mkdirs is ignored because it is also false when the folders already
		// exist, which is the normal case after the first write.
		UstKlasorOlustur(nereye);

		// With UzerineYaz false an existing file is left untouched and nothing is written or
		// logged.
		if (!file.exists() || UzerineYaz) {
			// The stream is closed on both paths, also when write throws.
			try (BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file))) {
				bos.write(fileBytes);
				bos.flush();
			} catch (Exception e) {
				Log("Hata " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same write as WriteByteArray but reports the outcome: true only after a complete write and
	 * flush, false both when an existing file is kept and when the write throws, so false alone
	 * does not tell the two apart.
	 */
	public static Boolean resimWriteByteArray(byte[] fileBytes, String nereye,
			boolean UzerineYaz) {
		File file = new File(nereye);
		UstKlasorOlustur(nereye);

		if (!file.exists() || UzerineYaz) {
			try (BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file))) {
				bos.write(fileBytes);
				bos.flush();
				Log("resim cacheye yazıldı " + nereye);
				return true;
			} catch (Exception e) {
				Log("Hata " + e.toString());
			}
		}

		return false;
	}

	/**
	 * Creates every missing folder above the file path, for example "/a/b/c.png" gives "/a/b";
	 * returns false when they already exist. A bare name with no folder part makes getParent
	 * return null, and new File with a null String throws NullPointerException.
	 */
	public static boolean UstKlasorOlustur(String dosyaUrl) {
		return new File(new File(dosyaUrl).getParent()).mkdirs();
	}

	/**
	 * Treats the whole path as a folder, unlike UstKlasorOlustur, which uses only its parent.
	 */
	public static boolean KlasorOlustur(String dosyaUrl) {
		return new File(dosyaUrl).mkdirs();
	}

	/**
	 * Reads a named attribute and falls back to varsayilan for any failure: the attribute is
	 * missing (getNamedItem returns null) or the node has no attribute map (getAttributes returns
	 * null for non-element nodes), and both raise NullPointerException, which the empty catch
	 * absorbs.
	 */
	public static String xmlOzellik(Node xml, String isim, String varsayilan) {
		String ret = varsayilan;
		try {
			ret = xml.getAttributes().getNamedItem(isim).getNodeValue();
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Missing attributes read as the empty string.
	 */
	public static String xmlOzellik(Node xml, String isim) {
		return xmlOzellik(xml, isim, "");
	}

	/**
	 * Like xmlOzellik but parsed as an int; a missing attribute and a non-numeric value both give
	 * the default, so "12" gives 12 while "12px" gives varsayilan.
	 */
	public static int xmlOzellikInt(Node xml, String isim, int varsayilan) {
		int ret = varsayilan;
		try {
			ret = Integer.parseInt(xml.getAttributes().getNamedItem(isim)
					.getNodeValue());
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Missing or unparsable attributes read as 0, which cannot be told apart from a real "0".
	 */
	public static int xmlOzellikInt(Node xml, String isim) {
		return xmlOzellikInt(xml, isim, 0);
	}

	/**
	 * Joins every argument with " - " and writes at warning level, so Log("a", 3, true) writes "a
	 * - 3 - true"; a null element throws NullPointerException. Two-argument calls with an int,
	 * float or double second argument resolve to the typed overloads above instead.
	 */
	public static void Log(Object... degerler) {
		String mesaj = "";
		for (int i = 0; i < degerler.length; i++) {
			// Repeated string concatenation; cost grows with the number of arguments, which is
			// small for log lines.
			mesaj += degerler[i].toString();
			if ((i + 1) < degerler.length)
				mesaj += " - ";
		}
		Log.w(TAG, mesaj);
	}
	/**
	 * Same joining as the varargs Log but under the tag "yaz".
	 */
	public static void yaz(Object... degerler) {
		String mesaj = "";
		for (int i = 0; i < degerler.length; i++) {
			mesaj += degerler[i].toString();
			if ((i + 1) < degerler.length)
				mesaj += " - ";
		}
		Log.w("yaz", mesaj);
	}

	/**
	 * Toast.makeText needs a thread with a Looper, so call this from the UI thread; it also
	 * depends on ct being set.
	 */
	public static void Mesaj(String mesaj) {
		Toast.makeText(ct, mesaj, Toast.LENGTH_SHORT).show();
	}

	public static void Mesaj(int mesaj) {
		Mesaj(Integer.toString(mesaj));
	}

	public static void Mesaj(float mesaj) {
		Mesaj(Float.toString(mesaj));
	}

	public static void Mesaj(double mesaj) {
		Mesaj(Double.toString(mesaj));
	}

	/**
	 * Formats with one decimal using the default Locale, so 1536 gives "1.5 KB" and 3145728 gives
	 * "3.0 MB"; any value of 1024 or less, including 0 and negatives, returns "". After changeLang
	 * the decimal separator follows the new default locale.
	 */
	public static String getStringByteSize(int BYTE) {
		String str = "";
		// Strict greater-than, so exactly 1048576 bytes is reported as "1024.0 KB", not "1.0 MB".
		if (BYTE > (1024 * 1024))
			str = String.format("%.1f MB", BYTE / (1024f * 1024f));
		else if (BYTE > 1024)
			str = String.format("%.1f KB", BYTE / 1024f);

		return str;
	}

	/**
	 * Sends the user to the home screen instead of ending the process; activities stay in their
	 * task and failures are swallowed.
	 */
	public static void ProgramdanCik() {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			// NEW_TASK is needed because ct may not be an Activity, and starting an activity from
			// a non-Activity Context requires it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ct.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Asks the launcher to pin a shortcut that opens MainSplash; the broadcast goes through the
	 * application context, so it does not depend on which Activity ct holds.
	 */
	public static void kisayolOlustur() {
		Intent shortcutIntent = new Intent(ct.getApplicationContext(),
				MainSplash.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		// The uninstall broadcast in kisayolSilMiklepSure uses the same name and target intent;
		// changing one without the other stops removal from matching.
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Hayrat Kuran");
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(
						ct.getApplicationContext(), R.drawable.ic_launcher));

		// A broadcast to launchers that handle this action; there is no result, and launchers that
		// ignore it add nothing.
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		ct.getApplicationContext().sendBroadcast(addIntent);

	}
	
	
	/**
	 * The ozelisim argument is not used; the body asks the launcher to remove the shortcut that
	 * kisayolOlustur adds.
	 */
	public static void kisayolSilMiklepSure(String ozelisim) {
		Intent shortcutIntent = new Intent(ct.getApplicationContext(),
				MainSplash.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);

		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Hayrat Kuran");
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(
						ct.getApplicationContext(), R.drawable.ic_launcher));

		addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		ct.getApplicationContext().sendBroadcast(addIntent);

	}

	
	/**
	 * The file name is appended directly, so CacheKlasoru must return a path that already ends
	 * with a separator.
	 */
	public static String Sesyol(){
		return MecTabApplication.CacheKlasoru() + "ses.mp3";
	}
	
	/**
	 * Same rule as Sesyol: the folder string needs its trailing separator.
	 */
	public static String KuranResimyol(){
		return MecTabApplication.CacheKlasoru() + "yasin.png";
	}
	
	/**
	 * Width in physical pixels. Display.getSize exists from API 13 (HONEYCOMB_MR2); older devices
	 * fall back to the older getWidth and getHeight calls.
	 */
	public static int EkranGenislik() {

		WindowManager wm = (WindowManager) ct
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
			display.getSize(size);
		else {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		// Only x is returned; y is filled on both branches but not used here.
		return size.x;
	}

	/**
	 * Mirrors EkranGenislik with the same API 13 switch and returns the height in pixels.
	 */
	public static int EkranYukseklik() {
		WindowManager wm = (WindowManager) ct
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
			display.getSize(size);
		else {
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		return size.y;
	}

	/**
	 * Scale from dp to pixels: at 2.0 a 48dp view measures 96 pixels.
	 */
	public static float density() {
		return ct.getResources().getDisplayMetrics().density;		
	}

	/**
	 * A new array is built on every call, so callers may change it freely. Every entry after the
	 * first is wrapped in tab characters, which callers that lay out or compare these strings will
	 * see.
	 */
	public static String[] getArapcaSuretitle(){
		String arapcaSureTitle[] = {"\u0633\u0648\u0631\u0629 \u0627\u0644\u0641\u0627\u062a\u062d\u0629",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0628\u0642\u0631\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0622\u0644 \u0639\u0645\u0631\u0627\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0646\u0633\u0627\u0621\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0645\u0627\u0626\u062f\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0623\u0646\u0639\u0627\u0645\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0623\u0639\u0631\u0627\u0641\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0623\u0646\u0641\u0627\u0644\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062a\u0648\u0628\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u064a\u0648\u0646\u0633\t",
        		"\t\u0633\u0648\u0631\u0629 \u0647\u0648\u062f\t",
        		"\t\u0633\u0648\u0631\u0629 \u064a\u0648\u0633\u0641\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0631\u0651\u0639\u062f\t",
        		"\t\u0633\u0648\u0631\u0629 \u0625\u0628\u0631\u0627\u0647\u064a\u0645\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062d\u062c\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0646\u062d\u0644\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0625\u0633\u0631\u0627\u0621\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0643\u0647\u0641\t",
        		"\t\u0633\u0648\u0631\u0629 \u0645\u0631\u064a\u0645\t",
        		"\t\u0633\u0648\u0631\u0629 \u0637\u0647\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0623\u0646\u0628\u064a\u0627\u0621\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062d\u062c\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0645\u0624\u0645\u0646\u0648\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0646\u0651\u0648\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0641\u0631\u0642\u0627\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0634\u0639\u0631\u0627\u0621\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0646\u0645\u0644\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0642\u0635\u0635\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0639\u0646\u0643\u0628\u0648\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0631\u0648\u0645\t",
        		"\t\u0633\u0648\u0631\u0629 \u0644\u0642\u0645\u0627\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0633\u062c\u062f\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0623\u062d\u0632\u0627\u0628\t",
        		"\t\u0633\u0648\u0631\u0629 \u0633\u0628\u0625\t",
        		"\t\u0633\u0648\u0631\u0629 \u0641\u0627\u0637\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u064a\u0633\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0635\u0651\u0627\u0641\u0651\u0627\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0635\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0632\u0645\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u063a\u0627\u0641\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0641\u0635\u0651\u0644\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0634\u0648\u0631\u0649\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0632\u062e\u0631\u0641\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062f\u062e\u0627\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062c\u0627\u062b\u064a\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0623\u062d\u0642\u0627\u0641\t",
        		"\t\u0633\u0648\u0631\u0629 \u0645\u062d\u0645\u0651\u0640\u062f\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0641\u062a\u062d\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062d\u064f\u0640\u062c\u064f\u0640\u0631\u0627\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0642\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0630\u0627\u0631\u064a\u0627\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0637\u0648\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0646\u062d\u0640\u0645\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0642\u0645\u0640\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0631\u062d\u0640\u0645\u0640\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0648\u0627\u0642\u064a\u0640\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062d\u0640\u062f\u064a\u062f\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u062c\u0627\u062f\u0644\u0640\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u062d\u0640\u0634\u0640\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0640\u0645\u0640\u062a\u0640\u062d\u0646\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0635\u0651\u0640\u0641\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u062c\u0640\u0645\u0640\u0639\u0640\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0646\u0627\u0641\u0642\u0648\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u062a\u063a\u0627\u0628\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0637\u0644\u0627\u0642\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u062a\u062d\u0631\u064a\u0645\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0644\u0643\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0642\u0640\u0644\u0640\u0645\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u062d\u0627\u0642\u0651\u0640\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0639\u0627\u0631\u062c\t",
        		"\t\u0633\u0648\u0631\u0629 \u0646\u0648\u062d\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062c\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0640\u0632\u0651\u0645\u0651\u0640\u0644\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0651\u0640\u062f\u0651\u062b\u0651\u0640\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0642\u0640\u064a\u0627\u0645\u0640\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0625\u0646\u0633\u0627\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0631\u0633\u0644\u0627\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0646\u0628\u0625\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0646\u0627\u0632\u0639\u0627\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0639\u0628\u0633\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u062a\u0643\u0648\u064a\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0627\u0646\u0641\u0637\u0627\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0645\u0637\u0640\u0641\u0640\u0641\u064a\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0627\u0646\u0634\u0642\u0627\u0642\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0628\u0631\u0648\u062c\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0637\u0627\u0631\u0642\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0623\u0639\u0640\u0644\u0649\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u063a\u0627\u0634\u0640\u064a\u0640\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0641\u062c\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0628\u0644\u062f\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0634\u0640\u0645\u0640\u0633\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0644\u0640\u064a\u0640\u0644\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0636\u0640\u062d\u0649\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0634\u0631\u062d\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u062a\u064a\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0639\u0644\u0642\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0642\u062f\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0628\u064a\u0646\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0632\u0644\u0632\u0644\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0639\u0627\u062f\u064a\u0627\u062a\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0642\u0627\u0631\u0639\u0640\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u062a\u0643\u0627\u062b\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0639\u0635\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0647\u0645\u0632\u0629\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0641\u064a\u0644\t",
        		"\t\u0633\u0648\u0631\u0629 \u0642\u0631\u064a\u0634\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0645\u0640\u0627\u0639\u0648\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0643\u0648\u062b\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0643\u0627\u0641\u0631\u0648\u0646\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0646\u0635\u0631\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0645\u0633\u062f\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0625\u062e\u0644\u0627\u0635\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0641\u0644\u0642\t",
        		"\t\u0633\u0648\u0631\u0629 \u0627\u0644\u0640\u0646\u0627\u0633\t"};  
		
		// Position in the array is the only key; entry i lines up with entry i of
		// getEnglishSuretitle.
		return arapcaSureTitle;
	}
	
	/**
	 * Entries carry trailing tabs, one for the first few and two for the rest, so text widths
	 * differ from the bare names.
	 */
	public static String[] getEnglishSuretitle(){
        String sureIsimler_ENG[] = { "Al-Fatihah\t",
                                "Al-Baqara\t",
                                "Al-i Imran\t",
                                "An-Nisaa\t",
                                "Al-Maidah\t",
                                "Al-An'am\t\t",
                                "Al-A'raf\t\t",
                                "Al-Anfal\t\t",
                                "At-Tauba\t\t",
                                "Yunus\t\t",
                                "Hud\t\t",
                                "Yusuf\t\t",
                                "Ar-Ra'd\t\t",
                                "Ibrahim\t\t",
                                "Al-Hijr\t\t",
                                "An-Nahl\t\t",
                                "Al-Israa\t\t",
                                "Al-Kahf\t\t",
                                "Maryam\t\t",
                                "Ta-ha\t\t",
                                "Al-Anbiyaa\t\t",
                                "Al-Hajj\t\t",
                                "Al-Muminun\t\t",
                                "An-Nur\t\t",
                                "Al-Furqan\t\t",
                                "Ash-Shu'araa\t\t",
                                "An-Naml\t\t",
                                "Al-Qasas\t\t",
                                "Al-Ankabut\t\t",
                                "Ar-Rum\t\t",
                                "Luqman\t\t",
                                "As-Sajda\t\t",
                                "Al-Ahzab\t\t",
                                "Saba\t\t",
                                "Fatir\t\t",
                                "Ya-Sin\t\t",
                                "As-Saffat\t\t",
                                "Sad\t\t",
                                "Az-Zumar\t\t",
                                "Al-Mu'min\t\t",
                                "Ha-Mim\t\t",
                                "Ash-Shura\t\t",
                                "Az-Zukhruf\t\t",
                                "Ad-Dukhan\t\t",
                                "Al-Jathiya\t\t",
                                "Al-Ahqaf\t\t",
                                "Muhammad\t\t",
                                "Al-Fat-h\t\t", 
                                "Al-Hujurat\t\t",
                                "Qaf\t\t",
                                "Az-Zariyat\t\t",
                                "At-Tur\t\t",
                                "An-Najm\t\t",
                                "Al-Qamar\t\t",
                                "Ar-Rahman\t\t",
                                "Al-Waqi'a\t\t",
                                "Al-Hadid\t\t",
                                "Al-Mujadila\t\t",
                                "Al-Hashr\t\t",
                                "Al-Mumtahana\t\t",
                                "As-Saff\t\t",
                                "Al-Jumu'a\t\t",
                                "Al-Munafiqun\t\t",
                                "At-Tagabun\t\t",
                                "At-Talaq\t\t",
                                "At-Tahrim\t\t",
                                "Al-Mulk\t\t",
                                "Al-Qalam\t\t",
                                "Al-Haqqa\t\t",
                                "Al-Ma'arij\t\t",
                                "Nuh\t\t",
                                "Al-Jinn\t\t",
                                "Al-Muzzammil\t\t",
                                "Al-Muddathth\t\t",
                                "Al-Qiyamat\t\t",
                                "Ad-Dahr\t\t",
                                "Al-Mursalat\t\t",
                                "An-Nabaa\t\t",
                                "An-Nazi'at\t\t",
                                "Abasa\t\t",
                                "At-Takwir\t\t",
                                "Al-Infitar\t\t",
                                "Al-Mutaffife\t\t",
                                "Al-Inshiqaq\t\t",
                                "Al-Buruj\t\t",
                                "At-Tariq\t\t",
                                "Al-A'la\t\t",
                                "Al-Gashiya\t\t",
                                "Al-Fajr\t\t",
                                "Al-Balad\t\t",
                                "Ash-Shams\t\t",
                                "Al-Lail\t\t",
                                "Adh-Dhuha\t\t",
                                "Al-Sharh\t\t",
                                "At-Tin\t\t",
                                "Al-Alaq\t\t",
                                "Al-Qadr\t\t",
                                "Al-Baiyina\t\t",
                                "Al-Zalzalah\t\t",
                                "Al-Adiyat\t\t",
                                "Al-Qari'a\t\t",
                                "At-Takathur\t\t",
                                "Al-Asr\t\t",
                                "Al-Humaza\t\t",
                                "Al-Fil\t\t",
                                "Quraish\t\t",
                                "Al-Ma'un\t\t",
                                "Al-Kauthar\t\t",
                                "Al-Kafirun\t\t",
                                "An-Nasr\t\t",
                                "Al-Lahab\t\t",
                                "Al-Ikhlas\t\t",
                                "Al-Falaq\t\t",
                                "Al-Nas\t\t" };
        
        return  sureIsimler_ENG;
  }
	
	
	/**
	 * An empty lang returns at once without saving or changing anything. Otherwise the value is
	 * saved first, then set as the JVM default Locale, which also changes String.format output
	 * elsewhere, then pushed into the activity's base resources so resources loaded after this
	 * call use it.
	 */
	public static void changeLang(String lang,Activity activity, Context context)
    {
        if (lang.equalsIgnoreCase(""))
            return;
        Locale myLocale = new Locale(lang);
        saveLocale(lang, context);
        Locale.setDefault(myLocale);
        // A fresh Configuration holds only the locale; updateConfiguration merges it with the
        // current one rather than clearing other settings.
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Stores the code under "Language" in "CommonPrefs"; commit writes synchronously and blocks
     * until the value is on disk.
     */
    public static void saveLocale(String lang, Context ct)
    {
        String langPref = "Language";
        SharedPreferences prefs = ct.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE); 
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(langPref, lang);
        editor.commit();
    }

    /**
     * Reads the saved code, logs it and reapplies it, so calling this on each start restores the
     * chosen language; the value is written back unchanged by changeLang. With nothing saved the
     * result is "" and no change is made.
     */
    public static String loadLocale(Context ct, Activity activity)
    {
        String langPref = "Language";
        SharedPreferences prefs = ct.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String language = prefs.getString(langPref, "");
        yaz("bulunan dil",language);
        changeLang(language, activity, ct);
        return language;
    }
    
    /**
     * Reads the same "Language" key as loadLocale but applies nothing, so it is cheap enough to
     * call just to show the current choice.
     */
    public static String getLocaleTitle(Context context)
    {
        String langPref = "Language";
        SharedPreferences prefs = context.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        return prefs.getString(langPref, "");
    }
    
    /**
     * Returns the saved "meal" value, or "HayratKuran.db" when nothing or an empty string is
     * stored, so callers always get a non-empty name.
     */
    public static String loadMeal()
    {
        String langPref = "meal";
        SharedPreferences prefs = ct.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
        String meal = prefs.getString(langPref, "");
        yaz("loadmeal",meal);
        if (meal == null || meal.equals(""))
        	meal= "HayratKuran.db";
        	
        return meal;
    }
    
    
	/**
	 * Builds a new list on every call, ordered from the largest number (120) down to the smallest
	 * (20); callers that store a position in this list depend on that order.
	 */
	public static List<OkuTimer> getOkuTimerList()
	{
		List<OkuTimer> okuList = new LinkedList<OkuTimer>();
		okuList.add(new OkuTimer(ct.getString(R.string.cokyavas),120));
		okuList.add(new OkuTimer(ct.getString(R.string.yavas),80));
		okuList.add(new OkuTimer(ct.getString(R.string.orta),60));
		okuList.add(new OkuTimer(ct.getString(R.string.hizli),40));
		okuList.add(new OkuTimer(ct.getString(R.string.cokhizli),20));
		
		return okuList;
	}
	
	/**
	 * Opening as ZipFile reads the central directory, so a truncated or non-zip file fails here;
	 * both failure kinds give false and the file is always closed in finally.
	 */
	static boolean isValidZip(final File file) {
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(file);
            return true;
        } catch (ZipException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (zipfile != null) {
                    zipfile.close();
                }
            } catch (IOException e) {
            }
        }
    }
	
	/**
	 * Parses the asset into one SureBilgileri per array element, in file order. A JSONException
	 * stops the loop and returns whatever was added before it, so a bad element yields a shorter
	 * list instead of an exception.
	 */
	public static List<SureBilgileri> getSureBilgileri()
	{
		List<SureBilgileri> sureBilgileriList = new LinkedList<SureBilgileri>();
		
		try
		{
			String jsonStr = loadJSONFromAsset();
			// loadJSONFromAsset returns null on a read error; the constructor then fails before
			// any element is read.
			JSONArray m_jArry = new JSONArray(jsonStr);
			ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
			
			for (int i = 0; i < m_jArry.length(); i++) {
				SureBilgileri readdata = new SureBilgileri();
			     JSONObject jo_inside = m_jArry.getJSONObject(i);
			 
			     // get(...).toString() accepts any JSON type for "Adi", whereas getInt on the
			     // number fields throws when a value cannot be read as an int.
			     String surename = jo_inside.get("Adi").toString();
			     String temizsurename = jo_inside.getString("TemizAdi").toString();
			     int SayfaBit = jo_inside.getInt("SayfaBit");
			     int AyetSayisi = jo_inside.getInt("AyetSayisi");
			     int CuzNumarasi = jo_inside.getInt("CuzNumarasi");
			     // Boolean.valueOf yields true only for "true" in any case; any other text, such
			     // as "1", gives false.
			     boolean mekkiMi = Boolean.valueOf(jo_inside.getString("MekkiMi"));
			     int SayfaBas = jo_inside.getInt("SayfaBas");
			     int SureBilgileriId = jo_inside.getInt("SureBilgileriId");
				
				 readdata.setAdi(surename);
				 readdata.setTemizAdi(temizsurename);
				 readdata.setSayfaBit(SayfaBit);
				 readdata.setAyetSayisi(AyetSayisi);
				 readdata.setCuzNumarasi(CuzNumarasi);
				 readdata.setMekkiMi(mekkiMi);
				 readdata.setSayfaBas(SayfaBas);
				 readdata.setSureBilgileriId(SureBilgileriId);
				 
				 sureBilgileriList.add(readdata);
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
			yaz("hata getSureBilgileri json  " + e.toString());
		}
		
		return sureBilgileriList;
	}
	
	/**
	 * Reparses the whole asset on each call and scans every record; if several share the id the
	 * last one wins, and an unknown number returns an empty SureBilgileri rather than null.
	 */
	public static SureBilgileri getSureBilgileri(int SureNu){
		
		SureBilgileri sure  = new SureBilgileri();
		List<SureBilgileri> sureBilgi =getSureBilgileri();
		for (SureBilgileri sureBilgileri : sureBilgi) {
			if (sureBilgileri.getSureBilgileriId() == SureNu)
				sure = sureBilgileri; 
		}
		
		return sure;
	}
	
	/**
	 * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on
	 * IOException it logs and returns null.
	 */
	public static String loadJSONFromAsset() {
	    String json = null;
	    try {
	 
	        InputStream is = ct.getAssets().open("SureBilgileri.json");
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");
	    } 
	    catch (IOException ex) 
	    {
	    	yaz("hata loadJSONFromAsset " + ex.toString());
	        return null;
	    }
	 
	    return json;
	}
	
	/**
	 * Returns the digest as 32 lowercase hex digits, as md5(InputStream) does. Returns null for a
	 * null stream or when hashing fails, and always closes the stream it was given.
	 */
	public static String getMd5(FileInputStream inputStream)
    {
    	String md5=null;
    	if(null == inputStream) return null;
    	try {
    	    MessageDigest digest = MessageDigest.getInstance("MD5");
    	    // The channel reads straight from the file position, filling the 2048-byte buffer each
    	    // pass.
    	    FileChannel channel = inputStream.getChannel();
    	    ByteBuffer buff = ByteBuffer.allocate(2048);
    	    while(channel.read(buff) != -1)
    	    {
    	        // flip sets the limit to the bytes just read so update consumes only those, and
    	        // clear resets it for the next read; without them data would be skipped or hashed
    	        // twice.
    	        buff.flip();
    	        digest.update(buff);
    	        buff.clear();
    	    }
    	    md5 = hex(digest.digest());
    	    
    	} catch (NoSuchAlgorithmException e) {
    	   
    	} catch (IOException e) {

    	}
    	finally  {
    	    if (inputStream != null) {
    	        try {
    	        	inputStream.close();
    	        } catch (IOException e) {

    	        }
    	    }   
    	}
    	return md5;
       
    }

	/**
	 * Returns the digest as 32 lowercase hex digits; a read error is thrown to the caller, and ""
	 * is returned only when the MD5 algorithm is missing. The stream is read to its end but not
	 * closed here.
	 */
	public static String md5(InputStream is) throws IOException {
        String md5 = "";
        try {
                // Reads in 20 KB chunks and hashes only the count returned each time, so a short
                // final read adds no stale bytes from earlier passes.
                byte[] bytes = new byte[20 * 1024];
                int read = -1;
                MessageDigest digest = MessageDigest.getInstance("MD5");
                while ((read = is.read(bytes)) != -1) digest.update(bytes, 0, read);
                md5 = hex(digest.digest());

        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        }
        return md5 ;
    }
	
	/**
	 * Two lowercase hex digits a byte: adding 0x100 forces three digits, so substring(1) keeps a
	 * leading zero (byte 0x0a gives "10a", which becomes "0a").
	 */
	static String hex(byte[] bytes) {
		String hex = "";
		for (int i = 0; i < bytes.length; i++)
			hex += Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
		return hex;
	}

	/**
	 * Deletes the folder itself along with its contents, not only the contents; a path that is not
	 * a directory is ignored and every exception is swallowed.
	 */
	public static void trimCache(String cachePath)
	{   
	    try 
	    {
	        File dir = new File(cachePath);
	        if (dir != null && dir.isDirectory()) {
	            deleteDir(dir);
	        }
	    } 
	    catch (Exception e) {
	    }
	}

	/**
	 * Depth-first delete: children go first because File.delete fails on a non-empty directory.
	 * The first child that cannot be deleted stops the walk and returns false, leaving the rest in
	 * place. A plain file skips the loop and is simply deleted.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    // Reached for both files and emptied folders; the result is whatever File.delete reports
	    // for this entry.
	    return dir.delete();
	}
}
