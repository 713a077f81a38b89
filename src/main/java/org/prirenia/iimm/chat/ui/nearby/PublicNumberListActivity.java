/*
 * Lists public accounts matching a keyword, one server page at a time, in a pull-to-refresh list.
 * onCreate wires the list's pulls and row taps to listeners built with this activity, then loads
 * page 0. Each later load is a loadList call whose callback either replaces or extends two
 * parallel lists: users holds the User objects and adapter holds their nicknames, so adapter row i
 * matches users.get(i). pageIndex records the last page taken in and is the only state carried
 * from one load to the next.
 */
package org.prirenia.iimm.chat.ui.nearby;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.nearby.PublicNumberBackListener;
import app.nearby.PublicNumberItemClickListener;
import app.nearby.PublicNumberRefreshListener;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The public accounts (users of type 2) whose name holds the "keyWord" extra, page by page: pull
 * down loads the first page again, pull up the next; a row opens the account's profile.
 */
public class PublicNumberListActivity extends BaseActivity {
    /**
     * Sent as pageSize on every request.
     */
    public static final int PAGE_SIZE = 20;
    public final List<User> users = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public PullToRefreshListView listView;
    public String keyWord;
    /**
     * The last page number taken in; it starts at 0 as an int field and changes only inside the
     * success callback.
     */
    public int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_number_list);
        getTitleBar().setup();
        keyWord = getIntent().getStringExtra("keyWord");
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_public_number);
        findViewById(R.id.tv_title_left).setOnClickListener(new PublicNumberBackListener(this));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView = findViewById(R.id.public_number_list);
        // Mode.BOTH lets the list be pulled from the top and from the bottom; both gestures reach
        // the refresh listener built with this activity.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new PublicNumberRefreshListener(this));
        listView.setOnItemClickListener(new PublicNumberItemClickListener(this));
        loadList(true);
    }

    /** The first page again (refresh) or the next one. */
    public void loadList(boolean refresh) {
        // A refresh always asks for page 0; otherwise the page after the last one taken in, so
        // pageIndex 2 asks for page 3.
        int page = refresh ? 0 : pageIndex + 1;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("keyword", keyWord);
        // userType 2 limits the search to public accounts; the other search screens post to the
        // same URL without it.
        params.put("userType", "2");
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        new PostRequest().setUrl(coreManager.getConfig().searchUrl).addParams(params).build()
                .execute(new ArrayResultCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        // Ends the pull indicator before the result is checked, so it also stops
                        // on a failed reply; onError does the same.
                        listView.onRefreshComplete();
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        // Old rows are cleared only when a successful reply arrives, so a failed
                        // refresh keeps the current list on screen.
                        if (refresh) {
                            users.clear();
                            adapter.clear();
                        }
                        List<User> found = result.getData() == null ? new ArrayList<>() : result.getData();
                        // An empty page on load-more leaves pageIndex alone, so the next pull up
                        // asks for the same page again: with pageIndex 2, an empty page 3 keeps it
                        // at 2 and the next request is page 3 once more. A refresh always sets it
                        // to 0.
                        if (!found.isEmpty() || refresh) {
                            pageIndex = page;
                        }
                        for (User user : found) {
                            users.add(user);
                            adapter.add(user.getNickName());
                        }
                        // Checks the whole list, not just this page, so an empty load-more after
                        // earlier results shows no message.
                        if (users.isEmpty()) {
                            ToastUtils.showShortResToastAgain(R.string.public_number_none);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        listView.onRefreshComplete();
                        ToastUtils.showShortResToastAgain(R.string.net_exception);
                    }
                });
    }
}
