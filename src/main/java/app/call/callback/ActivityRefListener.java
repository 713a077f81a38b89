/*
 * Notice-dialog callback that only keeps the main activity it was built with and declares no
 * methods of its own.
 */
package app.call.callback;

import app.chat.ui.NoticeDialog;

import org.prirenia.iimm.chat.ui.MainActivity;

public class ActivityRefListener implements NoticeDialog.NoticeCallback {

    public final MainActivity mainActivity;

    public ActivityRefListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }


}
