package app.circle.business.range;

import android.view.View;

import java.util.Collections;

import org.prirenia.iimm.chat.db.dao.MyZanDao;
import org.prirenia.iimm.chat.ui.circle.range.NewZanActivity;

/**
 * 点赞刷新按钮点击事件
 */
public final class ZanRefreshClickListener implements View.OnClickListener {
    public final NewZanActivity activity;

    public ZanRefreshClickListener(NewZanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 刷新点赞数据
        // The footer is removed before reloading, whether or not the count changes.
        this.activity.listView.removeFooterView(this.activity.footerView);
        int mMyZanSize = this.activity.zanList.size();
        this.activity.zanList = MyZanDao.getInstance().queryZan(
                this.activity.coreManager.user.getUserId()
        );
        // The fresh list is reversed (newest first) as on create; it is redrawn only when the
        // number of likes differs from the last load.
        Collections.reverse(this.activity.zanList);
        if (this.activity.zanList.size() != mMyZanSize) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
