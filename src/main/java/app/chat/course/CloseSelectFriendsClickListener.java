/*
 * Click listener that finishes the friend picker screen it was created with, so the user returns
 * to the previous screen.
 */
package app.chat.course;

import android.view.View;

import org.prirenia.iimm.chat.course.SelectFriendsActivity;

public class CloseSelectFriendsClickListener implements View.OnClickListener {

    public final SelectFriendsActivity activity;

    public CloseSelectFriendsClickListener(final SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }

}
