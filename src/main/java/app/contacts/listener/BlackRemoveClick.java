/*
 * Click handler that removes one friend from the blacklist. It builds POST parameters from the
 * current access token and the row's user id, shows a progress dialog, and sends the request to
 * the configured blacklistDeleteUrl. BlackRemoveCallback, given the activity and the same row
 * holder, handles the reply.
 */
package app.contacts.listener;

import android.view.View;

import app.chat.media.ProgressDialogs;
import app.chat.model.IndexEntry;

import java.util.HashMap;

import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.ui.contacts.BlackActivity;

public final class BlackRemoveClick implements View.OnClickListener {
    public final BlackActivity.BlackAdapter adapter;
    /**
     * Row entry whose value must be a Friend, or the cast in onClick fails.
     */
    public final IndexEntry holder;

    public BlackRemoveClick(BlackActivity.BlackAdapter adapter, IndexEntry holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        BlackActivity activity = adapter.activity;
        int i = BlackActivity.stateFlag;
        HashMap map = new HashMap<>();
        map.put("access_token", activity.coreManager.selfStatus.accessToken);
        map.put("toUserId", ((Friend) holder.value).getUserId());
        // The dialog is shown before the request so it covers the whole round trip; closing it is
        // left to the callback.
        ProgressDialogs.show(activity);
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().blacklistDeleteUrl, map).execute(new BlackRemoveCallback(activity, Void.class, holder));
    }
}
