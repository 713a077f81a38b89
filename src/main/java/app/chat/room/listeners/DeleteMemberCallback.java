/*
 * Applies the server's reply after members are deleted on DeleteGroupMemberActivity. On success it
 * toasts the server message, or a default text when that is empty. It then reads the
 * comma-separated ids the server reports as deleted. For each non-empty id it removes the local
 * row through RoomMemberDao, posts MemberEvent type 10001 with the id as an int, and drops
 * matching entries from memberList. Afterwards the selection is cleared and the count label
 * rewritten. Network errors only dismiss the dialog and toast a message tagged (1002).
 */
package app.chat.room.listeners;

import android.text.TextUtils;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.DeleteGroupMemberBean;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;
import app.util.text.TextHelper;

public class DeleteMemberCallback extends JsonCallback<DeleteGroupMemberBean> {
    public final DeleteGroupMemberActivity activity;

    public DeleteMemberCallback(DeleteGroupMemberActivity activity, Class deleteGroupMemberBeanClass) {
        super(deleteGroupMemberBeanClass);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<DeleteGroupMemberBean> result) {
        ProgressDialogs.dismiss();
        // Result.checkSuccess judges the reply with the activity context; a failed reply changes
        // no local data here.
        if (Result.checkSuccess(activity.context, result)) {
            ToastUtils.showShortToast(TextUtils.isEmpty(result.getResultMsg()) ? activity.getString(R.string.delete_member_done) :
                    result.getResultMsg());
            DeleteGroupMemberBean deleteGroupMemberBean = result.getData();
            if (deleteGroupMemberBean != null && !TextUtils.isEmpty(deleteGroupMemberBean.getDelSucceedUserId())) {
                // Example: "12,,34" splits into "12", "" and "34"; the empty entry is skipped
                // below, so only 12 and 34 are processed.
                String[] userIds = deleteGroupMemberBean.getDelSucceedUserId().split(",");
                if (userIds != null) {
                    List<String> userIdList = Arrays.asList(userIds);
                    if (userIdList != null) {
                        for (String userId : userIdList) {
                            if (TextUtils.isEmpty(userId)) {
                                continue;
                            }

                            // The search text is cleared once per id inside the loop; repeating it
                            // leaves the same empty text.
                            activity.searchEdit.setText("");
                            RoomMemberDao.getInstance().deleteRoomMember(activity.roomId, userId);
                            // Integer.valueOf throws NumberFormatException for an id that is not a
                            // decimal int, which ends the loop after the earlier ids were already
                            // deleted and announced.
                            EventBus.getDefault().post(new MemberEvent(10001, Integer.valueOf(userId)));
                            // The explicit iterator allows removal during the scan, and every
                            // entry with a matching id is removed, not only the first.
                            for (Iterator<RoomMember> iterator = activity.memberList.iterator();
                                 iterator.hasNext(); ) {
                                if (TextUtils.equals(iterator.next().getUserId(), userId)) {
                                    iterator.remove();
                                }
                            }
                        }

                        // This runs only when the server returned a non-empty id list; the count
                        // label is rebuilt from the now-empty selection through
                        // TextHelper.buildListSize.
                        activity.selectedMembers.clear();
                        activity.countView.setText(activity.getString(R.string.select_contacts_confirm, TextHelper.buildListSize(activity.selectedMembers, new StringBuilder(), "")));
                    }
                }
            }
        }
    }
}
