package com.evsaza.hayrat.mkuran;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Styles the shared header: the item of the open screen, and the three sub-tabs (mushaf, harf,
 * hizp) of which the chosen one stands out.
 */
class Bicim {
    /**
     * The order gives the index taken by HeaderAltMenuSekilDoldur: 0 is mushaf, 1 is harf, 2 is
     * hizp.
     */
    static final int[] altMenu = {R.id.mushaf, R.id.harf, R.id.hizp};

    static void HeaderMenuSekil(TextView textView) {
        textView.setTypeface(null, Typeface.BOLD);
        textView.setBackgroundColor(textView.getResources().getColor(R.color.custom_theme_color_gri_2));
    }

    static void HeaderAltMenuSekilDoldur(int index, Activity activity) {
        for (int i = 0; i < altMenu.length; i++) {
            TextView textView = (TextView) activity.findViewById(altMenu[i]);
            // Every tab is restyled, not just the chosen one, so the tab chosen before loses its
            // highlight.
            textView.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            textView.setBackgroundColor(i == index ? activity.getResources().getColor(R.color.custom_theme_color_gri_2) : Color.TRANSPARENT);
        }
    }

    static void HeaderAltMenuSekilDefault(Activity activity) {
        // Index 0 makes mushaf the default choice.
        HeaderAltMenuSekilDoldur(0, activity);
    }
}
