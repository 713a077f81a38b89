/*
 * Composes a circle post from text and up to nine images, chooses who sees it and whom it reminds,
 * and sends it to msgAdd. The range row opens SeeCircleActivity with the last reply's extras and
 * circleType counted from 0. The remind row opens AtSeeCircleActivity with circleType and
 * circlePersonId, and onActivityResult stores each reply. Picked album photos go through Luban to
 * ShuoshuoUploadCallback, and UploadImageTask uploads selectedImages and hands their JSON to
 * publish.
 */
package org.prirenia.iimm.chat.ui.circle.range;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.media.FileUploader;
import app.chat.media.ProgressDialogs;
import app.circle.business.range.SendShuoshuoCloseListener;
import app.circle.business.range.ShuoshuoImageFilter;
import app.circle.business.range.ShuoshuoItemClickListener;
import app.circle.business.range.ShuoshuoUploadCallback;
import app.circle.business.range.ShuoshuoSubmitListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.note.GlideImageLoader;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import okhttp3.Call;

import top.zibin.luban.Luban;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Posts a text or image moment: the text, up to nine images picked through the album (with its
 * camera), uploaded first, seen by whom the range screen sets, with friends reminded of it; the
 * post's id goes back as extra "msg_id".
 */
public class SendShuoshuoActivity extends BaseActivity {
    /**
     * onActivityResult tells the album, range and remind replies apart by these request codes.
     */
    public static final int REQUEST_ALBUM = 256;
    /**
     * Caps both the album's pick count and the grid's cell count.
     */
    public static final int MAX_IMAGES = 9;
    public static final int REQUEST_CIRCLE = 4;
    public static final int REQUEST_REMIND = 5;

