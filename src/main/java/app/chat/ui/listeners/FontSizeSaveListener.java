/*
 * Debounced save button for the font size screen: it writes the activity's fontSizeType through
 * UiUtils.saveInt and then closes the screen.
 */
package app.chat.ui.listeners;

import android.view.View;

import app.chat.ui.DebouncedClickListener;
import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.me.FontSizeActivity;

public class FontSizeSaveListener extends DebouncedClickListener {
    public final FontSizeActivity activity;

    public FontSizeSaveListener(FontSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        // The key font_size_type must match wherever the setting is read back.
        UiUtils.saveInt(activity, "font_size_type", activity.fontSizeType);
        activity.finish();
    }
}
