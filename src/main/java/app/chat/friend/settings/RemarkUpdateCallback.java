/*
 * Handles the reply to saving a friend's remark name and description from SetRemarkActivity. On a
 * checked success it writes both values to FriendDao, asks chat lists and cards to refresh and
 * broadcasts the new values. It then sends a type-3000 sync message to each of the user's other
 * platforms that MachineDao reports online, and finally closes the screen with RESULT_OK. A
 * network error shows a toast, and a rejected reply leaves the screen open.
 */
package app.chat.friend.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.util.TimeUtils;
import app.ui.base.AppSession;
import app.util.UiUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.login.MachineDao;
import org.prirenia.iimm.chat.ui.message.single.SetRemarkActivity;

import app.net.callback.JsonCallback;
import app.xmpp.MessageSender;

public class RemarkUpdateCallback extends JsonCallback<Void> {
    public final SetRemarkActivity activity;
    public final String remarkName;
    public final String describe;

    public RemarkUpdateCallback(SetRemarkActivity activity, Class clazz, String remarkName, String describe) {
        super(clazz);
        this.activity = activity;
        this.remarkName = remarkName;
        this.describe = describe;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        Toast.makeText(this.activity.context, 2131822212, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (Result.checkSuccess(this.activity, result)) {
            // The local row is written only after the server accepts the change, so a refused
            // change is never stored here.
            FriendDao.getInstance().updateRemarkNameAndDescribe(activity.myUserId, activity.friendUserId, remarkName, describe);
            ChatUtils.sendMsgUiUpdate(activity.context);
            ChatUtils.sendCardcastUpdate(activity.context);

            Intent intent = new Intent("org.prirenia.iimm.chatNAME_CHANGE");
            intent.putExtra("remarkName", remarkName);
            intent.putExtra("describe", describe);
            activity.sendBroadcast(intent);

            // Sync the new remark to the user's other online devices
            ArrayMap<String, Object> content = new ArrayMap<>();
            // Empty values are left out of the JSON; with both empty, the content is an empty
            // object, which is still set on the message.
            if (!TextUtils.isEmpty(remarkName)) {
                content.put("remarkName", remarkName);
            }
            if (!TextUtils.isEmpty(describe)) {
                content.put("describe", describe);
            }
            String contentJson = new JSONObject(content).toString();
            String friendUserId = activity.friendUserId;
            // Without a friend id there is no object id to attach, so no device sync is sent.
            if (!TextUtils.isEmpty(friendUserId)) {
                for (String machine : MyApplication.platformNames) {
                    if (MachineDao.getInstance().getMachineOnLineStatus(machine)) {
                        // Each device is tried on its own: an exception for one platform is
                        // printed and the loop goes on with the next.
                        try {
                            String jid = MessageSender.getMachineJid(activity.myUserId, machine);
                            ChatMessage message = new ChatMessage();
                            message.setType(3000);
                            message.setFromUserId(activity.myUserId);
                            message.setFromUserName(AppSession.getCurrentUser(MyApplication.instance).getNickName());
                            message.setToUserId(jid.toString());
                            message.setDoubleTimeSend(TimeUtils.nowDouble());
                            message.setPacketId(UiUtils.randomUuid());
                            // The object id carries which friend the remark belongs to, while the
                            // recipient is the user's own device jid.
                            message.setObjectId(friendUserId);
                            if (!TextUtils.isEmpty(contentJson)) {
                                message.setContent(contentJson);
                            }
                            MessageSender.sendMessageToJid(jid.toString(), message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // RESULT_OK is set even if some device syncs threw, since those failures are only
            // printed.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
