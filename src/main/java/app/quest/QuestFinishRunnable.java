/*
 * Runnable that finishes the captured QuestActivity when run, and skips the call if the activity
 * has already been destroyed.
 */
package app.quest;

import org.prirenia.iimm.chat.ui.quest.QuestActivity;

public final class QuestFinishRunnable implements Runnable {
    public final QuestActivity activity;

    @Override
    public final void run() {
        if (!activity.isDestroyed()) {
            activity.finish();
        }
    }

    public QuestFinishRunnable(QuestActivity activity) {
        this.activity = activity;
    }
}
