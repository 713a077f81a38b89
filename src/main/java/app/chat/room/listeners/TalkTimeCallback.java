/*
 * Applies the result of a talk-time change in GroupMoreFeaturesActivity to the activity's member
 * lists. Mode 0 sets the talk time to 0, and any other mode sets it to 1000. position indexes
 * searchMembers while a search is active, or members otherwise. During a search, the matching
 * full-list entry is found by user id through memberPositions so both lists stay in step. The
 * adapter is redrawn only when Result.checkSuccess passes.
 */
package app.chat.room.listeners;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.message.multi.GroupMoreFeaturesActivity;

import app.chat.media.ProgressDialogs;
import app.net.callback.JsonCallback;
import app.util.ToastUtils;

public class TalkTimeCallback extends JsonCallback<Void> {
    public final GroupMoreFeaturesActivity activity;
    public final long mode;
    /**
     * Index into whichever list was shown when the request was sent; it is cast to int for list
     * access.
     */
    public final long position;

    public TalkTimeCallback(GroupMoreFeaturesActivity activity, Class voidClass, long mode, long position) {
        super(voidClass);
        this.activity = activity;
        this.mode = mode;
        this.position = position;
    }

    @Override
    public void onError(Call call, Exception e) {
        ProgressDialogs.dismiss();
        ToastUtils.showShortToast(ToastUtils.resources.getString(R.string.net_exception) + "(1002)");
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        ProgressDialogs.dismiss();
        if (Result.checkSuccess(activity.context, result)) {
            if (mode == 0L) {
                // 解禁
                if (activity.isSearching) {
                    activity.searchMembers.get((int) position).setTalkTime(0);
                    int index = activity.memberPositions.get(activity.searchMembers.get((int) position).getUserId());
                    activity.members.get(index).setTalkTime(0);
                } else {
                    activity.members.get((int) position).setTalkTime(0);
                }
                ToastUtils.showShortResToastAgain(R.string.member_unmuted);
            } else {
                // 禁言
                if (activity.isSearching) {
                    activity.searchMembers.get((int) position).setTalkTime(1000);
                    int index = activity.memberPositions.get(activity.searchMembers.get((int) position).getUserId());
                    activity.members.get(index).setTalkTime(1000);
                } else {
                    activity.members.get((int) position).setTalkTime(1000);
                }
                ToastUtils.showShortResToastAgain(R.string.member_muted_done);
            }

            activity.adapter.notifyDataSetChanged();
        }
    }
}
