/*
 * Handles a tap in SelectFriendActivity's list: the chosen contact's value goes back to the caller
 * as the "friend" extra with RESULT_OK, and the picker closes.
 */
package app.circle.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;

public class FriendSelectItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectFriendActivity activity;

    public FriendSelectItemClickListener(SelectFriendActivity ctx) {
        this.activity = ctx;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Taps are ignored when contacts is null or pos is past the end; for example, pos 5 with 5
        // contacts fails the check and nothing happens.
        if (activity.contacts != null && activity.contacts.size() > pos) {
            // 返回选中的好友，然后关闭
            Intent intent = new Intent();
            intent.putExtra("friend", activity.contacts.get(pos).value);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
