/*
 * Click listener that asks SendContactsActivity to reload its contacts by passing true to
 * reloadContacts; the view argument is not used.
 */
package app.contacts.listener;

import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.SendContactsActivity;

public final class SendContactsRefreshClick implements View.OnClickListener {
    public final SendContactsActivity activity;

    public SendContactsRefreshClick(SendContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.reloadContacts(true);
    }
}
