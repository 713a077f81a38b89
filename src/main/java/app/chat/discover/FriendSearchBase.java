/*
 * Base fragment for friend search pages. It holds the result list, its adapter, the keyboard
 * service and the friends list that SearchTextWatcher fills, and it routes result clicks.
 * Subclasses supply the reset, focus and clear behaviour. A click on a single chat opens
 * ChatActivity. A click on a room opens MucChatActivity and, when the room has unread messages,
 * calls ChatUtils to reset the unread count and update the UI.
 */
package app.chat.discover;

import app.chat.ui.adapter.FriendSearchResultAdapter;
import app.chat.util.ChatUtils;
import app.ui.base.BaseFragment;
import app.util.text.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;

public abstract class FriendSearchBase extends BaseFragment
        implements FriendSearchResultAdapter.OnItemClickListener {

    public FriendSearchResultAdapter resultAdapter;
    public RecyclerView resultList;
    public InputMethodManager inputMethodManager;

    /**
     * 当前列表展示模式
     * 0 搜索模式，显示搜索结果
     * 1 正常好友列表模式
     */
    public int mode = 1;

    // 搜索结果列表
    public List<Friend> friends;

    public FriendSearchBase() {
        new ArrayList<>();
        friends = new ArrayList<>();
    }

    /**
     * 恢复正常好友列表（子类实现具体逻辑）
     */
    public abstract void resetSearch();

    /**
     * 设置搜索框焦点状态
     *
     * @param focused 是否获得焦点
     */
    public abstract void setFocusState(boolean focused);

    /**
     * 点击清除按钮时调用（子类实现）
     */
    public abstract void clearResults();

    /**
     * 设置当前模式：0 搜索模式，1 正常模式
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            throw null;
        }
        throw null;
    }

    public int getListMode() {
        return 0;
    }

    /**
     * 处理列表点击事件：进入聊天页面或群聊页面
     */
    @Override
    public void onItemClick(int position) {
        // position indexes friends, so it has to match the list's current contents.
        Friend friend = friends.get(position);

        // A room flag of 0 marks a single chat; any other value opens the group chat screen.
        if (friend.getRoomFlag() == 0) {
            // 普通单聊
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("friend", friend);
            intent.putExtra("isserch", false);
            startActivity(intent);
        } else {
            // 群聊
            Intent intent = new Intent(getActivity(), MucChatActivity.class);
            TextHelper.putFriendExtras(friend, intent, "userId", "nickName");
            intent.putExtra("isGroupChat", true);
            startActivity(intent);

            // 清除未读数并更新UI
            if (friend.getUnReadNum() > 0) {
                ChatUtils.sendMsgNumReset(getActivity());
                ChatUtils.sendMsgUiUpdate(getActivity());
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean isFragmentVisible) {
        // inputMethodManager is set only here, so it stays null until initView has run.
        // getContext() must be non-null at this point.
        inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
