/*
 * A TextView that stores a float and shows it with grouping and two decimals in the default
 * locale; setNumber(1234.5f) shows 1,234.50 where commas group digits.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends TextView {

    public float number;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        setText(String.format("%,.2f", number));
    }
}
