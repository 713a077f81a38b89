/*
 * Loads the next page of comments for one circle post when its "more comments" view is clicked.
 * The click posts the access token, page index, page size and message id to the configured
 * comment-list URL. The reply goes to CommentPageCallback along with the holder, the view and the
 * message id.
 */
package app.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;

import app.net.request.PostRequest;

public final class CommentLoadClickListener2 implements View.OnClickListener {
  public final CircleAdapter adapter;
  public final CircleAdapter.TextViewHolder viewHolder;
  public final PublicMessage message;
  public final CircleAdapter.CircleViewHolder comments;
  
  public CommentLoadClickListener2(CircleAdapter adapter, CircleAdapter.TextViewHolder viewHolder, PublicMessage message, CircleAdapter.CircleViewHolder comments) {
    this.adapter = adapter;
    this.viewHolder = viewHolder;
    this.message = message;
    this.comments = comments;
  }
  
  @Override
  public final void onClick(View view) {
    TextView textView = viewHolder.moreCommentView;
    String messageId = message.getMessageId();
    
    // While comments.loading is true, further clicks return at once, so this listener starts at
    // most one request per holder until that flag is cleared.
    if (comments.loading) {
      return;
    }
    
    comments.loading = true;
    // This rounds up on a page size of 20: 0 comments give page 0, 20 give page 1, and 25 give (25
    // + 19) / 20 = 2.
    int currentPage = (comments.getCount() + 19) / 20;
    
    HashMap<String, String> params = new HashMap<>();
    params.put("access_token", adapter.session.selfStatus.accessToken);
    params.put("pageIndex", String.valueOf(currentPage));
    params.put("pageSize", String.valueOf(20));
    params.put("messageId", messageId);
    
    String url = adapter.session.getConfig().commentListUrl;
    textView.setTag(messageId);
    PostRequest request = new PostRequest();
    request.setUrl(url);
    request.addParams(params);
    request.build().execute(new CommentPageCallback(adapter, Comment.class, comments, textView, messageId));
  }
}
