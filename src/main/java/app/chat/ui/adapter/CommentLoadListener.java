/*
 * Handles a tap on a message's load-more view by requesting the next page of that message's
 * comments. The shared CommentListener state does two jobs: it is a busy flag, so a tap while a
 * load is running sends nothing, and its comment count picks the page index. The POST request goes
 * to the configured comment-list url with the access token, page index, page size and message id.
 * Its result goes to a MessageCommentPageCallback built with the same state, view and message id.
 */
package app.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import app.net.request.PostRequest;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public final class CommentLoadListener implements View.OnClickListener {
    public final PublicMessage message;
    public final CircleMessageAdapter.CommentListener state;
    public final CircleMessageAdapter.MessageViewHolder holder;
    public final CircleMessageAdapter host;

    public CommentLoadListener(CircleMessageAdapter host, CircleMessageAdapter.MessageViewHolder holder, PublicMessage message, CircleMessageAdapter.CommentListener state) {
        this.host = host;
        this.holder = holder;
        this.message = message;
        this.state = state;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(View view) {
        TextView loadMoreView = holder.loadMoreView;
        String messageId = message.getMessageId();
        // The flag is set before the request is sent, so further taps are ignored until something
        // clears it.
        if (!state.loading) {
            state.loading = true;
            // page that follows the comments already loaded, 20 per page
            int pageIndex = (state.getCount() + 19) / 20;
            // The page index is the count rounded up to whole pages: 0 comments gives page 0, 20
            // gives 1, 21 gives 2.
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", host.coreManager.selfStatus.accessToken);
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(20));
            params.put("messageId", messageId);
            String url = host.coreManager.getConfig().commentListUrl;
            // The view is tagged with the message id before sending, and the callback gets both
            // the view and the id.
            loadMoreView.setTag(messageId);
            PostRequest request = new PostRequest();
            request.setUrl(url);
            request.addParams(params);
            request.build().execute(new MessageCommentPageCallback(host, Comment.class, state, loadMoreView, messageId));
        }
    }
}
