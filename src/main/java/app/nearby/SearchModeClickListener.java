/*
 * Handles a choice in the search-mode dialog by writing a mode code into the activity's searchMode
 * field, showing the matching label, and then closing the dialog.
 */
package app.nearby;

import android.content.DialogInterface;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.nearby.UserSearchActivity;

public class SearchModeClickListener implements DialogInterface.OnClickListener {
    public final UserSearchActivity activity;

    public SearchModeClickListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog position and mode code run in reverse: position 0 gives 2, position 1 gives 1,
        // and any other position falls back to 0.
        if (which == 0) {
            activity.searchMode = 2;
            activity.modeLabel.setText(R.string.label_search_nearby);
        } else if (which == 1) {
            activity.searchMode = 1;
            activity.modeLabel.setText(R.string.label_lookup_user);
        } else {
            activity.searchMode = 0;
            activity.modeLabel.setText(R.string.label_search_user);
        }
        dialog.dismiss();
    }
}
