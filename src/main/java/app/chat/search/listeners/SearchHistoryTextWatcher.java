/*
 * Reruns the local chat-history search on every edit of the search box; only afterTextChanged does
 * any work. Each run rebuilds the activity's messages list, refreshes its adapter and toggles the
 * clear button, file shortcut and no-result panel.
 */
package app.chat.search.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity;

public class SearchHistoryTextWatcher implements TextWatcher {
    public final SearchChatHistoryActivity activity;

    public SearchHistoryTextWatcher(SearchChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cleared first so that results from the previous query never mix with the new ones.
        activity.messages.clear();
        String content = s.toString();
        if (!TextUtils.isEmpty(content)) {
            activity.findViewById(R.id.delete_search_input).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.rl_file).setVisibility(View.GONE);
            // Searches the local message table by content, scoped to the logged-in user and this
            // conversation's user id.
            List<ChatMessage> result = ChatMessageDao.getInstance().queryChatMessageByContent(activity.loginUserId,
                    activity.userId, content);
            activity.messages.addAll(result);

        } else {
            activity.findViewById(R.id.delete_search_input).setVisibility(View.GONE);
            activity.findViewById(R.id.rl_file).setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
        // The no-result panel shows only for an empty list. The check below hides it again for
        // empty text, so clearing the box shows neither results nor that panel.
        if (activity.messages.size() > 0) {
            activity.findViewById(R.id.ll_no_search_result).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.ll_no_search_result).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(content)) {
            activity.findViewById(R.id.ll_no_search_result).setVisibility(View.GONE);
        }
    }
}
