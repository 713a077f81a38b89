/*
 * Closes the contact-selection activity when the view it is attached to is tapped.
 */
package app.ui.groupchat.select;

import android.view.View;

import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

public class CloseClickListener implements View.OnClickListener {
    public final SelectContactsActivity activity;

    public CloseClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
