package app.chat.discover;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.util.AsyncRunner;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.db.dao.FriendDao;

/**
 * The counts of the user's friends and groups, read from the local store in the background.
 * Nothing opens it yet.
 */
public class FriendTabFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_tab;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        AsyncRunner.runInBackgroundWithErrorHandler(this, new FriendCountErrorHandler(this), target -> {
            int count = FriendDao.getInstance().getAllFriends(coreManager.user.getUserId()).size();
            target.applyNow(f -> ((TextView) f.findView(R.id.tv_friend_count)).setText(String.valueOf(count)));
        });
        AsyncRunner.runInBackgroundWithErrorHandler(this, new GroupCountErrorHandler(this), new GroupCountLoader(this));
    }
}
