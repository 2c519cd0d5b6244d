package app.webdialog;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages the dialog's WebView opens inside that WebView instead of a browser.
 */
public class PageClient extends WebViewClient {
    public final WebDialog webDialog;

    public PageClient(WebDialog webDialog) {
        this.webDialog = webDialog;
    }

    /**
     * Returning false lets this WebView load every requested URL itself, whatever the scheme or
     * host.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
