/*
 * Fills the me tab's header from the session user held by coreManager and makes each row start its
 * own activity. initView sets the title, draws the header through showUser and wires the ten rows
 * through open; onResume draws the header again so that edits made on those screens show on
 * return.
 */
package app.chat.discover;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.media.AvatarLoader;
import app.ui.base.BaseFragment;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.course.LocalCourseActivity;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.account.ChangePasswordActivity;
import org.prirenia.iimm.chat.ui.me.BasicInfoEditActivity;
import org.prirenia.iimm.chat.ui.me.InviteCenterActivity;
import org.prirenia.iimm.chat.ui.me.MyCollection;
import org.prirenia.iimm.chat.ui.me.RealNameActivity;
import org.prirenia.iimm.chat.ui.me.SecureSettingActivity;
import org.prirenia.iimm.chat.ui.me.SettingActivity;
import org.prirenia.iimm.chat.ui.note.NoteListActivity;
import org.prirenia.iimm.chat.ui.quest.QuestActivity;

/**
 * The me tab: the user's avatar, name and id (tap to edit), and the rows that open the me screens.
 */
public class MineFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(Bundle savedInstanceState, boolean fromSwitch) {
        ((TextView) findView(R.id.title_tv)).setText(R.string.tab_me);
        // Needs coreManager.user to be set already, since showUser reads it without a null check.
        showUser();
        open(R.id.me_info, BasicInfoEditActivity.class);
        open(R.id.me_invite, InviteCenterActivity.class);
        open(R.id.me_real_name, RealNameActivity.class);
        open(R.id.me_note, NoteListActivity.class);
        open(R.id.me_course, LocalCourseActivity.class);
        open(R.id.me_collection, MyCollection.class);
        open(R.id.me_secure_setting, SecureSettingActivity.class);
        open(R.id.me_change_password, ChangePasswordActivity.class);
        open(R.id.me_quest, QuestActivity.class);
        open(R.id.me_setting, SettingActivity.class);
    }

    /** The header again after a screen above changed the name or the avatar. */
    @Override
    public void onResume() {
        super.onResume();
        // Both are checked because showUser touches the views and dereferences the user unguarded;
        // without this, a resume before the view exists or with no user would throw.
        if (rootView != null && coreManager.user != null) {
            showUser();
        }
    }

    public void showUser() {
        User user = coreManager.user;
        ((TextView) findView(R.id.nick_name_tv)).setText(user.getNickName());
        ((TextView) findView(R.id.phone_number_tv)).setText(getString(R.string.my_account_id, user.getUserId()));
        // Loads the thumbnail address, avatar/t/{userId}.jpg, with the grey default disc shown
        // while it loads or when it fails.
        AvatarLoader.getInstance().displayAvatar(user.getUserId(), (ImageView) findView(R.id.avatar_img), true);
    }

    /** A row that opens a screen. */
    public void open(int rowId, Class<?> screen) {
        // The screen class is captured by the listener; every tap builds a new Intent from the
        // fragment's current activity.
        findView(rowId).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
    }
}
