/*
 * Full-width dialog, anchored to the bottom, that shows a ControlFontSize slider for a WebView's
 * text size. onCreate reads the WebView's current WebSettings.TextSize, turns it into a slider
 * position, and gives the slider a FontSizeListener for this dialog as its point-result callback.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.view.ControlFontSize;

public class FontSizeDialog extends Dialog {

    public WebView webView;
    public WebSettings webSettings;
    public ControlFontSize fontSizeView;

    public FontSizeDialog(Context context, WebView webView) {
        super(context, R.style.BrowserDialog);
        this.webView = webView;
        this.webSettings = webView.getSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_for_font_size);
        setCanceledOnTouchOutside(true);

        fontSizeView = findViewById(R.id.font_size_view);

        // Mapping: SMALLER→0, NORMAL→1, LARGER→2, LARGEST→3. Any other size, such as SMALLEST,
        // keeps the default 1.
        int fontSize = 1;
        if (webSettings.getTextSize() == WebSettings.TextSize.SMALLER) {
            fontSize = 0;
        } else if (webSettings.getTextSize() == WebSettings.TextSize.NORMAL) {
            fontSize = 1;
        } else if (webSettings.getTextSize() == WebSettings.TextSize.LARGER) {
            fontSize = 2;
        } else if (webSettings.getTextSize() == WebSettings.TextSize.LARGEST) {
            fontSize = 3;
        }
        fontSizeView.setCurrentProgress(fontSize);

        // The width fills the screen, the height wraps the slider layout, and the gravity pins the
        // dialog to the bottom edge.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        fontSizeView.setOnPointResultListener(new FontSizeListener(this));

    }

}
