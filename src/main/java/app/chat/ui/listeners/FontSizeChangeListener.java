/*
 * Maps the point picked on the ControlFontSize slider to a live font size preview. Point n stores
 * fontSizeType n on the activity and applies baseFontSize plus (n − 2), so point 0 gives base − 2,
 * point 2 gives base and point 4 gives base + 2.
 */
package app.chat.ui.listeners;

import app.util.AppConfig;

import org.prirenia.iimm.chat.ui.me.FontSizeActivity;
import org.prirenia.iimm.chat.view.ControlFontSize;

public class FontSizeChangeListener implements ControlFontSize.PointResultListener {
    public final FontSizeActivity activity;

    public FontSizeChangeListener(FontSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointResult(int point) {
        // Points outside 0..4 match no case and leave both the stored type and the preview
        // unchanged.
        switch (point) {
            case 0:
                // fontSizeType is only held on the activity here; FontSizeSaveListener is what
                // persists it.
                activity.fontSizeType = 0;
                FontSizeActivity.applyFontSize(activity, AppConfig.baseFontSize - 2);
                break;
            case 1:
                activity.fontSizeType = 1;
                FontSizeActivity.applyFontSize(activity, AppConfig.baseFontSize - 1);
                break;
            case 2:
                activity.fontSizeType = 2;
                FontSizeActivity.applyFontSize(activity, AppConfig.baseFontSize);
                break;
            case 3:
                activity.fontSizeType = 3;
                FontSizeActivity.applyFontSize(activity, AppConfig.baseFontSize + 1);
                break;
            case 4:
                activity.fontSizeType = 4;
                FontSizeActivity.applyFontSize(activity, AppConfig.baseFontSize + 2);
                break;
        }
    }
}
