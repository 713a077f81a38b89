/*
 * Click handler for a ResultDialog action that turns the dialog's collected item into a
 * ChatMessage and opens InstantMessageActivity with it. The dialog is always dismissed first.
 * Nothing else happens unless the dialog's listener is set. The item's type decides which fields
 * fill the message. The message reaches the next screen as a fastjson string in the "data" extra,
 * together with the sender id and a message id.
 */
package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.me.MyCollection;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

import app.chat.ui.listeners.ConfirmHolderListener;

/**
 * Opens the collected item as a chat message in InstantMessageActivity.
 */
public class CollectDialogClickListener implements View.OnClickListener {

    public final ResultDialog dialog;

    public CollectDialogClickListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        ResultDialog.ResultDialogListener listener = this.dialog.listener;
        if (listener != null) {
            // The cast has no type check, so any listener that is not a ConfirmHolderListener
            // throws ClassCastException here.
            ConfirmHolderListener holderListener = (ConfirmHolderListener) listener;
            ArrayList<ChatMessage> list = new ArrayList<>();
            ChatMessage message = new ChatMessage();
            message.setFromUserId(holderListener.item.getUserId());
            // The sender name is filled from the item's collect content, not from a user name
            // field.
            message.setFromUserName(holderListener.item.getCollectContent());
            // For type 1, content first holds the whole url field and is then narrowed to the
            // first comma-separated entry, so "a.jpg,b.jpg" yields "a.jpg". The file size is cast
            // to int.
            if (holderListener.item.getType() == 1) {
                message.setContent(holderListener.item.getUrl());
                message.setType(XmppMessage.TYPE_TEXT);
                message.setFileSize((int) holderListener.item.getFileSize());
                if (!TextUtils.isEmpty(holderListener.item.getUrl())) {
                    // the url field may hold several comma separated urls; the first one is used
                    String[] urls = holderListener.item.getUrl().split(",");
                    if (urls.length > 0) {
                        message.setContent(urls[0]);
                    }
                }
            } else if (holderListener.item.getType() == 2) {
                message.setContent(holderListener.item.getMsg());
                message.setType(XmppMessage.TYPE_VIDEO);
            } else if (holderListener.item.getType() != 3) {
                if (holderListener.item.getType() == 4) {
                    message.setContent(holderListener.item.getMsg());
                    message.setFilePath(holderListener.item.getMsg());
                    message.setType(XmppMessage.TYPE_VOICE);
                } else if (holderListener.item.getType() == 5) {
                    message.setContent(holderListener.item.getMsg());
                    message.setType(XmppMessage.TYPE_TEXT);
                } else if (holderListener.item.getType() == 8) {
                    message.setContent(holderListener.item.getMsg());
                    message.setFilePath(holderListener.item.getFileName());
                    // Type 8 stores the file name as the file path and uses the raw type value 666
                    // rather than an XmppMessage constant.
                    message.setType(666);
                }
            }
            list.add(message);
            ActionBackActivity activity = holderListener.adapter.activity;
            int mode = MyCollection.mode;
            Context context = activity.context;
            Intent intent = new Intent(context, InstantMessageActivity.class);
            intent.putExtra("data", JSON.toJSONString(message));
            intent.putExtra("fromUserId", holderListener.item.getUserId());
            // The item's emoji id is what is passed as the message id extra.
            intent.putExtra("messageId", holderListener.item.getEmojiId());
            holderListener.adapter.activity.context.startActivity(intent);
        }

    }
}
