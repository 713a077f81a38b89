/*
 * Shows the detail screen for one note, locked to portrait, with its own title bar and back
 * control. It reads the note id from the "id" extra and posts it with the current user's access
 * token to the configured note-detail URL. The reply is parsed as a NoteInfoModel and passed to
 * NoteDetailCallback, which also receives this activity. The response handling is left to that
 * callback, so nothing in onCreate waits for the result.
 */
package org.prirenia.iimm.chat.ui.note;

import app.net.request.HttpRequestBuilder;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;


import java.util.HashMap;

import app.note.NoteDetailCallback;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.NoteInfoModel;
import org.prirenia.iimm.chat.ui.base.ActionBackActivity;

public class NoteDetailActivity extends ActionBackActivity {
    public static final int DEFAULT_VALUE = 0;
    public String noteId;
    public TextView titleView;
    public TextView contentView;
    public LinearLayout container;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_item_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // If the "id" extra is missing, noteId stays null and is put into the request map
        // unchanged.
        noteId = getIntent().getStringExtra("id");
        titleView = findViewById(R.id.title_view);
        contentView = findViewById(R.id.content_view);
        container = findViewById(R.id.container);
        // The built-in action bar is hidden because the layout supplies its own bar with the
        // "left" back control and the centre title.
        getSupportActionBar().hide();
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title_center);
        tvTitle.setText("笔记详情");

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", coreManager.selfStatus.accessToken);
        map.put("noteId", noteId);

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.setUrl(coreManager.getConfig().noteDetailUrl);
        requestBuilder.addParams(map);
        // The callback gets this activity and the model class, so the parsed note is handled
        // outside onCreate.
        requestBuilder.build().execute(new NoteDetailCallback(this, NoteInfoModel.class));
    }


}
