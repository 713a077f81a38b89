/*
 * Empties NewZanActivity's like list. Each stored MyZan is deleted through MyZanDao, then the
 * in-memory list is cleared, the adapter redrawn and the footer removed.
 */
package app.circle.business.range;

import android.view.View;

import java.util.List;

import org.prirenia.iimm.chat.bean.MyZan;
import org.prirenia.iimm.chat.db.dao.MyZanDao;
import org.prirenia.iimm.chat.ui.circle.range.NewZanActivity;

/**
 * 清空点赞按钮点击事件
 */
public final class ZanClearClickListener implements View.OnClickListener {
    public final NewZanActivity activity;

    public ZanClearClickListener(NewZanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        List<MyZan> mMyZanList = this.activity.zanList;
        // 如果列表为空，则不执行任何操作
        if (mMyZanList == null || mMyZanList.size() == 0) {
            // A null or empty list returns early, so the footer stays in place.
            return;
        }
        for (int i = 0; i < mMyZanList.size(); i ++) {
            MyZan myZan = mMyZanList.get(i);
            MyZanDao.getInstance().deleteZan(myZan);
        }

        // The list is cleared only after a delete has been issued for every entry.
        this.activity.zanList.clear();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.listView.removeFooterView(this.activity.footerView);
    }
}
