/*
 * Builds and launches system intents for taking photos, cropping and picking images, resolves Uris
 * to file paths through MediaStore, and produces FileProvider or file Uris. Each launcher first
 * asks the PackageManager whether any activity handles the intent, and shows a Toast instead when
 * none does or when launching throws. Results come back to the caller's onActivityResult under the
 * given request code. The crop variants write into outputUri rather than returning a bitmap.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import app.ui.base.AppSession;
import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.bean.User;

/**
 * 图片处理工具类
 */
public final class ImageIntents {
    /**
     * 构建相机意图并启动拍摄
     *
     * @param activity    当前Activity
     * @param outputUri   照片输出路径uri
     * @param requestCode 请求码
     */
    public static void startCamera(Activity activity, Uri outputUri, int requestCode) {
        // 构建拍照Intent
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to outputUri, so the result intent carries no
        // image data; the other app must be able to write that Uri, which is why the grant flags
        // follow.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // 设置Uri读写权限
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 打开Activity
        try {
            // 是否有可用拍照的应用
            List<ResolveInfo> resolveList = activity.getPackageManager().queryIntentActivities(intentCamera, 0);
            // An empty list means no installed activity handles the intent, and starting it anyway
            // would throw ActivityNotFoundException.
            if (resolveList.size() > 0) {
                // 打开拍照Activity
                activity.startActivityForResult(intentCamera, requestCode);
            } else {
                Toast.makeText(activity, "没有找到可用的相机应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exc) {
            Toast.makeText(activity, "启动相机失败: " + exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过文件提供者
     * <p>
     * 裁剪某个本地Uri图片
     *
     * @param activity    当前Activity
     * @param inputUri    输入图片路径uri
     * @param outputUri   裁剪输出图片路径uri
     * @param requestCode 请求码
     * @param aspectX     宽度比例
     * @param aspectY     高度比例
     * @param outputX     裁剪输出宽度
     * @param outputY     裁剪输出高度
     */
    public static void startImageCropWithFileProvider(Activity activity, Uri inputUri, Uri outputUri, int requestCode,
                                                      int aspectX, int aspectY, int outputX, int outputY) {
        // 没有图片输入返回
        if (inputUri == null) return;
        // 构建裁剪Intent
        final Intent intentCrop = new Intent("com.android.camera.action.CROP");

        // 获取裁剪图片地址
        String imagePath = getFilePathFromUri(activity, inputUri);
        // When inputUri resolves to a file path, that file is wrapped in a FileProvider Uri,
        // which replaces the incoming Uri.
        File imageFile = imagePath == null ? null : new File(imagePath);
        // 设置Uri裁剪图片读取权限
        intentCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 通过文件提供者获取合法URI
        if (imageFile != null) {
            // The authority is the package name plus ".fileProvider", which must equal the
            // authority of the provider declared in the manifest, and the file must lie under one
            // of its configured paths, otherwise getUriForFile throws IllegalArgumentException;
            // this call sits outside the try block, so that exception reaches the caller.
            inputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", imageFile);
        }
        // The CROP action is handled only by apps that choose to support it, so the resolve check
        // further down decides whether any app accepts it.
        intentCrop.setDataAndType(inputUri, "image/*");
        // 是否裁剪
        intentCrop.putExtra("crop", "true");
        // 裁剪框比例
        intentCrop.putExtra("aspectX", aspectX);
        intentCrop.putExtra("aspectY", aspectY);
        // 输出尺寸
        intentCrop.putExtra("outputX", outputX);
        intentCrop.putExtra("outputY", outputY);
        // 是否保留比例
        intentCrop.putExtra("scale", true);
        // 是否将数据保存在Bitmap中返回
        intentCrop.putExtra("scaleUpIfNeeded", true);
        // With return-data false the cropper writes its result to the EXTRA_OUTPUT Uri instead of
        // putting a bitmap into the result intent.
        intentCrop.putExtra("return-data", false);
        // 输出路径
        intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // 输出格式
        intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 设置Uri裁剪图片写入权限
        intentCrop.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // noFaceDetection false leaves face detection on in croppers that honour this extra.
        intentCrop.putExtra("noFaceDetection", false);

        // 打开裁剪Activity
        try {
            // 是否有可用裁剪的应用
            List<ResolveInfo> resolveList = activity.getPackageManager().queryIntentActivities(intentCrop, 0);
            if (resolveList.size() > 0) {
                activity.startActivityForResult(intentCrop, requestCode);
            } else {
                Toast.makeText(activity, "没有找到可用的图片裁剪应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exc) {
            Toast.makeText(activity, "启动图片裁剪失败: " + exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪某个本地Uri图片
     *
     * @param activity    当前Activity
     * @param inputUri    输入图片路径uri
     * @param outputUri   裁剪输出图片路径uri
     * @param requestCode 请求码
     * @param aspectX     宽度比例
     * @param aspectY     高度比例
     * @param outputX     裁剪输出宽度
     * @param outputY     裁剪输出高度
     */
    public static void startImageCrop(Activity activity, Uri inputUri, Uri outputUri, int requestCode,
                                      int aspectX, int aspectY, int outputX, int outputY) {
        // 没有图片输入返回
        if (inputUri == null) return;
        // 构建裁剪Intent
        final Intent intentCrop = new Intent("com.android.camera.action.CROP");
        // 设置Uri裁剪图片读取权限
        intentCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Unlike startImageCropWithFileProvider, inputUri is handed to the cropper unchanged, so
        // it must already be a Uri the cropping app can read.
        intentCrop.setDataAndType(inputUri, "image/*");
        // 是否裁剪
        intentCrop.putExtra("crop", "true");
        // 裁剪框比例
        intentCrop.putExtra("aspectX", aspectX);
        intentCrop.putExtra("aspectY", aspectY);
        // 输出尺寸
        intentCrop.putExtra("outputX", outputX);
        intentCrop.putExtra("outputY", outputY);
        // 是否保留比例
        intentCrop.putExtra("scale", true);
        // 是否将数据保存在Bitmap中返回
        intentCrop.putExtra("scaleUpIfNeeded", true);
        intentCrop.putExtra("return-data", false);
        // 输出路径
        intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // 输出格式
        intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 设置Uri裁剪图片写入权限
        intentCrop.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentCrop.putExtra("noFaceDetection", false);

        // 打开裁剪Activity
        try {
            // 是否有可用裁剪的应用
            List<ResolveInfo> resolveList = activity.getPackageManager().queryIntentActivities(intentCrop, 0);
            if (resolveList.size() > 0) {
                activity.startActivityForResult(intentCrop, requestCode);
            } else {
                Toast.makeText(activity, "没有找到可用的图片裁剪应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exc) {
            Toast.makeText(activity, "启动图片裁剪失败: " + exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过uri获取其文件路径
     *
     * @param context Context
     * @param uri     文件Uri
     * @return 文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        // Three cases are handled: a documents-provider Uri is resolved by looking its id up in
        // the MediaStore images table, a file Uri yields its path directly, and any other Uri is
        // queried for the DATA column itself. Null is returned when no row matches.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String wholeId = DocumentsContract.getDocumentId(uri);
            // 使用':'分割
            if (!TextUtils.isEmpty(wholeId) && wholeId.contains(":")) {
                // Only the part after the first colon is used as the MediaStore _ID, so an id such
                // as "image:42" gives "42".
                String id = wholeId.split(":")[1];
                String[] column = {MediaStore.Images.Media.DATA};
                String sel = MediaStore.Images.Media._ID + "=?";
                // The id is bound as a selection argument, and the lookup runs against external
                // image media only.
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);
                int columnIndex = cursor.getColumnIndex(column[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            } else {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider does not
                // expose the DATA column.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }
        return filePath;
    }

    public static Uri getFileUri(Context context, File file) {
        String pkgName = context.getApplicationContext().getPackageName();
        Uri uri = null;
        // Uses the same "<package>.fileProvider" authority as the cropping path, so the file must
        // lie under the provider's configured paths.
        uri = FileProvider.getUriForFile(context, pkgName + ".fileProvider", file);
        return uri;
    }

    public static Uri getOutputUri(Context context, int actionType) {
        File dirfile = null;
        String path = "";
        // actionType 1 maps to directory type 1. actionType 2 maps to directory type 3, per user
        // when a current user with a non-empty id exists and shared otherwise. Any other value
        // leaves path empty, and null is returned.
        switch (actionType) {
            case 1:
                path = FileUtils.getDirByType(1);
                break;

            case 2:
                User user = AppSession.getCurrentUser(MyApplication.instance);
                if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                    path = FileUtils.getDirByTypeAndUser(3, user.getUserId());
                } else {
                    path = FileUtils.getDirByType(3);
                }
                break;

            default:
                break;
        }

        if (!TextUtils.isEmpty(path)) {
            dirfile = new File(path);
        }

        if (null == dirfile) {
            return null;
        }
        // The result is a file: Uri of the directory itself, not of a file inside it.
        return Uri.fromFile(dirfile);
    }

    /**
     * 获取从图库中选择的图片
     *
     * @param activity    当前Activity
     * @param requestCode 请求码
     */
    public static void pickImageFromGallery(Activity activity, int requestCode) {
        // ACTION_PICK on the external images collection lets the user choose one image; the chosen
        // Uri comes back as the result intent's data.
        Intent intentPicture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 设置Uri读写权限
        intentPicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentPicture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 打开Activity
        try {
            // 是否有可用图库的应用
            List<ResolveInfo> resolveList = activity.getPackageManager().queryIntentActivities(intentPicture, 0);
            if (resolveList.size() > 0) {
                // 打开图库Activity
                activity.startActivityForResult(intentPicture, requestCode);
            } else {
                Toast.makeText(activity, "没有找到可用的图库应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exc) {
            Toast.makeText(activity, "启动图库失败: " + exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调整Bitmap方向
     *
     * @param rotate 角度
     * @param bitmap 需要转的Bitmap
     * @return 调整好的Bitmap
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Bitmap bmp = null;
        Matrix matrix = new Matrix();
        // For 90 or 270 degrees the result's width and height swap, so 400x300 becomes 300x400;
        // filter true smooths the resampled pixels.
        matrix.postRotate(rotate);
        bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bmp;
    }
}
