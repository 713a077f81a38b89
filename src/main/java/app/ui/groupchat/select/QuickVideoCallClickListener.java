/*
 * Click handler for the quick video option. It cancels its dialog, then starts
 * SelectContactsActivity with QuicklyInitiateMeeting true and isAudio false.
 */
package app.ui.groupchat.select;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;

/**
 * 快速发起视频
 */
public final class QuickVideoCallClickListener implements View.OnClickListener {

    public final Dialog dialog;
    /**
     * Context that starts the activity, held apart from the dialog being cancelled.
     */
    public final Context context;

    public QuickVideoCallClickListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        Intent intent = new Intent(context, SelectContactsActivity.class);
        intent.putExtra("QuicklyInitiateMeeting", true);
        intent.putExtra("isAudio", false);
        context.startActivity(intent);
    }
}
