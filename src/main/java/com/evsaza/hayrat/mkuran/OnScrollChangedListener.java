package com.evsaza.hayrat.mkuran;

/** Asagi yukari Scroll ozelligi */
public interface OnScrollChangedListener {
    /**
     * l and t are the new left and top scroll offsets; oldl and oldt are the offsets before the
     * change.
     */
    void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
}
