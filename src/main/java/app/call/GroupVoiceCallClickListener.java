/*
 * Reopens the group voice call screen from the application context on any click; one shared
 * stateless instance serves all callers.
 */
package app.call;

import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity;

public final class GroupVoiceCallClickListener implements View.OnClickListener {
    public static final GroupVoiceCallClickListener INSTANCE = new GroupVoiceCallClickListener();

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(MyApplication.instance, ImGroupVoiceCallActivity.class);
        // NEW_TASK is needed when starting from a non-activity context; SINGLE_TOP reuses the
        // screen if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MyApplication.instance.startActivity(intent);
    }
}
