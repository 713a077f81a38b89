package org.prirenia.iimm.chat.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.chat.media.AvatarLoader;
import app.im.client.core.ui.share.H5LoginConfirmListener;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.view.HeadView;

public class H5LoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.h5_setting_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Intent intent = getIntent();
        ChatUtils.logObject(tag, intent);
        String callback = intent.getStringExtra("callback");
        findViewById(R.id.nextButton).setOnClickListener(new H5LoginConfirmListener(this, callback));

        String nickName = coreManager.user.getNickName();
        String phone = coreManager.user.getPhone();
        String userId = coreManager.user.getUserId();

        TextView nameView = findViewById(R.id.userNameView);
        TextView phoneView = findViewById(R.id.phoneView);
        HeadView headView = findViewById(R.id.userPhotoView);
        nameView.setText(nickName);
        phoneView.setText(phone);
        AvatarLoader.getInstance().displayAvatar(userId, headView.getHeadImage(), true);
    }
}
