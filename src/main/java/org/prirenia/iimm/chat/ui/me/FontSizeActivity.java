/*
 * Lets the user pick a chat font size. The saved step is read at start and the sample text is
 * resized to match. The step control is then preset and given a listener for changes, and closing
 * and saving go to the title bar's listeners.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import app.chat.ui.listeners.FontSizeChangeListener;
import app.chat.ui.listeners.FontSizeCloseListener;
import app.chat.ui.listeners.FontSizeSaveListener;
import app.util.AppConfig;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.ControlFontSize;

/**
 * The chat font size: five steps around AppConfig.baseFontSize, previewed on a sample message,
 * kept under "font_size_type" when saved.
 */
public class FontSizeActivity extends BaseActivity {
    public int fontSizeType;
    public TextView sampleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_font_size);
        findViewById(R.id.tv_title_left).setOnClickListener(new FontSizeCloseListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new FontSizeSaveListener(this));
        sampleText = findViewById(R.id.font_sample);
        // A missing preference gives step 2, the middle step, which shows the base size unchanged.
        fontSizeType = UiUtils.getIntPrefOrDefault(this, "font_size_type", 2);
        // The step is an offset from the base size: with a base of 16, step 0 gives 14sp and step
        // 4 gives 18sp.
        applyFontSize(this, AppConfig.baseFontSize + fontSizeType - 2);
        ControlFontSize control = findViewById(R.id.control_font);
        control.selectedIndex = fontSizeType;
        control.pointResultListener = new FontSizeChangeListener(this);
    }

    public static void applyFontSize(FontSizeActivity activity, int sp) {
        activity.sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
