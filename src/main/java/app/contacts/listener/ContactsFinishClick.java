/*
 * Click listener that closes the ContactsActivity it was built with by calling finish; the clicked
 * view is ignored.
 */
package app.contacts.listener;

import android.view.View;

import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;

public class ContactsFinishClick implements View.OnClickListener {
    public final ContactsActivity activity;

    public ContactsFinishClick(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
