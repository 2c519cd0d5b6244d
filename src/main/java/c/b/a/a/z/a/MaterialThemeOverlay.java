/*
 * Wraps a context in an extra theme when a style sets materialThemeOverlay. It reads the overlay
 * theme id from the attributes and returns the original context when there is none or when the
 * context already uses that theme. Otherwise it wraps the context and also applies android:theme
 * or the app's theme attribute on top.
 */
package c.b.a.a.z.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.draletro.bubblee.R;

public class MaterialThemeOverlay {
    public static final int[] ANDROID_THEME_OVERLAY_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] MATERIAL_THEME_OVERLAY_ATTR = {R.attr.materialThemeOverlay};

    public static Context wrap(Context themedContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray overlayTheme = themedContext.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        // Defaults to 0 when the attribute is missing, which counts as having no overlay.
        int themeId = overlayTheme.getResourceId(0, 0);
        overlayTheme.recycle();

        boolean hasOverlay = themeId != 0; // Allow overlay of 0 to disable the overlay
        // Comparing theme ids avoids wrapping a second time when the same overlay was already
        // applied.
        boolean isAlreadyWrapped = themedContext instanceof ContextThemeWrapper && ((ContextThemeWrapper) themedContext).getThemeResId() == themeId;

        if (!hasOverlay || isAlreadyWrapped) {
            return themedContext;
        }

        Context contextWithOverlay = new ContextThemeWrapper(themedContext, themeId);

        // Read from the original context without a default style, so only values set directly or
        // through the theme count.
        TypedArray themeArray = themedContext.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
        int androidTheme = themeArray.getResourceId(0, 0);
        int appTheme = themeArray.getResourceId(1, 0);
        themeArray.recycle();

        int theme;
        // The platform android:theme value wins over the app's theme attribute when both are set.
        if (androidTheme != 0) {
            theme = androidTheme;
        } else {
            theme = appTheme;
        }

        if (theme != 0) {
            // Passing true lets this style override values the overlay already set.
            contextWithOverlay.getTheme().applyStyle(theme, true);
        }

        return contextWithOverlay;
    }
}
