/*
 * Takes a card shared by another app and posts it to the circle with the user's own words.
 * onCreate parses the extra and leaves at once when it is empty or does not parse; otherwise it
 * shows the card, whose close and tap actions go to listeners built with this activity. publish
 * shows the return-or-stay dialog, then sends msgAdd, whose reply goes to a
 * ShareLifeCircleCallback.
 */
package org.prirenia.iimm.chat.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import app.chat.ui.ConfirmDialog;
import app.net.request.PostRequest;
import app.share.ui.ShareLifeCircleCallback;
import app.share.ui.ShareLifeCircleCloseListener;
import app.share.ui.ShareLifeCircleWebListener;
import app.share.ui.ShareResultListener;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ShareBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

/**
 * Shares another app's card ("extra_share_content", a ShareBean) to the circle: the user adds a few
 * words and posts it (msgAdd with the card's link and title); the dialog then offers to go back to
 * the app or stay.
 */
public class ShareLifeCircleActivity extends BaseActivity {
    public ShareBean shareInfo;
    public ConfirmDialog shareDialog;
    public EditText textEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("extra_share_content");
        // An empty extra is never parsed. Either that or a null parse result finishes before
        // setContentView, and the return keeps the views from being touched.
        shareInfo = TextUtils.isEmpty(content) ? null : JSON.parseObject(content, ShareBean.class);
        if (shareInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_share_life_circle);
        getTitleBar().setup();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_share_life_circle);
        findViewById(R.id.iv_share_close).setOnClickListener(new ShareLifeCircleCloseListener(this));
        TextView card = findViewById(R.id.tv_share_card);
        // The card reads as two lines: the app name, then the title.
        card.setText(shareInfo.getAppName() + "\n" + shareInfo.getTitle());
        card.setOnClickListener(new ShareLifeCircleWebListener(this));
        textEdit = findViewById(R.id.et_share_text);
        findViewById(R.id.tv_share_publish).setOnClickListener(v -> publish());
    }

    /** Posts the card with the user's words to the circle, as the other shares do (flag 3). */
    public void publish() {
        // The dialog is built and shown before the request is sent, and each tap puts a new one in
        // the field.
        shareDialog = new ConfirmDialog(this);
        shareDialog.setContent(getString(R.string.back_to_share_app, shareInfo.getAppName()), getString(R.string.stay_in_app),
                new ShareResultListener(this));
        shareDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("type", "1");
        params.put("flag", "3");
        params.put("visible", "1");
        // The trimmed text is sent as it is, so a post with no words sends an empty text.
        params.put("text", textEdit.getText().toString().trim());
        // A missing link is sent as an empty string rather than left out; the title goes
        // unchanged.
        params.put("sdkUrl", TextUtils.isEmpty(shareInfo.getUrl()) ? "" : shareInfo.getUrl());
        params.put("sdkTitle", shareInfo.getTitle());
        TextHelper.configureAndBuild(new PostRequest(), coreManager.getConfig().msgAddUrl, params)
                .execute(new ShareLifeCircleCallback(this, String.class));
    }
}
