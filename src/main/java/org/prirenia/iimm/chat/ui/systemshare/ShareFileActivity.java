/*
 * Screen for sharing one file received from another app as a post with optional text, location,
 * visibility and reminded people. onCreate reads the incoming intent, and showFile records the
 * file path and shows a preview. The picker rows start child activities whose results
 * onActivityResult writes back into the shared fields. Sending runs UploadTask, which uploads the
 * file, stores the returned source list as JSON and, on success, asks for location permissions and
 * hands the result to ShareFileUploadCallback. Back presses go through confirmExit, so a chosen
 * file is not dropped silently.
 */
package org.prirenia.iimm.chat.ui.systemshare;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.chat.util.ChatUtils;
import app.chat.media.AvatarLoader;
import app.chat.media.FileUploader;
import app.chat.core.base.response.ResponseChecker;
import app.chat.share.ShareFileClickListener;
import app.chat.share.ShareFileDialogListener;
import app.chat.share.ShareFilePickClickListener;
import app.chat.share.ShareFileSendListener;
import app.chat.share.ShareFileUploadCallback;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.PublishHelpers.PermissionRequest;
import app.chat.ui.ConfirmDialog;
import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.SimpleConfirmDialog;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.circle.range.AtSeeCircleActivity;
import org.prirenia.iimm.chat.ui.circle.range.SeeCircleActivity;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

public class ShareFileActivity extends BaseActivity implements View.OnClickListener {

    public static final int defaultStatus = 0;
    public EditText messageEdit;
    public TextView locationText;
    public TextView circleText;
    public TextView remindText;
    public ImageView submitButton;

    public RelativeLayout previewLayout;

    public ImageView previewImage;
    public TextView fileNameText;

    public String circlePersonId;
    /**
     * Visibility choice, which onActivityResult treats as 1 to 4 and which starts at 1; onClick
     * sends it minus one, so the default 1 goes to SeeCircleActivity as 0.
     */
    public int circleType = 1;
    public String remindPersonId;
    public double latitude;
    public double longitude;
    public String address;

    /**
     * These three values come back from SeeCircleActivity in the circle result and are passed back
     * to it as extras the next time the circle row is opened.
     */
    public String recoverValue1;
    public String recoverValue2;
    public String recoverValue3;

    /**
     * Set only by showFile; a non-empty value means a file is selected, which both UploadTask and
     * confirmExit check.
     */
    public String filePath;
    /**
     * Written by UploadTask.doInBackground once the upload succeeds, holding the first non-empty
     * category of uploaded sources as a JSON array.
     */
    public String sourcesJson;
    public ConfirmDialog loadingDialog;

