/*
 * Deletes the selected collected stickers on the server when the delete button is tapped. It joins
 * their emoji ids into one comma-separated parameter and shows a progress dialog. It then passes
 * the same selection list to CollectionDeleteCallback, which removes those items once the server
 * confirms.
 */
package app.emoji.sticker;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import app.chat.media.ProgressDialogs;
import app.net.request.PostRequest;
import app.util.text.TextHelper;

import org.prirenia.iimm.chat.bean.collection.Collectiion;
import org.prirenia.iimm.chat.ui.emoji.CustomBqManageActivity;

public class CollectionDeleteClickListener implements View.OnClickListener {

    public final CustomBqManageActivity activity;

    public CollectionDeleteClickListener(CustomBqManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode = true;

        if (activity.adapter != null) {
            List selectedList = activity.adapter.selected;
            // A comma follows every id, so ids 3 and 7 give "3,7," with a trailing comma.
            StringBuilder deletedCollectionsIds = new StringBuilder();
            for (int i = 0; i < selectedList.size(); i++) {
                Collectiion collection = (Collectiion) selectedList.get(i);
                deletedCollectionsIds.append(collection.getEmojiId() + ",");
            }
            // An empty selection sends no request and shows no dialog.
            if (selectedList.size() > 0) {
                ProgressDialogs.show(activity);
                HashMap<String, String> params = new HashMap<>();
                params.put("access_token", activity.coreManager.selfStatus.accessToken);
                params.put("emojiId", deletedCollectionsIds.toString());
                TextHelper.configureAndBuild(new PostRequest(), activity.coreManager.getConfig().emojiDeleteUrl, params)
                        .execute(new CollectionDeleteCallback(activity, Collectiion.class, selectedList));
            }
        }
    }
}
