/*
 * Pages comments into CommentFragment as the user scrolls. When scrolling settles near the end of
 * the list and no request is pending, it bumps the fragment's pageIndex, marks it loading and
 * posts a request. The CommentLoadCallback on that request appends the results. The listener and
 * that callback share hasMore, loading, pageIndex and the comment list only through the fragment.
 */
package app.circle.comment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.ui.base.AppSession;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.circle.Comment;

public class CommentScrollListener extends RecyclerView.OnScrollListener {

    public final CommentFragment host;

    public CommentScrollListener(CommentFragment host)
    {
        this.host = host;
    }

    /**
     * List metrics are re-read on every scroll-state change, not on each scroll delta.
     */
    public int visibleCount, totalCount, firstVisible;
    /**
     * Starts at 0, so the first growth in item count is taken as the arrival of a page.
     */
    public int lastTotal = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if(!host.hasMore){
            return;
        }

        // Counts only the item views currently attached to the RecyclerView.
        visibleCount = recyclerView.getChildCount();

        totalCount = host.layoutManager.getItemCount();

        firstVisible = host.layoutManager.findFirstVisibleItemPosition();

        // 列表条目增加说明上一页已加载完成
        if(host.loading)
        {
            int total = totalCount;
            if(total > lastTotal)
            {
                host.loading = false;
                lastTotal = total;
            }
        }

        // 滚动到末尾附近时请求下一页
        if(!host.loading && (totalCount - visibleCount) <= firstVisible)
        {
            // The trigger fires when the items beyond the visible ones number no more than the
            // first visible position. For example, 30 items with 10 visible and the first visible
            // at 20 gives 20 <= 20, so the next page is requested.
            host.pageIndex ++;

            host.loading = true;

            HashMap<String, String> params = new HashMap<>();
            // The already incremented pageIndex goes into the request along with the access token.
            TextHelper.putStringAndInt(params, "access_token", host.accessToken, host.pageIndex, "pageIndex");

            params.put("pageSize", String.valueOf(host.pageSize));

            params.put("messageId", host.lastMessageId);

            String url = AppSession.getConfig(host.getContext()).commentListUrl;

            PostRequest request = new PostRequest();
            request.setUrl(url);
            request.addParams(params);
            // The callback gets the fragment rather than this listener, so its hasMore and loading
            // updates are what the next scroll event reads.
            request.build().execute(new CommentLoadCallback(host, Comment.class));

            host.loading = true;
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

}
