/*
 * Starts a label-list request when LabelActivity is pulled to refresh, sending the access token to
 * the configured labelListUrl, with LabelListCallback handling the reply.
 */
package app.contacts.label;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Map;

import org.prirenia.iimm.chat.bean.Label;
import org.prirenia.iimm.chat.ui.contacts.label.LabelActivity;

public final class LabelRefreshListener implements PullToRefreshBase.OnRefreshListener {
    public final LabelActivity activity;

    public LabelRefreshListener(LabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase pullToRefreshBase) {

        Map<String, String> params = new HashMap<>();

        // The same params map is passed both to TextHelper.putAndCreate, together with the access
        // token, and to configureAndBuild, together with the URL.
        TextHelper.configureAndBuild(TextHelper.putAndCreate(params, "access_token", this.activity.coreManager.selfStatus.accessToken),
                        this.activity.coreManager.getConfig().labelListUrl, params)
                .execute(new LabelListCallback(this.activity, Label.class));
    }
}
