package app.chat.discover;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.media.AvatarLoader;
import app.ui.base.BaseFragment;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;

/**
 * The me tab: the user's avatar, name and id.
 */
public class MineFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean fromSwitch) {
        ((TextView) findView(R.id.title_tv)).setText(R.string.tab_me);
        User user = coreManager.user;
        ((TextView) findView(R.id.nick_name_tv)).setText(user.getNickName());
        ((TextView) findView(R.id.phone_number_tv)).setText(getString(R.string.my_account_id, user.getUserId()));
        AvatarLoader.getInstance().displayAvatar(user.getUserId(), (ImageView) findView(R.id.avatar_img), true);
    }
}
