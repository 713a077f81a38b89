/*
 * Full-width find-in-page bar for a WebView, placed at the bottom of the screen. onCreate inflates
 * the layout and wires it up. Typed text goes to a SearchWatcher, and match results come back
 * through a FindResultListener set on the WebView. The close button clears matches and dismisses,
 * the up button steps backwards and the next button steps forwards.
 */
package app.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.prirenia.iimm.chat.R;

public class FindDialog extends Dialog {

    public WebView webView;
    public EditText searchInput;
    public TextView searchCount;

    /**
     * The WebView is kept from construction. The input and count views stay null until onCreate
     * runs.
     */
    public FindDialog(Context context, WebView webView) {
        super(context, R.style.BrowserDialog);
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_dialog_for_match_keyword_browser);
        // Outside taps leave the bar open. The close button clears highlights before dismissing.
        setCanceledOnTouchOutside(false);
        searchInput = findViewById(R.id.find_input);
        searchCount = findViewById(R.id.find_count);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        searchInput.addTextChangedListener(new SearchWatcher(this));
        webView.setFindListener(new FindResultListener(this));
        findViewById(R.id.find_close).setOnClickListener(new ClearMatchesListener(this));
        findViewById(R.id.up).setOnClickListener(new PreviousMatchListener(this));
        findViewById(R.id.find_next).setOnClickListener(new NextMatchListener(this));
    }
}
