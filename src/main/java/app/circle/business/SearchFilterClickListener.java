/*
 * Shows a date picker popup at the bottom of the search screen. Picking a date resets paging and
 * stores the chosen label, type and month on the activity. It also moves displayMode to its
 * date-filtered counterpart and reloads the first page with the current target user, type, month
 * and keyword.
 */
package app.circle.business;

import android.view.Gravity;
import android.view.View;

import app.chat.ui.DatePickerPopup;

import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;

public class SearchFilterClickListener implements View.OnClickListener {
    public final BusinessCircleSearchActivity activity;

    public SearchFilterClickListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is anchored to the window's decor view with bottom gravity and raised 20 px.
        new DatePickerPopup(
                this.activity,
                new DatePickerPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(int type, String monthFilter, String label) {
                        activity.timeLabel = label;
                        activity.pageIndex = 0;
                        activity.noMoreData = false;
                        // The int type is kept as a string, e.g. 2 becomes "2", the same form
                        // passed to loadPublicMessages below.
                        activity.typeFilter = "" + type;
                        activity.monthFilter = monthFilter;
                        // Modes 1, 3, 6 and 7 become 2, 4, 5 and 8; any other mode, such as 0
                        // after a reset, stays as it is. A keyword search in mode 3 plus a date
                        // therefore becomes mode 4.
                        switch (activity.displayMode) {
                            case 1:
                                activity.displayMode = 2;
                                break;
                            case 3:
                                activity.displayMode = 4;
                                break;
                            case 6:
                                activity.displayMode = 5;
                                break;
                            case 7:
                                activity.displayMode = 8;
                                break;
                        }
                        activity.loadPublicMessages(true, activity.targetUserId, "" + type, monthFilter, activity.keyword);
                    }
                }
        ).showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 20);
    }
}
