/*
 * Uploads the editor's newly picked photos and videos, then saves the note with its full media
 * list. It builds request parameters from the current session, sends every selected file through
 * FileUploader and parses the reply. Only when every file succeeded does it put the returned
 * images and videos after the ones already online, store that list as JSON in the activity's
 * imagesJson and call saveNote. Each failure shows a toast and dismisses the progress dialog.
 */
package app.note;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.chat.core.base.response.ResponseChecker;
import app.chat.media.FileUploader;
import app.chat.media.ProgressDialogs;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.note.NoteEditActivity;

public final class PhotoUploadTask implements Runnable {
    public final NoteEditActivity activity;

    public PhotoUploadTask(NoteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        HashMap params = new HashMap();
        StringBuilder builder = TextHelper.putAndNewBuilder(params, "access_token", this.activity.coreManager.selfStatus.accessToken);
        TextHelper.putUserIdEntry(this.activity.coreManager.user, builder, "", params, "userId");
        params.put("validTime", "-1");

        int capacity = this.activity.selectedPhotos.size();
        ArrayList uploadFiles = new ArrayList(capacity);
        // Twice the photo count as capacity means that, under the default 0.75 load factor, every
        // video fits without a rehash.
        capacity = 2 * this.activity.selectedPhotos.size();
        HashMap uploadVideos = new HashMap(capacity);
        // Every selected file is uploaded, and videos are also indexed by file name so the
        // returned video entries can be matched back to local paths. Two videos with the same name
        // keep only the later path.
        for (Photo selectedPhoto : this.activity.selectedPhotos) {
            if (selectedPhoto.type.startsWith("video")) {
                uploadVideos.put(selectedPhoto.name, selectedPhoto.path);
            }
            uploadFiles.add(selectedPhoto.path);
        }

        FileUploader fileUploader = new FileUploader();
        String response = fileUploader.upload(this.activity, this.activity.coreManager, params, uploadFiles);

        // A null or empty response counts as a failed upload.
        if (TextUtils.isEmpty(response)) {
            ToastUtils.showShortToast("上传失败");
            ProgressDialogs.dismiss();
        } else {
            UploadFileResult uploadResult = JSON.parseObject(response, UploadFileResult.class);
            // A reply that fails the shared response check also ends in the failure toast further
            // down.
            boolean parsed = ResponseChecker.defaultParser(this.activity, uploadResult, true);

            if (parsed) {
                // A partial upload is rejected outright: if 3 of 4 files succeed, nothing is
                // saved.
                if (uploadResult.getSuccess() != uploadResult.getTotal()) {
                    ToastUtils.showShortToast("上传失败");
                    ProgressDialogs.dismiss();
                } else {
                    UploadFileResult.Data result = uploadResult.getData();
                    // Capacity covers the online media plus one slot per uploaded file.
                    int totalSize = this.activity.onlineImages.size() + uploadFiles.size();
                    ArrayList list = new ArrayList(totalSize);
                    // Media already online come first, then all new images, then all new videos,
                    // so new images and videos are grouped by kind rather than kept in pick order.
                    list.addAll(this.activity.onlineImages);

                    if (result.getImages() != null && result.getImages().size() > 0) {
                        list.addAll(result.getImages());
                    }

                    if (result.getVideos() != null && result.getVideos().size() > 0) {
                        for (UploadFileResult.Sources sources : result.getVideos()) {
                            // Matches each returned video to its local file by original name; when
                            // one is found, saveUploadCache records the remote URL with that local
                            // path.
                            String fileLocalCacheUrl = (String) uploadVideos.get(sources.getOriginalFileName());
                            if (!TextUtils.isEmpty(fileLocalCacheUrl)) {
                                UiUtils.saveUploadCache(this.activity, sources.getOriginalUrl(), fileLocalCacheUrl);
                            }

                            list.add(sources);
                        }
                    }

                    this.activity.imagesJson = JSON.toJSONString(list);
                    this.activity.saveNote();
                }
            } else {
                ToastUtils.showShortToast("上传失败");
                ProgressDialogs.dismiss();
            }
        }
    }
}
