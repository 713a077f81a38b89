/*
 * Lists new-friend messages, one row per NewFriendMessage, with a fixed item layout, a fixed
 * header layout and a single view kind. getView reuses or creates the row, finds its views through
 * the UiUtils cache, and shows the sender's avatar and nickname. It then sets a status line chosen
 * by the message state code and shows accept or refuse buttons only for states that take an
 * answer. Button taps go to FriendRequestCallback with the row position, an avatar tap opens
 * BasicInfoActivity for the sender, and a detail tap goes to FriendRequestDetailClickListener.
 */
package app.chat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.chat.media.AvatarLoader;
import app.util.UiUtils;
import app.widget.LayoutListAdapter;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.NewFriendMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/*
 *好友信息管理适配器
 */
@SuppressWarnings("unchecked")
public class FriendRequestAdapter extends LayoutListAdapter {
    public Context context;
    /**
     * Overwritten on every getView, so it holds the nickname of the last bound row, not of any
     * particular row.
     */
    public String nickName = null;
    /**
     * Also overwritten on every getView, so these hold only the buttons of the most recently bound
     * row.
     */
    public Button agreeButton, refuseButton;
    public List<NewFriendMessage> messages;
    public FriendRequestCallback callback;
    public String currentUserId;
    public String content = null;

    public FriendRequestAdapter(Context context, String userId, List<NewFriendMessage> messages, FriendRequestCallback callback) {
        super(context);
        this.context = context;
        this.messages = messages;
        this.callback = callback;
        this.currentUserId = userId;
    }

    /**
     * The same layout is used for every position, which matches getViewKind always returning 0.
     */
    @Override
    public int getItemLayoutId(final int position) {
        return R.layout.live_item_full_private;
    }
    @Override
    public int getViewKind(final int position) {
        return 0;
    }
    @Override
    public int getHeaderLayoutId(final int position) {
        return R.layout.live_item_full_private_header;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    /**
     * Returns the position itself boxed as an Integer, not the message at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views and text, so every view below is reset or set for the
        // new message.
        if (convertView == null) {
            convertView = createItemView(position);
        }
        final ImageView iconImageView = UiUtils.findViewCached(convertView, R.id.item_avatar);
        TextView nameTextView = UiUtils.findViewCached(convertView, R.id.item_name);
        TextView remarkTextView = UiUtils.findViewCached(convertView, R.id.resultRemark);
        agreeButton = UiUtils.findViewCached(convertView, R.id.btn_commit);
        refuseButton = UiUtils.findViewCached(convertView, R.id.btn_send);
        TextView detailView = UiUtils.findViewCached(convertView, R.id.detail);

        final NewFriendMessage message = messages.get(position);

        detailView.setOnClickListener(new FriendRequestDetailClickListener(this, position, message));

        AvatarLoader avatarLoader = AvatarLoader.getInstance();
        message.getNickName();
        avatarLoader.displayAvatar(message.getUserId(), iconImageView, true);

        nameTextView.setText(message.getNickName());
        // Both buttons are hidden first and then shown only for states 11 and 15, so a recycled
        // row never keeps buttons from a previous message.
        agreeButton.setVisibility(View.GONE);
        refuseButton.setVisibility(View.GONE);
        // Listeners are replaced on each bind, so the callback receives the row's current position
        // in messages.
        agreeButton.setOnClickListener(new AcceptClickListener(position));
        refuseButton.setOnClickListener(new RejectClickListener(position));

        agreeButton.setText(R.string.agreeapi);
        refuseButton.setText(R.string.refuseapi);
        // The anonymous listener captures the final message, so it opens the profile of the
        // message bound in this call.
        iconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BasicInfoActivity.class);
                intent.putExtra("userId", message.getUserId());
                context.startActivity(intent);
            }
        });

        int type = message.getState();
        nickName = message.getNickName();
        content = message.getContent();

        // a pending request can be accepted
        if (type == 11) {
            agreeButton.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.VISIBLE);
        }

        String toUserId = message.getUserId();

        // Each state code picks the remark text. Codes not listed, such as 23, leave whatever text
        // the recycled row showed before.
        switch (type) {
            case 10:
                remarkTextView.setText(R.string.new_friend_wait_verify);
                break;
            case 11:
                remarkTextView.setText(content);
                break;
            case 12:
                remarkTextView.setText(R.string.new_friend_passed);
                break;
            case 13:
                remarkTextView.setText(R.string.new_friend_was_passed);
                break;
            case 14:
                remarkTextView.setText(content);
                break;
            // State 15 shows the message content with only the agree button, unlike 11, which
            // shows both.
            case 15:
                remarkTextView.setText(content);
                agreeButton.setVisibility(View.VISIBLE);
                break;
            case 16:
                // Cases 16 and 18 put the nickname after the resource text; 17, 19, 21 and 24 put
                // it before.
                remarkTextView.setText(context.getString(R.string.new_friend_you_deleted) + nickName);
                break;
            case 17:
                remarkTextView.setText(nickName + context.getString(R.string.new_friend_deleted_you));
                break;
            case 18:
                remarkTextView.setText(context.getString(R.string.new_friend_you_blacklisted) + nickName);
                break;
            case 19:
                remarkTextView.setText(nickName + context.getString(R.string.new_friend_blacklisted_you));
                break;
            case 20:
                remarkTextView.setText("");
                break;
            case 21:
                remarkTextView.setText(nickName + context.getString(R.string.new_friend_unblocked_you));
                break;
            case 22:
                // Reads the local friend record for the current user and this sender; status 8
                // selects the followed text, anything else or no record the became-friends text.
                Friend friend = FriendDao.getInstance().getFriend(currentUserId, toUserId);
                if (friend != null && friend.getStatus() == 8) {
                    remarkTextView.setText(context.getString(R.string.new_friend_followed) + nickName);
                } else {
                    remarkTextView.setText(context.getString(R.string.new_friend_became_friends) + nickName);
                }
                break;
            case 24:
                remarkTextView.setText(nickName + context.getString(R.string.new_friend_refused));
                break;
            case 25:
                // A fixed literal text, unlike the other cases, which use string resources or the
                // message content.
                remarkTextView.setText("通过手机联系人加为好友");
                break;
            case 26:
                remarkTextView.setText(content);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Implemented by the owner. Both methods receive the row position in messages, not a message
     * id.
     */
    public interface FriendRequestCallback {
        void onAccept(int index);
        void onReject(int index);
    }

    /**
     * Inner class, so it reads the adapter's current callback at tap time; a null callback makes
     * the tap do nothing.
     */
    public class AcceptClickListener implements View.OnClickListener {
        public int position;

        public AcceptClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) callback.onAccept(position);
        }
    }

    /**
     * Same as AcceptClickListener but calls onReject; a null callback also makes the tap do
     * nothing.
     */
    public class RejectClickListener implements View.OnClickListener {
        public int position;

        public RejectClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) callback.onReject(position);
        }
    }
}
