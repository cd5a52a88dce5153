/*
 * Builds each home screen widget with a list fed through WidgetService and two buttons. Button
 * clicks come back to this provider as broadcasts, and every instance is rebuilt with panel orta1
 * or orta2 visible. onUpdate also starts TestAsynch, which keeps the download items whose files
 * open as zip archives. Its populateList step hands those items to ListProvider.hocaItemList and
 * tells every widget's list to reload. The context field set in onUpdate is shared by the task and
 * populateList.
 */
package com.evsaza.hayrat.mkuran;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class WidgetProvider extends AppWidgetProvider {

	
	private static final String SYNC_CLICKED = "automaticWidgetSyncButtonClick";
	private static final String SYNC_CLICKED_SURE = "automaticWidgetSyncButtonClickSure";
	private static final String SYNC_CLICKED_DINLE = "automaticWidgetSyncButtonClickDINLE";
	
	/**
	 * Items whose file opened as a zip, appended by TestAsynch in the background and handed by
	 * reference to ListProvider in populateList.
	 */
	List<DownloadItem> HocaItemList = new LinkedList<DownloadItem>();
	/**
	 * Set in onUpdate before the task starts; TestAsynch and populateList both read it.
	 */
	Context context;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		this.context = context;
		final int N = appWidgetIds.length;
		RemoteViews updateViews;
		
		for (int i = 0; i < N; i++) {
			updateViews = updateWidgetListView(context, appWidgetIds[i]);
			appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);
		}
		// Started after every instance has its views; the scan's result arrives through
		// populateList.
		TestAsynch testAsynch = new TestAsynch();
		testAsynch.execute();
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	private RemoteViews updateWidgetListView(Context context, int appWidgetId) {
		
		Tools.yaz("update appWidgetId",appWidgetId);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

		Intent svcIntent = new Intent(context, WidgetService.class);
		svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Intent equality ignores extras, so the extras are copied into the data URI to make each
		// widget's intent distinct and give each widget id its own adapter binding.
		svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

		remoteViews.setRemoteAdapter(appWidgetId, R.id.listHoca, svcIntent);

		
		// The empty view shows while the list has no rows.
		remoteViews.setEmptyView(R.id.listHoca, R.id.empty_view);

		// Both use request code 0; they stay separate PendingIntents because their actions differ.
		PendingIntent pendingIntent = getPendingSelfIntent(context, SYNC_CLICKED);
		remoteViews.setOnClickPendingIntent(R.id.btnHoca, pendingIntent);
		PendingIntent pendingIntent2 = getPendingSelfIntent(context, SYNC_CLICKED_SURE);
		remoteViews.setOnClickPendingIntent(R.id.btnSure, pendingIntent2);

		return remoteViews;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling super first lets standard widget broadcasts reach onUpdate; actions other than
		// the two below get nothing more.
		super.onReceive(context, intent);
		 RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		// Every instance gets its full views again (list and both buttons) with the chosen panel.
		if (SYNC_CLICKED.equals(intent.getAction())) {
			 Tools.yaz("hoca göster");
			ComponentName thisWidget = new ComponentName(context,
                    WidgetProvider.class);
			 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			 for (int id : appWidgetManager.getAppWidgetIds(thisWidget)) {
			 remoteViews = updateWidgetListView(context, id);
			 remoteViews.setViewVisibility(R.id.orta1,
		                View.VISIBLE);
			 remoteViews.setViewVisibility(R.id.orta2,
		                View.GONE);
			 remoteViews.setViewVisibility(R.id.orta3,
		                View.GONE);
             // Instruct the widget manager to update the widget
             appWidgetManager.updateAppWidget(id, remoteViews);
			 }
		}else if (SYNC_CLICKED_SURE.equals(intent.getAction())) {
			 Tools.yaz("sure göster");
			 ComponentName thisWidget = new ComponentName(context,
                     WidgetProvider.class);
			 AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			 for (int id : appWidgetManager.getAppWidgetIds(thisWidget)) {
			 remoteViews = updateWidgetListView(context, id);
			 remoteViews.setViewVisibility(R.id.orta1,
		                View.GONE);
			 remoteViews.setViewVisibility(R.id.orta2,
		                View.VISIBLE);
			 remoteViews.setViewVisibility(R.id.orta3,
		                View.GONE);
             // Instruct the widget manager to update the widget
             appWidgetManager.updateAppWidget(id, remoteViews);
			 }
		}
	}

	/**
	 * getClass() targets this provider, so the click returns to onReceive carrying the given
	 * action.
	 */
	protected PendingIntent getPendingSelfIntent(Context context, String action) {
		 Intent intent = new Intent(context, getClass());
	        intent.setAction(action);
	        return PendingIntent.getBroadcast(context, 0, intent, 0);
	}
	private void populateList() {
		// The scan's rows go to the list factory, and every widget's list reloads them.
		ListProvider.hocaItemList = HocaItemList;
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)), R.id.listHoca);
	}

	class TestAsynch extends AsyncTask<RemoteViews, RemoteViews, RemoteViews> {
		
		@Override
		protected void onPreExecute() {
		
		}
		
		@Override
		protected RemoteViews doInBackground(RemoteViews... voids) {
			// Needs at least nine items, since the two removals take indices 0 and 8 of the
			// original list.
			List<DownloadItem> list = DownloadItem.getDownloadItems(context);
			// Removal order matters: after index 0 is removed, index 7 refers to the database item
			// that was originally at index 8.
			list.remove(0);
			list.remove(7);
			
			for (DownloadItem downloadItem : list) {
				// The path is the two fields joined as they are, with no separator added.
				File file = new File(downloadItem.usbPath + downloadItem.usbDosyaIsim);

				if (isValidZip(file) == true) 
				{

					HocaItemList.add(downloadItem);
				}
			}

			return null;
		}

		protected void onProgressUpdate(List<DownloadItem>... progress) {

		}

		@Override
		protected void onPostExecute(RemoteViews result) {
			// Runs on the main thread once the scan has finished, so the list factory gets the
			// complete list.
			populateList();
		}
		
		/**
		 * True only when ZipFile can open f; a missing, unreadable or non-zip file gives false,
		 * and a failed close leaves the result unchanged.
		 */
		boolean isValidZip(File f) {
		    boolean flag = false;
		    ZipFile zipfile = null;
		    try {
		        zipfile = new ZipFile(f);
		        flag = true;
		    }
		    catch (ZipException ex) {
		        flag = false;
		    }
		    catch (IOException ex) {  
		        flag = false;
		    }
		    finally {
		        try {
		            if (zipfile != null) {
		                zipfile.close();
		                zipfile = null;
		            }
		        }
		        catch (IOException ioe) {

		        }
		    }
		    return flag;
		}
	}

}
