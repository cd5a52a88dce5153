/*
 * A plain ScrollView that has only the layout-inflation constructor, so layouts can declare it.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that OnScrollChangedListener reports on.
 */
public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
