/*
 * Completes a forward operation at most once per activity. Under a lock on the
 * InstantMessageActivity class, the first run sets forwardDone, and later runs return at once.
 * That run dismisses the progress dialog, posts an EventBusMsg of type 1019 on the default
 * EventBus and shows a toast. It then brings MainActivity to the front and finishes the forwarding
 * activity.
 */
package app.chat.callbacks;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.EventBusMsg;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.message.InstantMessageActivity;

public final class ForwardCompleteRunnable implements Runnable {

    public final InstantMessageActivity activity;

    public ForwardCompleteRunnable(InstantMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        // The class-level lock makes the check and set of forwardDone one step, so two runs on
        // different threads cannot both pass it.
        synchronized (InstantMessageActivity.class) {
            if (activity.forwardDone) {
                return;
            }
            activity.forwardDone = true;
            ProgressDialogs.dismiss();
            // 发送通知
            EventBusMsg event = new EventBusMsg();
            event.setMessageType(1019);
            if (activity.forwardResults != null && activity.forwardResults.size() > 0) {

                String forwardResultsString = JSON.toJSONString(activity.forwardResults);

                ToastUtils.showShortResToastAgain(R.string.send_ratio_tips);
                EventBus.getDefault().post(event);
                Intent intent = new Intent(activity, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes
                // the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtils.showShortResToastAgain(R.string.send_ratio_tips);
                EventBus.getDefault().post(event);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        }

    }
}
