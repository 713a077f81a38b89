/*
 * Searches chat history by message text as the user types. For non-empty trimmed text it loads the
 * friends with recent conversations and queries each one's messages for the text. It then replaces
 * fragment.friendList with the matches, sets filtered and refreshes the results. Empty text goes
 * back through onSearchStarted.
 */
package app.chat.discover;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;

public class MessageSearchTextWatcher implements TextWatcher {

    public final MessageSearchFragment fragment;

    public MessageSearchTextWatcher(MessageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputContent = s.toString().trim();
        if (!TextUtils.isEmpty(inputContent)) {
            Objects.requireNonNull(fragment);
            List<Friend> details = new ArrayList<>();
            fragment.friendList = FriendDao.getInstance().getNearlyFriendMsg(fragment.userId);
            for (int i = 0; i < fragment.friendList.size(); i++) {
                Friend friend = fragment.friendList.get(i);
                // One fixed user id is left out of the search.
                if (!friend.getUserId().equals("10000")) {
                    List<Friend> matches = ChatMessageDao.getInstance().queryChatMessageByContent(friend, inputContent);
                    if (matches != null && matches.size() > 0) {
                        details.addAll(matches);
                    }
                }
            }
            if (fragment.friendList != null) {
                // friendList is reused: it is cleared, then filled with the matches gathered in
                // details.
                fragment.friendList.clear();
            }
            fragment.filtered = true;
            fragment.friendList.addAll(details);
            fragment.updateResults();
            fragment.adapter.notifyDataSetChanged();
        } else {
            this.fragment.onSearchStarted();
        }
    }
}
