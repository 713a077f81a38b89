/*
 * Handles a tap on a picked friend in the business circle search. It takes the friend at the bound
 * position from the activity's picked list, resets the activity's paging state and makes that
 * friend the search target. It then reloads public messages for that user. The activity is reached
 * through the owning dialog's callback, which must be a BusinessSearchConfirmListener or the cast
 * fails.
 */
package app.chat.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

import app.circle.business.BusinessSearchConfirmListener;

/**
 * 商务搜索点击监听
 */
public class BusinessSearchClickListener implements View.OnClickListener {
    
    private final ConfirmDialogs owner;
    private final int position;
    
    public BusinessSearchClickListener(ConfirmDialogs owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            BusinessSearchConfirmListener confirmListener = (BusinessSearchConfirmListener) owner.callback;
            List<Friend> list = confirmListener.activity.pickedFriends;
            // The position was fixed when the listener was built, so if the list has since shrunk
            // the tap does nothing.
            if (list != null && list.size() > position) {
                BusinessCircleSearchActivity activity = confirmListener.activity;
                activity.targetUserId = activity.pickedFriends.get(position).getUserId();
                // Paging restarts from the first page with no last-message cursor, so loading does
                // not continue from the previous target's results.
                activity.pageIndex = 0;
                activity.noMoreData = false;
                activity.lastMessageId = "";
                // The remark name wins over the nickname whenever it is non-empty.
                activity.friendName = TextUtils.isEmpty(activity.pickedFriends.get(position).getRemarkName())
                        ? activity.pickedFriends.get(position).getNickName()
                        : activity.pickedFriends.get(position).getRemarkName();
                // 切换到对应的按人搜索类型
                int type = activity.displayMode;
                // Mode 3 becomes 7 and mode 4 becomes 8; any other mode is left as it is.
                if (type == 3) {
                    activity.displayMode = 7;
                } else if (type == 4) {
                    activity.displayMode = 8;
                }
                String userId = activity.pickedFriends.get(position).getUserId();
                // The activity's type and month filters carry over into this load.
                activity.loadPublicMessages(true, userId, activity.typeFilter, activity.monthFilter, "");
            }
        }
    }
}
