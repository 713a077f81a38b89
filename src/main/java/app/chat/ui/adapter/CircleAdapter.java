package app.chat.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ui.ActionMenuPopup;
import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.MessageActionDialog;
import app.imageloader2.CachedFileLoader;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.ClickableLinkMovementMethod;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;
import org.prirenia.iimm.chat.audio_x.VoiceAnimView;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.Praise;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

/**
 * The rows of the friends' circle: each post with its text, images, likes and comments, and its
 * actions (like or unlike, comment, reply to a comment, collect, report the author, delete one's
 * own post or comment).
 */
public class CircleAdapter extends BaseAdapter {
    public final Context context;
    public final AppSession session;
    public final List<PublicMessage> messages;
    public final String userId;
    public final String nickName;
    /** Posts whose long text is shown in full, by messageId. */
    public final HashMap<String, Boolean> likeStates = new HashMap<>();
    /** The searched text, marked in the posts' text. */
    public String keyword = "";

    public CircleAdapter(Context context, AppSession session, List<PublicMessage> messages) {
        this.context = context;
        this.session = session;
        this.messages = messages;
        this.userId = session.user.getUserId();
        this.nickName = session.user.getNickName();
        // the rows' voices are fetched into the voice cache (VoiceAnimViewCollection)
        CachedFileLoader.getInstance().setDiskCacheDir(FileUtils.getVoiceCacheDir());
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.p_msg_item_main_body, parent, false);
        }
        PublicMessage message = messages.get(position);
        ((TextView) view.findViewById(R.id.circle_nick)).setText(message.getNickName());
        PublicMessage.Body body = message.getBody();
        TextView text = view.findViewById(R.id.circle_text);
        text.setText(body == null || body.text == null ? "" : TextUtils.isEmpty(keyword) ? body.text
                : FriendSearchAdapter.highlightKeyword(context, body.text, keyword));
        text.setVisibility(body == null || TextUtils.isEmpty(body.text) ? View.GONE : View.VISIBLE);
        TextViewHolder holder = new TextViewHolder();
        holder.contentView = text;
        holder.message = message;
        // a long text shows its first lines, 全文 shows all of it
        holder.collapsedView = text;
        holder.expandedView = view.findViewById(R.id.circle_text_full);
        holder.toggleLabel = view.findViewById(R.id.circle_text_toggle);
        ((TextView) holder.expandedView).setText(text.getText());
        boolean longText = text.getVisibility() == View.VISIBLE && (body.text.length() > 150 || body.text.split("\n").length > 6);
        boolean expanded = longText && Boolean.TRUE.equals(likeStates.get(message.getMessageId()));
        text.setVisibility(text.getVisibility() == View.VISIBLE && !expanded ? View.VISIBLE : View.GONE);
        holder.expandedView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.toggleLabel.setVisibility(longText ? View.VISIBLE : View.GONE);
        holder.toggleLabel.setText(expanded ? InternationalizationHelper.getString("WeiboCell_Stop") : context.getString(R.string.display_all));
        holder.toggleLabel.setOnClickListener(new LikeToggleClickListener(this, message, holder));
        text.setOnLongClickListener(new TextCopyLongClickListener(this, holder));
        holder.expandedView.setOnLongClickListener(new TextCopyLongClickListener(this, holder));
        LinearLayout images = view.findViewById(R.id.circle_images);
        images.removeAllViews();
        if (body != null && body.images != null) {
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            for (PublicMessage.Resource image : body.images) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                images.addView(iv, new LinearLayout.LayoutParams(size, size));
                Glide.with(context).load(image.tUrl).into(iv);
            }
        }
        CircleMessageAdapter.CircleVoiceHolder voice = new CircleMessageAdapter.CircleVoiceHolder();
        voice.voiceAnim = view.findViewById(R.id.circle_voice);
        boolean hasVoice = body != null && body.audios != null && !body.audios.isEmpty();
        voice.voiceAnim.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        if (hasVoice) {
            // a tap plays the voice (fetched into the voice cache first), or stops it
            voice.voiceAnim.bindMessage(message);
            voice.voiceAnim.setOnClickListener(new VoiceAnimClickListener(voice));
        }
        if (body != null && body.videos != null) {
            for (PublicMessage.Resource video : body.videos) {
                TextView line = new TextView(context);
                line.setText(R.string.circle_video_line);
                images.addView(line);
            }
        }
        if (body != null && body.files != null) {
            for (PublicMessage.Resource file : body.files) {
                TextView line = new TextView(context);
                line.setText(context.getString(R.string.circle_file_line, file.oFileName));
                line.setOnClickListener(new FensaRexOpenListener2(this, file.oUrl, message, file.size));
                images.addView(line);
            }
        }
        if (body != null && !TextUtils.isEmpty(body.getSdkUrl())) {
            // a shared page: its address as a link, opened in the app's browser
            TextView link = new TextView(context);
            SpannableStringBuilder label = new SpannableStringBuilder();
            LinkTextSpan.appendLink(context, label, body.getSdkUrl(), body.getSdkUrl());
            link.setText(label);
            link.setMovementMethod(ClickableLinkMovementMethod.getInstance());
            link.setOnClickListener(new WebLinkClickListener(this, message));
            images.addView(link);
        }
        TextView location = view.findViewById(R.id.circle_location);
        location.setText(message.getLocation());
        location.setVisibility(TextUtils.isEmpty(message.getLocation()) ? View.GONE : View.VISIBLE);
        location.setOnClickListener(new MapOpenClickListener(this, message));
        StringBuilder names = new StringBuilder();
        if (message.getPraises() != null) {
            for (Praise p : message.getPraises()) {
                names.append(names.length() == 0 ? "♡ " : "，").append(p.getNickName());
            }
        }
        TextView praises = view.findViewById(R.id.circle_praises);
        praises.setText(names);
        praises.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
        praises.setOnClickListener(new PraiseListClickListener(this, message));
        if (message.getComments() == null) {
            message.setComments(new ArrayList<>());
        }
        // the comments, a line each; a tap replies (or offers one's own for copy and delete)
        LinearLayout comments = view.findViewById(R.id.circle_comments);
        CircleViewHolder commentList = new CircleViewHolder(this, position, message.getComments());
        commentList.lines = comments;
        commentList.notifyDataSetChanged();
        // more comments than the post came with: the next page on a tap
        holder.moreCommentView = view.findViewById(R.id.circle_more_comments);
        holder.moreCommentView.setVisibility(message.getCommnet() > message.getComments().size() ? View.VISIBLE : View.GONE);
        holder.moreCommentView.setOnClickListener(new CommentLoadClickListener2(this, holder, message, commentList));
        // 赞, 评论, 收藏 and 举报 in the row's menu
        holder.actionPopup = new ActionMenuPopup(context);
        holder.actionPopup.actions.get(0).mTitle = context.getString(message.getIsPraise() == 1 ? R.string.circle_unpraise : R.string.circle_praise);
        holder.actionPopup.listener = new CircleMenuItemClickListener(this, holder, position);
        view.findViewById(R.id.circle_more).setOnClickListener(new MessageActionsClickListener(holder, message));
        View delete = view.findViewById(R.id.circle_delete);
        delete.setVisibility(userId.equals(message.getUserId()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new PositionClickListener(this, position));
        // a tap on the post opens it alone
        view.setOnClickListener(new OpenPostClickListener(this, position));
        return view;
    }

    /** Stops a voice or video that a row is playing. */
    public void release() {
        org.prirenia.iimm.chat.audio_x.VoicePlayer.getInstance().stopIfPlaying();
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    public HashMap<String, String> params(PublicMessage message) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", session.selfStatus.accessToken);
        params.put("messageId", message.getMessageId());
        return params;
    }

    /** Likes (or unlikes) the post; CirclePraiseCallback applies the change once the server accepts it. */
    public void praise(int position, boolean praise) {
        PublicMessage message = messages.get(position);
        String url = praise ? session.getConfig().praiseAddUrl : session.getConfig().praiseDeleteUrl;
        TextHelper.configureAndBuild(new PostRequest(), url, params(message))
                .execute(new CirclePraiseCallback(this, Void.class, message, praise));
    }

    /** Keeps the post among the user's collections: its images (type 1) or its text (type 5). */
    public void collect(int position) {
        PublicMessage message = messages.get(position);
        PublicMessage.Body body = message.getBody();
        JSONObject item = new JSONObject();
        List<String> urls = new ArrayList<>();
        if (body.images != null) {
            for (PublicMessage.Resource image : body.images) {
                urls.add(image.oUrl);
            }
        }
        item.put("type", urls.isEmpty() ? 5 : 1);
        item.put("msg", urls.isEmpty() ? body.text : TextUtils.join(",", urls));
        item.put("collectContent", body.text);
        item.put("collectType", 1);
        item.put("collectMsgId", message.getMessageId());
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", session.selfStatus.accessToken);
        params.put("emoji", JSON.toJSONString(java.util.Collections.singletonList(item)));
        TextHelper.configureAndBuild(new PostRequest(), session.getConfig().collectAddUrl, params)
                .execute(new Reply<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        if (Result.checkSuccess(context, result)) {
                            ToastUtils.showShortToast(context.getString(R.string.circle_collected));
                        }
                    }
                });
    }

    /**
     * Asks for a comment on the post and posts it; the business circle asks in its comment bar. (A
     * reply to a comment is the screen's: DiscoverFragment, BusinessCircleActivityNew.replyComment.)
     */
    public void comment(PublicMessage message) {
        if (context instanceof BusinessCircleActivityNew) {
            ((BusinessCircleActivityNew) context).replyComment(messages.indexOf(message), null, null, context.getString(R.string.circle_comment));
            return;
        }
        EditText input = new EditText(context);
        input.setId(R.id.circle_comment_input);
        input.setHint(R.string.circle_comment);
        new AlertDialog.Builder(context).setView(input)
                .setPositiveButton(R.string.circle_send, (d, w) -> {
                    String body = input.getText().toString().trim();
                    if (body.isEmpty()) {
                        return;
                    }
                    Comment comment = new Comment();
                    comment.setUserId(userId);
                    comment.setNickName(nickName);
                    comment.setBody(body);
                    HashMap<String, String> params = params(message);
                    params.put("body", body);
                    TextHelper.configureAndBuild(new PostRequest(), session.getConfig().commentAddUrl, params)
                            .execute(new Reply<String>(String.class) {
                                @Override
                                public void onResponse(ObjectResult<String> result) {
                                    if (Result.checkSuccess(context, result)) {
                                        comment.setCommentId(result.getData());
                                        if (message.getComments() == null) {
                                            message.setComments(new ArrayList<>());
                                        }
                                        message.getComments().add(comment);
                                        message.setCommnet(message.getCommnet() + 1);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                }).show();
    }

    /** Deletes the post at position once the user confirms (MessageDeleteAction). */
    public void deleteAt(int position) {
        ContentConfirmDialog dialog = new ContentConfirmDialog(context);
        dialog.setSimpleContent(null, context.getString(R.string.circle_delete_post), new MessageDeleteAction(this, position));
        dialog.show();
    }

    /** Asks for a comment on the post at position. */
    public void editContent(int position, View content) {
        comment(messages.get(position));
    }

    /** A comment as its line: "name: text", or "name replies to name: text". */
    public static String commentLine(Context context, Comment comment) {
        return TextUtils.isEmpty(comment.getToNickname()) ? context.getString(R.string.circle_comment_line, comment.getNickName(), comment.getBody())
                : context.getString(R.string.circle_reply_line, comment.getNickName(), comment.getToNickname(), comment.getBody());
    }

    /** Shows the host's empty view once the last post is gone. */
    public void refreshEmptyState() {
        if (messages.isEmpty() && context instanceof BusinessCircleActivityNew) {
            ((BusinessCircleActivityNew) context).showEmptyView();
        }
    }

    /** The row's views that its listeners read. */
    public static class TextViewHolder {
        public TextView contentView;
        public PublicMessage message;
        public View collapsedView;
        public View expandedView;
        public TextView toggleLabel;
        public TextView moreCommentView;
        /** The praise/comment/collect/report menu of the row. */
        public app.chat.ui.ActionMenuPopup actionPopup;
    }

    /** A post's comments as lines; a tap replies (or, on one's own, offers copy and delete). */
    public static class CircleViewHolder extends CircleListener {
        public final CircleAdapter adapter;
        public final int position;
        /** Where the row shows the lines. */
        public LinearLayout lines;

        public CircleViewHolder(CircleAdapter adapter, int position, List<Comment> comments) {
            super(adapter.context, comments);
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TextView line = (TextView) super.getView(position, view, parent);
            line.setOnClickListener(new CommentClickListener(this, comments.get(position), position));
            line.setOnLongClickListener(new CircleLongClickListener(this, position));
            return line;
        }

        /** Shows the lines again (a comment deleted, a page appended). */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            lines.removeAllViews();
            for (int i = 0; i < getCount(); i++) {
                lines.addView(getView(i, null, lines));
            }
        }
    }

    /** Copy for any comment; delete for one's own or one on one's own post (MessageActionDialog). */
    public static void showCommentDialog(CircleAdapter adapter, int messagePosition, int commentPosition, CircleViewHolder holder) {
        PublicMessage message = adapter.messages.get(messagePosition);
        Comment comment = holder.comments.get(commentPosition);
        MessageActionDialog dialog = new MessageActionDialog(adapter.context,
                new CommentDeleteInfo(adapter, message, comment, holder.comments, commentPosition, holder));
        dialog.show();
        boolean mayDelete = adapter.userId.equals(comment.getUserId()) || adapter.userId.equals(message.getUserId());
        dialog.sendButton.setVisibility(mayDelete ? View.VISIBLE : View.GONE);
    }

    /** The name a reply is addressed to: the friend's remark, else the nickname. */
    public String formatReplyName(String toUserId, String toNickName) {
        org.prirenia.iimm.chat.bean.Friend friend = org.prirenia.iimm.chat.db.dao.FriendDao.getInstance().getFriend(userId, toUserId);
        return friend != null && !TextUtils.isEmpty(friend.getRemarkName()) ? friend.getRemarkName() : toNickName;
    }

    /** Opens the post alone, with its likes and comments. */
    public void openItem(int position, PublicMessage message) {
        Intent intent = new Intent(context, BusinessCircleActivityNew.class);
        intent.putExtra("userId", message.getUserId());
        intent.putExtra("nickName", message.getNickName());
        intent.putExtra("messageid", message.getMessageId());
        context.startActivity(intent);
    }

    /** Copies a post's text (a long press on it). */
    public void copyText(String text) {
        UiUtils.copyToClipboard(context, text);
        ToastUtils.showShortToast(context.getString(R.string.msg_action_copied));
    }

    /** A voice row's play button, which VoicePlayClickListener3 plays. */
    public static class CircleVoiceItem {
        public VoiceAnimView playBtn;
    }

    /** A request whose failure shows the generic network error. */
    public abstract static class Reply<T> extends JsonCallback<T> {
        public Reply(Class<T> clazz) {
            super(clazz);
        }

        @Override
        public void onError(Call call, Exception e) {
            ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception));
        }
    }

    /** The views of a post's row that its listeners change. */
    public static class CircleRowHolder {
        public TextView contentText;
        public TextView toggleText;
        public View playButton;
        public TextView loadMoreView;
    }

    /** A voice row's view, which the VoicePlayClickListeners play. */
    public static class VoiceViewHolder {
        public VoiceAnimView voiceView;
    }

    /** The comments of one post, a line each; more pages are appended as they load. */
    public static class CircleListener extends BaseAdapter {
        public final Context context;
        public final List<Comment> comments;
        /** A page of comments is being fetched. */
        public boolean loading;

        public CircleListener(Context context, List<Comment> comments) {
            this.context = context;
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TextView line = view instanceof TextView ? (TextView) view : new TextView(context);
            Comment c = comments.get(position);
            // the names open their profiles
            SpannableStringBuilder text = new SpannableStringBuilder(commentLine(context, c));
            text.setSpan(new UserLinkSpan(context, c.getUserId(), c.getNickName()), 0, c.getNickName().length(), 33);
            if (!TextUtils.isEmpty(c.getToNickname())) {
                int to = text.toString().indexOf(c.getToNickname(), c.getNickName().length());
                text.setSpan(new UserLinkSpan(context, c.getToUserId(), c.getToNickname()), to, to + c.getToNickname().length(), 33);
            }
            line.setText(text);
            line.setMovementMethod(ClickableLinkMovementMethod.getInstance());
            return line;
        }
    }

    /** A post tapped: its detail, alone on the circle screen. */
    public void onItemClick(int position) {
        PublicMessage message = messages.get(position);
        context.startActivity(new Intent(context, BusinessCircleActivityNew.class)
                .putExtra("userId", message.getUserId())
                .putExtra("nickName", context.getString(R.string.circle_detail))
                .putExtra("messageid", message.getMessageId()));
    }
}
