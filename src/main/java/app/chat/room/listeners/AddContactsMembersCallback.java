/*
 * Handles the room member query for AddContactsActivity. On success it rebuilds activity.existIds
 * from the returned members, then shows a progress dialog and queues AddContactsLoadTask on the
 * single executor. That task dismisses the dialog when its results reach the main thread.
 */
package app.chat.room.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.net.callback.ArrayResultCallback;
import app.util.AppExecutors;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.ui.message.multi.AddContactsActivity;

/**
 * Collects the ids of the room's current members, then loads the friends to pick from
 * on a background thread.
 */
public class AddContactsMembersCallback extends ArrayResultCallback<MucRoomMember> {
    public final AddContactsActivity activity;

    public AddContactsMembersCallback(AddContactsActivity addContactsActivity, Class<MucRoomMember> cls) {
        super(cls);
        activity = addContactsActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The progress dialog from the request is dismissed on both outcomes before any toast.
        ProgressDialogs.dismiss();
        activity.getApplicationContext();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ArrayResult<MucRoomMember> result) {
        ProgressDialogs.dismiss();
        if (Result.checkSuccess(activity.context, result)) {
            // A fresh list replaces any earlier one; it must be filled before the load task
            // starts, since the friend filter reads it.
            activity.existIds = new ArrayList<>();
            List<MucRoomMember> members = result.getData();
            for (int i = 0; i < members.size(); i++){
                String userId = members.get(i).getUserId();
                activity.existIds.add(userId);
            }
            ProgressDialogs.show(activity);
            AppExecutors.getInstance().resetSingleExecutor().execute(new AddContactsLoadTask(activity));
        } else {
            // On a failed result existIds is left unchanged and no friends are loaded.
            ToastUtils.showShortToast("请求失败请重试");
        }
    }
}
