package app;

/**
 * Holds the rating state that the star buttons and the dialog buttons share. The two statics start
 * at 1 and false and keep their values across dialogs.
 */
public class RatingState {
    public interface RatingListener {
        void onRatingChanged(int rating);
    }
    public static int rating = 1;
    public static boolean rated = false;

    /**
     * Takes a "#RRGGBB" string and scales each channel by (100 + percent) / 100 in integer math.
     * It caps each channel at 255 and pads it to two lowercase hex digits. For example, "#808080"
     * with 20 gives 128*120/100 = 153, so "#999999".
     */
    public static String shadeColor(String color, int percent) {

		int r = Integer.parseInt(color.substring(1, 3), 16);
		int g = Integer.parseInt(color.substring(3, 5), 16);
		int b = Integer.parseInt(color.substring(5, 7), 16);

		r = r * (100 + percent) / 100;
		g = g * (100 + percent) / 100;
		b = b * (100 + percent) / 100;

		r = (r < 255) ? r : 255;
		g = (g < 255) ? g : 255;
		b = (b < 255) ? b : 255;

        String R = Integer.toString(r, 16).length() == 1 ? "0" + Integer.toString(r, 16) : Integer.toString(r, 16);
        String G = Integer.toString(g, 16).length() == 1 ? "0" + Integer.toString(g, 16) : Integer.toString(g, 16);
        String B = Integer.toString(b, 16).length() == 1 ? "0" + Integer.toString(b, 16) : Integer.toString(b, 16);

        return "#" + R + G + B;
    }
}
