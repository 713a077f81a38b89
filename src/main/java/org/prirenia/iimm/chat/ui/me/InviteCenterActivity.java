/*
 * Shows the user's invite code, VIP level and invited users. onCreate wires the title and the VIP
 * exchange button, then loadInviteInfo sends two independent requests. A POST for the user record
 * updates, on success, the cached user and the code and VIP texts. A GET for the first page of
 * invited users is handled by InviteListCallback with this activity. showInvited refills the list
 * from the invited field and shows the total, and the two replies may arrive in either order.
 */
package org.prirenia.iimm.chat.ui.me;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.ui.listeners.InviteListCallback;
import app.chat.ui.listeners.VipExchangeClickListener;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.User;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The invite centre: the user's invite code, the users who registered with it, the VIP level, and
 * the exchange of invitations for a VIP level (the server decides whether there are enough).
 */
public class InviteCenterActivity extends BaseActivity {
    /**
     * Static, so every instance shares it; each load resets it to 0 to match the first page
     * requested.
     */
    public static int pageIndex;
    /**
     * One client shared by all instances and reused for each invite list request.
     */
    public static final OkHttpClient http = new OkHttpClient();
    public final List<User> invited = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView codeText, countText, vipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_center);
        // Without a logged-in user the layout is shown but nothing is wired or loaded.
        if (coreManager.user == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.me_invite_center);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());
        codeText = findViewById(R.id.invite_code_tv);
        countText = findViewById(R.id.invite_count_tv);
        vipText = findViewById(R.id.vip_level_tv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.invite_list)).setAdapter(adapter);
        findViewById(R.id.vip_exchange_btn).setOnClickListener(
                new VipExchangeClickListener(this, getString(R.string.me_vip_exchange_tip)));
        loadInviteInfo();
    }

    /** Reloads the VIP level and invite code (userGet) and the first page of invited users. */
    public void loadInviteInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        new PostRequest().setUrl(coreManager.getConfig().userGetUrl).addParams(params).build()
                .execute(new JsonCallback<User>(User.class) {
                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        // Only a successful result that carries data is applied; a failed result
                        // or onError changes nothing on screen.
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
                            // The cached user is updated as well, so the new VIP level and code
                            // are kept beyond this screen.
                            coreManager.user.setVip(result.getData().getVip());
                            coreManager.user.setMyInviteCode(result.getData().getMyInviteCode());
                            codeText.setText(result.getData().getMyInviteCode());
                            vipText.setText(getString(R.string.me_vip_level, result.getData().getVip()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });
        pageIndex = 0;
        // The token and paging go in the query string: page 0 with up to 50 users per page.
        http.newCall(new Request.Builder().url(coreManager.getConfig().inviteListUrl + "?access_token="
                + coreManager.selfStatus.accessToken + "&pageIndex=0&pageSize=50").build())
                .enqueue(new InviteListCallback(this));
    }

    /**
     * The count shows total as passed, which need not equal the number of names listed. The
     * adapter is cleared first so a reload does not append duplicates.
     */
    public void showInvited(int total) {
        countText.setText(getString(R.string.me_invite_count, total));
        adapter.clear();
        for (User u : invited) {
            adapter.add(u.getNickName());
        }
    }
}
