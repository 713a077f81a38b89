/*
 * Each click flips the activity's barrage flag, then sets the chat input hint and the barrage
 * button background to match the new state.
 */
package app.live.player;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.live.LivePlayingActivity;

public class BarrageToggleListener implements View.OnClickListener {
    public final LivePlayingActivity activity;

    public BarrageToggleListener(LivePlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isBarrage = !activity.isBarrage;// 获取点击后将要切换的状态
        activity.isBarrage = isBarrage;
        if (isBarrage) { //是弹幕状态
            activity.chatInput.setHint(InternationalizationHelper.getString("JXLiveVC_BarragePlaceHolder"));
            activity.barrageButton.setBackground(activity.getResources().getDrawable(R.drawable.live_barrage_on));
        } else {
            activity.chatInput.setHint(InternationalizationHelper.getString("JXLiveVC_ChatPlaceHolder"));
            // Barrage off clears the button background entirely instead of swapping in a second
            // drawable, so only the on state shows an image.
            activity.barrageButton.setBackground(null);
        }
    }
}
