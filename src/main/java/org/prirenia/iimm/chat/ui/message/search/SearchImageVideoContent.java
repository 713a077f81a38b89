/*
 * Shows one conversation's image or video messages as a grid of tiles. onCreate picks the type
 * from "search_type", queries the stored messages of that type once, sorts them with the matching
 * comparator and sets ResultAdapter; nothing reloads them later. Each tile loads its message
 * content through Glide and opens a preview when tapped.
 */
package org.prirenia.iimm.chat.ui.message.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.search.listeners.ImagePreviewClickListener;
import app.chat.search.listeners.SearchImageTimeComparator;
import app.chat.search.listeners.SearchImageVideoCloseListener;
import app.chat.search.listeners.SearchVideoTimeComparator;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The images ("search_type" 0) or videos (1) of one conversation ("search_objectId"), newest
 * first, as tiles; a tile opens the image viewer or the video player.
 */
public class SearchImageVideoContent extends BaseActivity {
    public List<ChatMessage> messages = new ArrayList<>();
    public ResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_image_video_content);
        getTitleBar().setup();
        // Only 0 means images, and an absent extra also counts as 0; any other value selects
        // videos.
        boolean images = getIntent().getIntExtra("search_type", 0) == 0;
        ((TextView) findViewById(R.id.search_media_title)).setText(getString(images ? R.string.search_by_image : R.string.search_by_video));
        findViewById(R.id.search_media_close).setOnClickListener(new SearchImageVideoCloseListener(this));
        messages.addAll(ChatMessageDao.getInstance().queryChatMessageByType(coreManager.getUserId(),
                getIntent().getStringExtra("search_objectId"), images ? XmppMessage.TYPE_IMAGE : XmppMessage.TYPE_VIDEO));
        // Images and videos are each sorted by their own time comparator.
        Collections.sort(messages, images ? SearchImageTimeComparator.instance : SearchVideoTimeComparator.instance);
        adapter = new ResultAdapter();
        ((GridView) findViewById(R.id.search_media_grid)).setAdapter(adapter);
        // The empty notice shows only when the query returned nothing.
        findViewById(R.id.search_media_empty).setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class ResultAdapter extends BaseAdapter {
        public final SearchImageVideoContent activity = SearchImageVideoContent.this;

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is cast straight back, which holds because this adapter only ever
            // creates ImageViews.
            ImageView tile = convertView != null ? (ImageView) convertView : new ImageView(activity);
            // Each tile is a quarter of the grid's width; a 1080 px grid gives 270 px square
            // tiles. Before layout the width is 0, and 240 px is used instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 240;
            tile.setLayoutParams(new AbsListView.LayoutParams(size, size));
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An opaque light grey fill shows until the image arrives.
            tile.setBackgroundColor(0xffdddddd);
            ChatMessage message = messages.get(position);
            // The message content is handed to Glide as the load source.
            Glide.with(activity).load(message.getContent()).into(tile);
            // Reset on every bind so a recycled tile opens its current message; the listener gets
            // the adapter and the message.
            tile.setOnClickListener(new ImagePreviewClickListener(this, message));
            return tile;
        }
    }
}
