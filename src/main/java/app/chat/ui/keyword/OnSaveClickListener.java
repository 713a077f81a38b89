/*
 * Reads both fields trimmed and refuses the save with a toast if either is empty. Otherwise it
 * posts a form with the session token, the assistant's id and the two texts. The activity's
 * hasChanges flag picks the endpoint. An update also sends keyWordId and hands the sent texts to
 * its callback, while an add passes only the result type.
 */
package app.chat.ui.keyword;

import android.view.View;

import java.util.HashMap;

import app.net.request.PostRequest;
import app.ui.base.AppSession;
import app.util.ToastUtils;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.assistant.KeyWord;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;

/**
 * Saves the typed keyword and reply: a new keyword of the assistant, or, while one is open for
 * editing (hasChanges, its id in keyword), that keyword's new texts.
 */
public final class OnSaveClickListener implements View.OnClickListener {
    public final GroupAssistantAddKeywordActivity activity;

    public OnSaveClickListener(GroupAssistantAddKeywordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String keyword = TextHelper.getTrimmedText(activity.keywordEdit);
        String value = TextHelper.getTrimmedText(activity.replyEdit);
        // Text made only of spaces trims to empty and is refused here, so no request goes out.
        if (keyword.isEmpty() || value.isEmpty()) {
            ToastUtils.showShortToast(activity.getString(R.string.keyword_empty));
            return;
        }
        HashMap map = TextHelper.createMapAfterInit(activity.context);
        map.put("access_token", AppSession.getSelfStatus(activity.context).accessToken);
        map.put("groupHelperId", activity.assistantDetail.getId());
        map.put("keyWord", keyword);
        map.put("value", value);
        // keyWordId is sent only on the update request; the add request carries the four fields
        // above.
        if (activity.hasChanges) {
            map.put("keyWordId", activity.keyword);
            TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(activity.context).updateKeywordUrl, map)
                    .execute(new UpdateKeywordCallback(activity, KeyWord.class, keyword, value));
        } else {
            TextHelper.configureAndBuild(new PostRequest(), AppSession.getConfig(activity.context).addKeywordUrl, map)
                    .execute(new AddKeywordCallback(activity, KeyWord.class));
        }
    }
}
