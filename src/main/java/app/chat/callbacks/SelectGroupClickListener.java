/*
 * Returns the selection to the caller by collecting the entries of activity.friends marked
 * selected and putting their user IDs in a "groupIds" array in list order. It then sets RESULT_OK
 * and finishes.
 */
package app.chat.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.SelectNewGroupInstantActivity;
import app.chat.model.IndexEntry;

public class SelectGroupClickListener implements View.OnClickListener {
    public final SelectNewGroupInstantActivity activity;

    public SelectGroupClickListener(SelectNewGroupInstantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<IndexEntry<Friend>> selectFriends = new ArrayList<IndexEntry<Friend>>();

        for (IndexEntry<Friend> indexFriend : activity.friends) {
            if (indexFriend.value.isSelect()) {
                selectFriends.add(indexFriend);
            }
        }
        // Order follows activity.friends; e.g. [A selected, B, C selected] gives [A's ID, C's ID].
        // With nothing selected the result is still RESULT_OK with an empty array.
        String[] groupIds = new String[selectFriends.size()];
        for (int i = 0; i < groupIds.length; i++) {
            groupIds[i] = selectFriends.get(i).value.getUserId();
        }
        Intent intent = new Intent();
        intent.putExtra("groupIds", groupIds);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
