/*
 * Lists downloadable items as rows with start, pause and delete buttons, and drives one Downloader
 * per URL. onCreate stores the host activity and its application context in static fields,
 * onCreateView builds and filters the item list, and TestAsynch then attaches the adapter through
 * init. Starting a row runs DownloadTask, which registers the URL's Downloader in downloaders, and
 * showProgress adds a progress bar to that row. From then on mHandler messages, keyed by URL,
 * advance the bar and text, and a finished file gets an MD5 saved through Dao. Each row also
 * checks in the background whether its local file already opens as a zip, and shows only the
 * delete button if it does.
 */
package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import demo.Dao.Dao;
import demo.entity.LoadInfo;
import demo.service.Downloader;

import java.io.File;
import java.io.FileInputStream;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class IndirFragment extends Fragment{
	private final Logger log = Logger.getLogger(String.valueOf(IndirFragment.class));
	public static int suanankadarinen = 0;
	TextView artisMB;
	private NotificationCompat.Builder mBuilder;
	NotificationManager mNotifyManager;
	Map<String, String> map;
	ProgressBar progressBarOrj;
	// download list
	
	private Map<String, Downloader> downloaders = new ConcurrentHashMap<String, Downloader>();
	/**
	 * Filled by showProgress and read by mHandler; a URL with no entry here gets no bar update.
	 */
	private Map<String, ProgressBar> ProgressBars = new HashMap<String, ProgressBar>();
	/**
	 * Same URL keys as ProgressBars; mHandler looks up the text view for every URL it receives a
	 * message for.
	 */
	private Map<String, TextView> TextViews = new HashMap<String, TextView>();
	/**
	 * Shared with DownloadItem, Dao and the dialogs, so it must be set before the list is built.
	 */
	static Context context;
	static Activity activity;

	View view = null;
	/**
	 * Passed to the adapter, but the adapter takes its row count and row contents from
	 * downloadItemList.
	 */
	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	int id =1;
	LayoutInflater _inflater;
	/**
	 * Filtered item list; adapter positions and the position arguments of the start, pause and
	 * storage methods index into it.
	 */
	List<DownloadItem> downloadItemList;
	/**
	 * Handler updates UI
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Code 1 carries the URL in obj and the newly read byte count in arg1; any other code
			// is shown as a connection failure for that URL.
			if (msg.what == 1) {
				String url = (String) msg.obj;
				int length = msg.arg1;
				ProgressBar bar = ProgressBars.get(url);
				TextView txtBilgi = TextViews.get(url);
				txtBilgi.setVisibility(View.VISIBLE);

				if (bar != null) {
					// Progress accumulates chunk by chunk, e.g. with max 1000 and progress 900, a
					// message with arg1 100 brings it to 1000 and triggers the completion branch.
					bar.incrementProgressBy(length);
					txtBilgi.setText(formatBytes(bar.getProgress()) + "/" + formatBytes(bar.getMax()));
					log.info("bilgi show1 " + formatBytes(bar.getProgress()) + "/" + formatBytes(bar.getMax()));
					if (bar.getProgress() == bar.getMax()) {

						// The bar was added to the row's ana layout in showProgress, so its parent
						// is the row that holds the buttons.
						LinearLayout layout = (LinearLayout) bar.getParent();
						Button btn_start = (Button) layout
								.findViewById(R.id.btn_start);
						Button btn_pause = (Button) layout
								.findViewById(R.id.btn_pause);
						Button btn_sil = (Button) layout
								.findViewById(R.id.btn_sil);
						btn_pause.setVisibility(View.GONE);
						btn_start.setVisibility(View.GONE);
						btn_sil.setVisibility(View.VISIBLE);
						// DownloadTask registered this Downloader before the progress bar existed,
						// so a URL that reaches completion has an entry here.
						DownloadItem donw = downloaders.get(url)
								.getDownloadItem();
						
						// Same concatenation DownloadTask uses to match the item to its local
						// file.
						String localPath = donw.usbPath + donw.usbDosyaIsim;
						
						Tools.yaz("indirme bitti md5 hesaplanıyor "+donw.usbDosyaIsim);
						try {
							Util util = new Util();
							File file = new File(localPath);
							FileInputStream fileInputStream = new FileInputStream(file);
							// Hashes the whole finished file, and the hash is stored against the
							// URL and the item's index.
							String md5 = util.md5(fileInputStream);
							fileInputStream.close();
							
							Tools.yaz( "hesaplanan md5 :  ", md5);

							Dao.getInstance(context).saveMd5(url,
									String.valueOf(donw.index), md5);
							
						} catch (IOException e) {
							e.printStackTrace();
							Tools.yaz("hata  Dao.getInstance(context).saveOkmd5: "
									+ e.toString());
						}
					}
				}
			} else {
				log.info("bağlantı sağlanamıyor ");
				String url = (String) msg.obj;
				TextView txtBilgi = TextViews.get(url);
				txtBilgi.setVisibility(View.VISIBLE);
				txtBilgi.setText("bağlantı sağlanamıyor ");
			}

		}

	};


	/**
	 * Computes the MD5 digest of the stream as 32 lowercase hex digits and closes the stream.
	 */

	private static String generateMD5Fast(FileInputStream inputStream) {
		String hashValName = null;
		if (inputStream != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				FileChannel channel = inputStream.getChannel();
				// Reads the channel in 2048-byte chunks into one reused buffer.
				ByteBuffer buff = ByteBuffer.allocate(2048);
				while (channel.read(buff) != -1) {
					// flip exposes just the bytes the read wrote, and clear readies the buffer for
					// the next read.
					buff.flip();
					md.update(buff);
					buff.clear();
				}
				// The result is null if hashing fails.
				hashValName = Tools.hex(md.digest());

			} catch (NoSuchAlgorithmException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
				}
			}
		}
		return hashValName;
	}

	/**
	 * The system rebuilds fragments through this public no-argument constructor, so the static
	 * fields are refreshed in onCreate.
	 */
	public IndirFragment() {

	}

	/**
	 * context and activity are stored statically, and the adapter, dialogs and Dao calls depend on
	 * them; a fragment that the system makes again takes them from its own host in onCreate.
	 */
	public static IndirFragment newInstance(Context _context, Activity acti) {
		IndirFragment fragment = new IndirFragment();
		IndirFragment.context = _context;
		activity = acti;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		context = activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.indir, container, false);
		_inflater = inflater;
		downloadItemList = new LinkedList<DownloadItem>();
		showListView(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DownloadItem.genelIndirmeVarMi = false;
	};

	static private final Logger logger = Logger
			.getLogger(String.valueOf(IndirFragment.class));

	private void showListView(View view) {
		DownloadItem.context = context;
		downloadItemList = DownloadItem.getDownloadItems(context);
		List<DownloadItem> list = new LinkedList<DownloadItem>();
		for (DownloadItem item : downloadItemList) {
			// Items whose display name matches either of the two string resources, or the
			// placeholder text, get no row.
			if (!item.showDosyaIsım.equals(getString(R.string.kuranhattiosmani))
					 && !item.showDosyaIsım.equals("Hazırlanıyor..") &&
					 !item.showDosyaIsım.equals(getString(R.string.kuran)))
				list.add(item);
		}
		downloadItemList = list;

		// doInBackground only hands back the list built here, so the task shows a dialog and then
		// calls init on the UI thread.
		TestAsynch ta = new TestAsynch();
		ta.execute();

	}

	private void init() {

		DownLoadAdapter adapter = new DownLoadAdapter(context, data);
		ListView listView = (ListView) view.findViewById(R.id.listindir);
		listView.setAdapter(adapter);

	}

	/**
	 * Returns true only when ZipFile opens the file; a missing, partial or corrupt file raises an
	 * exception and gives false. The zip is closed in finally in every case.
	 */
	public static boolean isValidZip(File file) {

		ZipFile zipfile = null;
		boolean result = false;
		try {
			zipfile = new ZipFile(file);
			result = true;
		} catch (ZipException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (zipfile != null) {
					zipfile.close();
					zipfile = null;
				}
			} catch (IOException e) {
			}
		}

		return result;
	}

	/**
	 * Carries a row's local path, view and position into asyncTaskzip, and brings back in durum
	 * whether the file is a valid zip.
	 */
	class zipKontrol {
		Boolean durum = false;
		String localzipPath;
		View convertView;
		int index;

	}

	/**
	 * Opens the zip off the UI thread, then switches the row's buttons on the UI thread. An
	 * invalid or missing file leaves the buttons as getView set them.
	 */
	class asyncTaskzip extends AsyncTask<zipKontrol, String, zipKontrol> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected zipKontrol doInBackground(zipKontrol... params) {
			zipKontrol kontrol = params[0];
			File file = new File(kontrol.localzipPath);
			boolean durum = isValidZip(file);

			kontrol.durum = durum;
			return kontrol;
		}

		@Override
		protected void onPostExecute(zipKontrol kontrol) {
			Button startDownload = (Button) kontrol.convertView
					.findViewById(R.id.btn_start);
			Button pauseDownload = (Button) kontrol.convertView
					.findViewById(R.id.btn_pause);
			Button silDownload = (Button) kontrol.convertView
					.findViewById(R.id.btn_sil);
			if (kontrol.durum) {
				startDownload.setVisibility(View.GONE);
				pauseDownload.setVisibility(View.GONE);
				silDownload.setVisibility(View.VISIBLE);
				startDownload.setEnabled(false);
				pauseDownload.setEnabled(false);
			}

		}
	}

	/**
	 * Builds one row per entry of downloadItemList and wires each row's buttons to the fragment's
	 * download, pause and delete methods.
	 */
	private class DownLoadAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private List<Map<String, String>> data;

		public DownLoadAdapter(Context context, List<Map<String, String>> data) {
			this.context = context;
			mInflater = LayoutInflater.from(this.context);
			this.data = data;
		}

		public void refresh(List<Map<String, String>> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {

			return downloadItemList.size();
		}

		/**
		 * Returns the position itself, not the DownloadItem.
		 */
		@Override
		public Object getItem(int position) {
			Tools.yaz("getitem", position);
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup paren) {

			final DownloadItem item = downloadItemList.get(position);
			// The recycled view is ignored and a fresh row is inflated on every call. Each call
			// also starts a new zip check for that row.
			convertView = mInflater.inflate(R.layout.indir_list_item, null);
			TextView txtname = (TextView) convertView
					.findViewById(R.id.tv_resouce_name);

			final Button startDownload = (Button) convertView
					.findViewById(R.id.btn_start);

			final Button pauseDownload = (Button) convertView
					.findViewById(R.id.btn_pause);

			final Button silDownload = (Button) convertView.findViewById(R.id.btn_sil);

			ImageView imgHoca = (ImageView) convertView
					.findViewById(R.id.imgHoca);

			imgHoca.setImageResource(item.resim);
			txtname.setText(item.showDosyaIsım);
			startDownload.setText(getString(R.string.indir));
			pauseDownload.setText(getString(R.string.duraklat));

			silDownload.setText(getString(R.string.sil));

			final File file = new File(item.usbPathFull);

			final LinearLayout ana = (LinearLayout) convertView
					.findViewById(R.id.ana);
			final TextView txtBilgi = (TextView) ana
					.findViewById(R.id.txtBilgi);
			// Hidden until mHandler reports progress or a connection failure for this URL.
			txtBilgi.setVisibility(View.GONE);
			startDownload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The Dao records are cleared and the download started only when a network is
					// up and the storage check passes; otherwise a dialog names the check that
					// failed.
					if (isOnline()) {
						if (isAvailableStorage(position)) {
							Dao.getInstance(context).saveOk_delete(item.URL);
							Dao.getInstance(context).delete(item.URL);
							startDownload(ana, position);
						} else
							storageMessage();
					}
					else
						connectionMessage();
				}
			});

			pauseDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pauseDownload(ana, position);
				}
			});

			// Captured for the delete dialog, which runs after getView has returned.
			final String localUrl = item.usbPathFull;
			final String urlstr = item.URL;

			// The zip check decides whether this row starts out showing the delete button instead
			// of start and pause.
			zipKontrol kontrol = new zipKontrol();
			kontrol.convertView = convertView;
			kontrol.localzipPath = localUrl;
			kontrol.index = position;

			asyncTaskzip aa = new asyncTaskzip();
			aa.execute(kontrol);

			silDownload.setOnClickListener(new View.OnClickListener() {

				/*
				 * Delete selected download item
				 */

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage(
							getString(R.string.silmekistedigizdenemin))
							.setPositiveButton(getString(R.string.tamam),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Tools.ct = context;

											// A running download is paused before its data is
											// removed. Dropping the map entry makes the next start
											// build a new Downloader for this URL.
											Downloader downloader = downloaders
													.get(urlstr);
											if (downloader != null) {
												if (downloader.isdownloading()) {

													downloader.pause();
												}

												downloader.siltamamen();
												downloader.delete(urlstr);
												downloaders.remove(urlstr);
												txtBilgi.setText("");

											}
											// The local file is deleted only if it exists;
											// otherwise the path is just logged, and the Dao
											// records are cleared either way.
											if (file.exists()) {
												Tools.yaz("silinece url",
														urlstr);
												
												file.delete();
											} else {
												Tools.yaz(
														"dosya silinemedi :  "
																+ localUrl);
											}
											Dao.getInstance(context)
													.saveOk_delete(urlstr);
											Dao.getInstance(context).delete(
													urlstr);
											// Resets the row to its not-downloaded state, with
											// only the start button visible.
											startDownload.setVisibility(View.VISIBLE);
											pauseDownload
													.setVisibility(View.GONE);
											silDownload.setVisibility(View.GONE);

											dialog.dismiss();
										}
									}).setTitle("")
							.setIcon(R.drawable.alert48);
					builder.setMessage(
							getString(R.string.silmekistedigizdenemin))
							.setNegativeButton(getString(R.string.iptal),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).setTitle("")
							.setIcon(R.drawable.alert48);
					AlertDialog alert = builder.create();
					alert.show();

				}
			});
			return convertView;
		}

	}

	/**
	 * Returns false when there is no active network, and true while it is connected or still
	 * connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/*
	 * This boolean checking available storage is enough for the file which will
	 * be downloaded
	 */

	public boolean isAvailableStorage(int finalI) {
		// An existing file is compared by its current length, e.g. a 30 MB file with 40 MB free
		// passes. Without a file the item's dosyaBtyte is used instead.
		File file = new File(downloadItemList.get(finalI).usbPath,
				downloadItemList.get(finalI).usbDosyaIsim);
		if (file.exists()){
			return (AvailableSpaceHandler.getExternalAvailableSpaceInBytes() >= file.length());
		}
		else {
			return (AvailableSpaceHandler
					.getExternalAvailableSpaceInBytes() >= downloadItemList
					.get(finalI).dosyaBtyte);
		}
	}

	/**
	 * On confirm this only logs the item's usbPath; cancel dismisses the dialog.
	 */
	private void silmeUyari(final int pozisyon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_delete);
		String str = getString(R.string.gecerliindrimeisleminisil);
		builder.setMessage(str)
				.setPositiveButton(getString(R.string.tamam),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface _dialog,
									int id) {

								String yol = downloadItemList.get(pozisyon).usbPath;
								Tools.yaz(yol);

							}
						}).setIcon(android.R.drawable.ic_delete)
				.setNegativeButton(getString(R.string.iptal),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}

						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/*
	 * Check internet connection for download precess It will be shown when user
	 * try downloading without internet.
	 */
	public void connectionMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(getString(R.string.lutfeninternet))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setTitle(getString(R.string.uyari))
				.setIcon(R.drawable.alert48);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/*
	 * Check storaget for download file This message will be shown when
	 * available storage is not enough
	 */
	public void storageMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(getString(R.string.yeterlihafizayok))
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setTitle(getString(R.string.uyari))
				.setIcon(R.drawable.alert48);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void startDownload(View ana, final Integer position) {
		// Passed as a String because every AsyncTask parameter here is a String; doInBackground
		// parses it back to 4.
		String threadcount = "4";

		// The row layout is handed over so the task can swap the buttons and showProgress can
		// attach the bar to this row.
		DownloadTask downloadTask = new DownloadTask(ana);

		DownloadItem downloadItem = downloadItemList.get(position);

		String localPath = downloadItem.usbPathFull;
		Tools.yaz("posizyon ", position, localPath, downloadItem.URL);
		downloadTask.execute(downloadItem.URL, localPath, threadcount);

	}

	/**
	 * Finds or creates the URL's Downloader off the UI thread and fetches its LoadInfo. The UI
	 * thread then sets up progress and starts the transfer.
	 */
	class DownloadTask extends AsyncTask<String, Integer, LoadInfo> {
		Downloader downloader = null;
		View v = null;
		DownloadItem downloadItem;

		public DownloadTask(View v) {

			this.v = v;

		}

		@Override
		protected void onPreExecute() {
			Button btn_start = (Button) v.findViewById(R.id.btn_start);
			Button btn_pause = (Button) v.findViewById(R.id.btn_pause);
			btn_start.setVisibility(View.GONE);
			btn_pause.setVisibility(View.VISIBLE);
		}

		String urlstr = null;

		@Override
		protected LoadInfo doInBackground(String... params) {
			urlstr = params[0];
			String localfile = params[1];

			int threadcount = Integer.parseInt(params[2]);

			// Matches the item whose usbPath plus usbDosyaIsim equals the local path; if several
			// match, the last one wins.
			for (DownloadItem item : downloadItemList) {
				String _localUrl = item.usbPath + item.usbDosyaIsim;
				if (localfile.equals(_localUrl))
					downloadItem = item;
			}
			downloader = downloaders.get(urlstr);
			if (downloader == null) {
				downloader = new Downloader(urlstr, localfile, threadcount,
						context, mHandler, downloadItem);
				downloaders.put(urlstr, downloader);
			}
			// A Downloader that is already running yields null, so onPostExecute starts nothing a
			// second time.
			if (downloader.isdownloading())
				return null;
			return downloader.getDownloaderInfors();
		}

		@Override
		protected void onPostExecute(LoadInfo loadInfo) {
			if (loadInfo != null) {

				showProgress(loadInfo, urlstr, v);
				// The download starts only after showProgress has registered the bar and text, so
				// mHandler finds them for the first message.
				downloader.download();

			}
		}

	}

	void notifi() {
	}

	private void showProgress(LoadInfo loadInfo, String url, View v) {
		ProgressBar bar = ProgressBars.get(url);

		LinearLayout ana = (LinearLayout) v;
		// Reads the completed size from the first Dao record for the URL, so at least one record
		// must exist by this point.
		int getCompeleteSize = Dao.getInstance(context)
				.getInfos(url).get(0).getCompeleteSize();
		String bilgi = formatBytes(getCompeleteSize) + "/"
				+ formatBytes(loadInfo.getFileSize());
		Tools.yaz( "bilgi show", bilgi);
		TextView txt = (TextView) ana.findViewById(R.id.txtBilgi);
		ProgressBar bar1 = (ProgressBar) ana.findViewById(R.id.progressBar);
		txt.setText(bilgi);
		// The bar is created and attached only once per URL, and the Handler moves it forward.
		if (bar == null) {

			bar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleHorizontal);
			ProgressBars.put(url, bar);
			TextViews.put(url, txt);
			ana.addView(bar);
		}
		// Max is the file size and progress starts at the already completed amount on every start,
		// so a resumed download continues from its stored position and one started again after a
		// delete starts from its first byte.
		bar.setMax(loadInfo.getFileSize());
		bar.setProgress(loadInfo.getComplete());
	}

	String formatBytes(int bytes) {

		return Tools.getStringByteSize(bytes);
	}

	public void pauseDownload(View v, Integer position) {
		DownloadItem downloadItem = downloadItemList.get(position);
		TextView tv = (TextView) ((LinearLayout) v)
				.findViewById(R.id.tv_resouce_name);
		tv.getText().toString();
		String urlstr = downloadItem.URL;
		// Until the background task has registered the item's Downloader there is nothing to pause.
		Downloader downloader = downloaders.get(urlstr);
		if (downloader == null)
			return;
		downloader.pause();
		Button btn_start = (Button) v.findViewById(R.id.btn_start);
		Button btn_pause = (Button) v.findViewById(R.id.btn_pause);
		btn_pause.setVisibility(View.GONE);
		btn_start.setVisibility(View.VISIBLE);
	}

	class TestAsynch
			extends
			AsyncTask<List<DownloadItem>, List<DownloadItem>, List<DownloadItem>> {
		// simple progress dialog which comes first time the page is loaded.
		ProgressDialog progressDialog = new ProgressDialog(
				getActivity());

		@Override
		protected void onPreExecute() {
			progressDialog.setTitle("Hazırlaniyor..");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected List<DownloadItem> doInBackground(
				List<DownloadItem>... params) {

			return downloadItemList;
		}

		@Override
		protected void onProgressUpdate(List<DownloadItem>... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(List<DownloadItem> result) {
			progressDialog.dismiss();
			// Replaces the list with the same list, then init attaches the adapter to the list
			// view.
			downloadItemList = result;

			init();
			super.onPostExecute(result);
		}
	}

	public class Util {
		public String md5(InputStream is) throws IOException {
			// A read error is thrown to the caller; the empty string is returned only when the
			// MD5 algorithm is missing.
			String s = "";
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				byte[] bytes = new byte[20480];
				int len = 0;
				// Only the len bytes actually read are hashed, so a short last chunk adds no stale
				// bytes from earlier reads.
				while ((len = is.read(bytes)) != -1) {
					digest.update(bytes, 0, len);
				}
				return Tools.hex(digest.digest());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			return s;
		}
	}
}
