/*
 * Shows video posts as a two-column grid of text cells. loadData fetches twenty at a time and
 * either replaces the list on a refresh or appends to it. TrillScrollListener, given this
 * activity, reads the shared pageIndex, isLoading and layoutManager and calls setHeaderVisible.
 * Tapping any cell opens TriListActivity.
 */
package org.prirenia.iimm.chat.ui.trill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.circle.comment.TrillScrollListener;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The short videos as a grid of two columns, a page of 20 at a time: the last row in view loads the
 * next page, and the title hides while the grid scrolls down (TrillScrollListener). A tap opens the
 * video feed.
 */
public class TrillActivity extends BaseActivity {
    /**
     * Final, so the adapter always reads the same list; a refresh clears it in place.
     */
    public final List<PublicMessage> messages = new ArrayList<>();
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    /**
     * The centre title view of the title bar, which setHeaderVisible shows or hides.
     */
    public View header;
    public int pageIndex;
    public int lastPosition;
    public boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trill_grid);
        getTitleBar().setup();
        header = findViewById(R.id.tv_title_center);
        ((TextView) header).setText(R.string.title_short_video);
        recyclerView = findViewById(R.id.trill_grid);
        // Two columns, so each row holds two posts.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new GridAdapter());
        recyclerView.addOnScrollListener(new TrillScrollListener(this));
        // The first load counts as a refresh, so it starts at page 0.
        loadData(true);
    }

    public void setHeaderVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the grid takes up the space the title leaves.
        header.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Loads page pageIndex of the video posts; a refresh starts again at the first page. */
    public void loadData(boolean refresh) {
        if (refresh) {
            // Only a refresh resets the page; otherwise the current pageIndex is sent as it
            // stands.
            pageIndex = 0;
        }
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("type", "4");
        params.put("pageIndex", String.valueOf(pageIndex));
        // Twenty posts a page here, against ten in the feed.
        params.put("pageSize", "20");
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().circleMessagesUrl, params)
                .execute(new ArrayResultCallback<PublicMessage>(PublicMessage.class) {
                    @Override
                    public void onResponse(ArrayResult<PublicMessage> result) {
                        isLoading = false;
                        // The list is cleared only when new data has arrived, so a failed refresh
                        // leaves the old cells on screen.
                        if (Result.checkSuccess(context, result) && result.getData() != null) {
                            if (refresh) {
                                messages.clear();
                            }
                            messages.addAll(result.getData());
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        isLoading = false;
                        ToastUtils.showShortToast(getString(R.string.net_exception));
                    }
                });
    }

    class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            // Full column width and a fixed 360 pixels high.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 360));
            cell.setPadding(16, 16, 16, 16);
            cell.setTextColor(getResources().getColor(R.color.white));
            // No extras are passed, so the feed loads its own list from page 0 and does not open
            // at the tapped post.
            cell.setOnClickListener(v -> startActivity(new Intent(TrillActivity.this, TriListActivity.class)));
            // ViewHolder is abstract, so an empty anonymous subclass is needed to wrap the cell.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // A post without a body shows as an empty cell.
            PublicMessage message = messages.get(position);
            ((TextView) holder.itemView).setText(message.getBody() == null ? "" : message.getBody().text);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
