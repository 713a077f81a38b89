/*
 * Lets the user attach one file to a post, choose a location, a visibility range and contacts to
 * remind, and then uploads the file on a background task. A file reaches filePath in one of two
 * ways: from FilePickerDialog, which onSuccess opens, or from the system document picker, whose
 * Uri is turned into a path in onActivityResult. The location, range and remind screens also
 * report back through onActivityResult. FileUploadTask reads filePath, uploads it and stores the
 * server's media list in uploadedSources. On success it requests location permissions and passes
 * this activity to SendFileSubmitCallback. State is kept in public fields, and the listener
 * classes built in onCreate receive this activity.
 */
package org.prirenia.iimm.chat.ui.circle.range;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.circle.business.range.SendFileBackListener;
import app.circle.business.range.SendFileClickListener;
import app.circle.business.range.SendFileSubmitCallback;
import app.circle.business.range.SendFileSubmitListener;
import app.circle.business.range.SendFileSwitchListener;
import app.chat.media.AvatarLoader;
import app.chat.media.FileUploader;
import app.chat.media.ProgressDialogs;
import app.chat.core.base.response.ResponseChecker;
import app.chat.ui.ContentConfirmDialog;
import app.chat.ui.FilePickerDialog;
import app.chat.ui.SimpleConfirmDialog;
import app.util.ToastUtils;
import app.util.ClickThrottle;
import app.util.UiUtils;
import app.util.PublishHelpers.PermissionCallback2;
import app.util.PublishHelpers.PermissionRequest;
import app.chat.util.ChatUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.db.InternationalizationHelper;
import org.prirenia.iimm.chat.ui.account.LoginHistoryActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.map.MapPickerActivity;

/**
 * 发送文件
 */
