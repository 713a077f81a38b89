/*
 * Edits the signed-in user's profile. onCreate takes two independent JSON round-trip copies of
 * coreManager.user: originalUser as a snapshot and editedUser to collect changes, with the live
 * user left untouched. Sex, birthday and area pickers write only to editedUser, and save() posts
 * its fields, with the reply going to BasicInfoSaveCallback. A picked or camera image is copied to
 * a cache file and uploaded right away, and uploadToServer is a separate thread-based path for the
 * same file.
 */
package org.prirenia.iimm.chat.ui.me;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.chat.ui.listeners.AccountSaveClickListener;
import app.chat.ui.listeners.AvatarUploadErrorListener;
import app.chat.ui.listeners.AvatarUploadSuccessListener;
import app.chat.ui.listeners.AvatarUploadTask;
import app.chat.ui.listeners.BasicInfoSaveCallback;
import app.net.request.PostRequest;
import app.util.ImageUploader;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Edits the user's own profile: avatar (uploaded at once), name, sex, birthday and area; the save
 * button sends the changed fields and BasicInfoSaveCallback stores them.
 */
public class BasicInfoEditActivity extends BaseActivity {
    /**
     * REQUEST_PHOTO results are rewritten in onActivityResult into REQUEST_AVATAR ones, so both go
     * through the same upload.
     */
    public static final int REQUEST_AVATAR = 1, REQUEST_ACCOUNT = 2, REQUEST_PHOTO = 3;
    public User user;
    public User originalUser;
    public User editedUser;
    public EditText nameEdit;
    public TextView birthdayText, areaText, accountText;
    public ImageView avatarImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_edit);
        // Without a signed-in user the layout shows with nothing filled in or wired.
        if (coreManager.user == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_edit_profile);
        user = coreManager.user;
        // Serializing and parsing back yields new objects, so later edits to either copy never
        // reach coreManager.user or each other.
        originalUser = JSON.parseObject(JSON.toJSONString(user), User.class);
        editedUser = JSON.parseObject(JSON.toJSONString(user), User.class);
        // leaving keeps the account set meanwhile (SetAccountActivity) and reports it
        findViewById(R.id.tv_title_left).setOnClickListener(new AccountSaveClickListener(this));
        avatarImg = findViewById(R.id.avatar_img);
        nameEdit = findViewById(R.id.name_edit);
        birthdayText = findViewById(R.id.birthday_tv);
        areaText = findViewById(R.id.area_tv);
        accountText = findViewById(R.id.account_tv);
        AvatarLoader.getInstance().displayAvatar(user.getUserId(), avatarImg, false);
        nameEdit.setText(user.getNickName());
        RadioGroup sex = findViewById(R.id.sex_group);
        // Only sex 1 checks the man button; any other value shows woman.
        sex.check(user.getSex() == 1 ? R.id.sex_man : R.id.sex_woman);
        sex.setOnCheckedChangeListener((g, id) -> editedUser.setSex(id == R.id.sex_man ? 1 : 0));
        showBirthday();
        showArea();
        accountText.setText(TextUtils.isEmpty(user.getAccount()) ? getString(R.string.me_account_unset) : user.getAccount());
        findViewById(R.id.avatar_rl).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR));
        birthdayText.setOnClickListener(v -> pickBirthday());
        areaText.setOnClickListener(v -> pickArea());
        findViewById(R.id.save_btn).setOnClickListener(v -> save());
        accountText.setOnClickListener(v -> {
            // An account can be set only once: a non-zero set count blocks opening
            // SetAccountActivity.
            if (user.getSetAccountCount() > 0) {
                ToastUtils.showShortToast(getString(R.string.me_account_once));
            } else {
                startActivityForResult(new Intent(this, SetAccountActivity.class), REQUEST_ACCOUNT);
            }
        });
    }

    public void showBirthday() {
        // The birthday is held in seconds, so it is multiplied by 1000 for Date; 0 means unset and
        // shows an empty text.
        birthdayText.setText(editedUser.getBirthday() == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(editedUser.getBirthday() * 1000)));
    }

    public void showArea() {
        String[] provinces = getResources().getStringArray(R.array.me_provinces);
        int p = editedUser.getProvinceId();
        // Province ids start at 1: id 1 shows the first name, id 3 the third. 0 or any id past the
        // array's end shows nothing.
        areaText.setText(p > 0 && p <= provinces.length ? provinces[p - 1] : "");
    }

    public void pickBirthday() {
        Calendar c = Calendar.getInstance();
        // The picker opens on the saved birthday, or on today when none is set.
        if (editedUser.getBirthday() != 0) {
            c.setTimeInMillis(editedUser.getBirthday() * 1000);
        }
        new DatePickerDialog(this, (view, y, m, d) -> {
            Calendar picked = Calendar.getInstance();
            // Clearing first drops the current time of day, so the stored value is midnight of the
            // picked day in local time, in seconds.
            picked.clear();
            picked.set(y, m, d);
            editedUser.setBirthday(picked.getTimeInMillis() / 1000);
            showBirthday();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The area is a province of China (country 1); its id is its place in the list, from 1. */
    public void pickArea() {
        new AlertDialog.Builder(this).setItems(R.array.me_provinces, (d, which) -> {
            // The dialog's index counts from 0, so the list's first province is stored as id 1.
            editedUser.setCountryId(1);
            editedUser.setProvinceId(which + 1);
            showArea();
        }).show();
    }

    public void save() {
        String name = nameEdit.getText().toString().trim();
        // An empty or whitespace-only name stops the save before anything is sent.
        if (name.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.error_input_nick_name));
            return;
        }
        editedUser.setNickName(name);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("nickName", name);
        params.put("sex", String.valueOf(editedUser.getSex()));
        params.put("birthday", String.valueOf(editedUser.getBirthday()));
        params.put("countryId", String.valueOf(editedUser.getCountryId()));
        params.put("provinceId", String.valueOf(editedUser.getProvinceId()));
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().userUpdateUrl).addParams(params)
                .build().execute(new BasicInfoSaveCallback(this, Void.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen account goes to both copies, so they stay equal on account.
        if (requestCode == REQUEST_ACCOUNT && resultCode == RESULT_OK && data != null) {
            accountText.setText(data.getStringExtra("account"));
            editedUser.setAccount(data.getStringExtra("account"));
            originalUser.setAccount(data.getStringExtra("account"));
        }
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // the camera's picture comes back as a bitmap: written to a file, it goes on as a picked one
            File photo = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            // Written as JPEG at quality 90; any failure toasts and drops the result.
            try (OutputStream out = new FileOutputStream(photo)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                ToastUtils.showShortToast(getString(R.string.im_read_file_error));
                return;
            }
            data.setData(Uri.fromFile(photo));
            // Reusing the picked-image path below: the request code is switched to REQUEST_AVATAR
            // and the file's Uri is placed in data.
            requestCode = REQUEST_AVATAR;
        }
        // From here on, only a successful avatar result that has a content Uri goes on.
        if (requestCode != REQUEST_AVATAR || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The content is copied to a private cache file first, because the uploader takes a File,
        // not a Uri. The loop stops once read returns 0 or -1.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            ToastUtils.showShortToast(getString(R.string.im_read_file_error));
            return;
        }
        ProgressDialogs.show(this);
        // One counter shared by the success and error listeners of this upload.
        AtomicInteger handled = new AtomicInteger();
        ImageUploader.uploadAvatar(user.getUserId(), file, this, coreManager,
                new AvatarUploadSuccessListener(this, handled, user.getUserId()),
                new AvatarUploadErrorListener(this, handled, file));
    }

    /** The fallback when the uploader fails: a plain multipart post of the file. */
    public void uploadToServer(File file) {
        // The upload task runs on a new thread, away from the main thread.
        new Thread(new AvatarUploadTask(this, coreManager.getConfig().avatarUploadUrl,
                coreManager.selfStatus.accessToken, user.getUserId(), file)).start();
    }
}
