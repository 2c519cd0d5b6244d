/*
 * A View that keeps its enabled, on and listener state in public fields, and each setter only
 * stores its argument, with no redraw and no listener call. setEnabled bypasses View's own
 * implementation, so isEnabled reports only this class's flag.
 */
package app.switchanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;

public class ToggleView extends View {


    public boolean enabled;
    public boolean checked;

    public int thumbColor;

    public int bgColor;

    public ToggleListener toggleListener;

    public ToggleView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @ViewDebug.ExportedProperty
    @Override
    public boolean isEnabled() {

        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    public void setOn(boolean on) {

        checked = on;
    }

    public void setOnToggledListener(ToggleListener listener) {

        toggleListener = listener;
    }
}
