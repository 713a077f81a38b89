/*
 * Collects a real name and an ID number, and lets the user capture or pick photos of the front and
 * back of an ID card, crop each one and upload it. openImagePicker starts a chooser that offers
 * the gallery or a camera shot saved to cameraUri. onActivityResult sends the chosen image through
 * a crop whose output is cameraUri and then runs IdCardUploadTask. The task uploads the one path
 * in uploadFiles and stores the returned URL in frontUrl or backUrl; the same isFrontSide flag
 * also decides which image view shows the photo. Click handling lives in listener classes that are
 * constructed with this activity.
 */
package org.prirenia.iimm.chat.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.chat.util.ChatUtils;
import app.chat.media.AvatarLoader;
import app.chat.media.FileUploader;
import app.chat.media.ProgressDialogs;
import app.chat.core.base.response.ResponseChecker;
import app.chat.ui.listeners.ChineseOnlyInputFilter;
import app.chat.ui.listeners.RealNameBackClickListener;
import app.chat.ui.listeners.RealNameCheckedListener;
import app.chat.ui.listeners.RealNameSubmitListener;
import app.chat.ui.listeners.RealNameUncheckedListener;
import app.util.ImageIntents;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 *  实名认证
 */
public class RealNameActivity extends BaseActivity {
    // 姓名、身份证号码
    public EditText nameInput,idNumberInput;
    // 身份证正面和身份证反面照片
    public ImageView frontImage, backImage;
    /**
     * Request codes: 99 for the chooser and 3 for crops whose result is read from cameraUri. The
     * branch for code 2 starts another crop that also reports back under code 3.
     */
    private static final int REQUEST_CODE_PRIME_IMAGE = 99;
    private static final int REQUEST_CODE_IMAGE_CROP = 2;
    private static final int REQUEST_CODE_IMAGE_CAMERA_CROP = 3;
    /**
     * cameraUri is kept on the activity because the camera writes to it and the chooser-path crops
     * write back into it. It stays null until openImagePicker runs.
     */
    public Uri cropUri, cameraUri;
    /**
     * Created in onCreate; the crop handler keeps it to at most one path.
     */
    public ArrayList<String> uploadFiles;
    /**
     * Decides both which ImageView shows a new photo and whether the upload URL lands in frontUrl
     * or backUrl. doInBackground reads it again when the response arrives, so a change during an
     * upload redirects the URL.
     */
    public Boolean isFrontSide = false;
    /**
     * Filled from the upload response; each stays null until an upload for that side succeeds.
     */
    public String frontUrl,backUrl;

    /**
     * 拍照或从相册选择图片
     */
    public static void openImagePicker(RealNameActivity activity) {
        // The target lies in the public Pictures directory and is named IMG_ plus the current time
        // to the second, with a .jpg ending. new File only builds the path: no file is created
        // here.
        String parentFile = Environment.getExternalStorageDirectory()+ File.separator +Environment.DIRECTORY_PICTURES+File.separator;
        String currentTime = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(parentFile+currentTime);
        activity.cameraUri = Uri.fromFile(file);
        // 照相机照相动作
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera to write the full photo to cameraUri instead of returning
        // it in the result Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
        // 从相册选择图片
        final Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery pick is the chooser's main intent and the camera is added as an initial
        // choice, so both appear in one dialog.
        final Intent chooserIntent = Intent.createChooser(albumIntent, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
        activity.startActivityForResult(chooserIntent, REQUEST_CODE_PRIME_IMAGE);
    }
    /**
     * 处理活动多个结果
     * @param requestCode 请求代码数
     * @param resultCode  结果代码
     * @param data        返回拍摄数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the chooser result, a returned Uri means a gallery pick. A null Intent is treated as
        // the camera case, whose photo is already at cameraUri. An Intent with no Uri does
        // nothing.
        if (requestCode == REQUEST_CODE_PRIME_IMAGE) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data != null) {
                Uri pictureUri = data.getData();
                if (pictureUri != null) {
                    final Uri[] uris = new Uri[]{pictureUri};
                    for (int i = 0; i < uris.length; i++) {
                        uris[i].toString();
                    }
                    final float density = getResources().getDisplayMetrics().widthPixels * 150 / 400;
                    int h = (int) density;
                    // The picked image is cropped to a 162:100 aspect with an 810 by 500 output
                    // and written to cameraUri, so the code 3 handler reads it the same way as a
                    // camera shot.
                    ImageIntents.startImageCropWithFileProvider(this, pictureUri, cameraUri,REQUEST_CODE_IMAGE_CAMERA_CROP,162,100,810,500);
                }
            } else {
                cameraUri.toString();
                // The camera photo is cropped in place, square, at 300 by 300.
                ImageIntents.startImageCropWithFileProvider(this, cameraUri, cameraUri,REQUEST_CODE_IMAGE_CAMERA_CROP,1,1, 300, 300);
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_CROP) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    // This branch crops into a new output Uri, square at 300 by 300, and reports
                    // back under code 3.
                    cropUri = ImageIntents.getOutputUri(this, 1);
                    ImageIntents.startImageCropWithFileProvider(this, data.getData(), cropUri, REQUEST_CODE_IMAGE_CAMERA_CROP, 1, 1, 300, 300);
                } else {
                    ToastUtils.showShortResToastAgain(R.string.error_crop);
                }
            }
        } else if (requestCode == REQUEST_CODE_IMAGE_CAMERA_CROP) {
            if (resultCode == RESULT_OK) {
                // The crop result is read from cameraUri, not from the returned Intent.
                if(cameraUri!=null){
                    File file = new File(cameraUri.getPath());
                    // Removing the old entry before adding keeps uploadFiles at one path, so each
                    // upload sends only the newest crop; for example, a front crop followed by a
                    // back crop leaves only the back path.
                    if(uploadFiles.size()>0){
                        uploadFiles.remove(0);
                    }
                    if(isFrontSide){
                        AvatarLoader.getInstance().displayImage(cameraUri.toString(),frontImage);
                    }else{
                        AvatarLoader.getInstance().displayImage(cameraUri.toString(),backImage);
                    }
                    uploadFiles.add(file.getPath());
                    // Every successful crop starts a new upload task, whose onPreExecute shows the
                    // progress dialog.
                    new IdCardUploadTask().execute();
                }else{
                    ToastUtils.showShortResToastAgain(R.string.crop_default_error);
                }
            }
        }
    }

    /**
     * 身份证照片上传任务
     */
    public class IdCardUploadTask extends AsyncTask<Void, Void, Integer> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // 显示进度条
            ProgressDialogs.show(RealNameActivity.this);
        }

