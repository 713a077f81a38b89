/*
 * Closes the font size screen without persisting the fontSizeType chosen on the slider.
 */
package app.chat.ui.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.me.FontSizeActivity;

public class FontSizeCloseListener implements View.OnClickListener {
    public final FontSizeActivity activity;

    public FontSizeCloseListener(FontSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
