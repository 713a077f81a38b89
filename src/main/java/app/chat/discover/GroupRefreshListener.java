package app.chat.discover;

import app.util.text.TextHelper;

import java.util.HashMap;

import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.fragment.GroupFragment;

import a.v.a.a.f.i_2;
import a.v.a.a.i.c_2;

/**
 * Pull-to-refresh for the group list. It sends type 0, pageIndex 0 and pageSize 20000 to fetch all
 * rooms in one page, and GroupListCallback handles the reply.
 */
public class GroupRefreshListener implements c_2 {
    public final GroupFragment groupFragment;

    public GroupRefreshListener(GroupFragment fragment) {
        this.groupFragment = fragment;
    }

    @Override
    public void a(i_2 refreshLayout) {
        GroupFragment fragment = this.groupFragment;
        int zero = GroupFragment.ZERO;
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", fragment.appContext.userStatus.accessToken);
        params.put("type", "0");
        TextHelper.configureAndBuild(TextHelper.putParamsAndCreateRequest(params, "pageIndex", "0", "pageSize", "20000"), fragment.appContext.getConfig().roomListUrl, params).enqueue(new GroupListCallback(fragment, MucRoom.class));
    }
}
