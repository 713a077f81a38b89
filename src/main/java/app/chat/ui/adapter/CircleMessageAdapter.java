package app.chat.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.text.TextHelper;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.audio_x.VoiceAnimViewCollection;
import org.prirenia.iimm.chat.audio_x.VoicePlayer;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.circle.Comment;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.bean.collection.Collectiion;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.me.MyCollection;

/**
 * The rows of the collections screen (MyCollection): each collected item's text, or its kind and
 * file name, and in collectionMode 1 (listing) a delete action; mode 2 picks one to send. A voice
 * plays in its row, a video in its player, and in listing a tap opens a file's details.
 */
public class CircleMessageAdapter extends BaseAdapter {
    public final Context context;
    public final MyCollection activity;
    public final AppSession coreManager;
    public final List<PublicMessage> messages;
    public List<PublicMessage> data;
    public int collectionMode;

    public CircleMessageAdapter(MyCollection activity, AppSession coreManager, List<PublicMessage> messages) {
        this.context = activity;
        this.activity = activity;
        this.coreManager = coreManager;
        this.messages = messages;
        this.data = messages;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_my_collection, parent, false);
        PublicMessage message = data.get(position);
        ((TextView) view.findViewById(R.id.collection_content)).setText(text(message));
        View delete = view.findViewById(R.id.collection_delete);
        delete.setVisibility(collectionMode == 1 ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new ItemActionClickListener(this, position));
        PublicMessage.Body body = message.getBody();
        CircleVoiceHolder voice = new CircleVoiceHolder();
        voice.voiceAnim = view.findViewById(R.id.collection_voice);
        voice.voiceAnim.setVisibility(body.type == 3 ? View.VISIBLE : View.GONE);
        if (body.type == 3) {
            voice.voiceAnim.bindMessage(message);
            voice.voiceAnim.setOnClickListener(new VoiceAnimClickListener(voice));
        }
        JCVideoPlayer video = view.findViewById(R.id.collection_video);
        video.setVisibility(body.type == 4 ? View.VISIBLE : View.GONE);
        video.setOnClickListener(v -> video.play(body.videos.get(0).oUrl));
        View content = view.findViewById(R.id.collection_content);
        content.setOnClickListener(body.type == 5 && collectionMode == 1
                ? new OpenFileDetailsListener(this, body.files.get(0).oUrl, message, body.files.get(0).size) : null);
        content.setClickable(body.type == 5 && collectionMode == 1);
        return view;
    }

    /** A voice row's player, which its click listener plays or stops. */
    public static class CircleVoiceHolder {
        public VoiceAnimViewCollection voiceAnim;
    }

    /** Text and notes show their text; media their kind, a file also its name. */
    String text(PublicMessage message) {
        PublicMessage.Body body = message.getBody();
        switch (body.type) {
            case 2:
                return context.getString(R.string.msg_image);
            case 3:
                return context.getString(R.string.msg_voice);
            case 4:
                return context.getString(R.string.msg_video);
            case 5:
                return context.getString(R.string.msg_file) + message.getFileName();
            default:
                return body.text;
        }
    }

    /** Deletes the collected item on the server (emojiDelete); the row goes once it answers. */
    void delete(int position) {
        ProgressDialogs.show(context);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("emojiId", data.get(position).getEmojiId());
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().emojiDeleteUrl, params)
                .execute(new CollectionDeleteCallback(this, Collectiion.class, position));
    }

    public void stopPlaying() {
        VoicePlayer.getInstance().stopIfPlaying();
    }

    /** A commenter's name as the user sees it: a friend's remark name, else the nickname. */
    public String getDisplayName(String userId, String nickName) {
        Friend friend = FriendDao.getInstance().getFriend(coreManager.user.getUserId(), userId);
        return friend != null ? friend.getShowName() : nickName;
    }

    /** Items whose full text is shown (true) or folded (false), by message id. */
    public final Map<String, Boolean> expandStates = new HashMap<>();

    /** The views of an item's row that its listeners change. */
    public static class MessageViewHolder {
        public View collapsedView;
        public View expandedView;
        public TextView toggleView;
        public TextView loadMoreView;
    }

    /** The comments of the item at messagePosition, a line each; more pages are appended as they load. */
    public static class CommentListener extends BaseAdapter {
        public final CircleMessageAdapter adapter;
        public final int messagePosition;
        public final List<Comment> comments;
        /** A page of comments is being fetched. */
        public boolean loading;

        public CommentListener(CircleMessageAdapter adapter, int messagePosition, List<Comment> comments) {
            this.adapter = adapter;
            this.messagePosition = messagePosition;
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
            TextView line = view instanceof TextView ? (TextView) view : new TextView(adapter.context);
            Comment c = comments.get(position);
            line.setText(adapter.context.getString(R.string.circle_comment_line, c.getNickName(), c.getBody()));
            line.setOnLongClickListener(new CollectionCommentLongClickListener(this, position));
            return line;
        }
    }

    /** Offers to copy or delete a comment of the item at messagePosition. */
    public static void showCommentActions(CircleMessageAdapter adapter, int messagePosition, int position, CommentListener holder) {
        new AlertDialog.Builder(adapter.context)
                .setItems(new CharSequence[]{adapter.context.getString(R.string.msg_action_copy), adapter.context.getString(R.string.msg_action_delete)},
                        new CollectionCommentDialogListener(adapter, holder.comments.get(position), adapter.data.get(messagePosition), holder.comments, position, holder))
                .show();
    }

    /** A row's action area, which a tap on the row shows or hides. */
    public static class CircleMessageHolder {
        public View action;
    }

    public void toggleAction(int position, View action) {
        action.setVisibility(action.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
