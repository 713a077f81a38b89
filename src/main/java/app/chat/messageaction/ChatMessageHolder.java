package app.chat.messageaction;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.chat.util.ChatUtils;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.util.FileUtils;

import app.util.TimeUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.audio_x.VoiceAnimView;
import org.prirenia.iimm.chat.audio_x.VoicePlayer;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.ui.map.MapActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.ui.tool.SingleImagePreviewActivity;
import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;
import org.prirenia.iimm.chat.view.mucChatHolder.MucChatContentView;

/**
 * One message row: its time, its content and, for the owner's messages, the send state
 * (sending, sent, read, failed; a failed one is sent again on a tap). An image row shows the
 * image (the owner's from its file) and opens it full size on a tap; a place shows its address and
 * opens the map; a card shows the person's name and opens their page; a voice message plays on a
 * tap; a file shows its name and size and opens, downloaded first, in an app that views it; a
 * video shows its length and plays on a tap.
 */
public class ChatMessageHolder extends RecyclerView.ViewHolder {
    public MessageHolderCallback callback;
    public ChatMessage message;
    /** The row's box in the multi-select mode; null when the row has none. */
    public CheckBox checkBox;
    /** Where the last touch on the row was. */
    public int touchY;
    public final TextView timeView;
    public final TextView contentView;
    public final TextView stateView;
    /** The sender's name (received messages); shown in a group chat. */
    public final TextView nameView;
    /** A sticker's image (sticker rows). */
    public final ImageView gifView;
    /** The image of an image row; null in other rows. */
    public final ImageView imageView;

    public ChatMessageHolder(View itemView, MessageHolderCallback callback) {
        super(itemView);
        this.callback = callback;
        timeView = itemView.findViewById(R.id.chat_time_tv);
        contentView = itemView.findViewById(R.id.chat_content_tv);
        stateView = itemView.findViewById(R.id.chat_state_tv);
        nameView = itemView.findViewById(R.id.chat_name_tv);
        if (contentView != null) {
            contentView.setOnTouchListener(new TouchYTracker(this));
        }
        gifView = itemView.findViewById(R.id.chat_gif_iv);
        if (gifView != null) {
            gifView.setOnLongClickListener(v -> contentView.performLongClick());
        }
        imageView = itemView.findViewById(R.id.chat_image_iv);
        checkBox = itemView.findViewById(R.id.chat_select_cb);
        if (checkBox != null) {
            checkBox.setOnClickListener(v -> message.isMoreSelected = checkBox.isChecked());
        }
        if (stateView != null) {
            stateView.setOnClickListener(v -> {
                if (message != null && message.getMessageState() == MessageSender.STATE_FAILED) {
                    this.callback.onResendClick(message);
                } else if (message != null && message.isSendRead()) {
                    this.callback.onReadListClick(message);
                }
            });
        }
    }

    /** Where a file message's file is: the owner's local copy while it is there, else its URL. */
    public static String source(ChatMessage message) {
        String path = message.getFilePath();
        return message.isMySend() && path != null && new File(path).exists() ? path : message.getContent();
    }

    /** Opens a file message's file in an app that views it, downloaded first when it is not here. */
    public static void openFile(ChatMessage message, Context context) {
        String source = source(message);
        if (new File(source).exists()) {
            view(new File(source), context);
            return;
        }
        File cached = new File(FileUtils.getDirectory("download/" + message.getPacketId()), new File(message.getObjectId()).getName());
        if (cached.exists()) {
            view(cached, context);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File part = new File(cached.getPath() + ".part");
            // the name in the URL may be Chinese: sent encoded
            try (InputStream in = new URL(new URI(source).toASCIIString()).openStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                main.post(() -> view(part.renameTo(cached) ? cached : part, context));
            } catch (IOException | URISyntaxException | IllegalArgumentException e) {
                main.post(() -> Toast.makeText(context, R.string.file_download_failed, Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    public static void view(File file, Context context) {
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                        type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.file_no_viewer, Toast.LENGTH_SHORT).show();
        }
    }

    /** A card that another app shared (type 87, a ShareBean in objectId): its app and title. */
    static String shareCard(ChatMessage message) {
        try {
            org.prirenia.iimm.chat.bean.ShareBean card = com.alibaba.fastjson.JSON.parseObject(message.getObjectId(), org.prirenia.iimm.chat.bean.ShareBean.class);
            return card.getAppName() + "\n" + card.getTitle();
        } catch (RuntimeException e) {
            return message.getContent();
        }
    }

    public void bind(ChatMessage message, boolean showTime) {
        this.message = message;
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeView.setText(TimeUtils.formatLoginTime(message.getTimeSend()));
        if (gifView != null) {
            Glide.with(gifView.getContext()).load(message.getContent()).into(gifView);
        } else if (message.getType() == XmppMessage.TYPE_LOCATION) {
            contentView.setText(message.getObjectId());
            contentView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), MapActivity.class)
                    .putExtra("latitude", Double.parseDouble(message.getLocation_x()))
                    .putExtra("longitude", Double.parseDouble(message.getLocation_y()))
                    .putExtra("address", message.getObjectId())));
        } else if (message.getType() == XmppMessage.TYPE_FILE) {
            contentView.setText(message.getObjectId() + "\n" + ChatUtils.formatFileSize(message.getFileSize()));
            contentView.setOnClickListener(v -> openFile(message, v.getContext()));
        } else if (message.getType() == XmppMessage.TYPE_VIDEO) {
            contentView.setText(itemView.getContext().getString(R.string.chat_video_row, message.getTimeLen()));
            contentView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), ChatVideoPreviewActivity.class)
                    .putExtra("video_file_path", source(message))));
        } else if (contentView instanceof VoiceAnimView) {
            ((VoiceAnimView) contentView).setMessage(message);
            contentView.setOnClickListener(v -> VoicePlayer.getInstance().play((VoiceAnimView) v, v.getContext()));
        } else if (contentView != null) {
            contentView.setText(message.getType() == XmppMessage.TYPE_CHAT_HISTORY
                    ? message.getObjectId() + "\n" + itemView.getContext().getString(R.string.msg_chat_history)
                    : message.getType() == 87 ? shareCard(message)
                    // a cancelled call's record carries no text: its kind is shown
                    : message.getType() == 103 || message.getType() == 113 ? FriendDao.summary(message)
                    : ChatUtils.toEmojiText(message.getContent(), true));
            if (message.getType() == XmppMessage.TYPE_CARD) {
                contentView.setOnClickListener(v -> v.getContext().startActivity(
                        new Intent(v.getContext(), BasicInfoActivity.class).putExtra("userId", message.getObjectId())));
            }
        }
        if (imageView != null) {
            String image = source(message);
            Glide.with(imageView.getContext()).load(image).into(imageView);
            imageView.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), SingleImagePreviewActivity.class).putExtra("image_uri", image)));
        }
        if (nameView != null) {
            nameView.setText(message.getFromUserName());
        }
        if (stateView == null) {
            return;
        }
        int state;
        if (message.getMessageState() == MessageSender.STATE_FAILED) {
            state = R.string.chat_state_failed;
        } else if (message.getMessageState() == 0) {
            state = R.string.chat_state_sending;
        } else if (message.isSendRead()) {
            state = R.string.chat_state_read;
        } else {
            state = R.string.chat_state_sent;
        }
        stateView.setText(state);
        if (message.getMessageState() == 0 && message.isMySend() && !message.isUpload()) {
            stateView.setText(itemView.getContext().getString(R.string.chat_state_uploading, message.getUploadSchedule()));
        }
    }
}
