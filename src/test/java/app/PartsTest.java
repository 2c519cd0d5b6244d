/*
 * Robolectric tests of single components, each on its own AppCompatActivity: the drop-down field,
 * ArraySet, WebDialog filing, colour shading, the font cache, the bubble emitter and
 * LabeledSwitch. The idle helper advances the main looper's clock, which runs posted work and
 * animations. The emitter helper stores an image index, runs one BubbleSpawner pass, then draws on
 * a CountingCanvas whose counters show what was painted.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.switchanim.TypefaceCache;
import app.webdialog.ItemInfo;
import app.webdialog.WebDialog;

import c.b.a.a.y.MaterialAutoCompleteTextView;

import com.draletro.bubblee.BubbleApp;
import com.draletro.bubblee.BubbleEmitterView;
import com.draletro.bubblee.widgets.CustomTextView;
import com.draletro.bubblee.widgets.LabeledSwitch;
import com.google.android.gms.common.util.ArraySet;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Width is capped at limit with AT_MOST while height is unspecified, so the result shows how
     * wide the view wants to be.
     */
    private static int measuredWidth(View view, int limit) {
        view.measure(View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    @Test
    public void dropDownFieldTakesTheLayoutHintWidensToItsItemsAndPicksAnItem() {
        TextInputLayout layout = new TextInputLayout(activity);
        MaterialAutoCompleteTextView field = new MaterialAutoCompleteTextView(activity, null);
        layout.addView(field);
        layout.setHint("Tone");
        activity.setContentView(layout);
        // The field reports the enclosing layout's hint.
        assertEquals("Tone", field.getHint().toString());

        int plain = measuredWidth(field, 5000);
        List<String> items = Arrays.asList("a", "a much longer item than the first one, to be measured");
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        int widened = measuredWidth(field, 5000);
        assertTrue(widened > plain);
        // With a limit of plain + 1, below the widened width, the measured width is the limit
        // itself.
        assertEquals(plain + 1, measuredWidth(field, plain + 1));

        field.modalListPopup.show();
        // Clicking position 1 picks the long item; PopupItemClickListener sets the text and
        // dismisses the popup, and idling lets posted work finish.
        field.modalListPopup.performItemClick(1);
        idle(100);
        assertEquals(items.get(1), field.getText().toString());
        assertFalse(field.modalListPopup.isShowing());
        assertFalse(field.isPopupShowing());
    }

    @Test
    public void arraySetIsASet() {
        ArraySet<String> set = new ArraySet<>();
        assertTrue(set.add("a"));
        assertFalse(set.add("a"));
        ArraySet<String> other = new ArraySet<>(2);
        other.add("a");
        // addAll returns true only when at least one element is new: adding {"a"} changes nothing,
        // adding {"a", "b"} adds "b".
        assertFalse(set.addAll(other));
        other.add("b");
        assertTrue(set.addAll(other));
        assertTrue(set.contains("b"));
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(set));
        assertTrue(set.remove("a"));
        assertFalse(set.remove("a"));
        assertFalse(set.contains("a"));
        assertEquals(1, set.size());
    }

    @Test
    public void webDialogNeedsAnAppCompatActivityAndFilesItemsByType() {
        WebDialog webDialog = new WebDialog(activity);
        AlertDialog dialog = webDialog.builder.show();
        assertSame(dialog.getWindow().getDecorView(), webDialog.webView.getRootView());
        // A plain Activity makes the constructor throw NullPointerException.
        assertThrows(NullPointerException.class,
                () -> new WebDialog(Robolectric.buildActivity(Activity.class).get()));

        // Types 1 to 7 are added; each of the six lists ends with exactly one item, so type 7 is
        // filed in none of them, and type 4 lands in gameItems.
        for (int type = 1; type <= 7; type++) {
            webDialog.addItem(new ItemInfo("title", "url", type));
        }
        for (List<ItemInfo> list : Arrays.asList(webDialog.updateNotesItems, webDialog.newsItems, webDialog.appItems,
                webDialog.gameItems, webDialog.appToolItems, webDialog.themePackItems)) {
            assertEquals(1, list.size());
        }
        assertEquals(4, webDialog.gameItems.get(0).type);
    }

    @Test
    public void shadeColorLightensAndClamps() {
        // 0x80 (128) raised by 50 percent is 0xc0 (192). In the second, 0xc0 doubled would be 384
        // and is capped at 0xff, 0x05 doubles to 0x0a and 0x00 stays 0.
        assertEquals("#c0c0c0", RatingState.shadeColor("#808080", 50));
        assertEquals("#ff0a00", RatingState.shadeColor("#c00500", 100));
    }

    @Test
    public void customTextViewLoadsItsFontOnceFromAssets() {
        // The cache is cleared so the first view has to load the font; the second must then get
        // the very same Typeface.
        TypefaceCache.cache.clear();
        CustomTextView first = new CustomTextView(activity);
        assertNotNull(TypefaceCache.cache.get("josefinsansregular.ttf"));
        assertSame(TypefaceCache.cache.get("josefinsansregular.ttf"), first.getTypeface());
        assertSame(first.getTypeface(), new CustomTextView(activity).getTypeface());
    }

    /** Counts what a draw paints: circles, or bitmaps. */
    private static class CountingCanvas extends Canvas {
        int circles;
        int bitmaps;

        /**
         * Backed by a 400 x 800 bitmap, matching the size the emitter is laid out to.
         */
        CountingCanvas() {
            super(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            bitmaps++;
        }
    }

    private static BubbleEmitterView emitter(int imageIndex, boolean canExplode, CountingCanvas canvas) {
        // The index is committed before the view is created.
        BubbleApp.preferences.edit().putInt("bubbleeImageIndex", imageIndex).commit();
        BubbleEmitterView view = new BubbleEmitterView(BubbleApp.appContext, null);
        view.setCanExplode(canExplode);
        view.layout(0, 0, 400, 800);
        new BubbleSpawner(view, 80).run();
        view.draw(canvas);
        return view;
    }

    @Test
    public void bubblesAreDrawnAsCirclesOrAsTheChosenImage() {
        CountingCanvas canvas = new CountingCanvas();
        emitter(-1, true, canvas);
        assertEquals(3, canvas.circles);
        assertEquals(0, canvas.bitmaps);
        // The counters carry over from the first draw, so 3 circles and 1 bitmap mean the image
        // emitter drew one bitmap and no circles.
        emitter(5, true, canvas);
        assertEquals(3, canvas.circles);
        assertEquals(1, canvas.bitmaps);
    }

    @Test
    public void bubbleRisesGrowsWhenItCanExplodeFadesAndIsDropped() {
        BubbleEmitterView exploding = emitter(-1, true, new CountingCanvas());
        BubbleEmitterView.Particle bubble = exploding.bubbles.get(0);
        BubbleEmitterView.Particle steady = emitter(-1, false, new CountingCanvas()).bubbles.get(0);
        // After 5 s the exploding bubble has reached y 200 at size 40, while the steady one stays
        // at size 20; the faded bubble is dead, and the next draw removes it from the list.
        idle(5000);
        assertEquals(200f, bubble.y, 0f);
        assertEquals(40f, bubble.size, 0f);
        assertEquals(20f, steady.size, 0f);
        assertEquals(0, bubble.alpha);
        assertFalse(bubble.alive);
        exploding.draw(new CountingCanvas());
        assertTrue(exploding.bubbles.isEmpty());
    }

    @Test
    public void labeledSwitchFlipsSlidesItsThumbAndTellsItsListener() {
        LabeledSwitch labeledSwitch = new LabeledSwitch(activity, null);
        List<Boolean> heard = new ArrayList<>();
        labeledSwitch.setOnToggledListener((toggleView, isOn) -> heard.add(isOn));
        labeledSwitch.layout(0, 0, 128, 64);
        assertEquals(new RectF(0, 0, 64, 64), labeledSwitch.thumbBounds);

        labeledSwitch.performClick();
        // 500 ms is longer than the 200 ms slide, so the thumb has reached the right side.
        idle(500);
        assertTrue(labeledSwitch.checked);
        assertEquals(new RectF(64, 0, 128, 64), labeledSwitch.thumbBounds);
        assertEquals(Arrays.asList(true), heard);
    }
}