        @Override
        public Integer doInBackground(Void... unused) {
            // Result codes: 1 means no access token, 2 means any upload or parse failure, and 3
            // means success. onPostExecute shows a toast only for 2.
            if (!ChatUtils.hasAccessToken()) {
                return 1;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("userId", coreManager.user.getUserId() + "");
            params.put("validTime", "-1");
            UploadFileResult result;
            // A blocking upload of every path in uploadFiles, which the crop handler keeps at one.
            String response = new FileUploader().upload(RealNameActivity.this, coreManager, params, uploadFiles);
            if (TextUtils.isEmpty(response)) {
                return 2;
            }
            result = JSON.parseObject(response, UploadFileResult.class);
            // If defaultParser returns false, the method falls through to return 2.
            if (ResponseChecker.defaultParser(RealNameActivity.this, result, true)) {
                ProgressDialogs.dismiss();
                // A partial upload counts as a failure, for example 0 succeeded out of 1.
                if (result.getSuccess() != result.getTotal()) {
                    return 2;
                }
                if (result.getData() != null) {
                    UploadFileResult.Data data = result.getData();
                    if (data.getImages() != null && data.getImages().size() > 0) {
                        List<UploadFileResult.Sources> imageList = data.getImages();
                        // Each image overwrites the same field, so with several images the last
                        // URL wins; with a single file there is only one.
                        for (int i = 0; i < imageList.size(); i++) {
                            UploadFileResult.Sources sources = imageList.get(i);
                            if(isFrontSide){
                                frontUrl = sources.getOriginalUrl();
                            }else{
                                backUrl = sources.getOriginalUrl();
                            }
                        }
                        return 3;
                    }
                } else {
                    return 2;
                }
            }
            // Reached when the parser rejects the result or the data has no images.
            return 2;
        }

        // doInBackground()完成后onPostExecute()自动调用，传递参数即为doInBackground()的返回值
        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Every outcome dismisses the dialog. Only code 2 also shows a failure toast, so code
            // 1 ends without any message.
            if(result == 1){
                ProgressDialogs.dismiss();
            }else if(result == 2){
                ProgressDialogs.dismiss();
                ToastUtils.showShortToast(getString(R.string.upload_id_failed));
            }else{
                ProgressDialogs.dismiss();
            }
        }
    }

    /**
     * 启动
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        // uploadFiles must exist before any crop result arrives, because the code 3 handler calls
        // size on it.
        uploadFiles = new ArrayList<>();
        // The action bar is hidden only when it exists; the layout's own bar provides the title
        // and back button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        TextView titleText = findViewById(R.id.action_bar_title);
        titleText.setText(getString(R.string.action_my_set_id));
        findViewById(R.id.back_container).setOnClickListener(new RealNameBackClickListener(this));
        nameInput = findViewById(R.id.name_input);
        // Text typed into the name field passes through ChineseOnlyInputFilter, which is built
        // with this activity.
        nameInput.setFilters(new InputFilter[]{new ChineseOnlyInputFilter(this)});
        idNumberInput = findViewById(R.id.id_input); // 用户身份证号码
        frontImage = findViewById(R.id.id_image_front); // 身份正面照
        backImage = findViewById(R.id.id_image_back);   // 身份反面照
        // The front and back images get different listener classes, each constructed with this
        // activity.
        frontImage.setOnClickListener(new RealNameCheckedListener(this));
        backImage.setOnClickListener(new RealNameUncheckedListener(this));
        findViewById(R.id.submit_button).setOnClickListener(new RealNameSubmitListener(this));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
