/*
 * Draws 27 index labels in equal-height cells down the padded height of the view and maps touches
 * back to a cell. setExistMap greys letters without entries, and choose holds the touched cell,
 * which is drawn in blue bold. dispatchTouchEvent reports a letter only when the touched cell
 * changes, shows it in the optional hint TextView, and clears everything on release or cancel. The
 * view consumes every touch it receives.
 */
package org.prirenia.iimm.chat.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * The A–Z index bar beside a sorted list. Touching or sliding over a letter reports it to the
 * listener and shows it in the hint text view; letters with no entries are drawn grey.
 */
public class SideBar extends View {
    /**
     * A to Z followed by "#", 27 cells; the drawing and touch code both size cells by this length.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public LetterTouchListener listener;
    public TextView textView;
    /** Entry count per first letter; null means every letter counts as present. */
    public Map<String, Integer> existMap;
    /**
     * -1 means no letter is touched; 0 to 26 index LETTERS.
     */
    public int choose = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface LetterTouchListener {
        void onSectionSelected(String letter);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(LetterTouchListener listener) {
        this.listener = listener;
    }

    /** The view that shows the touched letter large while the finger is down. */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setExistMap(Map<String, Integer> existMap) {
        this.existMap = existMap;
        invalidate();
    }

    /**
     * A letter missing from the map, or mapped to zero or less, counts as absent.
     */
    public boolean exists(String letter) {
        if (existMap == null) {
            return true;
        }
        Integer n = existMap.get(letter);
        return n != null && n > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        // Example: 540 px of usable height gives 540 / 27 = 20 px per cell.
        float cell = height / (float) LETTERS.length;
        // The text takes 80% of a cell but no more than 12sp, so a tall bar does not draw
        // oversized letters. With 20 px cells the size is at most 16 px.
        paint.setTextSize(Math.min(cell * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == choose) {
                paint.setColor(Color.parseColor("#1E88E5"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(exists(LETTERS[i]) ? Color.parseColor("#555555") : Color.parseColor("#C8C8C8"));
                paint.setTypeface(Typeface.DEFAULT);
            }
            // Subtracting half of ascent plus descent puts the text's vertical centre on the
            // cell's middle rather than on its baseline.
            float y = getPaddingTop() + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a touch at y 300 with no top padding and 540 px of height gives (int)(300 / 540
        // × 27) = 15, which is "P". The cast truncates toward zero, so a touch up to one cell
        // above the top still gives 0. A view with no usable height gives -1, which is never
        // reported.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Lifting or cancelling clears the highlight and hides the hint, even if the finger ended
        // outside the bar.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Sliding within one cell reports its letter once, and out-of-range positions below the
        // last cell are ignored.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            String letter = LETTERS[index];
            if (listener != null) {
                listener.onSectionSelected(letter);
            }
            if (textView != null) {
                textView.setText(letter);
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
