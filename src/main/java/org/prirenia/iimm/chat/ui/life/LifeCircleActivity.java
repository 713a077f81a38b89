package org.prirenia.iimm.chat.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.chat.ui.adapter.CircleFragment;
import app.chat.ui.adapter.IntHolder;
import app.circle.business.CommentPositionHolder;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.db.dao.MyZanDao;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleSearchActivity;
import org.prirenia.iimm.chat.ui.circle.range.NewZanActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendAudioActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendFileActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendShuoshuoActivity;
import org.prirenia.iimm.chat.ui.circle.range.SendVideoActivity;

/**
 * The life circle: the posts of the user and their friends, newest first, a page at a time as the
 * list scrolls to its end; 搜索 searches the circle (BusinessCircleSearchActivity); 发表 opens the post screen (发文件 a file post, 发视频 a video, 发语音 a voice) and a new post reloads the feed. A bar above
 * the list counts the likes received and opens them.
 */
public class LifeCircleActivity extends BaseActivity {
    public static final int PAGE_SIZE = 10;
    public static final int REQUEST_PUBLISH = 1;

    public final List<PublicMessage> messages = new ArrayList<>();
    public CircleFragment adapter;
    public ListView listView;
    /** The count of likes received, opening them. */
    public TextView zanBadge;
    public int pageIndex;
    public boolean hasMore = true;
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_circle);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_life_circle);
        findViewById(R.id.tv_title_right).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SendShuoshuoActivity.class), REQUEST_PUBLISH));
        findViewById(R.id.circle_send_file).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SendFileActivity.class), REQUEST_PUBLISH));
        findViewById(R.id.circle_send_video).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SendVideoActivity.class), REQUEST_PUBLISH));
        findViewById(R.id.circle_send_audio).setOnClickListener(v ->
                startActivityForResult(new Intent(this, SendAudioActivity.class), REQUEST_PUBLISH));
        findViewById(R.id.circle_search).setOnClickListener(v ->
                startActivity(new Intent(this, BusinessCircleSearchActivity.class)));
        zanBadge = findViewById(R.id.circle_zan);
        zanBadge.setOnClickListener(v -> {
            // the likes are seen: the discover badge goes
            zanBadge.setVisibility(View.GONE);
            EventBus.getDefault().post(new IntHolder(0));
            startActivity(new Intent(this, NewZanActivity.class).putExtra("OpenALL", false));
        });
        listView = findViewById(R.id.circle_list);
        adapter = new CircleFragment(this, coreManager, messages);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    load(false);
                }
            }
        });
        load(true);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A tap on someone's comment in a row (CommentClickListener): a reply to it, on this screen's post. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReply(CommentPositionHolder reply) {
        if (reply.position < messages.size() && messages.get(reply.position).getComments().contains(reply.comment)) {
            adapter.comment(messages.get(reply.position), reply.comment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int count = MyZanDao.getInstance().getZanSize(coreManager.user.getUserId());
        zanBadge.setText(getString(R.string.circle_zan_count, count));
        zanBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void load(boolean refresh) {
        loading = true;
        int page = refresh ? 0 : pageIndex + 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().circleMessagesUrl, params)
                .execute(new ArrayResultCallback<PublicMessage>(PublicMessage.class) {
                    @Override
                    public void onResponse(ArrayResult<PublicMessage> result) {
                        loading = false;
                        if (Result.checkSuccess(context, result) && result.getData() != null) {
                            if (refresh) {
                                messages.clear();
                            }
                            pageIndex = page;
                            messages.addAll(result.getData());
                            hasMore = result.getData().size() == PAGE_SIZE;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        loading = false;
                        ToastUtils.showShortToast(getString(R.string.net_exception));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            load(true);
        }
    }
}
