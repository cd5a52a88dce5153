/*
 * A ViewPager subclass that also keeps a WebView reference through a getter and setter, and a
 * boolean set by setPagingEnabled; touch handling is left to ViewPager.
 */
package DraveLin.myPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class genelPager extends ViewPager {
    /**
     * Starts true; setPagingEnabled is the only writer.
     */
    private boolean mEnabled = true;
    private WebView webView;

    public genelPager(final Context context) {
        super(context);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public genelPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
