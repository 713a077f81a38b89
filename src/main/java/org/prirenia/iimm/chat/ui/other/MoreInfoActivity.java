/*
 * Shows extra profile details for a user passed as JSON in the "user" extra. The birthday is
 * always set; the last-login row appears only when the viewer may see it and a positive time
 * exists. The viewer may see it on their own profile or a friend's. For a non-friend, it is
 * visible only when the screen came from a group chat and the viewer's role in that room is 1 or
 * 2. Row clicks and the back control go to listener classes that receive this activity.
 */
package org.prirenia.iimm.chat.ui.other;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.prirenia.iimm.chat.R;

import im.client.app.core.ui.other.BackClickListener;
import im.client.app.core.ui.other.SecondLayoutClickListener;
import im.client.app.core.ui.other.ThirdLayoutClickListener;
import app.util.TimeUtils;

import org.prirenia.iimm.chat.bean.AttentionUser;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.db.dao.RoomMemberDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class MoreInfoActivity extends BaseActivity {
    public User user;
    public String fromAddType, roomId;
    public TextView birthdayView, lastLoginView;
    public RelativeLayout secondLayout, thirdLayout, lastLoginLayout;
    public boolean isMyInfo;
    public Context mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        user = JSON.parseObject(getIntent().getStringExtra("user"), User.class);
        fromAddType = getIntent().getStringExtra("KEY_FROM_ADD_TYPE");
        roomId = getIntent().getStringExtra("roomId");
        isMyInfo = getIntent().getBooleanExtra("isMyInfo", false);
        birthdayView = findViewById(R.id.birthdayView);
        lastLoginView = findViewById(R.id.lastLoginView);
        lastLoginLayout = findViewById(R.id.lastLoginView_layout);
        secondLayout = findViewById(R.id.second_layout);
        thirdLayout = findViewById(R.id.third_layout);
        birthdayView.setText(TimeUtils.formatDate(user.getBirthday()));
        thirdLayout.setOnClickListener(new ThirdLayoutClickListener(this));
        boolean isCanSeeLastLogin = false;
        if (!isMyInfo) {
            boolean isFriend = false;

            if (user != null) {
                AttentionUser attetionUser = user.getFriends();
                if (attetionUser != null) {
                    int status = attetionUser.getStatus();
                    // Only friend status 2 or 4 counts as a friend; a null user or a null friend
                    // record means not a friend.
                    isFriend = status == 2 || status == 4;
                }
            }
            if (!isFriend) {//不是好友
                // The comparison is against the string "3" because the extra arrives as text. A
                // missing extra or an empty roomId falls to the else branch.
                if (String.valueOf(3).equals(fromAddType) && !TextUtils.isEmpty(roomId)) {//来源为群聊
                    int role = RoomMemberDao.getInstance().getMyRole(roomId);
                    // Example: a viewer whose role in roomId is 2 sees a non-friend's last login,
                    // while a viewer with role 3 does not.
                    isCanSeeLastLogin = role == 1 || role == 2;
                } else {
                    isCanSeeLastLogin = false;
                }
            } else {
                isCanSeeLastLogin = true;
            }
        } else {
            isCanSeeLastLogin = true;
        }

        if (isCanSeeLastLogin) {
            // A time of zero or less hides the row even when the viewer is permitted to see it.
            if (user.getShowLastLoginTime() > 0) {
                lastLoginLayout.setVisibility(View.VISIBLE);
                lastLoginView.setText(TimeUtils.formatLoginTime(user.getShowLastLoginTime()));
            } else {
                lastLoginLayout.setVisibility(View.GONE);
            }
        } else {
            lastLoginLayout.setVisibility(View.GONE);
        }

        secondLayout.setOnClickListener(new SecondLayoutClickListener(this));
        // The built-in action bar is hidden because the layout carries its own title and "left"
        // back control.
        getSupportActionBar().hide();
        findViewById(R.id.left).setOnClickListener(new BackClickListener(this));
        TextView title = findViewById(R.id.tv_title_center);
        title.setText(getResources().getString(R.string.more_info));

    }

}
