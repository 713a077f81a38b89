/*
 * Keeps the search result row in step with the search box. After every edit, the row is hidden if
 * the input is blank once trimmed; otherwise it is shown with the trimmed text. Only
 * afterTextChanged acts, and the other two callbacks are empty.
 */
package app.nearby;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.nearby.UserAddActivity;

public class UserAddTextWatcher implements TextWatcher {
    public final UserAddActivity activity;

    public UserAddTextWatcher(UserAddActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextHelper.isTrimmedTextEmpty(activity.searchInput)){
            activity.resultContainer.setVisibility(View.GONE);
        }else{
            activity.resultContainer.setVisibility(View.VISIBLE);
            // Example: typing "  bob " shows "bob", while a field holding only spaces hides the
            // row.
            activity.resultText.setText(activity.searchInput.getText().toString().trim());
        }

    }
}
