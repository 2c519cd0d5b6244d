/*
 * Array adapter that shows one bubble icon per grid cell. It also maps a bubble type number to its
 * drawable. getView picks each icon from the cell's position through bubbleDrawableRes, not from
 * the Integer values held in the list. The adapter's list therefore sets only how many cells
 * appear.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.draletro.bubblee.R;

import java.util.List;

public class BubbleIconAdapter extends ArrayAdapter<Integer> {

    public BubbleIconAdapter(Context context, int resourceId, List<Integer> drawables) {
        super(context, resourceId, drawables);
    }

    /**
     * Passes straight through to ArrayAdapter, so the number of cells equals the size of the
     * drawables list given to the constructor.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * @return drawable resource id of the bubble
     */
    public static int bubbleDrawableRes(int type) {
        // Holds the chosen drawable. Every path through the switch assigns it before the return.
        int x;
        // Types 0 to 35 each map to one drawable. For example, type 9 gives bubblee_misile and
        // type 35 gives bublee_lamp_small.
        switch (type) {
            case 0:
                x=R.drawable.bubblee_bubble;
                break;
            case 1:
                x=R.drawable.bubblee_heart_1;
                break;
            case 2:
                x=R.drawable.bubblee_airbaloon;
                break;
            case 3:
                x=R.drawable.bubblee_airbaloon2;
                break;
            case 4:
                x=R.drawable.bubblee_cloud;
                break;
            case 5:
                x=R.drawable.bubblee_drone;
                break;
            case 6:
                x=R.drawable.bubblee_heart2;
                break;
            case 7:
                x=R.drawable.bubblee_heartsmily;
                break;
            case 8:
                x=R.drawable.bubblee_helicopter;
                break;
            case 9:
                x=R.drawable.bubblee_misile;
                break;
            case 10:
                x=R.drawable.bubblee_plane;
                break;
            case 11:
                x=R.drawable.bubblee_shuttle;
                break;
            case 12:
                x=R.drawable.bubblee_shuttle2;
                break;
            case 13:
                x=R.drawable.bubblee_shuttle3;
                break;
            case 14:
                x=R.drawable.bubblee_sleeping;
                break;
            case 15:
                x=R.drawable.bubblee_star;
                break;
            case 16:
                x=R.drawable.bubblee_umbrella;
                break;
            case 17:
                x=R.drawable.bubblee_gift;
                break;
            case 18:
                x=R.drawable.bubblee_snowflake;
                break;
            case 19:
                x=R.drawable.bubblee_firework;
                break;
            case 20:
                x=R.drawable.bubblee_buble;
                break;
            case 21:
                x=R.drawable.bubblee_lantern_red;
                break;
            case 22:
                x=R.drawable.bubblee_lamp_diwali;
                break;
            case 23:
                x=R.drawable.bubblee_kite_india;
                break;
            case 24:
                x=R.drawable.bubblee_kite_blue;
                break;
            case 25:
                x=R.drawable.bubblee_kite_surf;
                break;
            case 26:
                x=R.drawable.bubblee_jack_lantern;
                break;
            case 27:
                x=R.drawable.bubblee_oil_lamp;
                break;
            case 28:
                x=R.drawable.bubblee_sky_lantern;
                break;
            case 29:
                x=R.drawable.bubblee_paper_lantern;
                break;
            case 30:
            x=R.drawable.bubblee_lantern;
            break;
            case 31:
                x=R.drawable.bubblee_baublle;
                break;
            case 32:
                x=R.drawable.bubblee_angel;
                break;
            case 33:
                x=R.drawable.bubblee_snowman;
                break;
            case 34:
                x=R.drawable.bubblee_santahat;
                break;
            case 35:
                x=R.drawable.bublee_lamp_small;
                break;
            // Any type outside 0 to 35, including negative values, falls back to the same drawable
            // as type 0. For example, type 36 gives bubblee_bubble.
            default:
                x=R.drawable.bubblee_bubble;
        }
        return x;
    }

    /**
     * Inflates a new grid_item view for every position, without a parent.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.grid_item, null);
        ImageView imageView = v.findViewById(R.id.imgItem);
        // Using the position as the bubble type means cell 0 shows bubblee_bubble, cell 2 shows
        // bubblee_airbaloon, and any cell past 35 shows the default bubble.
        imageView.setImageResource(bubbleDrawableRes(position));
        return v;
    }
}