    public ContentConfirmDialog exitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_file);
        getSupportActionBar().hide();

        this.findViewById(R.id.back_iv).setOnClickListener(new ShareFileClickListener(this));

        TextView titleText = this.findViewById(R.id.title_tv);
        titleText.setText(getString(R.string.share_activity_title_file));

        TextView fileSubmitThemeText = this.findViewById(R.id.send_tv);
        ChatUtils.showTextBadge(ShareFileActivity.this, fileSubmitThemeText, R.string.app_send);
        fileSubmitThemeText.setOnClickListener(new ShareFileSendListener(this));

        messageEdit = this.findViewById(R.id.message_edit);
        messageEdit.setHint(InternationalizationHelper.getString("addMsgVC_Mind"));
        locationText = this.findViewById(R.id.location_tv);
        circleText = this.findViewById(R.id.circle_tv);
        remindText = this.findViewById(R.id.remind_tv);

        submitButton = this.findViewById(R.id.message_image_iv);

        previewLayout = this.findViewById(R.id.preview_layout);
        previewImage = this.findViewById(R.id.preview_iv);
        fileNameText = this.findViewById(R.id.file_name_tv);

        loadingDialog = new ConfirmDialog(this);
        // Content is set once here; UploadTask shows this dialog before uploading, and every
        // failure branch dismisses it.
        loadingDialog.setContent(getString(R.string.tip), getString(R.string.progress_upload_file), new ShareFileDialogListener(this));

        // When the config disables location, the whole location row is hidden and never gets a
        // click listener, so request 3 cannot be started from this screen.
        if (coreManager.getConfig().disableLocation) {
            this.findViewById(R.id.location_rl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.location_rl).setOnClickListener(this);
        }
        findViewById(R.id.circle_rl).setOnClickListener(this);
        findViewById(R.id.remind_rl).setOnClickListener(this);
        this.submitButton.setOnClickListener(new ShareFilePickClickListener(this));

        // Text shared along with the file is copied into the message box; an empty or missing text
        // leaves the hint showing.
        String sharedText = ChatUtils.getSharedText(getIntent());
        if (!TextUtils.isEmpty(sharedText)) {
            messageEdit.setText(sharedText);
        }

        // With no resolvable file, the preview stays hidden and filePath stays unset, so a later
        // upload ends with result 2.
        File file = ChatUtils.getFileFromIntent(this, getIntent());
        if (file != null) {
            showFile(file);
        }
    }

    /**
     * Runs the upload off the main thread and reports one code to onPostExecute: 1 means no access
     * token, 2 means no file selected, 3 means the upload or its response failed, and 4 means
     * success.
     */
    public class UploadTask extends AsyncTask<Void, Void, Integer> {
        public UploadTask(ShareFileClickListener shareFileClickListener) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        public Integer doInBackground(Void... params) {
            // The token is checked before the file so that a logged-out user is sent to log in
            // even when no file is selected.
            if (!ChatUtils.hasAccessToken()) {
                return 1;
            }

            if (TextUtils.isEmpty(filePath)) {
                return 2;
            }

            // The request parameters carry the access token, the user id entry and validTime; the
            // file list always holds exactly the one selected path.
            HashMap<String, String> param = new HashMap<>();
            StringBuilder builder = TextHelper.putAndNewBuilder(param, "access_token", coreManager.selfStatus.accessToken);
            TextHelper.putUserIdEntry(coreManager.user, builder, "", param, "userId");
            param.put("validTime", "-1");
            ArrayList<String> filePathList = new ArrayList<>();
            filePathList.add(filePath);
            FileUploader fileUploader = new FileUploader();

            String result = fileUploader.upload(ShareFileActivity.this, coreManager, param, filePathList);
            // An empty response, a response the checker rejects, or a partial upload all map to
            // code 3.
            if (TextUtils.isEmpty(result)) {
                return 3;
            }

            UploadFileResult uploadFileResult = JSON.parseObject(result, UploadFileResult.class);

            if (!ResponseChecker.defaultParser(ShareFileActivity.this, uploadFileResult, true)) {
                return 3;
            }

            // Partial uploads fail, for example 0 successes out of 1 total gives code 3 even if
            // data is present.
            if (uploadFileResult.getSuccess() != uploadFileResult.getTotal()) {
                return 3;
            }

            // Only the first non-empty category counts, checked as images, audios, videos, files (documents), others.
            // Its first entry gets the local file length in bytes, so a 2048-byte file reports
            // size 2048.
            if (uploadFileResult.getData() != null) {
                UploadFileResult.Data data = uploadFileResult.getData();
                if (data.getImages() != null && data.getImages().size() > 0) {
                    data.getImages().get(0).setSize(new File(filePath).length());
                    sourcesJson = JSON.toJSONString(data.getImages());
                } else if (data.getAudios() != null && data.getAudios().size() > 0) {
                    data.getAudios().get(0).setSize(new File(filePath).length());
                    sourcesJson = JSON.toJSONString(data.getAudios());
                } else if (data.getVideos() != null && data.getVideos().size() > 0) {
                    data.getVideos().get(0).setSize(new File(filePath).length());
                    sourcesJson = JSON.toJSONString(data.getVideos());
                } else if (data.getFiles() != null && data.getFiles().size() > 0) {
                    data.getFiles().get(0).setSize(new File(filePath).length());
                    sourcesJson = JSON.toJSONString(data.getFiles());
                } else if (data.getOthers() != null && data.getOthers().size() > 0) {
                    data.getOthers().get(0).setSize(new File(filePath).length());
                    sourcesJson = JSON.toJSONString(data.getOthers());
                } else {
                    return 3;
                }
            } else {
                return 3;
            }

            return 4;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Any code other than 1, 2 or 3, which means 4 here, falls through to the permission
            // request, which continues the send in ShareFileUploadCallback.
            if (result == 1) {
                loadingDialog.dismiss();
                startActivity(new Intent(ShareFileActivity.this, LoginHistoryActivity.class));
            } else if (result == 2) {
                loadingDialog.dismiss();
                ToastUtils.showShortToast(InternationalizationHelper.getString("JXAlert_NotHaveFile"));
            } else if (result == 3) {
                loadingDialog.dismiss();
                ToastUtils.showShortResToastAgain(R.string.send_error);
            } else {
                // The loading dialog is not dismissed in this branch, unlike the failure branches.
                UiUtils.checkAndRequestPermissions(ShareFileActivity.this, new PermissionRequest("定位、设备信息和设备状态权限申请说明", "获取当前定位、设备信息和设备状态方便发送聊天消息",
                        new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}), new ShareFileUploadCallback(ShareFileActivity.this));
            }
        }
    }

    public final void showFile(File file) {
        filePath = file.getPath();
        // The extension comes from the last dot, so a path like a.b.png is treated as png; a name
        // with no dot gets no preview image but still shows its name.
        int index = filePath.lastIndexOf(".");
        if (index != -1) {
            String extension = TextHelper.lowerSubstring(index, 1, filePath);
            // Only png and jpg are loaded as images through Glide, with a fallback drawable on
            // error; every other extension gets a type icon from AvatarLoader.
            if (extension.equals("png") || extension.equals("jpg")) {
                Glide.with(context)
                        .load(filePath)
                        .error(R.drawable.ic_download_failed)
                        .into(previewImage);
            } else {
                AvatarLoader.getInstance().loadFileIcon(extension, previewImage);
            }
        }
        fileNameText.setText(file.getName());

        // The preview layout becomes visible only once a file has been chosen.
        previewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaving with a file selected asks first. The dialog's confirm action finishes the activity,
     * and cancel keeps it open.
     */
    public final void confirmExit() {
        if (!TextUtils.isEmpty(filePath)) {
            exitDialog = new ContentConfirmDialog(this);
            exitDialog.setSimpleContent(getString(R.string.app_name), getString(R.string.discard_file_content), new ContentConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // nothing to handle for this request
        } else if (resultCode == RESULT_OK && requestCode == 3) {
            // A location is accepted only when latitude, longitude and address are all set; for
            // example latitude 0 with longitude 12.5 is rejected with a toast, although the fields
            // keep the values returned.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            address = data.getStringExtra("address");
            if (latitude != 0 && longitude != 0 && !TextUtils.isEmpty(address)) {
                locationText.setText(address);
            } else {
                ToastUtils.showShortToast(InternationalizationHelper.getString("JXLoc_StartLocNotice"));
            }
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            // A missing type extra falls back to 1; types 1 and 2 show fixed labels, while 3 and 4
            // show the returned person names.
            circleType = data.getIntExtra("THIS_CIRCLE_TYPE", 1);
            if (circleType == 1) {
                circleText.setText(getString(R.string.all_circle));
            } else if (circleType == 2) {
                circleText.setText(getString(R.string.a_month_circle));

                // Type 2 cannot carry reminded people, so an existing selection is cleared after
                // the user confirms; if the dialog is not confirmed, remindPersonId is kept.
                if (!TextUtils.isEmpty(remindPersonId)) {
                    final SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
                    dialog.setContent(getString(R.string.clear_at_prompt), new SimpleConfirmDialog.ClearDataCallback() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            remindPersonId = "";
                            remindText.setText("");
                        }
                    });
                    dialog.show();
                }
            } else if (circleType == 3) {
                // Types 3 and 4 both store the chosen person ids, and type 4 shows the names with
                // a prefix.
                circlePersonId = data.getStringExtra("THIS_CIRCLE_PERSON");
                String name = data.getStringExtra("THIS_CIRCLE_PERSON_NAME");
                circleText.setText(name);
            } else if (circleType == 4) {
                circlePersonId = data.getStringExtra("THIS_CIRCLE_PERSON");
                ((TextHelper) null).setConcatenatedText("除去 ", data.getStringExtra("THIS_CIRCLE_PERSON_NAME"), circleText);
            }
            // These are stored after any type, so the next opening of the circle picker gets back
            // what it returned last.
            recoverValue1 = data.getStringExtra("THIS_CIRCLE_PERSON_RECOVER1");
            recoverValue2 = data.getStringExtra("THIS_CIRCLE_PERSON_RECOVER2");
            recoverValue3 = data.getStringExtra("THIS_CIRCLE_PERSON_RECOVER3");
        } else if (resultCode == RESULT_OK && requestCode == 5) {
            // The reminded person id is stored for the send step, and the returned name is shown
            // in the remind row.
            remindPersonId = data.getStringExtra("THIS_CIRCLE_REMIND_PERSON");
            String name = data.getStringExtra("THIS_CIRCLE_REMIND_PERSON_NAME");
            remindText.setText(name);
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        // Each row opens a picker with its own request code: 4 for circle, 3 for location, 5 for
        // remind, matching the branches in onActivityResult.
        switch (v.getId()) {
            case R.id.circle_rl:
                Intent thisCircle = new Intent(this, SeeCircleActivity.class);
                // The picker gets the type as circleType minus one, so type 3 is sent as 2.
                thisCircle.putExtra("THIS_CIRCLE_TYPE", circleType - 1);
                thisCircle.putExtra("THIS_CIRCLE_PERSON_RECOVER1", recoverValue1);
                thisCircle.putExtra("THIS_CIRCLE_PERSON_RECOVER2", recoverValue2);
                thisCircle.putExtra("THIS_CIRCLE_PERSON_RECOVER3", recoverValue3);
                startActivityForResult(thisCircle, 4);
                break;
            case R.id.location_rl:
                startActivityForResult(new Intent(ShareFileActivity.this, MapPickerActivity.class), 3);
                break;
            case R.id.remind_rl:
                // The remind picker is blocked while type 2 is selected, which matches the
                // clearing of reminders when type 2 is chosen.
                if (circleType == 2) {
                    ToastUtils.showShortResToastAgain(R.string.remind_toast);
                    return;
                }

                Intent remindIntent = new Intent(this, AtSeeCircleActivity.class);
                remindIntent.putExtra("REMIND_TYPE", circleType);
                // The picker gets the current type and circle person ids so its choices can follow
                // the visibility setting.
                remindIntent.putExtra("REMIND_PERSON", circlePersonId);
                startActivityForResult(remindIntent, 5);
                break;
        }
    }
}
