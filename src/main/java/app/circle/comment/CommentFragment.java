/*
 * initView reads the session token and the post id, then sets up the list with a linear layout and
 * the inner adapter. It attaches a CommentScrollListener and sends the first page request to
 * commentListUrl. The adapter reads the comments list directly. loading, hasMore, pageIndex and
 * the other fields are public and left to the scroll listener and load callback, which are both
 * given this fragment.
 */
package app.circle.comment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ui.adapter.CircleAdapter;
import app.net.request.PostRequest;
import app.ui.base.BaseFragment;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;

/**
 * The comments of one post (argument "messageId"), 20 a page; scrolling near the end loads the next
 * page (CommentScrollListener, CommentLoadCallback).
 */
public class CommentFragment extends BaseFragment {
    public final List<Comment> comments = new ArrayList<>();
    public CommentAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Starts true; nothing in this class sets it false.
     */
    public boolean hasMore = true;
    public boolean loading;
    public int pageIndex;
    public int pageSize = 20;
    public String accessToken;
    /** The post whose comments are listed. */
    public String lastMessageId;
    public String pageTag;

    public static CommentFragment newInstance(String messageId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("messageId", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        accessToken = coreManager.selfStatus.accessToken;
        lastMessageId = requireArguments().getString("messageId");
        pageTag = lastMessageId;
        RecyclerView list = findView(R.id.comment_list);
        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        adapter = new CommentAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new CommentScrollListener(this));
        // Raised before the first request is sent; this class never lowers it, so that is left to
        // the code given this fragment.
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        // pageIndex is still its default 0 here, so the first request asks for the first page.
        TextHelper.putStringAndInt(params, "access_token", accessToken, pageIndex, "pageIndex");
        // Sent as text, e.g. pageSize 20 goes as "20".
        params.put("pageSize", String.valueOf(pageSize));
        params.put("messageId", lastMessageId);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().commentListUrl, params)
                .execute(new CommentLoadCallback(this, Comment.class));
    }

    /** A line per comment: "name: text", or "name replies to name: text". */
    public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView line = new TextView(parent.getContext());
            // These padding values are raw pixels, so the spacing changes with screen density.
            line.setPadding(24, 16, 24, 16);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Bound straight from the fragment's comments list, so changes to that list need an
            // adapter notify to show.
            Comment c = comments.get(position);
            ((TextView) holder.itemView).setText(CircleAdapter.commentLine(requireContext(), c));
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}
