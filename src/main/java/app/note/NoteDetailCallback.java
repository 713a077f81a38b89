/*
 * Fills the note detail screen from the server's reply to a note detail request. On success it
 * sets the title and text and parses the body's images field as a JSON array of uploaded sources.
 * It then appends one 300dp-high view per source to the activity's container: a thumbnail with a
 * centred play icon for .mp4 URLs, or a Glide-loaded picture for anything else. Tapping a view
 * opens the video or image preview for its URL. A failure code, or a reply without data, only
 * shows a toast.
 */
package app.note;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.Collections;
import java.util.List;

import app.chat.media.AvatarLoader;
import app.net.callback.JsonCallback;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.UiUtils;

import okhttp3.Call;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.NoteBody;
import org.prirenia.iimm.chat.bean.NoteInfoModel;
import org.prirenia.iimm.chat.bean.UploadFileResult;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;
import org.prirenia.iimm.chat.ui.note.NoteDetailActivity;
import org.prirenia.iimm.chat.ui.tool.SingleImagePreviewActivity;
import org.prirenia.iimm.chat.video.ChatVideoPreviewActivity;

public class NoteDetailCallback extends JsonCallback<NoteInfoModel> {
    public NoteDetailCallback(NoteDetailActivity activity, Class clas) {
        super(clas);
        this.activity = activity;
    }

    public final NoteDetailActivity activity;

    @Override
    public void onError(Call call, Exception e) {
        ToastUtils.showShortToast(e.getLocalizedMessage());
    }

    @Override
    public void onResponse(ObjectResult<NoteInfoModel> result) {
        // A success code with null data is treated as a failure too, so result.getData() is
        // non-null below.
        if (result.getResultCode() != Result.CODE_SUCCESS || result.getData() == null) {
            ToastUtils.showShortToast(result.getResultMsg());
            return;
        }
        NoteBody body = result.getData().body;

        activity.titleView.setText(body.title);
        activity.contentView.setText(body.text);

        List<UploadFileResult.Sources> sources = null;

        // A parse failure is swallowed and leaves sources null, which becomes the empty list
        // below; the title and text still show, with no media.
        try {
            sources = JSON.parseArray(body.images, UploadFileResult.Sources.class);
        } catch (Exception e) {
        }

        if (sources == null) {
            sources = Collections.emptyList();
        }

        for (UploadFileResult.Sources model : sources) {
            // final so the click listeners created in this iteration can capture this source's
            // URL.
            final String url = model.getOriginalUrl();

            // Sources without an original URL get no view at all.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Only a case-insensitive ".mp4" suffix marks a video. The length check needs more
            // than four characters, so a URL that is exactly ".mp4" is treated as an image.
            if (url.length() > 4 && url.substring(url.length() - 4).equalsIgnoreCase(".mp4")) {
                AppCompatImageView imageView = new AppCompatImageView(activity);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Converts dp to pixels: on a density 3.0 screen, 300dp gives 900px and 16dp gives
                // 48px, and the cast drops any fraction.
                int height = (int) (activity.getResources().getDisplayMetrics().density * 300);
                int topMarigin = (int) (activity.getResources().getDisplayMetrics().density * 16);
                // Width -1 is MATCH_PARENT, so every media view spans the container's width.
                LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(-1, height);

                containerLp.gravity = Gravity.CENTER_HORIZONTAL;
                containerLp.topMargin = topMarigin;

                // The frame stacks the play icon over the thumbnail; the thumbnail fills the frame
                // while the icon keeps its own size, centred.
                FrameLayout layout = new FrameLayout(activity);

                layout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                AppCompatImageView playView = new AppCompatImageView(activity);
                FrameLayout.LayoutParams playLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                playView.setImageResource(R.drawable.ic_detail_play);
                layout.addView(playView, playLp);

                activity.container.addView(layout, containerLp);
                // When the cache lookup returns the URL unchanged, the thumbnail is loaded through
                // the proxy server's URL instead; an empty lookup result leaves the thumbnail
                // blank.
                String localPath = UiUtils.getCachedFileUri(activity, url);

                if (!TextUtils.isEmpty(localPath)) {
                    if (localPath.equals(url)) {
                        localPath = MyApplication.getProxyServer(activity).getProxyUrl(url);
                    }
                    AvatarLoader.getInstance().displayImage(localPath, imageView);
                }

                // A tap passes the remote URL to the video preview, never the cached or proxied
                // path.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        ActionBackActivity activity = NoteDetailCallback.this.activity;

                        int defaultValue = NoteDetailActivity.DEFAULT_VALUE;

                        final Context context = activity.context;
                        Intent intent = new Intent(context, ChatVideoPreviewActivity.class);
                        intent.putExtra("video_file_path", !TextUtils.isEmpty(url) ? url : url);
                        intent.putExtra("DEL_PACKEDID", url);
                        activity.context.startActivity(intent);
                    }
                });

                // Skips the image branch, so each video gets only its framed thumbnail.
                continue;
            }
            // Images are added without a frame, with the same height and top margin as videos.
            AppCompatImageView imageView = new AppCompatImageView(activity);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            int height = (int) (activity.getResources().getDisplayMetrics().density * 300);
            int topMarigin = (int) (activity.getResources().getDisplayMetrics().density * 16);
            LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(-1, height);

            containerLp.gravity = Gravity.CENTER_HORIZONTAL;
            containerLp.topMargin = topMarigin;
            activity.container.addView(imageView, containerLp);
            Glide.with(imageView.getContext()).load(url).into(imageView);
            // The image preview receives url as both "image_uri" and "image_path", with isReadDel
            // set to true and DEL_PACKEDID also set to url.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    ActionBackActivity activity = NoteDetailCallback.this.activity;

                    int defaultValue = NoteDetailActivity.DEFAULT_VALUE;

                    final Context context = activity.context;
                    Intent intent = new Intent(context, SingleImagePreviewActivity.class);
                    intent.putExtra("image_uri", url);
                    intent.putExtra("image_path", url);
                    intent.putExtra("isReadDel", true);
                    intent.putExtra("DEL_PACKEDID", url);
                    activity.context.startActivity(intent);
                }
            });
        }

        // Asks for a fresh layout of the container once all media views have been added.
        activity.container.requestLayout();
    }
}
