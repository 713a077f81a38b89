/*
 * Turns burn-after-reading on or off for one friend and mirrors the change to the current user's
 * other online devices. The setting is first applied through PersonSettingActivity.updateReadDel
 * with the seek bar's current position. Then the tip text and seek bar are shown or hidden to
 * match. Finally, the flag stored in preferences is wrapped as JSON and sent as a chat message to
 * each online machine.
 */
package app.chat.friend.settings;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.suke.widget.SwitchButton;

import java.util.Map;

import app.xmpp.MessageSender;
import app.ui.base.AppSession;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.login.MachineDao;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;

public class ReadDeleteSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final PersonSettingActivity activity;
    public final TextView tipView;

    public ReadDeleteSwitchListener(PersonSettingActivity settingActivity, TextView view) {
        activity = settingActivity;
        tipView = view;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        PersonSettingActivity.updateReadDel(activity, activity.readDelSeekBar.getProgress(), isChecked);
        if (isChecked) {
            tipView.setVisibility(View.VISIBLE);
            activity.readDelSeekBar.setVisibility(View.VISIBLE);
            // The tip toast appears only when switching on.
            ToastUtils.showShortResToastAgain(R.string.tip_open_fire);
        } else {
            tipView.setVisibility(View.GONE);
            activity.readDelSeekBar.setVisibility(View.GONE);
        }
        //焚き火のON/OFFステータスをメッセージに入れブロードキャスト
        int readDelFlag = UiUtils.getIntPref(activity.context, TextHelper.newBuilderWithString("message_read_fire")
                .append(activity.friendId).append(activity.myUserId).toString());
        // The flag is read after updateReadDel has run, from the preference keyed by the prefix,
        // then the friend ID, then the user's own ID. It is sent as a string; for example, flag 1
        // gives {"isReadDel":"1"}.
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put("isReadDel", "" + readDelFlag);

        String content = new JSONObject(dataMap).toJSONString();

        String toUserId=activity.friendId;
        // 自分に伝播
        if (!TextUtils.isEmpty(toUserId)) {
            for (String s : MyApplication.platformNames) {
                // Each platform name is checked on its own, and only machines reported online
                // receive the message.
                if (MachineDao.getInstance().getMachineOnLineStatus(s)) {
                    // The try covers a single machine, so a failure building or sending its
                    // message is printed and the loop moves on to the next one.
                    try {
                        String jid = MessageSender.getMachineJid(MyApplication.getCurrentUserId(), s);
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setType(3003);
                        chatMessage.setFromUserId(MyApplication.getCurrentUserId());
                        chatMessage.setFromUserName((AppSession.getCurrentUser(MyApplication.instance)).getNickName());
                        // The receiver is the current user's machine JID, while the friend ID
                        // travels as objectId.
                        chatMessage.setToUserId(jid.toString());

                        // Each message gets the current time and a fresh random packet ID.
                        chatMessage.setDoubleTimeSend(TimeUtils.nowDouble());
                        chatMessage.setPacketId(UiUtils.randomUuid());
                        chatMessage.setObjectId(toUserId);
                        if (!TextUtils.isEmpty(content)) {
                            chatMessage.setContent(content);
                        }
                        MessageSender.sendChatMessage(jid.toString(), chatMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
