/*
 * Fetches one circle post from msgGet by the messageId extra and lists the nicknames of its
 * praises. The praises list and the adapter stay index for index in step. onResponse appends each
 * Praise and then its nickname in the same order, so row i's click listener gets praises.get(i).
 */
package org.prirenia.iimm.chat.ui.circle.range;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.ui.adapter.CircleAdapter;
import app.circle.business.range.PraiseAvatarClickListener;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.circle.Praise;
import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * The users who liked a circle post (read with the post from msgGet); a tap opens the profile (PraiseAvatarClickListener).
 */
public class PraiseListActivity extends BaseActivity {
    public final List<Praise> praises = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    /**
     * Starts the screen for the post with this id; onCreate reads it back as the messageId extra.
     */
    public static void start(Context context, String messageId) {
        context.startActivity(new Intent(context, PraiseListActivity.class).putExtra("messageId", messageId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_list);
        setTitle(R.string.praise_list_title);
        ListView list = findViewById(R.id.praise_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass fills the single-line row with the nickname string. The listener
                // is set again on each bind because rows are recycled across positions.
                View row = super.getView(position, convertView, parent);
                // a tap opens the profile of who liked it
                row.setOnClickListener(new PraiseAvatarClickListener(praises.get(position)));
                return row;
            }
        };
        list.setAdapter(adapter);
        // The request carries the session token and the post id, and the reply is parsed as a
        // PublicMessage.
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("messageId", getIntent().getStringExtra("messageId"));
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().msgGetUrl, params)
                .execute(new CircleAdapter.Reply<PublicMessage>(PublicMessage.class) {
                    @Override
                    public void onResponse(ObjectResult<PublicMessage> result) {
                        // Only a successful reply with a post and a non-null praise list fills the
                        // screen; otherwise the list stays empty.
                        if (Result.checkSuccess(context, result) && result.getData() != null
                                && result.getData().getPraises() != null) {
                            praises.addAll(result.getData().getPraises());
                            for (Praise p : praises) {
                                // ArrayAdapter notifies the ListView on each add by default, so
                                // rows appear as they are added.
                                adapter.add(p.getNickName());
                            }
                        }
                    }
                });
    }
}
