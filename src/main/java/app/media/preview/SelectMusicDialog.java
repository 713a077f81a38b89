/*
 * Runs a bottom-sheet dialog that lists music fetched page by page from a server and lets the user
 * search it. loadPage posts for pages of 20 and appends them to results or, while searching, to
 * searchResults, then points the adapter at that list. LoadMoreScrollListener asks for the next
 * page at the list's end while hasMore allows it. Typing schedules a SearchTask after 400 ms, and
 * clearing the box restores the browsed list. The loading, page, hasMore and searching fields are
 * shared between the dialog, its callbacks and the scroll listener.
 */
package app.media.preview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.BaseRecyclerViewHolder;
import app.util.UiUtils;
import app.util.text.TextHelper;

import chat.audio.player.AudioPlayer;

import com.bumptech.glide.Glide;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.MusicInfo;

public class SelectMusicDialog extends Dialog implements View.OnClickListener {
    public MusicAdapter adapter;
    /**
     * Index of the last page requested; onCreate loads page 0 and LoadMoreScrollListener advances
     * it.
     */
    public int page;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * True while a request is in flight: set by loadPage, cleared by either callback or by the
     * scroll listener when the item count grows, and checked before another page is requested.
     */
    public boolean loading;
    public TextView emptyView;
    public String tag = "SelectMusicDialog";
    public Context context;
    public EditText searchInput;
    public MusicInfo selected;
    /**
     * Starts at -1; MusicDownloadListener uses it to index its list and to refresh the adapter
     * row.
     */
    public int selectedIndex = -1;
    public OnMusicSelectedListener listener;
    /**
     * results holds browsed pages and searchResults the current search's pages; searching decides
     * which one a response fills.
     */
    public List<MusicInfo> results;
    public List<MusicInfo> searchResults;
    /**
     * Cleared when a page returns fewer than 20 items or none, after which the scroll listener
     * requests nothing.
     */
    public boolean hasMore = true;
    public boolean searching;
    /**
     * Debounces the search box: each edit restarts a 400 ms timer, so only a keyword left
     * unchanged that long triggers a request.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                String keyword = editable.toString();
                // The list is emptied at once, so rows from browsing or the previous keyword don't
                // show while waiting.
                SelectMusicDialog.this.adapter.setData(null);
                // Restart the delayed search for the new keyword
                SelectMusicDialog.this.searching = false;
                Timer timer = SelectMusicDialog.this.searchTimer;
                if (timer != null) {
                    timer.cancel();
                }
                TimerTask timerTask = SelectMusicDialog.this.searchTask;
                if (timerTask != null) {
                    timerTask.cancel();
                }
                SelectMusicDialog.this.searching = true;
                // Earlier search pages are dropped so the new keyword's first page starts a fresh
                // list.
                SelectMusicDialog.this.searchResults.clear();
                // A new Timer is needed because a cancelled java.util.Timer can't schedule further
                // tasks.
                SelectMusicDialog.this.searchTimer = new Timer();
                SearchTask searchTaskTemp = new SearchTask();
                SelectMusicDialog.this.searchTask = searchTaskTemp;
                searchTaskTemp.keyword = keyword;
                SelectMusicDialog.this.searchTimer.schedule(searchTaskTemp, 400);
                return;
            }
            // An emptied box stops any pending search and shows the browsed results again, with
            // hasMore set back to true so scrolling can request pages.
            SelectMusicDialog.this.searching = false;
            Timer timer = SelectMusicDialog.this.searchTimer;
            if (timer != null) {
                timer.cancel();
            }
            TimerTask timerTask = SelectMusicDialog.this.searchTask;
            if (timerTask != null) {
                timerTask.cancel();
            }
            SelectMusicDialog.this.adapter.setData(SelectMusicDialog.this.results);
            SelectMusicDialog.this.emptyView.setVisibility(View.GONE);
            SelectMusicDialog.this.hasMore = true;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };
    public String accessToken;
    public String url;
    public Timer searchTimer;
    public SearchTask searchTask;
    /**
     * Passed to each loaded MusicInfo's appendDown when a page arrives.
     */
    public final String downloadPrefix;

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_trill_music);
        setCanceledOnTouchOutside(true);
        this.emptyView = findViewById(R.id.trill_music_empty);
        this.searchInput = findViewById(R.id.search_all_edit);
        findViewById(R.id.trill_dialog_close).setOnClickListener(this);
        // The watcher is attached before the adapter exists; it reads adapter only inside its
        // callbacks, once text changes.
        this.searchInput.addTextChangedListener(this.textWatcher);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = UiUtils.getScreenWidth(getContext());
        attributes.height = UiUtils.getScreenHeight(getContext());
        window.setAttributes(attributes);
        getWindow().setGravity(80);
        getWindow().setWindowAnimations(R.style.MyDialogAnimBottom);
        this.recyclerView = findViewById(R.id.trill_music_list);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter starts on results, created empty by the constructor; browsed pages are
        // appended into that same list.
        this.adapter = new MusicAdapter(this.results);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        loadPage(0, null);
    }

    public SelectMusicDialog(Context context, OnMusicSelectedListener onMusicSelectedListener
            , String accessToken, String url, String downloadPrefix) {
        super(context, R.style.TrillBottomDialog);
        this.context = context;
        this.listener = onMusicSelectedListener;
        this.results = new ArrayList<>();
        this.searchResults = new ArrayList<>();
        this.accessToken = accessToken;
        this.url = url;
        this.downloadPrefix = downloadPrefix;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.trill_dialog_close) {
            dismiss();
            // Closing also stops the shared AudioPlayer so a previewed track stops with the
            // dialog.
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * Posts access_token, pageIndex and pageSize 20 to url, adding keyword only when it is
     * non-empty, so null or "" sends none; loading is set first so the scroll listener waits for
     * this request.
     */
    public final void loadPage(int page, String keyword) {
        this.loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", this.accessToken);
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        TextHelper.configureAndBuild(new PostRequest(), this.url, params).execute(new ArrayResultCallback<MusicInfo>(MusicInfo.class) {
            @Override
            public void onError(Call call, Exception exc) {
                // On failure only loading is reset, so scrolling can request again.
                SelectMusicDialog.this.loading = false;
            }

            @Override
            public void onResponse(ArrayResult<MusicInfo> arrayResult) {
                List<MusicInfo> data = arrayResult.getData();
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        // Each item gets downloadPrefix through appendDown before being listed.
                        data.get(i).appendDown(SelectMusicDialog.this.downloadPrefix);
                    }
                    // The target list is chosen by searching as it stands when the response
                    // arrives.
                    if (SelectMusicDialog.this.searching) {
                        SelectMusicDialog.this.searchResults.addAll(data);
                        SelectMusicDialog.this.adapter.setData(SelectMusicDialog.this.searchResults);
                    } else {
                        SelectMusicDialog.this.results.addAll(data);
                        SelectMusicDialog.this.adapter.setData(SelectMusicDialog.this.results);
                    }
                    // A short page ends paging: 13 items < 20 sets hasMore false, while exactly 20
                    // keeps it true and a following empty page ends it instead.
                    if (data.size() < 20) {
                        SelectMusicDialog.this.hasMore = false;
                    }
                    SelectMusicDialog.this.emptyView.setVisibility(View.GONE);
                } else {
                    // An empty page also ends paging and shows the empty view.
                    SelectMusicDialog.this.hasMore = false;
                    SelectMusicDialog.this.emptyView.setVisibility(View.VISIBLE);
                }
                SelectMusicDialog.this.loading = false;
            }
        });
    }

    /**
     * Binds MusicInfo items to rows: name, artist from getNikeName, a cover loaded through Glide
     * with placeholder and error images, and a state icon.
     */
    public class MusicAdapter extends BaseRecyclerAdapter {
        public MusicAdapter(List<MusicInfo> list) {
            super(list);
        }

        @Override
        public BaseRecyclerViewHolder createHolder() {
            return new MusicViewHolder(inflateView(R.layout.item_trill_music));
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, Object item, int position) {
            MusicViewHolder viewHolder = (MusicViewHolder) holder;
            MusicInfo info = (MusicInfo) item;
            viewHolder.titleView.setText(info.getName());
            viewHolder.artistView.setText(info.getNikeName());
            Glide.with(SelectMusicDialog.this.context).load(info.getCover()).asBitmap().placeholder(R.drawable.trill_music_cover_default).error(R.drawable.trill_music_cover_error).into(viewHolder.coverView);
            // 0 hides the state layout with the play icon, 1 shows it with the playing icon, 2
            // hides it with the loading icon, 3 shows it with the play icon; other values leave
            // the recycled views as they were.
            int i = info.state;
            if (i == 0) {
                viewHolder.stateLayout.setVisibility(View.GONE);
                viewHolder.stateIcon.setImageResource(R.drawable.trill_music_play);
            } else if (i == 1) {
                viewHolder.stateLayout.setVisibility(View.VISIBLE);
                viewHolder.stateIcon.setImageResource(R.drawable.trill_music_playing);
            } else if (i != 2) {
                if (i == 3) {
                    viewHolder.stateLayout.setVisibility(View.VISIBLE);
                    viewHolder.stateIcon.setImageResource(R.drawable.trill_music_play);
                }
            } else {
                viewHolder.stateLayout.setVisibility(View.GONE);
                viewHolder.stateIcon.setImageResource(R.drawable.trill_music_loading);
            }
        }
    }

    public class MusicViewHolder extends BaseRecyclerViewHolder {
        /**
         * The outer dialog, kept as a field for the click listeners given this holder.
         */
        public final SelectMusicDialog dialog = SelectMusicDialog.this;
        public View.OnClickListener clickListener = new MusicItemPlayListener(this);
        public TextView titleView;
        public TextView artistView;
        public ImageView coverView;
        public LinearLayout stateLayout;
        public ImageView stateIcon;

        public MusicViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.trill_music_title);
            this.artistView = view.findViewById(R.id.trill_music_singer);
            this.coverView = view.findViewById(R.id.trill_music_cover);
            this.stateLayout = view.findViewById(R.id.trill_music_use);
            this.stateIcon = view.findViewById(R.id.trill_music_state);
            // Cover and whole row share one MusicItemPlayListener, while the state layout gets its
            // own MusicItemClickListener.
            this.coverView.setOnClickListener(this.clickListener);
            view.findViewById(R.id.trill_music_row).setOnClickListener(this.clickListener);
            this.stateLayout.setOnClickListener(new MusicItemClickListener(this));
        }

    }

    /**
     * Callback kept in listener, receiving a chosen MusicInfo through onSelected.
     */
    public interface OnMusicSelectedListener {
        public void onSelected(MusicInfo musicInfo);
    }

    /**
     * Scheduled by the search watcher; it runs on the Timer's background thread and loads page 0
     * for its keyword.
     */
    public class SearchTask extends TimerTask {
        public String keyword;

        @Override
        public void run() {
            SelectMusicDialog.this.loadPage(0, this.keyword);
        }
    }
}
