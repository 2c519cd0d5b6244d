/*
 * Prepares an AlertDialog builder whose view is a vertical LinearLayout holding a single WebView.
 * It also files ItemInfo entries into category lists inherited from ItemListBase by their type
 * code. The constructor checks the context, configures the WebView and hands the layout to the
 * builder, but does not assign dialog. addItem returns the instance so calls can be chained.
 */
package app.webdialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

@SuppressWarnings("FieldCanBeLocal")
public class WebDialog extends ItemListBase {

    public WebView webView;

    public AlertDialog dialog;
    public AlertDialog.Builder builder;

    public Context context;

    public WebDialog(Context context) {

        // The cast runs first, so a context that is not an Activity fails with ClassCastException;
        // requireNonNull only catches a null context.
        Activity activity = ((Activity)context);
        Objects.requireNonNull(activity,
                "There is no activity attached to context");

        // Activities not of type AppCompatActivity are rejected with a NullPointerException rather than an
        // argument error.
        if(!(activity instanceof AppCompatActivity))
            throw new NullPointerException(
                    "You need to use an AppCompatActivity");

        this.context = context;
        // Theme id 0 makes the builder take its alert dialog theme from the context's theme.
        builder = new AlertDialog.Builder(this.context, 0);

        webView = new WebView(context);

        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Converts a 16 dp top margin to pixels with the system display density: at density 2.0 it
        // is 32 px, at 2.75 it is 44.
        layoutParams.setMargins(0,
                (int)(16 * Resources.getSystem().getDisplayMetrics().density),
                0, 0);

        // Wide viewport together with overview mode lets pages laid out for wide screens open
        // zoomed out to the dialog's width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setMixedContentMode(
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new PageClient(this));

        layout.addView(webView, layoutParams);

        builder.setView(layout);
    }

    /**
     * @see ItemInfo
     * */

    @SuppressWarnings({"UnusedReturnValue", "unused"})
    public WebDialog addItem(ItemInfo itemInfo) {

        // Only codes 1 to 6 match a case. Any other code leaves the item unstored, yet the method
        // still returns this.
        switch (itemInfo.type) {

            case 1:

                updateNotesItems.add(itemInfo);
                break;

            case 2:

                newsItems.add(itemInfo);
                break;

            case 3:

                appItems.add(itemInfo);
                break;

            case 4:

                gameItems.add(itemInfo);
                break;

            case 5:

                appToolItems.add(itemInfo);
                break;

            case 6:

                themePackItems.add(itemInfo);
                break;
        }

        return this;
    }
}
