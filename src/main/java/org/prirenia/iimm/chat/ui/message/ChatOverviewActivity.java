package org.prirenia.iimm.chat.ui.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.chat.callbacks.QrDecodeAction;
import app.chat.callbacks.QrDecodeErrorAction;
import app.net.client.HttpClientHolder;
import app.util.AsyncRunner;
import okhttp3.Request;
import okhttp3.Response;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Pages through a chat's images ("imageChatMessageList", the messages as JSON), opened at
 * "imageChatMessageList_current_position"; a tap closes it, a long press reads the QR code in the
 * image (a group's code joins the group).
 */
public class ChatOverviewActivity extends BaseActivity {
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
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                image.setOnLongClickListener(v -> {
                    scanQr(images.get(position));
                    return true;
                });
                Glide.with(context).load(images.get(position).getContent()).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("imageChatMessageList_current_position", 0));
    }

    /** Reads the QR code in the image: its local file, or the image downloaded first. */
    public void scanQr(ChatMessage message) {
        File local = message.getFilePath() == null ? null : new File(message.getFilePath());
        File file = local != null && local.exists() ? local : new File(getCacheDir(), "qr_" + message.getPacketId());
        AsyncRunner.runInBackgroundWithErrorHandler(context, new QrDecodeErrorAction(this, file), target -> {
            if (!file.exists()) {
                try (Response response = HttpClientHolder.instance.client.newCall(new Request.Builder().url(message.getContent()).build()).execute();
                     InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            new QrDecodeAction(this, file).apply(target);
        });
    }
}
