/*
 * Pages through a chat's images, parsed from the intent's JSON, and opens at the given position.
 * PageLoader builds each page as an ImageView that Glide fills from the message content. A tap
 * closes the screen, and a long press opens a one-item menu. Picking that item decodes a QR code
 * on a background thread, from the message's local file when one exists; otherwise Glide first
 * downloads the image into a ChatOverviewFileTarget.
 */
package org.prirenia.iimm.chat.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

import app.chat.callbacks.QrDecodeAction;
import app.chat.callbacks.QrDecodeErrorAction;
import app.util.AsyncRunner;

/**
 * Pages through a chat's images ("imageChatMessageList", the messages as JSON), opened at
 * "imageChatMessageList_current_position"; a tap closes it, a long press offers to read a QR code
 * in the image.
 */
public class ChatOverviewActivity extends BaseActivity {
    /**
     * The pager adapter reads this list for every count and page request, so it is filled before
     * the adapter is attached.
     */
    public List<ChatMessage> images;
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_overview);
        getTitleBar().setup();
        images = JSON.parseArray(getIntent().getStringExtra("imageChatMessageList"), ChatMessage.class);
        pager = findViewById(R.id.chat_overview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each call builds a fresh view, and destroyItem removes it again once the pager
                // drops that page.
                ImageView image = new PageLoader(ChatOverviewActivity.this, images.get(position)).load();
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Without the extra the pager opens on the first image; a value of 3 shows the fourth.
        pager.setCurrentItem(getIntent().getIntExtra("imageChatMessageList_current_position", 0));
    }

    /** One page: its message's image. */
    public static class PageLoader {
        public final ChatOverviewActivity activity;
        public final ChatMessage message;

        public PageLoader(ChatOverviewActivity activity, ChatMessage message) {
            this.activity = activity;
            this.message = message;
        }

        /**
         * The returned view is not yet in any container; instantiateItem adds it.
         */
        ImageView load() {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> activity.finish());
            image.setOnLongClickListener(new QrScanListener(this));
            // Glide fills the image asynchronously, so the view is returned before its picture
            // appears.
            Glide.with(activity).load(message.getContent()).into(image);
            return image;
        }
    }

    /** The long-press menu: reads the QR code in the page's image, from its local file or downloaded. */
    public static class QrScanListener implements View.OnLongClickListener {
        public final PageLoader loader;

        public QrScanListener(PageLoader loader) {
            this.loader = loader;
        }

        @Override
        public boolean onLongClick(View v) {
            ChatOverviewActivity activity = loader.activity;
            // The menu holds a single item, so any pick starts a scan, whatever the value of
            // which.
            new AlertDialog.Builder(activity).setItems(new String[]{activity.getString(R.string.scan_qr_in_image)}, (dialog, which) -> {
                String path = loader.message.getFilePath();
                // The local copy is used only when the path is non-empty and the file still
                // exists; otherwise the image is fetched again from its content.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    File file = new File(path);
                    // Decoding runs off the main thread, and QrDecodeErrorAction receives any
                    // failure.
                    AsyncRunner.runInBackgroundWithErrorHandler(activity.context, new QrDecodeErrorAction(activity, file), new QrDecodeAction(activity, file));
                } else {
                    // The target gets this listener so that, once the file arrives, it can reach
                    // the activity through the loader.
                    Glide.with(activity).load(loader.message.getContent()).downloadOnly(new ChatOverviewFileTarget(this));
                }
            }).show();
            // Returning true consumes the long press, so the tap listener that closes the screen
            // does not fire as well.
            return true;
        }
    }
}
