/*
 * Deletes an emoji pack when its action button is clicked. The adapter's listener is cast to
 * BqManageActivity and the activity is marked changed. The button is then made unclickable, and a
 * delete request carrying the pack id goes to the configured URL, with BqDeleteCallback receiving
 * the button and the position.
 */
package app.chat.ui.adapter;

import android.view.View;

import java.util.HashMap;

import org.prirenia.iimm.chat.ui.emoji.BqManageActivity;

import app.net.request.PostRequest;
import app.emoji.sticker.BqDeleteCallback;
import app.util.text.TextHelper;

public class EmoPackActionClickListener implements View.OnClickListener {
    public final EmoPackAdapter adapter;
    public final int position;
    
    public EmoPackActionClickListener(EmoPackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        if (adapter.listener == null) {
            return;
        }

        BqManageActivity activity = (BqManageActivity) adapter.listener;
        int targetPosition = position;
        activity.changed = true;
        // 禁用删除按钮，防止重复点击
        view.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        // The bind-time position indexes the activity's bqList, not the adapter's packs, so both
        // lists must keep the same order.
        params.put("customEmoId", activity.bqList.get(targetPosition).getEmoPackId());
        
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().deleteEmojiPackUrl, params)
                  .execute(new BqDeleteCallback(activity, String.class, view, targetPosition));
    }
}
