/*
 * Turns the shared static reciter list into widget rows. onCreate and each onDataSetChanged copy
 * hocaItemList into a private snapshot of heading and content pairs, and getCount and getViewAt
 * read only that snapshot, so the rows change only after the next refresh.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The rows of the home-screen widget's list: one per reciter archive that WidgetProvider's scan
 * found, heading the reciter's title and content its size text.
 */
class ListProvider implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Set by WidgetProvider when its scan ends; every widget shows the same rows.
     */
    static List<DownloadItem> hocaItemList = new LinkedList<DownloadItem>();

    private List<ListItem> listItemList = new ArrayList<ListItem>();
    private Context context;

    ListProvider(Context context, Intent intent) {
        this.context = context;
    }

    public void onCreate() {
        onDataSetChanged();
    }

    /**
     * Builds a new list and swaps it in only at the end, so getViewAt never sees a half-filled
     * list; an empty hocaItemList gives zero rows.
     */
    public void onDataSetChanged() {
        List<ListItem> list = new ArrayList<ListItem>();
        for (DownloadItem downloadItem : hocaItemList) {
            ListItem listItem = new ListItem();
            listItem.heading = downloadItem.showDosyaIsım;
            listItem.content = downloadItem.aciklamaMB;
            list.add(listItem);
        }
        listItemList = list;
    }

    public void onDestroy() {
    }

    public int getCount() {
        return listItemList.size();
    }

    /**
     * position must be below getCount; each call builds a new widget_list_row with both texts.
     */
    public RemoteViews getViewAt(int position) {
        ListItem listItem = listItemList.get(position);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_list_row);
        remoteView.setTextViewText(R.id.heading, listItem.heading);
        remoteView.setTextViewText(R.id.content, listItem.content);
        return remoteView;
    }

    /**
     * Returning null lets the widget host show its default loading view.
     */
    public RemoteViews getLoadingView() {
        return null;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The row id is its position: three rows get ids 0, 1 and 2.
     */
    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return true;
    }
}
