/*
 * Returns the contact selection to the activity that started SelectNewContactsActivity. A click
 * gathers every friend entry whose select flag is set and copies their user IDs into a String
 * array in list order; with no selection the array is empty. It then sends that array back with
 * the activity's groupIds as an OK result and closes the screen.
 */
package app.chat.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.SelectNewContactsActivity;

import app.chat.model.IndexEntry;

public class ConfirmContactsClickListener implements View.OnClickListener {
    public final SelectNewContactsActivity activity;

    public ConfirmContactsClickListener(SelectNewContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<IndexEntry<Friend>> selectFriends = new ArrayList<>();
        for (IndexEntry<Friend> entry : activity.friends) {
            if (entry.value.isSelect()) {
                selectFriends.add(entry);
            }
        }
        String[] array = new String[selectFriends.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = selectFriends.get(i).value.getUserId();
        }
        Intent intent = new Intent();
        intent.putExtra("friendIds", array);
        intent.putExtra("groupIds", activity.groupIds);
        // setResult has to run before finish, or the caller does not receive these extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
