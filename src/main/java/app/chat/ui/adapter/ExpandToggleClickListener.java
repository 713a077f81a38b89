package app.chat.ui.adapter;

import android.view.View;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.InternationalizationHelper;

/**
 * Toggles a message's play/stop display. The state lives in owner.expandedStates keyed by message
 * id, so every row showing the same message id shares it.
 */
public final class ExpandToggleClickListener implements View.OnClickListener {
    public final CircleAdapter owner;
    public final PublicMessage message;
    public final CircleAdapter.CircleViewHolder2 holder;

    public ExpandToggleClickListener(CircleAdapter circleAdapter,
                              PublicMessage publicMessage, CircleAdapter.CircleViewHolder2 circleViewHolder) {
        this.owner = circleAdapter;
        this.message = publicMessage;
        this.holder = circleViewHolder;
    }

    @Override
    public final void onClick(View viewInGroup) {
        // 计算新的展开状态，首次点击时为展开
        boolean isExpanded = true;
        if (this.owner.expandedStates.containsKey(this.message.getMessageId())) {
            // A stored value must not be null, because unboxing a null Boolean throws.
            isExpanded = !this.owner.expandedStates.get(this.message.getMessageId());
        }
        
        // 更新展开状态
        this.owner.expandedStates.put(this.message.getMessageId(), isExpanded);
        
        // 切换图标和文本
        if (isExpanded) {
            // 显示停止图标
            this.holder.playIcon.setVisibility(View.GONE);
            this.holder.stopIcon.setVisibility(View.VISIBLE);
            this.holder.statusText.setText(InternationalizationHelper.getString("WeiboCell_Stop"));
        } else {
            // 显示播放图标
            this.holder.playIcon.setVisibility(View.VISIBLE);
            this.holder.stopIcon.setVisibility(View.GONE);
            this.holder.statusText.setText(R.string.long_press_vo_play);
        }
    }
}
