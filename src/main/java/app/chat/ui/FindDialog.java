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

/**
 * Bottom search bar for finding text in a WebView. Counts, input and navigation are wired in
 * onCreate.
 */
public class FindDialog extends Dialog {

    public WebView webView;
    public EditText searchInput;
    public TextView searchCount;

    public FindDialog(Context context, WebView webView) {
        super(context, 2131886308);
        this.webView = webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492875);
        // Outside taps do not close it. Closing goes through the clear button, which also removes
        // highlights.
        setCanceledOnTouchOutside(false);
        searchInput = findViewById(2131297369);
        searchCount = findViewById(2131296745);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, content height, pinned to the bottom.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        searchInput.addTextChangedListener(new SearchWatcher(this));
        // Replaces any find listener already set on this WebView.
        webView.setFindListener(new FindResultListener(this));
        findViewById(2131296696).setOnClickListener(new ClearMatchesListener(this));
        findViewById(R.id.up).setOnClickListener(new PreviousMatchListener(this));
        findViewById(2131296859).setOnClickListener(new NextMatchListener(this));
    }
}
