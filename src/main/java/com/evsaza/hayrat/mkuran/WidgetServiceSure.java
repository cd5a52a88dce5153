package com.evsaza.hayrat.mkuran;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetServiceSure extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {

		// the widget intent contains the AppWidgetId

		int appWidgetId = intent.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

		// Shares ListProvider with WidgetService; both show the rows of the widget's scan.
		return new ListProvider(this.getApplicationContext(), intent);
	}

}
