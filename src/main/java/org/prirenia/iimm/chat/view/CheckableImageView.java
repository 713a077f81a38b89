/*
 * Keeps a checked flag on an image view and turns it into drawable state: setChecked and toggle
 * change the flag and ask for a refresh, which calls onCreateDrawableState to add state_checked
 * while the flag is set.
 */
package org.prirenia.iimm.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that can be checked; checked, it shows the drawable's checked state.
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for so the array has room for the merged checked state.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return checked ? mergeDrawableStates(state, CHECKED_STATE) : state;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshing only on a real change skips needless rebuilds of the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
