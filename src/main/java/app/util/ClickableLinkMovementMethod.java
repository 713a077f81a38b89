/*
 * Movement method for TextViews with ClickableSpans that fires a span only on a quick tap. On
 * press it selects the span under the touch and records the time. On release over a span it calls
 * the first span's onClick if less than 500 ms have passed. Touches that land on no span clear the
 * selection and, like every other action, fall through to LinkMovementMethod.
 */
package app.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public static ClickableLinkMovementMethod instance;
    public long lastClickTime;

    @Override
    public boolean onTouchEvent(  final TextView textView,  final Spannable spannable,  final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        // 1 and 0 are MotionEvent.ACTION_UP and ACTION_DOWN.
        if (action == 1 || action == 0) {
            final int x = (int)motionEvent.getX();
            final int y = (int)motionEvent.getY();
            // Converts the touch point to layout coordinates by subtracting padding and then
            // adding scroll. For example, x 120 with left padding 16 and scrollX 0 gives 104.
            final int innerX = x - textView.getTotalPaddingLeft();
            final int innerY = y - textView.getTotalPaddingTop();
            final int scrolledX = innerX + textView.getScrollX();
            final int scrolledY = innerY + textView.getScrollY();
            final Layout layout = textView.getLayout();
            // Finds the character offset nearest the point on its line; spans covering that offset
            // are the candidates.
            final int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrolledY), (float)scrolledX);
            final ClickableSpan[] spans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (spans.length != 0) {
                // a click counts only when released within 500 ms of the press
                if (action == 1) {
                    if (System.currentTimeMillis() - this.lastClickTime < 500L) {
                        spans[0].onClick(textView);
                    }
                }
                else if (action == 0) {
                    Selection.setSelection(spannable, spannable.getSpanStart(spans[0]), spannable.getSpanEnd(spans[0]));
                    this.lastClickTime = System.currentTimeMillis();
                }
                return true;
            }
            Selection.removeSelection(spannable);
        }
        return super.onTouchEvent(textView, spannable, motionEvent);
    }

    /**
     * Lazily creates one shared instance, with no locking.
     */
    public static ClickableLinkMovementMethod getInstance() {
        if (ClickableLinkMovementMethod.instance == null) {
            ClickableLinkMovementMethod.instance = new ClickableLinkMovementMethod();
        }
        return ClickableLinkMovementMethod.instance;
    }
}
