/*
 * Runs the last registration step: it collects the nick name, sex, birthday and avatar, then
 * creates the account. onCreate reads the number, hashed password, auth code and register type
 * from the intent and sets sex 1 as the default. An avatar comes from the built-in picker or from
 * the camera or album; onActivityResult copies the picked image into the cache and sets
 * avatarFile. submit needs a nick name and that file, then posts everything to the register URL.
 * The register callback leads to onRegisterFinished, which uploads the avatar on a worker thread
 * and then starts the first data download and closes the screen.
 */
package org.prirenia.iimm.chat.ui.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.account.handler.PhotoPickerListener;
import app.account.handler.RegisterResultCallback;
import app.account.handler.RegisterFemaleClickListener;
import app.account.handler.RegisterListener;
import app.account.handler.RegisterMaleClickListener;
import app.chat.group.create.ImagePickerDialog;
import app.chat.media.ProgressDialogs;
import app.chat.ui.OptionsDialog;
import app.chat.util.ChatUtils;
import app.net.request.PostRequest;
import app.util.BirthdayPickListener;
import app.util.BirthdayPicker;
import app.util.ImageIntents;
import app.util.ImageUploader;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.LoginRegisterResult;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Register, last step: nick name, sex, birthday and avatar; submitting creates the account and
 * logs it in (RegisterResultCallback), then the avatar is uploaded and the first data download starts.
 */
public class RegisterUserBasicInfoActivity extends BaseActivity {
    /**
     * onActivityResult uses these to pick the image's source: for 1 it reads photoUri, which must
     * hold the camera's target before the camera starts; for 2 it reads the returned intent's
     * data.
     */
    public static final int REQUEST_CAMERA = 1, REQUEST_ALBUM = 2;

    /**
     * submit reads only the sex and birthday stored here; the nick name is set on it just before
     * the request.
     */
    public User user = new User();
    /** The registered number and the md5 of its password. */
    public String username, password;
    /**
     * Sent unchanged as the smsCode parameter; registerType falls back to 0 when the intent lacks
     * it.
     */
    public String authCode;
    public int registerType;
    /** 1: the account logs in with its password. */
    public int loginType = 1;
    public EditText nickNameEdit;
    public TextView maleText, femaleText, birthdayText;
    public ImageView avatarView;
    /**
     * The cached copy made in onActivityResult; submit refuses to send while it is null or the
     * file is gone.
     */
    public File avatarFile;
    /** Set when the built-in picker gave the avatar. */
    public boolean avatarChanged;
    public Uri photoUri;

    public RegisterUserBasicInfoActivity() {
        this.loginRequired = false;
    }

    public class AvatarClickListener implements View.OnClickListener {
        /**
         * PhotoPickerListener is handed this listener rather than the activity, so it reaches the
         * screen through this field.
         */
        public final RegisterUserBasicInfoActivity outer = RegisterUserBasicInfoActivity.this;

        @Override
        public void onClick(View v) {
            new OptionsDialog(outer, new PhotoPickerListener(this)).show();
        }
    }

    /** The built-in avatars' picker's hold on this screen; its own-photo row asks as above. */
    public class AvatarPickListener extends AvatarClickListener implements ImagePickerDialog.ImagePickerListener {
        public final RegisterUserBasicInfoActivity activity = RegisterUserBasicInfoActivity.this;
        public final ImagePickerDialog dialog;

        public AvatarPickListener(ImagePickerDialog dialog) {
            this.dialog = dialog;
        }
    }

