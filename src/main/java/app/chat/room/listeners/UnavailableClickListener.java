/*
 * Shows one fixed toast, from a string resource given by number, each time the view is clicked;
 * nothing else happens.
 */
package app.chat.room.listeners;

import android.view.View;

import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;

import app.util.ToastUtils;

public class UnavailableClickListener implements View.OnClickListener {
    public final RoomInfoActivity activity;

    public UnavailableClickListener(RoomInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showShortResToastAgain(2131821607);
    }
}
