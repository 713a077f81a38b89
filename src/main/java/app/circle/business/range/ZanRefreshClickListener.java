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
        NewZanActivity zanActivity = this.activity;
        // The footer is removed before reloading, whether or not the count changes.
        zanActivity.listView.removeFooterView(zanActivity.footerView);
        int mMyZanSize = zanActivity.zanList.size();
        zanActivity.zanList = MyZanDao.getInstance().queryZan(
                zanActivity.coreManager.user.getUserId()
        );
        // The list is reversed and redrawn only when the number of likes differs from the last
        // load.
        if (zanActivity.zanList.size() != mMyZanSize) {
            Collections.reverse(zanActivity.zanList);
            zanActivity.adapter.notifyDataSetChanged();
        }
    }
}