    /** The avatar: one of the built-in ones, or a photo from the camera or the album. */
    public void showAvatarPicker() {
        // The listener is attached before show, so the dialog has its callback from the moment it
        // is visible.
        ImagePickerDialog dialog = new ImagePickerDialog(this);
        dialog.listener = new AvatarPickListener(dialog);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_basic_info);
        getTitleBar().setup();
        username = getIntent().getStringExtra("phone_number");
        password = getIntent().getStringExtra("password");
        authCode = getIntent().getStringExtra("auth_code");
        registerType = getIntent().getIntExtra("registerType", 0);
        // Preset so a sex value is always sent, even when neither sex button is tapped.
        user.setSex(1);
        nickNameEdit = findViewById(R.id.name_edit);
        maleText = findViewById(R.id.tv_sex_man);
        femaleText = findViewById(R.id.tv_sex_woman);
        birthdayText = findViewById(R.id.birthday_tv);
        avatarView = findViewById(R.id.avatar_img);
        maleText.setOnClickListener(new RegisterMaleClickListener(this));
        femaleText.setOnClickListener(new RegisterFemaleClickListener(this));
        // A tap on the avatar opens the built-in picker first; camera and album choices are
        // reached from there.
        avatarView.setOnClickListener(v -> showAvatarPicker());
        birthdayText.setOnClickListener(v -> pickBirthday());
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        findViewById(R.id.next_step_btn).setOnClickListener(v -> submit());
    }

    public void pickBirthday() {
        // The picker is a shared instance, and each call replaces its callback and dialog, so the
        // date goes to the screen that opened it last.
        BirthdayPicker picker = BirthdayPicker.instance;
        picker.callback = new RegisterListener(this);
        picker.datePicker = new DatePickerDialog(this);
        picker.datePicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.sure), new BirthdayPickListener());
        picker.datePicker.show();
    }

    /** Asks for the camera or the album (after the camera permission was granted). */
    public void selectAvatar() {
        // Opens the same camera-or-album dialog that the avatar listener shows, with a new
        // listener bound to this screen.
        new AvatarClickListener().onClick(avatarView);
    }

    public void submit() {
        String nickName = TextHelper.getTrimmedText(nickNameEdit);
        // Checks run in order: nick name first, then avatar. The first failure returns before any
        // request, and nothing from the form is sent.
        if (TextUtils.isEmpty(nickName)) {
            nickNameEdit.requestFocus();
            nickNameEdit.setError(getString(R.string.error_input_nick_name));
            return;
        }
        if (avatarFile == null || !avatarFile.exists()) {
            ToastUtils.showShortToast(getString(R.string.tip_select_avatar));
            return;
        }
        user.setNickName(nickName);
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", username);
        // The area code comes from the "areCode" preference and is 86 when none was saved.
        params.put("areaCode", String.valueOf(UiUtils.getIntPrefOrDefault(this, "areCode", 86)));
        params.put("password", password);
        params.put("smsCode", authCode);
        params.put("registerType", String.valueOf(registerType));
        params.put("nickName", nickName);
        params.put("sex", String.valueOf(user.getSex()));
        // Sent as whatever User holds, even when no birthday was picked.
        params.put("birthday", String.valueOf(user.getBirthday()));
        params.put("serial", ChatUtils.getDeviceId(this));
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("xmppVersion", "1");
        // This progress dialog stays up through registration and the avatar upload;
        // uploadAvatarToServer dismisses it.
        ProgressDialogs.show(this);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().registerUrl, params)
                .execute(new RegisterResultCallback(this, LoginRegisterResult.class));
    }

    /** The account is made: the avatar goes to the app's own server, then the first download. */
    public void onRegisterFinished(int isUpdate) {
        // isUpdate is only passed on, through the upload, to
        // DataDownloadActivity.startDataDownload.
        uploadAvatarToServer(isUpdate);
    }

    /** Uploads the avatar to the app's own upload server; the account is made either way. */
    public void uploadAvatarToServer(int isUpdate) {
        // The file is read into a local before the thread starts, so the upload uses the avatar
        // chosen at this moment.
        File file = avatarFile;
        // The upload is network work, which Android does not allow on the main thread, so it runs
        // on a worker thread.
        new Thread(() -> {
            boolean done;
            try {
                // A non-null result counts as uploaded; any exception counts as a failure.
                done = ImageUploader.getInstance().upload(ImageUploader.getInstance().client, coreManager, file, null, coreManager.getConfig().avatarUploadUrl) != null;
            } catch (Exception e) {
                done = false;
            }
            // The lambda below needs an effectively final copy of the result.
            boolean uploaded = done;
            // The dialog, toast and navigation must run on the main thread.
            runOnUiThread(() -> {
                ProgressDialogs.dismiss();
                if (!uploaded) {
                    ToastUtils.showShortToast(getString(R.string.upload_avatar_failed));
                }
                // The download starts and the screen closes whether or not the upload worked; a
                // failure only shows a toast.
                DataDownloadActivity.startDataDownload(this, isUpdate);
                finish();
            });
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current avatarFile and image unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For example, requestCode 1 gives photoUri; requestCode 2 with data gives data.getData();
        // 2 without data, or any other code, gives null and is ignored.
        Uri picked = requestCode == REQUEST_CAMERA ? photoUri : requestCode == REQUEST_ALBUM && data != null ? data.getData() : null;
        if (picked == null) {
            return;
        }
        // The name is fixed, so each new pick overwrites the previous copy in the cache.
        File file = new File(getCacheDir(), "register_avatar.jpg");
        // A file URI is opened as a plain file path, and any other URI goes through the
        // ContentResolver. try-with-resources closes both streams.
        try (InputStream in = "file".equals(picked.getScheme()) ? new FileInputStream(picked.getPath()) : getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream. A 20000-byte image is copied in reads of
            // 8192, 8192 and 3616 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // On a failed copy avatarFile keeps its earlier value, so an older pick still counts
            // for submit.
            ToastUtils.showShortToast(getString(R.string.tip_select_avatar));
            return;
        }
        avatarFile = file;
        // The image is decoded from the cached copy, so the preview shows exactly what will be
        // uploaded.
        avatarView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
    }
}