public class SendFileActivity extends BaseActivity implements View.OnClickListener,
        PermissionCallback2 {
    //请求码
    public static final int NONE = 0;
    /**
     * Each request code must be distinct so onActivityResult can route the result; a result for
     * this code is accepted and then ignored.
     */
    private static final int FILE_SELECT_CODE = 1; //选择文件
    /**
     * Only results for this code turn a content Uri into filePath.
     */
    private static final int FILE_PICKER_REQUEST_CODE = 2011; //系统文件选择器
    private static final int REQUEST_POSITION = 3; //定位
    private static final int REQUEST_CIRCLE = 4; //朋友圈可见
    private static final int REQUEST_REMIND = 5; //提醒谁看

    public boolean switchChecked;
    public double latitude; //纬度
    public double longitude; //经度
    /**
     * Holds a 1-based range: 1 public, 2 private, 3 only some people can see, 4 everyone except
     * some people. SeeCircleActivity is sent this value minus one and sends back the 1-based form.
     */
    public int circleType = 1; //朋友圈类型：默认公开
    /**
     * A null or empty value means no file is chosen. That state makes the upload report code 2 and
     * lets back-navigation finish without asking.
     */
    public String filePath;
    /**
     * Holds the JSON text of the whole media list that matched after an upload. It is written only
     * in doInBackground, just before result code 4.
     */
    public String uploadedSources;

    //布局上的一些控件
    public ContentConfirmDialog confirmDialog;
    public String address; //地址
    /**
     * Set only when the returned range is 3 or 4; switching to range 1 or 2 later leaves the old
     * value in place.
     */
    public String circlePersonId; //朋友圈联系人id
    /**
     * Cleared to "" when the user confirms the hint shown on switching to private.
     */
    public String remindPersonId; //提醒人id
    /**
     * The three recover values come back from SeeCircleActivity and are sent back to it unchanged
     * the next time it opens.
     */
    public String personRecover1; //个体朋友圈设置谁可以看用到的参数1
    public String personRecover2; //个体朋友圈设置谁可以看用到的参数2
    public String personRecover3; //个体朋友圈设置谁可以看用到的参数3
    public EditText messageInput;
    public TextView locationText;
    public TextView rangeText;
    public TextView remindText;
    public SwitchButton switchButton;
    public ImageView attachButton;
    public RelativeLayout filePanel;
    public ImageView filePreview;
    public TextView fileNameText;

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // On denial only a toast is shown and the file picker is not opened.
        ToastUtils.showShortToast(getString(R.string.s_permissions_unavailable));
    }

    /**
     * 发布
     */
    public class FileUploadTask extends AsyncTask<Void, Void, Integer> {
        /**
         * The task's Integer result is a status code: 1 no access token, 2 no file, 3 any upload
         * or parse failure, 4 success. The progress dialog shown here is dismissed by
         * onPostExecute for codes 1 to 3 but not for code 4.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressDialogs.show(SendFileActivity.this);
        }

        @Override
        public Integer doInBackground(Void... params) {
            int resultCode;
            // The token is checked first, so a missing token reports 1 even when no file is
            // chosen.
            if (!ChatUtils.hasAccessToken()) { //token状态
                resultCode = 1;
            } else {
                if (TextUtils.isEmpty(filePath)) { //文件是否选择
                    resultCode = 2;
                } else {
                    //向服务器上传文件
                    HashMap<String, String> param = new HashMap<>();
                    StringBuilder builder = TextHelper.putAndNewBuilder(param, "access_token", coreManager.selfStatus.accessToken);
                    TextHelper.putUserIdEntry(coreManager.user, builder, "", param, "userId");
                    param.put("validTime", "-1");
                    //构造文件
                    ArrayList<String> mediaList = new ArrayList<>();
                    // The list holds one path because the picker is limited to a single file.
                    mediaList.add(filePath);
                    //上传文件，获取返回结果
                    String uploadResult = new FileUploader().upload(SendFileActivity.this, coreManager, param, mediaList);
                    // A null or empty response body counts as a failure (code 3), before any JSON
                    // parsing.
                    if (TextUtils.isEmpty(uploadResult)) { //TextUtils.isEmpty()检查字符串是否为空
                        resultCode = 3;
                    } else {
                        ChatUtils.logObject("LogUtils", TextHelper.newBuilderWithString("上传文件<").append(filePath).append(">返回：").append(uploadResult).toString());
                        UploadFileResult uploadFileResult = JSON.parseObject(uploadResult, UploadFileResult.class);
                        // If ResponseChecker.defaultParser returns false, the result maps to code
                        // 3.
                        if (ResponseChecker.defaultParser(SendFileActivity.this, uploadFileResult, true)) {
                            // The count of successful uploads must equal the total. With one file,
                            // success 1 of total 1 passes, while success 0 of total 1 gives code
                            // 3.
                            if (uploadFileResult.getSuccess() == uploadFileResult.getTotal()) {
                                if (uploadFileResult.getData() != null) {
                                    UploadFileResult.Data datas = uploadFileResult.getData();
                                    // Categories are tried in the order images, audios, videos,
                                    // files, others, and the first non-empty list wins. Only its
                                    // first entry gets the local file length as its size;
                                    // File.length gives 0 if the file is gone. The whole list is
                                    // then serialized.
                                    if (datas.getImages() != null && datas.getImages().size() > 0) { //图片
                                        UploadFileResult.Sources source = datas.getImages().get(0); //获取第一个图片
                                        source.setSize(new File(filePath).length()); //设置文件的长度
                                        uploadedSources = JSON.toJSONString(datas.getImages()); //保存上传结果
                                    } else if (datas.getAudios() != null && datas.getAudios().size() > 0) { //音频
                                        UploadFileResult.Sources source = datas.getAudios().get(0);
                                        source.setSize(new File(filePath).length());
                                        uploadedSources = JSON.toJSONString(datas.getAudios());
                                    } else if (datas.getVideos() != null && datas.getVideos().size() > 0) { //视频
                                        UploadFileResult.Sources source = datas.getVideos().get(0);
                                        source.setSize(new File(filePath).length());
                                        uploadedSources = JSON.toJSONString(datas.getVideos());
                                    } else if (datas.getFiles() != null && datas.getFiles().size() > 0) { //文档
                                        datas.getFiles().get(0).setSize(new File(filePath).length());
                                        uploadedSources = JSON.toJSONString(datas.getFiles());
                                    } else if (datas.getOthers() != null && datas.getOthers().size() > 0) { //其他
                                        UploadFileResult.Sources source = datas.getOthers().get(0);
                                        source.setSize(new File(filePath).length());
                                        uploadedSources = JSON.toJSONString(datas.getOthers());
                                    } else {
                                        resultCode = 3;
                                        return resultCode;
                                    }
                                    // Reached only after one branch above has assigned
                                    // uploadedSources.
                                    resultCode = 4;
                                } else {
                                    resultCode = 3;
                                }
                            } else {
                                resultCode = 3;
                            }
                        } else {
                            resultCode = 3;
                        }
                    }
                }
            }
            return resultCode;
        }

        @Override
        public void onPostExecute(Integer resultCode) {
            super.onPostExecute(resultCode);
            // Runs on the UI thread, so each branch can touch dialogs, toasts and activities
            // directly.
            if (resultCode == 1) { //token状态
                ProgressDialogs.dismiss();
                Intent loginIntent;
                loginIntent = new Intent(SendFileActivity.this, LoginHistoryActivity.class);
                // The login screen is started without finishing this activity.
                startActivity(loginIntent);
            } else if (resultCode == 2) { //未选择文件
                ProgressDialogs.dismiss();
                String atFriendInfo = InternationalizationHelper.getString("JXAlert_NotHaveFile");
                ToastUtils.showShortToast(atFriendInfo);
            } else if (resultCode == 3) { //发生错误
                ProgressDialogs.dismiss();
                ToastUtils.showShortResToastAgain(R.string.s_operation_failure);
            } else {
                // On code 4 both location permissions are requested, and what happens next is left
                // to SendFileSubmitCallback.
                UiUtils.checkAndRequestPermissions(SendFileActivity.this,
                        new PermissionRequest("定位、设备信息和设备状态权限申请说明",
                                "获取当前定位、设备信息和设备状态方便登录",
                                new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                                        "android.permission.ACCESS_FINE_LOCATION"}),
                        new SendFileSubmitCallback(SendFileActivity.this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for FILE_SELECT_CODE matches here first and is not processed any further.
        if (requestCode == FILE_SELECT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 此请求码的返回结果不做处理
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == FILE_PICKER_REQUEST_CODE) {
            // This branch calls getData() without a null check on data.
            final Uri uri = data.getData();
            // A null path is stored before the check, so it replaces any earlier selection, and
            // the toast is shown.
            filePath = UiUtils.getPathFromUri(this, uri);

            if (filePath == null) {
                ToastUtils.showShortResToastAgain(R.string.s_file_not_exist);
                return;
            }

            // Only text after the last dot is compared. A png or jpg path is loaded as an image,
            // using the user drawable on error; any other extension gets a type icon. A path with
            // no dot keeps the previous preview, but its name is still shown.
            int index = filePath.lastIndexOf(".");
            if (index != -1) {
                String fileType = TextHelper.lowerSubstring(index, 1, filePath);
                if (fileType.equals("png") || fileType.equals("jpg")) {
                    Glide.with(context).load(filePath).error(R.drawable.user).into(filePreview);
                } else {
                    AvatarLoader.getInstance().loadFileIcon(fileType, filePreview);
                }
            }
            File file = new File(filePath);
            fileNameText.setText(file.getName());
            filePanel.setVisibility(View.VISIBLE);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_POSITION) { //定位模块
            // Missing extras default to 0. The fields are assigned before the check, so they keep
            // the returned values even when the check fails.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            address = data.getStringExtra("address");
            // The pick counts as failed if either coordinate is exactly 0 or the address is empty;
            // the label then keeps its previous text.
            if (latitude == 0 || longitude == 0 || TextUtils.isEmpty(address)) //经度、纬度和地址不为0则表示成功定位，否则定位失败
            {
                String info = InternationalizationHelper.getString("JXLoc_StartLocNotice");
                ToastUtils.showShortToast(info);
            } else {
                locationText.setText(address);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CIRCLE) { //朋友圈可见公开、私密、部分人可见
            // A missing extra falls back to 1 (public). A value outside 1 to 4 leaves the range
            // label unchanged.
            circleType = data.getIntExtra("THIS_CIRCLE_TYPE", 1);
            //公开
            if (circleType == 1) {
                rangeText.setText(getString(R.string.s_open));
            }
            //私密
            else if (circleType == 2) {
                rangeText.setText(getString(R.string.s_private));
                // Choosing private while someone is set to be reminded asks the user first. Only
                // confirming clears the reminder; cancelling keeps remindPersonId.
                if (!TextUtils.isEmpty(remindPersonId)) { //删除提醒人
                    SimpleConfirmDialog dialog = new SimpleConfirmDialog(SendFileActivity.this);
                    String Info = getString(R.string.s_private_remind_hint);
                    dialog.setContent(Info, new SimpleConfirmDialog.ClearDataCallback() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            remindPersonId = "";
                            remindText.setText("");
                        }
                    });
                    dialog.show();
                }
            }
            //部分
            else if (circleType == 3) {
                // Ranges 3 and 4 both read the selected people; range 4 shows their names after a
                // fixed prefix.
                circlePersonId = data.getStringExtra("THIS_CIRCLE_PERSON");
                String Name = data.getStringExtra("THIS_CIRCLE_PERSON_NAME");
                rangeText.setText(Name);
            }
            //去除
            else if (circleType == 4) {
                circlePersonId = data.getStringExtra("THIS_CIRCLE_PERSON");
                String personName = data.getStringExtra("THIS_CIRCLE_PERSON_NAME"); //人名
                TextHelper.setConcatenatedText("除去 ", personName, rangeText);
            }
            // These are read for every range, including 1 and 2, so they may become null.
            personRecover1 = data.getStringExtra("THIS_CIRCLE_PERSON_RECOVER1");
            personRecover2 = data.getStringExtra("THIS_CIRCLE_PERSON_RECOVER2");
            personRecover3 = data.getStringExtra("THIS_CIRCLE_PERSON_RECOVER3");
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REMIND) { //提醒人
            // The returned id replaces any earlier one, and the returned name replaces the label
            // text.
            remindPersonId = data.getStringExtra("THIS_CIRCLE_REMIND_PERSON");
            String Name = data.getStringExtra("THIS_CIRCLE_REMIND_PERSON_NAME");
            remindText.setText(Name);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key always goes through the same check as leaving the screen.
        exitWithConfirm();
    }

    @Override
    public void onClick(View view) {
        // When ClickThrottle.isFastClick reports true, the click is dropped before any screen
        // starts.
        if (ClickThrottle.isFastClick()) { //如果用户快速点击
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_loc) { //定位
            Intent intent = new Intent(SendFileActivity.this, MapPickerActivity.class);
            startActivityForResult(intent, REQUEST_POSITION);
        } else if (id == R.id.ll_see) { //谁可以看
            // 0公开，1私密，2部分可见，3不给谁看
            Intent intent = new Intent(SendFileActivity.this, SeeCircleActivity.class);
            // Converts the 1-based range to the 0-based form that screen expects; for example,
            // private 2 is sent as 1.
            intent.putExtra("THIS_CIRCLE_TYPE", circleType - 1);
            intent.putExtra("THIS_CIRCLE_PERSON_RECOVER1", personRecover1);
            intent.putExtra("THIS_CIRCLE_PERSON_RECOVER2", personRecover2);
            intent.putExtra("THIS_CIRCLE_PERSON_RECOVER3", personRecover3);
            startActivityForResult(intent, REQUEST_CIRCLE);
        } else if (id == R.id.ll_tixing) { //提醒谁看
            // In private mode a hint dialog is shown instead of the remind picker, and confirming
            // only closes it.
            if (circleType == 2) { //私密
                SimpleConfirmDialog dialog = new SimpleConfirmDialog(SendFileActivity.this);
                String Info = getString(R.string.s_private_json_hint);
                dialog.setContent(Info, new SimpleConfirmDialog.ClearDataCallback() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                Intent intent = new Intent(SendFileActivity.this, AtSeeCircleActivity.class);
                // Unlike the visibility screen, this extra is passed 1-based and unchanged.
                intent.putExtra("REMIND_TYPE", circleType); //1公开，2私密，3部分可见，4不给谁看
                intent.putExtra("REMIND_PERSON", circlePersonId); //朋友圈联系人
                startActivityForResult(intent, REQUEST_REMIND);
            }
        }
    }

    // 根据返回键,判断用户是否不发送直接返回
    public final void exitWithConfirm() {
        // Confirmation depends only on a chosen file; text typed in messageInput does not trigger
        // it.
        if (!TextUtils.isEmpty(filePath)) {
            confirmDialog = new ContentConfirmDialog(this);
            // Cancelling does nothing, so the user stays on this screen.
            confirmDialog.setSimpleContent(getString(R.string.app_name), getString(R.string.sure_exit_without_send), new ContentConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // The dialog's confirm action is the one that leaves the screen; cancel keeps
                    // the user here.
                    finish();
                }
            });
            confirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views found here are stored in fields before any listener can read them.
        this.setContentView(R.layout.send_file_activity);
        getSupportActionBar().hide();
        View icon = findViewById(R.id.ll_icon); //返回控件
        icon.setOnClickListener(new SendFileClickListener(this));
        TextView t = findViewById(R.id.titleName); //标题控件
        t.setText(getString(R.string.s_record)); //记录
        TextView submit = findViewById(R.id.ll_submit); //提交控件
        ChatUtils.showTextBadge(this, submit, R.string.s_submit);
        submit.setOnClickListener(new SendFileSubmitListener(this));
        switchButton = findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SendFileSwitchListener(this));
        messageInput = findViewById(R.id.message_input);
        messageInput.setHint(InternationalizationHelper.getString("addMsgVC_Mind"));
        locationText = findViewById(R.id.tv_loc);
        rangeText = findViewById(R.id.tv_see);
        remindText = findViewById(R.id.tv_tixing);
        attachButton = findViewById(R.id.btn_attach);
        filePanel = findViewById(R.id.file_panel);
        filePreview = findViewById(R.id.file_preview);
        fileNameText = findViewById(R.id.file_name);
        // When the config disables location, the row is hidden and gets no click listener, so
        // REQUEST_POSITION is never started from this screen.
        if (coreManager.getConfig().disableLocation) {
            this.findViewById(R.id.ll_loc).setVisibility(View.GONE);
        } else
            this.findViewById(R.id.ll_loc).setOnClickListener(this);
        this.findViewById(R.id.ll_see).setOnClickListener(this);
        this.findViewById(R.id.ll_tixing).setOnClickListener(this);
        // The attach button is handled by SendFileBackListener, which receives this activity.
        attachButton.setOnClickListener(new SendFileBackListener(SendFileActivity.this));
    }

    @Override
    public void onSuccess() {
        // Called as the success side of PermissionCallback2; it opens the in-app picker.
        FilePickerDialog picker = new FilePickerDialog(this, new FilePickerDialog.FilePickerListener() {
            @Override
            public void onFilesSelected(List<File> files) {
                // An empty selection is ignored and leaves any earlier file in place; otherwise
                // only the first file is used.
                if (files.size() > 0) {
                    File file = files.get(0);
                    filePath = file.getPath();
                    // Uses the same extension rule as the system-picker branch, so both picker
                    // paths preview a file the same way.
                    int index = filePath.lastIndexOf(".");
                    if (index != -1) {
                        String fileType = TextHelper.lowerSubstring(index, 1, filePath);
                        if (fileType.equals("png") || fileType.equals("jpg")) {
                            Glide.with(context).load(filePath).error(R.drawable.user).into(filePreview);
                        } else {
                            AvatarLoader.getInstance().loadFileIcon(fileType, filePreview);
                        }
                    }
                    fileNameText.setText(file.getName());
                    filePanel.setVisibility(View.VISIBLE);
                }
            }

            public void onOpenSystemPicker() {
                // Opens the system document picker for openable items of any type. Its result
                // comes back under FILE_PICKER_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Filter to only show results that can be "opened", such as
                // a file (as opposed to a list of contacts or timezones)
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, FILE_PICKER_REQUEST_CODE);
            }
        });
        // The limit is set after construction and before show, so the dialog returns at most one
        // file.
        picker.maxCount = 1;
        picker.show();
    }
}
