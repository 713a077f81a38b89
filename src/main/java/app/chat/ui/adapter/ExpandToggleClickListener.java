/*
 * Flips a per-message boolean on each click and switches which of two views and which label a
 * TextViewHolder shows. Only the clicked holder's views are changed here.
 */
package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

/**
 * Toggles a message's play/stop display. The state lives in owner.likeStates keyed by message
 * id, so every row showing the same message id shares it.
 */
public final class ExpandToggleClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final PublicMessage message;
    public final CircleAdapter.TextViewHolder holder;

    public ExpandToggleClickListener(CircleAdapter circleAdapter,
                              PublicMessage publicMessage, CircleAdapter.TextViewHolder circleViewHolder) {
        this.owner = circleAdapter;
        this.message = publicMessage;
        this.holder = circleViewHolder;
    }

    @Override
    public final void onClick(View viewInGroup) {
        // 计算新的展开状态，首次点击时为展开
        boolean isExpanded = true;
        // A missing key counts as false, so the first click gives true. Example: absent gives
        // true, a stored true gives false, and a stored false gives true.
        if (this.owner.likeStates.containsKey(this.message.getMessageId())) {
            isExpanded = !this.owner.likeStates.get(this.message.getMessageId());
        }
        
        // 更新展开状态
        this.owner.likeStates.put(this.message.getMessageId(), isExpanded);
        
        // 切换图标和文本
        if (isExpanded) {
            // 显示停止图标
            this.holder.collapsedView.setVisibility(View.GONE);
            // True shows expandedView and the stop label taken from InternationalizationHelper.
            this.holder.expandedView.setVisibility(View.VISIBLE);
            this.holder.toggleLabel.setText(InternationalizationHelper.getString("WeiboCell_Stop"));
        } else {
            // 显示播放图标
            this.holder.collapsedView.setVisibility(View.VISIBLE);
            // False brings back collapsedView and the play label from string resources.
            this.holder.expandedView.setVisibility(View.GONE);
            this.holder.toggleLabel.setText(R.string.long_press_vo_play);
        }
    }
}
