/*
 * Text view that always applies one font bundled in assets, reusing loaded typefaces across views
 * through the shared TypefaceCache map.
 */
package com.draletro.bubblee.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.switchanim.TypefaceCache;

public class CustomTextView extends AppCompatTextView
{
    public CustomTextView(Context context)
    {
        super(context, null);
        applyFont(context);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyFont(context);
    }

    /**
     * Looks the font up by file name in the cache and loads it from the assets fonts folder only
     * on a miss.
     */
    public final void applyFont(Context context)
    {
        Typeface tf=null;
        final String fontName = "josefinsansregular.ttf";

        tf = TypefaceCache.cache.get(fontName);

        if (tf == null)
        {
            try
            {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/"+fontName);
            }
            catch (Exception e)
            {
                // After a load failure tf is still null, so the default typeface is applied and
                // nothing is cached.
                setTypeface(tf);
                return;
            }

            TypefaceCache.cache.put(fontName, tf);
        }

        setTypeface(tf);
    }
}
