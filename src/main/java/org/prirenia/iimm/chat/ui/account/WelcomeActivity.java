/*
 * Asks for a server id, saves it, and requests that server's configuration, which
 * ServerConfigCallback receives as a ConfigBean. onCreate pre-fills a stored id and may submit it
 * at once, and onClick validates the id, saves it and sends the request.
 */
package org.prirenia.iimm.chat.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import app.account.handler.ServerConfigCallback;
import app.chat.core.AppConstants;
import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.LocalDataManager;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.ConfigBean;
import org.prirenia.iimm.chat.ui.base.BaseActivity;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    public EditText serverIdEdit;
    public Button nextButton;

    public WelcomeActivity() {
        this.loginRequired = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.welcomePage_btn_next) {
            // The id is trimmed, and an empty result stops with a toast before anything is saved
            // or sent.
            String id = TextHelper.getTrimmedText(serverIdEdit);
            if (TextUtils.isEmpty(id)) {
                ToastUtils.showShortToast("请输入服务器ID");
                return;
            }
            // Saved under "server_id" before AppConstants.getBaseUrl(this) is called, so a URL
            // built from that preference already uses the new id.
            UiUtils.saveString(this, "server_id", id);
            String url = AppConstants.getBaseUrl(this);
            HashMap<String, String> headerParams = new HashMap<>();
            // The id goes out through addParams as a request parameter named "XServerIdTenantId".
            headerParams.put("XServerIdTenantId", id);

            ProgressDialogs.showProgress(this);
            final PostRequest request = new PostRequest();
            request.setUrl(url);
            request.addParams(headerParams);
            request.build().execute(new ServerConfigCallback(this, ConfigBean.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);

        serverIdEdit = findViewById(R.id.welcomePage_server_id_edit);
        nextButton = findViewById(R.id.welcomePage_btn_next);
        nextButton.setOnClickListener(this);

        String serverId = LocalDataManager.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            this.serverIdEdit.setText(serverId);
            // A switched server id (its "server_id_ok" cleared) fetches its config at once.
            if (coreManager.getConfig() != null && TextUtils.isEmpty(UiUtils.getStringPref(this, "server_id_ok"))) {
                // Calling onClick with nextButton takes the same path as a real tap, including the
                // empty-id check.
                onClick(nextButton);
            }
        }
    }

}
