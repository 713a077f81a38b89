/*
 * Click listener tied to one QuestActivity that closes that activity by calling finish each time
 * the view is clicked.
 */
package app.quest;

import android.view.View;

import org.prirenia.iimm.chat.ui.quest.QuestActivity;

public final class QuestFinishListener implements View.OnClickListener {
    public final QuestActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    public QuestFinishListener(QuestActivity activity) {
        this.activity = activity;
    }
}
