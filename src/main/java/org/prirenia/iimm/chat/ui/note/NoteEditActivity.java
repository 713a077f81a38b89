/*
 * Creates a new note or edits an existing one, each with a title, text and images shown in a grid
 * of at most nine cells. An optional "bean" extra selects edit mode: its body fills the inputs,
 * and its images JSON becomes onlineImages. Photos picked in the gallery (request code 256)
 * collect in selectedPhotos. On save, both fields must be non-blank, then a progress dialog opens.
 * With no new photos, the existing list is serialized to imagesJson and saveNote runs at once;
 * otherwise a PhotoUploadTask is queued on a single-thread executor. saveNote posts to the add or
 * update URL, and PhotoAdapter draws both lists followed by an add tile.
 */
package org.prirenia.iimm.chat.ui.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.net.request.HttpRequestBuilder;
import app.net.callback.JsonCallback;
import app.util.text.TextHelper;
import app.util.ToastUtils;
import app.chat.media.AvatarLoader;
import app.chat.media.ProgressDialogs;
import app.note.NoteEditItemClickListener;
import app.note.PhotoUploadTask;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.NoteBody;
import org.prirenia.iimm.chat.bean.NoteInfoModel;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * 编辑笔记
 */

public class NoteEditActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds images already on the server, parsed from the note's images JSON. The capacity of 9
     * matches the grid cap, but the list itself is not bounded.
     */
    public final List<UploadFileResult.Sources> onlineImages = new ArrayList<>(9);
    /**
     * Holds local photos from the picker result; each accepted pick replaces the whole selection.
     */
    public final ArrayList<Photo> selectedPhotos = new ArrayList<>(9);
    public EditText titleInput;
    public EditText contentInput;
    public GridView photoGrid;
    public NoteInfoModel noteInfo;
    public PhotoAdapter imageAdapter;
    /**
     * Stays null until a save; saveNote omits the "images" parameter while it is null. In the
     * no-new-photo path it becomes the JSON of onlineImages, so an empty list is sent as "[]".
     */
    public String imagesJson = null;
    /**
     * A single worker thread means upload tasks from repeated save taps run one after another, not
     * in parallel. It is shut down in onDestroy.
     */
    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit_layout);
        // A missing "bean" extra leaves noteInfo null, which means add mode both here and in
        // saveNote.
        noteInfo = getIntent().getParcelableExtra("bean");
        titleInput = findViewById(R.id.title_input);
        contentInput = findViewById(R.id.content_input);
        photoGrid = findViewById(R.id.photo_grid);
        imageAdapter = new PhotoAdapter();
        photoGrid.setAdapter(imageAdapter);
        photoGrid.setOnItemClickListener(new NoteEditItemClickListener(NoteEditActivity.this));

        getSupportActionBar().hide();
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tv_title_center);
        TextView tvOption = findViewById(R.id.tv_option);
        if (noteInfo == null) {
            title.setText("添加笔记");
        } else {
            title.setText("编辑笔记");

            NoteBody body = noteInfo.body;
            titleInput.setText(body.title);
            contentInput.setText(body.text);


            List<UploadFileResult.Sources> images;
            // A parse failure and a null result both end as an empty list. The clear() before
            // addAll means onlineImages never keeps stale entries.
            try {
                images = JSON.parseArray(body.images, UploadFileResult.Sources.class);
            } catch (Exception e) {
                images = null;
            }
            if (images == null)
                images = Collections.emptyList();
            onlineImages.clear();
            onlineImages.addAll(images);
        }
        tvOption.setText("保存");
        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable titleEditable = titleInput.getText();
                Editable contentEditable = contentInput.getText();
                // The text is trimmed, so whitespace-only input counts as empty. The title is
                // checked first, so only one toast shows per tap.
                if (titleEditable == null || TextUtils.isEmpty(titleEditable.toString().trim())) {
                    ToastUtils.showShortToast("请输入笔记标题");
                    return;
                }
                if (contentEditable == null || TextUtils.isEmpty(contentEditable.toString().trim())) {
                    ToastUtils.showShortToast("请输入笔记内容");
                    return;
                }
                // saveNote's callback dismisses this dialog on both error and response.
                ProgressDialogs.show(NoteEditActivity.this);
                // The request is sent directly only when there are no new local photos, and the
                // existing online images are kept unchanged.
                if (selectedPhotos.isEmpty()) {
                    imagesJson = JSON.toJSONString(onlineImages);
                    saveNote();
                } else {
                    uploadExecutor.execute(new PhotoUploadTask(NoteEditActivity.this));
                }
            }
        });
    }

    /**
     * Re-reads and trims both inputs at send time. In the update case it also adds noteId from the
     * bean; otherwise the parameters match the add case.
     */
    public final void saveNote() {
        String title = TextHelper.getTrimmedText(titleInput);
        String content = TextHelper.getTrimmedText(contentInput);

        HashMap<String, String> data = new HashMap<>();
        data.put("access_token", coreManager.selfStatus.accessToken);
        data.put("title", title);
        data.put("text", content);
        if (imagesJson != null) {
            data.put("images", imagesJson);
        }

        String url;
        // Example: editing a note whose noteId is 42 posts to noteUpdateUrl with noteId "42",
        // while adding a note posts to noteAddUrl with no noteId.
        if (noteInfo == null) {
            url = coreManager.getConfig().noteAddUrl;
        } else {
            url = coreManager.getConfig().noteUpdateUrl;
            data.put("noteId", String.valueOf(noteInfo.noteId));
        }
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.addParams(data);
        requestBuilder.build().execute(new JsonCallback<Void>(Void.class) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShortToast(e.getLocalizedMessage());
                ProgressDialogs.dismiss();
            }

            @Override
            public void onResponse(ObjectResult<Void> result) {
                ProgressDialogs.dismiss();
                // A non-success code shows the server message and keeps the screen open for
                // another try. On success, RESULT_OK goes back to the launching activity before
                // this one finishes.
                if (result.getResultCode() != Result.CODE_SUCCESS) {
                    ToastUtils.showShortToast(result.getResultMsg());
                    return;
                }
                ToastUtils.showShortToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (not RESULT_OK) leaves the previous selection untouched, while an OK
        // result with no photos clears it. notifyDataSetInvalidated makes the grid rebuild every
        // cell.
        if (resultCode == RESULT_OK && requestCode == 256) {
            List<Photo> photos = data == null ? null : data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            selectedPhotos.clear();
            if (photos != null && !photos.isEmpty())
                selectedPhotos.addAll(photos);
            imageAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the executor from accepting new upload tasks; tasks already submitted are not
        // interrupted.
        uploadExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Grid positions run through onlineImages first, then selectedPhotos, then one add tile.
     */
    public class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds one cell for the add tile and caps the total at nine. Example: 3 online plus 4
            // local photos gives 8 cells (7 images and the add tile). 5 plus 4 gives 10, capped to
            // 9, so the add tile is dropped and nine images show.
            final int count = onlineImages.size() + selectedPhotos.size() + 1;
            return count >= 9 ? 9 : count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int onlineCount = onlineImages.size();
            int allCount = onlineCount + selectedPhotos.size();
            // Type 0 is an image cell and type 1 is the trailing add tile.
            return position < allCount ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both types inflate the same layout, so a recycled view of either type fits. Each
            // branch resets the video badge's visibility, so a reused cell never keeps a stale
            // badge.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_image_layout, parent, false);
            }
            final ImageView target = convertView.findViewById(R.id.target_image_view);
            final View videoView = convertView.findViewById(R.id.video_image_view);

            int itemType = getItemViewType(position);
            if (itemType == 0) {
                String url;
                if (position < onlineImages.size())
                    url = onlineImages.get(position).getOriginalUrl();
                else
                    url = selectedPhotos.get(position - onlineImages.size()).path;

                // Only a case-insensitive ".mp4" suffix is treated as video. Example: "clip.MP4"
                // gets a thumbnail and the badge, while "clip.mov" is loaded by Glide as an image.
                if (url.length() > 4 && url.substring(url.length() - 4).equalsIgnoreCase(".mp4")) {
                    AvatarLoader.getInstance().displayVideoThumbnail(url, target);
                    videoView.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(target.getContext()).load(url).error(R.drawable.note_image_error).into(target);
                    videoView.setVisibility(View.GONE);
                }
            } else {
                target.setImageResource(R.drawable.note_add_image_icon);
                videoView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
