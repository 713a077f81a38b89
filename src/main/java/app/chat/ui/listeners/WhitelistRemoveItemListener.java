/*
 * Handles a tap in the whitelist strip, where position indexes whitelistIds. The friend with that
 * id in allFriends is set to status 101 and the sorted list is redrawn. The id is then removed,
 * the whitelist adapter is refreshed and the title count is updated.
 */
package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.me.PrivacyWhitelistActivity;

public class WhitelistRemoveItemListener implements AdapterView.OnItemClickListener {
    public final PrivacyWhitelistActivity activity;

    public WhitelistRemoveItemListener(PrivacyWhitelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //            在总表中找到该Id的用户
        for (int i = 0; i < activity.allFriends.size(); i++) {
            //                找到集合中的用户
            if (activity.allFriends.get(i).value.getUserId().equals(activity.whitelistIds.get(position))) {
//                修改数据源
                activity.allFriends.get(i).value.setStatus(101);
//                修改显示
                activity.sortAdapter.setData(activity.allFriends);
            }
        }
//            修改数据源
        activity.whitelistIds.remove(position);
//            修改适配器
        activity.whitelistAdapter.notifyDataSetInvalidated();
//            修改标题
        activity.titleCountText.setText(activity.getString(R.string.chat_privacy_whitelist_count, activity.whitelistIds.size()));
    }
}
