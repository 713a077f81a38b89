/*
 * Submit handler for the questionnaire screen. It reads the adapter's checked states, and only
 * when positions 0 to 9 are all checked does it save a boolean preference, post an EventJump on
 * the default EventBus and schedule the activity to finish one second later. Otherwise it shows a
 * short toast.
 */
package app.quest;

import android.os.Handler;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.Map;

import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.bean.EventJump;
import org.prirenia.iimm.chat.ui.quest.QuestActivity;

public final class QuestSubmitListener implements View.OnClickListener {
    public final QuestActivity activity;

    @Override
    public final void onClick(View v) {
        Map<Integer, Boolean> map = activity.adapter.getCheckedStates();
        // all ten items have to be checked
        boolean allSelected = true;
        for (int i = 0; i < 10; ++i) {
            // Keys 0 to 9 must all be present: get returns null for a missing key, and unboxing
            // that null throws NullPointerException.
            if (!map.get(i)) {
                allSelected = false;
                break;
            }
        }
        if (allSelected) {
            UiUtils.saveBoolean(activity.context, "questionnaire_investigation", true);
            EventBus.getDefault().post(new EventJump());
            // Handler() binds to the looper of the thread that calls onClick, which is the UI
            // thread.
            new Handler().postDelayed(new QuestFinishRunnable(activity), 1000);
        } else {
            ToastUtils.showShortToast("请勾选");
        }
    }

    public QuestSubmitListener(QuestActivity activity) {
        this.activity = activity;
    }
}
