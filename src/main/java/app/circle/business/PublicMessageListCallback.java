/*
 * Receives a loaded batch of public messages and replaces the activity's message list with it,
 * then tells the adapter to redraw and sets progress visibility.
 */
package app.circle.business;

import app.data.DataCallback;
import app.data.DataResult;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivityNew;

public class PublicMessageListCallback implements DataCallback<PublicMessage> {
    public final BusinessCircleActivityNew activity;

    public PublicMessageListCallback(BusinessCircleActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataResult<PublicMessage> result) {
        if (result != null && result.data != null) {
            // Clearing before addAll replaces the list instead of appending; a null result or null
            // data leaves the current list as it is.
            activity.messages.clear();
            activity.messages.addAll(result.data);
            activity.adapter.notifyDataSetInvalidated();
        }
        // Runs whether or not data arrived, so progress visibility is set to true on both paths.
        activity.setProgressVisible(true);
    }
}
