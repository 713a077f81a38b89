package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Finds the typed word in the page as it is typed; an empty box clears the marks. */
public class SearchWatcher implements TextWatcher {
    public final FindDialog dialog;

    public SearchWatcher(FindDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String word = editable.toString();
        if (word.isEmpty()) {
            dialog.webView.clearMatches();
            dialog.searchCount.setText("");
        } else {
            dialog.webView.findAllAsync(word);
        }
    }
}
