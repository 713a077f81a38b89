/*
 * Turns an incoming chat message into a system notification. It first decides whether to notify at
 * all, then maps the message type to a short text, then picks a title and a tap target from the
 * friend record and the group flag. The notification is posted on a channel keyed by the package
 * name. A badge count follows, and for the listed system types an AlertNotifier call. A message
 * whose type maps to no text produces no notification.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.Map;
import java.util.Objects;

import app.call.CallState;
import app.chat.core.im.DefaultConfig;
import app.chat.util.ChatUtils;
import app.xmpp.MessageSender;
import app.voice.AlertNotifier;
import org.json.JSONException;
import org.json.JSONObject;
import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.notification.NotificationProxyActivity;

public class MessageNotifier {

    /**
     * 显示收到消息通知
     *
     * @param chatMessage 通知消息
     * @param isGroupChat 是否为群聊消息
     */
    public static void showMessageNotification(ChatMessage chatMessage, boolean isGroupChat) {
        Context context = MyApplication.instance;
        boolean canCall = AppUtils.hasBalance();
        // 通话中收到这几类消息时仍然显示通知
        boolean isAppOnForeground = CallState.inCall && (chatMessage.getType() == 100 || chatMessage.getType() == 110
                || chatMessage.getType() == DefaultConfig.TYPE_GROUP_CALL_INVITE || chatMessage.getType() == 115) ? false : true;
        // The method returns here only when hasBalance is true and the message is not one of types
        // 100, 110, 115 or TYPE_GROUP_CALL_INVITE received while CallState.inCall. So when
        // hasBalance is false every message goes on, and during a call those four types go on
        // regardless.
        if (canCall && isAppOnForeground) {
            return;
        }

        String loginUserId = MyApplication.getCurrentUserId();
        // These six types count as system notifications: the sender's name serves as the title and
        // as a prefix of the text, a tap opens MainActivity, and AlertNotifier plays after
        // posting.
        boolean isSystemNotify = chatMessage.getType() == XmppMessage.TYPE_CIRCLE_PRAISE ||
                chatMessage.getType() == 302 ||
                chatMessage.getType() == 304 ||
                chatMessage.getType() == 508 ||
                chatMessage.getType() == 500 ||
                chatMessage.getType() == 501;

        Map<String, String> messageStrings = MessageSender.messageStrings;
        String content = "";
        // Each handled type becomes either the message text itself or a localized label from
        // MessageSender; types not listed keep content empty and end the method at the emptiness
        // check below.
        switch (chatMessage.getType()) {
            case XmppMessage.TYPE_TEXT:
            case XmppMessage.TYPE_REPLY:
                // When getIsReadDel is true, the body is replaced by the msg_read_del label, so
                // the text itself never reaches the notification shade.
                if (chatMessage.getIsReadDel()) {
                    content = MessageSender.getString(R.string.msg_read_del);
                } else {
                    content = chatMessage.getContent();
                }
                break;
            case XmppMessage.TYPE_IMAGE:
                content = MessageSender.getString(R.string.msg_image);
                break;
            case XmppMessage.TYPE_VOICE:
                content = MessageSender.getString(R.string.msg_voice);
                break;
            case XmppMessage.TYPE_LOCATION:
                content = MessageSender.getString(R.string.msg_location);
                break;
            case XmppMessage.TYPE_GIF:
                content = MessageSender.getString(R.string.msg_gif);
                break;
            case XmppMessage.TYPE_VIDEO:
                content = MessageSender.getString(R.string.msg_video);
                break;
            case XmppMessage.TYPE_CARD:
                content = MessageSender.getString(R.string.msg_card);
                break;
            case XmppMessage.TYPE_FILE:
                content = MessageSender.getString(R.string.msg_file);
                break;
            case XmppMessage.TYPE_TIP:
            case 934:
                content = MessageSender.getString(R.string.msg_tip);
                break;
            case 27:
                content = MessageSender.getString(R.string.msg_type_27);
                break;
            case 28:
                content = MessageSender.getString(R.string.msg_type_28);
                break;
            case 29:
                content = MessageSender.getString(R.string.msg_type_29);
                break;
            case 80:
            case 81:
                content = MessageSender.getString(R.string.msg_type_80);
                break;
            case 82:
            case 87:
                content = MessageSender.getString(R.string.msg_type_82);
                break;
            case 84:
                content = MessageSender.getString(R.string.msg_type_84);
                break;
            case XmppMessage.TYPE_CHAT_HISTORY:
                content = MessageSender.getString(R.string.msg_type_85);
                break;
            case 88:
                // Type 88 reuses the type-29 label plus the shared suffix, just as 2022 does with
                // the 2021 label.
                content = MessageSender.getString(R.string.msg_type_29) + MessageSender.getString(R.string.msg_type_suffix);
                break;
            case 89:
                content = MessageSender.getString(R.string.msg_type_89);
                break;
            case 98:
                content = MessageSender.getString(R.string.msg_type_98);
                break;
            case 99:
                content = MessageSender.getString(R.string.msg_type_98);
                break;
            case 100:
                content = MessageSender.getString(R.string.msg_voice_call);
                break;
            case 110:
                content = MessageSender.getString(R.string.msg_video_call);
                break;
            case 115:
                content = MessageSender.getString(R.string.msg_type_115);
                break;
            case DefaultConfig.TYPE_GROUP_CALL_INVITE:
                content = MessageSender.getString(R.string.msg_type_120);
                break;
            case XmppMessage.TYPE_CIRCLE_PRAISE:
                content = MessageSender.getString(R.string.msg_type_301);
                break;
            case 302:
                content = MessageSender.getString(R.string.msg_type_302);
                break;
            case 304:
                content = MessageSender.getString(R.string.msg_type_304);
                break;
            case 500:
                content = MessageSender.getString(R.string.msg_friend_greet);
                break;
            case 501:
                content = MessageSender.getString(R.string.msg_friend_added);
                break;
            case 508:
                content = MessageSender.getString(R.string.msg_type_508);
                break;
            case 666:
                content = "[笔记]";
                break;

            case 905:
                try {
                    // The content is parsed as JSON and its "text" field is appended after the
                    // label and a colon; invalid JSON or a missing field makes getString throw,
                    // which gives the unknown label instead.
                    JSONObject jsonObject = new JSONObject(chatMessage.getContent());
                    String message = jsonObject.getString("text");
                    content = MessageSender.getString(R.string.msg_type_905) + ":" + message;
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = MessageSender.getString(R.string.msg_type_905_unknown);
                }
                break;

            case 2011:
                content = MessageSender.getString(R.string.msg_type_2011);
                break;
            case 2021:
                content = MessageSender.getString(R.string.msg_type_2021);
                break;
            case 2022:
                content = MessageSender.getString(R.string.msg_type_2021) + MessageSender.getString(R.string.msg_type_suffix);
                break;
            case 2023:
                content = MessageSender.getString(R.string.msg_type_2023);
                break;

            case 9900:
                try {
                    JSONObject jsonObject = new JSONObject(chatMessage.getContent());
                    // Both "changeReadDelTime" and "isChangeByMe" must be present, or the generic
                    // read_del_changed text is used; an empty time counts as "0", which selects
                    // the off text.
                    String time = jsonObject.getString("changeReadDelTime");
                    boolean isChangeByMe = jsonObject.getBoolean("isChangeByMe");
                    if (TextUtils.isEmpty(time)) {
                        time = "0";
                    }
                    if (isChangeByMe) {
                        if (time.equals("0")) {
                            content = MessageSender.getString(R.string.read_del_off_by_me);
                        } else {
                            // Any other time is parsed as an int and formatted by
                            // ChatUtils.formatDuration, so "30" passes 30 into the by_me or
                            // by_friend template.
                            content = String.format(MessageSender.getString(R.string.read_del_time_by_me), ChatUtils.formatDuration(Integer.parseInt(time)));
                        }
                    } else {
                        if (time.equals("0")) {
                            content = MessageSender.getString(R.string.read_del_off_by_friend);
                        } else {
                            content = String.format(MessageSender.getString(R.string.read_del_time_by_friend), ChatUtils.formatDuration(Integer.parseInt(time)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = MessageSender.getString(R.string.read_del_changed);
                }
                break;
            default:
                break;

        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        NotificationManager nm = (NotificationManager) MyApplication.instance.getSystemService(
                Context.NOTIFICATION_SERVICE);

        // The channel id is the package name, so every notification shares one channel. Recreating
        // an existing channel does not change its sound or importance, so setSound(null, null)
        // only takes effect when the channel is first created.
        NotificationChannel notificationChannel = new NotificationChannel(MyApplication.instance.getPackageName(), MyApplication.instance.getResources().getString(R.string.notify_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setSound(null, null);
        nm.createNotificationChannel(notificationChannel);
        String channelId = notificationChannel.getId();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.instance, channelId);

        PendingIntent pendingIntent = null;
        String titleStr = null;

        if (isSystemNotify) {//系统消息
            titleStr = chatMessage.getFromUserName();
            // The sender's name is glued directly onto the label with no separator.
            content = chatMessage.getFromUserName() + content;
            Intent intent = new Intent(MyApplication.instance, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT means all system notifications share one
            // PendingIntent.
            pendingIntent = PendingIntent.getActivity(MyApplication.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {//普通消息
            String from_user_id;
            if (isGroupChat) {//群聊使用群组id
                // In a group the lookup key is toUserId, and the sender's name prefixes the text
                // with a full-width colon, as in "<name>：hello".
                from_user_id = chatMessage.getToUserId();
                content = chatMessage.getFromUserName() + "：" + content;
            } else {
                from_user_id = chatMessage.getFromUserId();
            }

            // The record is looked up under the logged-in user, keyed by the group id for groups.
            // The title is its remark name when non-empty, otherwise its nickname; with no record
            // it is the sender's name.
            Friend friend = FriendDao.getInstance().getFriend(loginUserId, from_user_id);
            if (null != friend) {
                titleStr = TextUtils.isEmpty(friend.getRemarkName()) ? friend.getNickName() : friend.getRemarkName();
            } else {
                titleStr = chatMessage.getFromUserName();
            }

            // 设置点击跳转
            if (isGroupChat) {
                Intent intent;
                // With a known group entry the tap opens MucChatActivity for it, otherwise
                // MainActivity; both carry the is_notification_bar_coming flag.
                if (friend != null) {
                    intent = new Intent(MyApplication.instance, MucChatActivity.class);
                    intent.putExtra("userId", friend.getUserId());
                    intent.putExtra("nickName", friend.getNickName());
                } else {
                    intent = new Intent(MyApplication.instance, MainActivity.class);
                }
                intent.putExtra("is_notification_bar_coming", true);
                // The request code is derived from the chat id, so FLAG_UPDATE_CURRENT only
                // overwrites the extras of an earlier one for the same chat.
                pendingIntent = PendingIntent.getActivity(MyApplication.instance, Objects.hashCode(from_user_id), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                Intent intent;
                if (friend != null) {
                    // In a one-to-one chat with a known friend, the tap goes through
                    // NotificationProxyActivity with the friend's id.
                    intent = new Intent(MyApplication.instance, NotificationProxyActivity.class);
                    intent.putExtra("userId", friend.getUserId());
                } else {
                    intent = new Intent(MyApplication.instance, MainActivity.class);
                }
                intent.putExtra("is_notification_bar_coming", true);
                pendingIntent = PendingIntent.getActivity(MyApplication.instance, Objects.hashCode(from_user_id), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        }

        if (null == pendingIntent) {
            return;
        }

        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(titleStr);
        builder.setContentText(content);
        builder.setTicker(MyApplication.instance.getResources().getString(R.string.notify_ticker));// 显示在通知栏上的滚动信息

        long when = System.currentTimeMillis();// 获取当前时间，精确到毫秒
        builder.setWhen(when);
        // Priority 1 equals NotificationCompat.PRIORITY_HIGH; on devices with notification
        // channels, the channel importance applies instead.
        builder.setPriority(1);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setOngoing(false);

        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        builder.setSmallIcon(R.mipmap.ic_notification);


        Notification notification = builder.build();

        int unReadMessageCount = FriendDao.getInstance().getMsgUnReadNumTotal(loginUserId);
        MyApplication instance = MyApplication.instance;
        // The badge is the stored unread total plus one for this message, so 4 unread gives 5.
        int badgeCount = unReadMessageCount + 1;
        // 小米桌面通过通知设置角标数
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                // Reflection on the notification's "extraNotification" field and its
                // setMessageCount method sets the launcher badge for the matched manufacturer;
                // when the field or method is absent, the exception is ignored and nothing
                // changes.
                Object extraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extraNotification, badgeCount);
            } catch (Exception e) {
                // 不支持时忽略
            }
        }


        // The tag is the sender's id and the id is fixed, so a newer notification from the same
        // sender replaces the older one while different senders get separate entries; in group
        // chats this keys on the sender, not the group.
        nm.notify(chatMessage.getFromUserId(), 666, notification);

        if (isSystemNotify) {
            // Only the system types also call AlertNotifier after posting.
            AlertNotifier.getInstance().playAlert();
        }
    }

}
