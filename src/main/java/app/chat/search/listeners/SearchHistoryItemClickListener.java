/*
 * Opens the conversation that holds a tapped chat-history search result, passing the message's
 * send time so that screen can locate it.
 */
package app.chat.search.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;

public class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchChatHistoryActivity activity;

    public SearchHistoryItemClickListener(SearchChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the activity's messages list directly, so that list must match the rows
        // the adapter shows. A null entry makes the tap do nothing.
        final ChatMessage message = activity.messages.get(position);
        if (message != null) {
            // The keyboard is hidden first, using the search input's window token. If the service
            // lookup returns null, this step is skipped.
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.findViewById(R.id.et_search_input).getWindowToken(), 0);
            }
            Intent intent;
            // A one-to-one chat receives the whole friend object, while a group chat receives only
            // the user id and nickname.
            if (activity.isFriendChat) {
                intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("friend", activity.friend);// 将朋友传递过去
            } else {
                intent = new Intent(activity, MucChatActivity.class);
                intent.putExtra("userId", activity.userId);
                intent.putExtra("nickName", activity.nickName);
            }
            // Both chat screens receive the search flag and the send time under "jilu_id".
            intent.putExtra("isserch", true);
            intent.putExtra("jilu_id", message.getDoubleTimeSend());
            activity.startActivity(intent);
        }
    }
}
