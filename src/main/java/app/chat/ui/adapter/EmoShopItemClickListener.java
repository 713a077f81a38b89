/*
 * Opens the detail screen for an emoji pack in the shop list. On click it casts the adapter's
 * listener to BqShopActivity and reads the pack at the bound position from that activity's
 * emojiList. It then starts BqDetailActivity with the pack id and the pack's store item list,
 * serialised to JSON text by fastjson.
 */
package app.chat.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.prirenia.iimm.chat.bean.BqBao;
import org.prirenia.iimm.chat.ui.emoji.BqDetailActivity;
import org.prirenia.iimm.chat.ui.emoji.BqShopActivity;

public class EmoShopItemClickListener implements View.OnClickListener {
    public final EmojiShopAdapter adapter;
    public final int position;
    
    public EmoShopItemClickListener(EmojiShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        if (adapter.listener == null) {
            return;
        }
        
        BqShopActivity activity = (BqShopActivity) adapter.listener;
        int targetPosition = position;
        BqBao pack = activity.emojiList.get(targetPosition);
        
        Intent intent = new Intent(activity, BqDetailActivity.class);
        intent.putExtra("bqId", pack.getEmoPackId());
        intent.putExtra("bqContent", JSON.toJSON(pack.getImEmojiStoreListInfo()).toString());
        
        activity.startActivity(intent);
    }
}
