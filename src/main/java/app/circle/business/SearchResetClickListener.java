/*
 * Returns the search screen to its starting state. All filters, the keyword, paging, labels and
 * displayMode are cleared, the friend filters and input field are reset, headers and visibility
 * are updated, and the message list is emptied.
 */
package app.circle.business;

import android.view.View;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class SearchResetClickListener implements View.OnClickListener {
    public final BusinessCircleSearchActivity activity;

    public SearchResetClickListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 先重置数据
        activity.targetUserId = "";
        activity.typeFilter = "";
        activity.monthFilter = "";
        activity.keyword = "";
        activity.pageIndex = 0;
        activity.noMoreData = false;
        activity.friendName = "";
        activity.timeLabel = "";
        // Mode 0 is not one of the modes SearchFilterClickListener advances, so picking a date
        // after a reset leaves it at 0.
        activity.displayMode = 0;

        activity.filterPickedFriends("");
        activity.binding.inputField.setText("");
        activity.binding.inputField.setEnabled(true);

        activity.filterFriends("");

        activity.setEmptyVisible(false);

        activity.updateHeaderLayout();

        activity.setProgressVisible(false);

        // 删除列表中所有数据
        activity.messages.clear();
        // The adapter must be told after the list is cleared so it redraws the now empty list.
        activity.messageAdapter.notifyDataSetChanged();
    }
}
