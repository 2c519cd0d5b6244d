package c.b.a.a.y;

import android.view.View;
import android.widget.AdapterView;

/**
 * Puts the item chosen in the popup into the field, without filtering, and closes the popup.
 */
public class o implements AdapterView.OnItemClickListener {
    public final p p;

    public o(p p) {
        this.p = p;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        p.a(p, p.getAdapter().getItem(position));
        p.e.dismiss();
    }
}
