/*
 * Starts a sticker pack download when a row's button is tapped. It marks the shop activity as
 * changed, disables and relabels the button, then posts the access token and pack id to the
 * configured download URL. The adapter's listener must be the BqShopActivity.
 * EmojiDownloadCallback receives the pack, position and button to handle the reply.
 */
package app.chat.ui.adapter;

import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

import app.emoji.sticker.EmojiDownloadCallback;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

/**
 * 下载表情按钮点击
 */
public class EmojiDownloadClickListener implements View.OnClickListener {
    
    private final EmojiShopAdapter owner;
    private final int position;
    
    public EmojiDownloadClickListener(EmojiShopAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            BqShopActivity activity = (BqShopActivity) owner.listener;
            activity.hasChanged = true;
            // The bind-time position indexes the activity's emoji list, not the adapter's own
            // list.
            BqBao bao = activity.emojiList.get(position);
            // 下载中禁止重复点击
            v.setClickable(false);
            ((Button) v).setText(R.string.bq_downloading);
            // The request carries only the token and the pack id, under the keys access_token and
            // customEmoId.
            Map<String, String> params = new HashMap<>();
            params.put("access_token", activity.coreManager.selfStatus.accessToken);
            params.put("customEmoId", bao.getEmoPackId());
            TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().emojiDownloadUrl, params)
                    .execute(new EmojiDownloadCallback(activity, String.class, bao, position, v));
        }
    }
}
