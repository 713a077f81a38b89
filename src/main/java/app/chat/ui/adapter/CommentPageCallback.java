/*
 * Receives one page of comments for a message shown by CircleAdapter. A non-empty page is appended
 * to the view holder's comment list, which is then refreshed and has its loading flag cleared. An
 * empty page shows a load-complete toast and hides the footer view when its tag still matches this
 * message's id. On failure it reports the error, shows a loading-failure toast and clears the
 * loading flag.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

import app.chat.util.ChatUtils;
import app.net.callback.ArrayResultCallback;
import app.util.ToastUtils;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Comment;

public class CommentPageCallback extends ArrayResultCallback<Comment> {
    public final TextView footerView;
    public final CircleAdapter owner;
    public final String messageId;
    public final CircleAdapter.CircleViewHolder adapter;

    public CommentPageCallback(CircleAdapter owner, Class clazz, CircleAdapter.CircleViewHolder adapter, TextView footerView, String messageId) {
        super(clazz);
        this.owner = owner;
        this.adapter = adapter;
        this.footerView = footerView;
        this.messageId = messageId;
    }

    @Override
    public void onError(Call call, Exception e) {
        ChatUtils.reportErrorWithCause("评论分页加载失败，", e);
        ToastUtils.showShortToast(owner.context.getString(R.string.loading_fail));
        // Clearing the flag here lets a later tap send the request again.
        adapter.loading = false;
    }

    @Override
    public void onResponse(ArrayResult<Comment> arrayResult) {
        List<Comment> comments = arrayResult.getData();
        int size = comments.size();
        // Only the size of the returned page is checked, so an empty page is taken as the end of
        // this message's comments.
        if (size > 0) {
            adapter.comments.addAll(comments);
            adapter.notifyDataSetChanged();
            // loading is reset when a non-empty page arrives or on error. An empty page
            // leaves it as it was.
            adapter.loading = false;
        } else {
            Context context = owner.context;
            ToastUtils.showShortResToastAgain(R.string.load_complete);
            // hide the footer only if it still belongs to this message
            if (footerView.getTag() == messageId) {
                footerView.setVisibility(View.GONE);
            }
        }
    }
}
