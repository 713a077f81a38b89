/*
 * Handles the room-details reply for ContactInviteActivity. On success with data, it saves the
 * room's conversation settings and two per-room flags, and stores the room's members in the
 * background through RoomMemberSaver. It then removes contacts who are already members from the
 * selection and starts the background contact load with its error handler. A network error only
 * shows a toast, and a failed or empty reply is ignored silently.
 */
package app.contacts.listener;

import app.chat.media.ProgressDialogs;
import app.util.AsyncRunner;
import app.util.ToastUtils;
import app.util.UiUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;

import app.net.callback.JsonCallback;
import app.util.text.TextHelper;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.ui.contacts.ContactInviteActivity;

public class InviteRoomCallback extends JsonCallback<MucRoom> {
    public final ContactInviteActivity activity;

    public InviteRoomCallback(ContactInviteActivity activity, Class classOfT) {
        super(classOfT);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // No progress dialog is dismissed on this path; the message ends with "(1001)".
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1001)");
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result) {
        // Either a non-success code or a null payload returns early, so no settings are saved and
        // the contact list is not reloaded.
        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
            return;
        }
        MucRoom data = result.getData();
        MyApplication.instance.saveConversationSettings(data.getJid(), data.getShowRead(), data.getAllowSendCard(), data.getAllowConference(), data.getAllowSpeakCourse(), data.getTalkTime());
        // Keys are a fixed prefix plus the room jid, so each room has its own flag; a server value
        // of 1 maps to true and anything else to false.
        UiUtils.saveBoolean(MyApplication.appContext, "is_need_owner_allow_normal_invite_friend" + data.getJid(), data.getIsNeedVerify() == 1);
        UiUtils.saveBoolean(MyApplication.appContext, "is_allow_normal_send_upload" + data.getJid(), data.getAllowUploadFile() == 1);
        // Member rows are written off the main thread, and the reload below does not wait for
        // them.
        AsyncRunner.runInBackground(this, new RoomMemberSaver(data));
        // Contacts that are already room members are dropped from the invite list
        ArrayList alreadyMembers = new ArrayList();
        if (this.activity.selectedContacts != null && this.activity.selectedContacts.size() > 0) {
            for (int i = 0; i < this.activity.selectedContacts.size(); i++) {
                // Nested scan costs s×m comparisons for s selected contacts and m members, for
                // example 5 × 200 = 1000; a contact matching several member entries is added more
                // than once.
                for (int j = 0; j < data.getMembers().size(); j++) {
                    if (data.getMembers().get(j).getUserId().equals(this.activity.selectedContacts.get(i).getToUserId())) {
                        alreadyMembers.add(this.activity.selectedContacts.get(i));
                    }
                }
            }
        }
        // removeAll drops every occurrence that equals an entry of alreadyMembers, so duplicates
        // from the scan do no harm.
        this.activity.selectedContacts.removeAll(alreadyMembers);
        ProgressDialogs.show(this.activity);
        // The load runs with ContactInviteLoadErrorHandler as its failure path and
        // ContactInviteLoadHandler as its work, both bound to the activity.
        AsyncRunner.runInBackgroundWithErrorHandler(this.activity, new ContactInviteLoadErrorHandler(this.activity), new ContactInviteLoadHandler(this.activity));
    }
}
