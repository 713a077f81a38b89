/*
 * Handles the button that sends the selected local courses to a friend: it requires at least one
 * selected course and overlay permission before it opens the friend picker.
 */
package app.chat.course;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.course.LocalCourseActivity;
import org.prirenia.iimm.chat.course.SelectFriendsActivity;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

public class AddFriendClickListener implements View.OnClickListener {

    public final LocalCourseActivity activity;

    public AddFriendClickListener(final LocalCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.selectedPositions.size() == 0) {
            ToastUtils.showShortToast(InternationalizationHelper.getString("NEED_A_COURSE"));
        } else {

            // Without draw-over-other-apps permission the picker is not opened, and a dialog with
            // the course_overlay_needed text is shown instead.
            if (Settings.canDrawOverlays(activity)) {
                final Intent friendIntent = new Intent(activity.context, SelectFriendsActivity.class);
                // Request code 1 lets the activity's onActivityResult recognise the friend
                // picker's reply.
                activity.startActivityForResult(friendIntent, 1);
            } else {
                UiUtils.showAlertDialog(activity, null, activity.getString(R.string.course_overlay_needed),
                        null, null);
            }
        }
    }

}
