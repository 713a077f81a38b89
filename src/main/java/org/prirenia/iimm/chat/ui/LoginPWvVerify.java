/*
 * Shows a verification step before login and picks its form from the stored "logintype"
 * preference. When that value is 1, the password and captcha groups are hidden and only the code
 * field and submit button are wired. Otherwise the screen highlights the user's phone number in a
 * prompt, loads a captcha image through CaptchaHelper, and wires the image and the send-code
 * button. Each listener receives the activity and reaches its public view fields. onDestroy stops
 * the SMS countdown that CaptchaHelper keeps.
 */
package org.prirenia.iimm.chat.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.call.callback.ImageCodeClickListener;
import app.im.client.core.login.LoginClickListener;
import app.call.callback.SmsCodeClickListener;
import app.call.callback.VerifyCodeWatcher;
import app.call.callback.LoginCloseListener;
import app.util.UiUtils;
import app.im.client.core.util.CaptchaHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class LoginPWvVerify extends BaseActivity {
    public String savedTelephone;

    public String savedPhone;

    public int pageState = 0;

    public TextView phoneHint;
    public View verifyLayout;
    public EditText pwdInput, codeInput;
    /**
     * smsCodeInput, captchaInput, captchaImage and getCodeButton are looked up only in the branch
     * where logintype is not 1, so they stay null when it is 1.
     */
    public EditText smsCodeInput;
    public EditText captchaInput;
    public ImageView captchaImage;
    public Button getCodeButton, submitButton;
    public LinearLayout pwdGroup, captchaGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginpwverify);
        getSupportActionBar().hide();

        findViewById(R.id.iv_title_left).setOnClickListener(new LoginCloseListener(this));
        TextView title = findViewById(R.id.tv_title_center);
        title.setText(R.string.login_verify_title);

        phoneHint = findViewById(R.id.verify_phone_hint);

        verifyLayout = findViewById(R.id.verify_layout);

        pwdInput = findViewById(R.id.verify_password_edit);


        codeInput = findViewById(R.id.verify_code_edit);


        submitButton = findViewById(R.id.verify_submit_btn);

        pwdGroup = findViewById(R.id.verify_password_group);
        captchaGroup = findViewById(R.id.verify_captcha_group);

        //验证登录方式
        int logintype = UiUtils.getIntPref(this,"logintype");
        if (logintype==1){
            pwdGroup.setVisibility(View.GONE);
            captchaGroup.setVisibility(View.GONE);
        }else{
            // In this branch the password group is shown, but the password field inside it is
            // hidden.
            pwdInput.setVisibility(View.GONE);
            pwdGroup.setVisibility(View.VISIBLE);
            captchaGroup.setVisibility(View.VISIBLE);
            captchaInput = findViewById(R.id.verify_image_code_edit);
            captchaImage = findViewById(R.id.verify_image_code_iv);
            smsCodeInput = findViewById(R.id.verify_sms_code_edit);

            getCodeButton = findViewById(R.id.verify_send_code_btn);

            String hint = new StringBuilder("请输入").append(coreManager.user.getPhone()).append("手机号码\n收到的验证码，验证身份").toString();
            // Highlight the phone number that follows the three-character prefix
            int end = coreManager.user.getPhone().length() + 3;
            SpannableString spannable = new SpannableString(hint);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.phone_highlight)), 3, end, 34);
            phoneHint.setText(spannable);

            // 获取验证码按钮图像
            CaptchaHelper.loadCaptcha(this,coreManager,coreManager.user.getTelephone(),captchaImage);

            captchaImage.setOnClickListener(new SmsCodeClickListener(this));

            getCodeButton.setOnClickListener(new ImageCodeClickListener(this));
        }


        // Submit and the code watcher are wired in both branches, using views found before the
        // branch.
        submitButton.setOnClickListener(new LoginClickListener(this));

        codeInput.addTextChangedListener(new VerifyCodeWatcher(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // The timer is a static field on CaptchaHelper, so it is not tied to this activity
            // unless cancelled here. Any exception is printed and swallowed so teardown is not
            // interrupted.
            CountDownTimer smsTimer = CaptchaHelper.smsTimer;
            if (smsTimer != null) {
                smsTimer.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
