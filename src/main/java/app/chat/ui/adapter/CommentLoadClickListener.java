/*
 * Loads the next page of comments for a circle post when its load-more view is tapped. It posts
 * the access token, page index, page size 20 and message id to the configured comment list url.
 * The reply goes to CommentPageCallback2. A loading flag on the comment list stops a second
 * request while one is marked in progress.
 */
package app.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import app.net.request.PostRequest;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

public final class CommentLoadClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final CircleAdapter.CircleRowHolder holder;
    public final PublicMessage message;
    public final CircleAdapter.CircleListener commentList;

    public CommentLoadClickListener(CircleAdapter owner, CircleAdapter.CircleRowHolder holder, PublicMessage message, CircleAdapter.CircleListener commentList) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
        this.commentList = commentList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextView loadMoreView = this.holder.loadMoreView;
        String messageId = this.message.getMessageId();
        if (!this.commentList.loading) {
            // The flag is set before the request is built, so a quick second tap finds it true and
            // returns without sending.
            this.commentList.loading = true;
            // page index from the comments already shown, in pages of 20
            int pageIndex = (this.commentList.getCount() + 19) / 20;
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", this.owner.session.selfStatus.accessToken);
            // With 0 comments shown this sends page 0, with 20 it sends page 1, and with 25 it
            // sends (25+19)/20 = 2.
            params.put("pageIndex", String.valueOf(pageIndex));
            params.put("pageSize", String.valueOf(20));
            params.put("messageId", messageId);
            String url = this.owner.session.getConfig().commentListUrl;
            // The tag marks the view with the id of the post whose comments are being loaded, and
            // the same id is passed to the callback.
            loadMoreView.setTag(messageId);
            PostRequest request = new PostRequest();
            request.setUrl(url);
            request.addParams(params);
            request.build().execute(new CommentPageCallback2(this.owner, Comment.class, this.commentList, loadMoreView, messageId));
        }
    }
}
