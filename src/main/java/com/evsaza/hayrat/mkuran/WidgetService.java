/*
 * Creates the ListProvider that fills a widget's list, from the application context and the
 * binding intent, which carries the widget id as an extra.
 */
package com.evsaza.hayrat.mkuran;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		int appWidgetId = intent.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		Bundle list = intent.getBundleExtra("list");

		return new ListProvider(this.getApplicationContext(), intent);
	}

}
