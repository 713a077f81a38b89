/*
 * Opens the prefix picker from the registration screen when the view is clicked, and expects a
 * result back.
 */
package app.account.handler;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.account.RegisterActivity;
import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;

public final class SelectPrefixClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SelectPrefixActivity.class);
        // The picked result comes back to the activity's onActivityResult under request code
        // 11123, so that method must check for this code.
        this.activity.startActivityForResult(intent, 11123);
    }

    public SelectPrefixClickListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
