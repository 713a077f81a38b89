/*
 * Receives one page of comments for CommentFragment, appends it to the fragment's shared list and
 * refreshes the adapter. Either outcome clears the fragment's loading flag. The hasMore flag set
 * here decides whether CommentScrollListener may request another page.
 */
package app.circle.comment;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

import app.net.callback.ArrayResultCallback;

import org.prirenia.iimm.chat.bean.circle.Comment;

public class CommentLoadCallback extends ArrayResultCallback<Comment> {

    public final CommentFragment host;

    public CommentLoadCallback(CommentFragment host, Class clazz) {
        super(clazz);
        this.host = host;
    }

    @Override
    public void onError(Call call, Exception e) {

        // A failed request stops further paging, because CommentScrollListener returns early while
        // hasMore is false.
        host.hasMore = false;
        host.loading = false;
    }

    @Override
    public void onResponse(ArrayResult<Comment> result) {

        List<Comment> comments = result.getData();

        String tag = host.pageTag;
        comments.size();

        // An empty page skips the adapter refresh.
        if(comments.size() > 0)
        {
            host.comments.addAll(comments);

            host.adapter.notifyDataSetChanged();
        }

        // Only a full page of 20 keeps paging open. For example, 20 items leaves hasMore true,
        // while 7 or 0 sets it false.
        host.hasMore = comments.size() == 20;
        host.loading = false;
    }
}
