/*
 * On each pull-to-refresh of the group screen, requests the room list with the current access
 * token and type 0. The reply is parsed as MucRoom entries and handed to a MucRoomsCallback bound
 * to the same GroupFragment.
 */
package app.chat.discover;

import app.util.text.TextHelper;

import java.util.HashMap;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.fragment.GroupFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GroupRefreshListener implements OnRefreshListener {
    public final GroupFragment groupFragment;

    public GroupRefreshListener(GroupFragment fragment) {
        this.groupFragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        int zero = GroupFragment.ZERO;
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", this.groupFragment.coreManager.selfStatus.accessToken);
        params.put("type", "0");
        // The paging values go in as strings, page index 0 and page size 20000, along with the
        // token and type params.
        TextHelper.configureAndBuild(TextHelper.putTwoAndCreate(params, "pageIndex", "0", "pageSize", "20000"), this.groupFragment.coreManager.getConfig().roomListUrl, params).execute(new MucRoomsCallback(this.groupFragment, MucRoom.class));
    }
}
