/*
 * Confirm-dialog listener whose cancel action sends the selected messages to the server; onConfirm
 * does nothing. onCancel keeps the selected text, image, voice, video and file messages and posts
 * them, together with the session access token, to the configured emojiAddUrl. EmojiSendCallback
 * toasts the reply. Whatever the result, an ItemState event named MoreSelectedCollection is posted
 * afterwards with false and the chat's group flag.
 */
package app.chat.messageaction;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.chat.callbacks.ItemState;
import app.util.ToastUtils;
import app.chat.ui.ContentConfirmDialog;
import app.ui.base.AppSession;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

public class MoreSelectedActionListener implements ContentConfirmDialog.ConfirmDialogListener {
    public final MucChatContentView contentView;

    public MoreSelectedActionListener(MucChatContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        ArrayList<ChatMessage> list = new ArrayList<>();

        int i;
        for(i = 0; i < this.contentView.messages.size(); ++i) {
            // A message is kept only if it is selected and of one of these five types; other
            // selected messages are skipped, so a selection made up only of other types counts as
            // empty.
            if(this.contentView.messages.get(i).isMoreSelected && (
                    this.contentView.messages.get(i).getType() == XmppMessage.TYPE_TEXT ||
                            this.contentView.messages.get(i).getType() == XmppMessage.TYPE_IMAGE ||
                            this.contentView.messages.get(i).getType() == XmppMessage.TYPE_VOICE ||
                            this.contentView.messages.get(i).getType() == XmppMessage.TYPE_VIDEO ||
                            this.contentView.messages.get(i).getType() == XmppMessage.TYPE_FILE)) {
                list.add(this.contentView.messages.get(i));
            }
        }

        Objects.requireNonNull(contentView);
        // When nothing is kept, no request is built and the user is asked to select messages
        // first.
        if(list.size() <= 0) {
            ToastUtils.showShortToast(contentView.context.getString(R.string.select_message_first));
        } else {
            Map params = new HashMap();
            params.put("access_token", AppSession.getInstance(contentView.getContext()).selfStatus.accessToken);
            // The kept list is turned into the emoji parameter by the content view, with true as
            // the second argument.
            params.put("emoji", contentView.buildEmojiParams(list, true));
            TextHelper.configureAndBuild((new PostRequest()), AppSession.getConfig(MyApplication.instance).emojiAddUrl, params)
                    .execute(new EmojiSendCallback(contentView, Void.class));
        }

        // Posted on both paths, straight after the request is handed to execute or after the
        // warning toast.
        EventBus.getDefault().post(new ItemState("MoreSelectedCollection", false, this.contentView.groupChat));
    }
}
