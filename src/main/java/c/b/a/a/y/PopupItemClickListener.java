package c.b.a.a.y;

import android.view.View;
import android.widget.AdapterView;

/**
 * Puts the item chosen in the popup into the field, without filtering, and closes the popup.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final MaterialAutoCompleteTextView textView;

    public PopupItemClickListener(MaterialAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the field's adapter at click time, so popup and field must share
        // that adapter, which setAdapter keeps true.
        MaterialAutoCompleteTextView.updateText(textView, textView.getAdapter().getItem(position));
        textView.modalListPopup.dismiss();
    }
}
