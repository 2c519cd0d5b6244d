/*
 * Auto-complete text field that builds its context through MaterialThemeOverlay. It can be made
 * non-editable through a styled attribute. It keeps a modal ListPopupWindow that shares its
 * adapter. It shows that popup instead of the normal drop-down when the field takes no typed input
 * and touch exploration is on. Under an AT_MOST width it widens itself to fit its widest list
 * item, and it takes its hint from an enclosing TextInputLayout.
 */
package c.b.a.a.y;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import c.b.a.a.z.a.MaterialThemeOverlay;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.draletro.bubblee.R;

import java.util.Locale;

public class MaterialAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * The false flag to setText stops the new text from running the filter again, so choosing an
     * item does not reopen the suggestions.
     */
    public static void updateText(MaterialAutoCompleteTextView textView, Object obj) {
        textView.setText(textView.convertSelectionToString(obj), false);
    }

    /**
     * May be null if the service is unavailable; showDropDown checks for this before use.
     */
    public final AccessibilityManager accessibilityManager;
    /**
     * Reused by onMeasure to read the popup background's padding, so no new Rect is allocated on
     * each measure.
     */
    public final Rect tempRect = new Rect();
    public final ListPopupWindow modalListPopup;

    public MaterialAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        // The context is wrapped before super runs, so getContext() below returns the overlay
        // context, and the attributes are resolved against it.
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.autoCompleteTextViewStyle, 0), attributeSet, R.attr.autoCompleteTextViewStyle);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, com.google.android.material.R.styleable.MaterialAutoCompleteTextView, R.attr.autoCompleteTextViewStyle, R.style.Widget_AppCompat_AutoCompleteTextView);
        // When attribute index 0 is present with the value 0, the key listener is cleared, so key
        // presses no longer edit the text.
        if (attributes.hasValue(0) && attributes.getInt(0, 0) == 0) {
            setKeyListener(null);
        }
        this.accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.modalListPopup = new ListPopupWindow(themedContext, null, R.attr.listPopupWindowStyle, 0);
        modalListPopup.setModal(true);
        modalListPopup.setAnchorView(this);
        modalListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The adapter is usually not set yet at this point; the setAdapter override keeps the
        // popup in step later.
        modalListPopup.setAdapter(getAdapter());
        modalListPopup.setOnItemClickListener(new PopupItemClickListener(this));
        attributes.recycle();
    }

    /**
     * Walks up the parent chain and returns the nearest TextInputLayout, or null if there is none.
     */
    public final TextInputLayout findTextInputLayoutAncestor() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout layout = findTextInputLayoutAncestor();
        // The layout's hint is used only when the layout's hint is enabled; otherwise the field's own
        // hint is returned.
        return (layout == null || !layout.isHintEnabled()) ? super.getHint() : layout.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout layout = findTextInputLayoutAncestor();
        // Sets an empty hint only when the layout's hint is enabled, the field has no hint of its
        // own, and the manufacturer matches the compared name. Lowercasing with Locale.ENGLISH
        // keeps the comparison independent of the device's default locale.
        if (layout != null && layout.isHintEnabled() && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
            setHint("");
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        int contentWidth;
        // Runs first, so the normal measured width and height are available to compare against
        // below.
        super.onMeasure(i, i2);
        // AT_MOST is the only mode where the width may grow up to the given size.
        if (View.MeasureSpec.getMode(i) == View.MeasureSpec.AT_MOST) {
            int measuredWidth = getMeasuredWidth();
            ListAdapter adapter = getAdapter();
            TextInputLayout layout = findTextInputLayoutAncestor();
            // Starts at 0, so the first item reuses a null view only if its view type is also 0.
            int lastViewType = 0;
            if (adapter == null || layout == null) {
                contentWidth = 0;
            } else {
                // Measures at most 15 items around the selection and widens to the widest one.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
                // When the popup is not showing the selection counts as -1 and then 0, so the window
                // starts at the first item.
                int selected = Math.max(0, !modalListPopup.isShowing() ? -1 : modalListPopup.getSelectedItemPosition());
                // For example, with 40 items and the popup showing at selection 30, end is 40 and
                // the loop measures positions 25 to 39. With 5 items, end is 5 and the start is
                // clamped to 0.
                int end = Math.min(adapter.getCount(), selected + 15);
                View view = null;
                int maxItemWidth = 0;
                int position = Math.max(0, end - 15);
                while (position < end) {
                    int itemViewType = adapter.getItemViewType(position);
                    // A view from a different view type cannot be reused, so it is dropped and the
                    // adapter creates a new one.
                    if (itemViewType != lastViewType) {
                        view = null;
                        lastViewType = itemViewType;
                    }
                    view = adapter.getView(position, view, layout);
                    // Views inflated without a parent may have no layout params, and measure needs
                    // them.
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // Both specs are UNSPECIFIED, so each item reports its natural width.
                    view.measure(widthSpec, heightSpec);
                    maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
                    position++;
                }
                Drawable background = this.modalListPopup.getBackground();
                if (background != null) {
                    background.getPadding(this.tempRect);
                    // Adds the popup background's left and right padding to the widest item width.
                    maxItemWidth += tempRect.left + tempRect.right;
                }
                // Adds the measured width of the layout's end icon, so the text does not run under
                // it.
                contentWidth = layout.findViewById(com.google.android.material.R.id.text_input_end_icon).getMeasuredWidth() + maxItemWidth;
            }
            // Takes the larger of the normal width and the content width, capped at the spec size.
            // For example, a width of 200, a content width of 320 and a spec size of 300 give 300.
            setMeasuredDimension(Math.min(Math.max(measuredWidth, contentWidth), View.MeasureSpec.getSize(i)), getMeasuredHeight());
        }
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T t) {
        super.setAdapter(t);
        // Keeps the popup pointing at the same adapter as the field.
        this.modalListPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // Input type 0 means the field takes no typing; with touch exploration on, the popup is
        // shown in place of the normal drop-down.
        if (getInputType() == 0 && this.accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled()) {
            this.modalListPopup.show();
        } else {
            super.showDropDown();
        }
    }
}
