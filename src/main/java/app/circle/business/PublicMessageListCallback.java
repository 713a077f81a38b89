package app.circle.business;

import app.chat.data.DataCallback;
import app.chat.data.DataResult;

import org.prirenia.iimm.chat.bean.circle.PublicMessage;
import org.prirenia.iimm.chat.ui.circle.BusinessCircleActivity;

public class PublicMessageListCallback implements DataCallback<PublicMessage> {
    public final BusinessCircleActivity activity;

    public PublicMessageListCallback(BusinessCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataResult<PublicMessage> result) {
        // A null result or null data keeps the current list. Otherwise the list is replaced
        // wholesale, not appended to.
        if (result != null && result.data != null) {
            activity.publicMessages.clear();
            activity.publicMessages.addAll(result.data);
            activity.messageAdapter.notifyDataSetInvalidated();
        }
        // Runs whether or not data arrived.
        activity.setProgressVisible(true);
    }
}
