/*
 * Logs in with a phone number and an SMS code. onCreate restores the area code from preferences,
 * fills in a number passed as "phone", and loads an image captcha for it when one is given. The
 * send button is handled by SwitchLoginSendCodeListener. A main-thread handler counts down 60
 * seconds on that button and then re-enables it. login checks the number and code and posts them
 * to the login URL with device details, sending the number as an MD5 hex string;
 * SmsLoginResultCallback handles the reply. onDestroy removes pending countdown messages.
 */
package org.prirenia.iimm.chat.ui.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.account.handler.AvatarTarget;
import app.account.handler.SmsLoginResultCallback;
import app.account.handler.SwitchLoginCloseListener;
import app.account.handler.SwitchLoginFocusListener;
import app.account.handler.SwitchLoginRefreshCaptchaListener;
import app.account.handler.SwitchLoginSendCodeListener;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.im.client.core.util.CaptchaHelper;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Log in with an SMS code: the number, the image captcha, then the code the server sends.
 */
public class SwitchLoginActivity extends BaseActivity {
    public EditText phoneEdit, imageCodeEdit, smsCodeEdit;
    public ImageView imageCodeView;
    public Button sendCodeButton;
    public TextView areaCodeText;
    /**
     * Starts at 86, is replaced by the saved preference in onCreate and by SelectPrefixActivity's
     * result, and is saved again on each login.
     */
    public int areaCode = 86;
    /** 2: this login used an SMS code. */
    public int loginType = 2;
    public String phone, imageCode, account;
    /** The code the server reported sending. */
    public String smsCode;
    /**
     * Seconds left before the send button is enabled again; the handler counts it down.
     */
    public int countdown;
    public Handler handler;

    public SwitchLoginActivity() {
        this.loginRequired = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_login);
        getTitleBar().setup();
        areaCode = UiUtils.getIntPrefOrDefault(this, "areCode", areaCode);
        areaCodeText = findViewById(R.id.tv_prefix);
        areaCodeText.setText("+" + areaCode);
        // The request code here must match the one checked in onActivityResult, or the chosen
        // prefix is dropped.
        areaCodeText.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectPrefixActivity.class), 11123));
        phoneEdit = findViewById(R.id.phone_numer_edit);
        imageCodeEdit = findViewById(R.id.image_tv);
        imageCodeView = findViewById(R.id.image_iv);
        smsCodeEdit = findViewById(R.id.auth_code_edit);
        sendCodeButton = findViewById(R.id.send_again_btn);
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        phoneEdit.setOnFocusChangeListener(new SwitchLoginFocusListener(this));
        findViewById(R.id.image_iv_refresh).setOnClickListener(new SwitchLoginRefreshCaptchaListener(this));
        sendCodeButton.setOnClickListener(new SwitchLoginSendCodeListener(this));
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        findViewById(R.id.tv_title_left).setOnClickListener(new SwitchLoginCloseListener(this));
        // A message with what 1 resets countdown to 60. Each message shows the count and posts
        // what 2 one second later, until the count reaches 0. For example, "60s" is shown first,
        // then "59s" and so on down to "1s"; the next message re-enables the button and shows the
        // send label.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                countdown = 60;
            }
            if (countdown <= 0) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.send);
            } else {
                sendCodeButton.setText(countdown-- + "s");
                handler.sendEmptyMessageDelayed(2, 1000);
            }
            return true;
        });
        // The captcha URL is built from the number, so an image is requested only when a number
        // was passed in.
        if (!TextUtils.isEmpty(phone)) {
            refreshCaptcha(this);
        }
    }

    /** A new captcha image for the number in the field. */
    public static void refreshCaptcha(SwitchLoginActivity activity) {
        // The old answer is cleared because it will not match the new image.
        activity.imageCodeEdit.setText("");
        // Memory and disk caching are turned off, so the same URL still fetches a new image each
        // time.
        Glide.with(activity).load(CaptchaHelper.captchaUrl(activity.coreManager, TextHelper.getTrimmedText(activity.phoneEdit)))
                .asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new AvatarTarget(activity));
    }

    /** The number changed or a check failed: the old captcha is spent. */
    public static void refreshImageCode(SwitchLoginActivity activity) {
        if (!TextHelper.isTrimmedTextEmpty(activity.phoneEdit)) {
            refreshCaptcha(activity);
        }
    }

    public void login() {
        String code = TextHelper.getTrimmedText(smsCodeEdit);
        // The number is checked before the code, so with both empty only the number's toast shows.
        if (TextHelper.isTrimmedTextEmpty(phoneEdit)) {
            ToastUtils.showShortToast(getString(R.string.tip_phone_number_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(getString(R.string.tip_sms_code_empty));
            return;
        }
        account = TextHelper.getTrimmedText(phoneEdit);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("xmppVersion", "1");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("serial", ChatUtils.getDeviceId(context));
        params.put("appBrand", Build.BRAND);
        params.put("areaCode", String.valueOf(areaCode));
        // The number goes out as its MD5 hex string, while the area code is sent in plain.
        params.put("telephone", ChatUtils.md5Hex(account));
        params.put("smsCode", code);
        params.put("loginType", String.valueOf(loginType));
        ProgressDialogs.show(this);
        // Saved before the reply comes, so the chosen prefix persists even if the login fails.
        UiUtils.saveInt(this, "areCode", areaCode);
        PostRequest request = new PostRequest();
        request.setUrl(coreManager.getConfig().loginUrl);
        request.addParams(params);
        request.build().execute(new SmsLoginResultCallback(this, LoginRegisterResult.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The prefix is taken only on result code 110; if MOBILE_PREFIX is missing, the current
        // code stays.
        if (requestCode == 11123 && resultCode == 110 && data != null) {
            areaCode = data.getIntExtra("MOBILE_PREFIX", areaCode);
            areaCodeText.setText("+" + areaCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed, so the handler does not touch the button after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
