/*
 * Applies the choices from the privacy setting dialog. When OK is pressed, it sorts the selected
 * values held by the PrivacySelectionHolder and posts them, with the user's token and id, to the
 * configured friendFromList endpoint. FriendListSaveCallback receives the same sorted list to
 * handle the reply.
 */
package app.chat.ui.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.ui.me.PrivacySettingActivity;

public final class PrivacyDialogOkListener implements DialogInterface.OnClickListener {
    public final PrivacySettingActivity.PrivacySelectionHolder holder;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PrivacySettingActivity.PrivacySelectionHolder holder = this.holder;
        TextHelper.buildStringIntString("", which, ", ").append(holder.selected).toString();
        // Sorting mutates holder.selected in place, so the holder and the callback see the same
        // ascending order.
        Collections.sort(holder.selected);
        PrivacySettingActivity activity = holder.outer;
        List<Integer> list = holder.selected;
        Objects.requireNonNull(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("userId", activity.userId);
        // Joined without spaces: a selection of [3, 1] is sent as "1,3", and an empty selection as
        // an empty string.
        params.put("friendFromList", TextUtils.join(",", list));
        TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().friendFromListUrl, params)
                .execute(new FriendListSaveCallback(activity, Void.class, list));
    }

    public PrivacyDialogOkListener(PrivacySettingActivity.PrivacySelectionHolder holder) {
        this.holder = holder;
    }
}
