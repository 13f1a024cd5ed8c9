package com.daldetia.app.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldetia.app.display.util.DisplayHelper;
import com.daldetia.app.model.api.ApiDefine;

/**
 * Shows an article's HTML body inside a minimal page. Links tapped in the page go through
 * DisplayHelper.openURL instead of loading in the view.
 */
public class ContentWebView extends WebView {

    /**
     * Told once per loadRenderedContent, when the page has finished loading.
     */
    public interface Listener {
        void onContentLoaded();
    }

    private static final String PAGE_HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>body{margin:0;padding:8px 16px;color:#212121;line-height:1.6;word-wrap:break-word;}"
            + "img{max-width:100%;height:auto;}</style></head><body>";
    private static final String PAGE_FOOT = "</body></html>";

    private Listener listener;
    private boolean loading;

    public ContentWebView(Context context) {
        super(context);
        init();
    }

    public ContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DisplayHelper.openURL(getContext(), url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loading) {
                    loading = false;
                    if (listener != null) {
                        listener.onContentLoaded();
                    }
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Loads the HTML with the site as base url, so relative links and images resolve. Null shows
     * an empty page.
     */
    public void loadRenderedContent(String content) {
        loading = true;
        String page = PAGE_HEAD + (content == null ? "" : content) + PAGE_FOOT;
        loadDataWithBaseURL(ApiDefine.WEB_BASE_URL, page, "text/html", "utf-8", null);
    }
}
