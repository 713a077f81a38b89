/*
 * Searches users by the typed text and lists their nicknames; tapping one opens that user's
 * profile. A text watcher built with this activity reacts to typing, and a tap on resultContainer
 * runs search with whatever resultText shows. search stores the keyword, posts one request and, on
 * success, rebuilds users and the adapter together and hides resultContainer. open later compares
 * that stored keyword with the chosen user's phone. A progress dialog covers each request and is
 * dismissed on both reply paths.
 */
package org.prirenia.iimm.chat.ui.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.media.ProgressDialogs;
import app.nearby.UserAddTextWatcher;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/**
 * Finding a user to add as a friend: the typed phone number, account or nickname is offered as a
 * search row; the server's matches are listed and each opens the user's profile, which says that
 * the user was found by phone number (4) or by name (5).
 */
public class UserAddActivity extends BaseActivity {
    public EditText searchInput;
    public View resultContainer;
    public TextView resultText;
    public final List<User> users = new ArrayList<>();
    /** The one user a friend request goes to (UserAddSendListener); the search fills users. */
    public User user;
    public ArrayAdapter<String> adapter;
    /**
     * The text of the last search, kept for open; it is set before the request, so it holds the
     * newest query even if that request fails.
     */
    public String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_user_add);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        searchInput = findViewById(R.id.search_edit);
        resultContainer = findViewById(R.id.search_result_ll);
        resultText = findViewById(R.id.search_result_tv);
        searchInput.addTextChangedListener(new UserAddTextWatcher(this));
        resultContainer.setOnClickListener(v -> search(resultText.getText().toString()));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.user_list);
        list.setAdapter(adapter);
        // The position indexes straight into users, which relies on the adapter holding one
        // nickname per user in the same order, as search builds them.
        list.setOnItemClickListener((parent, view, position, id) -> open(users.get(position)));
    }

    public void search(String key) {
        keyword = key;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("keyword", key);
        // One page with pageSize 50 is requested; this screen never asks for a later page.
        params.put("pageIndex", "0");
        params.put("pageSize", "50");
        // The dialog is dismissed first thing in both callbacks, so every request ends with it
        // closed.
        ProgressDialogs.show(this);
        new PostRequest().setUrl(coreManager.getConfig().searchUrl).addParams(params).build()
                .execute(new ArrayResultCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        ProgressDialogs.dismiss();
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        // Old results are dropped only on success; after a failed reply or a
                        // network error, the previous list and the search row stay as they were.
                        users.clear();
                        adapter.clear();
                        if (result.getData() != null) {
                            users.addAll(result.getData());
                        }
                        // The toast is decided before the adapter is filled; an empty result
                        // leaves both lists empty.
                        if (users.isEmpty()) {
                            ToastUtils.showShortResToastAgain(R.string.friend_user_not_found);
                        }
                        for (User u : users) {
                            adapter.add(u.getNickName());
                        }
                        // The search row is hidden after any successful reply, whether or not it
                        // found matches.
                        resultContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogs.dismiss();
                        ToastUtils.showShortResToastAgain(R.string.net_exception);
                    }
                });
    }

    public void open(User user) {
        Intent intent = new Intent(this, BasicInfoActivity.class);
        intent.putExtra("userId", user.getUserId());
        // This is 4 when the stored keyword equals the user's phone exactly, else 5. Searching
        // 5551234 and picking a user whose phone is 5551234 gives 4, while a nickname search gives
        // 5. A null phone makes equals return false, so it gives 5.
        intent.putExtra(BasicInfoActivity.KEY_FROM_ADD_TYPE, keyword.equals(user.getPhone()) ? "4" : "5");
        startActivity(intent);
    }
}
