package org.prirenia.iimm.chat.ui.circle;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ui.adapter.CircleFragment;
import app.net.callback.ArrayResultCallback;
import app.net.request.PostRequest;
import app.util.ToastUtils;
import app.util.text.TextHelper;
import okhttp3.Call;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * One post of the business circle in detail (opened from a search hit with its "messageid" and its
 * author's "userId"): the post with its likes and comments, and their actions (CircleFragment rows).
 */
public class BusinessCircleActivityNew extends BaseActivity {
    public final List<PublicMessage> messages = new ArrayList<>();
    public CircleFragment adapter;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_circle_new);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(getIntent().getStringExtra("nickName"));
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        listView = findViewById(R.id.circle_list);
        adapter = new CircleFragment(this, coreManager, messages);
        listView.setAdapter(adapter);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("userId", getIntent().getStringExtra("userId"));
        params.put("messageId", getIntent().getStringExtra("messageid"));
        params.put("pageIndex", "0");
        params.put("pageSize", "1");
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().messageListUrl, params)
                .execute(new ArrayResultCallback<PublicMessage>(PublicMessage.class) {
                    @Override
                    public void onResponse(ArrayResult<PublicMessage> result) {
                        if (Result.checkSuccess(context, result) && result.getData() != null) {
                            messages.clear();
                            messages.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                            if (messages.isEmpty()) {
                                ToastUtils.showShortToast(getString(R.string.circle_post_gone));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showShortToast(getString(R.string.net_exception));
                    }
                });
    }
}
