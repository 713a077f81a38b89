/*
 * Send button on the course details screen: it opens the friend picker for a result only when the
 * course has loaded at least one message.
 */
package app.chat.course;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import org.prirenia.iimm.chat.course.CourseDateilsActivity;
import org.prirenia.iimm.chat.course.SelectFriendsActivity;

public final class CourseSendClickListener implements View.OnClickListener {

    public final CourseDateilsActivity activity;

    public CourseSendClickListener(final CourseDateilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // A null or empty message list shows a short toast saying the course could not be fetched,
        // instead of opening the picker.
        if (activity.chatMessages == null || activity.chatMessages.size() == 0) {
            Toast.makeText(activity, "讲课获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        final Intent friendIntent = new Intent(activity.context, SelectFriendsActivity.class);
        // Request code 1 identifies this picker's reply in the activity's result handling.
        activity.startActivityForResult(friendIntent, 1);
    }
}
