package org.prirenia.iimm.chat.ui.share;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.media.ProgressDialogs;
import app.share.ui.ShareLoginCloseListener;
import app.share.ui.ShareLoginSuccessCallback;
import app.util.UiUtils;
import app.util.PublishHelpers.PermissionRequest;
import app.util.text.TextHelper;
import app.chat.util.ChatUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.account.SelectPrefixActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class ShareLoginActivity
        extends BaseActivity
        implements View.OnClickListener {

    public static final int ZERO = 0;
    public int areaCode;
    public EditText phoneInput;
    public EditText passwordInput;
    public TextView areaCodeView;

    public ShareLoginActivity() {
        loginRequired = false;
        areaCode = 86;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 110:
                areaCode = data.getIntExtra("MOBILE_PREFIX", 86);
                areaCodeView.setText(TextHelper.newBuilderWithString("+").append(areaCode).toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.nextButton:
                UiUtils.saveInt(this, "areCode", areaCode);
                String phoneNumber = TextHelper.getTrimmedText(phoneInput);
                String password = TextHelper.getTrimmedText(passwordInput);

                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(context, R.string.tip_phone_number_not_input, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, R.string.tip_password_login_password, Toast.LENGTH_SHORT).show();
                } else {
                    String md5Password = ChatUtils.md5Hex(password);
                    String md5Phone = ChatUtils.md5Hex(phoneNumber);
                    ProgressDialogs.show(this);
                    UiUtils.checkAndRequestPermissions(this, new PermissionRequest("定位、设备信息、文件读取和设备状态权限申请说明",
                            "获取当前定位、设备信息、文件读取和设备状态方便发送聊天消息",
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE}),
                            new ShareLoginSuccessCallback(this, md5Phone, md5Password, this, phoneNumber));
                }
                break;
            case R.id.prefixLayout:
                startActivityForResult(new Intent(this, SelectPrefixActivity.class), 11123);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_login);
        getSupportActionBar().hide();
        findViewById(R.id.backLayout).setOnClickListener(new ShareLoginCloseListener(this));
        TextView titleText = findViewById(R.id.titleText);
        titleText.setText(getString(R.string.login));
        findViewById(R.id.forgetLayout).setVisibility(View.INVISIBLE);
        EditText phoneEdit = findViewById(R.id.phoneNumEdit);
        phoneInput = phoneEdit;
        phoneInput.setHint(MyApplication.instance.getString(R.string.tip_phone_number_not_input));
        TextView prefixView = findViewById(R.id.prefixLayout);
        areaCodeView = prefixView;
        int loginType = UiUtils.getIntPref(this, "logintype");
        switch (loginType) {
            case 1:
                areaCodeView.setVisibility(View.GONE);
                break;
            default:
                areaCodeView.setOnClickListener(this);
                break;
        }

        areaCode = UiUtils.getIntPrefOrDefault(this, "areCode", areaCode);
        areaCodeView.setText(TextHelper.newBuilderWithString("+").append(areaCode).toString());
        EditText passwordEdit = findViewById(R.id.passWrodEdit);
        passwordInput = passwordEdit;
        Button nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        nextButton.setText(R.string.login);
        findViewById(R.id.switchLayout).setVisibility(View.GONE);
        findViewById(R.id.helpLayout).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // startLocating does nothing while the location client already runs.
        if (coreManager.getConfig() != null && !coreManager.getConfig().skipAutoConnect) {
            MyApplication.instance.getChatManager().startLocating();
        }
    }
}
