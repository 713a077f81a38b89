package app.chat.discover;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.media.AvatarLoader;
import app.ui.base.BaseFragment;

import org.prirenia.iimm.chat.R;

/**
 * The user's avatar and name; a tap on the avatar shows it full screen. Nothing opens it yet.
 */
public class AvatarPreviewFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_avatar_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean createView) {
        ImageView avatar = findView(R.id.discover_avatar);
        AvatarLoader.getInstance().displayAvatar(coreManager.user.getUserId(), avatar, false);
        avatar.setOnClickListener(new AvatarPreviewListener(this));
        ((TextView) findView(R.id.discover_nick)).setText(coreManager.user.getNickName());
    }
}
