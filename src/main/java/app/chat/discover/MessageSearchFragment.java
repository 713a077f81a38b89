package app.chat.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;

/**
 * Searches the text of the user's chats: with no text it lists the recent conversations (pull to
 * reload), with a text each message that contains it, under its conversation's name. Nothing opens
 * it yet.
 */
public class MessageSearchFragment extends BaseFragment {
    public String userId;
    public List<Friend> friendList = new ArrayList<>();
    /** The list shows search hits rather than the recent conversations. */
    public boolean filtered;
    public boolean isScrolling;
    /** Results came while the list was moving; they are shown when it stops. */
    public boolean needsRefresh;
    public ResultAdapter adapter;
    public InputMethodManager inputMethodManager;
    public EditText searchEdit;
    public View clearButton;
    public SmartRefreshLayout refreshLayout;
    public TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        userId = coreManager.user.getUserId();
        inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEdit = findView(R.id.search_edit);
        searchEdit.addTextChangedListener(new MessageSearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        clearButton = findView(R.id.search_clear);
        clearButton.setOnClickListener(new SearchCancelClickListener(this));
        emptyView = findView(R.id.search_empty);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new ContactRefreshListener(this));
        RecyclerView list = findView(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ResultAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new FriendListScrollListener(this));
        onSearchStarted();
    }

    /** Back to the recent conversations. */
    public void onSearchStarted() {
        filtered = false;
        friendList = FriendDao.getInstance().getNearlyFriendMsg(userId);
        refreshResults(this);
        refreshLayout.finishRefresh();
    }

    /** Shows the list, or waits until a moving list stops. */
    public static void refreshResults(MessageSearchFragment fragment) {
        if (fragment.isScrolling) {
            fragment.needsRefresh = true;
            return;
        }
        fragment.needsRefresh = false;
        fragment.updateResults();
        fragment.adapter.notifyDataSetChanged();
    }

    public void updateResults() {
        emptyView.setVisibility(friendList.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setText(filtered ? R.string.message_search_empty : R.string.no_message);
    }

    /** A row for each conversation or hit: its name and the (matching) message text. */
    public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_message_search, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Friend friend = friendList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.search_row_name)).setText(friend.getShowName());
            ((TextView) holder.itemView.findViewById(R.id.search_row_content)).setText(friend.getContent());
        }

        @Override
        public int getItemCount() {
            return friendList.size();
        }

        /** Moving the list puts the keyboard away. */
        public void onScrollIdle() {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }
}
