/*
 * Builds the result of the friend selection screen on confirm. It walks selectedIds in order,
 * looks up each id in friends, and puts two extras on a result Intent: a comma-joined id string
 * and a display-name string joined with a full-width comma. It then sets RESULT_OK and finishes.
 * Both loops repeat the same lookup, so the two strings stay aligned by index.
 */
package app.circle.business.range;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.circle.range.AtSeeCircleActivity;

// 设置 确定按钮 点击事件监听器
public class AtSeeCircleConfirmListener implements View.OnClickListener {
    public final AtSeeCircleActivity activity;

    public AtSeeCircleConfirmListener(AtSeeCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        int i;
        Friend friend;
        String ids = "";
        for (i = 0; i < activity.selectedIds.size(); i++) {
            // If no friend matches the id, this blank Friend's id is appended instead; on
            // duplicate user ids the last match in friends wins.
            friend = new Friend();
            for (Friend candidate : activity.friends) {
                if (candidate.getUserId().equals(activity.selectedIds.get(i))) {
                    friend = candidate;
                }
            }
            // The separator is skipped only after the last id, e.g. selected [a, b, c] gives
            // "a,b,c"; an empty selection leaves the empty start value.
            if (i == activity.selectedIds.size() - 1) {
                ids = TextHelper.builderOf(ids).append(friend.getUserId()).toString();
            } else {
                ids = TextHelper.builderOf(ids).append(friend.getUserId()).append(",").toString();
            }
        }
        intent.putExtra("THIS_CIRCLE_REMIND_PERSON", ids);
        String names = "";
        for (i = 0; i < activity.selectedIds.size(); i++) {
            friend = new Friend();
            for (Friend candidate : activity.friends) {
                if (candidate.getUserId().equals(activity.selectedIds.get(i))) {
                    friend = candidate;
                }
            }
            // The remark name is preferred, and the nickname is the fallback when the remark is
            // null or empty.
            String name = friend.getRemarkName();
            if (TextUtils.isEmpty(name)) {
                name = friend.getNickName();
            }
            if (i == activity.selectedIds.size() - 1) {
                names = TextHelper.concatTwoStrings(names, name);
            } else {
                names = TextHelper.concatThreeStrings(names, name, "，");
            }
        }
        intent.putExtra("THIS_CIRCLE_REMIND_PERSON_NAME", names);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
