/*
 * Confirms the contacts picked in AddContactsActivity and invites them to the room. Selected ids
 * are kept only if they resolve to a friend of the logged-in user, and the surviving ids and
 * nicknames are flattened to comma-separated text. When the room's stored setting demands owner
 * approval and the user is not the owner, a text dialog collects a reason and sends an invite
 * request to the owner as a chat message, leaving a local tip in the room. Otherwise
 * AddContactsActivity.inviteFriend is called directly with the JSON id array.
 */
package app.chat.room.listeners;

import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;
import app.chat.ui.SendTextDialog;
import app.chat.util.ChatUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.PreferenceUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.message.multi.AddContactsActivity;
import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;

public class AddContactsConfirmListener implements View.OnClickListener {
    public final AddContactsActivity activity;

    public AddContactsConfirmListener(AddContactsActivity addContactsActivity) {
        activity = addContactsActivity;
    }

    @Override
    public void onClick(View v) {
        // The click goes on only when UiUtils.isRapidClick returns true; any other result drops it
        // silently.
        if (!UiUtils.isRapidClick(v)) {
            return;
        }
        if (activity.selectedIds.size() > 0) {
            // Stays true until at least one selected id matches a stored friend; if none match,
            // the click ends with no invite and no toast.
            boolean result = true;
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String id : activity.selectedIds) {
                Friend f = FriendDao.getInstance().getFriend(activity.loginUserId, id);
                if (f != null) {
                    ids.add(id);
                    names.add(f.getNickName());
                    result = false;
                }
            }
            if (!result) {
                String jsonIds = JSON.toJSONString(ids);
                String jsonNames = JSON.toJSONString(names);
                // Strips the brackets and quotes from the JSON arrays: ids a and b give ["a","b"],
                // then "a","b", then a,b.
                String idText = jsonIds.substring(1, jsonIds.length() - 1);
                String nameText = jsonNames.substring(1, jsonNames.length() - 1);
                idText = idText.replace("\"", "");
                nameText = nameText.replace("\"", "");
                // When the room needs the owner's approval, non-owners send a verify request instead
                if (PreferenceUtils.getBoolean(
                        activity.context, "is_need_owner_allow_normal_invite_friend" + activity.roomJid, false) && !activity.loginUserId.equals(activity.ownerId)) {
                    // Copies held for the anonymous callback, which can only capture effectively
                    // final locals.
                    String finalIds = idText;
                    String finalNames = nameText;

                    activity.verifyDialog = new SendTextDialog(activity);
                    activity.verifyDialog.defaultContent = "";
                    activity.verifyDialog.callback = new SendTextDialog.SendCallback() {
                        @Override
                        public void send(String content) {
                            ChatMessage message = TextHelper.newChatMessageOfType(AllRoomFragment.INVITE_TYPE);
                            message.setFromUserId(activity.loginUserId);
                            message.setToUserId(activity.ownerId);
                            message.setFromUserName(activity.coreManager.user.getNickName());
                            message.setIsEncrypt(0);
                            // The request payload carries the comma-joined ids and names, the room
                            // jid and the reason typed in the dialog.
                            message.setObjectId(ChatUtils.buildInviteJson(finalIds, finalNames, activity.roomJid, "0", content));
                            message.setDoubleTimeSend(TimeUtils.currentTimeSeconds());
                            message.setPacketId(UiUtils.randomUuid());

                            MessageSender.sendChatMessage(activity.ownerId, message);
                            // The tip copy is saved under the room jid, and listeners are told of
                            // it only when the save succeeds.
                            ChatMessage tip = message.clone(false);
                            tip.setType(XmppMessage.TYPE_TIP);
                            tip.setContent(activity.getString(R.string.invite_request_sent));
                            if (ChatMessageDao.getInstance().saveNewSingleChatMessage(activity.loginUserId, activity.roomJid, tip)) {
                                ListenerRegistry.getInstance().notifyNewMessage(activity.roomJid, tip, true);
                            }
                            // The activity closes only after a send; cancel below does nothing, so
                            // dismissing the dialog leaves the picker open.
                            activity.finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    };
                    activity.verifyDialog.show();
                } else {
                    // This path passes the JSON array text itself, not the comma-joined form built
                    // above.
                    AddContactsActivity.inviteFriend(activity, jsonIds);
                }
            }
        } else {
            ToastUtils.showShortResToast(R.string.select_contacts_none);
        }
    }
}
