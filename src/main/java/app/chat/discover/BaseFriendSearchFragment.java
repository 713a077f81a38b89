/*
 * Base for fragments that show a full friend list and a search result list in the same place.
 * setSearchMode switches which of the two views is visible. The friends list holds the rows the
 * search adapter shows, and onItemClick opens a one-to-one or group chat for the tapped row.
 * FriendSearchTextWatcher fills friends and calls these methods as the search text changes.
 */
package app.chat.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.chat.ui.adapter.FriendSearchResultAdapter;
import app.chat.model.IndexEntry;
import app.chat.util.ChatUtils;
import app.ui.base.BaseFragment;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public abstract class BaseFriendSearchFragment extends BaseFragment
        implements FriendSearchResultAdapter.OnItemClickListener {
    // 0 shows the search results, any other value the full list
    public int mode = 1;
    /**
     * Shows the search results; it and listView must both be assigned before setSearchMode is
     * called.
     */
    public RecyclerView recyclerView;
    public ListView listView;

    public FriendSearchResultAdapter searchAdapter;
    public InputMethodManager inputMethodManager;
    /**
     * Shared with searchAdapter, so clearing or refilling it changes what the adapter shows;
     * onItemClick reads the same list by position.
     */
    public List<Friend> friends;
    public List<IndexEntry<Friend>> sections;

    @Override
    public void initView(Bundle savedInstanceState, boolean recover) {
        // Cached for the watchers and click listeners that hide the soft keyboard.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onItemClick(int position) {
        Friend friend = friends.get(position);
        // Room flag 0 opens ChatActivity with the whole Friend; any other value opens
        // MucChatActivity with only the id and nickname extras.
        if (friend.getRoomFlag() == 0) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("friend", friend);
            intent.putExtra("isserch", false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), MucChatActivity.class);
            TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
            intent.putExtra("isGroupChat", true);
            startActivity(intent);
            // The unread-count reset and UI update are sent only when the group had unread
            // messages.
            if (friend.getUnReadNum() > 0) {
                ChatUtils.sendMsgNumReset(getActivity());
                ChatUtils.sendMsgUiUpdate(getActivity());
            }
        }
    }

    public abstract void onSearchStarted();

    public abstract void onSearchCleared();

    public abstract void onSearchDone(boolean found);

    public void setSearchMode(int searchMode) {
        this.mode = searchMode;
        // Mode 0 shows the result list and hides the full list; every other value shows the full
        // list and removes the result list's click listener.
        if (searchMode == 0) {
            listView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setClickable(true);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setOnClickListener(null);
    }
}
