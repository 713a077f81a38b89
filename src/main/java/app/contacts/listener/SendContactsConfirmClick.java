/*
 * Confirm handler for SendContactsActivity. It gathers the values of selectedMap, serialises them
 * with fastjson into the "contactsList" extra, returns them with RESULT_OK and finishes. With
 * nothing selected, the click is ignored and the screen stays open.
 */
package app.contacts.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.prirenia.iimm.chat.ui.contacts.SendContactsActivity;

public final class SendContactsConfirmClick implements View.OnClickListener {
    public final SendContactsActivity activity;

    public SendContactsConfirmClick(SendContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The list order follows the iteration order of the map's values.
        ArrayList selectedContacts = new ArrayList<>(activity.selectedMap.values());
        if (selectedContacts.size() != 0) {
            JSON.toJSONString(selectedContacts);
            Intent intent = new Intent();
            intent.putExtra("contactsList", JSON.toJSONString(selectedContacts));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
