/*
 * Maps the four stops of the ControlFontSize slider to text sizes on the FontSizeDialog's
 * WebSettings. Index 0 gives SMALLER and index 3 gives LARGEST.
 */
package app.chat.ui;

import android.webkit.WebSettings;

import org.prirenia.iimm.chat.view.ControlFontSize;

public class FontSizeListener implements ControlFontSize.PointResultListener {

    public final FontSizeDialog holder;

    public FontSizeListener(FontSizeDialog fontSizeDialog) {
        this.holder = fontSizeDialog;
    }

    @Override
    public void onPointResult(int index) {
        // Any index outside 0 to 3 leaves the current text size unchanged.
        switch (index) {
            case 0:
                this.holder.webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 1:
                this.holder.webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 2:
                this.holder.webSettings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 3:
                this.holder.webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        }
    }

}
