/*
 * WebView that shows a page image by wrapping it in a small HTML document and loading it through
 * loadDataWithBaseURL or loadUrl. Image width and height are derived from the screen size reported
 * by Tools and the display density. Every constructor writes its context into the static Tools.ct,
 * so that field holds the context of the most recently created view. A configuration-change
 * override records the orientation in dikey.
 */
package com.evsaza.hayrat.mkuran;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class KuranWebView extends WebView {

    Context context;

    public KuranWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Tools.ct is static and shared, so each new view replaces the context stored by the
        // previous one.
        Tools.ct = context;
        this.context = context;
    }

    public KuranWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Tools.ct = context;
        this.context = context;
    }

    public KuranWebView(Context context) {
        super(context);
        Tools.ct = context;
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void SayfabasHtml(String src) {

        String img = "<img src='" + src + "'" + ">";
        String html = "<html>" + "<head>" + "</head>" + "<body>" + img + "</body>" + "</html>";

        // Loads src itself as the HTML document, with no base URL.
        this.loadDataWithBaseURL(null, src, "text/html", "UTF-8", null);

    }

    public void Sayfabas(String src) {

        int Genislik = 1024;
        int Yukseklik = 1680;

        Genislik = Tools.EkranGenislik();

        // oran = 1024 / screen width, so Genislik works out to screen width / density. Example:
        // 1080 px at density 3 gives width 360 and height 1680 × 1080 / 1024 / 3 ≈ 590, keeping
        // the 1024:1680 ratio.
        float oran = (float) 1024 / (float) Tools.EkranGenislik();

        Genislik = (int) (1024 / oran / this.getResources().getDisplayMetrics().density);
        Yukseklik = (int) (1680 / oran / this.getResources().getDisplayMetrics().density);

        // src is embedded as base64 PNG data in a data URI, so no file access or base URL is
        // needed.
        String img = "<img width='" + Genislik + "' " + "height='" + Yukseklik + "' alt='star' src='data:image/png;base64, "
                + src + "' />";

        String html = "<html>" + "\n" + "<head>" + "\n" + "<style>" + "\n" + "</style>" + "\n" + "</head>" + "<body>" + img
                + "</body>" + "</html>";

        this.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    public void SayfabasToAssetPath(String src) {

        this.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        int Genislik = 1014;
        int Yukseklik = 1680;
        String styleAttrs = "";
        // Example with 1080 px width at density 3: oran = 1014 / 1080 ≈ 0.939, so Genislik = 360 −
        // 13 = 347 and Yukseklik = 596 − 22 = 574.
        float oran = (float) Genislik / (float) Tools.EkranGenislik();
        float oranH = (float) Genislik / (float) Tools.EkranYukseklik();

        Genislik = (int) (Genislik / oran / this.getResources().getDisplayMetrics().density) - 13;
        Yukseklik = (int) (Yukseklik / oran / this.getResources().getDisplayMetrics().density) - 22;

        int yukseklikOranli = (int) (Yukseklik / oranH / this.getResources().getDisplayMetrics().density);
        int genislikOranli = (int) (Genislik / oranH / this.getResources().getDisplayMetrics().density);

        String img = "<img width='" + Genislik + "' " + "height='" + Yukseklik + "'  src='" + src + "' />";
        String html = "<html>" + "<head>" + "<style>" + styleAttrs + "</style>" + "</head>" + "<body>" + img + "</body>"
                + "</html>";

        // This base URL makes a relative src resolve against the app's drawable resources.
        this.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF-8", null);
    }

    public void localPathTest(String src) {

        String img = "<img src='" + src + "'" + ">";
        String html = "<html>" + "<head>" + "</head>" + "<body>" + img + "</body>" + "</html>";

        // src is treated as an absolute file path and loaded directly as a file URL.
        this.loadUrl("file://" + src);
    }

    public void loadHTML() {

    }

    private boolean dikey = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait update dikey; any other orientation value leaves it
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dikey = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dikey = true;
        }
    }

}
