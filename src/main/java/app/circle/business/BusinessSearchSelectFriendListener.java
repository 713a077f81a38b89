/*
 * On click, opens SelectFriendActivity for a result, so the chosen user comes back through the
 * search activity's result handling.
 */
package app.circle.business;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;
import org.prirenia.iimm.chat.ui.circle.SelectFriendActivity;

public class BusinessSearchSelectFriendListener implements View.OnClickListener {
    public final BusinessCircleSearchActivity activity;

    public BusinessSearchSelectFriendListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到选择用户界面
        int requestCode = 1090;
        // The result comes back tagged with 1090, and the activity must match that value to tell
        // it apart from other results.
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