    /**
     * Local paths of the images to post, in order; ImageAdapter shows them and UploadImageTask
     * uploads all of them.
     */
    public final ArrayList<String> selectedImages = new ArrayList<>();
    public EditText contentEdit;
    public ImageAdapter imageAdapter;
    /** Who sees the post: 1 public, 2 private, 3 only circlePersonId, 4 all but them. */
    public int circleType = 1;
    /**
     * Comma-separated ids from the range screen, sent as userLook for type 3 or userNotLook for
     * type 4.
     */
    public String circlePersonId;
    /**
     * Comma-separated ids from the remind screen, sent as userRemindLook when non-empty and
     * cleared when the post turns private.
     */
    public String remindPersonId;
    /** What the range screen gets back to show the choice again. */
    public Bundle circleRecover = new Bundle();
    public TextView rangeText;
    public TextView remindText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_shuoshuo);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.circle_publish);
        findViewById(R.id.tv_title_left).setOnClickListener(new SendShuoshuoCloseListener(this));
        findViewById(R.id.tv_title_right).setOnClickListener(new ShuoshuoSubmitListener(this));
        contentEdit = findViewById(R.id.text_edit);
        // the browser's share to the circle hands the page's address on
        contentEdit.setText(getIntent().getStringExtra("browser_share_moments_content"));
        GridView grid = findViewById(R.id.grid_view);
        imageAdapter = new ImageAdapter();
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new ShuoshuoItemClickListener(this));
        rangeText = findViewById(R.id.tv_see);
        remindText = findViewById(R.id.tv_tixing);
        findViewById(R.id.ll_see).setOnClickListener(v -> {
            Intent intent = new Intent(this, SeeCircleActivity.class).putExtras(circleRecover);
            // Converts to the range screen's count from 0, so circleType 4 sends 3. The type is
            // put after the recovered extras, so this value is the one read.
            startActivityForResult(intent.putExtra("THIS_CIRCLE_TYPE", circleType - 1), REQUEST_CIRCLE);
        });
        findViewById(R.id.ll_tixing).setOnClickListener(v -> {
            // A private post has no audience to remind, so the picker is not opened.
            if (circleType == 2) {
                ToastUtils.showShortToast(getString(R.string.s_private_json_hint));
            } else {
                // AtSeeCircleActivity keeps only circlePersonId for type 3, everyone else for type
                // 4, and all friends for type 1.
                startActivityForResult(new Intent(this, AtSeeCircleActivity.class).putExtra("REMIND_TYPE", circleType)
                        .putExtra("REMIND_PERSON", circlePersonId), REQUEST_REMIND);
            }
        });
    }

    /** Opens the album (with its camera) for the images still allowed. */
    public void onSuccess() {
        // The album allows only the slots still free: with 4 picked it offers up to 5.
        EasyPhotos.createAlbum(this, true, false, new GlideImageLoader())
                .setFileProviderAuthority(getPackageName() + ".fileprovider")
                .setCount(MAX_IMAGES - selectedImages.size())
                .start(REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos != null && !photos.isEmpty()) {
                // each image, compressed (a GIF as it is), joins the post as it is ready
                Luban luban = Luban.with(this).ignoreBy(100).setTargetDir(getCacheDir().getPath())
                        .filter(new ShuoshuoImageFilter(this)).setCompressListener(new ShuoshuoUploadCallback(this));
                // Also stops once the total would pass nine: with 7 picked and 4 photos returned,
                // only the first 2 are loaded.
                for (int i = 0; i < photos.size() && selectedImages.size() + i < MAX_IMAGES; i++) {
                    luban.load(photos.get(i).path);
                }
                // Luban leaves files under 100 KB uncompressed, writes the rest to the cache
                // directory, and passes each result to ShuoshuoUploadCallback.
                luban.launch();
            }
        } else if (requestCode == REQUEST_CIRCLE && resultCode == RESULT_OK && data != null) {
            // A reply without the type extra counts as public.
            circleType = data.getIntExtra("THIS_CIRCLE_TYPE", 1);
            circlePersonId = data.getStringExtra("THIS_CIRCLE_PERSON");
            // The range text shows these names for type 3, and the except line with them for type
            // 4.
            String names = data.getStringExtra("THIS_CIRCLE_PERSON_NAME");
            rangeText.setText(circleType == 1 ? getString(R.string.s_open) : circleType == 2 ? getString(R.string.s_private)
                    : circleType == 3 ? names : getString(R.string.circle_except_line, names));
            // Keeps the reply's extras, minus the type, to hand back the next time the range
            // screen opens, so its label and friend choices are restored.
            circleRecover = data.getExtras();
            circleRecover.remove("THIS_CIRCLE_TYPE");
            // a private post reminds nobody
            if (circleType == 2) {
                remindPersonId = null;
                remindText.setText("");
            }
        } else if (requestCode == REQUEST_REMIND && resultCode == RESULT_OK && data != null) {
            remindPersonId = data.getStringExtra("THIS_CIRCLE_REMIND_PERSON");
            remindText.setText(data.getStringExtra("THIS_CIRCLE_REMIND_PERSON_NAME"));
        }
    }

    public void publishText() {
        // A text post sends type 1 with no images key.
        publish(1, null);
    }

    /** Sends the post: type 1 text, 2 images (the uploaded images as JSON). */
    public void publish(int type, String images) {
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("type", String.valueOf(type));
        params.put("flag", "3");
        // visible is circleType as it stands, counted from 1.
        params.put("visible", String.valueOf(circleType));
        if (circleType == 3 || circleType == 4) {
            // Only the limited types send a person list, under the key matching the type.
            params.put(circleType == 3 ? "userLook" : "userNotLook", circlePersonId);
        }
        if (!TextUtils.isEmpty(remindPersonId)) {
            params.put("userRemindLook", remindPersonId);
        }
        params.put("text", contentEdit.getText().toString());
        if (images != null) {
            params.put("images", images);
        }
        // The dialog is shown before the request and dismissed in both callbacks.
        ProgressDialogs.show(this);
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().msgAddUrl, params).execute(new JsonCallback<String>(String.class) {
            @Override
            public void onResponse(ObjectResult<String> result) {
                ProgressDialogs.dismiss();
                // On failure the screen stays open; success goes to onPublished.
                if (Result.checkSuccess(context, result)) {
                    onPublished(result.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogs.dismiss();
                // A network error only toasts and keeps the draft.
                ToastUtils.showShortToast(getString(R.string.net_exception));
            }
        });
    }

    /** The post is sent: its id goes back to the circle. */
    public void onPublished(String msgId) {
        setResult(RESULT_OK, new Intent().putExtra("msg_id", msgId));
        finish();
    }

    /** Uploads the picked images, then posts them with the text. */
    public class UploadImageTask extends AsyncTask<Void, Void, String> {
        public UploadImageTask(Object unused) {
        }

        @Override
        protected void onPreExecute() {
            ProgressDialogs.show(SendShuoshuoActivity.this);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", coreManager.selfStatus.accessToken);
            params.put("userId", coreManager.user.getUserId());
            params.put("validTime", "-1");
            // Every image goes up in one call, with the same parameters as the voice upload.
            String reply = new FileUploader().upload(SendShuoshuoActivity.this, coreManager, params, selectedImages);
            UploadFileResult result = TextUtils.isEmpty(reply) ? null : JSON.parseObject(reply, UploadFileResult.class);
            // The post is sent only when every file uploaded: success must equal total, so one
            // failed image fails the whole post.
            if (result == null || result.getResultCode() != Result.CODE_SUCCESS || result.getSuccess() != result.getTotal()
                    || result.getData().getImages() == null) {
                return null;
            }
            // The server's image entries become the JSON string sent as images.
            return JSON.toJSONString(result.getData().getImages());
        }

        @Override
        protected void onPostExecute(String images) {
            // Dismissed before publish, which shows its own dialog for the msgAdd request.
            ProgressDialogs.dismiss();
            if (images == null) {
                ToastUtils.showShortToast("上传失败");
            } else {
                publish(2, images);
            }
        }
    }

    /** The picked images, then an add cell (type 1) while fewer than nine are picked. */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell more than the images, for the add cell, capped at nine: 3 images give 4
            // cells, and 9 images give 9 cells with no add cell.
            return Math.min(selectedImages.size() + 1, MAX_IMAGES);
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
            // Two view types, so the grid recycles image cells and the add cell separately.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the last image are the add cell.
            return position < selectedImages.size() ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_layout, parent, false);
            }
            ImageView target = view.findViewById(R.id.target_image_view);
            // The video marker is always hidden, since these cells hold only images.
            view.findViewById(R.id.video_image_view).setVisibility(View.GONE);
            if (getItemViewType(position) == 0) {
                Glide.with(target.getContext()).load(selectedImages.get(position)).into(target);
            } else {
                target.setImageResource(R.drawable.note_add_image_icon);
            }
            return view;
        }
    }

    /** The state of the post's switch (ShuoshuoSwitchListener). */
    public boolean switchChecked;
}
