/*
 * Presents a full-width bottom sheet of actions on a circle comment: copy its text, send a delete
 * request for it, or cancel. The listener given to the constructor carries the comment context and
 * has to be a CommentDeleteInfo, since onClick casts it to reach the comment, its message, the
 * adapter and the list position. Every button first closes the dialog if it is showing, then runs
 * its action.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.chat.ui.adapter.CircleAdapter;
import app.chat.ui.adapter.CommentDeleteCallback;
import app.chat.ui.adapter.CommentDeleteInfo;
import app.util.text.TextHelper;
import app.util.UiUtils;
import app.ui.base.AppSession;

import java.util.HashMap;
import java.util.List;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;

public class MessageActionDialog extends FullWidthBottomDialog implements View.OnClickListener {

    //region  监听器接口
    public interface MessageActionListener {

    }
    //endregion

    public MessageActionListener listener;
    public TextView sendButton;
    public TextView copyButton;
    public TextView cancelButton;

    public MessageActionDialog(@NonNull Context context, MessageActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void initViews() {
        sendButton = findViewById(R.id.tv_send);
        copyButton = findViewById(R.id.tv_copy);
        cancelButton = findViewById(R.id.bt_cancel);
        // Routes the clicks of all three buttons to onClick below.
        sendButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_copy:
                if (isShowing()) {
                    dismiss();
                }
                if (null != listener) {
                    CommentDeleteInfo commentInfo = (CommentDeleteInfo) listener;
                    // Only a non-empty body is copied, so an empty comment leaves the clipboard
                    // unchanged.
                    if ( !TextUtils.isEmpty(commentInfo.comment.getBody() ) ){
                        UiUtils.copyToClipboard(commentInfo.owner.context, commentInfo.comment.getBody());
                    }
                }
                break;
            // The tv_send button triggers deletion of the comment.
            case R.id.tv_send:
                if (isShowing()) {
                    dismiss();
                }
                if (null != listener) {
                    CommentDeleteInfo deleteInfo = (CommentDeleteInfo) listener;
                    CircleAdapter owner = deleteInfo.owner;
                    String messageId = deleteInfo.message.getMessageId();
                    String commentId = deleteInfo.comment.getCommentId();
                    List comments = deleteInfo.comments;
                    int position = deleteInfo.position;
                    CircleAdapter.CircleListener commentListener = deleteInfo.listener;
                    // 请求删除该评论
                    HashMap map = new HashMap<>();
                    // The request carries the access token from the adapter's session, plus the
                    // message and comment IDs, and goes to the configured deleteCommentUrl.
                    map.put("access_token", owner.session.selfStatus.accessToken);
                    // CommentDeleteCallback gets the comment list, the position and the circle
                    // listener to act on the response.
                    TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(map, "messageId", messageId, "commentId", commentId),
                            AppSession.getConfig(MyApplication.instance).deleteCommentUrl, map)
                            .execute(new CommentDeleteCallback(owner, Void.class, comments, position, commentListener));
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_action;
    }
}
