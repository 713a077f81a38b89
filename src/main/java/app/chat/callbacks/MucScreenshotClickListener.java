/*
 * On tap, hides the screenshot prompt in the group chat's bottom bar and opens the quick-send
 * preview for the last stored screenshot path, expecting its answer under request code 6.
 */
package app.chat.callbacks;

import android.content.Intent;
import android.view.View;

import app.util.UiUtils;

import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.QuickSendPreviewActivity;

public class MucScreenshotClickListener implements View.OnClickListener {

    public final MucChatActivity activity;

    public MucScreenshotClickListener(MucChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chatBottomView.getmShotsLl().setVisibility(View.GONE);
        // With nothing stored under "screen_shots", the literal "No_Shots" is passed on as the
        // image extra unchanged.
        String path = UiUtils.getStringPrefOrDefault(activity.context, "screen_shots", "No_Shots");
        Intent intent = new Intent(activity, QuickSendPreviewActivity.class);
        intent.putExtra("image", path);
        activity.startActivityForResult(intent, 6);
    }
}
